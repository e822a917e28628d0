/*
 * Open base adding a read-only session login name and a type defaulting to "1".
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

open class CommonRequest : BaseRequestObject() {
    // 获取登录人
    val loginName: String? = UserSession.getLoginName()
    var type: String = "1"
}
