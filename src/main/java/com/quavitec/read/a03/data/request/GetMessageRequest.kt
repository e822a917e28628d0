/*
 * Message lookup whose loginName starts null instead of being read from the session.
 */
package com.quavitec.read.a03.data.request

/**
 * 根据用户名获取短消息
 */
class GetMessageRequest : BaseRequestObject() {
    var loginName: String? = null
}
