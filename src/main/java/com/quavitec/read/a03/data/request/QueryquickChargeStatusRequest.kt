package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/**
 * inclExclusiveConfig800 is an Int flag defaulting to 1, not a Boolean.
 */
class QueryquickChargeStatusRequest : BaseRequestObject() {


    //用户名
    var loginName: String? = UserSession.getLoginName()

    //SW GW true ,BW false
    var inclExclusiveConfig800: Int = 1

}
