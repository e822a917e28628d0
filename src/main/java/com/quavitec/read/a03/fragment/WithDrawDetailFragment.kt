/*
 * Shows one order passed in as JSON: amount, status text, bank, icon and a three-step progress
 * track whose state follows the order's flag. newInstance stores the JSON in the arguments under
 * UserSession.orderKey, and initView parses it into the order field before binding the views. For
 * flags 0 and 1 the bottom button calls sendRemind, which builds its request from that same order
 * field. For any other flag the button opens customer service. The reminder result is shown in a
 * CommonDialog whose title is filled in once the dialog reports it is ready.
 */
package com.quavitec.read.a03.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.OderObject
import com.quavitec.read.a03.data.request.RemainOrderRequest
import com.quavitec.read.a03.data.response.RemainOrderResponse
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.view.CommonDialog

import kotlinx.android.synthetic.main.fragment_with_draw_detail.*

import kotlin.jvm.JvmStatic

/**
 * 提金订单详情
 */
@NBSInstrumented class WithDrawDetailFragment : BaseFragment() {
    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun getContentViewId(): Int = R.layout.fragment_with_draw_detail


    override fun initView() {
        // If the argument is missing or empty, nothing is bound, order stays null and the views
        // keep their layout defaults.
        if (!TextUtils.isEmpty(arguments?.getString(UserSession.orderKey))) {
            order = Gson().fromJson(arguments?.getString(UserSession.orderKey), OderObject::class.java)
            order?.let {
                // ROUND_DOWN truncates instead of rounding, so an amount of 12.349 is shown as
                // ¥12.34.
                tv_order_amount.text = "¥${it.amount.setScale(2, java.math.BigDecimal.ROUND_DOWN)}"
                tv_order_tips.text = it.flagDesc.toString()
                tv_withdraw_bank.text = "${it.bankName}(${it.accountNo})"
                // tv_tips is hidden here for every flag, and each branch below also clears its
                // text.
                tv_tips.visibility = View.INVISIBLE
                Glide.with(this).load(it.itemIcon).into(iv_withdraw_bank)
                // The flag decides how far the progress track is filled: 0 checks step 1 only, 1
                // checks steps 1 and 2, and 2 checks all three. Any other value puts a caution
                // icon and red line on step 1 and leaves the rest grey.
                when (it.flag) {
                    //待付款
                    0 -> {
                        // In the pending states the status text is red and the button sends a
                        // reminder.
                        tv_order_tips.setTextColor(resources.getColor(R.color.color_f94d4d))
                        tv_progress.text = resources.getString(R.string.order_detail_page_try_remind)
                        tv_progress.setOnClickListener {
                            sendRemind()
                        }


                        // Only step 1 is checked here; steps 2 and 3 get grey lines and unchecked
                        // markers.
                        order_status_progress_1.setEndLineColor(Color.parseColor("#8095FF"), 1)
                        order_status_progress_1.setMarker(resources.getDrawable(R.mipmap.icon_check))

                        order_status_progress_2.setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                        order_status_progress_2.setStartLineColor(Color.parseColor("#dddddd"), 0)
                        order_status_progress_2.setEndLineColor(Color.parseColor("#dddddd"), 0)

                        order_status_progress_3.setStartLineColor(Color.parseColor("#dddddd"), 2)
                        order_status_progress_3.setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                        tv_wait_pay.text = it.flagDesc
                        tv_tips.text = ""
                        // substringAfter keeps only what follows the first hyphen, so "a-b-c"
                        // becomes "b-c". A string with no hyphen is shown whole.
                        tv_wait_pay_time.text = it.beginDate.substringAfter("-")
                    }
                    //兑现中
                    1 -> {
                        tv_order_tips.setTextColor(resources.getColor(R.color.color_f94d4d))
                        tv_progress.text = resources.getString(R.string.order_detail_page_try_remind)
                        tv_progress.setOnClickListener {
                            sendRemind()
                        }
                        order_status_progress_1.setEndLineColor(Color.parseColor("#8095FF"), 1)
                        order_status_progress_1.setMarker(resources.getDrawable(R.mipmap.icon_check))

                        order_status_progress_2.setMarker(resources.getDrawable(R.mipmap.icon_check))
                        order_status_progress_2.setStartLineColor(Color.parseColor("#8095FF"), 0)
                        order_status_progress_2.setEndLineColor(Color.parseColor("#8095FF"), 0)

                        order_status_progress_3.setStartLineColor(Color.parseColor("#dddddd"), 2)
                        order_status_progress_3.setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                        // In state 1 the status text goes into tv_detail_deal rather than
                        // tv_wait_pay.
                        tv_detail_deal.text = it.flagDesc
                        tv_tips.text = ""
                        tv_wait_pay_time.text = it.beginDate.substringAfter("-")
                    }
                    //兑现成功(2)或失败
                    else -> {
                        // Finished orders get grey status text, and the button switches to opening
                        // customer service.
                        tv_order_tips.setTextColor(resources.getColor(R.color.color_999999))
                        tv_progress.text = resources.getString(R.string.order_detail_page_customer)
                        tv_progress.setOnClickListener {
                            // activity!! throws if the fragment is no longer attached when the
                            // button is tapped.
                            AmountFormatter.openCustomerService(activity!!)
                        }
                        tv_pay_success.text = it.flagDesc
                        // Only flag 2 counts as success; every other value outside 0 and 1 takes
                        // the failure styling in the else branch.
                        if (it.flag == 2) {
                            order_status_progress_1.setEndLineColor(Color.parseColor("#8095FF"), 1)
                            order_status_progress_1.setMarker(resources.getDrawable(R.mipmap.icon_check))

                            order_status_progress_2.setMarker(resources.getDrawable(R.mipmap.icon_check))
                            order_status_progress_2.setStartLineColor(Color.parseColor("#8095FF"), 0)
                            order_status_progress_2.setEndLineColor(Color.parseColor("#8095FF"), 0)

                            order_status_progress_3.setStartLineColor(Color.parseColor("#8095FF"), 2)
                            order_status_progress_3.setMarker(resources.getDrawable(R.mipmap.icon_check))
                            tv_tips.text = ""
                            tv_wait_pay_time.text = it.beginDate.substringAfter("-")
                            // The end time is filled only on success; in the other states
                            // tv_pay_success_time keeps its layout text.
                            tv_pay_success_time.text = it.endDate.substringAfter("-")
                        } else {
                            order_status_progress_1.setEndLineColor(Color.parseColor("#f94d4d"), 1)
                            order_status_progress_1.setMarker(resources.getDrawable(R.mipmap.icon_caution))

                            order_status_progress_2.setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                            order_status_progress_2.setStartLineColor(Color.parseColor("#dddddd"), 0)
                            order_status_progress_2.setEndLineColor(Color.parseColor("#dddddd"), 0)

                            order_status_progress_3.setStartLineColor(Color.parseColor("#dddddd"), 2)
                            order_status_progress_3.setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                            tv_tips.text = ""
                            tv_wait_pay_time.text = it.beginDate.substringAfter("-")
                        }
                    }
                }
                // The order's title, reference id and creation time are bound the same way for
                // every flag.
                with(tv_account_name) {
                    text = it.title
                }
                tv_wash_code_proportion_number.text = it.referenceId
                tv_time.text = it.createDate
            }
        }
    }

