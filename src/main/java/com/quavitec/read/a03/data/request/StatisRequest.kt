package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

//数据接口：会员E交易统计接口
class StatisRequest : BaseRequestObject() {
    //用户名
    var loginName: String? = UserSession.getLoginName()

    //报表月份 （本月:0）（上月:-1）（上上个月:-2）
    var thisMonth: Int? = -1

    //是否包含优惠金额(不填,0:都不,1:优惠)  DISCOUNT
    var inclPromoAmount: Int? = -1

    //是否包含返水：0：都不 1：返水)  CASHBACK
    var inclRebateAmount: Int? = -1

}
