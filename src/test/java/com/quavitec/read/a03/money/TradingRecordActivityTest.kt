/*
 * Drives TradingRecordActivity under Robolectric, opening it on a chosen tab through the "index"
 * extra and reading each tab's OderListFragment, found by its "type" argument, through its
 * XRecyclerView, its LoadErrorView and the day filter reached from the action icon. Each test
 * signs in with MoneyTestKit and seeds orders or bets through MoneyEndpoints or RechargeEndpoints,
 * mostly before the screen opens. It then polls with waitFor, since lists load asynchronously
 * after setup. The cases cover paging ten rows at a time under day filters, empty and failed loads
 * with retry and recharge, row details with a one-time reminder, tabs kept in step with the pager,
 * adapter rebinding and tab text size.
 */
package com.quavitec.read.a03.money

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.BetRecordDetailsActivity
import com.quavitec.read.a03.activity.NewOrderDetailActivity
import com.quavitec.read.a03.activity.RechargeActivity
import com.quavitec.read.a03.activity.TradingRecordActivity
import com.quavitec.read.a03.adapter.TradeRecordAdapter
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.data.OderObject
import com.quavitec.read.a03.fragment.OderListFragment
import com.quavitec.read.a03.money.MoneyTestKit.waitFor
import com.quavitec.read.a03.standin.MoneyEndpoints
import com.quavitec.read.a03.standin.RechargeEndpoints
import com.quavitec.read.a03.standin.RechargeOrder
import com.quavitec.read.a03.view.CommonDialog
import com.quavitec.read.a03.view.CustomTabLayout
import com.quavitec.read.a03.view.LoadErrorView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date

/** Job 8 and CustomTabLayout on its tabs (opened as the account tab's 交易记录 would, extra index). */
@RunWith(RobolectricTestRunner::class)
class TradingRecordActivityTest {

    /**
     * setup() carries the activity through create, start and resume, so each page begins its first
     * load here; the "index" extra picks the starting pager page, as the tab test shows with index
     * 3 landing on currentItem 3.
     */
    private fun open(index: Int) =
        Robolectric.buildActivity(TradingRecordActivity::class.java, android.content.Intent().putExtra("index", index)).setup().get()

    /** The list of the tab whose type is [type]. */
    private fun page(screen: TradingRecordActivity, type: String): View = screen.supportFragmentManager.fragments
        .first { it is OderListFragment && it.arguments?.getString("type") == type }.view!!

    private fun list(page: View) = page.findViewById<XRecyclerView>(R.id.lv_order)

    /**
     * Counts the adapter's items rather than drawn children, so it follows what has loaded whether
     * or not the rows are laid out.
     */
    private fun rows(page: View) = list(page).adapter!!.itemCount

    /**
     * Keeps only drawn children that hold an R.id.tv_amount view, which skips any other child the
     * list draws, so [i] counts record rows only and throws when fewer than i + 1 are on screen.
     */
    private fun row(page: View, i: Int) = (0 until list(page).childCount).map { list(page).getChildAt(it) }
        .filter { it.findViewById<View>(R.id.tv_amount) != null }[i]

    private fun error(page: View) = page.findViewById<LoadErrorView>(R.id.load_error)

