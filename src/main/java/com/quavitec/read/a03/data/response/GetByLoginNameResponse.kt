/*
 * Parts the request did not ask for may stay null, so counts and levels are boxed Int and need
 * null checks before use.
 */
package com.quavitec.read.a03.data.response

import java.math.BigDecimal

/** The user's profile, with the parts the request asked for. */
class GetByLoginNameResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var loginName: String? = null
        var realName: String? = null
        var mobileNo: String? = null
        var mobileNoBind: Int? = null
        var starLevel: Int? = null
        var starLevelName: String? = null
        var depositLevel: Int? = null
        var avatar: String? = null
        var bankCardNum: Int? = null
        var btcNum: Int? = null
        /**
         * BigDecimal amounts: compare with compareTo, since equals tells 1.0 from 1.00.
         */
        var promoAmountByMonth: BigDecimal? = null
        var rebatedAmountByMonth: BigDecimal? = null
        var verifyCode: String? = null
        var email: String? = null
        var address: String? = null
        /** The WeChat id given with the real name. */
        var reservedInfo: String? = null
    }
}
