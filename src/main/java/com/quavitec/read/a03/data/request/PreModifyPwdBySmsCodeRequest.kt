/*
 * Gathers login name, real name and a captcha id with its answer before an SMS password change.
 */
package com.quavitec.read.a03.data.request

class PreModifyPwdBySmsCodeRequest : BaseRequestObject() {
    //用户名
    var loginName: String? = null

    //真实姓名
    var realName: String? = null
    var captchaId: String? = null
    var captcha: String? = null
}
