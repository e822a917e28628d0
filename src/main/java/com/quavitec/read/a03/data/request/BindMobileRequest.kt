/*
 * Pairs an SMS code with its message id for the login name read at construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/**
 * 绑定手机号码请求实体
 *
 */
class BindMobileRequest : BaseRequestObject() {
    var messageId: String? = null
    var smsCode: String? = null
    var loginName: String? = UserSession.getLoginName()
}
