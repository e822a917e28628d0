/*
 * Shows one recharge order: the order comes in as JSON in the fragment arguments and is parsed
 * into an OderObject in initView. It then fills the amount, status text, a three-step progress
 * track, times and reference fields. The order's flag decides which step markers and line colors
 * are drawn and what the tv_progress button does. For flags 0 and 1 that button sends a
 * remaining-order query through ApiClient and answers with a CommonDialog or a toast; for any
 * other flag it opens customer service. The parsed order is kept in one field that initView and
 * the query share, so the query can only run after a successful parse.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.RechargeActivity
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
import kotlinx.android.synthetic.main.fragment_recharge_detail.*
import java.math.BigDecimal

@NBSInstrumented
class RechargeDetailFragment : BaseFragment() {

    /**
     * Set only in initView from the argument JSON. It stays null when the argument is missing or
     * empty or parses to null; then no view is filled and no click listener is attached.
     */
    private var order: OderObject? = null

    override fun getContentViewId(): Int {
        return R.layout.fragment_recharge_detail
    }

    override fun initData() {

    }

    /**
     * Reads the JSON that newInstance stored under UserSession.orderDetailKey. A fragment built
     * without newInstance has no arguments, so the layout is left as it is.
     */
    override fun initView() {
        val mGson = Gson()
        val orderJson = arguments?.getString(UserSession.orderDetailKey)
        // TextUtils.isEmpty is true for both null and "", so either case skips parsing.
        if (!TextUtils.isEmpty(orderJson)) {



            // Gson returns null for the JSON literal null, which the check below catches;
            // malformed JSON throws instead.
            order = NBSGsonInstrumentation.fromJson(mGson, orderJson, OderObject::class.java)

            if (order != null) {

                // ROUND_DOWN cuts the amount to two decimals rather than rounding it: 12.349
                // shows as ¥12.34. A null amount throws here.
                tv_order_amount.text = "¥" + order!!.amount!!.setScale(2, BigDecimal.ROUND_DOWN)
                tv_order_tips.text = order!!.flagDesc.toString()


                // The take button is shown for every parsed order, whatever its flag. Tapping it
                // opens RechargeActivity and finishes the host activity, so going back does not
                // return to this detail screen.
                tv_take.visibility = View.VISIBLE

                tv_take.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        val intent = Intent(activity, RechargeActivity::class.java)
                        startActivity(intent)
                        activity?.let { it.finish() }
                    }

                })

                // The flag picks the progress state. 0 checks only the first step, 1 checks the
                // first two, 2 checks all three, and any other value puts a caution marker on the
                // first step and leaves the rest unchecked. Each branch also decides which status
                // label gets flagDesc.
                when (order!!.flag) {
                    0 -> {
                        tv_order_tips.setTextColor(resources.getColor(R.color.color_f94d4d))
                        tv_progress.text = resources.getString(R.string.order_detail_page_try_remind)

                        // For a pending order the button queries the order again instead of
                        // contacting support; see fetchRemainOrder.
                        tv_progress.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                fetchRemainOrder()
                            }

                        })

                        order_status_progress_1.setEndLineColor(Color.parseColor("#8095FF"), 1)
                        order_status_progress_1.setMarker(resources.getDrawable(R.mipmap.icon_check));
                        order_status_progress_2.setMarker(resources.getDrawable(R.mipmap.icon_uncheck));
                        order_status_progress_2.setStartLineColor(Color.parseColor("#dddddd"), 0)
                        order_status_progress_2.setEndLineColor(Color.parseColor("#dddddd"), 0)
                        order_status_progress_3.setStartLineColor(Color.parseColor("#dddddd"), 2)
                        order_status_progress_3.setMarker(resources.getDrawable(R.mipmap.icon_uncheck));

                        tv_wait_pay.text = order!!.flagDesc
                        tv_tips.text = """完成支付后一分钟左右，即可成功到账
                            |
                            |如遗忘收款信息，可重新提交充值订单""".trimMargin()
                        // substringAfter drops everything up to and including the first hyphen, so
                        // "ab-cd-ef" shows as "cd-ef". A string with no hyphen is shown whole, and
                        // a null beginDate throws.
                        tv_wait_pay_time.text = order!!.beginDate!!.substringAfter("-").toString()

                    }

                    // Same as flag 0, except the second step is also checked with the #8095FF
                    // color and flagDesc goes to tv_detail_deal instead of tv_wait_pay.
                    1 -> {
                        tv_order_tips.setTextColor(resources.getColor(R.color.color_f94d4d))
                        tv_progress.text = resources.getString(R.string.order_detail_page_try_remind)
                        tv_progress.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                fetchRemainOrder()
                            }
                        })
                        order_status_progress_1.setEndLineColor(Color.parseColor("#8095FF"), 1)
                        order_status_progress_1.setMarker(resources.getDrawable(R.mipmap.icon_check));
                        order_status_progress_2.setMarker(resources.getDrawable(R.mipmap.icon_check));
                        order_status_progress_2.setStartLineColor(Color.parseColor("#8095FF"), 0)
                        order_status_progress_2.setEndLineColor(Color.parseColor("#8095FF"), 0)
                        order_status_progress_3.setStartLineColor(Color.parseColor("#dddddd"), 2)
                        order_status_progress_3.setMarker(resources.getDrawable(R.mipmap.icon_uncheck));

                        tv_detail_deal.text = order!!.flagDesc
                        tv_tips.text = """完成支付后一分钟左右，即可成功到账
                            |
                            |如遗忘收款信息，可重新提交充值订单""".trimMargin()
                        tv_wait_pay_time.text = order!!.beginDate!!.substringAfter("-").toString()
                    }

                    else -> {
                        // Any flag other than 0 or 1 lands here, including 2. The button now opens
                        // customer service through AmountFormatter instead of querying the order.
                        tv_order_tips.setTextColor(resources.getColor(R.color.color_999999))
                        tv_progress.text = resources.getString(R.string.order_detail_page_customer)

                        tv_progress.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View) {
                                AmountFormatter.openCustomerService(activity!!)
                            }
                        })

                        tv_pay_success.text = order!!.flagDesc
                        // Only flag 2 draws the full track and reads endDate, so an order with
                        // flag 2 must carry a non-null endDate or this branch throws. The tips
                        // text is cleared.
                        if(order!!.flag == 2){
                            order_status_progress_1.setEndLineColor(Color.parseColor("#8095FF"), 1)
                            order_status_progress_1.setMarker(resources.getDrawable(R.mipmap.icon_check));
                            order_status_progress_2.setMarker(resources.getDrawable(R.mipmap.icon_check));
                            order_status_progress_2.setStartLineColor(Color.parseColor("#8095FF"), 0)
                            order_status_progress_2.setEndLineColor(Color.parseColor("#8095FF"), 0)

                            order_status_progress_3.setStartLineColor(Color.parseColor("#8095FF"), 2)
                            order_status_progress_3.setMarker(resources.getDrawable(R.mipmap.icon_check));

                            tv_wait_pay_time.text = order!!.beginDate!!.substringAfter("-").toString()
                            tv_pay_success_time.text = order!!.endDate!!.substringAfter("-").toString()
                            tv_tips.text = ""

                        }else {

                            // Every other flag is drawn as unpaid: the first step gets the caution
                            // icon and a #f94d4d line, the other steps stay unchecked, and no end
                            // time is shown.
                            order_status_progress_1.setEndLineColor(Color.parseColor("#f94d4d"), 1)
                            order_status_progress_1.setMarker(resources.getDrawable(R.mipmap.icon_caution));
                            order_status_progress_2.setMarker(resources.getDrawable(R.mipmap.icon_uncheck));
                            order_status_progress_2.setStartLineColor(Color.parseColor("#dddddd"), 0)
                            order_status_progress_2.setEndLineColor(Color.parseColor("#dddddd"), 0)
                            order_status_progress_3.setStartLineColor(Color.parseColor("#dddddd"), 2)
                            order_status_progress_3.setMarker(resources.getDrawable(R.mipmap.icon_uncheck));

                            tv_tips.text = """在支付时限内，我们没有收到您的款项
                                    |
                                    |如您对此订单有任何疑问，请联系客服处理""".trimMargin()

                            tv_wait_pay_time.text = order!!.beginDate!!.substringAfter("-").toString()

                        }
                    }
                }

                // These three fields are filled for every flag, after the branch.
                tv_account_name.text = order!!.title
                tv_wash_code_proportion_number.text = order!!.referenceId
                tv_time.text = order!!.createDate
            }
        }
    }

    override fun initListener() {

    }

    companion object {
        @JvmStatic
        fun newInstance(orderJson: String): RechargeDetailFragment {
            val fragment = RechargeDetailFragment()
            val args = Bundle()
            args.putString(UserSession.orderDetailKey, orderJson)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Sends the login name and the order's referenceId and type as a RemainOrderRequest. Only the
     * flag 0 and 1 buttons call this, and those listeners exist only once order is set.
     */
    private fun fetchRemainOrder() {
        val request = RemainOrderRequest()
        request.loginName = UserSession.getLoginName()
        request.referenceId = order?.referenceId
        request.type = order?.type

        // bindUntilEvent disposes the request when the fragment reaches DESTROY, so a late
        // response does not run these callbacks on a destroyed fragment. The result splits three
        // ways: businessFail shows the server's head.errMsg in a dialog, businessSuccess shows a
        // fixed confirmation string in the same dialog type, and failure shows the error message
        // as a toast.
        ApiClient.instance.service
                .queryRemainOrders(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this@RechargeDetailFragment, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<RemainOrderResponse>(activity!!, true) {
                    override fun businessFail(data: RemainOrderResponse) {
                        val dialog = showDialog(2)

                        // The title is set inside the ready callback rather than right after
                        // show(), so it waits until the dialog reports ready and titleView can be
                        // reached.
                        dialog.setReadyCallback(object : CommonDialog.ReadyCallback {
                            override fun onReady() {
                                dialog.titleView?.setText(data.head.errMsg)
                            }
                        })
                    }

                    override fun businessSuccess(data: RemainOrderResponse) {
                        val dialog = showDialog(2)
                        dialog.setReadyCallback(object : CommonDialog.ReadyCallback{
                            override fun onReady() {
                                dialog.titleView?.setText(R.string.customer_service_activity_make_sure_tip)
                            }

                        })
                    }

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                        Toast.makeText(this@RechargeDetailFragment.context, apiErrorModel.message, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Passes the type to the dialog through its arguments under "type" and shows it under the tag
     * "dialog". It returns as soon as show() has queued the fragment transaction, before the
     * dialog exists on screen, which is why callers set the title through setReadyCallback.
     */
    private fun showDialog(type: Int): CommonDialog {
        val dlgArg = Bundle()
        dlgArg.putInt("type", type)
        val dialog = CommonDialog()
        dialog.arguments = dlgArg
        dialog.show(activity?.supportFragmentManager, "dialog")
        return dialog
    }



}
