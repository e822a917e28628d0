/*
 * Sets up the shared mobile recharge screen for an Alipay-style transfer and gates the recharge
 * query. showPromoBanner fills the header from payType, hides the bank, QR-code and quick
 * sections, shows the payer-name and amount inputs, and resets the Next button to its disabled
 * look. submitRecharge calls queryPayInfo only when a depositor is selected or the typed name
 * passes AmountFormatter.isValidName. The onPayInfoLoaded override opens the transfer popup
 * anchored to the transfer-account row.
 */
package com.quavitec.read.a03.fragment.recharge

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.quavitec.read.a03.R
import com.quavitec.read.a03.util.AmountFormatter

class AlipayRechargeFragment : MobileRechargeFragment() {

    /**
     * super runs first, so the visibility and text settings below take precedence over anything
     * the parent set for the same views.
     */
    public override fun showPromoBanner() {
        super.showPromoBanner()
        view!!.findViewById<ImageView>(R.id.iv_card).setImageResource(payType.payItemIcon)
        view!!.findViewById<TextView>(R.id.tv_transfer_account).text = payType.payTypeName
        view!!.findViewById<TextView>(R.id.tv_back_money).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.linear_visible).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.pay_name_layout).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.pay_bank_layout).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.qrcode_pay_layout).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.rl_quick_layout).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tv_next).apply {
            text = "下一步"
            setTextColor(resources.getColor(R.color.deep_gray))
            setBackgroundResource(R.drawable.bg_button_next_disable)
        }
        setupNameInput()
    }
    public override fun submitRecharge() {
        val depositorTextView = selectedDepositorView
        // A selected depositor skips the name check. Otherwise the typed payer name must pass
        // validation, and an invalid name only shows a toast without querying.
        if (depositorTextView != null) {
            queryPayInfo(payType.payType)
        } else {
            val nameInput = view!!.findViewById<EditText>(R.id.recharge_account_payment_name)
            if(AmountFormatter.isValidName(nameInput.text.toString())) {
                queryPayInfo(payType.payType)
            }else{
                Toast.makeText(hostContext, "请正确填写付款账户名", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Runs after the banner setup, so the amount picker stays hidden and the free-form amount row
     * shows.
     */
    private fun setupNameInput() {
        view!!.findViewById<RelativeLayout>(R.id.pay_name_layout).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.ll_amount).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.rl_amount_pick).visibility = View.GONE
        // Relabels the shared name field for the Alipay account holder and empties any earlier
        // amount.
        view!!.findViewById<TextView>(R.id.tv_recharge_account).setText("支付宝账户姓名")
        view!!.findViewById<EditText>(R.id.recharge_account_payment_name).apply {
            hint = "支付宝绑定的实名，用于自动匹配到账"
        }
        view!!.findViewById<EditText>(R.id.et_recharge_amount).apply {
            setText("")
        }

    }

    override fun onPayInfoLoaded() {
        val line_trans_account = view!!.findViewById<RelativeLayout>(R.id.rl_transfer_account)
        showTransferPopup(line_trans_account, 92)
    }

}
