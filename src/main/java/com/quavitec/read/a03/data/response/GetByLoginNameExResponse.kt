/*
 * Reply with a nullable phoneActivityFlag inside a body that may itself be null.
 */
package com.quavitec.read.a03.data.response

class GetByLoginNameExResponse : BaseResponseObject() {

    var body: Body? = null
        private set

    data class Body(
        var phoneActivityFlag: Int?,
    )
}
