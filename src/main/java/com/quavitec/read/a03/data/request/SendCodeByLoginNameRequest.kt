/*
 * use is a String, so the card case needs "8", not 8, and loginName is read from UserSession when
 * the request is built.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/** Sends an SMS code to the phone bound to [loginName]; [use] names what it is for ("8": bank card and wallet). */
class SendCodeByLoginNameRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var use: String? = null
}
