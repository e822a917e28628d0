/*
 * Fetches payment limits for the session user by payType, which stays null until assigned.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class QueryPayLimitByTypeRequest : BaseRequestObject() {

    //用户名
    var loginName: String? = UserSession.getLoginName()
    //(1在线支付|2扫码支付|3QQ|5支付宝|6微信扫一扫|7云闪付),
    var payType: Int? = null

}
