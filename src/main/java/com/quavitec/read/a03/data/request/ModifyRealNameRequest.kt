/*
 * Holds a new real name and reserved info; loginName is a val read from UserSession once, when the
 * object is built.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class ModifyRealNameRequest: BaseRequestObject() {
    // 真实姓名
    var realName: String? = null
    // 微信
    var reservedInfo: String? = null

    // 用户名
    val loginName: String? = UserSession.getLoginName()

}
