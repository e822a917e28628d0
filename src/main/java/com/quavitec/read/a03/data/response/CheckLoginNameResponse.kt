/*
 * Response whose nullable body wraps a single nullable Int flag.
 */
package com.quavitec.read.a03.data.response

class CheckLoginNameResponse : BaseResponseObject() {

    var body: Body? = null

    class Body(var flag: Int?)
}
