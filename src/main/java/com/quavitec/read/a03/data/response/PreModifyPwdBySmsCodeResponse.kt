/*
 * messageId identifies the SMS for the later reset request, and both fields are nullable.
 */
package com.quavitec.read.a03.data.response

/** The SMS sent to the account's phone ([mobileNo] masked) for a password reset. */
class PreModifyPwdBySmsCodeResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var messageId: String? = null
        var mobileNo: String? = null
    }
}
