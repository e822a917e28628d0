/*
 * Bundles a login name, a real name, a use value and a captcha id with its answer.
 */
package com.quavitec.read.a03.data.request

//重置密码需求接口
class ValidateCodeRequest : BaseRequestObject() {
    //用户名
    var loginName: String? = null
    var realName: String? = null
    var use :  String? = null
    var captchaId: String? = null
    var captcha: String? = null
}
