/*
 * One screen holds two modes. showMode switches the account and phone sections and sets byPhone,
 * which decides what the login button sends. The SMS button stores the returned message id, which
 * the phone log-in sends with the typed code. Every successful answer with a body goes through
 * signedIn, which stores the session with keepLogin and finishes. Register replaces this screen,
 * while forgotten password opens VerifyCodeActivity on top of it.
 */
package com.quavitec.read.a03.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.data.request.CreateTryAccountRequest
import com.quavitec.read.a03.data.request.MobileLoginRequest
import com.quavitec.read.a03.data.request.UserNameLoginRequest
import com.quavitec.read.a03.util.PhoneUtils
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.CountDownButton
import com.quavitec.read.a03.view.CustomInputTextView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Log-in by user name and password or by phone and SMS code, and the try (guest) account. A
 * log-in fills the session and closes this screen, so the screen that asked shows the user.
 * [EXTRA_PHONE] opens the phone log-in with that number.
 */
class LoginActivity : RxAppCompatActivity() {

    /**
     * Which form the login button submits; only showMode sets it.
     */
    private var byPhone = false
    /**
     * The id from the last successful SMS send, empty until one succeeds.
     */
    private var messageId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        titleBar(R.string.login_title)
        findViewById<View>(R.id.tv_tab_account).setOnClickListener { showMode(false) }
        findViewById<View>(R.id.tv_tab_phone).setOnClickListener { showMode(true) }
        val smsButton = findViewById<CountDownButton>(R.id.bt_sms_code)
        smsButton.setBtnOnClickListener(View.OnClickListener {
            sendSmsCode(R.id.ct_login_phone, smsButton, "2") { messageId = it }
        })
        findViewById<View>(R.id.btn_login).setOnClickListener { if (byPhone) loginByPhone() else loginByName() }
        findViewById<View>(R.id.tv_forget_password).setOnClickListener {
            startActivity(Intent(this, VerifyCodeActivity::class.java))
        }
        findViewById<View>(R.id.tv_go_register).setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
            // Finishing here makes registration take this screen's place in the back stack.
            finish()
        }
        findViewById<View>(R.id.tv_try_play).setOnClickListener { createTryAccount() }
        // Registration hands on the number as it showed it, with spaces.
        val phone = intent.getStringExtra(EXTRA_PHONE)
        if (phone != null) findViewById<CustomInputTextView>(R.id.ct_login_phone).setEditText(PhoneUtils.normalize(phone))
        // Without EXTRA_PHONE the screen opens in account mode.
        showMode(phone != null)
    }

    private fun showMode(phone: Boolean) {
        byPhone = phone
        findViewById<View>(R.id.ll_login_account).visibility = if (phone) View.GONE else View.VISIBLE
        findViewById<View>(R.id.ll_login_phone).visibility = if (phone) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_tab_account).isSelected = !phone
        findViewById<TextView>(R.id.tv_tab_phone).isSelected = phone
    }

    private fun loginByName() {
        val name = inputText(R.id.ct_login_name)
        // The password is not trimmed, unlike the name, so spaces count as part of it.
        val password = findViewById<CustomInputTextView>(R.id.ct_login_password).editTextContent
        if (name.isEmpty()) return ToastUtils.show("请输入用户名")
        if (password.isEmpty()) return ToastUtils.show("请输入密码")
        val request = UserNameLoginRequest().apply {
            loginName = name
            // The password goes out only in the form PhoneUtils.encryptPassword gives it.
            this.password = PhoneUtils.encryptPassword(password)
        }
        // A success with a null body does nothing: no toast, and the screen stays open.
        send(ApiClient.instance.service.loginByUserName(request)) { data ->
            data.body?.let { signedIn(it.loginName, it.token, it.customerId, 2) }
        }
    }

    private fun loginByPhone() {
        // mobileNo is the normalized number phoneNumber returns. Invalid input stops here with
        // phoneNumber's toast.
        val phone = phoneNumber(R.id.ct_login_phone) ?: return
        val code = inputText(R.id.ct_sms_code)
        if (code.isEmpty()) return ToastUtils.show("请输入验证码")
        val request = MobileLoginRequest().apply {
            mobileNo = phone
            messageId = this@LoginActivity.messageId
            smsCode = code
        }
        send(ApiClient.instance.service.loginByMobile(request)) { data ->
            data.body?.let { signedIn(it.loginName, it.token, it.customerId, 2) }
        }
    }

    /** A try account: it plays with trial credit, and the screens check isTryPlayer / userType 0. */
    private fun createTryAccount() {
        // The try account needs no input and is stored with loginType 1.
        send(ApiClient.instance.service.createTryAccount(CreateTryAccountRequest())) { data ->
            data.body?.let { signedIn(it.loginName, it.token, it.customerId, 1) }
        }
    }

    /**
     * The session is stored before the toast and before finish returns to the screen that opened
     * the login.
     */
    private fun signedIn(loginName: String?, token: String?, customerId: String?, loginType: Int) {
        keepLogin(loginName, token, customerId, loginType)
        ToastUtils.show("登录成功")
        finish()
    }

    companion object {
        /** The phone number to log in with, as registration hands it on (may hold spaces). */
        const val EXTRA_PHONE = "phone"
    }
}
