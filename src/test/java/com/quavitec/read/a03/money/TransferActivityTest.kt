/*
 * Tests TransferActivity as it moves the whole wallet balance into a game platform and back, and
 * lays out its two-column balance grid. Balances are set with Platform.setBalance while the screen
 * runs, and a lifecycle restart makes the screen read them again. waitFor and waitForToast poll
 * because results arrive asynchronously.
 */
package com.quavitec.read.a03.money

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.TransferActivity
import com.quavitec.read.a03.money.MoneyTestKit.waitFor
import com.quavitec.read.a03.money.MoneyTestKit.waitForToast
import com.quavitec.read.a03.standin.Platform
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** Job 6 through TransferPresenter and BalancesAdapter (opened as the account tab's 转账 would). */
@RunWith(RobolectricTestRunner::class)
class TransferActivityTest {

    private fun text(screen: TransferActivity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * findViewHolderForAdapterPosition only finds holders that are laid out, so the !! throws if
     * the list has not been laid out yet.
     */
    private fun balanceRow(screen: TransferActivity, position: Int): View =
        screen.findViewById<RecyclerView>(R.id.rv_balances).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * tv_to_game opens a confirmation PopupWindow; the latest one shown in the application is
     * found and confirmed.
     */
    private fun toGame(screen: TransferActivity) {
        screen.findViewById<View>(R.id.tv_to_game).performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_pop_confirm).performClick()
    }

    @Test
    fun theWholeWalletGoesIntoTheGameAndBack() {
        val user = MoneyTestKit.signIn()
        val controller = Robolectric.buildActivity(TransferActivity::class.java).setup()
        val screen = controller.get()
        waitFor("the balances") { text(screen, R.id.tv_wallet_balance) == "¥0.00" }
        toGame(screen)
        // At zero balance both directions are refused, each with its own toast.
        waitForToast("钱包余额为0，无法转账")
        screen.findViewById<View>(R.id.tv_to_local).performClick()
        waitForToast("游戏余额为0，无需转回")

        Platform.setBalance(user.loginName, BigDecimal("300"))
        // The pause, stop, start and resume cycle is what brings the new 300 into view.
        controller.pause().stop().start().resume()
        waitFor("the new balance") { text(screen, R.id.tv_wallet_balance) == "¥300.00" }
        toGame(screen)
        waitForToast("转入成功")
        waitFor("the game's balance") { text(screen, R.id.tv_platform_total) == "游戏余额 ¥300.00" }
        assertEquals("¥0.00", text(screen, R.id.tv_wallet_balance))
        // Position 1 is PT电子, per the pair test, and it now holds all 300.00.
        assertEquals("300.00", balanceRow(screen, 1).findViewById<TextView>(R.id.item_balance_number).text)
        val records = screen.findViewById<LinearLayout>(R.id.ll_transfer_records)
        fun latest() = records.getChildAt(0)?.findViewById<TextView>(R.id.item_balance_name)?.text
        // New changes are added at the top, so child 0 is the latest.
        waitFor("the transfer among the changes") { latest() == "转入PT电子" }

        screen.findViewById<View>(R.id.tv_to_local).performClick()
        waitForToast("已转回钱包")
        waitFor("the wallet again") { text(screen, R.id.tv_wallet_balance) == "¥300.00" }
        // compareTo ignores scale, so 300 matches whatever scale the balance carries, which equals
        // would not.
        assertEquals(0, BigDecimal(300).compareTo(user.balance))
        waitFor("the way back among the changes") { latest() == "PT电子转回钱包" }
    }

    @Test
    fun platformBalancesShowInPairs() {
        MoneyTestKit.signIn()
        val screen = Robolectric.buildActivity(TransferActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_balances)
        waitFor("the platforms") { list.adapter?.itemCount == 4 }
        // Measuring with zero specs (UNSPECIFIED) and laying out at 320 by 400 makes the holders
        // exist for balanceRow.
        list.measure(0, 0)
        list.layout(0, 0, 320, 400)
        // Three platforms, padded to two full pairs; the second of each pair draws the divider.
        assertEquals(listOf("AG真人", "PT电子", "体育", ""), (0..3).map { balanceRow(screen, it).findViewById<TextView>(R.id.item_balance_name).text.toString() })
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.VISIBLE), (0..3).map { balanceRow(screen, it).findViewById<View>(R.id.item_balance_line).visibility })
    }
}
