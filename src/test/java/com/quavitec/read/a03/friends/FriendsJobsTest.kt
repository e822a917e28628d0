/*
 * Tests the invite-friends screens: the paged registered and qualified friend lists with counts on
 * their tabs, reminding a friend, picking and applying for a gift, and sharing the invite link.
 * FriendsEndpoints holds the friends, claims and invite links the local platform serves, and
 * AccountEndpoints holds each account's letters. FriendsScreensSupport signs in, opens screens,
 * taps views by their text and, with settle, waits until a given condition holds.
 */
package com.quavitec.read.a03.friends

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.account.lastToast
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.MyIncomeActivity
import com.quavitec.read.a03.activity.ReceiveGiftsActivity
import com.quavitec.read.a03.fragment.ConditionFriendsFragment
import com.quavitec.read.a03.fragment.ReceiveGiftsSelectFragment
import com.quavitec.read.a03.fragment.RegisteredFriendsFragment
import com.quavitec.read.a03.friends.FriendsScreensSupport.app
import com.quavitec.read.a03.friends.FriendsScreensSupport.dragUp
import com.quavitec.read.a03.friends.FriendsScreensSupport.fromAccountTab
import com.quavitec.read.a03.friends.FriendsScreensSupport.open
import com.quavitec.read.a03.friends.FriendsScreensSupport.settle
import com.quavitec.read.a03.friends.FriendsScreensSupport.shows
import com.quavitec.read.a03.friends.FriendsScreensSupport.signedIn
import com.quavitec.read.a03.friends.FriendsScreensSupport.tap
import com.quavitec.read.a03.standin.AccountEndpoints
import com.quavitec.read.a03.standin.FriendsEndpoints
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.standin.PlatformServer
import com.quavitec.read.a03.util.ArgKeys
import com.quavitec.read.a03.view.CustomTabLayout
import com.quavitec.read.a03.view.ExhortInfoDialog
import com.quavitec.read.a03.view.ReceiveGiftsNextTipsDialog
import com.quavitec.read.a03.view.ShareCopyToAppDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class FriendsJobsTest {

    /**
     * Both friend lists use the view id recyclerView.
     */
    private fun list(fragment: android.support.v4.app.Fragment) = fragment.view!!.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Scrolls to the last row and then drags the refresh layout up to ask for the next page; the
     * two fragments use different layout ids.
     */
    private fun loadMore(fragment: android.support.v4.app.Fragment, refreshId: Int) {
        list(fragment).scrollToPosition(list(fragment).adapter!!.itemCount - 1)
        settle()
        dragUp(fragment.view!!.findViewById(refreshId))
    }

    @Test
    fun invitedFriendsArePagedCountedOnTheTabsAndReminded() {
        val me = signedIn("inviter")
        // Thirteen friends are invited: twelve with 100 and one with zero, so 13 are registered
        // and 12 count as qualified.
        repeat(13) { FriendsEndpoints.invite(me, "${me}f$it", if (it < 12) BigDecimal(100) else BigDecimal.ZERO) }
        val income = fromAccountTab<MyIncomeActivity>(R.id.ll_my_friends)
        settle { income.tabCounts[0] == 13 && income.tabCounts[1] == 12 }
        // CustomTabLayout shows each tab's count.
        val tabs = income.findViewById<CustomTabLayout>(R.id.ctl_my_income)
        assertEquals("13", tabs.customViewList[0].findViewById<TextView>(R.id.tab_item_num).text.toString())
        assertEquals("12", tabs.customViewList[1].findViewById<TextView>(R.id.tab_item_num).text.toString())

        val registered = income.supportFragmentManager.fragments.filterIsInstance<RegisteredFriendsFragment>().single()
        // A page holds 10 friends, so loading more adds the last 3, for 13.
        assertEquals(10, list(registered).adapter!!.itemCount)
        loadMore(registered, R.id.swipeRefreshLayout)
        settle { list(registered).adapter!!.itemCount == 13 }

        // Reminding a friend: the platform keeps it, the info dialog shows, the list reloads.
        tap(registered.view!!, "叮嘱Ta")
        settle { registered.childFragmentManager.fragments.any { it is ExhortInfoDialog } }
        // Exactly one friend gets warnFlag 1, and a "好友提醒" letter reaches that friend's account.
        val reminded = FriendsEndpoints.friends.values.filter { it.parent == me && it.warnFlag == 1 }
        assertEquals(1, reminded.size)
        assertEquals("好友提醒", AccountEndpoints.of(reminded[0].loginName).letters.first().title)
        settle { shows(registered.view!!, "已叮嘱") }

        // Qualified friends, paged; a failed page keeps the page number.
        tabs.tabLayout!!.getTabAt(1)!!.select()
        val qualified = income.supportFragmentManager.fragments.filterIsInstance<ConditionFriendsFragment>().single()
        assertEquals(10, list(qualified).adapter!!.itemCount)
        assertTrue(shows(qualified.view!!, "去领奖"))
        // Without the account the next page request fails with a login toast and a "加载失败" footer.
        val account = Platform.accounts.remove(me)!!
        loadMore(qualified, R.id.refreshLayout)
        settle { lastToast() == "请先登录" && shows(qualified.view!!, "加载失败") }
        Platform.accounts[me] = account
        loadMore(qualified, R.id.refreshLayout)
        // The page number was kept across the failure, so the retry loads page two: 10 + 2 = 12.
        settle { list(qualified).adapter!!.itemCount == 12 }
        tap(qualified.view!!, "去领奖")
        // The award link passes the friend's login name, which always begins with the inviter's
        // name plus "f".
        assertTrue(shadowOf(income).nextStartedActivity.getStringExtra(ArgKeys.Keys.KEY_LOGIN_NAME)!!.startsWith("${me}f"))
    }

    @Test
    fun withoutFriendsTheEmptyViewInvitesAndCloses() {
        signedIn("lonely")
        val income = open(MyIncomeActivity::class.java)
        val registered = income.supportFragmentManager.fragments.filterIsInstance<RegisteredFriendsFragment>().single()
        // With no friends the empty view replaces the list.
        settle { registered.view!!.findViewById<View>(R.id.myincomeEmptyView).visibility == View.VISIBLE }
        assertEquals(View.GONE, registered.view!!.findViewById<View>(R.id.swipeRefreshLayout).visibility)
        tap(registered.view!!, "立即邀请")
        // "立即邀请" closes the income screen.
        assertTrue(income.isFinishing)
    }

    @Test
    fun aGiftIsPickedAppliedForAndLeadsBackToTheMainScreen() {
        val me = signedIn("gifter")
        val friend = "${me}q"
        // A single friend with 150 is enough to open a gift.
        FriendsEndpoints.invite(me, friend, BigDecimal(150))
        // The account tab's "推荐好友" shows the open gift and opens the gift page.
        val gifts = fromAccountTab<ReceiveGiftsActivity>(R.id.rl_recommend_friends, R.id.tv_recommend_gifts_news)
        val root = gifts.window.decorView
        val select = gifts.supportFragmentManager.fragments.filterIsInstance<ReceiveGiftsSelectFragment>().single()
        tap(root, "下一步")
        // Going to the next step with no gift picked shows a tips dialog.
        assertTrue(select.childFragmentManager.fragments.any { it is ReceiveGiftsNextTipsDialog })
        (select.childFragmentManager.fragments.single() as DialogFragment).dismiss()
        val grid = gifts.findViewById<RecyclerView>(R.id.recycler_view_gifts)
        // Picks the gift at position 1, then moves on to the account form.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_receive_gift).performClick()
        tap(root, "下一步")
        settle { gifts.findViewById<View?>(R.id.et_receive_gifts_account) != null }

        tap(root, "提交申请")
        // Submitting without an account is refused with a toast.
        assertEquals("请填写账号", lastToast())
        gifts.findViewById<EditText>(R.id.et_receive_gifts_account).setText("qq123456")
        gifts.findViewById<EditText>(R.id.et_receive_gifts_remark).setText("谢谢")
        tap(root, "提交申请")
        settle { gifts.findViewById<View?>(R.id.tv_gifts_verify) != null }
        val claim = FriendsEndpoints.claims.single { it.loginName == me }
        // The claim stores flag 2 and the friend's name, and joins account and remark as
        // "账号：qq123456；备注：谢谢".
        assertEquals(mapOf("flag" to 2, "otherUser" to friend, "remark" to "账号：qq123456；备注：谢谢"), claim.detail)
        assertEquals(View.VISIBLE, gifts.findViewById<View>(R.id.tv_gifts_verify).visibility)

        tap(root, "继续邀请好友")
        val main = shadowOf(gifts).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        // "继续邀请好友" opens the main screen on tab 3 with the share flag set, and closes the gift
        // screen.
        assertEquals(3, main.getIntExtra(ArgKeys.keys.tabKey(), 0))
        assertTrue(main.getBooleanExtra(ArgKeys.keys.showKey(), false))
        assertTrue(gifts.isFinishing)
    }

    @Test
    fun sharingCopiesTheLinkAndOpensTheNamedApp() {
        signedIn("sharer")
        val wechat = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        // A launcher activity is registered under that package, so the package manager can resolve
        // the app's launch intent.
        shadowOf(app.packageManager).addActivityIfNotPresent(wechat)
        shadowOf(app.packageManager).addIntentFilterForActivity(wechat,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        // The gift page's "share" lands on the account tab with the share dialog.
        val intent = Intent(app, MainActivity::class.java).putExtra(ArgKeys.keys.tabKey(), 3).putExtra(ArgKeys.keys.showKey(), true)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val main = controller.get()
        // The share sheet is the fragment tagged "share", and it lists five targets.
        fun shareGrid() = main.supportFragmentManager.findFragmentByTag("share")?.view?.findViewById<RecyclerView>(R.id.recyclerView)
        settle { shareGrid()?.adapter?.itemCount == 5 }
        tap(shareGrid()!!, "微信")
        fun copyDialog() = main.supportFragmentManager.fragments.filterIsInstance<ShareCopyToAppDialog>().lastOrNull()?.view
        settle { copyDialog() != null }
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Picking a target copies the platform's register link before the copy dialog opens.
        assertEquals(PlatformServer.baseUrl + "register", clipboard.primaryClip!!.getItemAt(0).text.toString())
        tap(copyDialog()!!, "打开微信")
        assertEquals("com.tencent.mm", shadowOf(main).nextStartedActivity.component?.packageName)

        // Sending the same intent again reopens the share sheet for the next target.
        controller.newIntent(intent)
        settle { shareGrid()?.adapter?.itemCount == 5 }
        tap(shareGrid()!!, "短信")
        settle { copyDialog()?.let { shows(it, "打开短信") } == true }
        tap(copyDialog()!!, "打开短信")
        // The SMS target starts an intent of the SMS MIME type.
        assertEquals("vnd.android-dir/mms-sms", shadowOf(main).nextStartedActivity.type)

        controller.newIntent(intent)
        settle { shareGrid()?.adapter?.itemCount == 5 }
        tap(shareGrid()!!, "复制链接")
        settle { copyDialog()?.let { shows(it, "我知道了") } == true }
        val plain = main.supportFragmentManager.fragments.filterIsInstance<ShareCopyToAppDialog>().last()
        // "复制链接" shows a dialog with its content text hidden, and the clip stays after the dialog
        // closes.
        assertEquals(View.INVISIBLE, plain.view!!.findViewById<View>(R.id.tv_content).visibility)
        tap(plain.view!!, "我知道了")
        settle { !plain.isAdded }
        assertNotNull(clipboard.primaryClip)
    }
}
