/*
 * Exchanges the user's points for cash at a fixed rate of 10 points to one yuan. load asks for the
 * point count and the balance in two independent calls; points holds the count for exchange's
 * checks. The input field shows a live cash preview computed with the same cashOf that the request
 * uses. After a successful exchange the input is cleared and load runs again to show the new count
 * and balance.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.data.request.ExchangePointRequest
import com.quavitec.read.a03.data.request.GetBalanceRequest
import com.quavitec.read.a03.data.request.QueryInfoRequest
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.ToastUtils
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Point exchange: the user's points (queryIntegralInfo) and balance; the points typed in are
 * exchanged for cash at [POINTS_PER_YUAN] (exchangePoints), then both are shown anew.
 */
class PointExchangeActivity : AppCompatActivity() {
    /**
     * 0 until queryIntegralInfo answers, so any exchange tried before that is refused as too few
     * points.
     */
    private var points = 0L
    private lateinit var input: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_point_exchange)
        titleBar(R.string.friends_title_points)
        findViewById<TextView>(R.id.tv_point_rate).text = getString(R.string.friends_points_rate, POINTS_PER_YUAN)
        input = findViewById(R.id.et_point_amount)
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Typing 25 previews 2.50; empty or non-numeric input gives null.
                val cash = s.toString().toLongOrNull()?.let { AmountFormatter.formatAmount(cashOf(it)) }
                // A null preview clears the cash text.
                findViewById<TextView>(R.id.tv_point_cash).text = cash?.let { getString(R.string.friends_points_cash, it) }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        findViewById<View>(R.id.tv_point_exchange).setOnClickListener { exchange() }
        load()
    }

    private fun load() {
        val service = ApiClient.instance.service
        // The two calls are independent, so either can answer first and update only its own view.
        callPlatform(service.queryIntegralInfo(QueryInfoRequest())) {
            points = it.body.integralCount
            findViewById<TextView>(R.id.tv_point_count).text = points.toString()
        }
        callPlatform(service.getBalance(GetBalanceRequest())) {
            findViewById<TextView>(R.id.tv_point_balance).text =
                getString(R.string.friends_balance, AmountFormatter.formatAmount(it.body?.balance))
        }
    }

    private fun exchange() {
        // Empty or non-numeric input gives null and is refused in the next step.
        val used = input.text.toString().toLongOrNull()
        when {
            used == null || used <= 0 -> ToastUtils.show(R.string.friends_points_hint)
            // Using more points than the last loaded count is refused locally, before any request.
            used > points -> ToastUtils.show(R.string.friends_points_short)
            else -> {
                val request = ExchangePointRequest()
                // 25 points is sent as "2.50", in plain notation with no exponent.
                request.integralCash = cashOf(used).toPlainString()
                // The count left after the exchange; with 100 points and 25 used, "75".
                request.redidueIntegral = (points - used).toString()
                callPlatform(ApiClient.instance.service.exchangePoints(request)) {
                    ToastUtils.show(R.string.friends_points_done)
                    input.setText("")
                    // Reloads both values, so the new count from the platform replaces the old one
                    // in points.
                    load()
                }
            }
        }
    }

    /**
     * Divides to two decimals rounding down, so no cash is promised beyond the points; 7 points
     * gives 0.70 and 123 gives 12.30.
     */
    private fun cashOf(points: Long): BigDecimal =
        BigDecimal(points).divide(BigDecimal(POINTS_PER_YUAN), 2, RoundingMode.DOWN)

    companion object {
        /** The platform's exchange rate: this many points make one yuan. */
        const val POINTS_PER_YUAN = 10
    }
}
