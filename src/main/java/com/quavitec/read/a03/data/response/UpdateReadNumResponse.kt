/*
 * Response model whose body is a nullable, publicly settable integer.
 */
package com.quavitec.read.a03.data.response

class UpdateReadNumResponse : BaseResponseObject() {
    var body : Int? = null
}
