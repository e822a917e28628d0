/*
 * Robolectric tests of the three transfer order pages, each reached the way a user reaches it.
 * orderFrom drives RechargeActivity through the pay-channel pop-up, the amount form, Next and the
 * confirm pop-up, and returns the intent that gets started. openOrder then builds the order page
 * from that intent and waits for its order to exist. Assertions cover page texts, the clipboard,
 * toasts, started intents and the orders RechargeEndpoints recorded. Login and the shared waitFor,
 * tap and text helpers are the top-level functions of RechargeTest.kt.
 */
package com.quavitec.read.a03.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.standin.RechargeEndpoints
import com.quavitec.read.a03.standin.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.time.Duration

/**
 * Transfer orders (Alipay, WeChat, bank): from the recharge page's Next through queryPay and the
 * confirm pop-up to the order page, which creates the unpaid order and counts its time limit down.
 */
@RunWith(RobolectricTestRunner::class)
class OrderPagesTest {
    /**
     * Fetched on each use, so it is always the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    companion object {
        /** Before the app starts, so that it finds the stand-in even on another port. */
        @JvmStatic @BeforeClass
        fun startStandIns() = StandIns.start()
    }

    /**
     * Each test signs in a new account. logInNewUser also clears the tap guard left behind by an
     * earlier test.
     */
    @Before
    fun logIn() {
        logInNewUser()
    }

    @Test
    fun alipayOrderPanesCopySaveNoAppAndBackConfirm() {
        val page = openOrder<OrderPaymentActivity>(orderFrom("支付宝转账", "张三", "200", "使用支付宝支付"))
        assertEquals("支付宝转账", page.text(R.id.recharge_title))
        assertEquals("¥200.00", page.text(R.id.order_amount))
        // 15 minutes to pay, counting down (minutes of two digits).
        assertTrue(page.text(R.id.order_count_down), Regex("00:(15:00|14:5\\d)").matches(page.text(R.id.order_count_down)))
        // Advancing the main looper's clock by one minute runs the countdown's ticks, so the
        // minutes drop by one: 15:00 becomes 14:00, or 14:5x becomes 13:5x if seconds passed
        // before the first read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertTrue(page.text(R.id.order_count_down), Regex("00:(14:00|13:5\\d)").matches(page.text(R.id.order_count_down)))
        // The order page creates the order when it opens. The last recorded order holds the payer,
        // the amount as a plain string, the pay type and the unpaid status.
        val order = RechargeEndpoints.orders.last()
        assertEquals(listOf("张三", "200", 92, "待支付"), listOf(order.depositor, order.amount.toPlainString(), order.payType, order.status))

        // The QR pane is the one shown first.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cl_qrcode).visibility)
        val gallery = ByteArrayOutputStream() // the device's gallery takes the first picture here
        // Registering an output stream for the first gallery image URI routes the saved picture's
        // bytes into gallery, so a non-empty stream shows the picture was written.
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("content://media/external/images/media/1"), gallery)
        page.findViewById<View>(R.id.tv_transfer_hint).performClick()
        assertEquals("二维码已保存到相册", ShadowToast.getTextOfLatestToast())
        assertTrue(gallery.size() > 0)
        // tv_hand switches to the hand-entry pane, and the hint text changes with it.
        page.findViewById<View>(R.id.tv_hand).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cl_hand).visibility)
        assertEquals("复制信息，启动支付宝后输入", page.text(R.id.tv_transfer_hint))
        // The copy button puts the account into the clipboard and names it in the toast.
        page.findViewById<View>(R.id.btn_copy_card).performClick()
        assertEquals("pay@a03.example", clipboard())
        assertEquals("复制 pay@a03.example", ShadowToast.getTextOfLatestToast())

        // With activity checking on, Robolectric refuses to start an intent that no activity
        // resolves. Opening the app therefore finds nothing, and the page shows its no-app toast.
        shadowOf(app).checkActivities(true)
        page.findViewById<View>(R.id.order_open_app).performClick()
        assertEquals("没有匹配的APP，请下载安装", ShadowToast.getTextOfLatestToast())

        // Back on an order page asks for confirmation, and OK both dismisses the dialog and
        // finishes the page.
        page.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("确定返回上一步？", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(page.isFinishing && !dialog.isShowing)
    }

    @Test
    fun bankTransferOrderIsConfirmedAndWaitsForTheCheck() {
        val screen = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        // The inPopup hook picks the second bank in the confirm pop-up before confirming, which
        // changes the bank name shown.
        val intent = orderFrom("银行转账", "李四", "300", "使用网银/手机银行转账", screen) { popup ->
            popup.findViewById<View>(R.id.rl_bank_select).performClick()
            popup.findViewById<ListView>(R.id.lv_bank_list).performItemClick(null, 1, 1)
            assertEquals("建设银行", popup.text(R.id.tv_bank_name))
        }
        // The picked bank reaches the order page's intent as its bank code, together with pay way
        // 2 and the payer's name.
        assertEquals(listOf(2, "李四", "CCB"), listOf(intent.getIntExtra("payWay", 0), intent.getStringExtra("payName"), intent.getStringExtra("bankCode")))
        val page = openOrder<OrderBankCardActivity>(intent)
        page.findViewById<View>(R.id.btn_copy_address).performClick()
        assertEquals("中国建设银行 深圳南山支行", clipboard())
        // The card number is shown in groups of four digits separated by spaces.
        assertEquals("6217 0000 0000 5678", page.text(R.id.number_card))

        // Confirming opens the trading records, finishes the order page and moves the recorded
        // order from unpaid to the review status. waitFor is needed because the confirmation goes
        // through the platform before the activity starts.
        page.findViewById<View>(R.id.order_confirm).performClick()
        val records = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(TradingRecordActivity::class.java.name, records.component?.className)
        assertEquals("已提交，请等待到账", ShadowToast.getTextOfLatestToast())
        assertTrue(page.isFinishing)
        assertEquals("待审核", RechargeEndpoints.orders.last().status)
    }

    @Test
    fun wechatOrderOpensWechatAndTheTradingRecords() {
        val page = openOrder<OrderPayWechatActivity>(orderFrom("微信转账", "王五", "100", "使用微信支付"))
        assertEquals(View.GONE, page.findViewById<View>(R.id.order_tabs).visibility)
        // On this page, tapping the account number itself copies it; there is no separate copy
        // button.
        page.findViewById<View>(R.id.number_card).performClick()
        assertEquals("wx_a03pay", clipboard())

        val wechat = Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"))
        shadowOf(app.packageManager).addResolveInfoForIntent(wechat, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.tencent.mm"; name = "com.tencent.mm.ui.LauncherUI" }
        })
        page.findViewById<View>(R.id.order_open_app).performClick()
        assertEquals("weixin://", shadowOf(app).nextStartedActivity.dataString)
        // The records button starts TradingRecordActivity and finishes the order page.
        page.findViewById<View>(R.id.order_records).performClick()
        assertEquals(TradingRecordActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(page.isFinishing)
    }

    /** Fills [payWay]'s page with the payer and amount, taps Next and confirms; the order page's intent. */
    private fun orderFrom(
        payWay: String, payer: String, amount: String, payWith: String,
        screen: RechargeActivity = Robolectric.buildActivity(RechargeActivity::class.java).setup().get(),
        inPopup: (View) -> Unit = {},
    ): Intent {
        // The screen's page must exist before its pay-way row can be tapped. tap idles a second
        // first so the tap guard lets the tap through.
        waitFor { screen.shownPage() }
        tap(screen.shown().view!!.findViewById(R.id.rl_transfer_account))
        // Rows of the pay-channel list follow screen.payTypes, so the pay way's row is its index
        // in that list.
        val row = screen.payTypes.indexOfFirst { it.payTypeName == payWay }
        shadowOf(app).latestPopupWindow.contentView.findViewById<ListView>(R.id.lv_payment_channel).performItemClick(null, row, 0)
        // Both conditions are needed before the fields are filled: the shown page must be the
        // picked pay way, and its amount hint must be set, which means its limits have arrived.
        val page = waitFor { screen.shownPage()?.takeIf { it.text(R.id.tv_transfer_account) == payWay && it.find<EditText>(R.id.et_recharge_amount).hint != null } }
        page.find<EditText>(R.id.recharge_account_payment_name).setText(payer)
        page.find<EditText>(R.id.et_recharge_amount).setText(amount)
        tap(page.find(R.id.tv_next))
        // latestPopupWindow keeps returning the pay-channel pop-up until the confirm pop-up opens.
        // The wait therefore accepts only a content view that has tv_use_information.
        val popup = waitFor { shadowOf(app).latestPopupWindow?.contentView?.takeIf { it.findViewById<TextView>(R.id.tv_use_information) != null } }
        assertEquals(payWith, popup.text(R.id.tv_use_information))
        assertEquals(payer, popup.text(R.id.tv_user_name))
        // The hook runs before tv_sure is clicked, so any change it makes reaches the order
        // intent.
        inPopup(popup)
        popup.findViewById<View>(R.id.tv_sure).performClick()
        // tv_sure starts the order page at once, so the intent is read without waiting.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(payWay, intent.getStringExtra("title"))
        return intent
    }

    private inline fun <reified T : OrderPageActivity> openOrder(intent: Intent): T {
        // The intent must name T. Otherwise building T from it would test a page the app did not
        // pick.
        assertEquals(T::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(T::class.java, intent).setup().get()
        // The page's order is set once the platform has created it; until then, waitFor keeps
        // idling.
        waitFor { page.order }
        // ifEmpty turns an empty card number into null, so assertNotNull fails while the number is
        // still empty.
        assertNotNull(page.text(R.id.number_card).ifEmpty { null })
        return page
    }

    private fun OrderPageActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun clipboard() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text.toString()
}
