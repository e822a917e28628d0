/*
 * All three card fields are nullable strings, as is body itself.
 */
package com.quavitec.read.a03.data.response

/** The bank and card type a card number belongs to. */
class GetByCardBinResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var bankName: String? = null
        var bankIcon: String? = null
        var cardTypeDesc: String? = null
    }
}
