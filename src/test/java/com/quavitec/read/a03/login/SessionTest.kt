/*
 * Follows one login across a second start of the main screen and into the settings centre. After a
 * name-and-password log-in, calling startMain again must find the session still logged in with the
 * same name. The settings centre shows the app version and offers an upgrade once
 * LoginEndpoints.latestVersion is raised. Its logout needs confirming: cancel keeps the login,
 * while OK clears the session, drops the token on the Platform account and hides the logout button
 * on the next visit.
 */
package com.quavitec.read.a03.login

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.LoginActivity
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.SettingsCenterActivity
import com.quavitec.read.a03.login.LoginFlows.latestDialog
import com.quavitec.read.a03.login.LoginFlows.newName
import com.quavitec.read.a03.login.LoginFlows.open
import com.quavitec.read.a03.login.LoginFlows.startMain
import com.quavitec.read.a03.login.LoginFlows.started
import com.quavitec.read.a03.login.LoginFlows.tap
import com.quavitec.read.a03.login.LoginFlows.type
import com.quavitec.read.a03.login.LoginFlows.waitFor
import com.quavitec.read.a03.standin.LoginEndpoints
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    @Test
    fun theLoginStaysOverARestartUntilLogOutInTheSettingsCentre() {
        val main = startMain()
        val name = newName()
        Platform.createAccount(name, "abc12345")
        val login = open(Intent(main, LoginActivity::class.java), LoginActivity::class.java)
        type(login, R.id.ct_login_name, name)
        type(login, R.id.ct_login_password, "abc12345")
        tap(login, R.id.btn_login)
        waitFor("the log-in") { login.isFinishing.takeIf { it } }

        // A new start restores the login through autoLogin.
        startMain()
        assertEquals(1, UserSession.getLoginStatus())
        assertEquals(name, UserSession.getLoginName())

        val settings = open(Intent(main, SettingsCenterActivity::class.java), SettingsCenterActivity::class.java)
        // "1.0" is the version shown before any upgrade; raising latestVersion to "1.1" gives the
        // upgrade entry something newer to offer.
        assertEquals("1.0", settings.findViewById<TextView>(R.id.tv_settings_version).text.toString())
        LoginEndpoints.latestVersion = "1.1"
        tap(settings, R.id.ll_settings_upgrade)
        // The pop-up is found as Robolectric's latest popup window and waited for until it is
        // showing.
        val upgrade = waitFor("the upgrade pop-up") { shadowOf(settings.application).latestPopupWindow?.takeIf { it.isShowing } }
        assertEquals("发现新版本 1.1", upgrade.contentView.findViewById<TextView>(R.id.tv_upgrade_version).text.toString())
        tap(upgrade.contentView, R.id.btn_upgrade_later)
        assertTrue(!upgrade.isShowing)

        tap(settings, R.id.btn_logout)
        // Cancelling leaves the session logged in, as the next line checks.
        tap(latestDialog(), R.id.btn_cancel)
        assertEquals(1, UserSession.getLoginStatus())
        tap(settings, R.id.btn_logout)
        tap(latestDialog(), R.id.btn_ok)
        started(MainActivity::class.java)
        assertTrue(settings.isFinishing)
        assertEquals(0, UserSession.getLoginStatus())
        assertNull(UserSession.getLoginName())
        // Logging out also clears the token held on the Platform account.
        assertNull(Platform.account(name)!!.token)
        // A newly opened settings centre hides the logout button once no one is logged in.
        assertEquals(View.GONE, open(Intent(main, SettingsCenterActivity::class.java), SettingsCenterActivity::class.java)
            .findViewById<View>(R.id.btn_logout).visibility)
    }
}
