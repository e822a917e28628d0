/*
 * Shows a bank-transfer order by hand only, on the shared order page. Its copy buttons, records
 * link and confirm button are wired to listener classes that act on this activity. The confirm
 * button reaches confirmPayment through handleActionClick.
 */
package com.quavitec.read.a03.activity

import android.view.View
import android.widget.TextView
import com.quavitec.read.a03.R

/**
 * A bank-transfer order: bank address, card number and card holder to copy (extras money, title,
 * bankCode, bankName, bankIcon, depositorId or depositor, payName, payWay).
 */
class OrderBankCardActivity : OrderPageActivity() {

    override fun bindViews() {
        // A bank transfer has no QR pane, so only the by-hand details show.
        showDetailsOnly()
        findViewById<View>(R.id.btn_copy_address).setOnClickListener(CopyBankAddressListener(this))
        findViewById<View>(R.id.btn_copy_card).setOnClickListener(CopyCardNumberListener(this))
        findViewById<View>(R.id.btn_copy_user).setOnClickListener(CopyUserCardListener(this))
        // The payer name from the intent is appended to the fixed transfer hint.
        findViewById<TextView>(R.id.tv_transfer_hint).text = "请使用网银/手机银行转账到以上账户，付款人：" +
            intent.getStringExtra("payName")
        // No app is opened for a bank transfer.
        findViewById<View>(R.id.order_open_app).visibility = View.GONE
        findViewById<View>(R.id.order_records).setOnClickListener(OpenTradingRecordListener(this))
        findViewById<View>(R.id.order_confirm).setOnClickListener(ActionClickListener(this))
    }

    companion object {
        /** The screen's action button (ActionClickListener). */
        fun handleActionClick(activity: OrderBankCardActivity) {
            activity.confirmPayment()
        }
    }
}
