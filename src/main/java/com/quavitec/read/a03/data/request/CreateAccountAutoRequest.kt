/*
 * Account creation request carrying captcha fields, plus a random string and timestamp generated
 * when the object is built.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.AmountFormatter

class CreateAccountAutoRequest : BaseRequestObject() {
    var captchaId: String? = null
    var captcha: String? = null
    var randomStr: String? = AmountFormatter.randomStr()
    var dateTime: String? = AmountFormatter.formatDateTime("yyyy-MM-dd HH:mm:ss")
}
