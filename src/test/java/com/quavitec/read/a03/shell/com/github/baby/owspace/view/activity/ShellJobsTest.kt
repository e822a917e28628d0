/*
 * Walks the shell screens from their first activity under Robolectric: splash into the main pager,
 * registration and its checks, login by name and by SMS code, settings, and the detail screens
 * opened from pager pages. Helpers start activities and follow the intent an activity asked for.
 * They click and then run the main looper, type into CustomInputTextView fields, and read the
 * latest toast and PreferenceStore values. Every click idles the looper, so posted work has run
 * before each assertion.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.shell.com.github.baby.owspace.model.entity.User
import com.quavitec.read.a03.shell.com.github.baby.owspace.util.PreferenceStore
import com.quavitec.read.a03.view.CustomInputTextView
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The shell's jobs, each from its first screen: start, register, log in, settings, details. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * With no intent given it starts the class directly; setup carries it to resumed, and idling
     * then runs what creation posted.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get().also { idle() }

    /** Starts the activity that [from] asked for, checking its class. */
    private fun <T : Activity> follow(from: Activity, cls: Class<T>): T {
        // nextStartedActivity is the intent the activity asked to start; checking its class first
        // makes a wrong target fail here rather than later.
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return start(cls, next)
    }

    private fun Activity.click(id: Int) { findViewById<View>(id).performClick(); idle() }

    private fun Activity.type(id: Int, text: String) = findViewById<CustomInputTextView>(id).setEditText(text)

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Reads the PreferenceStore.NAME file, giving null for a key never written, which the password
     * check after registering relies on.
     */
    private fun pref(key: String) = app.getSharedPreferences(PreferenceStore.NAME, Context.MODE_PRIVATE).getString(key, null)

    /**
     * Pager pages are found by their text; each child must be a TextView or the cast throws, and a
     * missing title throws from first.
     */
    private fun page(main: MainActivity, title: String): View {
        val pager = main.viewPager
        return (0 until pager.childCount).map { pager.getChildAt(it) }.first { (it as TextView).text == title }
    }

    @Test
    fun startShowsSplashThenMainPagerThatSlideButtonsMove() {
        val splash = start(SplashActivity::class.java)
        assertNotNull(splash.splashImg.drawable)
        // Advancing the clock by SPLASH_MILLIS runs the delayed step, which finishes the splash
        // and asks for MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_MILLIS))
        assertTrue(splash.isFinishing)
        val main = follow(splash, MainActivity::class.java)
        assertEquals(View.GONE, main.progressBar.visibility)
        assertEquals(0, main.viewPager.currentItem)
        // left_slide on page 0 stays at 0, and three right slides from 0 stop at 2, the last page,
        // before one left goes back to 1.
        main.click(R.id.left_slide)
        assertEquals(0, main.viewPager.currentItem)
        main.click(R.id.right_slide)
        main.click(R.id.right_slide)
        main.click(R.id.right_slide)
        assertEquals(2, main.viewPager.currentItem)
        main.click(R.id.left_slide)
        assertEquals(1, main.viewPager.currentItem)
    }

    @Test
    fun registerChecksInputAgreementAndSignsUpOnce() {
        val login = start(LoginActivityShell::class.java)
        login.click(R.id.shell_login_register)
        val reg = follow(login, RegShellActivity::class.java)
        reg.click(R.id.shell_reg_contract)
        follow(reg, UserContractActivity::class.java)

        // The order of the messages shows the order of the checks: empty name, then the password
        // "abc", then the agreement while the passwords still differ, then the mismatch once
        // agreed, and only then sign-up.
        reg.click(R.id.shell_reg_submit)
        assertEquals("用户名不能为空", toast())
        reg.type(R.id.shell_reg_username, "reader")
        reg.type(R.id.shell_reg_password, "abc")
        reg.type(R.id.shell_reg_confirm, "abc")
        reg.click(R.id.shell_reg_submit)
        assertEquals("请检查您的密码", toast())
        reg.type(R.id.shell_reg_password, "abc123")
        reg.type(R.id.shell_reg_confirm, "abc124")
        reg.click(R.id.shell_reg_submit)
        assertEquals("请同意用户协议后才可以注册", toast())
        reg.click(R.id.shell_reg_agree)
        reg.click(R.id.shell_reg_submit)
        assertEquals("您的密码输入不一致,请检查", toast())
        reg.type(R.id.shell_reg_confirm, "abc123")
        reg.click(R.id.shell_reg_submit)
        assertEquals("注册成功！", toast())
        // Success keeps the name but no password, and closes the screen.
        assertEquals("reader", pref("name"))
        assertNull(pref("pwd"))
        assertTrue(reg.isFinishing)

        // A second sign-up with the same name fails and leaves the screen open.
        val again = start(RegShellActivity::class.java)
        again.type(R.id.shell_reg_username, "reader")
        again.type(R.id.shell_reg_password, "abc123")
        again.type(R.id.shell_reg_confirm, "abc123")
        again.click(R.id.shell_reg_agree)
        again.click(R.id.shell_reg_submit)
        assertEquals("注册失败", toast())
        assertFalse(again.isFinishing)
    }

    @Test
    fun loginByNameRefusesEmptyAndWrongPassword() {
        // The account is signed up first; its listener ignores the result.
        User().apply { username = "walker"; setPassword("pass123") }.signUp(object : SaveListener<User>() {
            override fun done(result: User?, e: BmobException?) = Unit
        })
        val login = start(LoginActivityShell::class.java)
        login.click(R.id.shell_login_submit)
        assertEquals("用户名或密码不能为空", toast())
        login.type(R.id.shell_login_username, "walker")
        login.type(R.id.shell_login_password, "wrong99")
        login.click(R.id.shell_login_submit)
        assertEquals("用户名或密码错误", toast())
        // A wrong password keeps the screen open; only the right one stores the login flag and the
        // name and finishes it.
        assertFalse(login.isFinishing)
        login.type(R.id.shell_login_password, "pass123")
        login.click(R.id.shell_login_submit)
        assertEquals("walker登录成功", toast())
        assertEquals("1", pref("login"))
        assertEquals("walker", pref("name"))
        assertTrue(login.isFinishing)
    }

    @Test
    fun loginByPhoneAcceptsOnlyTheSmsCodeSent() {
        val login = start(LoginActivityShell::class.java)
        login.type(R.id.shell_login_username, "13800138000")
        login.click(R.id.shell_login_sms)
        assertEquals("短信验证码已发送", toast())
        // The sent code is taken as the last six characters of the latest message logged under
        // "BmobSMS".
        val code = ShadowLog.getLogsForTag("BmobSMS").last().msg.takeLast(6)
        // Adding 1 modulo 1,000,000 and padding to six digits always gives a different six-digit
        // code, so 999999 becomes 000000.
        login.type(R.id.shell_login_code, (code.toInt() + 1).mod(1_000_000).toString().padStart(6, '0'))
        login.click(R.id.shell_login_submit)
        assertFalse(login.isFinishing)
        // A rejected code also hides the progress view again.
        assertEquals(View.GONE, login.progressView.visibility)
        login.type(R.id.shell_login_code, code)
        login.click(R.id.shell_login_submit)
        assertTrue(login.isFinishing)
        assertEquals("13800138000", pref("name"))
    }

    @Test
    fun settingsTogglesPushShowsAndClearsCacheAndGoesBack() {
        // 2048 bytes in the cache directory show as 2.0KB, and clearing shows 0B and removes the
        // file.
        val cached = File(app.cacheDir, "page.html").apply { writeBytes(ByteArray(2048)) }
        val settings = start(SettingsActivity::class.java)
        assertEquals("2.0KB", settings.cacheSize.text.toString())
        assertEquals("v1.0", settings.versionTv.text.toString())
        assertTrue(settings.pushToggle.isChecked)
        settings.click(R.id.push_toggle)
        assertEquals("0", pref("push"))
        assertEquals("已关闭推送", toast())
        settings.click(R.id.cacheLayout)
        assertEquals("0B", settings.cacheSize.text.toString())
        assertFalse(cached.exists())
        // The toolbar's navigation button is its ImageButton child; clicking it finishes the
        // screen.
        val toolBar = settings.toolBar
        (0 until toolBar.childCount).map { toolBar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun detailsOpenWithPresentersAndBoundViews() {
        val main = start(MainActivity::class.java)
        // Each pager page opens its own detail screen with a presenter; right_slide moves to the
        // next page before its title is clicked.
        page(main, "文字").performClick()
        assertNotNull(follow(main, ArtActivity::class.java).presenter)
        main.click(R.id.right_slide)
        page(main, "声音").performClick()
        assertNotNull(follow(main, AudioDetailActivity::class.java).presenter)
        main.click(R.id.right_slide)
        page(main, "影像").performClick()
        val next = shadowOf(main).nextStartedActivity
        // The video screen is kept through its controller so destroy can be run; afterwards its
        // video and scrollView are null.
        val controller = Robolectric.buildActivity(VideoDetailActivity::class.java, next).setup()
        val video = controller.get()
        assertNotNull(video.video)
        assertNotNull(video.webView)
        assertEquals("影像", video.newsTopType.text.toString())
        controller.destroy()
        assertNull(video.video)
        assertNull(video.scrollView)
    }
}
