/*
 * The class is open so VipVisitRequest can extend it. Every field is a nullable string, numbers
 * included, and loginName is captured from UserSession at construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/** A VIP's sign-up for a trip: who, how many, when, and the phone to call back. */
open class TravelRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var mobileNo: String? = null
    var visitDate: String? = null
    var userName: String? = null
    var numbers: String? = null
}
