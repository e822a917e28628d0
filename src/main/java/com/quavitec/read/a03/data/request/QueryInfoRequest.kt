/*
 * Sends only the login name, read from UserSession once per instance.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class QueryInfoRequest : BaseRequestObject() {
    //用户名
    var loginName: String? = UserSession.getLoginName()

}
