/*
 * Nullable body with min and max amount limits, a pay type, and deposit amount strings.
 */
package com.quavitec.read.a03.data.response

class QueryPayLimitByTypeResponse : BaseResponseObject() {
    val body: Body? = null

    data class Body(
        var maxAmount: Double,
        var minAmount: Double,
        var payType: Int,
        var optDepositAmounts: List<String>
    )
}
