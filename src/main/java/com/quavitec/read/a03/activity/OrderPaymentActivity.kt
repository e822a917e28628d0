/*
 * Shows an Alipay order with both panes and tabs that switch between the QR code and the by-hand
 * details. Each action is wired to an OrderPayment listener class bound to this activity. The page
 * opens on the QR pane.
 */
package com.quavitec.read.a03.activity

import android.view.View
import android.widget.TextView
import com.quavitec.read.a03.R

/**
 * An Alipay order: a QR pane and a by-hand pane (extras money, title, bankCode, bankName,
 * bankIcon, depositorId or depositor, onlinePayType).
 */
class OrderPaymentActivity : OrderPageActivity() {

    override fun bindViews() {
        // Held in a local so the same listener can be invoked at the end of bindViews.
        val showQrcode = OrderPaymentShowQrcodeListener(this)
        findViewById<View>(R.id.tv_qrcode).setOnClickListener(showQrcode)
        findViewById<View>(R.id.tv_hand).setOnClickListener(OrderPaymentShowHandListener(this))
        // Tapping the QR image saves it to the gallery.
        findViewById<View>(R.id.iv_qrcode).setOnClickListener { saveQrCode() }
        findViewById<View>(R.id.btn_copy_address).setOnClickListener(OrderPaymentCopyBankAddressListener(this))
        findViewById<View>(R.id.btn_copy_card).setOnClickListener(OrderPaymentCopyNumberCardListener(this))
        findViewById<View>(R.id.btn_copy_user).setOnClickListener(OrderPaymentCopyUserCardListener(this))
        findViewById<TextView>(R.id.order_open_app).text = "启动支付宝"
        findViewById<View>(R.id.order_open_app).setOnClickListener(OrderPaymentOpenAlipayListener(this))
        findViewById<View>(R.id.order_records).setOnClickListener(OrderPaymentOpenRecordListener(this))
        findViewById<View>(R.id.order_confirm).setOnClickListener(OrderPaymentActionListener(this))
        // Opens on the QR pane as if its tab were tapped; the listener is given no view.
        showQrcode.onClick(null)
    }
}
