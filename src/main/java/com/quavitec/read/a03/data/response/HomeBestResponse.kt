/*
 * Holds a response whose Body carries lists of hot games, top players and banner images, plus
 * three withdraw and promo figures kept as nullable strings.
 */
package com.quavitec.read.a03.data.response

import com.quavitec.read.a03.data.BannerImageObj

/**
 * 首页接口：包括banner、最热游戏、玩家排行榜、提现信息
 */
class HomeBestResponse : BaseResponseObject() {

    /**
     * Body is a val, so its reference is fixed when the object is built; code changes its lists
     * and fields in place instead of swapping in a new Body.
     */
    val body = Body()

    data class HotGameObj(// 最热游戏
            var gameType: String?, //游戏种类
            var gameCode: String?,
            var gameTypeLogo: String?)

    data class TopPlayerObj(// 胜利排行榜
            var gameType: String?, //游戏种类
            var loginName: String?,
            var platform: String?,
            var profitAmount: String?,
            var me: Boolean,
            var billTime: String?)

    class Body {
        // The three lists start empty rather than null, so they can be iterated without a null
        // check.
        var hotGames: MutableList<HotGameObj> = ArrayList()
        var topPlayers: MutableList<TopPlayerObj> = ArrayList()
        var bannerImages: MutableList<BannerImageObj> = ArrayList()
        var pendingWithdrawCount: String? = null
        var withdrawTimeCost: String? = null
        var totalPromoAmount: String? = null
    }
}
