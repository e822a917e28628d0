/*
 * loginName starts null here rather than being read from UserSession.
 */
package com.quavitec.read.a03.data.request

/** Login by user name; [password] is the encrypted one. */
class UserNameLoginRequest : BaseRequestObject() {
    var loginName: String? = null
    var password: String? = null
}
