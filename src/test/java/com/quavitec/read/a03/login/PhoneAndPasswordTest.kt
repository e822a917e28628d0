/*
 * Exercises phone binding, SMS-code verification and password reset, all tied to one bound phone.
 * The first test follows GetMsgCodeView while logged out through the bind guide to the log-in
 * screen. It then fills UserSession by hand and binds a new phone through the type-12 dialog,
 * checks that the code view can send and verify a code, and resets the password on
 * VerifyCodeActivity. SMS codes come from smsCode and the captcha text from
 * LoginEndpoints.lastCaptcha, which is why each reset screen waits for its captcha image first.
 * The second test shows the reset stopping at a dialog when the account has no phone.
 */
package com.quavitec.read.a03.login

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.BindMobilePhoneActivity
import com.quavitec.read.a03.activity.BindMobilePhoneGuideActivity
import com.quavitec.read.a03.activity.LoginActivity
import com.quavitec.read.a03.activity.VerifyCodeActivity
import com.quavitec.read.a03.login.LoginFlows.commonDialog
import com.quavitec.read.a03.login.LoginFlows.latestDialog
import com.quavitec.read.a03.login.LoginFlows.newName
import com.quavitec.read.a03.login.LoginFlows.newPhone
import com.quavitec.read.a03.login.LoginFlows.open
import com.quavitec.read.a03.login.LoginFlows.smsCode
import com.quavitec.read.a03.login.LoginFlows.startMain
import com.quavitec.read.a03.login.LoginFlows.started
import com.quavitec.read.a03.login.LoginFlows.tap
import com.quavitec.read.a03.login.LoginFlows.toast
import com.quavitec.read.a03.login.LoginFlows.type
import com.quavitec.read.a03.login.LoginFlows.waitFor
import com.quavitec.read.a03.standin.LoginEndpoints
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.view.GetMsgCodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneAndPasswordTest {

    @Test
    fun bindAPhoneThenVerifyCodesByItAndResetThePassword() {
        val main = startMain()
        // The view is built in code rather than inflated, so its activity is set right after
        // construction, before any tap.
        val codeView = GetMsgCodeView(main).apply { mActivity = main }
        // Not logged in: the code view leads to the guide, and the guide to the log-in.
        tap(codeView, R.id.tv_get_msg_code)
        val guide = open(started(BindMobilePhoneGuideActivity::class.java), BindMobilePhoneGuideActivity::class.java)
        // While logged out the guide's next button carries the log-in label, and tapping it leads
        // to LoginActivity.
        assertEquals("登录", guide.findViewById<Button>(R.id.btn_guide_next).text.toString())
        tap(guide, R.id.btn_guide_next)
        started(LoginActivity::class.java)

        // Logged in as LoginActivity leaves the session; the bind-phone dialog (type 12).
        val name = newName()
        // signIn on a new account yields the token that the session fields below copy, since this
        // test skips the log-in screen.
        val account = Platform.signIn(Platform.createAccount(name, "abc12345"))
        UserSession.setToken(account.token)
        UserSession.setLoginName(name)
        UserSession.setLoginType(2)
        // Dialog type 12 is the bind-phone prompt; its bind button starts BindMobilePhoneActivity
        // with isAddActivityList set to true.
        tap(commonDialog(main, 12), R.id.btn_bind)
        val request = started(BindMobilePhoneActivity::class.java)
        assertTrue(request.getBooleanExtra("isAddActivityList", false))
        val bind = open(request, BindMobilePhoneActivity::class.java)
        // Tapping for a code before any number is typed gives the toast checked next.
        tap(bind, R.id.bt_sms_code)
        assertEquals("请输入手机号", toast())
        val phone = newPhone()
        type(bind, R.id.ct_bind_phone, phone)
        tap(bind, R.id.bt_sms_code)
        type(bind, R.id.ct_sms_code, smsCode(phone))
        tap(bind, R.id.btn_bind_submit)
        waitFor("the binding") { bind.isFinishing.takeIf { it } }
        assertEquals(phone, UserSession.getBindPhone())
        // The binding reaches both the session and the Platform's account record.
        assertEquals(phone, account.mobileNo)

        // The code view now sends a code to the bound phone and verifies it.
        var sentId: String? = null
        // The listener keeps the message id reported by the send; verifyMsgCode below needs it to
        // check the typed code.
        codeView.msgCodeListener = object : GetMsgCodeView.MsgCodeListener {
            override fun onCodeSent(messageId: String?) {
                sentId = messageId
            }
        }
        tap(codeView, R.id.tv_get_msg_code)
        codeView.findViewById<EditText>(R.id.et_verification_code).setText(smsCode(phone))
        var validateId: String? = null
        // The callback's second argument is the validation id, and waitFor returns it once the
        // callback has set it.
        codeView.verifyMsgCode(sentId) { _, id -> validateId = id }
        assertNotNull(waitFor("the verification") { validateId })

        // Forgot password: the captcha, a code to the bound phone and a new password.
        val reset = open(Intent(main, VerifyCodeActivity::class.java), VerifyCodeActivity::class.java)
        // Waiting for the captcha drawable means lastCaptcha holds the text of this screen's image
        // before it is typed.
        waitFor("the captcha") { reset.findViewById<ImageView>(R.id.iv_verify_captcha).drawable }
        type(reset, R.id.ct_verify_login_name, name)
        type(reset, R.id.ct_verify_captcha, LoginEndpoints.lastCaptcha!!)
        tap(reset, R.id.bt_sms_code)
        // smsCode is given the check that a toast with the sent-to prefix has appeared, tying the
        // code read to this send.
        type(reset, R.id.ct_sms_code, smsCode(phone) { toast()?.startsWith("验证码已发送至") == true })
        type(reset, R.id.ct_verify_new_password, "abcdefgh")
        tap(reset, R.id.btn_verify_submit)
        // "abcdefgh" is letters only and is refused with a rule dialog; "xyz98765" below mixes
        // letters and digits and is accepted.
        val rule = latestDialog()
        assertEquals("新密码不符合要求", rule.findViewById<TextView>(R.id.tv_title).text.toString())
        tap(rule, R.id.btn_ok)
        assertFalse(rule.isShown)
        type(reset, R.id.ct_verify_new_password, "xyz98765")
        tap(reset, R.id.btn_verify_submit)
        waitFor("the new password") { reset.isFinishing.takeIf { it } }
        // The Platform account's password changes, so the reset went beyond the screen.
        assertEquals("xyz98765", account.password)
    }

    @Test
    fun anAccountWithoutAPhoneIsOfferedCustomerService() {
        val main = startMain()
        // The account is created with no phone, so asking for a reset code ends in the no-phone
        // dialog rather than a send.
        val name = Platform.createAccount(newName(), "abc12345").loginName
        val reset = open(Intent(main, VerifyCodeActivity::class.java), VerifyCodeActivity::class.java)
        waitFor("the captcha") { reset.findViewById<ImageView>(R.id.iv_verify_captcha).drawable }
        type(reset, R.id.ct_verify_login_name, name)
        type(reset, R.id.ct_verify_captcha, LoginEndpoints.lastCaptcha!!)
        tap(reset, R.id.bt_sms_code)
        val dialog = latestDialog()
        assertEquals("该账号未绑定手机号", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        // Cancelling dismisses the dialog, as isShown being false confirms.
        tap(dialog, R.id.btn_cancel)
        assertFalse(dialog.isShown)
    }
}
