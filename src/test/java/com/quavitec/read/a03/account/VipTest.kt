/*
 * Robolectric tests of the VIP tab in MainActivity. The first test signs in with a balance, reads
 * the privilege page's level and benefit texts, claims a promotion twice and submits three
 * CommonDialog forms, checking each submission in the AccountEndpoints record for that login name.
 * The other tests edit the seeded level list to check a level name without a space, scroll the
 * GradationScrollView to check the title bar's background alpha, and turn the VIP pager to its
 * second page to check the WebView's address. Every page is reached through startMain(tab = 4) and
 * its page lookup.
 */
package com.quavitec.read.a03.account

import android.support.v4.view.ViewPager
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.fragment.VipActivityContentFragment
import com.quavitec.read.a03.fragment.VipFragment
import com.quavitec.read.a03.fragment.VipPrivilegeFragment
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.standin.AccountEndpoints
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.view.CommonDialog
import com.quavitec.read.a03.view.GradationScrollView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VipTest {
    /**
     * Finds the CommonDialog under the fragment tag "dialog" and returns its window's decor view,
     * so the form fields can be looked up by id. It throws when no such dialog is attached or its
     * window is not yet made.
     */
    private fun MainActivity.commonDialog(): View {
        val dialog = supportFragmentManager.findFragmentByTag("dialog") as CommonDialog
        return dialog.dialog!!.window!!.decorView
    }

    /**
     * Replaces the whole text of the EditText [id], so a second call on the same field overwrites
     * the first rather than appending to it.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun vipPrivilegesBenefitsAndBookings() {
        // The balance given here as "66" must come back on the page formatted with two decimals,
        // as "66.00".
        val name = signIn(balance = "66")
        val main = startMain(tab = 4)
        val vip = main.page<VipPrivilegeFragment>().requireView()
        // The condition given to awaitUi needs the balance and non-empty travel benefit and level
        // texts, so the assertions below read values taken from the platform's answers rather than
        // the layout's initial text.
        awaitUi("the VIP page") { vip.text(R.id.tv_account) == "66.00" && vip.text(R.id.fragment_vip_privilege_benefit_tv_tr) != "" && vip.text(R.id.fragment_vip_privilege_tv_level) != "" }
        // tv_level holds the text before the space of the name that tv_level2 shows whole. The
        // next test covers a name with no space.
        assertEquals(listOf("VIP0", "VIP0 新手", "下一等级VIP1 青铜"), listOf(R.id.fragment_vip_privilege_tv_level, R.id.fragment_vip_privilege_tv_level2, R.id.fragment_vip_privilege_tv_next_level).map { vip.text(it) })
        assertEquals(listOf("0.6%", "旅游福利", "每年一次VIP专享旅游"), listOf(R.id.fragment_vip_privilege_benefit_tv_zr, R.id.fragment_vip_privilege_benefit_tv_tr_title, R.id.fragment_vip_privilege_benefit_tv_tr).map { vip.text(it) })
        assertEquals("申请", vip.text(R.id.fragment_vip_privilege_benefit_btn_jj))

        // A promotion claimed once; the platform refuses it the second time.
        vip.click(R.id.fragment_vip_privilege_benefit_btn_jj)
        // Success needs both the promotion code in the account's claimed set and the toast,
        // because the toast alone would not show that the platform stored the claim.
        awaitUi("the claim") { "VIPJJYH" in AccountEndpoints.of(name).claimed && lastToast() == "成功" }
        vip.click(R.id.fragment_vip_privilege_benefit_btn_jj)
        awaitUi("the refusal") { lastToast() == "您已申请过该优惠" }

        // The club booking: CommonDialog type 7 wants a name and a phone of 10 characters or more.
        vip.click(R.id.fragment_vip_privilege_activity_ll_club1)
        val club = main.commonDialog()
        // Only the phone is filled here. The name is checked first, so its toast appears even
        // though "138" is also below 10 characters.
        club.type(R.id.dialog_visit_et_phone, "138")
        club.click(R.id.dialog_visit_btn_submit)
        assertEquals("请输入称呼", lastToast())
        club.type(R.id.dialog_visit_et_name, "李四")
        club.click(R.id.dialog_visit_btn_submit)
        // With the name now filled, the 3-character phone fails its own check.
        assertEquals("请输入正确电话号码", lastToast())
        // The spaced phone is 13 characters, so it passes the length check. It is sent with its
        // spaces removed, as the 11-digit mobileNo recorded below shows.
        club.type(R.id.dialog_visit_et_phone, "138 0000 1111")
        club.type(R.id.dialog_visit_et_time, "2027-01-08")
        club.click(R.id.dialog_visit_btn_submit)
        awaitUi("the booking") { lastToast() == "报名成功,等待客服电话回复" }
        // single() also shows that the two refused submits sent nothing. numbers is sent empty
        // because this form never fills it.
        assertEquals(mapOf("codeType" to "高尔夫俱乐部", "mobileNo" to "13800001111", "visitDate" to "2027-01-08", "userName" to "李四", "numbers" to ""), AccountEndpoints.of(name).bookings.single())

        // The travel sign-up (the same dialog) sends the name entered, as the club bookings do.
        vip.click(R.id.fragment_vip_privilege_benefit_btn_tr)
        val travel = main.commonDialog()
        travel.type(R.id.dialog_visit_et_name, "王五")
        travel.type(R.id.dialog_visit_et_phone, "138 0000 2222")
        travel.type(R.id.dialog_visit_et_time, "2027-02-01")
        travel.click(R.id.dialog_visit_btn_submit)
        // Waiting on the list's size rather than a toast ties the wait to this submission reaching
        // AccountEndpoints.
        awaitUi("the travel sign-up") { AccountEndpoints.of(name).bookings.size == 2 }
        assertEquals("王五" to "13800002222", AccountEndpoints.of(name).bookings.last().let { it["userName"] to it["mobileNo"] })

        // The call-back: CommonDialog type 9 with the phone to call.
        vip.click(R.id.fragment_vip_privilege_activity_ll_club6)
        val call = main.commonDialog()
        call.type(R.id.dialog_mobile_call_et_phonenumber, "13900002222")
        call.click(R.id.dialog_mobile_call_btn_submit)
        awaitUi("the call-back") { lastToast() == "稍后会有专属秘书回电" }
        // The call-back form also adds a booking, carrying the phone as typed.
        assertEquals("13900002222", AccountEndpoints.of(name).bookings.last()["mobileNo"])

        vip.click(R.id.fragment_vip_privilege_tv_level_rule)
        // The rule link starts an activity rather than opening a dialog, so startedBy must return
        // an intent for it.
        val rule = startedBy(main)!!
        assertEquals(BrowserActivity::class.java.name to AppConfig.indexUrl + "/levelRule/0", rule.component?.className to rule.getStringExtra("param_url"))
    }

    /** A level name without a space (no second part) shows whole. */
    @Test
    fun aLevelNameWithoutASpaceShowsWhole() {
        signIn()
        // Platform.seed is shared by every test. The first level's name is therefore kept as a
        // JsonElement and put back in finally, even when an assertion fails.
        val level = Platform.seed.getAsJsonArray("vipLevels")[0].asJsonObject
        val levelName = level.get("levelName")
        level.addProperty("levelName", "VIP0")
        try {
            val vip = startMain(tab = 4).page<VipPrivilegeFragment>().requireView()
            // The test waits on tv_level2 and then checks tv_level. With no space in the name,
            // both show it whole.
            awaitUi("the level") { vip.text(R.id.fragment_vip_privilege_tv_level2) == "VIP0" }
            assertEquals("VIP0", vip.text(R.id.fragment_vip_privilege_tv_level))
        } finally { level.add("levelName", levelName) }
    }

    /** GradationScrollView: the title bar fades in as the VIP page scrolls. */
    @Test
    fun titleBarFadesInAsThePageScrolls() {
        signIn()
        val vip = startMain(tab = 4).page<VipPrivilegeFragment>().requireView()
        val title = vip.findViewById<View>(R.id.fragment_vip_privilege_title_bar)
        // At the top of the scroll, the title bar's background is fully transparent.
        assertEquals(0, title.background.alpha)
        vip.findViewById<GradationScrollView>(R.id.fragment_vip_privilege_scroll).scrollTo(0, title.height / 2)
        // Scrolling half the bar's height gives about half of 255 (127.5), so the test accepts a
        // range around 127 rather than one exact value.
        assertTrue(title.background.alpha in 120..135)
        vip.findViewById<GradationScrollView>(R.id.fragment_vip_privilege_scroll).scrollTo(0, title.height * 3)
        // Scrolling well past the bar's height, here three times it, holds the alpha at the full
        // 255 instead of going beyond it.
        assertEquals(255, title.background.alpha)
    }

    /** VipFragmentViewPagerAdapter and VipActivityContentFragment: the VIP tab's second page. */
    @Test
    fun vipActivityPageShowsTheVipActivity() {
        signIn()
        val main = startMain(tab = 4)
        // Setting currentItem to 1 on the VIP pager shows its second page, and the awaited
        // condition is that page becoming visible.
        main.page<VipFragment>().requireView().findViewById<ViewPager>(R.id.tab_pages_pager).currentItem = 1
        awaitUi("the activity page") { main.page<VipActivityContentFragment>().isVisible }
        val web = main.page<VipActivityContentFragment>().requireView() as WebView
        // The page's root view is the WebView itself, and Robolectric's shadow records the last
        // URL it loaded.
        assertEquals(AppConfig.indexUrl + "/vipActivity", shadowOf(web).lastLoadedUrl)
    }
}
