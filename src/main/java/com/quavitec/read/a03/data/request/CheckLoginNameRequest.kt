/*
 * Unlike most requests here, loginName is not taken from the session; it starts null.
 */
package com.quavitec.read.a03.data.request

/**
 * 检查该登录名是否可用
 *
 */
class CheckLoginNameRequest : BaseRequestObject() {

    var loginName: String? = null

}
