/*
 * Red limit result with a fixed body holding one nullable value.
 */
package com.quavitec.read.a03.data.response

class RedLimitedResponse : BaseResponseObject() {

    val body = Body()

    class Body {

        var limitRedValue: String? = null
    }
}
