/*
 * All three profile fields start null, so a fresh request changes none of them, and loginName
 * comes from UserSession.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/** Changes the profile fields that are set (null: unchanged). */
class ModifyUserInfoRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var avatar: String? = null
    var email: String? = null
    var address: String? = null
}
