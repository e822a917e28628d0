/*
 * Shows a WeChat order by hand only, on the shared order page. It hides the bank address row,
 * wires the copy, open-app, records and confirm actions to WeChat-specific listener classes, and
 * sets the button text to open WeChat.
 */
package com.quavitec.read.a03.activity

import android.view.View
import android.widget.TextView
import com.quavitec.read.a03.R

/**
 * A WeChat order: card number and card holder to copy (extras money, title, bankCode, bankName,
 * bankIcon, depositorId or depositor, onlinePayType).
 */
class OrderPayWechatActivity : OrderPageActivity() {

    override fun bindViews() {
        showDetailsOnly()
        // A WeChat order carries no bank address to show or copy.
        findViewById<View>(R.id.order_address_row).visibility = View.GONE
        // The card number text itself is also clickable, besides its copy button.
        findViewById<View>(R.id.number_card).setOnClickListener(OrderPayWechatCopyNumberCardListener(this))
        findViewById<View>(R.id.btn_copy_card).setOnClickListener(OrderPayWechatCopyCardNumberListener(this))
        findViewById<View>(R.id.btn_copy_user).setOnClickListener(OrderPayWechatCopyUserCardListener(this))
        findViewById<TextView>(R.id.tv_transfer_hint).text = "复制信息，启动微信后转账"
        findViewById<TextView>(R.id.order_open_app).text = "启动微信"
        // The same button is hidden on the bank-transfer page, and here it opens WeChat.
        findViewById<View>(R.id.order_open_app).setOnClickListener(OrderPayWechatOpenAppListener(this))
        findViewById<View>(R.id.order_records).setOnClickListener(OrderPayWechatOpenRecordListener(this))
        findViewById<View>(R.id.order_confirm).setOnClickListener(OrderPayWechatActionListener(this))
    }
}
