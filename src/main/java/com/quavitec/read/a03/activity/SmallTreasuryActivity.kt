package com.quavitec.read.a03.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.data.request.GetBalanceRequest
import com.quavitec.read.a03.data.request.OrderRecordRequest
import com.quavitec.read.a03.data.request.TransferInMinAmtRequest
import com.quavitec.read.a03.data.request.YebInterestStatisRequest
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.ToastUtils
import java.math.BigDecimal

/**
 * Small treasury: its amount and the balance, the interest (yesterday's and in total) and its log;
 * the amount typed in moves from the balance into the treasury (at least the platform's minimum)
 * or back out.
 */
class SmallTreasuryActivity : AppCompatActivity() {
    private var minAmount: BigDecimal = BigDecimal.ZERO
    private lateinit var input: EditText
    private lateinit var logs: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_small_treasury)
        titleBar(R.string.friends_title_treasury)
        input = findViewById(R.id.et_treasury_amount)
        logs = findViewById(R.id.rv_treasury_logs)
        logs.layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.tv_treasury_in).setOnClickListener { move(true) }
        findViewById<View>(R.id.tv_treasury_out).setOnClickListener { move(false) }
        load()
    }

    private fun load() {
        val service = ApiClient.instance.service
        callPlatform(service.getBalance(GetBalanceRequest())) {
            findViewById<TextView>(R.id.tv_treasury_amount).text = AmountFormatter.formatAmount(it.body?.yebAmount)
            findViewById<TextView>(R.id.tv_treasury_balance).text =
                getString(R.string.friends_balance, AmountFormatter.formatAmount(it.body?.balance))
        }
        callPlatform(service.queryTransferInMinAmt(TransferInMinAmtRequest())) {
            minAmount = it.body?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            input.hint = getString(R.string.friends_treasury_min, AmountFormatter.formatAmount(minAmount))
        }
        callPlatform(service.queryYebInterestStats(YebInterestStatisRequest())) { stats ->
            // timePiece 2: one day (yesterday); 1: a period (all so far).
            fun amountOf(piece: String) = AmountFormatter.formatAmount(stats.body?.firstOrNull { it.timePiece == piece }?.interestAmt)
            findViewById<TextView>(R.id.tv_treasury_interest).text =
                getString(R.string.friends_treasury_interest, amountOf("2"), amountOf("1"))
        }
        callPlatform(service.queryYebInterestLogs(OrderRecordRequest())) {
            logs.adapter = MoneyLogAdapter(it.body?.data.orEmpty())
        }
    }

    private fun move(into: Boolean) {
        val amount = input.text.toString().toBigDecimalOrNull()
        if (amount == null || amount.signum() <= 0) {
            ToastUtils.show(R.string.friends_amount_needed)
            return
        }
        if (into && amount < minAmount) {
            ToastUtils.show(getString(R.string.friends_treasury_below_min, AmountFormatter.formatAmount(minAmount)))
            return
        }
        val request = TransferInMinAmtRequest()
        request.amount = amount.toPlainString()
        val service = ApiClient.instance.service
        callPlatform(if (into) service.transferIn(request) else service.transferOut(request)) {
            ToastUtils.show(R.string.friends_treasury_done)
            input.setText("")
            load()
        }
    }
}
