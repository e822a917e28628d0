package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

//数据接口：解绑已绑定的帐号
class UnBindPhoneRequest : BaseRequestObject() {
    //要解绑的账号
    var unbindLoginNames: Array<String>? = null

    //短信验证码发送成功的messageId
    var messageId: String? = null

    //用户短信验证码
    var smsCode: String? = null

    //用户名
    val loginName: String? = UserSession.getLoginName()
}
