/*
 * Request to delete notices by id for the session's current login name.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/**
 * ids 是 List<Int>
 */
class DelNoticeRequest : BaseRequestObject() {
    var loginName: String? = UserSession.loginName()
    var ids: List<Int>? = null
}
