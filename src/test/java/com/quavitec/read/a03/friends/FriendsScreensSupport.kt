/*
 * Helpers shared by the friends-screen Robolectric tests: they sign a fresh account into
 * UserSession, start screens, run the main looper until a condition holds, and find and tap views
 * by their text. Tests call signedIn first, because it starts StandIns and resets the API client
 * before anything talks to it. fromAccountTab and open then build activities. Every step that
 * starts network or UI work ends in settle or a looper idle, so replies posted to the main looper
 * are handled before the next assertion.
 */
package com.quavitec.read.a03.friends

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavitec.read.a03.account.page
import com.quavitec.read.a03.account.startMain
import com.quavitec.read.a03.activity.forgetLastTap
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.fragment.MyFragment
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.standin.StandIns
import com.quavitec.read.a03.util.UserSession
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the friends screens' tests share: a signed-in user, screens, waiting for the stand-in, taps. */
object FriendsScreensSupport {
    val app get() = RuntimeEnvironment.getApplication()

    /** A new account, signed in as LoginActivity leaves the session. */
    fun signedIn(prefix: String): String {
        forgetLastTap()
        StandIns.start()
        // The stand-in may have moved off a busy port: the API service is built on its address.
        ApiClient.instance.clearSession()
        // The suffix keeps accounts apart across tests and runs: prefix "points" with a nanoTime
        // of 12345678901234 gives "points678901234", never more than nine digits after the prefix.
        val account = Platform.signIn(Platform.createAccount(prefix + System.nanoTime() % 1_000_000_000, "secret"))
        UserSession.setLoginName(account.loginName)
        UserSession.setToken(account.token)
        UserSession.setCustomerId(account.customerId)
        return account.loginName
    }

    /**
     * The program's start (splash screen, main screen on the account tab) and the user's tap on the
     * account tab's entry [entry] once [shown] shows: the screen it opens.
     */
    fun <T : Activity> fromAccountTab(entry: Int, shown: Int = entry): T {
        val main = startMain(3)
        val account = main.page<MyFragment>()
        // Waiting on [shown] rather than [entry] lets a test wait for one view and tap another;
        // tapping before the view is shown could hit a view that is not ready.
        settle { account.view?.findViewById<View>(shown)?.isShown == true }
        account.requireView().findViewById<View>(entry).performClick()
        // The tap only records an intent, and nothing runs the next screen until open builds it.
        // If the tap started nothing, the following line fails on the null intent.
        val next = shadowOf(main).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(next.component!!.className) as Class<T>, next)
    }

    /**
     * setClass retargets the intent to [cls] but keeps its extras, so an intent taken from
     * nextStartedActivity can be replayed. The default settle then only idles the looper.
     */
    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup().get().also { settle() }

    /** Lets the main looper run until [done] holds (replies from the stand-in arrive on loopback). */
    fun settle(done: () -> Boolean = { true }) {
        // The deadline is wall time, not looper time, because replies come over a real loopback
        // connection on another thread.
        val until = System.currentTimeMillis() + 8_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idle()
        } while (!done() && System.currentTimeMillis() < until)
        // The extra 600 ms of looper time runs delayed posts. done is checked again afterwards, so
        // a condition that held inside the loop but no longer holds still fails.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        assertTrue("waited in vain", done())
    }

    fun texts(root: View): List<String> = when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun shows(root: View, text: String) = texts(root).any { text in it }

    fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the text [text] under [root], or the row around it that listens for taps. */
    fun tap(root: View, text: String) {
        val found = find(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        // Walks up from the matched text to the first view with a click listener. If no view up to
        // root has one, root itself is clicked, and nothing above root is ever reached.
        generateSequence(found) { it.parent as? View }.first { it.hasOnClickListeners() || it === root }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T : View> Activity.view(id: Int): T = findViewById(id)

    fun type(view: TextView, text: String) {
        view.text = text
    }

    /** The user's drag up at the end of a list (SmartRefreshLayout's pull-up load-more). */
    fun dragUp(view: View) {
        // The touch starts at the horizontal middle, 10 px above the bottom edge, and moves up in
        // ten 60 px steps, 600 px in all. Every event shares one down time, as a single gesture
        // needs.
        val x = view.width / 2f
        val bottom = view.height - 10f
        val time = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, bottom)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, bottom - step * 60f)
        send(MotionEvent.ACTION_UP, bottom - 600f)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
