package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

//数据接口：会员E交易明细查询需求接口
class QueryBetsRequest : BaseRequestObject() {

    //用户名(可不填)
    var loginName: String? = UserSession.getLoginName()

    //游戏Code(可不填)
    var platformCodes: Array<String>? = null

    //游戏大类代码
    var gameKind: String? = "5"

    //查询最近的天数
    var lastDays: Int? = null

    //分页页码
    var pageNo: Int? = null

    //每页条数
    var pageSize: Int? = null

}
