package com.quavitec.read.a03.activity.mvp.view

import com.quavitec.read.a03.data.BannerImageObj
import com.quavitec.read.a03.data.response.GetOnlineNumResponse
import com.quavitec.read.a03.data.response.HomeBestResponse
import com.quavitec.read.a03.data.response.InGameResponse

/**
 * Home screen callbacks. Lists, banners, withdrawal figures, online count and in-game results
 * each arrive through their own method.
 */
interface HomeView : BaseView {
    fun showTotalPromoAmount(amount: String?)
    fun openWebAppGame(url: String?)
    fun openGame(url: String?)
    fun showBanners(bannersData: MutableList<BannerImageObj>)
    /**
     * The withdrawal figures come as two separate strings, not as one object.
     */
    fun showWithdrawInfo(withdrawTime: String?, withdrawCount: String?)
    fun hideAgNumberTips()
    fun showPromoListDialog()
    fun setRefreshing(refreshing: Boolean)
    /**
     * These lists are never null: a response without them gives empty ones.
     */
    fun showTopPlayers(list: MutableList<HomeBestResponse.TopPlayerObj>)
    fun showNewGames(list: MutableList<HomeBestResponse.HotGameObj>)
    fun showHotGames(list: MutableList<HomeBestResponse.HotGameObj>)
    /**
     * Gets the whole HomeBestResponse, while the three methods above get single lists from it.
     */
    fun showHomeBestFailure(response: HomeBestResponse)
    fun showInGameFailure(response: InGameResponse)
    fun showOnlineNum(response: GetOnlineNumResponse)
    fun showPromoVipDialog()
}
