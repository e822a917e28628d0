/*
 * Asks for the coin range of one business code: CP, TY or DJ.
 */
package com.quavitec.read.a03.data.request

class QueryScopeOfCoinRequest : BaseRequestObject() {
    //CP(彩票／雷火)/TY(沙巴体育)/DJ(沙巴电竞)
    var bizCode: String? = null
}
