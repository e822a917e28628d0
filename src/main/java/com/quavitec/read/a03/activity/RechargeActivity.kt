package com.quavitec.read.a03.activity

import com.quavitec.read.a03.data.response.QueryPayWaysV3Response
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Recharge: one fragment of fragment/recharge per pay way, picked in the pay-channel pop-up.
 */
class RechargeActivity : RxAppCompatActivity() {

    /** The pay ways from queryPayWaysV3. */
    var payWays: QueryPayWaysV3Response? = null

    /** The rows of the pay-channel pop-up; itemType 1 rows can be picked. */
    val payTypes: MutableList<QueryPayWaysV3Response.PayTypeObject> = mutableListOf()

    /** The payer's name, kept across the pay-way fragments. */
    var payerName = ""

    /** The row of payTypes picked last; -1 before any. */
    var selectedPayType = -1
        private set

    /** Whether a pop-up of the shown fragment is up. */
    var popupShown = false
        private set

    /** Whether a payment was sent on to the pay page and not yet come back. */
    var payingNow = false
        private set

    fun selectPayType(position: Int) {
        selectedPayType = position
    }

    fun setPopupShowing(showing: Boolean) {
        popupShown = showing
    }

    fun setPaying(paying: Boolean) {
        payingNow = paying
    }

    /** A transfer fragment's amount list (limits, amounts, depositors) has answered. */
    fun onAmountListLoaded() {
    }
}
