/*
 * The views of layout fragment_with_draw_detail that its fragment reaches by id, as the kotlin-android-extensions
 * plugin (no longer run) made them.
 */
package kotlinx.android.synthetic.main.fragment_with_draw_detail

import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.TextView
import com.github.vipulasri.timelineview.TimelineView
import com.quavitec.read.a03.R

/**
 * Every getter here runs findViewById on the fragment's current view at each read, so a caller
 * that touches one view many times can keep it in a local. view!! throws once the view is gone.
 */
val Fragment.tv_order_amount: TextView get() = view!!.findViewById(R.id.tv_order_amount)
val Fragment.tv_order_tips: TextView get() = view!!.findViewById(R.id.tv_order_tips)
val Fragment.tv_progress: TextView get() = view!!.findViewById(R.id.tv_progress)
val Fragment.tv_wait_pay: TextView get() = view!!.findViewById(R.id.tv_wait_pay)
val Fragment.tv_wait_pay_time: TextView get() = view!!.findViewById(R.id.tv_wait_pay_time)
val Fragment.tv_detail_deal: TextView get() = view!!.findViewById(R.id.tv_detail_deal)
val Fragment.tv_pay_success: TextView get() = view!!.findViewById(R.id.tv_pay_success)
val Fragment.tv_pay_success_time: TextView get() = view!!.findViewById(R.id.tv_pay_success_time)
val Fragment.tv_tips: TextView get() = view!!.findViewById(R.id.tv_tips)
val Fragment.tv_account_name: TextView get() = view!!.findViewById(R.id.tv_account_name)
val Fragment.tv_wash_code_proportion_number: TextView get() = view!!.findViewById(R.id.tv_wash_code_proportion_number)
val Fragment.tv_time: TextView get() = view!!.findViewById(R.id.tv_time)
/**
 * The three progress steps have separate ids rather than an indexed list, so code that updates the
 * steps must name each getter in turn.
 */
val Fragment.order_status_progress_1: TimelineView get() = view!!.findViewById(R.id.order_status_progress_1)
val Fragment.order_status_progress_2: TimelineView get() = view!!.findViewById(R.id.order_status_progress_2)
val Fragment.order_status_progress_3: TimelineView get() = view!!.findViewById(R.id.order_status_progress_3)
val Fragment.tv_withdraw_bank: TextView get() = view!!.findViewById(R.id.tv_withdraw_bank)
val Fragment.iv_withdraw_bank: ImageView get() = view!!.findViewById(R.id.iv_withdraw_bank)
