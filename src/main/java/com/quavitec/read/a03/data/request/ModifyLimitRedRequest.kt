/*
 * Sends the chosen limit string with the login name, which is captured from UserSession at
 * construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class ModifyLimitRedRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    /** The limit to change to, one of the platform's options ("10-5000"). */
    var limitRedValue: String? = null
}