    /**
     * The action icon opens an AlertDialog of day ranges and clickOnItem picks one by position; as
     * these tests use it, choice 3 gives the 15-day range and choice 0 limits the list to today.
     */
    private fun filter(screen: TradingRecordActivity, choice: Int) {
        screen.findViewById<View>(R.id.iv_action).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice)
    }

    @Test
    fun recordsComeTenAPageAndByDays() {
        val user = MoneyTestKit.signIn().loginName
        (1..11).forEach { MoneyEndpoints.addOrder(user, 1, "${100 + it}", 2, "在线支付") }
        // Eleven recent orders, amounts 101 to 111, are one more than a page holds; this twelfth
        // order, ten days old, falls outside the default range and inside the 15-day one, so it
        // tells the two ranges apart.
        MoneyEndpoints.addOrder(user, 1, "99", 2, "银行转账", daysAgo = 10)
        val screen = open(0)
        val page = page(screen, "充值")
        waitFor("the first page") { rows(page) == 10 }
        // An idle scroll state is what asks XRecyclerView for the next page; here it brings the
        // eleventh recent order while the old one stays out, giving 11.
        list(page).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        waitFor("the next page") { rows(page) == 11 }

        filter(screen, 3)
        // The tip text and the filter icon change as soon as the choice is made, before the reload
        // finishes.
        assertEquals("当前显示近15天的记录", page.findViewById<TextView>(R.id.tv_last_days).text)
        assertEquals(R.mipmap.icon_filter_on, screen.actionIcon)
        waitFor("15 days' first page") { rows(page) == 10 }
        list(page).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        // Twelve is the eleven recent orders plus the one from ten days ago, which only the 15-day
        // range includes.
        waitFor("the order of 10 days ago") { rows(page) == 12 }

        // Reset hides the tip bar, restores the plain icon and reloads under the default range,
        // which drops the old order again, so the first page once more holds ten.
        page.findViewById<View>(R.id.reset).performClick()
        assertEquals(View.GONE, page.findViewById<View>(R.id.rl_filter_tip).visibility)
        assertEquals(R.mipmap.icon_filter, screen.actionIcon)
        waitFor("3 days again") { rows(page) == 10 }
    }

    @Test
    fun aDayFilterHoldsForTheNextPageAndAnEmptyPageEndsTheRefresh() {
        val user = MoneyTestKit.signIn().loginName
        (1..11).forEach { MoneyEndpoints.addBet(user, "035", listOf("$it"), daysAgo = 2) }
        MoneyEndpoints.addBet(user, "035", listOf("99"), daysAgo = 10)
        // Index 4 opens on the 电游 page; its eleven bets are two days old and still inside the
        // default range, so the first page fills with ten.
        val screen = open(4)
        val page = page(screen, "电游")
        waitFor("the first page") { rows(page) == 10 }
        filter(screen, 3)
        // The row count is ten both before and after this reload, so the wait watches the error
        // view instead.
        waitFor("15 days' first page") { error(page).visibility == View.GONE }
        list(page).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
        // Twelve appears only if the next-page request keeps the 15-day range; under the default
        // range the ten-day-old bet would stay out and the count would stop at 11.
        waitFor("15 days' next page") { rows(page) == 12 }

        filter(screen, 0)
        // Every bet is at least two days old, so today's range empties the list.
        waitFor("no bets today") { rows(page) == 0 }
        val refresh = page.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // A pull-to-refresh that brings back an empty page must still end the refreshing state,
        // which is what the wait checks.
        refresh.autoRefresh()
        waitFor("the refresh ended") { !refresh.isRefreshing }
    }

    @Test
    fun emptyAndErrorViewsOfferRetryAndRecharge() {
        val user = MoneyTestKit.signIn().loginName
        // Port 0 lets the system choose a free port, and every request gets a 504 with no body,
        // since a length of -1 means none.
        val gateway = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        gateway.createContext("/") { it.sendResponseHeaders(504, -1); it.close() }
        gateway.start()
        // The current base URL is kept so it can be put back once the failed load has been seen.
        val standIn = ApiClient.instance.baseUrl
        // The domain is switched before clearSession, and the finally block repeats the same order
        // to switch back.
        System.setProperty("api_domain", "http://127.0.0.1:${gateway.address.port}/")
        ApiClient.instance.clearSession()
        // The finally block restores the domain and stops the server even when the wait fails, so
        // later steps and other tests are not left on the failing server; index 3 opens the 洗码
        // page, whose load fails with the network tip.
        val screen = try {
            open(3).also { waitFor("the gateway error") { error(page(it, "洗码")).tips == "网络连接失败，请检查网络" } }
        } finally {
            System.setProperty("api_domain", standIn)
            ApiClient.instance.clearSession()
            gateway.stop(0)
        }
        val washCode = page(screen, "洗码")
        // The order is added only after the failed load, so the retried list has exactly one row
        // to show.
        MoneyEndpoints.addOrder(user, 3, "8.80", 2, "洗码返水")
        // tv_load_error_normal is the retry link; a successful reload hides the error view.
        washCode.findViewById<View>(R.id.tv_load_error_normal).performClick()
        waitFor("the retried list") { rows(washCode) == 1 }
        assertEquals(View.GONE, error(washCode).visibility)

        // Setting currentItem switches to the 充值 page, which has no records yet.
        screen.findViewById<ViewPager>(R.id.vp_records).currentItem = 0
        val recharge = page(screen, "充值")
        waitFor("no recharges") { error(recharge).tips == "暂无相关充值记录" }
        filter(screen, 0)
        // The recharge link is looked for only after the day filter is applied; clicking it starts
        // RechargeActivity, read back as the screen's next started intent.
        waitFor("the offer to recharge") { recharge.findViewById<View>(R.id.tv_load_error_highlight).visibility == View.VISIBLE }
        recharge.findViewById<View>(R.id.tv_load_error_highlight).performClick()
        assertEquals(RechargeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun rowsOpenTheirDetailsAndAPendingOrderIsRemindedOnce() {
        val user = MoneyTestKit.signIn().loginName
        // An unpaid order as the recharge pages leave it.
        RechargeEndpoints.orders.add(RechargeOrder("DP" + System.nanoTime(), user, 1, BigDecimal("100"), null, SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())))
        // Two bills of 20 and 30.5 form one bet record, listed as 50.50 and opening two entries in
        // its details.
        MoneyEndpoints.addBet(user, "039", listOf("20", "30.5"))
        val screen = open(0)
        val recharge = page(screen, "充值")
        waitFor("the order") { rows(recharge) == 1 }
        // The row click only records an intent, so the detail screen is built from that intent to
        // carry its extras.
        row(recharge, 0).performClick()
        val detail = Robolectric.buildActivity(NewOrderDetailActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals("¥100.00", detail.findViewById<TextView>(R.id.tv_order_amount).text)
        assertEquals("网银在线", detail.findViewById<TextView>(R.id.tv_account_name).text)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.tv_take).visibility)
        val remind = detail.findViewById<TextView>(R.id.tv_progress)
        assertEquals("催一下", remind.text)
        // Gives the title of the CommonDialog tagged "dialog", or null while none is showing.
        fun dialogTitle() = (detail.supportFragmentManager.findFragmentByTag("dialog") as? CommonDialog)?.titleView?.text?.toString()
        remind.performClick()
        waitFor("the reminder's notice") { dialogTitle() == detail.getString(R.string.customer_service_activity_make_sure_tip) }
        // A second reminder on the same order gets a different dialog title, so reminding works
        // once per order.
        remind.performClick()
        waitFor("the second reminder refused") { dialogTitle() == "您已催过单，请耐心等待" }

        // The bet was seeded without daysAgo and so shows on page 4 under the default range.
        screen.findViewById<ViewPager>(R.id.vp_records).currentItem = 4
        val bets = page(screen, "电游")
        waitFor("the day's bets") { rows(bets) == 1 }
        assertEquals("50.50", row(bets, 0).findViewById<TextView>(R.id.tv_amount).text)
        row(bets, 0).performClick()
        val details = Robolectric.buildActivity(BetRecordDetailsActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // Each bill becomes one child of ll_bets, so the two bills give two.
        waitFor("the bills") { details.findViewById<LinearLayout>(R.id.ll_bets).childCount == 2 }
    }

    @Test
    fun customTabsFollowThePagerAndTheIndex() {
        MoneyTestKit.signIn()
        val screen = open(3)
        val pager = screen.findViewById<ViewPager>(R.id.vp_records)
        val tabs = screen.findViewById<CustomTabLayout>(R.id.ctl_records)
        // Gives, per tab, whether its indicator is visible, so the selected tab is the single true
        // among the nine.
        fun indicators() = tabs.customViewList.map { it.findViewById<View>(R.id.tab_item_indicator).visibility == View.VISIBLE }
        assertEquals(3, pager.currentItem)
        assertEquals("洗码", tabs.customViewList[3].findViewById<TextView>(R.id.tab_item_text).text)
        assertEquals((0..8).map { it == 3 }, indicators())

        (tabs.customViewList[5].parent as ViewGroup).performClick()
        // The click goes to the custom view's parent, the tab's own view, and moves the pager to
        // 5; setting the pager to 1 then moves the tab selection and the indicators the other way.
        assertEquals(5, pager.currentItem)
        assertEquals((0..8).map { it == 5 }, indicators())
        pager.currentItem = 1
        assertEquals(1, tabs.tabLayout!!.selectedTabPosition)
        assertEquals((0..8).map { it == 1 }, indicators())
    }

    @Test
    fun aRecordWithoutAnAmountShowsNoneOfTheRowItsHolderShowedBefore() {
        // The second record carries no amount.
        val records = Gson().fromJson("""[{"title":"在线支付","amount":100,"type":1,"flag":2},{"title":"积分兑换","type":6,"flag":2}]""",
            Array<OderObject>::class.java).toList()
        val app = RuntimeEnvironment.getApplication()
        val adapter = TradeRecordAdapter(app, records)
        // One holder is bound twice, as recycling does; the second bind must clear the 100.00 left
        // by the first, so its text ends empty.
        val holder = adapter.createItemViewHolder(FrameLayout(app), 0)
        adapter.bindItemViewHolder(holder, 0)
        assertEquals("100.00", holder.amountView.text.toString())
        adapter.bindItemViewHolder(holder, 1)
        assertEquals("", holder.amountView.text.toString())
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun anItemTextSizeSetInTheLayoutShowsAtThatSize() {
        MoneyTestKit.signIn()
        val screen = open(3)
        // The tab layout is built directly with an attribute set that gives only ctlItemTextSize.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ctlItemTextSize, "14sp").build()
        val tabs = CustomTabLayout(screen, attrs)
        tabs.addTab("洗码", 3)
        // At xhdpi the density is 2, so the 14sp item size becomes 28 pixels, the unit textSize
        // reports, with the font scale at 1.
        assertEquals(28f, tabs.customViewList[0].findViewById<TextView>(R.id.tab_item_text).textSize)
    }
}
