/*
 * Every field but loginName starts null, so a page fills only what its pay type needs, while
 * loginName is preset from UserSession at construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/** A transfer order (deposit/BQPayment): what the recharge pages pass on to the order pages. */
class CreatPayOrderRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var payType: Int? = null
    var amount: String? = null
    var bankCode: String? = null
    /** The payer typed by hand, or the id of a depositor used before. */
    var depositor: String? = null
    var depositorId: String? = null
}
