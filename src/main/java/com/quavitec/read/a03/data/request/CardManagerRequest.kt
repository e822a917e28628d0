/*
 * Holds only the session's login name, read once at creation.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/**
 * 卡管理
 *
 */
class CardManagerRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
}
