package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

//数据接口：消息通知设置接口
class NoticeSetRequest : BaseRequestObject() {
    //资金通知: 0关闭 1打开
    var capitalNotice: Int? = null

    //安保通知: 0关闭 1打开
    var securityNotice: Int? = null

    //促销通知: 0关闭 1打开
    var promotionNotice: Int? = null


    //用户名
    var loginName: String? = UserSession.getLoginName()

}
