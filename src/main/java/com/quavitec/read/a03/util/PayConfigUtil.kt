/*
 * Marks pay type 99 as the VIP quick recharge and maps only that type to a chat configuration.
 */
package com.quavitec.read.a03.util

/** What the app knows about the platform's pay ways. */
object PayConfigUtil {
    /** The pay type of the VIP quick recharge (served by the VIP chat, not a payment page). */
    const val VIP_PAY_TYPE = 99

    /**
     * getQuickRechargeStatus relies on this check, so it alone decides which pay type gets a chat;
     * any other type, such as 1, gets null.
     */
    fun isVipPayType(payType: Int): Boolean = payType == VIP_PAY_TYPE

    /** The Live800 chat (config and skill group) that takes a quick recharge of a pay type. */
    class QuickRechargeConfig(val configId: String, val skillId: String)

    /** The chat of [payType]'s quick recharge; null for a pay type without one. */
    fun getQuickRechargeStatus(payType: Int): QuickRechargeConfig? =
        if (isVipPayType(payType)) QuickRechargeConfig("YOUR_LIVE800_CONFIG_ID", "YOUR_LIVE800_SKILL_ID") else null
}
