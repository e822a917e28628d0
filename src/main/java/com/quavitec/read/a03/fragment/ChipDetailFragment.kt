/*
 * Shows the detail of one order that arrives as a JSON string, and lets the user ask for a
 * reminder on it or reach customer service. newInstance stores the JSON in the fragment arguments
 * under UserSession.getOrderKey(), and initView reads it back from the same key, parses it with
 * Gson into the order field and fills the views from it. The order's flag decides which of three
 * progress steps are marked and what the action button does. The reminder request reads the stored
 * order, and its reply opens a CommonDialog whose title is filled in through a ReadyCallback.
 */
package com.quavitec.read.a03.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.google.gson.Gson
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.OderObject
import com.quavitec.read.a03.data.request.RemainOrderRequest
import com.quavitec.read.a03.data.response.RemainOrderResponse
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.view.CommonDialog
import kotlinx.android.synthetic.main.fragment_chip_detail.*
import kotlin.jvm.JvmStatic

class ChipDetailFragment : BaseFragment() {

    /**
     * Holds the parsed order that requestRemainOrder reads; the button that calls that method is
     * wired only inside order?.let, after this field has been set.
     */
    private var order: OderObject? = null

    override fun getContentViewId() = R.layout.fragment_chip_detail

    override fun initView() {
        // An absent or empty string skips everything below, leaving every view at its layout
        // default and order null.
        val orderJson = arguments?.getString(UserSession.getOrderKey())
        if (!TextUtils.isEmpty(orderJson)) {
            val gson = Gson()
            order = gson.fromJson(orderJson, OderObject::class.java)
            order?.let {
                tv_order_amount.text = "${AmountFormatter.formatAmount(it.amount)}"
                tv_order_tips.text = "${it.flagDesc}"
                // 按订单状态设置进度条和操作按钮
                when (it.flag) {
                    // Flag 0 marks only step 1 as checked and shows steps 2 and 3 as unchecked.
                    // The status text goes in tv_wait_pay, and the button sends a reminder.
                    0 -> {
                        tv_order_tips.setTextColor(resources.getColor(R.color.color_f94d4d))
                        tv_progress.text = resources.getString(R.string.order_detail_page_try_remind)
                        tv_progress.setOnClickListener { requestRemainOrder() }
                        order_status_progress_1.setEndLineColor(Color.parseColor("#8095FF"), 1)
                        order_status_progress_1.setMarker(resources.getDrawable(R.mipmap.icon_check))
                        order_status_progress_2.setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                        order_status_progress_2.setStartLineColor(Color.parseColor("#dddddd"), 0)
                        order_status_progress_2.setEndLineColor(Color.parseColor("#dddddd"), 0)
                        order_status_progress_3.setStartLineColor(Color.parseColor("#dddddd"), 2)
                        order_status_progress_3.setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                        tv_wait_pay.text = it.flagDesc
                        tv_tips.text = ""
                        // substringAfter drops everything up to and including the first hyphen, so
                        // "A-B-C" shows as "B-C"; a value with no hyphen is shown whole.
                        tv_wait_pay_time.text = "${it.beginDate.substringAfter("-")}"
                    }
                    // Flag 1 marks steps 1 and 2 as checked and leaves step 3 unchecked. It uses
                    // the same reminder button, with the status text in tv_detail_deal.
                    1 -> {
                        tv_order_tips.setTextColor(resources.getColor(R.color.color_f94d4d))
                        tv_progress.text = resources.getString(R.string.order_detail_page_try_remind)
                        tv_progress.setOnClickListener { requestRemainOrder() }
                        order_status_progress_1.setEndLineColor(Color.parseColor("#8095FF"), 1)
                        order_status_progress_1.setMarker(resources.getDrawable(R.mipmap.icon_check))
                        order_status_progress_2.setMarker(resources.getDrawable(R.mipmap.icon_check))
                        order_status_progress_2.setStartLineColor(Color.parseColor("#8095FF"), 0)
                        order_status_progress_2.setEndLineColor(Color.parseColor("#8095FF"), 0)
                        order_status_progress_3.setStartLineColor(Color.parseColor("#dddddd"), 2)
                        order_status_progress_3.setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                        tv_detail_deal.text = it.flagDesc
                        tv_tips.text = ""
                        tv_wait_pay_time.text = "${it.beginDate.substringAfter("-")}"
                    }
                    else -> {
                        // Any other flag turns the button into a customer service link and puts
                        // the status text in tv_pay_success. activity!! is evaluated at tap time
                        // and throws if the fragment is detached by then.
                        tv_order_tips.setTextColor(resources.getColor(R.color.color_999999))
                        tv_progress.text = resources.getString(R.string.order_detail_page_customer)
                        tv_progress.setOnClickListener { AmountFormatter.openCustomerService(activity!!) }
                        tv_pay_success.text = it.flagDesc
                        // Flag 2 marks all three steps as checked and also shows the end date.
                        // Every other value, for example 3 or -1, gives step 1 the caution icon
                        // and a #f94d4d line and leaves steps 2 and 3 unchecked.
                        if (it.flag == 2) {
                            order_status_progress_1.setEndLineColor(Color.parseColor("#8095FF"), 1)
                            order_status_progress_1.setMarker(resources.getDrawable(R.mipmap.icon_check))
                            order_status_progress_2.setMarker(resources.getDrawable(R.mipmap.icon_check))
                            order_status_progress_2.setStartLineColor(Color.parseColor("#8095FF"), 0)
                            order_status_progress_2.setEndLineColor(Color.parseColor("#8095FF"), 0)
                            order_status_progress_3.setStartLineColor(Color.parseColor("#8095FF"), 2)
                            order_status_progress_3.setMarker(resources.getDrawable(R.mipmap.icon_check))
                            tv_tips.text = ""
                            tv_wait_pay_time.text = "${it.beginDate.substringAfter("-")}"
                            tv_pay_success_time.text = "${it.endDate.substringAfter("-")}"
                        } else {
                            order_status_progress_1.setEndLineColor(Color.parseColor("#f94d4d"), 1)
                            order_status_progress_1.setMarker(resources.getDrawable(R.mipmap.icon_caution))
                            order_status_progress_2.setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                            order_status_progress_2.setStartLineColor(Color.parseColor("#dddddd"), 0)
                            order_status_progress_2.setEndLineColor(Color.parseColor("#dddddd"), 0)
                            order_status_progress_3.setStartLineColor(Color.parseColor("#dddddd"), 2)
                            order_status_progress_3.setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                            tv_tips.text = ""
                            tv_wait_pay_time.text = "${it.beginDate.substringAfter("-")}"
                        }
                    }
                }
                // These three fields are filled for every flag value.
                tv_account_name.text = it.title
                tv_wash_code_proportion_number.text = it.referenceId
                tv_time.text = it.createDate
            }

        }
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    /**
     * Asks the server for a reminder on this order, using the session login name and the order's
     * referenceId and type. It is reached only from the tv_progress listener set for flags 0 and
     * 1.
     */
    private fun requestRemainOrder() {
        val request = RemainOrderRequest()
        request.loginName = UserSession.getLoginName()
        request.referenceId = order?.referenceId
        request.type = order?.type
        // Threading comes from SchedulerTransformers. bindUntilEvent ends the subscription at
        // FragmentEvent.DESTROY, so a reply that arrives after that is not delivered to these
        // callbacks.
        ApiClient.instance.service.queryRemainOrders(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<RemainOrderResponse>(activity!!, true) {
                // A business failure opens the same dialog type as a success, but titled with the
                // server's head.errMsg.
                override fun businessFail(data: RemainOrderResponse) {
                    val dialog = showDialog(2)
                    dialog.setReadyCallback(ErrorTextCallback(data, dialog))
                }

                // A success titles the dialog with a fixed confirmation string.
                override fun businessSuccess(data: RemainOrderResponse) {
                    val dialog = showDialog(2)
                    dialog.setReadyCallback(DefaultTipCallback(dialog))
                }

                // Errors delivered through failure only show a short toast with the model's
                // message, and no dialog opens.
                override fun failure(errorCode: Int, apiErrorModel: ApiErrorModel) {
                    Toast.makeText(context, apiErrorModel.message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Passes type to the dialog through its arguments under "type" and returns the dialog, so the
     * caller can attach a ReadyCallback. Every call uses the same tag "dialog".
     */
    private fun showDialog(type: Int): CommonDialog {
        val args = Bundle()
        args.putInt("type", type)
        val dialog = CommonDialog()
        dialog.arguments = args
        dialog.show(activity?.supportFragmentManager, "dialog")
        return dialog
    }

    /**
     * A nested class rather than inner, so it holds only the response and the dialog, not the
     * fragment. onReady writes the error message into the title and does nothing if titleView is
     * null.
     */
    private class ErrorTextCallback constructor(private val data: RemainOrderResponse, private val dialog: CommonDialog) : CommonDialog.ReadyCallback {

        override fun onReady() {
            dialog.titleView?.text = data.head.errMsg
        }
    }

    /**
     * Follows the same pattern as ErrorTextCallback but sets a fixed string resource instead of
     * server text.
     */
    private class DefaultTipCallback(private val dialog: CommonDialog) : CommonDialog.ReadyCallback {

        override fun onReady() {
            dialog.titleView?.setText(R.string.customer_service_activity_make_sure_tip)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Stores the order JSON under the same key that initView reads. The caller must pass the
         * JSON of an OderObject, because initView parses it with Gson into that class.
         */
        @JvmStatic
        fun newInstance(order: String): ChipDetailFragment {
            val args = Bundle()
            args.putString(UserSession.getOrderKey(), order)
            val fragment = ChipDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
