/*
 * Robolectric tests of the wash-code screen. A member's bets, the self-service switch and extra
 * platforms are seeded through FriendsEndpoints, the screen is opened, and halls are picked in a
 * popup grid. The tests then check the computed amount, the claim FriendsEndpoints records and the
 * customer-service notice dialog. The helpers build on each other: washerWithAllHallsAsked signs
 * in, seeds, opens the screen, dismisses the first-visit notice and calls
 * washAllHallsOfFirstPlatform, which uses pickHalls. The later tests start from that state.
 */
package com.quavitec.read.a03.friends

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.GridView
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.SuccessGetActivity
import com.quavitec.read.a03.activity.WashingCodeActivity
import com.quavitec.read.a03.database.WashCodeRecord
import com.quavitec.read.a03.friends.FriendsScreensSupport.fromAccountTab
import com.quavitec.read.a03.friends.FriendsScreensSupport.open
import com.quavitec.read.a03.friends.FriendsScreensSupport.settle
import com.quavitec.read.a03.friends.FriendsScreensSupport.shows
import com.quavitec.read.a03.friends.FriendsScreensSupport.signedIn
import com.quavitec.read.a03.friends.FriendsScreensSupport.tap
import com.quavitec.read.a03.standin.FriendsEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.crud.DataSupport
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class WashCodeTest {
    private val notice = "新注册会员，需联系客服为您开通自助洗码功能"

    /**
     * Takes the newest showing dialog whose window contains the notice, or null when there is
     * none.
     */
    private fun shownNotice() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && shows(it.window!!.decorView, notice) }

    private fun noticeShown() = shownNotice() != null

    private fun dismissNotice() {
        // Throws if no notice is showing. The assertion then proves the button really closes it.
        tap(shownNotice()!!.window!!.decorView, "暂不操作")
        assertFalse(noticeShown())
    }

    /** Opens the first platform's halls, picks "全部" and confirms: its wash-code amounts are computed. */
    private fun washAllHallsOfFirstPlatform(screen: WashingCodeActivity) {
        // The first platform row exists only after the screen's data has arrived and the list has
        // bound it.
        settle { screen.findViewById<View?>(R.id.tv_play_name) != null }
        assertTrue(shows(screen.window.decorView, "AG真人") && shows(screen.window.decorView, "PT电子"))
        pickHalls(screen) { it == "全部" }
        settle { screen.findViewById<TextView>(R.id.tv_wash_code_amount).text == "8.00" }
    }

    /** A member with self-service wash code and 1000 bet in AG baccarat, on the wash-code screen with all AG halls asked. */
    private fun washerWithAllHallsAsked(prefix: String): Pair<String, WashingCodeActivity> {
        val member = signedIn(prefix)
        FriendsEndpoints.addBets(member, "AGBAC", BigDecimal(1000))
        // Bets and the switch are set before the screen opens, since the tests expect the screen
        // to read them when it loads.
        FriendsEndpoints.enableWashCode(member)
        val screen = fromAccountTab<WashingCodeActivity>(R.id.ll_rebate)
        // Even an enabled member gets the notice on the first visit, as the main test asserts, so
        // it must go before halls can be picked.
        dismissNotice()
        washAllHallsOfFirstPlatform(screen)
        return member to screen
    }

    /** Opens the first platform's halls, checks the one whose name [which] accepts and confirms. */
    private fun pickHalls(screen: WashingCodeActivity, which: (CharSequence) -> Boolean) {
        screen.findViewById<View>(R.id.tv_xm_amount).performClick()
        val popup = shadowOf(FriendsScreensSupport.app).latestPopupWindow.contentView
        val grid = popup.findViewById<GridView>(R.id.lv_selections)
        // A GridView creates its item views only during layout, so it is measured and laid out at
        // 600 by 800 by hand. Only then can its children be searched; when no name matches, first
        // throws NoSuchElementException.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 600, 800)
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { which(it.findViewById<TextView>(R.id.tv_name).text) }
            .findViewById<View>(R.id.ctv_check).performClick()
        tap(popup, "确定")
    }

    @Test
    fun washCodeIsComputedAndClaimedAndNewMembersAreSentToCustomerService() {
        // A member with self-service wash code: 1000 bet in AG baccarat at 0.8 % washes 8.00.
        val member = signedIn("washer")
        FriendsEndpoints.addBets(member, "AGBAC", BigDecimal(1000))
        FriendsEndpoints.enableWashCode(member)
        val screen = fromAccountTab<WashingCodeActivity>(R.id.ll_rebate)
        assertTrue(noticeShown())
        // The first visit leaves exactly one LitePal row for this login name, with firstTime set
        // to 1. single also fails if more rows exist.
        assertEquals(1, DataSupport.where("loginName = ?", member).find(WashCodeRecord::class.java).single().firstTime)
        dismissNotice()
        washAllHallsOfFirstPlatform(screen)
        assertEquals("全部厅", screen.findViewById<TextView>(R.id.tv_xm_amount).text.toString())
        // The bet total is shown with a thousands separator.
        assertEquals("1,000.00", screen.findViewById<TextView>(R.id.total_bet_amount).text.toString())
        assertTrue(screen.findViewById<CheckBox>(R.id.cb_more_choose).isChecked)

        tap(screen.window.decorView, "立即领取")
        // A successful claim finishes the screen.
        settle { screen.isFinishing }
        val claim = FriendsEndpoints.claims.single { it.loginName == member }
        // The claim holds amounts per game code, here only AGBAC with 8.00.
        assertEquals(mapOf("AGBAC" to BigDecimal("8.00")), claim.detail)
        val result = shadowOf(screen).nextStartedActivity
        // The success screen is built from the intent the wash-code screen started, so it gets the
        // extras that screen put in.
        val success = open(SuccessGetActivity::class.java, result)
        assertTrue(shows(success.window.decorView, "洗码申请已提交"))
        assertEquals("成功", success.findViewById<TextView>(R.id.tv_success_message).text.toString())

        // A new member: the notice only on the first visit, and again when the claim is refused.
        val newcomer = signedIn("newcomer")
        // The newcomer's self-service switch is never enabled.
        FriendsEndpoints.addBets(newcomer, "AGBAC", BigDecimal(1000))
        open(WashingCodeActivity::class.java)
        assertTrue(noticeShown())
        dismissNotice()
        val again = open(WashingCodeActivity::class.java)
        assertFalse(noticeShown())
        washAllHallsOfFirstPlatform(again)
        tap(again.window.decorView, "立即领取")
        // The refused claim brings the notice back, and the screen stays open with no claim
        // recorded.
        settle { noticeShown() }
        assertFalse(again.isFinishing)
        assertTrue(FriendsEndpoints.claims.none { it.loginName == newcomer })
    }

    @Test
    fun aRowAskedAgainBelowTheThresholdNoLongerSendsItsEarlierHalls() {
        val (member, screen) = washerWithAllHallsAsked("rewash")
        // Asked again for the roulette hall alone, which has no bets: 0.00, below the threshold.
        pickHalls(screen) { it.startsWith("AG轮盘") }
        settle { screen.findViewById<TextView>(R.id.tv_wash_code_amount).text == "0.00" }
        assertFalse(screen.findViewById<CheckBox>(R.id.cb_more_choose).isEnabled)

        tap(screen.window.decorView, "立即领取")
        // Either ending is accepted here. What the test needs is the next line: no claim was sent
        // with the earlier halls.
        settle { screen.isFinishing || ShadowToast.getTextOfLatestToast() == "您没有足够的金额洗码" }
        assertTrue(FriendsEndpoints.claims.none { it.loginName == member })
    }

    @Test
    fun aRowScrolledInShowsNoneOfAnotherRowsPicks() {
        val more = (1..12).map { "电子$it" }
        // Twelve one-hall platforms make the list longer than the screen, so row holders get
        // recycled.
        more.forEach { FriendsEndpoints.washPlatforms[it] = listOf(Triple("${it}厅", "0.5%", "X$it")) }
        // washPlatforms is shared by all tests, so the added entries are removed in finally even
        // when an assertion fails.
        try {
            val (_, screen) = washerWithAllHallsAsked("scroll")
            val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
            val root = screen.window.decorView
            // The RecyclerView creates rows only once it is measured and laid out. Without this,
            // scrollBy would have no rows to move.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 480, 800)
            list.scrollBy(0, 800) // the first rows scroll out, their holders come back for the next ones
            // Position 0 is the row whose halls were picked. Requiring a position above 0 also
            // drops views with no adapter position, which report -1.
            val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildAdapterPosition(it) > 0 }
            assertTrue(rows.isNotEmpty())
            // Every other visible row, including those bound into recycled holders, must show the
            // default prompt and not the first row's picks.
            assertEquals(rows.map { "请选择洗码厅" }, rows.map { it.findViewById<TextView>(R.id.tv_xm_amount).text.toString() })
        } finally {
            more.forEach { FriendsEndpoints.washPlatforms.remove(it) }
        }
    }
}
