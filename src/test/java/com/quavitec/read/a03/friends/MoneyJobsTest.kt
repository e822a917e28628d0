/*
 * Robolectric tests of the account tab's money screens. Each test signs in a fresh account, seeds
 * its balance, points or log through Platform and FriendsEndpoints, opens the screen from the
 * account tab, then types, taps and settles until the shown values match. Where money moves, the
 * test also checks the balance Platform holds for the account, so a screen that only changed its
 * labels would not pass.
 */
package com.quavitec.read.a03.friends

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.quavitec.read.a03.R
import com.quavitec.read.a03.account.lastToast
import com.quavitec.read.a03.activity.AccountDetailsActivity
import com.quavitec.read.a03.activity.ChangeLimitActivity
import com.quavitec.read.a03.activity.PointExchangeActivity
import com.quavitec.read.a03.activity.SmallTreasuryActivity
import com.quavitec.read.a03.friends.FriendsScreensSupport.dragUp
import com.quavitec.read.a03.friends.FriendsScreensSupport.fromAccountTab
import com.quavitec.read.a03.friends.FriendsScreensSupport.open
import com.quavitec.read.a03.friends.FriendsScreensSupport.settle
import com.quavitec.read.a03.friends.FriendsScreensSupport.shows
import com.quavitec.read.a03.friends.FriendsScreensSupport.signedIn
import com.quavitec.read.a03.friends.FriendsScreensSupport.tap
import com.quavitec.read.a03.standin.Call
import com.quavitec.read.a03.standin.FriendsEndpoints
import com.quavitec.read.a03.standin.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class MoneyJobsTest {
    private fun text(screen: android.app.Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun pointsAreExchangedIntoTheBalance() {
        val me = signedIn("points")
        FriendsEndpoints.setPoints(me, 1234)
        val screen = fromAccountTab<PointExchangeActivity>(R.id.ll_exchange_point)
        // Both values load asynchronously, and a fresh account starts at 0.00.
        settle { text(screen, R.id.tv_point_count) == "1234" && text(screen, R.id.tv_point_balance) == "账户余额 0.00 元" }
        val input = screen.findViewById<EditText>(R.id.et_point_amount)
        input.setText("5000")
        tap(screen.window.decorView, "立即兑换")
        // 5000 exceeds the 1234 points, so the screen refuses with a toast. The later count of 234
        // shows this tap exchanged nothing.
        assertEquals("积分不足", lastToast())
        input.setText("1000")
        // The preview follows the input without a tap: 1000 points read as 100.00.
        assertEquals("可兑换 100.00 元", text(screen, R.id.tv_point_cash))
        tap(screen.window.decorView, "立即兑换")
        // 1234 − 1000 leaves 234 points, and the balance goes from 0.00 to 100.00.
        settle { text(screen, R.id.tv_point_count) == "234" && text(screen, R.id.tv_point_balance) == "账户余额 100.00 元" }
        assertEquals(BigDecimal("100.00"), Platform.account(me)!!.balance)
    }

    @Test
    fun moneyMovesIntoAndOutOfTheSmallTreasury() {
        val me = signedIn("treasury")
        Platform.setBalance(me, BigDecimal(500))
        val screen = fromAccountTab<SmallTreasuryActivity>(R.id.ll_small_treasury)
        val input = screen.findViewById<EditText>(R.id.et_treasury_amount)
        // The minimum hint and the balance both arrive from the server, so both are awaited before
        // typing.
        settle { input.hint == "最低转入 10.00 元" && text(screen, R.id.tv_treasury_balance) == "账户余额 500.00 元" }
        assertEquals("昨日收益 0.00　累计收益 0.00", text(screen, R.id.tv_treasury_interest))
        input.setText("5")
        tap(screen.window.decorView, "转入")
        // 5 is under the 10.00 minimum, so the screen refuses it with a toast.
        assertEquals("转入金额不能低于 10.00 元", lastToast())

        input.setText("200")
        tap(screen.window.decorView, "转入")
        // 200 moves out of the 500 balance, leaving 200.00 in the treasury and 300.00 in the
        // account.
        settle { text(screen, R.id.tv_treasury_amount) == "200.00" && text(screen, R.id.tv_treasury_balance) == "账户余额 300.00 元" }
        input.setText("50")
        tap(screen.window.decorView, "转出")
        // Taking 50 back leaves 150.00, and the log holds two rows: the move in and the move out.
        settle { text(screen, R.id.tv_treasury_amount) == "150.00" && screen.findViewById<RecyclerView>(R.id.rv_treasury_logs).adapter?.itemCount == 2 }
        assertTrue(shows(screen.findViewById(R.id.rv_treasury_logs), "-50.00"))
        input.setText("1000")
        tap(screen.window.decorView, "转出")
        settle { lastToast() == "小金库余额不足" }
        // 500 − 200 + 50 = 350, so the refused 1000 changed nothing. setScale(2) is needed because
        // BigDecimal.equals also compares scale.
        assertEquals(BigDecimal("350.00"), Platform.account(me)!!.balance.setScale(2))
    }

    @Test
    fun theBettingLimitIsShownAndChanged() {
        signedIn("limits")
        val screen = fromAccountTab<ChangeLimitActivity>(R.id.fragment_my_ll_change_limit)
        settle { text(screen, R.id.tv_limit_current) == "10-5000" }
        val options = screen.findViewById<RadioGroup>(R.id.rg_limits)
        assertEquals("10-5000", screen.findViewById<RadioButton>(options.checkedRadioButtonId).text.toString())
        (0 until options.childCount).map { options.getChildAt(it) as RadioButton }.first { it.text == "100-50000" }.performClick()
        tap(screen.window.decorView, "保存")
        // The current-limit label changes only once the save round trip ends.
        settle { text(screen, R.id.tv_limit_current) == "100-50000" }
        assertEquals("修改成功", lastToast())
    }

    @Test
    fun accountDetailsListTheCreditLogPageByPage() {
        val me = signedIn("details")
        Platform.setBalance(me, BigDecimal(1000))
        // Eleven earlier moves into the small treasury, each a line of the credit log.
        repeat(11) {
            // Calls the route handler directly rather than over HTTP, so the log exists before the
            // screen opens. The amounts run 10 to 20, 165 in all, which the 1000 balance covers.
            FriendsEndpoints.routes.getValue("yeb/transferIn")(Call("yeb/transferIn", JsonObject().apply {
                addProperty("loginName", me)
                addProperty("amount", (10 + it).toString())
            }))
        }
        val screen = fromAccountTab<AccountDetailsActivity>(R.id.ll_balance_num)
        val list = screen.findViewById<RecyclerView>(R.id.rv_account_details)
        // Ten rows although eleven exist, which leaves one row for the load-more page.
        settle { list.adapter?.itemCount == 10 }
        // -20.00, the last move, is on the first page, so the newest rows come first.
        assertTrue(shows(list, "转入小金库") && shows(list, "-20.00"))
        // Puts the list at its end before the pull-up gesture.
        list.scrollToPosition(9)
        settle()
        dragUp(screen.findViewById(R.id.srl_account_details))
        settle { list.adapter?.itemCount == 11 }

        // Signing in again replaces the session, so the new screen loads an account with no log at
        // all.
        signedIn("nodetails")
        val empty = open(AccountDetailsActivity::class.java)
        settle { empty.findViewById<View>(R.id.tv_account_details_empty).visibility == View.VISIBLE }
    }
}
