package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/**
 * An Alipay order: a QR pane and a by-hand pane (extras money, title, bankCode, bankName,
 * bankIcon, depositorId or depositor, onlinePayType).
 */
class OrderPaymentActivity : AppCompatActivity() {

    /** The screen's action button (OrderPaymentActionListener). */
    fun confirmPayment() {
    }
}
