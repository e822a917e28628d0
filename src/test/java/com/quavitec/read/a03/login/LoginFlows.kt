package com.quavitec.read.a03.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.quavitec.read.a03.account.awaitValue
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.activity.SplashPageActivity
import com.quavitec.read.a03.standin.StandIns
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.view.CustomInputTextView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The user's steps shared by the sign-up and log-in tests. */
object LoginFlows {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Idles the main looper (replies from the stand-ins arrive on it) until [found] gives a value. */
    fun <T> waitFor(what: String, found: () -> T?): T = awaitValue(what, 10_000, found)

    /** The next screen the app opened, of [screen]. */
    fun started(screen: Class<out Activity>): Intent = waitFor(screen.simpleName) {
        // nextStartedActivity removes the intent it returns, so each start is seen only once. A
        // start of a different screen fails the assertion at once instead of being waited past.
        shadowOf(app).nextStartedActivity?.also { assertEquals(screen.name, it.component?.className) }
    }

    fun <A : Activity> open(intent: Intent, screen: Class<A>): A =
        Robolectric.buildActivity(screen, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /** The main screen as the last start left it. */
    lateinit var main: ActivityController<MainActivity>

    /** The program's start: splash screen (permissions allowed) into the main screen's [tab]. */
    fun startMain(tab: Int = 0): MainActivity {
        StandIns.start()
        // The app built its API client before the stand-in started, maybe on another port.
        ApiClient.instance.clearSession()
        // Every permission the splash screen lists is granted up front, so it finds them allowed.
        shadowOf(app).grantPermissions(*SplashPageActivity.PERMISSIONS)
        Robolectric.buildActivity(SplashPageActivity::class.java).setup()
        // The intent the splash screen started is reused with the tab extra added. The controller
        // stays in main so tests can drive the main screen's lifecycle later.
        main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java).putExtra(MainActivity.EXTRA_TAB, tab)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return main.get()
    }

    /** CommonDialog [type] (4: not logged in, 12: bind a phone) over [screen], as the screens show it. */
    fun commonDialog(screen: FragmentActivity, type: Int): View {
        AmountFormatter.showDialog(screen.supportFragmentManager, type)
        return latestDialog()
    }

    fun type(root: View, id: Int, text: String) = root.findViewById<CustomInputTextView>(id).setEditText(text)

    fun type(screen: Activity, id: Int, text: String) = type(screen.window.decorView, id, text)

    fun tap(root: View, id: Int) {
        // Clearing toasts first means toast() afterwards reports only what this tap caused, or
        // null.
        ShadowToast.reset()
        root.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun tap(screen: Activity, id: Int) = tap(screen.window.decorView, id)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Waits for [text] as the latest toast (an earlier toast may still be the latest for a while). */
    fun awaitToast(text: String) = waitFor("the toast $text") { toast().takeIf { it == text } }

    /** The window of the dialog showing last, besides the loading spinner. */
    fun latestDialog(): View = waitFor("a dialog") {
        ShadowDialog.getShownDialogs().lastOrNull {
            // A dialog whose content starts with a ProgressBar is the loading spinner and is
            // skipped. The newest other showing dialog wins.
            it.isShowing && it.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) !is ProgressBar
        }?.window?.decorView
    }

    /** Taps the "修改" action at the right of an input row. */
    fun tapModify(row: CustomInputTextView) {
        ((row.getChildAt(1) as ViewGroup).getChildAt(2)).performClick()
        // Runs the work the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A new mainland mobile number. */
    fun newPhone(): String = "139" + (10_000_000 + (Math.random() * 89_999_999).toLong())

    /** A new user name as the sign-up takes it (6-11 letters or digits, a letter first). */
    fun newName(): String = "u" + (1_000_000 + (Math.random() * 8_999_999).toInt())

    /**
     * Collects a copy of every byte written to System.out after init, for smsCode to search.
     */
    private val log = ByteArrayOutputStream()

    init {
        val out = System.out
        System.setOut(PrintStream(object : java.io.OutputStream() {
            // Each byte still reaches the original stream. The copy is synchronized because other
            // threads may print while smsCode reads the log.
            override fun write(b: Int) {
                out.write(b)
                synchronized(log) { log.write(b) }
            }
        }, true))
    }

    /**
     * The SMS code last sent to [phone], as the platform stand-in logged it, once the screen has
     * the answer ([received]; by default its toast).
     */
    fun smsCode(phone: String, received: () -> Boolean = { toast() == "验证码已发送，请注意查收" }): String {
        waitFor("the answer to the SMS request") { received().takeIf { it } }
        val text = synchronized(log) { log.toString("UTF-8") }
        // The last match is the newest code sent to that phone. With no match at all, last()
        // throws NoSuchElementException.
        return Regex("SMS to $phone: code (\\d+)").findAll(text).last().groupValues[1]
    }
}
