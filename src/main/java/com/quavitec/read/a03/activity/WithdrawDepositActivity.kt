/*
 * Loads the withdrawable balance and the bound accounts on every resume. The accounts are mirrored
 * into both the cards list and a RadioGroup whose button ids are list positions plus one. The
 * checked button and the typed amount become a CreatMPRequest after a confirmation popup. All
 * three requests last only until DESTROY, and each shows the server's errMsg or the error model's
 * message as a toast. A success clears the amount and reloads only the balance.
 */
package com.quavitec.read.a03.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.BankCardObj
import com.quavitec.read.a03.data.request.BalanceRequest
import com.quavitec.read.a03.data.request.CardManagerRequest
import com.quavitec.read.a03.data.request.CreatMPRequest
import com.quavitec.read.a03.data.response.BalanceResponse
import com.quavitec.read.a03.data.response.CardManagerResponse
import com.quavitec.read.a03.data.response.CreatWPResponse
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.ArgKeys
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.util.UserSession
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindUntilEvent

/**
 * Withdrawal: the withdrawable balance, the bound cards and wallets to pick from (or a way to bind
 * one), the amount, and a confirmation popup that sends createWithdrawRequest. What the server
 * refuses (a balance of 0, an amount past the balance) is shown as it words it; a request it takes
 * shows the "submitted" notice (CommonDialog type 8).
 */
class WithdrawDepositActivity : RxAppCompatActivity() {
    /**
     * Same order as the RadioGroup's buttons; askWithdraw finds the chosen account here by index.
     */
    private val cards = mutableListOf<BankCardObj>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw_deposit)
        findViewById<TextView>(R.id.tv_title_text).setText(R.string.money_withdraw_title)
        findViewById<View>(R.id.back_button).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_add_card).setOnClickListener { addCard("bank") }
        findViewById<View>(R.id.tv_add_wallet).setOnClickListener { addCard("bit") }
        findViewById<View>(R.id.tv_withdraw_submit).setOnClickListener { askWithdraw() }
    }

    /** Balance and cards again each time, so a card bound meanwhile is there. */
    override fun onResume() {
        super.onResume()
        loadBalance()
        loadCards()
    }

    /** Binding asks for the SMS code when the account has a phone to send it to. */
    private fun addCard(tag: String) {
        // An empty or missing bound phone gives 0, any other gives 1. The flag goes under ArgKeys'
        // type key, and tag is "bank" from the card button or "bit" from the wallet button.
        val sms = if (UserSession.getBindPhone().isNullOrEmpty()) 0 else 1
        startActivity(Intent(this, AddBankCardActivity::class.java).putExtra("tag", tag).putExtra(ArgKeys.keys.typeKey(), sms))
    }

    private fun loadBalance() {
        // bindUntilEvent ends the subscription at DESTROY, so a late response does not update a
        // destroyed screen.
        ApiClient.instance.service.fetchBalance(BalanceRequest())
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .subscribe(object : ApiSubscriber<BalanceResponse>(this, false) {
                override fun businessSuccess(data: BalanceResponse) {
                    findViewById<TextView>(R.id.tv_withdraw_balance).text = AmountFormatter.formatCurrency(data.body.withdrawBal)
                }

                override fun businessFail(data: BalanceResponse) = ToastUtils.show(data.head.errMsg)

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) = ToastUtils.show(apiErrorModel.message)
            })
    }

    private fun loadCards() {
        ApiClient.instance.service.queryAccounts(CardManagerRequest())
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .subscribe(object : ApiSubscriber<CardManagerResponse>(this, false) {
                override fun businessSuccess(data: CardManagerResponse) = showCards(data.body.accounts)

                override fun businessFail(data: CardManagerResponse) = ToastUtils.show(data.head.errMsg)

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) = ToastUtils.show(apiErrorModel.message)
            })
    }

    /** One choice per card or wallet, the first chosen. */
    private fun showCards(accounts: List<BankCardObj>) {
        // The list is replaced, not merged, so it stays in step with the buttons rebuilt below.
        cards.clear()
        cards.addAll(accounts)
        val group = findViewById<RadioGroup>(R.id.rg_cards)
        group.removeAllViews()
        accounts.forEachIndexed { i, card ->
            group.addView(RadioButton(this).apply {
                // Ids start at 1 so that checkedRadioButtonId minus one is the list index. With
                // nothing checked the id is -1, which gives index -2 and no card.
                id = i + 1
                // Shows the bank name and the last four characters of the account number. A null
                // number shows empty brackets, and a number shorter than four characters shows
                // whole.
                text = "${card.bankName} (${card.accountNo.orEmpty().takeLast(4)})"
            })
        }
        // With no accounts nothing is checked, and askWithdraw then refuses with
        // money_withdraw_no_card.
        if (accounts.isNotEmpty()) group.check(1)
    }

    private fun askWithdraw() {
        // The text is only trimmed, not parsed, so any non-empty entry reaches the popup and the
        // server.
        val amount = findViewById<EditText>(R.id.et_withdraw_amount).text.toString().trim()
        val checked = findViewById<RadioGroup>(R.id.rg_cards).checkedRadioButtonId
        // For example, with the second button checked the id is 2, which picks cards[1].
        val card = cards.getOrNull(checked - 1)
        // The account is checked before the amount, so with neither one given the no-card message
        // shows.
        if (card == null) return ToastUtils.show(R.string.money_withdraw_no_card)
        if (amount.isEmpty()) return ToastUtils.show(R.string.money_withdraw_no_amount)
        val content = LayoutInflater.from(this).inflate(R.layout.pop_window_money_confirm, null)
        val window = PopupWindow(content, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, true)
        content.findViewById<TextView>(R.id.tv_pop_title).setText(R.string.money_withdraw_confirm)
        content.findViewById<TextView>(R.id.tv_pop_content).text = "${AmountFormatter.formatCurrency(amount)} → ${card.bankName} (${card.accountNo.orEmpty().takeLast(4)})"
        content.findViewById<View>(R.id.tv_pop_cancel).setOnClickListener(WithdrawDepositDismissListener(window))
        content.findViewById<View>(R.id.tv_pop_confirm).setOnClickListener {
            window.dismiss()
            // The amount and card are the ones read when the popup opened; later edits to the
            // field do not change the request.
            withdraw(amount, card)
        }
        window.showAtLocation(findViewById<View>(R.id.tv_withdraw_submit), Gravity.BOTTOM, 0, 0)
    }

    private fun withdraw(amount: String, card: BankCardObj) {
        val request = CreatMPRequest()
        request.amount = amount
        request.accountId = card.accountId
        ApiClient.instance.service.createWithdrawRequest(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .subscribe(object : ApiSubscriber<CreatWPResponse>(this, true) {
                override fun businessSuccess(data: CreatWPResponse) {
                    // Cleared after success; only the balance is reloaded, and the card list stays
                    // as it was.
                    findViewById<EditText>(R.id.et_withdraw_amount).text = null
                    AmountFormatter.showDialog(supportFragmentManager, 8)
                    loadBalance()
                }

                override fun businessFail(data: CreatWPResponse) = ToastUtils.show(data.head.errMsg)

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) = ToastUtils.show(apiErrorModel.message)
            })
    }
}
