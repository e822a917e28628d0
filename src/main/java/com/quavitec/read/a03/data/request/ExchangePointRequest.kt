/*
 * Point-exchange request that takes its login name from the session at construction and starts
 * with a fixed promo code.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/**
 * 兑换积分
 */
class ExchangePointRequest : BaseRequestObject() {
    var loginName: String? = UserSession.loginName()
    var promoCode: String? = "JFYH"
    var integralCash: String? = null
    var redidueIntegral: String? = null
}
