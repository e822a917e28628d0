/*
 * Holds a rate response whose body always exists, starting with all seven string fields null until
 * filled.
 */
package com.quavitec.read.a03.data.response

class XMRateResponse : BaseResponseObject() {

    val body = Body()

    class Body {
        var revateYLFL: String? = null

        var bonusJJLJ: String? = null

        var travelFLBY: String? = null

        var TYXmRate: String? = null

        var ZRXmRate: String? = null

        var CPXmRate: String? = null

        var DYXmRate: String? = null
    }

}
