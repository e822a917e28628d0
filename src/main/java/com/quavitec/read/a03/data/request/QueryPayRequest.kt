/*
 * Queries payment options for the session user by payType, with an optional depositor name and id;
 * payType is non-null and starts at 0.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class QueryPayRequest : BaseRequestObject() {

    //用户名
    var loginName: String? = UserSession.getLoginName()

    // 接口文档提供的支付类型枚举（1在线支付|2扫码支付|3 QQ扫码|5支付宝扫码|6 微信扫码|7 云闪付）
    var payType: Int = 0

    //存款人
    var depositor: String? = null

    //存款人ID
    var depositorId: String? = null



}
