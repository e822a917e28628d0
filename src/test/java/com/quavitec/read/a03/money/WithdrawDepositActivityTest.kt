/*
 * Tests WithdrawDepositActivity. A card added through the API appears as a radio choice, and the
 * confirmation popup can be cancelled. A withdrawal is refused at zero balance or above the
 * balance and is otherwise taken off it. The balance is set with Platform.setBalance and read
 * again after pause and resume.
 */
package com.quavitec.read.a03.money

import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.WithdrawDepositActivity
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.data.request.CreateBankRequest
import com.quavitec.read.a03.money.MoneyTestKit.waitFor
import com.quavitec.read.a03.money.MoneyTestKit.waitForToast
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.view.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** Job 5 (the account tab's 提款 leads here; MyFragment has not landed, so the test opens the screen). */
@RunWith(RobolectricTestRunner::class)
class WithdrawDepositActivityTest {

    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /**
     * Submitting only opens the confirmation popup; withdraw goes on to confirm it.
     */
    private fun ask(screen: WithdrawDepositActivity, amount: String) {
        screen.findViewById<EditText>(R.id.et_withdraw_amount).setText(amount)
        screen.findViewById<TextView>(R.id.tv_withdraw_submit).performClick()
    }

    private fun withdraw(screen: WithdrawDepositActivity, amount: String) {
        ask(screen, amount)
        popup().contentView.findViewById<TextView>(R.id.tv_pop_confirm).performClick()
    }

    @Test
    fun withdrawalTakesWhatTheServerAllowsToTheChosenCard() {
        val user = MoneyTestKit.signIn()
        // blockingFirst waits for the call's first result, so the card exists before the screen
        // loads its list.
        ApiClient.instance.service.createBankAccount(CreateBankRequest().apply {
            accountName = "张三"; accountNo = "6222021234567890"; accountType = "借记卡"; bankName = "工商银行"
        }).blockingFirst()
        val controller = Robolectric.buildActivity(WithdrawDepositActivity::class.java).setup()
        val screen = controller.get()
        waitFor("the card") { screen.findViewById<RadioGroup>(R.id.rg_cards).childCount == 1 }
        // The label is the bank name and the last four digits of the account number,
        // 6222021234567890 giving 7890.
        assertEquals("工商银行 (7890)", (screen.findViewById<RadioGroup>(R.id.rg_cards).getChildAt(0) as TextView).text)

        ask(screen, "100")
        assertEquals("¥100.00 → 工商银行 (7890)", popup().contentView.findViewById<TextView>(R.id.tv_pop_content).text)
        popup().contentView.findViewById<TextView>(R.id.tv_pop_cancel).performClick()
        assertFalse(popup().isShowing)

        withdraw(screen, "100")
        waitForToast("账户余额为0，无法提款")

        Platform.setBalance(user.loginName, BigDecimal("500"))
        // Pause and resume are what make the screen read the 500 balance again.
        controller.pause().resume()
        val balance = screen.findViewById<TextView>(R.id.tv_withdraw_balance)
        waitFor("the balance") { balance.text == "¥500.00" }
        withdraw(screen, "800")
        waitForToast("提款金额超出可提余额")

        withdraw(screen, "120")
        waitFor("the submitted notice") { screen.supportFragmentManager.findFragmentByTag("dialog") is CommonDialog }
        // 500 minus 120 leaves 380.00, both on screen and in the account, and the amount field is
        // emptied for the next request.
        waitFor("the new balance") { balance.text == "¥380.00" }
        assertEquals(BigDecimal("380.00"), user.balance)
        assertEquals("", screen.findViewById<EditText>(R.id.et_withdraw_amount).text.toString())
    }
}
