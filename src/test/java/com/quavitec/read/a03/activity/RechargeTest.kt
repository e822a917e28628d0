/*
 * Robolectric tests of RechargeActivity and its BaseRechargeFragment pages, together with the
 * top-level helpers that OrderPagesTest also uses. logInNewUser writes a fresh account into
 * UserSession, tap spaces taps a second apart, and shownPage finds the one visible page among the
 * activity's fragments. openRecharge waits until the first page has its limits. pickPayWay and
 * pickPayWayNow switch pages through the pay-channel pop-up: the first waits for the new page,
 * while the second returns before the page's answers arrive. Two tests use that second form for
 * the early-confirm case and the left-screen case.
 */
package com.quavitec.read.a03.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.lornetec.live800lib.ui.activity.LIVChatActivity
import com.quavitec.read.a03.R
import com.quavitec.read.a03.account.awaitValue
import com.quavitec.read.a03.account.rxErrorsDuring
import com.quavitec.read.a03.fragment.recharge.BaseRechargeFragment
import com.quavitec.read.a03.fragment.recharge.JdRechargeFragment
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.standin.Account
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.standin.StandIns
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

/**
 * Recharge from its screen (the account and discover tabs that open it are other areas' work):
 * pay ways, the pay-channel pop-up, limits, quick amounts and depositors; an online order paid on
 * the stand-in's page; the VIP chat. The transfer orders' pages are in OrderPagesTest.
 */
