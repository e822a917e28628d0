/*
 * promoCode starts null, and loginName is read from UserSession at construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class PromotionsRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var promoCode: String? = null
}
