/*
 * SMS send result; its fixed body holds expiry, message id and mobile number.
 */
package com.quavitec.read.a03.data.response

class SendSmsResponse : BaseResponseObject() {

    val body = Body()

    class Body {

        var expire: Int? = null

        var messageId: String? = null


        var mobileNo: String? = null
    }
}
