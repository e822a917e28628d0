/*
 * Logout request whose read-only loginName is read from the session when the object is built.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/**
 * 注销登录。
 */
class LoginOutRequest : BaseRequestObject() {
    val loginName: String? = UserSession.loginName()
}
