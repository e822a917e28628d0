/*
 * Shows the detail of one order that arrives as JSON in the fragment arguments, parsed with Gson
 * into an OderObject. newInstance stores that JSON under UserSession.getOrderDetailKey(), and
 * initView reads it back under the same key. initView fills the amount, reference, time and fixed
 * labels, and draws all three timeline steps as checked. The customer-service link is wired both
 * in initView, only when an order is present, and unconditionally in initListener. Both methods
 * use view!!, which is non-null only after onCreateView has returned.
 */
package com.quavitec.read.a03.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.vipulasri.timelineview.TimelineView
import com.google.gson.Gson
import com.quavitec.read.a03.R
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.OderObject
import com.quavitec.read.a03.util.AmountFormatter
import java.math.BigDecimal

class SmallTreasuryFragment : BaseFragment() {

    /**
     * Stays null when the argument is missing or empty; nothing is then filled in.
     */
    private var order: OderObject? = null
    override fun getContentViewId() = R.layout.fragment_small_treasury
    override fun initView() {
        // A missing or empty JSON string skips all population and leaves the layout's own
        // defaults.
        arguments?.getString(UserSession.getOrderDetailKey())?.takeIf {
            !TextUtils.isEmpty(it)
        }?.let {
            with(Gson()) {
                order = fromJson(it, OderObject::class.java)
            }
            order?.run {
                view!!.findViewById<TextView>(R.id.tv_order_amount)
                    .text = AmountFormatter.formatAmount(afterAmount.setScale(2, BigDecimal.ROUND_DOWN))
                    .toString()

                // These labels are fixed text, not values taken from the order.
                view!!.findViewById<TextView>(R.id.tv_order_tips)
                    .text = "交易成功"
                view!!.findViewById<TextView>(R.id.tv_wash_code_proportion_number)
                    .text = refrenceId
                view!!.findViewById<TextView>(R.id.tv_time)
                    .text = createdTime
                view!!.findViewById<TextView>(R.id.tv_account_name)
                    .text = "小金库产生利息"
                view!!.findViewById<TextView>(R.id.tv_progress).text =
                    resources.getString(R.string.order_detail_page_customer)
                // Same action as in initListener; setting it again simply replaces the earlier
                // listener.
                view!!.findViewById<TextView>(R.id.tv_progress).setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        AmountFormatter.openCustomerService(activity!!)
                    }

                })
                // All three markers get the check icon and the connecting lines share one colour,
                // so the progress always shows as complete whatever the order holds.
                view!!.findViewById<TimelineView>(R.id.order_status_progress_1)
                    .setEndLineColor(Color.parseColor("#8095FF"), 1)
                view!!.findViewById<TimelineView>(R.id.order_status_progress_1)
                    .setMarker(resources.getDrawable(R.mipmap.icon_check))
                view!!.findViewById<TimelineView>(R.id.order_status_progress_2)
                    .setMarker(resources.getDrawable(R.mipmap.icon_check))
                view!!.findViewById<TimelineView>(R.id.order_status_progress_2)
                    .setStartLineColor(Color.parseColor("#8095FF"), 0)
                view!!.findViewById<TimelineView>(R.id.order_status_progress_2)
                    .setEndLineColor(Color.parseColor("#8095FF"), 0)
                view!!.findViewById<TimelineView>(R.id.order_status_progress_3)
                    .setStartLineColor(Color.parseColor("#8095FF"), 2)
                view!!.findViewById<TimelineView>(R.id.order_status_progress_3)
                    .setMarker(resources.getDrawable(R.mipmap.icon_check))

                // substringAfter drops everything up to and including the first '-', so "A-B-C"
                // becomes "B-C". A string with no '-' is shown whole.
                view!!.findViewById<TextView>(R.id.tv_pay_success_time).text =
                    createdTime.substringAfter("-")
            }
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        // Wired even when no order was parsed, so the customer-service link works on an empty page
        // too.
        view!!.findViewById<TextView>(R.id.tv_progress).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                AmountFormatter.openCustomerService(activity!!)
            }

        })
    }

    /**
     * Inflates the same layout that getContentViewId reports.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_small_treasury, container, false)
    }

    companion object {

        @JvmStatic
        fun newInstance(orderJson: String) = SmallTreasuryFragment().apply {
            arguments = Bundle().apply {
                putString(UserSession.getOrderDetailKey(), orderJson)
            }
        }
    }
}
