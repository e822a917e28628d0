/*
 * Sends only the login name, read from UserSession at construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class MyPromoRequest : BaseRequestObject() {
    //玩家名
    var loginName: String? = UserSession.getLoginName()

}
