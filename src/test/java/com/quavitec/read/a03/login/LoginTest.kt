/*
 * Drives the log-in screen under Robolectric with the shared LoginFlows helpers and checks what
 * each path leaves in UserSession. Both tests start the main screen, open its not-logged-in dialog
 * (type 4) and follow its log-in button into LoginActivity through openLogin. The first test walks
 * the form's checks in order: no name, then no password, then a wrong password, and only then a
 * correct log-in. It then resumes the main screen so its account tab can show the user. The second
 * test takes the try-play path and checks that such an account is refused a phone binding.
 */
package com.quavitec.read.a03.login

import android.content.Intent
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.BindMobilePhoneActivity
import com.quavitec.read.a03.activity.LoginActivity
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.data.request.H5Request
import com.quavitec.read.a03.login.LoginFlows.newName
import com.quavitec.read.a03.login.LoginFlows.newPhone
import com.quavitec.read.a03.login.LoginFlows.commonDialog
import com.quavitec.read.a03.login.LoginFlows.open
import com.quavitec.read.a03.login.LoginFlows.smsCode
import com.quavitec.read.a03.login.LoginFlows.startMain
import com.quavitec.read.a03.login.LoginFlows.started
import com.quavitec.read.a03.login.LoginFlows.tap
import com.quavitec.read.a03.login.LoginFlows.toast
import com.quavitec.read.a03.login.LoginFlows.type
import com.quavitec.read.a03.login.LoginFlows.awaitToast
import com.quavitec.read.a03.login.LoginFlows.waitFor
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.util.UserSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /** From the main screen's not-logged-in dialog to the log-in screen. */
    private fun openLogin(main: MainActivity): LoginActivity {
        // The dialog's button only starts LoginActivity; started picks up the intent the tap
        // produced, and open brings that activity up from it.
        tap(commonDialog(main, 4), R.id.btn_login)
        return open(started(LoginActivity::class.java), LoginActivity::class.java)
    }

    @Test
    fun logInByNameAndPasswordFromTheNotLoggedInDialogThenTheAccountTabShowsTheUser() {
        val main = startMain(tab = 3)
        val name = newName()
        // The right password is "abc12345"; the first attempt below differs only in its last
        // digit, so it must end in the wrong-credentials toast.
        val account = Platform.createAccount(name, "abc12345")
        val screen = openLogin(main)

        tap(screen, R.id.btn_login)
        assertEquals("请输入用户名", toast())
        type(screen, R.id.ct_login_name, name)
        tap(screen, R.id.btn_login)
        assertEquals("请输入密码", toast())
        type(screen, R.id.ct_login_password, "abc12346")
        tap(screen, R.id.btn_login)
        awaitToast("用户名或密码错误")
        // A failed attempt leaves the session logged out (status 0).
        assertEquals(0, UserSession.getLoginStatus())

        type(screen, R.id.ct_login_password, "abc12345")
        tap(screen, R.id.btn_login)
        // The screen finishing is the sign that the log-in answer arrived; takeIf turns false into
        // null so waitFor keeps polling.
        waitFor("the log-in") { screen.isFinishing.takeIf { it } }
        assertEquals(name, UserSession.getLoginName())
        assertEquals(account.token, UserSession.getToken())
        assertEquals(account.customerId, UserSession.getCustomerId())
        // A name-and-password log-in records login type 2 and user type 1; the try account below
        // gets login type 1 and user type 0.
        assertEquals(2, UserSession.getLoginType())
        assertEquals(1, UserSession.getUserType())
        // Back on the screen that asked: the account tab's header shows the user.
        LoginFlows.main.pause().resume()
        waitFor("the account tab's header") { main.findViewById<TextView>(R.id.tv_nickname).text.toString().takeIf { it == name } }
    }

    @Test
    fun aTryAccountPlaysAsTryPlayerAndCannotBindAPhone() {
        // Only the try-play entry is tapped, so no name or password is typed for this account.
        val screen = openLogin(startMain())
        tap(screen, R.id.tv_try_play)
        waitFor("the try account") { screen.isFinishing.takeIf { it } }
        assertEquals(1, UserSession.getLoginType())
        assertEquals(1, UserSession.getLoginStatus())
        assertEquals(0, UserSession.getUserType())
        assertTrue(H5Request().isTryPlayer)

        // Opened straight from an intent, since a try account is never offered the bind dialog.
        val bind = open(Intent(screen, BindMobilePhoneActivity::class.java), BindMobilePhoneActivity::class.java)
        val phone = newPhone()
        type(bind, R.id.ct_bind_phone, phone)
        tap(bind, R.id.bt_sms_code)
        type(bind, R.id.ct_sms_code, smsCode(phone))
        tap(bind, R.id.btn_bind_submit)
        // Even with a valid number and code, the binding is refused for a try account.
        awaitToast("试玩账号不能绑定手机号")
    }
}
