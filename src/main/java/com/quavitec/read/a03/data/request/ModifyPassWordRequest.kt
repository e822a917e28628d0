/*
 * Both passwords start null, and the login name is read from UserSession once, when the request is
 * built.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/** Changes the log-in password; the server checks [oldPassword] first. */
class ModifyPassWordRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var oldPassword: String? = null
    var newPassword: String? = null
}
