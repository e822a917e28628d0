/*
 * Lists online banks for the session user; payType defaults to 1, online payment.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class QueryOnlineBanksRequest : BaseRequestObject() {
    //用户名
    var loginName: String? = UserSession.getLoginName()

    //支付类型（1：在线支付，2：快速充值）
    var payType: Int = 1

}
