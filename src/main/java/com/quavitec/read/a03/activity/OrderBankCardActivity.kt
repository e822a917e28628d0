package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/**
 * A bank-transfer order: bank address, card number and card holder to copy (extras money, title,
 * bankCode, bankName, bankIcon, depositorId or depositor, payName, payWay).
 */
class OrderBankCardActivity : AppCompatActivity() {

    companion object {
        /** The screen's action button (ActionClickListener). */
        fun handleActionClick(activity: OrderBankCardActivity) {
        }
    }
}
