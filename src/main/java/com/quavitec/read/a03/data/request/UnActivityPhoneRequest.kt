package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

//数据接口：解绑已绑定的帐号
class UnActivityPhoneRequest : BaseRequestObject() {

    //用户名
    var loginName: String? = UserSession.getLoginName()
}
