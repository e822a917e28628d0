/*
 * Has the same four fields as CommonLoginBody but declares its own Body class, so the two types
 * are not interchangeable.
 */
package com.quavitec.read.a03.data.response

/** The account signed in by phone or renamed; its login name. */
class MobileLoginResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var loginName: String? = null
        var password: String? = null
        var token: String? = null
        var customerId: String? = null
    }
}
