/*
 * Shared entry for the games tests. signIn creates an account on Platform and fills UserSession
 * and the app cache. main starts the StandIns server, goes through the splash screen and builds
 * MainActivity on its games tab. Tests call signIn before main, because the screens read the
 * session as they are built. waitUntil pumps the Robolectric main looper until a condition holds
 * or 30 s pass. settle pumps it a fixed number of rounds.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import com.quavitec.read.a03.R
import com.quavitec.read.a03.account.awaitUi
import com.quavitec.read.a03.account.fromSplash
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.standin.StandIns
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.stack.AppInitializer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The games tests' way in: the program's start (splash, then the main screen on its games tab). */
object GamesStart {
    val app get() = RuntimeEnvironment.getApplication()

    /** A new account, signed in as the log-in screen leaves the session (loginType 2; 1 for a try account). */
    fun signIn(prefix: String, loginType: Int = 2): String {
        // % 1_000_000_000 keeps the nanoTime suffix to at most nine digits, so a prefix of tab
        // gives tab followed by up to nine digits.
        val account = Platform.signIn(Platform.createAccount(prefix + System.nanoTime() % 1_000_000_000, "secret1"))
        UserSession.setToken(account.token)
        UserSession.setLoginName(account.loginName)
        UserSession.setCustomerId(account.customerId)
        UserSession.setLoginType(loginType)
        // The customer id goes into AppInitializer's cache as well as the session.
        AppInitializer.getCache().put("customerId", account.customerId)
        return account.loginName
    }

    /** Splash screen -> main screen; returns the main screen, its games tab shown. */
    fun main(): ActivityController<MainActivity> {
        StandIns.start()
        ApiClient.instance.clearSession() // built when the app started: the stand-in may have moved to another port since
        val next = fromSplash()
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        // The games fragment's view pager appearing marks the tab as built; settle then lets its
        // first requests come back.
        waitUntil { games(main.get()).view?.findViewById<View>(R.id.fragment_game_vp) != null }
        settle()
        return main
    }

    fun games(main: MainActivity): GameFragment =
        main.supportFragmentManager.fragments.filterIsInstance<GameFragment>().first()

    fun tab(main: MainActivity, id: Int) {
        main.findViewById<RadioButton>(id).isChecked = true
        settle()
    }

    /** Runs the main looper until [done] holds (replies from the stand-ins arrive on other threads). */
    fun waitUntil(done: () -> Boolean) = awaitUi("the games screens", 30_000, done)

    /** Lets the calls in flight come back (a few rounds of replies). */
    fun settle() {
        // Fifteen rounds of idling plus a 20 ms sleep, about 300 ms. The last idle handles replies
        // that came in during the final sleep.
        repeat(15) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Measures and lays the screen out at 480x800 (lists make their rows). */
    fun layOut(activity: android.app.Activity) {
        val root = activity.window.decorView
        // Both specs are EXACTLY, so the decor view is 480x800 whatever its children ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
    }

    /** The next screen the app opened (skipping none). */
    fun opened(): Intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("nothing was opened")
}
