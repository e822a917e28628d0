/*
 * Drives TransferPresenter, which owns all requests and calls back into the TransferView members
 * here. The presenter is built once with a DefaultApiModel and returned from createPresenter.
 * initData asks for the balances and the account changes. showTransferSuccess and resetTransfer
 * both call initData again, so the figures shown follow each move.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.mvp.BaseMvpActivity
import com.quavitec.read.a03.activity.mvp.model.DefaultApiModel
import com.quavitec.read.a03.activity.mvp.presenter.BasePresenter
import com.quavitec.read.a03.activity.mvp.presenter.TransferPresenter
import com.quavitec.read.a03.activity.mvp.view.TransferView
import com.quavitec.read.a03.adapter.BalancesAdapter
import com.quavitec.read.a03.data.request.BQBanksRequest
import com.quavitec.read.a03.data.request.BalanceRequest
import com.quavitec.read.a03.data.request.ToGameRequest
import com.quavitec.read.a03.data.request.ToLocalRequest
import com.quavitec.read.a03.data.response.BQBanksResponse
import com.quavitec.read.a03.data.response.BalanceResponse
import com.quavitec.read.a03.data.response.ToGameResponse
import com.quavitec.read.a03.data.response.ToLocalResponse
import com.quavitec.read.a03.util.AmountFormatter

/**
 * Transfers between the wallet and the games through TransferPresenter: the wallet and each game
 * platform's balance (BalancesAdapter, in pairs), all of the wallet into the game (after a
 * confirmation popup) or all of the games back, and the last 30 days' account changes. The
 * presenter hands a server refusal to the update / showTo* members, which show its message.
 */
class TransferActivity : BaseMvpActivity<TransferView, DefaultApiModel>(), TransferView {
    /**
     * Held in a field so the click handlers can call it directly; createPresenter hands the same
     * instance to BaseMvpActivity.
     */
    private val transfer = TransferPresenter().apply { setModel(DefaultApiModel()) }

    override fun createPresenter(): BasePresenter<TransferView, DefaultApiModel> = transfer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer)
        findViewById<TextView>(R.id.tv_title_text).setText(R.string.money_transfer_title)
        findViewById<View>(R.id.back_button).setOnClickListener { finish() }
        // Two spans per row. The adapter is only set in showBalance, so the grid stays empty until
        // the balance arrives.
        findViewById<RecyclerView>(R.id.rv_balances).layoutManager = GridLayoutManager(this, 2)
        findViewById<View>(R.id.tv_to_game).setOnClickListener { askToGame() }
        // Moving the games back needs no confirmation, unlike askToGame.
        findViewById<View>(R.id.tv_to_local).setOnClickListener { transfer.requestToLocal(ToLocalRequest()) }
    }

    /** BaseMvpActivity runs this on every start. */
    override fun initData() {
        transfer.requestBalance(BalanceRequest())
        transfer.requestBqBanks(BQBanksRequest())
    }

    private fun askToGame() {
        val content = LayoutInflater.from(this).inflate(R.layout.pop_window_money_confirm, null)
        // The last argument makes the popup focusable, so it takes key input and can be dismissed
        // with back while it shows.
        val window = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        content.findViewById<TextView>(R.id.tv_pop_title).setText(R.string.money_transfer_to_game)
        content.findViewById<TextView>(R.id.tv_pop_content).setText(R.string.money_transfer_ask)
        content.findViewById<View>(R.id.tv_pop_cancel).setOnClickListener(TransferDismissListener(window))
        content.findViewById<View>(R.id.tv_pop_confirm).setOnClickListener {
            // Closed before the request goes out, so the popup cannot be confirmed again while the
            // request runs.
            window.dismiss()
            transfer.requestToGame(ToGameRequest())
        }
        window.showAtLocation(findViewById<View>(R.id.tv_to_game), Gravity.BOTTOM, 0, 0)
    }

    override fun showBalance(response: BalanceResponse) {
        findViewById<TextView>(R.id.tv_wallet_balance).text = AmountFormatter.formatCurrency(response.body.localBalance)
        findViewById<TextView>(R.id.tv_platform_total).text =
            getString(R.string.money_transfer_platforms) + " " + AmountFormatter.formatCurrency(response.body.platformTotalBalance)
        // A new adapter is built each time, so a reload replaces the whole grid.
        findViewById<RecyclerView>(R.id.rv_balances).adapter = BalancesAdapter(response.body.platformBalances)
    }

    override fun updateBalance(response: BalanceResponse) = showToast(response.head.errMsg.orEmpty())

    override fun showTransferSuccess() {
        showToast(getString(R.string.money_transfer_done))
        // Reloads the balances and the account changes so the wallet and game figures reflect the
        // transfer.
        initData()
    }

    override fun showToGame(response: ToGameResponse) = showToast(response.head.errMsg.orEmpty())

    override fun resetTransfer() {
        showToast(getString(R.string.money_transfer_back_done))
        initData()
    }

    override fun showToLocal(response: ToLocalResponse) = showToast(response.head.errMsg.orEmpty())

    /** The account changes, newest first: title and amount. */
    override fun showBanks(response: BQBanksResponse) {
        val list = findViewById<LinearLayout>(R.id.ll_transfer_records)
        // Cleared first because initData runs again after each transfer; without this the rows
        // would pile up.
        list.removeAllViews()
        // A null list shows no rows.
        response.body.data.orEmpty().forEach {
            // Inflated against the list but not attached, so the row keeps the LinearLayout's
            // layout params when it is added.
            list.addView(LayoutInflater.from(this).inflate(R.layout.item_balance_rv, list, false).apply {
                findViewById<TextView>(R.id.item_balance_name).text = it.title
                findViewById<TextView>(R.id.item_balance_number).text = AmountFormatter.formatAmount(it.amount)
            })
        }
    }

    override fun updateBanks(response: BQBanksResponse) = showToast(response.head.errMsg.orEmpty())

    /**
     * The loading state maps onto the base activity's dialog helpers.
     */
    override fun showLoading() = showLoadingDialog()

    override fun hideLoading() = dismissDialog()
}
