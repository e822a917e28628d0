/*
 * Drives an online recharge screen where the user picks an amount, a depositor and a bank, then
 * hands off to a payment activity. When the fragment becomes visible or unhidden, loadAmountList
 * fetches amount limits, amount choices and depositors and passes them to base-class setters.
 * queryPayInfo fetches the bank list, stores it in queryPayResponse and amountOptions, resets
 * selectedBankIndex and shows the first bank. showTransferPopup reads that stored response and
 * selectedBankIndex, so queryPayInfo must have succeeded first; on confirm it starts
 * OrderPayWechatActivity or OrderPaymentActivity with amount, bank and depositor extras. View
 * lookups go through a per-id cache that is emptied when the view is destroyed.
 */
package com.quavitec.read.a03.fragment.recharge

import android.content.Intent
import android.support.constraint.ConstraintLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.OrderPayWechatActivity
import com.quavitec.read.a03.activity.OrderPaymentActivity
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.AmountType
import com.quavitec.read.a03.data.BankInfo
import com.quavitec.read.a03.data.request.QueryAmountListRequest
import com.quavitec.read.a03.data.request.QueryPayRequest
import com.quavitec.read.a03.data.response.QueryAmountListResponse
import com.quavitec.read.a03.data.response.QureyPayResponse
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.EventTracker

open class MobileRechargeFragment : BaseOnlineRechargeFragment() {

    /**
     * Hook called only after queryPayInfo has loaded a non-empty bank list and shown the first
     * bank name; it does nothing here, and subclasses can override it to react to the loaded bank
     * data.
     */
    open fun onPayInfoLoaded() {
    }

    /**
     * Uses the payType held by the base class, so the amount list always matches the channel this
     * fragment was created for.
     */
    override fun onFragmentVisible() {
        loadAmountList(payType.payType)

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On becoming visible again the amounts are refetched and the typed account name is
        // blanked, so a name entered for an earlier visit is not sent by queryPayInfo or the
        // popup.
        if (!hidden) {
            loadAmountList(payType.payType)
            (findViewById(R.id.recharge_account_payment_name) as EditText).setText("")
        }
    }

