/*
 * Response listing pay ways grouped into eight per-channel lists, where each PayWayObject carries
 * a flag, name, type and online pay type.
 */
package com.quavitec.read.a03.data.response

class QueryPayWaysV2Response : BaseResponseObject() {
    val body = Body()

    class Body {
        // Each list starts empty rather than null, so callers can iterate a channel with no null
        // check.
        var alipay: MutableList<PayWayObject> = mutableListOf()
        var bankTransfer: MutableList<PayWayObject> = mutableListOf()
        var btcpay: MutableList<PayWayObject> = mutableListOf()
        var jdpay: MutableList<PayWayObject> = mutableListOf()
        var netpay: MutableList<PayWayObject> = mutableListOf()
        var qqpay: MutableList<PayWayObject> = mutableListOf()
        var scanpay: MutableList<PayWayObject> = mutableListOf()
        var weixinpay: MutableList<PayWayObject> = mutableListOf()
    }

    data class PayWayObject(
        var flag: String,
        var name: String,
        var type: String,
        var onlinePayType: Int
    )
}
