/*
 * Asks for promotion data for the session user; promoCodes starts with five fixed codes, which
 * callers may replace or edit.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class PromoDataRequest : BaseRequestObject() {

    //用户名
    var loginName: String? = UserSession.getLoginName()

    //活动代码
    var promoCodes: MutableList<String> = mutableListOf( "VIPJJYH","VIPZYLYH","HYHB","SRLJ","LHYZN")


}
