/*
 * Holds only the login name UserSession returns at construction time.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class XMRateRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()

}
