/*
 * Shows the detail of a promotion order, built from JSON that newInstance stores in the arguments
 * and initView parses with Gson. The order's flag selects one of four layouts of a three-step
 * status timeline and decides what the bottom action button does. For flags 0 and 1 the button
 * sends a reminder through requestRemainOrder, whose response is reported in a CommonDialog built
 * by showDialog. Any other flag makes the button open customer service. The parsed order is kept
 * in a field so the reminder request can later read its referenceId and type.
 */
package com.quavitec.read.a03.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.github.vipulasri.timelineview.TimelineView
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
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
import java.math.BigDecimal

@NBSInstrumented
class PromoDetailFragment : BaseFragment() {

    /**
     * Set only by initView; requestRemainOrder reads it, so a null here sends the reminder with a
     * null referenceId and type.
     */
    private var order: OderObject? = null

    override fun getContentViewId(): Int {
        return R.layout.fragment_detail_promo
    }

    override fun initView() {
        val orderStr = arguments?.getString(UserSession.getOrderKey())
        // An absent or empty argument leaves the layout untouched, and the order?.let guard also
        // skips a null parse result.
        if (!TextUtils.isEmpty(orderStr)) {
            order = Gson().fromJson(orderStr, OderObject::class.java)
            order?.let {
                // ROUND_DOWN truncates toward zero to two decimals before the currency sign is
                // prefixed: 12.349 becomes "¥12.34", 12.3 becomes "¥12.30" and -1.239 becomes
                // "¥-1.23".
                requireView().findViewById<TextView>(R.id.tv_order_amount).text = "¥" + it.amount.setScale(2, BigDecimal.ROUND_DOWN)
                requireView().findViewById<TextView>(R.id.tv_order_tips).text = it.flagDesc.toString()
                // Flag 0: only the first step is marked done, the connecting lines after it are
                // drawn in the grey colour, and the status text goes into tv_wait_pay. The button
                // sends a reminder.
                if (it.flag == 0) {
                    requireView().findViewById<TextView>(R.id.tv_order_tips).setTextColor(resources.getColor(R.color.color_f94d4d))

                    requireView().findViewById<TextView>(R.id.tv_progress).text = resources.getString(R.string.order_detail_page_try_remind)
                    requireView().findViewById<TextView>(R.id.tv_progress).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            //交易提醒
                            requestRemainOrder()
                        }
                    })
                    // Second argument is the library's line type for each position: 1 for the
                    // first marker, 0 for the middle one and 2 for the last.
                    requireView().findViewById<TimelineView>(R.id.order_status_progress_1).setEndLineColor(Color.parseColor("#8095FF"), 1)
                    requireView().findViewById<TimelineView>(R.id.order_status_progress_1).setMarker(resources.getDrawable(R.mipmap.icon_check))

                    requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                    requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setStartLineColor(Color.parseColor("#dddddd"), 0)
                    requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setEndLineColor(Color.parseColor("#dddddd"), 0)

                    requireView().findViewById<TimelineView>(R.id.order_status_progress_3).setStartLineColor(Color.parseColor("#dddddd"), 2)
                    requireView().findViewById<TimelineView>(R.id.order_status_progress_3).setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                    requireView().findViewById<TextView>(R.id.tv_wait_pay).text = it.flagDesc
                    requireView().findViewById<TextView>(R.id.tv_tips).text = ""

                } else if (it.flag == 1) {
                    requireView().findViewById<TextView>(R.id.tv_order_tips).setTextColor(resources.getColor(R.color.color_f94d4d))

                    requireView().findViewById<TextView>(R.id.tv_progress).text = resources.getString(R.string.order_detail_page_try_remind)
                    requireView().findViewById<TextView>(R.id.tv_progress).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            //交易提醒
                            requestRemainOrder()
                        }
                    })
                    requireView().findViewById<TimelineView>(R.id.order_status_progress_1).setEndLineColor(Color.parseColor("#8095FF"), 1)
                    requireView().findViewById<TimelineView>(R.id.order_status_progress_1).setMarker(resources.getDrawable(R.mipmap.icon_check))

                    requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setMarker(resources.getDrawable(R.mipmap.icon_check))
                    requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setStartLineColor(Color.parseColor("#8095FF"), 0)
                    requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setEndLineColor(Color.parseColor("#8095FF"), 0)

                    requireView().findViewById<TimelineView>(R.id.order_status_progress_3).setStartLineColor(Color.parseColor("#dddddd"), 2)
                    requireView().findViewById<TimelineView>(R.id.order_status_progress_3).setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                    requireView().findViewById<TextView>(R.id.tv_detail_deal).text = it.flagDesc
                    requireView().findViewById<TextView>(R.id.tv_tips).text = ""

                } else {
                    requireView().findViewById<TextView>(R.id.tv_order_tips).setTextColor(resources.getColor(R.color.color_999999))

                    requireView().findViewById<TextView>(R.id.tv_progress).text = resources.getString(R.string.order_detail_page_customer)
                    requireView().findViewById<TextView>(R.id.tv_progress).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            AmountFormatter.openCustomerService(activity!!)
                        }
                    })
                    requireView().findViewById<TextView>(R.id.tv_pay_success).text = it.flagDesc

                    // Flag 2 draws all three steps as completed, the same timeline as the points
                    // detail screen.
                    if (it.flag == 2) {
                        requireView().findViewById<TimelineView>(R.id.order_status_progress_1).setEndLineColor(Color.parseColor("#8095FF"), 1)
                        requireView().findViewById<TimelineView>(R.id.order_status_progress_1).setMarker(resources.getDrawable(R.mipmap.icon_check))

                        requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setMarker(resources.getDrawable(R.mipmap.icon_check))
                        requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setStartLineColor(Color.parseColor("#8095FF"), 0)
                        requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setEndLineColor(Color.parseColor("#8095FF"), 0)

                        requireView().findViewById<TimelineView>(R.id.order_status_progress_3).setStartLineColor(Color.parseColor("#8095FF"), 2)
                        requireView().findViewById<TimelineView>(R.id.order_status_progress_3).setMarker(resources.getDrawable(R.mipmap.icon_check))
                        requireView().findViewById<TextView>(R.id.tv_tips).text = ""

                    } else {
                        requireView().findViewById<TimelineView>(R.id.order_status_progress_1).setEndLineColor(Color.parseColor("#f94d4d"), 1)
                        requireView().findViewById<TimelineView>(R.id.order_status_progress_1).setMarker(resources.getDrawable(R.mipmap.icon_caution))

                        requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                        requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setStartLineColor(Color.parseColor("#dddddd"), 0)
                        requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setEndLineColor(Color.parseColor("#dddddd"), 0)

                        requireView().findViewById<TimelineView>(R.id.order_status_progress_3).setStartLineColor(Color.parseColor("#dddddd"), 2)
                        requireView().findViewById<TimelineView>(R.id.order_status_progress_3).setMarker(resources.getDrawable(R.mipmap.icon_uncheck))
                        requireView().findViewById<TextView>(R.id.tv_tips).text = ""
                    }
                }

                // These fields are filled the same way for every flag, after the branch.
                requireView().findViewById<TextView>(R.id.tv_account_name).text = it.title
                requireView().findViewById<TextView>(R.id.tv_wash_code_proportion_number).text = it.referenceId
                requireView().findViewById<TextView>(R.id.tv_time).text = it.createDate

            }
        }

    }

    /**
     * Sends a reminder for this order, identified by the current login name plus the stored
     * order's referenceId and type.
     */
    private fun requestRemainOrder () {
        val request = RemainOrderRequest()
        request.loginName = UserSession.getLoginName()
        request.referenceId = order?.referenceId
        request.type= order?.type

        ApiClient.instance.service.queryRemainOrders(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<RemainOrderResponse>(activity!!, true) {
                // Business failure still opens the dialog of type 2, titled with the server's
                // error message from the response head.
                override fun businessFail(data: RemainOrderResponse) {
                    val dialog = showDialog(2)
                    // show only schedules the dialog, so the title view may not exist yet; the
                    // text is applied in the ready callback once the dialog signals it is ready,
                    // and titleView?. skips it if that view is still null.
                    dialog.setReadyCallback(object : CommonDialog.ReadyCallback {
                        override fun onReady() {
                            dialog.titleView?.text = data.head.errMsg
                        }
                    })
                }

                // On success the same type-2 dialog is shown, titled with a fixed confirmation
                // string instead of server text.
                override fun businessSuccess(data: RemainOrderResponse) {
                    val dialog = showDialog(2)
                    dialog.setReadyCallback(object : CommonDialog.ReadyCallback {
                        override fun onReady() {
                            dialog.titleView?.setText(R.string.customer_service_activity_make_sure_tip)
                        }
                    })
                }

                // Network or transport failures get a short toast with the error model's message
                // and no dialog.
                override fun failure(errorCode: Int, apiErrorModel: ApiErrorModel) {
                    Toast.makeText(context, apiErrorModel.message, Toast.LENGTH_SHORT).show()
                }

            })

    }


    override fun initData() {
    }

    override fun initListener() {
    }

    /**
     * Creates a CommonDialog with type passed in its arguments under "type" and shows it with the
     * tag "dialog" on the host activity's fragment manager. The dialog is returned before it is on
     * screen, so callers must use its ready callback to change its views.
     */
    private fun showDialog(type: Int): CommonDialog {
        val dialog = CommonDialog()
        val arguments = Bundle()
        arguments.putInt("type", type)
        dialog.setArguments(arguments)
        dialog.show(activity?.getSupportFragmentManager(), "dialog")
        return dialog
    }

    companion object {

        @JvmStatic
        fun newInstance(orderJson: String) : PromoDetailFragment {
            val fragment = PromoDetailFragment()
            val bundle = Bundle()
            bundle.putString(UserSession.getOrderKey(), orderJson)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
