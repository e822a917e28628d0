/*
 * Helpers the money tests share; signIn comes first in each test. signIn starts StandIns, creates
 * and signs in a Platform account and writes it into UserSession as a log-in would. waitFor drives
 * Robolectric's main looper in 50 ms steps so callbacks posted by network answers get to run.
 * smsCode watches System.out while an action runs and pulls out the six-digit code printed for the
 * phone.
 */
package com.quavitec.read.a03.money

import android.os.Looper
import android.widget.EditText
import com.quavitec.read.a03.standin.Account
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.standin.PlatformServer
import com.quavitec.read.a03.standin.StandIns
import com.quavitec.read.a03.util.UserSession
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration

/** What the money-records tests share: a signed-in user, waiting for the stand-in, the SMS code sent. */
object MoneyTestKit {
    /** A new account, signed in as LoginActivity leaves the session. */
    fun signIn(mobileNo: String? = null): Account {
        StandIns.start()
        // The app built its client at start; when port 18080 was busy the stand-in is elsewhere.
        if (ApiClient.instance.baseUrl != PlatformServer.baseUrl) ApiClient.instance.clearSession()
        val account = Platform.signIn(Platform.createAccount("money" + System.nanoTime(), "secret", mobileNo))
        UserSession.setLoginName(account.loginName)
        UserSession.setToken(account.token)
        UserSession.setCustomerId(account.customerId)
        // Login type 1, and the mobile number, which may be null when no phone was given.
        UserSession.setLoginType(1)
        UserSession.setMobileNo(mobileNo)
        return account
    }

    /** Lets the main looper (and its clock) run until [done], for up to 10 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        // Each round idles the looper for 50 ms of its clock and sleeps 20 ms of real time for
        // background threads, until 10 s of real time have passed.
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        // fail throws, so a timeout ends the test naming what was awaited.
        fail("waited in vain for $what")
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun waitForToast(text: String) = waitFor("toast $text") { toast() == text }

    /** Types [text] a character at a time, as a keyboard does. */
    fun EditText.type(text: String) = text.forEach { append(it.toString()) }

    /** Runs [send] and returns the code the stand-in "sent" to [mobileNo] (it prints it). */
    fun smsCode(mobileNo: String, send: () -> Unit): String {
        val console = System.out
        val seen = ByteArrayOutputStream()
        // Every byte still reaches the console and is also copied into seen under its lock, since
        // other threads may print while the test thread reads.
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) {
                console.write(b)
                synchronized(seen) { seen.write(b) }
            }
        }, true))
        try {
            send()
            // Matches a line such as "SMS to 13900001234: code 123456", and group 1 is the six
            // digits.
            val sms = Regex("SMS to $mobileNo: code (\\d{6})")
            waitFor("the SMS code") { synchronized(seen) { sms.containsMatchIn(seen.toString()) } }
            return sms.find(synchronized(seen) { seen.toString() })!!.groupValues[1]
        } finally {
            // The console is put back even when send or the wait throws.
            System.setOut(console)
        }
    }
}
