/*
 * Response whose body starts as an empty Body holding a nullable list of amount and title pairs.
 */
package com.quavitec.read.a03.data.response

class BQBanksResponse : BaseResponseObject() {

    var body: Body = Body()

    class Body {
        var data: List<TransferObj>? = null
    }

    data class TransferObj(
        var amount: String?,
        var title: String?
    )
}
