/*
 * Sends only the login name, taken from UserSession when built.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class QueryAreaLimitRequest : BaseRequestObject(){
    //用户名
    var loginName : String? = UserSession.getLoginName()

}
