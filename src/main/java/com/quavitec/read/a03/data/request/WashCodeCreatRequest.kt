/*
 * Holds the session login name, captured at construction, and an initially empty xmTypes list.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class WashCodeCreatRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var xmTypes: MutableList<String> = mutableListOf()
}
