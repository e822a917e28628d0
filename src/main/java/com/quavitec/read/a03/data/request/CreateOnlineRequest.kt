/*
 * amount here is an Int, unlike the String amount of a transfer order, so it holds whole units
 * only. payid and bankNo start null.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class CreateOnlineRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var payType: Int? = null
    var amount: Int? = null
    var payid: String? = null
    var bankNo: String? = null
}
