/*
 * Response model whose nullable body, settable only inside this class, holds promo and rebate
 * amounts as BigDecimal.
 */
package com.quavitec.read.a03.data.response

import java.math.BigDecimal

class StatisResponse : BaseResponseObject() {
    var body: Body?  = null
        private set

    class Body {
        var promoAmount: BigDecimal? = null
        var rebateAmount: BigDecimal? = null
    }
}
