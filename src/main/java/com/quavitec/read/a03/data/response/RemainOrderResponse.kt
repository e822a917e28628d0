/*
 * Remaining-order result; body is a nullable Int that can only be set inside this class.
 */
package com.quavitec.read.a03.data.response

class RemainOrderResponse : BaseResponseObject() {

    var body: Int? = null
        private set
}
