/*
 * Interest-amount response whose body is a nullable list of entries, each pairing a time with an
 * amount.
 */
package com.quavitec.read.a03.data.response

class YebInterestAmtResponse:BaseResponseObject() {

    var body: List<Body>? = null

    class Body{

        var time: String? = null

        /**
         * 1，时间段  2 精确时间
         */
        var timePiece: String? = null

        var interestAmt: String? = null
    }
}
