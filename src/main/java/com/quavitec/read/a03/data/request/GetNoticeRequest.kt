/*
 * Paged notice query for the session's login name, defaulting to page 1 with 5 items per page.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class GetNoticeRequest : BaseRequestObject() {
    var loginName: String? = UserSession.loginName()
    var flag: Int? = null
    var pageNo: Int = 1
    var pageSize: Int = 5
    var onlyCount: Int? = null
}
