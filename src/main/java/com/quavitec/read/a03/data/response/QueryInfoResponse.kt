/*
 * Response body carrying one Long integralCount, which defaults to 0.
 */
package com.quavitec.read.a03.data.response

class QueryInfoResponse : BaseResponseObject() {
    var body = Body()

    class Body {
        var integralCount: Long = 0
    }
}
