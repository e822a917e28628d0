/*
 * Sends only the login name, fixed from UserSession at construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class QueryRecGameRequest : BaseRequestObject() {
    //用户名
    var loginName: String? = UserSession.getLoginName()
}
