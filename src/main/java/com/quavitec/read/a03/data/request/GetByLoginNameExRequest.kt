/*
 * Profile lookup whose loginName is a val read from the session at construction, so it cannot be
 * reassigned.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class GetByLoginNameExRequest : BaseRequestObject() {
    val loginName: String? = UserSession.loginName()
    var inclPhoneActivityFlag: Int? = null
}
