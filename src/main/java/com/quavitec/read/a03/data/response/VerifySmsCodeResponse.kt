/*
 * The body reference is read-only and fixed to one Body, so only its String fields can change.
 */
package com.quavitec.read.a03.data.response

class VerifySmsCodeResponse : BaseResponseObject() {
    val body: Body = Body()

    class Body {
        var messageId: String? = null
        var expire: String? = null
        var validateId: String? = null
    }
}
