/*
 * Sends the bank-card query for the login name read from UserSession when the object is built.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/**
 * 我的银行卡
 *
 */
class BQBanksRequest : BaseRequestObject() {
    // 获取登录人
    var loginName: String? = UserSession.getLoginName()
    /**
     * Defaults ask for page 1, 10 entries each.
     */
    var pageNo: Int = 1
    var pageSize: Int = 10
    var type: String = "5"
    // 默认30天
    var lastDays: Int = 30
}
