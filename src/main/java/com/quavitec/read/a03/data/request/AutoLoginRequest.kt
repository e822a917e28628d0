package com.quavitec.read.a03.data.request

/**
 * 自动登录请求数据
 *
 */
class AutoLoginRequest : BaseRequestObject() {
    /**
     * Stays null until the caller sets it; it is not read from UserSession.
     */
    var loginName: String? = null

    /** The cached login's token, which the server checks. */
    var token: String? = null
}
