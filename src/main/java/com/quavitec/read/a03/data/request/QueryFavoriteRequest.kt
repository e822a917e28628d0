/*
 * Sends only the login name, captured from UserSession on construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class QueryFavoriteRequest : BaseRequestObject() {

    //用户名
    var loginName: String? = UserSession.getLoginName()

}
