/*
 * Bet-detail query for the session's login name, with gameKind preset to a single entry and the
 * dates and platforms null until set.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/**
 * 查询注单明细
 */
class FindBetDetailsRequest : BaseRequestObject() {
    var loginName: String? = UserSession.loginName()
    /** 游戏分类 */
    var gameKind: Array<String>? = arrayOf("5")
    /** 查询起始日期 */
    var beginDate: String? = null
    /** 查询结束日期 */
    var endDate: String? = null
    /** 平台 */
    var platformCodes: Array<String>? = null
    /**
     * Both paging fields start null and have to be set explicitly to page results.
     */
    var pageNo: Int? = null
    var pageSize: Int? = null
}
