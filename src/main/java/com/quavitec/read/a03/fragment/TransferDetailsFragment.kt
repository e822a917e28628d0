/*
 * Shows the details of one transfer order. newInstance stores the order JSON in the arguments
 * under UserSession.orderKey(), and initView reads it back with the same key and parses it with
 * Gson into OderObject. initView then fills the amount, reference, time and source and destination
 * names, and marks a three-step timeline. Tapping tv_progress opens customer service through
 * AmountFormatter.contactService; both initView and initListener attach that listener.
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

/**
 * 转账详情界面
 */
class TransferDetailsFragment : BaseFragment() {

    /**
     * Holds the parsed order; it stays null until initView finds a non-empty argument, and only
     * initView reads it.
     */
    private var order: OderObject? = null

    companion object {

        @JvmStatic
        fun newInstance(orderJson: String) = TransferDetailsFragment().apply {
            arguments = Bundle().apply {
                putString(UserSession.orderKey(), orderJson)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_transfer_details, container, false)
    }

    override fun initView() {
        val orderJson = arguments?.getString(UserSession.orderKey())
        // If the argument is missing or empty, every view keeps its layout default and order stays
        // null.
        if (!TextUtils.isEmpty(orderJson)){
            this.order = Gson().fromJson(orderJson, OderObject::class.java)
            this.order?.let {
                // The amount is truncated to two decimals before formatting, not rounded, so
                // 12.349 shows as 12.34.
                requireView().findViewById<TextView>(R.id.tv_order_amount).text = AmountFormatter.formatAmount(it.amount.setScale(2, BigDecimal.ROUND_DOWN)).toString()
                requireView().findViewById<TextView>(R.id.tv_order_tips).text = "交易成功"
                requireView().findViewById<TextView>(R.id.tv_wash_code_proportion_number).text = it.referenceId
                requireView().findViewById<TextView>(R.id.tv_time).text = it.beginDate
                // With transCode 111601 the source is 本地余额 and the destination is 小金库, and 111602
                // is the reverse. Any other code leaves both names blank.
                requireView().findViewById<TextView>(R.id.tv_src_name).text = if (it.transCode == "111601") "本地余额" else if (it.transCode == "111602") "小金库" else ""
                requireView().findViewById<TextView>(R.id.tv_dest_name).text = if (it.transCode == "111601") "小金库" else if (it.transCode == "111602") "本地余额" else ""
                requireView().findViewById<TextView>(R.id.tv_progress).text = resources.getString(R.string.order_detail_page_customer)
                requireView().findViewById<TextView>(R.id.tv_progress).setOnClickListener(View.OnClickListener {
                    // activity!! needs the fragment to still be attached when the tap happens.
                    AmountFormatter.contactService(activity!!)
                })
                // Colours the lines joining the three timeline steps and gives every step the
                // check icon, so each step is shown as done whatever the order data says.
                requireView().findViewById<TimelineView>(R.id.order_status_progress_1).setEndLineColor(Color.parseColor("#8095FF"), 1)
                requireView().findViewById<TimelineView>(R.id.order_status_progress_1).setMarker(resources.getDrawable(R.mipmap.icon_check))
                requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setMarker(resources.getDrawable(R.mipmap.icon_check))
                requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setStartLineColor(Color.parseColor("#8095FF"), 0)
                requireView().findViewById<TimelineView>(R.id.order_status_progress_2).setEndLineColor(Color.parseColor("#8095FF"), 0)
                requireView().findViewById<TimelineView>(R.id.order_status_progress_3).setStartLineColor(Color.parseColor("#8095FF"), 2)
                requireView().findViewById<TimelineView>(R.id.order_status_progress_3).setMarker(resources.getDrawable(R.mipmap.icon_check))
                // Keeps only the text after the first dash, so "ab-cd" becomes "cd". A value with
                // no dash is shown whole.
                requireView().findViewById<TextView>(R.id.tv_pay_success_time).text = it.beginDate.substringAfter("-")
            }
        }
    }

    override fun initListener() {
        // Setting the listener again replaces the one attached in initView.
        requireView().findViewById<TextView>(R.id.tv_progress).setOnClickListener(View.OnClickListener {
            AmountFormatter.contactService(activity!!)
        })
    }

    override fun initData() {
    }

    /**
     * This returns the same layout that onCreateView inflates.
     */
    override fun getContentViewId(): Int {
        return R.layout.fragment_transfer_details
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
