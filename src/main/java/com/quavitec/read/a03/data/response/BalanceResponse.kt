/*
 * Response whose body starts as an empty Body of balance figures, mostly strings, with BigDecimal
 * yebAmount and yebInterest and an initially empty platformBalances list.
 */
package com.quavitec.read.a03.data.response

import com.quavitec.read.a03.data.PlatformObj
import java.math.BigDecimal

class BalanceResponse : BaseResponseObject() {

    var body: Body = Body()

    class Body {
        var balance: String? = null
        var localBalance: String? = null
        var minWithdrawAmount: String? = null
        var withdrawBal: String? = null//可提金额
        var platformTotalBalance: String? = null
        var yebAmount: BigDecimal? = null
        var yebInterest: BigDecimal? = null
        var platformBalances: MutableList<PlatformObj> = mutableListOf()
    }
}