    private fun loadAmountList(payType: Int) {
        val request = QueryAmountListRequest()
        request.payType = payType
        // The request is bound to FragmentEvent.DESTROY, so its callbacks stop once the fragment
        // is destroyed and cannot touch a dead view hierarchy.
        ApiClient.instance.service.queryAmountList(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<QueryAmountListResponse>(activity!!, true) {
                    override fun businessFail(response: QueryAmountListResponse) {
                        // For the error code GW_801102 a fixed message is shown and
                        // disableNextButton stops the user going on with this channel; any other
                        // business error just shows the server's errMsg.
                        if (response.head.errCode == "GW_801102") {
                            Toast.makeText(this@MobileRechargeFragment.activity, "支付渠道暂不可用，请更换支付渠道或者重试", Toast.LENGTH_SHORT).show()
                            disableNextButton()
                        } else {
                            Toast.makeText(hostContext, response.head.errMsg, Toast.LENGTH_SHORT)
                                    .show()
                        }
                    }

                    override fun businessSuccess(response: QueryAmountListResponse) {
                        // The activity is told the list has loaded before the body is checked, so
                        // it is notified even when the body is null.
                        rechargeActivity?.onAmountListLoaded()
                        val amountList = response.body
                        if (null != amountList) {
                            // This payType is the method parameter: for 0 the limits are fixed at
                            // 50.0 to 1000000.0, while for any other type, say 3, the server's
                            // minAmount and maxAmount are used and must be non-null.
                            if (payType == 0) {
                                setAmountLimits(50.0, 1000000.0)
                            } else {
                                setAmountLimits(amountList.minAmount!!, amountList.maxAmount!!)
                            }
                            // fix and amounts are required fields here; together they become one
                            // AmountType that the base class uses to lay out the amount choices.
                            val amounType = amountList.fix!!
                            val amounts = amountList.amounts!!
                            applyAmountType(AmountType(amounType, amounts))
                            val depositor = amountList.depositorList
                            // Depositors are shown only when the list is present and has at least
                            // one entry; otherwise whatever the base class already shows is left
                            // as it is.
                            if (null != depositor) {
                                if (depositor.size > 0) {
                                    showDepositors(depositor)
                                }
                            }
                        }
                    }

                    // Transport or parsing failures show the error model's message and leave the
                    // previous amounts in place.
                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                        Toast.makeText(hostContext, apiErrorModel.message, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    fun queryPayInfo(payType: Int) {
        val request = QueryPayRequest()

        // A selected depositor view wins: its text goes out as depositorId, and only without one
        // is the typed account name, trimmed, sent as depositor.
        if (null != selectedDepositorView) {
            request.depositorId = selectedDepositorView?.text.toString()
        } else {
            val inputAccountName = findViewById(R.id.recharge_account_payment_name) as EditText
            request.depositor = inputAccountName.text.toString().trim()
        }

        request.payType = payType
        ApiClient.instance.service.queryBqBankList(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<QureyPayResponse>(activity!!, true) {
                    override fun businessFail(response: QureyPayResponse) {
                        Toast.makeText(hostContext, response.head.errMsg, Toast.LENGTH_SHORT)
                                .show()
                    }

                    override fun businessSuccess(response: QureyPayResponse) {
                        // The index is reset to 0 because the new bank list may be shorter than
                        // the old one, and the popup indexes the list with it.
                        selectedBankIndex = 0
                        amountOptions.clear()
                        queryPayResponse = response

                        // The size check guarantees amountOptions has an element at index 0 before
                        // it is read. For example, a list of three banks fills amountOptions with
                        // three names and the label shows the first; an empty list leaves
                        // amountOptions empty and onPayInfoLoaded is not called.
                        if ((response.body?.bankList?.size ?: 0) > 0) {
                            val bankList = response.body?.bankList
                            if (null != bankList) {
                                for (bean in bankList) {
                                    amountOptions.add(bean.bankName)
                                }
                            }

                            val seletectName = amountOptions[selectedBankIndex]
                            val bankTextView = findViewById(R.id.recharge_page_due_bank_name) as TextView
                            bankTextView.text = seletectName
                            onPayInfoLoaded()
                        }
                    }

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                        Toast.makeText(hostContext, apiErrorModel.message, Toast.LENGTH_SHORT).show()
                    }
                })

    }

    fun showTransferPopup(v: View, payType: Int) {
        val inflater = LayoutInflater.from(hostContext)
        val view = inflater.inflate(R.layout.pop_window_transfer, null)
        // The popup height is 340dp converted to pixels for the current screen density.
        val px = DensityUtil.dp2px(hostContext, 340f)
        val window = PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                px,
                true)
        window.setBackgroundDrawable(resources.getDrawable(
                R.drawable.popup_window_transparent))
        // The background drawable together with the focusable flag passed above lets a touch
        // outside the popup dismiss it.
        window.isOutsideTouchable = true
        window.animationStyle = R.style.MyPopupWindow_anim_style
        // The window resizes for the soft keyboard instead of being covered by it.
        window.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        //选择银行列表
        val imageClose = view.findViewById<ImageView>(
                R.id.image_close)
        val mImageBankIcon = view.findViewById<ImageView>(
                R.id.image_bank_icon)
        val tvCannel = view.findViewById<TextView>(R.id.tv_cancle)
        val tvsure = view.findViewById<TextView>(R.id.tv_sure)
        val tvUseInformation = view.findViewById<TextView>(
                R.id.tv_use_information)
        val tvMoney = view.findViewById<TextView>(R.id.tv_money)
        val tvUserName = view.findViewById<TextView>(R.id.tv_user_name)
        val tvBankName = view.findViewById<TextView>(R.id.tv_bank_name)

        val linerUserMsg = view.findViewById<LinearLayout>(
                R.id.linear_user_msg)



        val rlBankSelect = view.findViewById<RelativeLayout>(
                R.id.rl_bank_select)


        val popBankList = view.findViewById<ConstraintLayout>(R.id.pop_bank_list)
        val popConfirm = view.findViewById<LinearLayout>(R.id.pop_confirm)
        val ivBack = view.findViewById<ImageView>(R.id.iv_back)

        val lvBankList = view.findViewById<ListView>(R.id.lv_bank_list)

        val listBankInfo = mutableListOf<BankInfo>()

        // The popup is not opened when the stored response holds a bank list that exists but is
        // empty; the user gets a long toast instead.
        if (null != queryPayResponse){
            if (null != queryPayResponse?.body){
                if (null != queryPayResponse?.body?.bankList && queryPayResponse?.body?.bankList?.size == 0){
                    Toast.makeText(hostContext, "当前充值渠道无可用银行卡，请更换其他充值渠道", Toast.LENGTH_LONG).show()
                    return
                }
            }
        }

        // BankInfo entries are built in the same order as the response's bankList, so one
        // selectedBankIndex addresses both lists.
        for (bean in queryPayResponse?.body?.bankList!!) {
            val bankInfo = BankInfo(bean.bankName, bean.bankCode, bean.bankIcon)
            listBankInfo.add(bankInfo)
        }
        val bankListAdapter = BankListAdapter(listBankInfo)

        linerUserMsg.visibility = View.VISIBLE
        val inputAccountName = findViewById(R.id.recharge_account_payment_name) as EditText
        tvUserName.text = inputAccountName.text.toString()
        val selectedBankName = queryPayResponse?.body?.bankList?.get(
                selectedBankIndex)?.bankName
        tvBankName.text = selectedBankName
        // bankIcon is a var so that a later item click can replace it; the Glide call below the
        // listeners loads the icon for the bank selected when the popup opens.
        var bankIcon = listBankInfo[selectedBankIndex].bankIcon
        tvBankName.text = listBankInfo[selectedBankIndex].bankName
        lvBankList.adapter = bankListAdapter

        // Tapping the bank row slides the bank list in from the right and the confirm pane out to
        // the left. The item listener is set on each tap, and each new one replaces the last.
        rlBankSelect.setOnClickListener {

            val rightAnimation = AnimationUtils.loadAnimation(hostContext,
                    R.anim.right_slide_in)
            popBankList.startAnimation(rightAnimation)
            popBankList.visibility = View.VISIBLE

            val leftAnimation = AnimationUtils.loadAnimation(hostContext,
                    R.anim.left_slide_out)
            popConfirm.startAnimation(leftAnimation)
            popConfirm.visibility = View.GONE

            lvBankList.setOnItemClickListener { _, _, position, _ ->
                selectedBankIndex = position
                bankIcon = listBankInfo[selectedBankIndex].bankIcon
                Glide.with(hostContext).load(bankIcon).placeholder(
                        R.mipmap.blank_card_icon).error(
                        R.mipmap.insted_imag_smarll).into(mImageBankIcon)
                bankListAdapter.notifyDataSetChanged()
                tvBankName.text = listBankInfo[selectedBankIndex].bankName

                val rightAnimationOut = AnimationUtils.loadAnimation(hostContext,
                        R.anim.right_slide_out)
                popBankList.startAnimation(rightAnimationOut)
                popBankList.visibility = View.GONE

                val leftAnimationIn = AnimationUtils.loadAnimation(hostContext,
                        R.anim.left_slide_in)
                popConfirm.startAnimation(leftAnimationIn)
                popConfirm.visibility = View.VISIBLE
            }
        }

        // The back arrow runs the same slide-out and slide-in as choosing a bank, but leaves the
        // selection as it was.
        ivBack.setOnClickListener {
            val rightAnimationOut = AnimationUtils.loadAnimation(hostContext,
                    R.anim.right_slide_out)
            popBankList.startAnimation(rightAnimationOut)
            popBankList.visibility = View.GONE


            val leftAnimationIn = AnimationUtils.loadAnimation(hostContext,
                    R.anim.left_slide_in)
            popConfirm.startAnimation(leftAnimationIn)
            popConfirm.visibility = View.VISIBLE
        }

        Glide.with(hostContext).load(bankIcon).placeholder(R.mipmap.blank_card_icon).error(
                R.mipmap.insted_imag_smarll).into(mImageBankIcon)
        // One Intent is made per popup; its target activity is chosen now from payType, and the
        // extras are added only when the user confirms.
        val intent = Intent()

        // A payType of 91 routes to OrderPayWechatActivity; any other value routes to
        // OrderPaymentActivity.
        if (payType == 91) {
            tvUseInformation.text = "使用微信支付"
            intent.setClass(hostContext, OrderPayWechatActivity::class.java)
        } else {
            tvUseInformation.text = "使用支付宝支付"
            intent.setClass(hostContext, OrderPaymentActivity::class.java)
        }
        val et = findViewById(R.id.et_recharge_amount) as EditText
        // The amount line is the recharge amount field's current text passed through
        // AmountFormatter, with a yuan sign in front.
        tvMoney.text = "¥" + AmountFormatter.formatAmount(et.text.toString())
        //点击弹窗关闭按钮
        imageClose.setOnClickListener {
            window.dismiss()
        }

        // Cancel and confirm each record their own tracking event before closing the popup.
        tvCannel.setOnClickListener{
            EventTracker.instance.trackEvent("charge_cancel")
            window.dismiss()
        }
        tvsure.setOnClickListener{
            EventTracker.instance.trackEvent("charge_go")
            // The amount is read again on confirm and sent as raw text, not in the formatted form
            // shown in the popup.
            val et = findViewById(R.id.et_recharge_amount) as EditText
            intent.putExtra("money", et.text.toString())

            val tvTransferAccount = findViewById(R.id.tv_transfer_account) as TextView
            intent.putExtra("title", tvTransferAccount.text)
            val bankCode = queryPayResponse?.body?.bankList?.get(selectedBankIndex)?.bankCode
            intent.putExtra("bankCode", bankCode)
            val bankName = queryPayResponse?.body?.bankList?.get(selectedBankIndex)?.bankName
            intent.putExtra("bankName", bankName)
            val bankIcon = queryPayResponse?.body?.bankList?.get(selectedBankIndex)?.bankIcon
            intent.putExtra("bankIcon", bankIcon)

            // This depositor choice follows the same rule as queryPayInfo, but the typed name is
            // sent without trimming.
            if (null != selectedDepositorView) {
                val depositId = selectedDepositorView?.text.toString()
                intent.putExtra("depositorId", depositId)
            } else {
                val depositorName = findViewById(R.id.recharge_account_payment_name) as EditText
                intent.putExtra("depositor", depositorName.text.toString())
            }
            intent.putExtra("onlinePayType", payType)
            startActivity(intent)
            window.dismiss()
        }
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0)
        // The activity is told a popup is showing; the dismiss listener clears this for every way
        // of closing it, including close, cancel, confirm and touching outside.
        rechargeActivity?.setPopupShowing(true)
        window.setOnDismissListener(PopupWindow.OnDismissListener {
            rechargeActivity?.setPopupShowing(false)
        })
    }

    /**
     * Maps a view id to the view found for it, so repeated lookups don't search the hierarchy
     * again; the map is created lazily on first use.
     */
    private var viewCache: HashMap<Int, View?>? = null
    override fun findViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(id)
        if (view == null) {
            // Before the fragment has a root view the lookup returns null without caching
            // anything, so a later call can still find the view.
            val rootView = this.view ?: return null
            view = rootView.findViewById<View>(id)
            viewCache?.put(id, view)
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The cache is emptied after the view is destroyed, so a recreated view hierarchy is not
     * served views from the old one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
