/*
 * Carries just the order number and the login name, captured from UserSession when built.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/** The user says the transfer of order [billNo] is done (deposit/createRequest). */
class CreateHandDepositRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var billNo: String? = null
}
