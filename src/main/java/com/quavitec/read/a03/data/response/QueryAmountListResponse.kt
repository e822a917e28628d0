/*
 * amounts holds strings while the limits are Double, so parse each amount before comparing it with
 * minAmount or maxAmount. Depositor.depositor defaults to an empty string and id to null.
 */
package com.quavitec.read.a03.data.response

/** A pay way's limits and amounts ([Body.fix] 1: only the listed amounts) and the depositors used before. */
class QueryAmountListResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var minAmount: Double? = null
        var maxAmount: Double? = null
        var fix: Int? = null
        var amounts: MutableList<String>? = null
        var depositorList: List<Depositor>? = null
    }

    class Depositor {
        var id: String? = null
        var depositor: String = ""
    }
}
