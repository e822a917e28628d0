/*
 * Request that carries only the login name, read from the session at construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class HomeBestRequest : BaseRequestObject() {
    var loginName: String? = UserSession.loginName()
}
