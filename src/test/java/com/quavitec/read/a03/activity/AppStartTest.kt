/*
 * Robolectric tests of application start. The first test checks the application's own
 * initialization, then each test checks the splash screen's choice of next screen with no saved
 * login, with a saved valid login, and with a saved token the platform rejects. Outcomes are read
 * from UserSession, AppInitializer's cache and the LitePal tables. fromSplash gives the intent the
 * splash screen starts, which is MainActivity in all three cases; only the login status differs.
 */
package com.quavitec.read.a03.activity

import android.widget.RadioButton
import android.widget.RadioGroup
import com.quavitec.read.a03.MyApplication
import com.quavitec.read.a03.R
import com.quavitec.read.a03.account.fromSplash
import com.quavitec.read.a03.database.DatabaseInitializer
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.standin.StandIns
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.stack.AppInitializer
import com.valvonex.library.statistics.models.T3sAppInitBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.crud.DataSupport
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A getter, so each use fetches the application of the current Robolectric run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test so that the platform the splash screen calls is already up.
     */
    @Before
    fun startStandIns() = StandIns.start()

    @Test
    fun appStartsThroughSplashIntoTheMainScreen() {
        assertTrue(app is MyApplication)
        // AppInitializer ran: the URL data is seeded with the API domain's host, the start recorded.
        assertEquals("127.0.0.1", DatabaseInitializer.getUrlData()?.domain)
        // Exactly one T3sAppInitBean row is expected, matching the single start of the
        // application.
        assertEquals(1, DataSupport.where().find(T3sAppInitBean::class.java).size)

        val next = fromSplash()

        // With no login name or token saved, the splash screen still goes to MainActivity, leaving
        // the login status at 0.
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals(0, UserSession.getLoginStatus())
        // EXTRA_TAB 3 decides which button of the bottom RadioGroup is checked, and that button's
        // label is asserted next. setup() drives the activity through to resumed.
        val main = Robolectric.buildActivity(MainActivity::class.java, next.putExtra(MainActivity.EXTRA_TAB, 3)).setup().get()
        val tabs = main.findViewById<RadioGroup>(R.id.activity_main_navigation_group_button)
        assertEquals("我的", main.findViewById<RadioButton>(tabs.checkedRadioButtonId).text)
        assertTrue(main.isInForeground())
    }

    @Test
    fun cachedLoginIsRestoredThroughAutoLogin() {
        // The nanoTime suffix keeps the login name unique across tests that share the platform.
        val account = Platform.signIn(Platform.createAccount("cached" + System.nanoTime(), "secret"))
        UserSession.setLoginName(account.loginName)
        UserSession.setToken(account.token)

        val next = fromSplash()

        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The saved token matches the platform's session, so auto-login sets the status to 1 and
        // stores the customer id both in UserSession and in AppInitializer's cache.
        assertEquals(1, UserSession.getLoginStatus())
        assertEquals(account.customerId, UserSession.getCustomerId())
        assertEquals(account.customerId, AppInitializer.getCache().getAsString("customerId"))
    }

    @Test
    fun expiredCachedLoginSignsOut() {
        val account = Platform.signIn(Platform.createAccount("expired" + System.nanoTime(), "secret"))
        UserSession.setLoginName(account.loginName)
        // This token was never issued for the account, so auto-login fails. The splash screen
        // still moves on to MainActivity but leaves the status at 0.
        UserSession.setToken("a token from an earlier sign-in")

        val next = fromSplash()

        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals(0, UserSession.getLoginStatus())
    }
}
