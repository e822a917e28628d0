/*
 * Sets up the shared mobile recharge screen for bank-card transfers and runs a bottom confirmation
 * popup. showPromoBanner sets the header and section visibility, and submitRecharge calls
 * queryPayInfo only for a selected depositor or a valid payer name. The onPayInfoLoaded override
 * opens showBankPopup. The popup reads bankList from queryPayResponse, and the inherited
 * selectedBankIndex picks the bank it shows, the bank chosen from its list and the bank extras
 * sent to OrderBankCardActivity. While the popup is open, the host rechargeActivity is flagged as
 * showing a popup, and the flag is cleared on dismiss.
 */
package com.quavitec.read.a03.fragment.recharge

import android.annotation.SuppressLint
import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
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
import android.widget.Toast
import com.bumptech.glide.Glide
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.OrderBankCardActivity
import com.quavitec.read.a03.data.BankInfo
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.EventTracker

class BankRechargeFragment : MobileRechargeFragment() {

    /**
     * Unlike the Alipay screen, ll_amount and rl_amount_pick keep whatever state super gave them.
     * Only the QR-code, bank and quick sections are forced gone here.
     */
    public override fun showPromoBanner() {
        super.showPromoBanner()
        view!!.findViewById<ImageView>(R.id.iv_card).setImageResource(payType.payItemIcon)
        view!!.findViewById<TextView>(R.id.tv_transfer_account).text = payType.payTypeName
        view!!.findViewById<TextView>(R.id.tv_back_money).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.linear_visible).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.qrcode_pay_layout).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.pay_bank_layout).visibility = View.GONE
        view!!.findViewById<RelativeLayout>(R.id.rl_quick_layout).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.tv_next).apply {
            text = "下一步"
            setTextColor(resources.getColor(R.color.deep_gray))
            setBackgroundResource(R.drawable.bg_button_next_disable)
        }
        setupNameInput()
    }

    /**
     * Empties the amount field on each banner setup. The popup's amount text and the money extra
     * are both read from this field later.
     */
    private fun setupNameInput() {
        view!!.findViewById<RelativeLayout>(R.id.pay_name_layout).visibility = View.VISIBLE
        view!!.findViewById<EditText>(R.id.et_recharge_amount).apply {
            setText("")
        }
    }


    /**
     * Same gate as the Alipay screen: a selected depositor bypasses validation, and an invalid
     * payer name shows a toast with no query made.
     */
    public override fun submitRecharge() {
        val depositorTextView = selectedDepositorView
        if (depositorTextView != null) {
            queryPayInfo(payType.payType)
        } else {
            val nameInput = view!!.findViewById<EditText>(R.id.recharge_account_payment_name)
            if(AmountFormatter.isValidName(nameInput.text.toString())) {
                queryPayInfo(payType.payType)
            }else{
                Toast.makeText(hostContext, "请正确填写付款人姓名", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onPayInfoLoaded() {
        showBankPopup()
    }

    /**
     * Builds a new popup on every call, with two panes in one content view. pop_confirm shows
     * payer, bank and amount, pop_bank_list lets the user pick a bank, and slide animations swap
     * between the two panes.
     */
    @SuppressLint("SetTextI18n")
    private fun showBankPopup(){
        val contentView = LayoutInflater.from(hostContext).inflate(R.layout.pop_window_transfer, null)
        // Height is a fixed 340dp converted to pixels for the device density, and the width fills
        // the parent.
        val popupHeight = DensityUtil.dpToPx(hostContext, 340f)
        var iconUrl: String? = null
        // The last argument makes the popup focusable so its views take input. Outside taps are
        // honoured through the transparent background and the outside-touchable flag.
        val mPopupWindow = PopupWindow(contentView, ConstraintLayout.LayoutParams.MATCH_PARENT, popupHeight, true)
        mPopupWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.popup_window_transparent)) // 设置背景透明
        mPopupWindow.isOutsideTouchable = true // 设置外部点击是否响应
        mPopupWindow.animationStyle = R.style.MyPopupWindow_anim_style
        // Lets the popup resize rather than sit under the soft keyboard.
        mPopupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val imgClose= contentView.findViewById<ImageView>(R.id.image_close) //关闭按钮
        val iconView = contentView.findViewById<ImageView>(R.id.image_bank_icon) //银行icon
        val btnCancel = contentView.findViewById<TextView>(R.id.tv_cancle) //取消
        val btnSure = contentView.findViewById<TextView>(R.id.tv_sure) //确定

        val tvTip = contentView.findViewById<TextView>(R.id.tv_use_information)
        val tvMoney = contentView.findViewById<TextView>(R.id.tv_money)
        val tvName = contentView.findViewById<TextView>(R.id.tv_user_name)
        val tvBank = contentView.findViewById<TextView>(R.id.tv_bank_name)

        val linearUserMsg = contentView.findViewById<LinearLayout>(R.id.linear_user_msg)//支付信息
        val rlBankSelect = contentView.findViewById<RelativeLayout>(R.id.rl_bank_select) //选择银行
        val popBankList = contentView.findViewById<ConstraintLayout>(R.id.pop_bank_list)
        val popConfirm = contentView.findViewById<LinearLayout>(R.id.pop_confirm)
        val ivBack = contentView.findViewById<ImageView>(R.id.iv_back) // 返回按钮
        val listView = contentView.findViewById<ListView>(R.id.lv_bank_list)
        // The adapter and the bank copies exist only for this call, and the click listeners below
        // capture them.
        var mBankAdapter: BaseRechargeFragment.BankListAdapter? = null
        var banks: MutableList<BankInfo> = mutableListOf()

        // An empty bankList stops here with a toast, so no popup is shown and setPopupShowing is
        // not called.
        if(queryPayResponse?.body?.bankList?.size == 0) {
            Toast.makeText(hostContext, "当前充值渠道无可用银行卡，请更换其他充值渠道", Toast.LENGTH_LONG).show()
            return
        }
        // Each server bank entry is copied into a BankInfo in order, so positions in banks match
        // positions in bankList. The list click handler and the intent extras depend on that index
        // alignment.
        for(item in queryPayResponse?.body?.bankList!!){
            var info = BankInfo(item.bankName,item.bankCode,item.bankIcon)
            banks.add(info)
        }
        mBankAdapter = BankListAdapter(banks)
        linearUserMsg.visibility = View.VISIBLE
        tvTip.text = "使用网银/手机银行转账"
        // The payer name is copied from the screen's field when the popup opens, so later edits to
        // that field do not show here.
        val payFromAccount = view!!.findViewById<EditText>(R.id.recharge_account_payment_name)
        tvName.text = payFromAccount.text.toString()
        var mBankName = queryPayResponse?.body?.bankList?.get(selectedBankIndex)?.bankName
        tvBank.text = mBankName
        tvBank.text = banks[selectedBankIndex].bankName
        // The initial bank and icon come from the inherited selectedBankIndex, which the list
        // click below updates.
        iconUrl = banks[selectedBankIndex].bankIcon
        listView.adapter = mBankAdapter

        // Tapping the selector slides the bank list in from the right and the confirm pane out.
        // The item listener is set on each such tap.
        rlBankSelect.setOnClickListener {
            val anim1 = AnimationUtils.loadAnimation(hostContext, R.anim.right_slide_in)
            popBankList.startAnimation(anim1)
            popBankList.visibility = View.VISIBLE

            val anim2 = AnimationUtils.loadAnimation(hostContext, R.anim.left_slide_out)
            popConfirm.startAnimation(anim2)
            popConfirm.visibility = View.GONE

            // Example: tapping position 2 sets selectedBankIndex to 2, loads banks[2]'s icon,
            // refreshes the rows and slides back to the confirm pane showing banks[2].bankName.
            listView.onItemClickListener = AdapterView.OnItemClickListener{ parent, view, position, id->
                selectedBankIndex = position
                iconUrl = banks[selectedBankIndex].bankIcon
                Glide.with(hostContext).load(iconUrl)
                    .placeholder(R.mipmap.blank_card_icon)
                    .error(R.mipmap.insted_imag_smarll)
                    .into(iconView)

                // Redraws the list rows after the selected index changes.
                mBankAdapter?.notifyDataSetChanged()
                tvBank.text = banks[selectedBankIndex].bankName
                val anim1 = AnimationUtils.loadAnimation(hostContext, R.anim.right_slide_out)
                popBankList.startAnimation(anim1)
                popBankList.visibility = View.GONE
                val anim2 = AnimationUtils.loadAnimation(hostContext, R.anim.left_slide_in)
                popConfirm.startAnimation(anim2)
                popConfirm.visibility = View.VISIBLE
            }
        }
        // Back returns from the list to the confirm pane and leaves the selected bank unchanged.
        ivBack.setOnClickListener {
            val anim1 = AnimationUtils.loadAnimation(hostContext, R.anim.right_slide_out)
            popBankList.startAnimation(anim1)
            popBankList.visibility = View.GONE
            val anim2 = AnimationUtils.loadAnimation(hostContext, R.anim.left_slide_in)
            popConfirm.startAnimation(anim2)
            popConfirm.visibility = View.VISIBLE
        }

        // The placeholder shows while the initial icon loads, and the error image is used if
        // loading fails.
        Glide.with(hostContext).load(iconUrl)
            .placeholder(R.mipmap.blank_card_icon)
            .error(R.mipmap.insted_imag_smarll)
            .into(iconView)
        val amount = view!!.findViewById<EditText>(R.id.et_recharge_amount)
        // The amount is formatted from the raw field text at open time and prefixed with the yuan
        // sign.
        tvMoney.text = "¥" + AmountFormatter.formatAmount(amount.text.toString())
        imgClose.setOnClickListener { mPopupWindow.dismiss() }
        btnCancel.setOnClickListener {
            EventTracker.instance.getTracker().trackEvent("charge_cancel")
            mPopupWindow.dismiss()
        }
        // Confirm logs charge_go and passes the order data to OrderBankCardActivity. The money and
        // payName extras carry the raw field text, not the formatted popup value.
        btnSure.setOnClickListener {
                EventTracker.instance.getTracker().trackEvent("charge_go")
                val intent = Intent()
                intent.setClass(hostContext, OrderBankCardActivity::class.java)
                val amount = view!!.findViewById<EditText>(R.id.et_recharge_amount)
                intent.putExtra("money", amount.text.toString())
                view!!.findViewById<TextView>(R.id.tv_transfer_account).let {
                    intent.putExtra("title",it.text)
                }
                val payFor = view!!.findViewById<EditText>(R.id.recharge_account_payment_name)
                intent.putExtra("payName", payFor.text.toString())
                // The bank extras are read from bankList at selectedBankIndex, which lines up with
                // banks through the copy order above.
                intent.putExtra("bankCode", queryPayResponse?.body?.bankList?.get(selectedBankIndex)?.bankCode)
                intent.putExtra("bankName", queryPayResponse?.body?.bankList?.get(selectedBankIndex)?.bankName)
                intent.putExtra("bankIcon", queryPayResponse?.body?.bankList?.get(selectedBankIndex)?.bankIcon)
                // Exactly one of depositorId or depositor is added, depending on whether a
                // depositor view is selected.
                val depositorTextView = selectedDepositorView
                if (depositorTextView != null) {
                    intent.putExtra("depositorId",depositorTextView.text.toString())
                } else {
                    val nameInput = view!!.findViewById<EditText>(R.id.recharge_account_payment_name)
                    intent.putExtra("depositor", nameInput.text.toString())
                }
                intent.putExtra("payWay", 2)
                startActivity(intent)
                mPopupWindow.dismiss()
        }
        // The popup appears at the bottom of the window, using the transfer-account row as the
        // anchor view.
        mPopupWindow.showAtLocation(
            view!!.findViewById<View>(R.id.rl_transfer_account),
            Gravity.BOTTOM,
            0,
            0
        )
        // The dismiss listener below clears this flag, so close, cancel, confirm and outside taps
        // all reset it through dismiss.
        val parentActivity = rechargeActivity
        parentActivity?.setPopupShowing(true)
        mPopupWindow.setOnDismissListener(object :
            PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val parentActivity = rechargeActivity
                parentActivity?.setPopupShowing(false)
            }
        })
    }
}
