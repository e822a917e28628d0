/*
 * Response whose body is a nullable Boolean, declared val and null by default.
 */
package com.quavitec.read.a03.data.response

class CallBackResponse : BaseResponseObject() {

    val body: Boolean? = null
}
