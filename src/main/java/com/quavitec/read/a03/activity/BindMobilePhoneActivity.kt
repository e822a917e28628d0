/*
 * The SMS button sends a code with use "3" for the typed number and stores the returned message id
 * in messageId. Submit sends that id with the typed code to bindMobile, so the SMS step has to
 * succeed first or the request carries an empty id. On success the session records the normalized
 * number and the bound flag, a toast confirms, and the screen closes.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.view.View
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.data.request.BindMobileRequest
import com.quavitec.read.a03.util.PhoneUtils
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.view.CountDownButton
import com.quavitec.read.stack.AppInitializer
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Binds a phone number to the signed-in account: an SMS code to the number, then bindMobile.
 * Extra isAddActivityList: the screen joins the app's activity list (as the MVP screens do).
 */
class BindMobilePhoneActivity : RxAppCompatActivity() {

    /**
     * The message id from the last successful sendSmsCode, empty until one succeeds.
     */
    private var messageId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_mobile_phone)
        titleBar(R.string.login_bind_phone_title)
        if (intent.getBooleanExtra("isAddActivityList", false)) AppInitializer.getAppCallback().addActivity(this)
        val smsButton = findViewById<CountDownButton>(R.id.bt_sms_code)
        smsButton.setBtnOnClickListener(View.OnClickListener {
            sendSmsCode(R.id.ct_bind_phone, smsButton, "3") { messageId = it }
        })
        findViewById<View>(R.id.btn_bind_submit).setOnClickListener { bind() }
    }

    private fun bind() {
        // phoneNumber shows its own toast and returns null for an empty or invalid number, so bind
        // stops without a request. The number is not part of BindMobileRequest; it is only stored
        // in the session after success.
        val phone = phoneNumber(R.id.ct_bind_phone) ?: return
        val code = inputText(R.id.ct_sms_code)
        if (code.isEmpty()) return ToastUtils.show("请输入验证码")
        val request = BindMobileRequest().apply {
            messageId = this@BindMobilePhoneActivity.messageId
            smsCode = code
        }
        send(ApiClient.instance.service.bindMobile(request)) {
            // The session keeps the normalized form, the same form phoneNumber checked.
            UserSession.setMobileNo(PhoneUtils.normalize(phone))
            UserSession.setMoblieNoBind(true)
            ToastUtils.show("绑定成功")
            finish()
        }
    }
}
