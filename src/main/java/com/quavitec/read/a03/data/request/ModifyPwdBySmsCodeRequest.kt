/*
 * messageId, smsCode and password start null, and loginName is fixed from UserSession when the
 * request is constructed.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/** A new [password] (encrypted) for [loginName], proven by the SMS code sent to its phone. */
class ModifyPwdBySmsCodeRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var messageId: String? = null
    var smsCode: String? = null
    var password: String? = null
}
