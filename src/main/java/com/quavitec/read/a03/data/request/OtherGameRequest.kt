/*
 * Sends just the login name, fixed from UserSession at construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class OtherGameRequest : BaseRequestObject() {

    //用户名
    val loginName: String? = UserSession.getLoginName()
}
