/*
 * Shows the detail of a points-redemption order whose data arrives as a JSON string in the
 * fragment arguments. newInstance stores that JSON under the key from UserSession.getOrderKey(),
 * and initView later reads it back with the same key, parses it with Gson into an OderObject and
 * fills the layout. The three-step status timeline is always drawn fully completed, and the action
 * button always opens customer service, whatever the order's flag.
 */
package com.quavitec.read.a03.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.github.vipulasri.timelineview.TimelineView
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quavitec.read.a03.R
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.OderObject
import com.quavitec.read.a03.util.AmountFormatter

@NBSInstrumented
class PointDetailFragment : BaseFragment() {

    private var order: OderObject? = null

    override fun getContentViewId(): Int {
        return R.layout.fragment_point_detail
    }

    override fun initView() {
        // Nothing is populated when the argument is absent or empty, so the layout keeps its XML
        // defaults; Gson can also return null for JSON such as "null", which the order?.let guard
        // below skips.
        val orderStr = arguments?.getString(UserSession.getOrderKey())
        if (!TextUtils.isEmpty(orderStr)) {
            order = Gson().fromJson(orderStr, OderObject::class.java)
            order?.let {
                // The points value goes through AmountFormatter.formatIntegral, while the cash
                // value next to it is shown with plain toString.
                requireView().findViewById<TextView>(R.id.tv_order_amount).text = AmountFormatter.formatIntegral(it.integral).toString()
                requireView().findViewById<TextView>(R.id.tv_exchange_amount).text = it.integralCash.toString()
                requireView().findViewById<TextView>(R.id.tv_order_tips).text = "已兑换"
                requireView().findViewById<TextView>(R.id.tv_order_tips).setTextColor(resources.getColor(R.color.color_999999))

                requireView().findViewById<TextView>(R.id.tv_progress).text = resources.getString(R.string.order_detail_page_customer)
                // The click handler runs customer service against the host activity, so it is only
                // usable while the fragment is attached.
                requireView().findViewById<TextView>(R.id.tv_progress).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        AmountFormatter.openCustomerService(activity!!)
                    }

                })
                requireView().findViewById<TextView>(R.id.tv_pay_success).text = it.flagDesc
                // The second argument is the timeline line type handed to the library, matching
                // each marker's position: 1 for the first step, 0 for the middle step and 2 for
                // the last one, as used below.
                requireView().findViewById<TimelineView>(R.id.order_status_progress_1).setEndLineColor(Color.parseColor("#8095FF"), 1)
                requireView().findViewById<TimelineView>(R.id.order_status_progress_1).setMarker(resources.getDrawable(R.mipmap.icon_check))

                requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setMarker(resources.getDrawable(R.mipmap.icon_check))
                requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setStartLineColor(Color.parseColor("#8095FF"), 0)
                requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setEndLineColor(Color.parseColor("#8095FF"), 0)

                requireView().findViewById<TimelineView>(R.id.order_status_progress_3).setStartLineColor(Color.parseColor("#8095FF"), 2)
                requireView().findViewById<TimelineView>(R.id.order_status_progress_3).setMarker(resources.getDrawable(R.mipmap.icon_check))
                // The tips line is cleared so that no placeholder text from the layout stays
                // visible.
                requireView().findViewById<TextView>(R.id.tv_tips).text = ""

                requireView().findViewById<TextView>(R.id.tv_account_name).text = it.title
                requireView().findViewById<TextView>(R.id.tv_time).text = it.createDate

            }
        }

    }

    override fun initData() {
    }

    override fun initListener() {
    }

    companion object {

        @JvmStatic
        fun newInstance(orderJson: String) : PointDetailFragment {
            val fragment = PointDetailFragment()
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
