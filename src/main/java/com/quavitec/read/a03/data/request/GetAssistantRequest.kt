/*
 * Assistant lookup whose loginName starts null instead of being read from the session.
 */
package com.quavitec.read.a03.data.request

/**
 * 获取客服
 */
class GetAssistantRequest : BaseRequestObject() {
    var loginName: String? = null
}
