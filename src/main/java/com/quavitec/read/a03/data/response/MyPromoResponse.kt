/*
 * body defaults to an empty Body rather than null, while myPromoList itself is nullable.
 */
package com.quavitec.read.a03.data.response

import com.quavitec.read.a03.data.PromoObj

/** The promotions the user takes part in. */
class MyPromoResponse : BaseResponseObject() {
    var body: Body = Body()

    class Body {
        var myPromoList: List<PromoObj>? = null
    }
}
