/*
 * loginName is preset to the session's current name at construction, so it still holds the old
 * name until the caller sets the new one.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/** Renames the temporary login name to [loginName]; [password] is the encrypted one. */
class ModifyLoginNameRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var customerId: String? = null
    var password: String? = null
    var type: Int? = null
    var userAccount: String? = null
}
