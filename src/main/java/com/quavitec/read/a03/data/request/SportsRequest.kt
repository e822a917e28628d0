/*
 * type defaults to the string "1", and loginName comes from UserSession at construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class SportsRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var type: String = "1"
}
