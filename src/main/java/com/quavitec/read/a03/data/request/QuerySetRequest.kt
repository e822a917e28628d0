package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

//数据接口：消息通知查询需求接口
class QuerySetRequest : BaseRequestObject() {

    //用户名
    var loginName: String? = UserSession.getLoginName()

}
