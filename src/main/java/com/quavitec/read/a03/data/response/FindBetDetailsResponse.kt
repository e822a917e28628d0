/*
 * Models a paged bet-record reply: a nullable body holds one page of FindBetObject rows plus
 * paging counters, and every row field may be null.
 */
package com.quavitec.read.a03.data.response

import java.math.BigDecimal

class FindBetDetailsResponse : BaseResponseObject() {

    /**
     * Only this class can assign body and no code here does, so readers must treat it as possibly
     * null.
     */
    var body: Body? = null
        private set

    data class Body(
        var data: MutableList<FindBetObject> = mutableListOf(),
        var pageNo: Int = 0,
        var pageSize: Int = 0,
        var totalPage: Int = 0,
        var totalRow: Int = 0
    )

    class FindBetObject {
        var billNo: String? = null
        var billTime: String? = null
        var cusAccount: BigDecimal? = null
        var gameKind: String? = null
        var gameType: String? = null
        var payoutAmount: BigDecimal? = null
        var platformId: String? = null
        var remainAmount: BigDecimal? = null
        var validAccount: BigDecimal? = null
    }
}
