/*
 * body is null when the answer has none, so check it before reading realName.
 */
package com.quavitec.read.a03.data.response

/** A bound BTC wallet; [Body.realName] is the holder's name from then on. */
class CreatBtcResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var realName: String? = null
    }
}
