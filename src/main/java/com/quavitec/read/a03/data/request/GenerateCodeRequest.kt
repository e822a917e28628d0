/*
 * Verification-code request whose use field starts as an empty string.
 */
package com.quavitec.read.a03.data.request

/**
 * 生成验证码
 */
class GenerateCodeRequest : BaseRequestObject() {
    var use: String? = ""
}
