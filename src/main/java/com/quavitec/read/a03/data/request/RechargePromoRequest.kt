/*
 * Requests recharge banner settings for the session user; keys holds three config names by
 * default: two banner images and the second banner's link.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class RechargePromoRequest : BaseRequestObject() {

    //用户名
    var loginName: String? = UserSession.getLoginName()

    //DEPOSIT_BANNER_1->充值图1 DEPOSIT_BANNER_2->充值图2 DEPOSIT_BANNER_2_LINK->充值图2链接 默认：充值图1
    var keys: MutableList<String> = mutableListOf("DEPOSIT_BANNER_1", "DEPOSIT_BANNER_2", "DEPOSIT_BANNER_2_LINK")


}
