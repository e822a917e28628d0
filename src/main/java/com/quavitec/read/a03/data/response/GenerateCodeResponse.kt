/*
 * Captcha reply model; body is never null, though each of its fields may be.
 */
package com.quavitec.read.a03.data.response

class GenerateCodeResponse : BaseResponseObject() {

    var body: Data = Data()

    class Data {
        var captchaId: String? = null
        var image: String? = null
        var validateResult: Int? = null
    }
}
