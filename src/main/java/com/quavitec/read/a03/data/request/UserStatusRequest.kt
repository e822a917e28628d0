package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

//数据接口：获取用户最新状态信息
class UserStatusRequest : BaseRequestObject() {

    //用户名
    val loginName = UserSession.getLoginName()

}
