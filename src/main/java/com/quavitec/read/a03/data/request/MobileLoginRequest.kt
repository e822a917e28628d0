/*
 * Sends no login name; the phone number and both SMS fields all start null.
 */
package com.quavitec.read.a03.data.request

/** Log-in with a phone number and the SMS code sent to it (messageId names that SMS). */
class MobileLoginRequest : BaseRequestObject() {
    var mobileNo: String? = null
    var messageId: String? = null
    var smsCode: String? = null
}
