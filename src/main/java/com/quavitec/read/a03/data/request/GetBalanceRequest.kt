/*
 * Balance query for the session's login name, with flag set to 9 by default.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/**
 * 查询余额
 */
class GetBalanceRequest : BaseRequestObject() {
    var loginName: String? = UserSession.loginName()
    var flag: Int = 9
}
