/*
 * body and payUrl are both nullable, so check both before opening the page.
 */
package com.quavitec.read.a03.data.response

/** An online-payment order: the page to pay it on. */
class CreateOnlineResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var payUrl: String? = null
    }
}
