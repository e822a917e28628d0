/*
 * Response whose only added field is a nullable CommonLoginBody body, null by default.
 */
package com.quavitec.read.a03.data.response

class AutoLoginResponse : BaseResponseObject() {

    val body: CommonLoginBody? = null
}