@RunWith(RobolectricTestRunner::class)
class RechargeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by logIn before each test. Tests read its ids and names and may set realName.
     */
    private lateinit var account: Account

    companion object {
        /** Before the app starts, so that it finds the stand-in even on another port. */
        @JvmStatic @BeforeClass
        fun startStandIns() = StandIns.start()
    }

    @Before
    fun logIn() {
        // The returned account is kept so that page texts can be compared with its ids.
        account = logInNewUser()
    }

    @Test
    fun payWaysLimitsQuickAmountsDepositorsAndThePayChannelPopUp() {
        // Setting realName before the screen opens makes it the depositor listed on the pay page
        // picked later.
        account.realName = "张三"
        val screen = openRecharge()
        var page = screen.shown()
        assertEquals("网银在线", page.text(R.id.tv_transfer_account))
        // The page shows the customer id without its first character.
        assertEquals(account.customerId.drop(1), page.text(R.id.tv_email_label_content))
        assertTrue(page.text(R.id.tv_money).contains("首存优惠"))
        // The hint carries the limits, 10 to 50000; openRecharge already waited for it to be set.
        assertEquals("单笔限额10元~50000元", page.find<EditText>(R.id.et_recharge_amount).hint.toString())

        // A quick amount fills the amount; out of the limits is refused as the page checks it.
        assertEquals("1万", page.row(R.id.lv_selections, 3).text(R.id.tv_name))
        page.row(R.id.lv_selections, 1).findViewById<CheckedTextView>(R.id.ctv_check).performClick()
        assertEquals("500", page.text(R.id.et_recharge_amount))
        page.find<EditText>(R.id.et_recharge_amount).setText("5")
        // Next with 5, below the 10 limit, shows the limit hint as a toast and opens no pop-up.
        tap(page.view!!.findViewById(R.id.tv_next))
        assertEquals("单笔限额10元~50000元", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(app).latestPopupWindow)
        // 60000 is above the 50000 limit, so the field keeps its previous 5 instead of taking the
        // new value.
        page.find<EditText>(R.id.et_recharge_amount).setText("60000")
        assertEquals("5", page.text(R.id.et_recharge_amount))

        // The pay-channel pop-up: every pay way; picking one shows its page.
        val popup = pickPayWay(screen, "支付宝转账")
        assertFalse(popup.isShowing)
        assertFalse(screen.popupShown)
        page = screen.shown()
        assertEquals("支付宝转账", page.text(R.id.tv_transfer_account))
        // Checking the first depositor row fills the payer field with the real name set above.
        page.row(R.id.lv_depositor, 0).findViewById<CheckedTextView>(R.id.ctv_check).performClick()
        assertEquals("张三", page.text(R.id.recharge_account_payment_name))
    }

    @Test
    fun onlineBankAndJdOrdersArePaidOnTheirPageInTheBrowser() {
        val screen = openRecharge()
        var page = screen.shown()
        // The field takes decimals (transfers) but online orders whole yuan: "100.5" is refused.
        page.find<EditText>(R.id.et_recharge_amount).setText("100.5")
        tap(page.view!!.findViewById(R.id.tv_next))
        // The confirm pop-up still opens for 100.5. The whole-yuan check runs at confirm, where it
        // refuses with a toast and starts nothing.
        tap(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.tv_sure))
        assertEquals("请输入整数金额" to null, ShadowToast.getTextOfLatestToast() to shadowOf(app).nextStartedActivity)
        page.find<EditText>(R.id.et_recharge_amount).setText("100")
        tap(page.view!!.findViewById(R.id.tv_next))
        // The online bank pop-up shows the amount with two decimals and a default bank; picking
        // row 1 of the bank list replaces that bank.
        var popup = shadowOf(app).latestPopupWindow.contentView
        assertEquals("¥100.00", popup.text(R.id.tv_money))
        assertEquals("工商银行", popup.text(R.id.tv_bank_name))
        popup.findViewById<View>(R.id.linear_bank_msg).performClick()
        popup.findViewById<ListView>(R.id.lv_bank_list).performItemClick(null, 1, 1)
        assertEquals("招商银行", popup.text(R.id.tv_bank_name))
        popup.findViewById<View>(R.id.tv_sure).performClick()
        val payPage = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(BrowserActivity::class.java.name, payPage.component?.className)
        val url = payPage.getStringExtra("param_url")!!
        // The pay page's URL points at the platform, and reading it over HTTP shows the order
        // amount and its unpaid status.
        val html = URL(url).readText()
        assertTrue(html, html.contains("¥100") && html.contains("待支付"))
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, payPage).setup().get()
        // A BrowserActivity built from the same intent loads that URL in its fragment's WebView.
        assertEquals(url, shadowOf(browser.fragment.webView!!).lastLoadedUrl)

        // The 京东支付 pay way uses JdRechargeFragment. Its confirm pop-up shows a redirect message
        // instead of a bank, and its pay page carries 200.
        pickPayWay(screen, "京东支付")
        page = screen.shown()
        assertTrue(page is JdRechargeFragment)
        page.find<EditText>(R.id.et_recharge_amount).setText("200")
        tap(page.view!!.findViewById(R.id.tv_next))
        popup = shadowOf(app).latestPopupWindow.contentView
        assertEquals("即将跳转到京东支付进行支付", popup.text(R.id.tv_bank_msg))
        popup.findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(URL(waitFor { shadowOf(app).nextStartedActivity }.getStringExtra("param_url")).readText().contains("¥200"))
    }

    /** A pay page's order confirmed before its banks answered (the page is made at once, its banks asked for). */
    @Test
    fun aPayPageOrderConfirmedBeforeItsBanksAnswer() {
        val screen = openRecharge()
        val page = pickPayWayNow(screen, "京东支付")
        // pickPayWayNow returns before the page's banks arrive, and onlineBanks stays null until
        // they do.
        assertEquals(null, page.onlineBanks)
        page.find<EditText>(R.id.et_recharge_amount).setText("300")
        // performClick is used here instead of tap, because tap's one-second idle would let the
        // banks' answer in. forgetLastTap clears the tap guard so this immediate click is not
        // ignored.
        forgetLastTap()
        page.find<View>(R.id.tv_next).performClick()
        // Confirming with no banks loaded still creates the order and starts its pay page carrying
        // 300.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.tv_sure).performClick()
        assertTrue(URL(waitFor { shadowOf(app).nextStartedActivity }.getStringExtra("param_url")).readText().contains("¥300"))
    }

    /** The VIP quick recharge left before its pictures answered: the answer finds no screen and is dropped. */
    @Test
    fun quickVipRechargeLeftBeforeItsPicturesAnswer() {
        val controller = Robolectric.buildActivity(RechargeActivity::class.java).setup()
        val screen = controller.get()
        // The first page must have its limits before the pay-channel row can be tapped.
        waitFor { screen.shownPage()?.takeIf { it.find<EditText>(R.id.et_recharge_amount).hint != null } }
        // rxErrorsDuring collects the Rx errors raised inside the block. An empty list means the
        // late answer was dropped without an error.
        assertEquals(listOf<Throwable>(), rxErrorsDuring {
            pickPayWayNow(screen, "VIP快充")
            // The activity is destroyed right after the pick, so the pictures' answer arrives when
            // no screen is left.
            controller.pause().stop().destroy()
            // Fifty rounds of idling with 20 ms sleeps give the reply about a second to arrive and
            // be handled on the main looper.
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        })
    }

    @Test
    fun quickVipRechargeOpensTheChatOnItsAddressWithItsHash() {
        val screen = openRecharge()
        pickPayWay(screen, "VIP快充")
        // The VIP page counts as ready once tv_daozhang has text.
        val page = waitFor { screen.shownPage()?.takeIf { it.text(R.id.tv_daozhang).isNotEmpty() } }
        assertEquals("单笔100元起", page.text(R.id.tv_limit_money))
        assertEquals("立即充值", page.text(R.id.tv_next))
        // Next on this page opens the chat activity with an address rather than a confirm pop-up.
        tap(page.view!!.findViewById(R.id.tv_next))
        val chat = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(LIVChatActivity::class.java.name, chat.component?.className)
        val address = chat.data!!
        assertEquals("http://127.0.0.1:18081/chat/chatClient/chatbox.jsp", address.toString().substringBefore("?"))
        assertEquals(account.loginName, address.getQueryParameter("loginname"))
        // The hash covers the customer id, the login name, the literal 1, the key and the URL's
        // own timestamp, hashed by AmountFormatter.hashString and upper-cased. The test rebuilds
        // it from the query's timestamp, so no fixed time is needed.
        val signed = account.customerId + account.loginName + "1" + "YOUR_SECRET_KEY" + address.getQueryParameter("timestamp")
        assertEquals(AmountFormatter.hashString(signed).uppercase(), address.getQueryParameter("hashCode"))
    }

    private fun openRecharge(): RechargeActivity {
        val screen = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        // A set amount hint means the page's limits have arrived, the state every test starts
        // from.
        waitFor { screen.shownPage()?.takeIf { it.find<EditText>(R.id.et_recharge_amount).hint != null } }
        return screen
    }

    /** Picks the pay way [name] and returns its page as made, its answers not yet taken in. */
    private fun pickPayWayNow(screen: RechargeActivity, name: String): BaseRechargeFragment {
        // Takes the same pop-up steps as pickPayWay but without its checks and waits. It returns
        // as soon as the row is clicked, so the page's requests may still be pending.
        tap(screen.shown().view!!.findViewById(R.id.rl_transfer_account))
        val row = screen.payTypes.indexOfFirst { it.payTypeName == name }
        shadowOf(app).latestPopupWindow.contentView.findViewById<ListView>(R.id.lv_payment_channel).performItemClick(null, row, row.toLong())
        return screen.shown()
    }

    private fun pickPayWay(screen: RechargeActivity, name: String): PopupWindow {
        // The test checks that popupShown is set while the pop-up is open. It then waits until the
        // shown page names the picked pay way, and returns the pop-up so callers can check that it
        // closed.
        tap(screen.shown().view!!.findViewById(R.id.rl_transfer_account))
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(screen.popupShown)
        val list = popup.contentView.findViewById<ListView>(R.id.lv_payment_channel)
        val row = screen.payTypes.indexOfFirst { it.payTypeName == name }
        list.performItemClick(null, row, row.toLong())
        waitFor { screen.shownPage()?.takeIf { it.text(R.id.tv_transfer_account) == name } }
        return popup
    }
}

