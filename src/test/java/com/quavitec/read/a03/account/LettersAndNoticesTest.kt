/*
 * Tests for the message tab, tab 2. On LetterFragment's letter list they cover paging, the read
 * pop-up, pull to refresh, edit-mode deletion after a confirm dialog, a refused refresh, and ticks
 * surviving a rebind. On SystemNoticeFragment they check that a read notice is recorded in the
 * LitePal Notice table. Both lists are XRecyclerViews whose own header occupies adapter position
 * 0, so the row helper shifts every index by one. Letters are added through AccountEndpoints
 * before the main screen starts, and results are checked in both the adapter and the account's
 * records.
 */
package com.quavitec.read.a03.account

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.adapter.NoticeListAdapter
import com.quavitec.read.a03.database.Notice
import com.quavitec.read.a03.fragment.LetterFragment
import com.quavitec.read.a03.fragment.MessageFragment
import com.quavitec.read.a03.fragment.SystemNoticeFragment
import com.quavitec.read.a03.standin.AccountEndpoints
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.view.LoadErrorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.crud.DataSupport
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LettersAndNoticesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Assumes the list's adapter is the NoticeListAdapter; any other adapter fails with a cast
     * error.
     */
    private fun XRecyclerView.notices() = adapter as NoticeListAdapter

    /** Row [i] of the list (the list's own header row comes first). */
    private fun XRecyclerView.row(i: Int): View {
        // Scrolls first and then waits, because a row's view holder exists only once layout has
        // placed that row on screen.
        scrollToPosition(i + 1)
        awaitUi("row $i") { findViewHolderForAdapterPosition(i + 1) != null }
        return findViewHolderForAdapterPosition(i + 1)!!.itemView
    }

    @Test
    fun lettersPageReadAndDeleteAfterAConfirm() {
        val name = signIn()
        // Eleven letters plus the welcome letter every new account has makes twelve. The list
        // shows newest first, so "信件10" leads.
        repeat(11) { AccountEndpoints.sendLetter(name, "信件$it", "内容$it") }
        val main = startMain(tab = 2)
        val list = main.page<LetterFragment>().requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)
        // Ten is the page size: the first load shows letters 10 down to 1.
        awaitUi("the first page") { list.adapter?.itemCount == 10 }
        assertEquals("信件10", list.notices().notices[0].title)

        // Paging: the end of the list loads page 2 (the welcome letter is the twelfth).
        list.scrollToPosition(11)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // After the scroll has been laid out, the idle scroll state is reported by hand. This lets
        // the list run its end-of-list load-more check, which would otherwise need a real fling.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        // 12 = the 10 already shown plus the two left on page 2, 信件0 and the welcome letter.
        awaitUi("the second page") { list.notices().itemCount == 12 }
        assertEquals("欢迎加入", list.notices().notices[11].title)

        // Reading one: its pop-up, and the platform marks it read.
        list.row(0).performClick()
        val popup = shadowOf(app).latestPopupWindow!!
        assertEquals("内容10", popup.contentView.text(R.id.tv_content))
        // Flag "1" marks a letter read. The list waits for the platform's answer before changing
        // it.
        awaitUi("the letter marked read") { list.notices().notices[0].flag == "1" }
        assertTrue(AccountEndpoints.of(name).letters.first { it.title == "信件10" }.read)
        popup.contentView.click(R.id.iv_close)

        // A pull to refresh starts again from page 1.
        list.refresh()
        // A refresh drops page 2 and shows only the 10 letters of page 1 again.
        awaitUi("the refreshed list") { list.notices().itemCount == 10 }

        // Edit mode: select all (the 10 shown), delete after the confirm dialog; the platform gets those ids.
        val tab = main.page<MessageFragment>().requireView()
        // The tab's action toggles edit mode for the letter page, and its label becomes "完成" while
        // edit mode is on.
        tab.click(R.id.tab_pages_action)
        assertEquals("完成", tab.text(R.id.tab_pages_action))
        val letters = main.page<LetterFragment>().requireView()
        // Select all ticks only the 10 loaded letters. The two on unloaded page 2 survive, so the
        // reload shows 12 − 10 = 2.
        letters.findViewById<CheckBox>(R.id.iv_select_all_mark).isChecked = true
        letters.click(R.id.tv_delete)
        // Deletion waits for the confirm dialog, so OK is clicked on the latest dialog's window.
        ShadowDialog.getLatestDialog().window!!.decorView.click(R.id.btn_ok)
        awaitUi("the list reloaded") { list.notices().itemCount == 2 }
        assertEquals(listOf("信件0", "欢迎加入"), AccountEndpoints.of(name).letters.filter { !it.deleted }.map { it.title })

        // The last two go too: the empty view.
        letters.findViewById<CheckBox>(R.id.iv_select_all_mark).isChecked = true
        letters.click(R.id.tv_delete)
        ShadowDialog.getLatestDialog().window!!.decorView.click(R.id.btn_ok)
        val empty = letters.findViewById<LoadErrorView>(R.id.load_error)
        // Once every letter is deleted, load_error takes the list's place and shows the empty-list
        // tip.
        awaitUi("the empty list") { empty.visibility == View.VISIBLE }
        assertEquals("暂无系统消息", empty.tips)
        assertTrue(AccountEndpoints.of(name).letters.all { it.deleted })
    }

    /** A refresh the platform refuses (the session's name unknown to it) keeps the letters shown and tells why. */
    @Test
    fun aRefusedRefreshKeepsTheLetters() {
        val name = signIn()
        val main = startMain(tab = 2)
        val list = main.page<LetterFragment>().requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)
        awaitUi("the letters") { (list.adapter?.itemCount ?: 0) > 0 }
        val error = main.page<LetterFragment>().requireView().findViewById<LoadErrorView>(R.id.load_error)
        // A name the platform does not know makes it refuse the refresh. finally restores the real
        // name even if the wait times out.
        UserSession.setLoginName(name + "x")
        try {
            list.refresh()
            // Either refusal path is accepted, a toast or the error view, but the assertions below
            // require the list to stay visible with the error view hidden.
            awaitUi("the refusal") { lastToast() == "请先登录" || error.visibility == View.VISIBLE }
        } finally { UserSession.setLoginName(name) }
        assertEquals(View.VISIBLE to View.GONE, list.visibility to error.visibility)
        assertTrue(list.notices().itemCount > 0)
    }

    @Test
    fun aLetterTickedInEditModeStaysTickedWhenTheRowsAreBoundAgain() {
        val name = signIn()
        // Two letters plus the welcome letter give three rows, ordered 信件1, 信件0, 欢迎加入.
        repeat(2) { AccountEndpoints.sendLetter(name, "信件$it", "内容$it") }
        val main = startMain(tab = 2)
        val list = main.page<LetterFragment>().requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)
        awaitUi("the letters") { list.adapter?.itemCount == 3 }
        main.page<MessageFragment>().requireView().click(R.id.tab_pages_action)
        // In edit mode, clicking a row ticks it instead of opening the pop-up. Row 1 is 信件0.
        list.row(1).performClick()

        // Every row is bound again, as a letter marked read or a mode change does.
        list.notices().notifyDataSetChanged()
        // After the rebind, the row's box must show the stored tick, not a reset state.
        assertTrue(list.row(1).findViewById<CheckBox>(R.id.iv_delete_mark).isChecked)
        val letters = main.page<LetterFragment>().requireView()
        letters.click(R.id.tv_delete)
        ShadowDialog.getLatestDialog().window!!.decorView.click(R.id.btn_ok)
        awaitUi("the list reloaded") { list.notices().itemCount == 2 }
        // Only the ticked 信件0 is deleted, leaving 3 − 1 = 2 rows.
        assertEquals(listOf("信件0"), AccountEndpoints.of(name).letters.filter { it.deleted }.map { it.title })
    }

    @Test
    fun aReadNoticeIsKeptInTheNoticeTable() {
        val name = signIn()
        AccountEndpoints.publishNotice("新功能上线", "VIP专属活动上线")
        val main = startMain(tab = 2)
        // Page 1 of the message pager is SystemNoticeFragment; page 2 is the suggestion page used
        // in PromotionsAndSuggestionsTest.
        main.page<MessageFragment>().requireView().findViewById<ViewPager>(R.id.tab_pages_pager).currentItem = 1
        val list = main.page<SystemNoticeFragment>().requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)
        // The wait asks for at least two notices, the published one and at least one more, before
        // reading the first.
        awaitUi("the notices") { (list.adapter?.itemCount ?: 0) >= 2 }
        val notice = list.notices().notices[0]
        // A fresh notice is unread, with flag "0".
        assertEquals("新功能上线" to "0", notice.title to notice.flag)

        list.row(0).performClick()
        assertEquals("新功能上线", shadowOf(app).latestPopupWindow!!.contentView.text(R.id.tv_title))
        // The same object taken from the adapter before the click now holds flag "1", so reading
        // it changes that instance directly.
        assertEquals("1", notice.flag)
        val read = DataSupport.where("loginName = ?", name).find(Notice::class.java)
        // Exactly one Notice row exists for this login name, and it holds the read notice's id.
        assertEquals(listOf(notice.id), read.map { it.noticeReadId })
    }
}
