/*
 * Defaults to page 1 of type "1". type is a String, so the other list needs "2", not the number 2.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/** One page of the user's friends: type "1" registered friends, "2" friends that met the condition. */
class PageRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var type: String = "1"
    var pageNo: Int = 1
}
