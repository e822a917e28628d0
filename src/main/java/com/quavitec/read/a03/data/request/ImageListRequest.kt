/*
 * Image list request with groups set by the caller, a read-only session login name and flag
 * defaulting to 0.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class ImageListRequest : BaseRequestObject() {
    var imageGroups: String? = null
    val loginName: String? = UserSession.loginName()
    var flag: Int = 0
}
