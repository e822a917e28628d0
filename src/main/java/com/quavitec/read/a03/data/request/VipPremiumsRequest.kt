/*
 * Holds the login name UserSession returns when this object is built.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class VipPremiumsRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
}
