/*
 * Amounts are BigDecimal, so sums stay exact in decimal. Each hall's xmTypes lists one amount per
 * type, with the list empty and xmAmount zero by default, while the totals and the begin and end
 * dates are nullable.
 */
package com.quavitec.read.a03.data.response

import java.math.BigDecimal

/** The wash-code amounts of the chosen halls, per hall and type, and their totals. */
class WashCodeCreatResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var xmList: List<XmElement>? = null
        var totalXmAmount: BigDecimal? = null
        var totalRemBetAmount: BigDecimal? = null
        var totalBetAmount: BigDecimal? = null
        var xmBeginDate: String? = null
        var xmEndDate: String? = null
    }

    class XmElement {
        var xmTypes: List<XmTypeAmount> = emptyList()
    }

    class XmTypeAmount {
        var xmType: String? = null
        var xmAmount: BigDecimal = BigDecimal.ZERO
    }
}
