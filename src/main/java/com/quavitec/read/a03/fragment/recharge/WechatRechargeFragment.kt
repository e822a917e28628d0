/*
 * Runs the WeChat variant of the mobile recharge form. showPromoBanner shows the payer-name
 * section, hides the bank, QR and quick-recharge sections, gives the next button its disabled
 * styling and clears the amount. On submit, pay info is queried for the current payType when a
 * saved depositor is selected or the typed name passes AmountFormatter.isValidName; otherwise a
 * toast asks for the name. When the pay info arrives, onPayInfoLoaded opens the transfer popup
 * anchored on the account row.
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

class WechatRechargeFragment : MobileRechargeFragment() {

    override fun showPromoBanner() {
        super.showPromoBanner()
        view!!.findViewById<ImageView>(R.id.iv_card).setImageResource(payType.payItemIcon)
        view!!.findViewById<TextView>(R.id.tv_transfer_account).text = payType.payTypeName
        view!!.findViewById<TextView>(R.id.tv_back_money).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.linear_visible).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.pay_name_layout).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.pay_bank_layout).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.qrcode_pay_layout).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.rl_quick_layout).visibility = View.GONE
        // Only the styling changes here; the button's enabled state is not touched.
        view!!.findViewById<TextView>(R.id.tv_next).apply {
            text = "下一步"
            setTextColor(resources.getColor(R.color.deep_gray))
            setBackgroundResource(R.drawable.bg_button_next_disable)
        }
        showNameHint()
    }

    override fun submitRecharge() {
        // A selected saved depositor skips name validation entirely.
        if (selectedDepositorView != null) {
            queryPayInfo(payType.payType)
        } else {
            val depositName =
                view!!.findViewById<EditText>(R.id.recharge_account_payment_name).text.toString()
            if (AmountFormatter.isValidName(depositName)) {
                queryPayInfo(payType.payType)
            } else {
                Toast.makeText(hostContext, "请正确填写付款账户名", Toast.LENGTH_LONG).show()
            }
        }
    }
    private fun showNameHint(){
        view!!.findViewById<RelativeLayout>(R.id.pay_name_layout).visibility = View.VISIBLE
        view!!.findViewById<EditText>(R.id.recharge_account_payment_name).hint =
            "微信账户绑定的真实姓名"
        // Clears any amount each time the banner is shown, such as when switching back to this pay
        // type.
        view!!.findViewById<EditText>(R.id.et_recharge_amount).setText("")
    }

    override fun onPayInfoLoaded() {
        // This local view shadows the fragment's view property for the popup call.
        val view = view!!.findViewById<RelativeLayout>(R.id.rl_transfer_account)
        showTransferPopup(view, payType.payType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
