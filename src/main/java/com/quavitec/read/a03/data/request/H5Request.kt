/*
 * Gathers the session, device and gateway values for an H5 page, and reads each of them once when
 * the object is built. Both gateway fields start with ApiClient's base URL. isTryPlayer is true
 * only when getUserType() returns 0.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.util.DeviceInfoUtil

class H5Request : BaseRequestObject() {
    // 登陆用户登陆名称
    var loginName: String? = UserSession.loginName()

    // 平台标识
    val pid: String = "A03"

    var qid: String? = null

    // 设备ID
    var deviceId: String = DeviceInfoUtil.deviceId()

    // 请求网关地址
    var gateway: String = ApiClient.instance.baseUrl

    // 前端请求网关地址
    var gatewayFront: String = ApiClient.instance.baseUrl

    /**
     * Null until a signature is assigned.
     */
    var sign: String? = null

    // 是否游客
    var isTryPlayer: Boolean = UserSession.getUserType() == 0

    var appId: String = "A03DS01"

    // 版本号
    var v: String = "2.4.1"

    var domainName: String = UserSession.domainName()

    var token: String? = UserSession.getToken()

    var parentId: String? = UserSession.palcode()

    var webToken: String? = UserSession.webToken()

    // 公钥
    var publicKey: String? = UserSession.publicKey()
}
