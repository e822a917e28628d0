/*
 * Payment query result; its body, null until set, gives amount bounds, payable banks and amount
 * mode.
 */
package com.quavitec.read.a03.data.response

import com.quavitec.read.a03.data.AmountType

class QureyPayResponse : BaseResponseObject() {

    public var body: Body? = null

    data class Body(

        // 单笔最大可支付額度
        var maxAmount: Double,
        // 最小可支付金額
        var minAmount: Double,
        // 可支付充值银行码
        //可支付充值银行名称
        var bankList: List<Bean>,
        //金额模式
        var amountType: AmountType
    )

    /**
     * One payable bank: code, name and icon.
     */
    data class Bean(
        var bankCode: String,
        var bankName: String,
        var bankIcon: String
    )
}
