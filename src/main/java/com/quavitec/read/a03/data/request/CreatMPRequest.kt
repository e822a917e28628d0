/*
 * amount and accountId are strings that start null, and loginName is captured from UserSession
 * when the request is built.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/** A withdrawal: [amount] from the wallet to the card or wallet [accountId]. */
class CreatMPRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var amount: String? = null
    var accountId: String? = null
}
