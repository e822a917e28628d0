/*
 * Both dates are held as nullable strings, unparsed, and body itself starts as an empty Body.
 */
package com.quavitec.read.a03.data.response

/** When the red-packet events run: the match day and the baccarat red-packet day. */
class QueryRedPackageStatusResponse : BaseResponseObject() {
    var body: Body = Body()

    class Body {
        var saishiDate: String? = null
        var baijialeRedSystemDate: String? = null
    }
}
