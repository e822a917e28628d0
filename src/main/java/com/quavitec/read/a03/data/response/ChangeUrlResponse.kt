/*
 * Response whose body is a nullable list of strings, null by default.
 */
package com.quavitec.read.a03.data.response

class ChangeUrlResponse : BaseResponseObject() {

    val body: List<String>? = null
}
