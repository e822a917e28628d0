/*
 * Sends a top-up amount as text for the session user; clientType defaults to "3", the Android
 * code.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class TransferInMinAmtRequest: BaseRequestObject() {

    //用户名
    var loginName: String? = UserSession.getLoginName()

    // 补货金额
    var amount: String? = null

    // 客户端类型：1-WEB, 2-IOS, 3-Android
    // 访问源：2:ios,3:Android
    var clientType: String? = "3"
}
