/*
 * Reads a platform code and a date range from the intent extras, asks the server for the first
 * page of up to 50 bet bills, and lists them. The request is bound to the DESTROY event, so an
 * answer that arrives after the screen has closed is dropped. A success hands the bills to
 * showBets. A refusal or a failed call only shows a toast and leaves the list empty.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.FindBetDetailsRequest
import com.quavitec.read.a03.data.response.FindBetDetailsResponse
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.ToastUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindUntilEvent

/** Bet record details (findBetDetails): the bills of a platform between extras beginDate and endDate. */
class BetRecordDetailsActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bet_record_details)
        findViewById<TextView>(R.id.tv_title_text).setText(R.string.money_bet_detail_title)
        findViewById<View>(R.id.back_button).setOnClickListener { finish() }
        val request = FindBetDetailsRequest()
        // A missing platformCodes extra leaves platformCodes null rather than an array holding a
        // null. A present one is sent as a one-element array.
        request.platformCodes = intent.getStringExtra("platformCodes")?.let { arrayOf(it) }
        request.beginDate = intent.getStringExtra("beginDate")
        request.endDate = intent.getStringExtra("endDate")
        // This screen only ever asks for page 1, so it shows at most 50 bills.
        request.pageNo = 1
        request.pageSize = 50
        ApiClient.instance.service.findBetDetails(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .subscribe(object : ApiSubscriber<FindBetDetailsResponse>(this, true) {
                // A null body or a null data list becomes an empty list, so showBets still runs
                // and the summary shows a count of 0.
                override fun businessSuccess(data: FindBetDetailsResponse) = showBets(data.body?.data.orEmpty())

                override fun businessFail(data: FindBetDetailsResponse) = ToastUtils.show(data.head.errMsg)

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) = ToastUtils.show(apiErrorModel.message)
            })
    }

    /** A row per bill: its number and time, the bet and the payout. */
    private fun showBets(bets: List<FindBetDetailsResponse.FindBetObject>) {
        // The summary is the first 10 characters of beginDate, which is the date part when it
        // starts with yyyy-MM-dd, then two spaces and the bill count. A missing beginDate leaves
        // only the spaces and the count.
        findViewById<TextView>(R.id.tv_bet_summary).text = "${intent.getStringExtra("beginDate").orEmpty().take(10)}  ${bets.size}"
        val list = findViewById<LinearLayout>(R.id.ll_bets)
        // Clearing first keeps rows from doubling if showBets runs again.
        list.removeAllViews()
        bets.forEach {
            // Inflating with attachToRoot false and then calling addView gives each row the
            // LinearLayout's layout params without adding it twice.
            list.addView(LayoutInflater.from(this).inflate(R.layout.item_tradding_record_view, list, false).apply {
                findViewById<TextView>(R.id.tv_type).text = "${it.gameType} ${it.billNo}"
                findViewById<TextView>(R.id.tv_time).text = it.billTime
                // tv_amount shows cusAccount and tv_status shows the payout, both passed through
                // AmountFormatter.formatAmount.
                findViewById<TextView>(R.id.tv_amount).text = AmountFormatter.formatAmount(it.cusAccount)
                findViewById<TextView>(R.id.tv_status).text = AmountFormatter.formatAmount(it.payoutAmount)
            })
        }
    }
}
