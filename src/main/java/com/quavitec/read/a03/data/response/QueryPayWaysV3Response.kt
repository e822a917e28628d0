/*
 * Response listing pay types and the last-used one, where each PayTypeObject maps its numeric
 * payType to a drawable icon. Reading payItemIcon recomputes icon on every access and writes it
 * into the backing field, so a value assigned earlier is replaced.
 */
package com.quavitec.read.a03.data.response

import com.quavitec.read.a03.R
import com.quavitec.read.a03.util.PayConfigUtil

class QueryPayWaysV3Response : BaseResponseObject() {
    val body = Body()

    class Body {
        var lastPayType: Int? = null
        var payTypeList: MutableList<PayTypeObject> = mutableListOf()
    }

    class PayTypeObject {
        var payType: Int = 0
        var payItemIcon: Int = 0
            get() {
                field = this.icon
                return field
            }

        private val icon: Int
            get() {
                // The VIP check runs first, so a payType that PayConfigUtil treats as VIP gets the
                // VIP icon even if a case below also lists it.
                if (PayConfigUtil.isVipPayType(this.payType)) {
                    return R.mipmap.vip_recharge
                }
                var res: Int
                // Several codes share an icon: 5, 9 and 92 all give the Alipay icon, while 1, 19
                // and any unlisted code, such as 3, give the online icon.
                when (this.payType) {
                    5, 9 -> res = R.mipmap.icon_payment_alipay //支付宝H5
                    8, 6 -> res = R.mipmap.icon_payment_wepay//微信H5
                    11, 7 -> res = R.mipmap.icon_payment_qq //qqH5
                    16, 17 -> res = R.mipmap.icon_payment_jd //京东H5
                    15 -> res = R.mipmap.icon_payment_scan
                    23 -> res = R.mipmap.icon_payment_wepay
                    27 -> res = R.mipmap.icon_payment_unionpay
                    21 -> res = R.mipmap.icon_payment_unionwap // 银联PAY
                    1 -> res = R.mipmap.icon_payment_online  //在线支付
                    20, 98 -> res = R.mipmap.icon_payment_bitcoin
                    92 -> res = R.mipmap.icon_payment_alipay

                    19 -> res = R.mipmap.icon_payment_online

                    91 -> res = R.mipmap.icon_payment_wepay

                    90 -> res = R.mipmap.icon_payment_transfer

                    else -> res = R.mipmap.icon_payment_online
                }
                return res
            }
        var payTypeIcon: String = ""
        var payTypeTip: String = "" //支付标题
        var payTypeName: String = "" //支付渠道名
        var itemType: Int = 1
    }
}
