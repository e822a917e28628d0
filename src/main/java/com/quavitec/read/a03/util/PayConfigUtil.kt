package com.quavitec.read.a03.util

/** What the app knows about the platform's pay ways. */
object PayConfigUtil {
    /** The pay type of the VIP quick recharge (served by the VIP chat, not a payment page). */
    const val VIP_PAY_TYPE = 99

    fun isVipPayType(payType: Int): Boolean = payType == VIP_PAY_TYPE
}