/** Forgets the last tap's time, which outlives a test while each test's clock starts anew. */
fun forgetLastTap() = AmountFormatter::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(AmountFormatter, 0)

/** A new account, signed in as the log-in screen leaves the session. */
fun logInNewUser(): Account {
    // Called first so that the new test's first tap is not ignored for being too close to a tap
    // from an earlier test.
    forgetLastTap()
    // The nanoTime suffix makes each login name unique. signIn returns the account with its token
    // and customer id, which are copied into UserSession below.
    val account = Platform.signIn(Platform.createAccount("pay" + System.nanoTime(), "secret"))
    UserSession.setLoginName(account.loginName)
    UserSession.setToken(account.token)
    UserSession.setCustomerId(account.customerId)
    UserSession.setLoginType(2)
    return account
}

/** Idles the main looper (the replies of the stand-ins arrive on it) until [until] gives a value. */
fun <T> waitFor(until: () -> T?): T = awaitValue("the recharge screens", 10_000, until)

/** Taps [view] a second after the last tap (the pages ignore taps closer together). */
fun tap(view: View) {
    // Idling the looper for one second also moves its clock past the tap guard. The final idle
    // runs whatever the click posted, such as showing a pop-up.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Throws when no page is shown, so callers that must wait for a page use shownPage with waitFor.
 */
fun RechargeActivity.shown(): BaseRechargeFragment = shownPage()!!

/**
 * Hidden pages stay attached after a pay-way switch, so only a page that is not hidden and has a
 * view counts. Returns null until such a page exists.
 */
fun RechargeActivity.shownPage(): BaseRechargeFragment? =
    supportFragmentManager.fragments.filterIsInstance<BaseRechargeFragment>().firstOrNull { !it.isHidden && it.view != null }

/**
 * view!! throws before the fragment's view is created or after it is destroyed.
 */
fun <T : View> BaseRechargeFragment.find(id: Int): T = view!!.findViewById(id)

fun BaseRechargeFragment.text(id: Int): String = find<TextView>(id).text.toString()

/**
 * The View form of text, for pop-up contents, which are not fragments.
 */
fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

/** Row [position] of the grid [id], laid out. */
fun BaseRechargeFragment.row(id: Int, position: Int): View = waitFor { find<ViewGroup>(id).getChildAt(position) }
