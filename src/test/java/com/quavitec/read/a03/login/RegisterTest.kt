/*
 * Covers both registration routes reached from the not-logged-in dialog's register button. The
 * phone route checks that the number field groups digits 3-4-4 and enables the next button only
 * for a full number. It then opens the protocol link, registers with an SMS code and logs in by
 * phone with a new code. The username route begins with a generated account that must be renamed:
 * a captcha gates it, a taken name is reported when the field loses focus, and a short password is
 * refused. It ends by logging out from the settings centre and logging back in with the new name.
 */
package com.quavitec.read.a03.login

import android.text.Spanned
import android.text.style.ClickableSpan
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.EditText
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.LoginActivity
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.RegisterActivity
import com.quavitec.read.a03.activity.SettingsCenterActivity
import com.quavitec.read.a03.fragment.PhoneRegisterFragment
import com.quavitec.read.a03.fragment.UsernameRegisterFragment
import com.quavitec.read.a03.login.LoginFlows.latestDialog
import com.quavitec.read.a03.login.LoginFlows.tapModify
import com.quavitec.read.a03.login.LoginFlows.toast
import com.quavitec.read.a03.standin.LoginEndpoints
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.login.LoginFlows.commonDialog
import com.quavitec.read.a03.login.LoginFlows.open
import com.quavitec.read.a03.login.LoginFlows.smsCode
import com.quavitec.read.a03.login.LoginFlows.startMain
import com.quavitec.read.a03.login.LoginFlows.started
import com.quavitec.read.a03.login.LoginFlows.tap
import com.quavitec.read.a03.login.LoginFlows.type
import com.quavitec.read.a03.login.LoginFlows.awaitToast
import com.quavitec.read.a03.login.LoginFlows.waitFor
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.view.CustomInputTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegisterTest {

    /**
     * tab picks the main screen's first tab; the username test starts on tab 3 so the account tab
     * with its settings entry is there for the logout at the end.
     */
    private fun openRegister(tab: Int = 0): RegisterActivity {
        val main = startMain(tab)
        tap(commonDialog(main, 4), R.id.btn_register)
        return open(started(RegisterActivity::class.java), RegisterActivity::class.java)
    }

    @Test
    fun registerByPhoneWithTheSmsCodeThenLogInWithThatPhone() {
        val screen = openRegister()
        val next = screen.findViewById<Button>(R.id.btn_next)
        val phone = LoginFlows.newPhone()
        val number = screen.findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number)
        // Appending one character at a time lets the field's formatter insert the spaces as typing
        // goes.
        phone.forEach { number.editText.append(it.toString()) }
        // For an 11-digit number such as "13812345678" the field reads "138 1234 5678", 13
        // characters with the spaces.
        assertEquals(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7), number.editTextContent)
        assertTrue(next.isEnabled)
        number.editText.append("")
        // With 13 characters, deleting index 12 removes the last digit, leaving 10 digits, and
        // next turns off.
        number.editText.text.delete(12, 13)
        assertFalse(next.isEnabled)
        number.editText.append(phone.takeLast(1))
        assertTrue(next.isEnabled)
        // A whole number set without spaces still counts as complete.
        number.editText.setText(phone) // pasted whole, without the spaces
        assertTrue(next.isEnabled)

        // The protocol link opens the in-app browser.
        val tips = screen.findViewById<TextView>(R.id.fragment_register_phone_tv_tips).text as Spanned
        // Characters 14 to 15 fall inside the protocol link; single fails if that range holds no
        // clickable span or more than one.
        tips.getSpans(14, 15, ClickableSpan::class.java).single().onClick(number)
        // The browser gets the protocol address in its param_url extra.
        assertTrue(started(BrowserActivity::class.java).getStringExtra("param_url")!!.endsWith("/protocol"))

        tap(screen, R.id.bt_phone_code)
        val page = screen.supportFragmentManager.fragments.filterIsInstance<PhoneRegisterFragment>().single()
        // The condition waits until the phone fragment has stored a message id from the send's
        // answer.
        val code = smsCode(phone) { page.messageId.isNotEmpty() }
        // After a send, the code button either shows the resend text or can no longer be clicked.
        assertTrue(screen.findViewById<Button>(R.id.bt_phone_code).text.startsWith("重新发送") || !screen.findViewById<Button>(R.id.bt_phone_code).isClickable)
        type(screen, R.id.ct_phone_code, code)
        tap(screen, R.id.btn_next)

        val login = started(LoginActivity::class.java)
        // Phone registration logs in under "m" followed by the number, with login type 2, and
        // hands over to LoginActivity.
        assertEquals("m$phone", UserSession.getLoginName())
        assertEquals(2, UserSession.getLoginType())
        assertTrue(screen.isFinishing)
        // The log-in by phone opens with the number, and the next SMS code logs in.
        val loginScreen = open(login, LoginActivity::class.java)
        // The log-in screen opens with the registered number already in its phone field.
        assertEquals(phone, loginScreen.findViewById<CustomInputTextView>(R.id.ct_login_phone).editTextContent)
        // The token is cleared, so any token held afterwards comes from the phone log-in below.
        UserSession.setToken(null)
        tap(loginScreen, R.id.bt_sms_code)
        // Each send gives a new code; the also checks this one differs from the registration code.
        type(loginScreen, R.id.ct_sms_code, smsCode(phone).also { assertTrue(it != code) })
        tap(loginScreen, R.id.btn_login)
        waitFor("the log-in") { loginScreen.isFinishing.takeIf { it } }
        assertEquals("m$phone", UserSession.getLoginName())
        assertEquals(1, UserSession.getLoginStatus())
    }

    @Test
    fun registerByUserNameThenLogOutAndLogInWithThatNameAndPassword() {
        val screen = openRegister(tab = 3)
        // Page 1 of the pager holds the username route.
        screen.findViewById<ViewPager>(R.id.vp_register).currentItem = 1
        val page = screen.supportFragmentManager.fragments.filterIsInstance<UsernameRegisterFragment>().single().requireView()
        // The captcha must load so lastCaptcha is set; the "0" typed first is wrong and yields the
        // captcha-error toast.
        waitFor("the captcha") { page.findViewById<ImageView>(R.id.iv_verification_code).drawable }
        type(page, R.id.ct_captcha, "0")
        tap(screen, R.id.btn_next)
        awaitToast("图形验证码错误")
        type(page, R.id.ct_captcha, LoginEndpoints.lastCaptcha!!)
        tap(screen, R.id.btn_next)
        // After the captcha the page shows a generated name, which is already the session's login
        // name; ifEmpty turns a blank field into null so waitFor keeps polling.
        val madeUp = waitFor("the made-up account") { page.findViewById<CustomInputTextView>(R.id.ct_modify_username).editTextContent.ifEmpty { null } }
        assertEquals(madeUp, UserSession.getLoginName())
        // Next stays disabled while the generated name is unchanged.
        assertFalse(screen.findViewById<Button>(R.id.btn_next).isEnabled)

        // The name: one that is taken is reported when the field loses focus.
        val taken = Platform.createAccount(LoginFlows.newName(), "abc12345").loginName
        tapModify(page.findViewById(R.id.ct_modify_username))
        val dialog = latestDialog()
        type(dialog, R.id.ct_username, taken)
        val nameField = dialog.findViewById<CustomInputTextView>(R.id.ct_username).editText
        // The focus listener is called directly with false to act as focus leaving the field,
        // which starts the name check.
        nameField.onFocusChangeListener.onFocusChange(nameField, false)
        awaitToast("用户名已被使用")
        val name = LoginFlows.newName()
        type(dialog, R.id.ct_username, name)
        type(dialog, R.id.ct_password, "abc123")
        // "abc123" has six characters and is refused with the password toast; "abc12345" passes.
        tap(dialog, R.id.btn_summit)
        assertEquals("请输入正确的密码", toast())
        type(dialog, R.id.ct_password, "abc12345")
        tap(dialog, R.id.btn_summit)

        // The register screen finishing marks success, and the success panel is then visible on
        // the page.
        waitFor("the success panel") { screen.isFinishing.takeIf { it } }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_sign_success).visibility)
        assertEquals(name, UserSession.getLoginName())
        assertEquals(2, UserSession.getLoginType())
        assertEquals("abc12345", Platform.account(name)!!.password)
        // The rename replaced the generated account: the Platform holds no record under the
        // generated name.
        assertNull(Platform.account(madeUp))

        // Log out from the account tab's settings, log in again: the account tab shows the name.
        val main = LoginFlows.main.get()
        main.findViewById<View>(R.id.fragment_my_ll_setting).performClick()
        val settings = open(started(SettingsCenterActivity::class.java), SettingsCenterActivity::class.java)
        tap(settings, R.id.btn_logout)
        // Confirming the logout dialog starts MainActivity again and sets the login status to 0.
        tap(latestDialog(), R.id.btn_ok)
        started(MainActivity::class.java)
        assertEquals(0, UserSession.getLoginStatus())
        tap(commonDialog(main, 4), R.id.btn_login)
        val login = open(started(LoginActivity::class.java), LoginActivity::class.java)
        type(login, R.id.ct_login_name, name)
        type(login, R.id.ct_login_password, "abc12345")
        tap(login, R.id.btn_login)
        waitFor("the log-in") { login.isFinishing.takeIf { it } }
        // Resuming lets the account tab reload its header from the new session.
        LoginFlows.main.pause().resume()
        waitFor("the account tab's header") { main.findViewById<TextView>(R.id.tv_nickname).text.toString().takeIf { it == name } }
    }
}
