/*
 * Helpers shared by the account tests. signIn prepares a session, startMain and fromSplash launch
 * the app as a user would, open builds any screen the app asked to start, and awaitValue and
 * awaitUi pump the main looper while polling, because answers arrive on other threads. Call order
 * matters: signIn must come before startMain, since the splash screen picks up the login that
 * signIn leaves in UserSession. The view extensions idle the looper after each click, so work
 * posted by the click has run before the caller checks its results.
 */
package com.quavitec.read.a03.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.TextView
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.SplashPageActivity
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.standin.StandIns
import com.quavitec.read.a03.util.UserSession
import io.reactivex.plugins.RxJavaPlugins
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** Runs the main looper until [found] gives a value (the stand-in answers on its own threads), and returns it. */
fun <T> awaitValue(what: String, millis: Long = 20_000, found: () -> T?): T {
    // Polls every 20 ms until the deadline. The looper is idled before each check so that
    // callbacks posted from other threads have run. The timeout message adds the last toast, which
    // often holds the app's own error text.
    val end = System.currentTimeMillis() + millis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        found()?.let { return it }
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what (last toast: ${lastToast()})")
        Thread.sleep(20)
    }
}

/** Runs the main looper until [done] holds (the stand-in answers on its own threads). */
fun awaitUi(what: String, millis: Long = 20_000, done: () -> Boolean) {
    // takeIf turns false into null, which keeps awaitValue waiting; true becomes the returned
    // value and ends the wait.
    awaitValue(what, millis) { done().takeIf { it } }
}

/** The errors RxJava could hand to no one (an answer crashing in its callback) while [block] ran. */
fun rxErrorsDuring(block: () -> Unit): List<Throwable> {
    val errors = mutableListOf<Throwable>()
    // Replaces RxJava's global error handler. Resetting it in finally restores the default even
    // when block throws, so no later test keeps collecting into this list.
    RxJavaPlugins.setErrorHandler { errors += it }
    try { block() } finally { RxJavaPlugins.reset() }
    return errors
}

/** A new account on the platform, signed in as LoginActivity leaves the session. */
fun signIn(balance: String = "0"): String {
    StandIns.start()
    // The app set its API client up before the stand-in started (which may have taken another port).
    ApiClient.instance.setup()
    // nanoTime modulo 100,000,000 gives at most eight digits, for example "acc12345678", so each
    // test gets its own account. The password "secret123" is the one the password test later
    // checks against.
    val account = Platform.signIn(Platform.createAccount("acc" + System.nanoTime() % 100_000_000, "secret123"))
    Platform.setBalance(account.loginName, BigDecimal(balance))
    UserSession.setLoginName(account.loginName)
    UserSession.setToken(account.token)
    UserSession.setCustomerId(account.customerId)
    UserSession.setLoginType(2)
    return account.loginName
}

/** The program's start: the splash screen (permissions allowed); returns the screen it went on to. */
fun fromSplash(): Intent {
    val app = RuntimeEnvironment.getApplication()
    // Grants every permission the splash screen asks for, so it goes on without stopping at a
    // permission request.
    shadowOf(app).grantPermissions(*SplashPageActivity.PERMISSIONS)
    Robolectric.buildActivity(SplashPageActivity::class.java).setup()
    // The splash screen may take a while before it moves on, hence the 30 s wait. The intent it
    // started is returned so startMain can reuse it with the tab added.
    return awaitValue("the splash screen", 30_000) { shadowOf(app).nextStartedActivity }
}

/** The program's start: the splash screen restores the login and opens the main screen on [tab]. */
fun startMain(tab: Int): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, fromSplash().putExtra(MainActivity.EXTRA_TAB, tab)).setup().get()

/** Builds the screen [intent] names (one the app started) and shows it. */
fun <T : Activity> open(intent: Intent?): T {
    // The cast is unchecked. If T does not match the class named by the intent, the failure
    // appears at the caller's assignment. A null intent or component fails on the !! checks.
    @Suppress("UNCHECKED_CAST")
    val cls = Class.forName(intent!!.component!!.className) as Class<T>
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** The next screen [activity] started, by class name. */
fun startedBy(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

/**
 * Searches the top-level fragments and one level of their children, such as the pages inside
 * MessageFragment's pager. first() throws if no fragment of type T exists.
 */
inline fun <reified T : Fragment> FragmentActivity.page(): T =
    supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<T>().first()

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun View.click(id: Int) {
    findViewById<View>(id).performClick()
    // Idling runs whatever the click posted, such as starting a screen or showing a dialog or
    // pop-up, before the caller checks for it.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The text of the most recent toast, or null if none has been shown.
 */
fun lastToast(): String? = ShadowToast.getTextOfLatestToast()
