package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/**
 * A WeChat order: card number and card holder to copy (extras money, title, bankCode, bankName,
 * bankIcon, depositorId or depositor, onlinePayType).
 */
class OrderPayWechatActivity : AppCompatActivity() {

    /** The screen's action button (OrderPayWechatActionListener). */
    fun confirmPayment() {
    }
}