    /**
     * 发请催促
     * [type]  OderObject.type
     * [referenceId] OderObject.referenceId
     */
    private fun sendRemind() {
        // The request pairs the current session's login name with the referenceId and type of the
        // order parsed in initView.
        val request = RemainOrderRequest()
        request.loginName = UserSession.loginName()
        request.referenceId = order?.referenceId
        request.type = order?.type
        // bindUntilEvent disposes the subscription when the fragment reaches DESTROY, so none of
        // the callbacks below run after that point. activity!! throws if the fragment is detached
        // when the request is made.
        ApiClient.instance.service.queryRemainOrders(request).compose(SchedulerTransformers.applySchedulers()).bindUntilEvent(this, FragmentEvent.DESTROY).subscribe(object : ApiSubscriber<RemainOrderResponse>(activity!!, true) {
            override fun businessSuccess(data: RemainOrderResponse) {
                showSuccessDialog(data)
            }


            // A business-level failure shows the server's error message, read from
            // data.head.errMsg, as the dialog title.
            override fun businessFail(data: RemainOrderResponse) {
                showErrorDialog(data)
            }

            override fun failure(errorCode: Int, apiErrorModel: ApiErrorModel) {
                // Transport or API errors only raise a toast; no dialog is opened.
                Toast.makeText(context, apiErrorModel.message, Toast.LENGTH_SHORT).show()
            }

            private fun showErrorDialog(data: RemainOrderResponse) {
                // Both outcomes use dialog type 2 and differ only in the title text.
                val dialog = showDialog(2)
                // The title is set from the ready callback, and titleView is null-checked. This is
                // needed because show() only commits the dialog fragment, so its views do not
                // exist yet when show() returns.
                dialog.setReadyCallback(object : CommonDialog.ReadyCallback {
                    override fun onReady() {
                        dialog.titleView?.text = data.head.errMsg

                    }
                })
            }

            private fun showSuccessDialog(data: RemainOrderResponse) {
                val dialog = showDialog(2)
                dialog.setReadyCallback(object : CommonDialog.ReadyCallback {
                    override fun onReady() {
                        dialog.titleView?.setText(R.string.customer_service_activity_make_sure_tip)
                    }

                })
            }
        })
    }

    /**
     * Creates a CommonDialog, passes the type in its arguments under the key "type", shows it and
     * returns it so the caller can attach a ready callback.
     */
    private fun showDialog(type: Int): CommonDialog {
        val bundle = Bundle()
        bundle.putInt("type", type)
        val commonDialog = CommonDialog()
        commonDialog.arguments = bundle
        // If the fragment is detached, activity is null and show() receives a null manager. Every
        // dialog uses the tag "dialog".
        commonDialog.show(activity?.supportFragmentManager, "dialog")
        return commonDialog
    }

    override fun initData() {
    }

    override fun initListener() {

    }

    /**
     * Set only by initView from the arguments and read by sendRemind; it is null until initView
     * parses a non-empty argument.
     */
    private var order: OderObject? = null

    companion object {
        /**
         * Callers must supply the JSON text of an OderObject, because initView parses it back
         * under the same key.
         */
        @JvmStatic
        fun newInstance(orderJson: String) =
                WithDrawDetailFragment().apply {
                    // orderJson must be the JSON of an OderObject. initView() parses it back from
                    // this argument.
                    arguments = Bundle().apply {
                        putString(UserSession.orderKey, orderJson)
                    }
                }
    }
}
