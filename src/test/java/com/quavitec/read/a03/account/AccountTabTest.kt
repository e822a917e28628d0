/*
 * Drives the account tab of the main screen end to end. Each test signs a fresh account in with
 * signIn, optionally sets that account's data on AccountEndpoints first, and starts MainActivity
 * on tab 3 through the splash screen. It then polls with awaitUi until the asynchronous answers
 * reach MyFragment's views, and asserts on them. Where an entry leads is read with startedBy,
 * which takes the next started intent off the activity's queue, so each click that starts a screen
 * needs exactly one startedBy after it.
 */
package com.quavitec.read.a03.account

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.quavitec.read.a03.MyApplication
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.AccountDetailsActivity
import com.quavitec.read.a03.activity.ChangeLimitActivity
import com.quavitec.read.a03.activity.MyPromoActivity
import com.quavitec.read.a03.activity.PointExchangeActivity
import com.quavitec.read.a03.activity.ProfileDetailActivity
import com.quavitec.read.a03.activity.ReceiveGiftsActivity
import com.quavitec.read.a03.activity.RechargeActivity
import com.quavitec.read.a03.activity.SafeCenterActivity
import com.quavitec.read.a03.activity.SettingsCenterActivity
import com.quavitec.read.a03.activity.SmallTreasuryActivity
import com.quavitec.read.a03.activity.TradingRecordActivity
import com.quavitec.read.a03.activity.TransferActivity
import com.quavitec.read.a03.activity.WashingCodeActivity
import com.quavitec.read.a03.activity.WithdrawDepositActivity
import com.quavitec.read.a03.fragment.MyFragment
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.standin.AccountEndpoints
import com.quavitec.read.a03.view.StopUseDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wangnan.library.util.PathUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountTabTest {
    /**
     * A getter rather than a stored value, so each use reads the application of the current
     * Robolectric run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun accountTabShowsTheUserAndOpensItsScreens() {
        // The shown balance is cut, not rounded, to two places: 88.569 must appear as "¥88.56",
        // where rounding would give 88.57.
        val name = signIn(balance = "88.569")
        // Set before the main screen starts, so the first profile load already carries this
        // avatar.
        AccountEndpoints.of(name).avatar = "http://127.0.0.1:18080/avatars/2.png"
        val main = startMain(tab = 3)
        val view = main.page<MyFragment>().requireView()
        // Nickname and balance are checked together because the profile answer lands
        // asynchronously, and either text may still be the layout default.
        awaitUi("the profile") { view.text(R.id.tv_nickname) == name && view.text(R.id.tv_balance) == "¥88.56" }
        assertEquals("您是 VIP0 新手", view.text(R.id.tv_level))
        assertEquals("0.00", view.text(R.id.tv_small_treasury))
        // The quick-charge check answered (whatever the platform's switch): the label follows its status.
        val prefs = app.getSharedPreferences(app.packageName + "_preferences", 0)
        awaitUi("the label of the quick-charge status") {
            // contains() comes first so the label is not compared before any status has been
            // saved. A saved status of 3 must show "VIP快充"; any other value must show "充值".
            prefs.contains("QUICK_CHARGE_STATUS") && view.text(R.id.tv_charge) == (if (prefs.getInt("QUICK_CHARGE_STATUS", 0) == 3) "VIP快充" else "充值")
        }

        // A refresh loads the profile again; the saved login list keeps the avatar.
        view.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        // The login list is stored as JSON, whose writer may escape "/" as "\/", so slashes are
        // restored before looking for the avatar path.
        awaitUi("the avatar in the login list") { MyApplication.storage().prefs().getString("loginArr")?.replace("\\/", "/")?.contains("avatars/2.png") == true }

        // Every key is a distinct view id, and several entries lead to the same screen, such as
        // TradingRecordActivity. The map is iterated only to pair each click with its expected
        // screen.
        val entries = mapOf(
            R.id.ll_red to TradingRecordActivity::class, R.id.ll_chip to TradingRecordActivity::class,
            R.id.ll_small_treasury to SmallTreasuryActivity::class, R.id.ll_balance_num to AccountDetailsActivity::class,
            R.id.ll_exchange_point to PointExchangeActivity::class, R.id.ll_recharge to RechargeActivity::class,
            R.id.ll_withdraw to WithdrawDepositActivity::class, R.id.fragment_my_ll_my_promo to MyPromoActivity::class,
            R.id.fragment_my_ll_change_limit to ChangeLimitActivity::class, R.id.ll_rebate to WashingCodeActivity::class,
            R.id.ll_trade_list to TradingRecordActivity::class, R.id.ll_transfer to TransferActivity::class,
            R.id.ll_safe_center to SafeCenterActivity::class, R.id.ll_nickname to ProfileDetailActivity::class,
            R.id.iv_avatar to ProfileDetailActivity::class, R.id.fragment_my_ll_setting to SettingsCenterActivity::class,
        )
        for ((id, screen) in entries) {
            view.click(id)
            // An entry that starts nothing gives null here and fails. An entry that starts two
            // screens would leave one queued, and that screen would be read by the next entry's
            // check.
            assertEquals(screen.java.name, startedBy(main)?.component?.className)
        }

        // Sharing: the share page while no gifts wait, with the user's token.
        view.click(R.id.rl_recommend_friends)
        // With no gifts waiting, which is the default status of a new account, the share entry
        // opens BrowserActivity rather than ReceiveGiftsActivity.
        val share = startedBy(main)!!
        assertEquals(BrowserActivity::class.java.name, share.component?.className)
        // The share URL must carry both the current session token and the login name, so it
        // changes whenever signIn creates a new account.
        assertTrue(share.getStringExtra("param_url")!!.contains("/sharePagev2_1?appid=YOUR_APP_ID&token=" + com.quavitec.read.a03.util.UserSession.getToken() + "&name=" + name))

        // The QR pop-up encodes the download link from queryByKeyList and saves the picture.
        view.click(R.id.iv_share)
        // latestPopupWindow is the last pop-up the application showed, here the QR pop-up opened
        // by iv_share.
        val popup = shadowOf(app).latestPopupWindow!!
        val bitmap = (popup.contentView.findViewById<ImageView>(R.id.iv_qrcode).drawable as BitmapDrawable).bitmap
        // The QR picture is decoded back to text, so the check covers the encoded content and not
        // just the presence of an image.
        assertEquals("https://download.a03.example/app", decode(bitmap))
        popup.contentView.click(R.id.btn_save_qrcode)
        assertEquals("成功保存二维码到本地 /pictures", lastToast())
        // Saving writes a file whose name starts with game_qrcode_ into the external pictures
        // directory that PathUtils reports.
        assertTrue(File(PathUtils.getExternalPicturesPath()).list()!!.any { it.startsWith("game_qrcode_") })
        // Saving also closes the pop-up.
        assertTrue(!popup.isShowing)
    }

    @Test
    fun waitingGiftsOpenReceiveGifts() {
        // A giftStatus of 1 has to show the badge and send the same entry to ReceiveGiftsActivity
        // instead of the share page.
        AccountEndpoints.of(signIn()).giftStatus = 1
        val main = startMain(tab = 3)
        val view = main.page<MyFragment>().requireView()
        awaitUi("the gifts badge") { view.findViewById<View>(R.id.tv_recommend_gifts_news).visibility == View.VISIBLE }
        view.click(R.id.rl_recommend_friends)
        assertEquals(ReceiveGiftsActivity::class.java.name, startedBy(main)?.component?.className)
    }

    /** StopUseDialog: shown when the user status reports the account stopped. */
    @Test
    fun aStoppedAccountIsTold() {
        AccountEndpoints.of(signIn()).giftStatus = -1
        val main = startMain(tab = 3)
        // A lambda, so each call looks the dialog up again: it is added only after the status
        // answer arrives and removed once dismissed. The lookup uses the framework
        // fragmentManager, not the support one.
        val stopped = { main.fragmentManager.findFragmentByTag("stopUse") as StopUseDialog? }
        awaitUi("the stopped notice") { stopped()?.dialog?.isShowing == true }
        stopped()!!.dialog.findViewById<View>(R.id.tv_dismiss).performClick()
        // A dismissed dialog fragment is removed, so the tag lookup returning null shows that the
        // notice really closed.
        awaitUi("the notice closed") { stopped() == null }
    }

    /**
     * Copies the bitmap's ARGB pixels row by row, with a stride equal to its width, into a
     * luminance source. It binarizes that source and lets MultiFormatReader find any supported
     * code. If no code is found, decode throws and the test fails.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }
}
