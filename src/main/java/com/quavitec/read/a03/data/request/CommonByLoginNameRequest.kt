/*
 * Open base whose read-only loginName is fixed from the session at construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

open class CommonByLoginNameRequest : BaseRequestObject() {

    // 获取登录人
    val loginName: String? = UserSession.getLoginName()
}
