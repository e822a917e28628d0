/*
 * Carries only the login name, captured from UserSession at construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class OutGameRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
}
