/*
 * Every Body field is nullable except expireSeconds, a Long that reads 0 when missing, so a 0
 * cannot tell an omitted limit from one already run out.
 */
package com.quavitec.read.a03.data.response

/** An unpaid transfer order: the account to pay into, within [Body.expireSeconds]. */
class CreatPayOrderResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var billNo: String? = null
        /** The receiving bank and branch. */
        var bankAddress: String? = null
        var accountNo: String? = null
        var accountName: String? = null
        /** What the payment app scans. */
        var qrCode: String? = null
        var expireSeconds: Long = 0
    }
}
