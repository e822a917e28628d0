/*
 * Recharge promo result whose body, null by default, can only be set inside this class.
 */
package com.quavitec.read.a03.data.response

class RechargePromoResponse : BaseResponseObject() {

    var body: Body? = null
        private set

    data class Body(

        var DEPOSIT_BANNER_2_LINK: String,

        var DEPOSIT_BANNER_2: String,

        var DEPOSIT_BANNER_1: String
    )
}
