/*
 * Response whose body, a val starting as an empty Body, lists BankCardObj accounts and an optional
 * BigDecimal btcRate.
 */
package com.quavitec.read.a03.data.response

import com.quavitec.read.a03.data.BankCardObj
import java.math.BigDecimal

class CardManagerResponse : BaseResponseObject() {

    val body: Body = Body()

    class Body {
        var accounts: MutableList<BankCardObj> = mutableListOf()
        var btcRate: BigDecimal? = null
    }
}
