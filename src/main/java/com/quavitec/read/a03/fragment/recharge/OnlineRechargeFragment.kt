/*
 * Adapts the shared online-recharge screen to one pay type whose flow leads to a bank's own site.
 * showPromoBanner fills the transfer-account row with the pay type's icon and name, hides the
 * other payment rows, shows the next button in its disabled style, then requests the bank list and
 * empties the amount field. openPaymentPopup anchors showPaymentPopup to that row. The popup shows
 * the chosen bank and the entered amount, can slide to a bank list and back, and on confirm
 * creates the order. Bank choice lives in the inherited selectedBankIndex, and popup visibility is
 * reported to rechargeActivity.
 */
package com.quavitec.read.a03.fragment.recharge

import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quavitec.read.a03.R
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.EventTracker

//线上充值-网银转账 - 入口
class OnlineRechargeFragment : BaseOnlineRechargeFragment(){
    /**
     * The base version runs first, so the icon, text and visibility values set below are the ones
     * left on screen.
     */
    override fun showPromoBanner() {
        super.showPromoBanner()
        view!!.findViewById<ImageView>(R.id.iv_card).setImageResource(payType.payItemIcon)
        view!!.findViewById<TextView>(R.id.tv_transfer_account).text = payType.payTypeName
        view!!.findViewById<TextView>(R.id.tv_back_money).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.linear_visible).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.pay_name_layout).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.qrcode_pay_layout).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.pay_bank_layout).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.rl_quick_layout).visibility = View.GONE
        // Every call resets the next button to its disabled text colour and background.
        view!!.findViewById<TextView>(R.id.tv_next).text = "下一步"

        view!!.findViewById<TextView>(R.id.tv_next)
            .setTextColor(resources.getColor(R.color.deep_gray))
        view!!.findViewById<TextView>(R.id.tv_next).setBackgroundResource(R.drawable.bg_button_next_disable)
        // Runs last, after the rows are set up, so the amount field is emptied each time the
        // banner is shown.
        loadBanksAndClearAmount()

    }

    // 以转账账户一栏为锚点弹出支付窗口
    override fun openPaymentPopup() {
        showPaymentPopup(view!!.findViewById<RelativeLayout>(R.id.rl_transfer_account))
    }

    /**
     * Requests the online banks through the base class using the current pay type's code.
     */
    private fun loadBanksAndClearAmount() {
        super.loadOnlineBanks(payType.payType)
        view!!.findViewById<EditText>(R.id.et_recharge_amount).setText("")
    }

    override fun showPaymentPopup(v: View) {
        val popupView = LayoutInflater.from(hostContext).inflate(R.layout.pop_window_query_online, null)
        val banks = bankList
        // The height is 295dp when banks exist and 240dp otherwise, converted to pixels; an empty
        // or null list gives 240dp.
        val popupHeightDp = if (banks != null && banks.isNotEmpty()) 295.0f else 240.0f
        // The fourth argument makes the popup focusable, so it takes touches and key input while
        // open.
        val popupWindow = PopupWindow(
            popupView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(hostContext, popupHeightDp), true
        )
        popupWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.popup_window_transparent))
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = R.style.MyPopupWindow_anim_style
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val imageView = popupView.findViewById<ImageView>(R.id.image_close)
        val tvbankName = popupView.findViewById<TextView>(R.id.tv_bank_name)
        val bankIconImage = popupView.findViewById<ImageView>(R.id.image_bank_icon)
        val cancelTextView = popupView.findViewById<TextView>(R.id.tv_cancle)
        val tvNext = popupView.findViewById<TextView>(R.id.tv_sure)
        val bankMsgTextView = popupView.findViewById<TextView>(R.id.tv_bank_msg)
        val tvMoney = popupView.findViewById<TextView>(R.id.tv_money)
        val llBankMsg = popupView.findViewById<LinearLayout>(R.id.linear_bank_msg)
        val lvCardList = popupView.findViewById<ListView>(R.id.lv_bank_list)
        val ivBack = popupView.findViewById<ImageView>(R.id.iv_back)
        val popCardList = popupView.findViewById<ConstraintLayout>(R.id.pop_bank_list)
        val popConfirm = popupView.findViewById<LinearLayout>(R.id.pop_confirm)
        // Stays null when there are no banks, so the later notifyDataSetChanged is skipped by the
        // safe call.
        var mBankListAdapter: BaseRechargeFragment.BankListAdapter? = null
        if (banks != null && banks.isNotEmpty()) {
            mBankListAdapter = BankListAdapter(banks)
            lvCardList.adapter = mBankListAdapter
            // The initial icon and name come from onlineBanks' list at selectedBankIndex; that
            // index must be in range, and the list must be non-null, or this throws.
            Glide.with(hostContext).load(this.onlineBanks?.body?.bankList!![selectedBankIndex].bankIcon)
                .placeholder(R.mipmap.blank_card_icon)
                .error(R.mipmap.insted_imag_smarll).into(bankIconImage)
            tvbankName.text = this.onlineBanks?.body?.bankList!![selectedBankIndex].bankName
        } else {
            // With no banks the bank row is hidden, so the bank list page cannot be opened.
            llBankMsg.visibility = View.GONE
        }
        bankMsgTextView.text = "将跳转至银行官网进行支付"
        tvNext.text = "前往支付"
        // Confirm logs the event, creates the order, marks the activity as paying, then dismisses,
        // which also clears the popup-showing flag.
        tvNext.setOnClickListener {
            EventTracker.instance.onEvent("charge_go")
            createOnlineOrder()
            rechargeActivity?.setPaying(true)
            popupWindow.dismiss()
        }
        // Slides the bank list in from the right and the confirm page out to the left; the item
        // click handler is attached only when this row is tapped.
        llBankMsg.setOnClickListener {
            var animation = AnimationUtils.loadAnimation(hostContext, R.anim.right_slide_in)
            popCardList.startAnimation(animation)
            popCardList.visibility = View.VISIBLE
            animation = AnimationUtils.loadAnimation(hostContext, R.anim.left_slide_out)
            popConfirm.startAnimation(animation)
            popConfirm.visibility = View.GONE
            // A tap stores the position as the selection, reloads icon and name from bankList,
            // redraws the list, and slides back to the confirm page.
            lvCardList.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                this.selectedBankIndex = position

                Glide.with(hostContext).load(this.bankList?.get(this.selectedBankIndex)?.bankIcon)
                    .placeholder(R.mipmap.blank_card_icon)
                    .error(R.mipmap.insted_imag_smarll).into(bankIconImage)
                mBankListAdapter?.notifyDataSetChanged()
                tvbankName.text = this.bankList!![this.selectedBankIndex]?.bankName
                animation = AnimationUtils.loadAnimation(hostContext, R.anim.right_slide_out)
                popCardList.startAnimation(animation)
                popCardList.visibility = View.GONE
                animation = AnimationUtils.loadAnimation(hostContext, R.anim.left_slide_in)
                popConfirm.startAnimation(animation)
                popConfirm.visibility = View.VISIBLE
            }
        }

        // Reverses the slide without changing the selected bank.
        ivBack.setOnClickListener {
            var animation = AnimationUtils.loadAnimation(hostContext, R.anim.right_slide_out)
            popCardList.startAnimation(animation)
            popCardList.visibility = View.GONE
            animation = AnimationUtils.loadAnimation(hostContext, R.anim.left_slide_in)
            popConfirm.startAnimation(animation)
            popConfirm.visibility = View.VISIBLE
        }

        // The amount is read once when the popup opens, so later edits to the field do not update
        // the shown total.
        val chargeNum = view!!.findViewById<EditText>(R.id.et_recharge_amount)
        tvMoney.text = "¥" + AmountFormatter.formatAmount(chargeNum.text.toString())
        imageView.setOnClickListener { popupWindow.dismiss() }
        cancelTextView.setOnClickListener {
            EventTracker.instance.onEvent("charge_cancel")
            popupWindow.dismiss()
        }
        // Shown at the bottom of the window that holds the anchor view.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0)
        // Set after showing; every close path (close icon, cancel, confirm) goes through dismiss,
        // whose listener sets it back to false.
        rechargeActivity?.setPopupShowing(true)
        popupWindow.setOnDismissListener { rechargeActivity?.setPopupShowing(false) }

    }
}
