/*
 * Home game data request that carries only the session's login name.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/**
 * 游戏首页数据。
 */
class HomeGameRequest : BaseRequestObject() {
    var loginName: String? = UserSession.loginName()
}
