/*
 * Asks for the status of promotions for the session user; promoCodes cannot be reassigned, but its
 * list stays mutable.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class PromotionsStatusRequest : BaseRequestObject() {


    //用户名
    var loginName: String? = UserSession.getLoginName()

    //活动代码
    val promoCodes: MutableList<String>? = mutableListOf("VIPJJYH","VIPZYLYH")


}
