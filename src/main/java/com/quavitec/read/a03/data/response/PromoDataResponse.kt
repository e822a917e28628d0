/*
 * body defaults to an empty Body, but either list may be null, so check both before showing them.
 */
package com.quavitec.read.a03.data.response

import com.quavitec.read.a03.data.PromoObj

/** The promotions open to the user, general and VIP. */
class PromoDataResponse : BaseResponseObject() {
    var body: Body = Body()

    class Body {
        var promoList: List<PromoObj>? = null
        var promoVipList: List<PromoObj>? = null
    }
}
