/*
 * Builds a header view from one GetAssistantResponse.Capital, inflating its layout into this
 * ConstraintLayout during construction. When txtFlag is present, the order's amount, type, time
 * and status are filled in; when it is null, the order block is hidden instead. For an order, the
 * flag value picks how many of the three timeline steps are marked checked and which connecting
 * lines take which colour. Two accessors hand out text views from the header so that callers can
 * reach them after construction.
 */
package com.quavitec.read.a03.view

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.github.vipulasri.timelineview.TimelineView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.response.GetAssistantResponse
import com.quavitec.read.a03.util.AmountFormatter

class CustomerHelperHeadView(context: Context?, data: GetAssistantResponse.Capital) : ConstraintLayout(context) {

    /**
     * Declared before the init block, so it is already assigned when bindData inflates with it;
     * Kotlin runs property initialisers and init blocks in source order.
     */
    var mContext: Context? = context
    /**
     * Set by bindData during construction. Because inflate with attachToRoot true returns this
     * view itself, lookups on view and on this search the same tree.
     */
    lateinit var view: View

    init {
        bindData(data)
    }

    /**
     * Both accessors look the view up on each call and return null when the inflated layout has no
     * view with that id.
     */
    fun getMakeSureView(): TextView? {
        return view.findViewById(R.id.tv_make_sure)
    }

    fun getContactCustomerServiceView(): TextView? {
        return view.findViewById(R.id.tv_contact)
    }

    private fun bindData(capital: GetAssistantResponse.Capital) {
        view = LayoutInflater.from(mContext).inflate(R.layout.view_customer_service_head_view, this, true)
        // A null txtFlag means there is no order section to show: the block is hidden and the
        // timeline is left as inflated.
        if (capital.txtFlag != null) {
            // With a null credit, the amount view keeps whatever text the layout gives it.
            if (capital.credit != null) {
                view.findViewById<TextView>(R.id.tv_trader_amount).text = AmountFormatter.format(capital.credit!!)
            }

            view.findViewById<TextView>(R.id.tv_trader_type).text = capital.txtType
            view.findViewById<TextView>(R.id.tv_trader_time).text = capital.txtTime
            view.findViewById<TextView>(R.id.tv_trader_status).text = capital.txtFlag
            // Runs after the texts are set, and only when txtFlag is present.
            updateStatusTimeline(capital)
        } else {
            view.findViewById<ConstraintLayout>(R.id.cl_order).visibility = View.GONE
        }
    }

    // Colours the three progress steps according to the order flag
    private fun updateStatusTimeline(capital: GetAssistantResponse.Capital) {
        // Flags 0 to 4 are handled, and any other value leaves the timeline as inflated. Each
        // branch sets all three markers and the same four lines, so within these flags the outcome
        // does not depend on the layout's defaults.
        when (capital.flag) {
            // Only step 1 is checked: its end line takes #8095FF, while both of step 2's lines and
            // step 3's start line take #dddddd.
            0 -> {
                findViewById<TimelineView>(R.id.order_status_progress_1).setEndLineColor(Color.parseColor("#8095FF"),1)
                findViewById<TimelineView>(R.id.order_status_progress_1)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_check))
                findViewById<TimelineView>(R.id.order_status_progress_2)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_uncheck))
                findViewById<TimelineView>(R.id.order_status_progress_2).setStartLineColor(Color.parseColor("#dddddd"),0)
                findViewById<TimelineView>(R.id.order_status_progress_2).setEndLineColor(Color.parseColor("#dddddd"),0)
                findViewById<TimelineView>(R.id.order_status_progress_3).setStartLineColor(Color.parseColor("#dddddd"),2)
                findViewById<TimelineView>(R.id.order_status_progress_3)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_uncheck))
            }
            // Steps 1 and 2 are checked, and the lines into and out of step 2 take #8095FF; step 3
            // stays unchecked with a #dddddd start line.
            1 -> {
                findViewById<TimelineView>(R.id.order_status_progress_1).setEndLineColor(Color.parseColor("#8095FF"),1)
                findViewById<TimelineView>(R.id.order_status_progress_1)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_check))
                findViewById<TimelineView>(R.id.order_status_progress_2)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_check))
                findViewById<TimelineView>(R.id.order_status_progress_2).setStartLineColor(Color.parseColor("#8095FF"),0)
                findViewById<TimelineView>(R.id.order_status_progress_2).setEndLineColor(Color.parseColor("#8095FF"),0)
                findViewById<TimelineView>(R.id.order_status_progress_3).setStartLineColor(Color.parseColor("#dddddd"),2)
                findViewById<TimelineView>(R.id.order_status_progress_3)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_uncheck))
            }
            // From flag 2 on, all three steps are checked, every line takes #8095FF and
            // tv_pay_success shows txtFlag. Branches 3 and 4 repeat this exactly, so a change to
            // one of them has to be copied to the others.
            2 -> {
                findViewById<TimelineView>(R.id.order_status_progress_1).setEndLineColor(Color.parseColor("#8095FF"),1)
                findViewById<TimelineView>(R.id.order_status_progress_1)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_check))
                findViewById<TimelineView>(R.id.order_status_progress_2)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_check))
                findViewById<TimelineView>(R.id.order_status_progress_2).setStartLineColor(Color.parseColor("#8095FF"),0)
                findViewById<TimelineView>(R.id.order_status_progress_2).setEndLineColor(Color.parseColor("#8095FF"),0)
                findViewById<TimelineView>(R.id.order_status_progress_3).setStartLineColor(Color.parseColor("#8095FF"),2)
                findViewById<TimelineView>(R.id.order_status_progress_3)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_check))
                findViewById<TextView>(R.id.tv_pay_success).text = capital.txtFlag
            }
            3 -> {
                findViewById<TimelineView>(R.id.order_status_progress_1).setEndLineColor(Color.parseColor("#8095FF"),1)
                findViewById<TimelineView>(R.id.order_status_progress_1)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_check))
                findViewById<TimelineView>(R.id.order_status_progress_2)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_check))
                findViewById<TimelineView>(R.id.order_status_progress_2).setStartLineColor(Color.parseColor("#8095FF"),0)
                findViewById<TimelineView>(R.id.order_status_progress_2).setEndLineColor(Color.parseColor("#8095FF"),0)
                findViewById<TimelineView>(R.id.order_status_progress_3).setStartLineColor(Color.parseColor("#8095FF"),2)
                findViewById<TimelineView>(R.id.order_status_progress_3)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_check))
                findViewById<TextView>(R.id.tv_pay_success).text = capital.txtFlag
            }
            4 -> {
                findViewById<TimelineView>(R.id.order_status_progress_1).setEndLineColor(Color.parseColor("#8095FF"),1)
                findViewById<TimelineView>(R.id.order_status_progress_1)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_check))
                findViewById<TimelineView>(R.id.order_status_progress_2)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_check))
                findViewById<TimelineView>(R.id.order_status_progress_2).setStartLineColor(Color.parseColor("#8095FF"),0)
                findViewById<TimelineView>(R.id.order_status_progress_2).setEndLineColor(Color.parseColor("#8095FF"),0)
                findViewById<TimelineView>(R.id.order_status_progress_3).setStartLineColor(Color.parseColor("#8095FF"),2)
                findViewById<TimelineView>(R.id.order_status_progress_3)
                    .setMarker(resources.getDrawable(
                    R.mipmap.icon_check))
                findViewById<TextView>(R.id.tv_pay_success).text = capital.txtFlag
            }
        }
    }
}
