/*
 * The limits are Double, so amounts such as 0.1 are inexact; convert to BigDecimal or allow a
 * tolerance when checking bounds. Bank sits beside Body rather than inside it and is listed in
 * Body.bankList, and every field of both is nullable.
 */
package com.quavitec.read.a03.data.response

import com.quavitec.read.a03.data.AmountType

/** A pay way's limits, amount choices and banks; [Body.payid] identifies it in the order. */
class OnlineBanksResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var minAmount: Double? = null
        var maxAmount: Double? = null
        var amountType: AmountType? = null
        var payid: String? = null
        var bankList: List<Bank>? = null
    }

    class Bank {
        var bankName: String? = null
        var bankCode: String? = null
        var bankIcon: String? = null
        var bankNo: String? = null
    }
}
