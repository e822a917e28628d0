/*
 * Runs QuickChargeChecker for a signed-in user with the main screen on tab 3 and checks how the
 * coin-scope ranges and the quick-charge switch decide the status it reports. check calls the
 * checker with a listener and waits until the listener is told. restore runs after each test: it
 * puts back the coinScope captured when the test instance was made and sets quickCharge to 1, as
 * MoneyEndpoints keeps both between tests.
 */
package com.quavitec.read.a03.money

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.mvp.presenter.QuickChargeChecker
import com.quavitec.read.a03.money.MoneyTestKit.waitFor
import com.quavitec.read.a03.standin.MoneyEndpoints
import com.quavitec.read.a03.util.UserSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job 9: the check the account tab runs for its 充值 / VIP快充 label (MyFragment has not landed, so
 * the test runs it on the main screen's 我的 tab as MyFragment would, and reads what it is told).
 */
@RunWith(RobolectricTestRunner::class)
class QuickChargeCheckerTest {
    /**
     * Captured when the instance is built, before the test changes it.
     */
    private val scope = MoneyEndpoints.coinScope

    @After
    fun restore() {
        MoneyEndpoints.coinScope = scope
        MoneyEndpoints.quickCharge = 1
    }

    private fun check(activity: Activity): Int {
        var told: Int? = null
        QuickChargeChecker.checkQuickChargeStatus(activity, object : QuickChargeChecker.ChargeStatusListener {
            override fun onStatus(status: Int) {
                told = status
            }
        })
        waitFor("the quick-charge status") { told != null }
        // The waitFor above ensures told has been set before it is returned.
        return told!!
    }

    @Test
    fun switchAndLevelRangesDecideTheStatus() {
        MoneyTestKit.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra(MainActivity.EXTRA_TAB, 3)).setup().get()
        // The tab's own user-info answer stores the account's levels: let it land before setting them.
        waitFor("the account's user info") { main.findViewById<TextView>(R.id.tv_nickname).text.toString() == UserSession.getLoginName() }
        // Star level 1 is outside "10,12" and gives 2; star 10 with deposit 1 gives 3; deposit 3
        // outside "1,2" gives 2 again.
        MoneyEndpoints.coinScope = """{"starLevel":"10,12","depositLevel":"1,2"}"""
        UserSession.setDepositLevel(1)
        UserSession.setStarLevel(1)
        assertEquals("star level 1 is not in \"10,12\"", 2, check(main))
        UserSession.setStarLevel(10)
        assertEquals(3, check(main))
        UserSession.setDepositLevel(3)
        assertEquals(2, check(main))

        // With the switch off the status is 0, whatever the levels.
        MoneyEndpoints.quickCharge = 0
        assertEquals(0, check(main))
    }
}
