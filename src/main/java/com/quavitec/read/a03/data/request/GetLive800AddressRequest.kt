/*
 * The login name is captured at construction, while flag and imageGroups stay null until set.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class GetLive800AddressRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var flag: Int? = null
    var imageGroups: String? = null
}
