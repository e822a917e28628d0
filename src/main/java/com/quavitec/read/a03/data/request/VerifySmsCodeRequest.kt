/*
 * use is an Int here, unlike the String use of the send-code requests. All three fields start
 * null.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class VerifySmsCodeRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var messageId: String? = null
    var smsCode: String? = null
    var use: Int? = null
}
