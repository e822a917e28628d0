/*
 * Resets a password in two requests that must run in order. A captcha image comes first and its id
 * is kept. sendCode sends the name, the captcha and that id; on success it keeps the returned
 * messageId and starts the button's countdown. submit then sends the name, messageId, SMS code and
 * encrypted new password. Any refusal of the first request loads a fresh captcha.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.data.request.GenerateCodeRequest
import com.quavitec.read.a03.data.request.ModifyPwdBySmsCodeRequest
import com.quavitec.read.a03.data.request.PreModifyPwdBySmsCodeRequest
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.util.PhoneUtils
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.CountDownButton
import com.quavitec.read.a03.view.CustomDialog
import com.quavitec.read.a03.view.CustomInputTextView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Asks for a verification code to set a new password (the log-in's "forgot password"): the user
 * name and the captcha send an SMS code to the account's bound phone; the code and a new
 * password make it the password (submit).
 */
class VerifyCodeActivity : RxAppCompatActivity() {

    /**
     * Null until the first captcha arrives; each reload replaces it with the id of the image now
     * shown.
     */
    private var captchaId: String? = null
    /**
     * Set by a successful sendCode. submit sends whatever is held, which is empty if no code was
     * sent yet.
     */
    private var messageId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_code)
        titleBar(R.string.login_reset_password_title)
        findViewById<View>(R.id.iv_verify_captcha).setOnClickListener { loadCaptcha() }
        val smsButton = findViewById<CountDownButton>(R.id.bt_sms_code)
        smsButton.setBtnOnClickListener(View.OnClickListener { sendCode(smsButton) })
        findViewById<View>(R.id.btn_verify_submit).setOnClickListener(VerifyCodeActionListener(this))
        // Loaded at once so the captcha field has an image and an id before the first send.
        loadCaptcha()
    }

    private fun loadCaptcha() {
        send(ApiClient.instance.service.generateCaptcha(GenerateCodeRequest())) {
            captchaId = it.body.captchaId
            findViewById<ImageView>(R.id.iv_verify_captcha).setImageBitmap(AmountFormatter.decodeImage(it.body.image))
        }
    }

    /** The SMS code to the bound phone; an account without one is offered customer service. */
    private fun sendCode(button: CountDownButton) {
        val name = inputText(R.id.ct_verify_login_name)
        val captcha = inputText(R.id.ct_verify_captcha)
        // Each check shows its message and stops before anything is sent; the name is checked
        // before the captcha.
        if (name.isEmpty()) return ToastUtils.show("请输入用户名")
        if (captcha.isEmpty()) return ToastUtils.show(R.string.login_captcha_hint)
        val request = PreModifyPwdBySmsCodeRequest().apply {
            loginName = name
            captchaId = this@VerifyCodeActivity.captchaId
            this.captcha = captcha
        }
        send(ApiClient.instance.service.preModifyPasswordBySmsCode(request), onFail = {
            if (it.head?.errCode == NO_PHONE) offerCustomerService(it.head?.errMsg ?: "") else ToastUtils.show(it.head?.errMsg)
            loadCaptcha()
        }) {
            messageId = it.body?.messageId ?: ""
            // The countdown starts only on success, so a refused request leaves the button ready
            // to retry.
            button.startCountDown()
            ToastUtils.show("验证码已发送至 " + it.body?.mobileNo)
        }
    }

    private fun offerCustomerService(message: String) {
        val dialog = CustomDialog(this)
        dialog.show(0f)
        dialog.setContent(message)
        dialog.setCancelText(getString(R.string.dialog_cancel))
        dialog.setOkText("联系客服")
        dialog.setBtnCancelOnclick(VerifyCodeCancelListener(dialog))
        dialog.setBtnOkOnclick(View.OnClickListener {
            dialog.dismiss()
            // Dismissed first so the dialog is gone when customer service opens.
            AmountFormatter.openCustomerService(this)
        })
    }

    /** Sends the code entered with the new password (VerifyCodeActionListener). */
    fun submit() {
        val name = inputText(R.id.ct_verify_login_name)
        val code = inputText(R.id.ct_sms_code)
        val password = findViewById<CustomInputTextView>(R.id.ct_verify_new_password).editTextContent
        if (name.isEmpty()) return ToastUtils.show("请输入用户名")
        if (code.isEmpty()) return ToastUtils.show("请输入验证码")
        // Only a password rated exactly levelStrong passes; any weaker rating shows the rule
        // dialog and sends nothing.
        if (AppConfig.evaluatePassword(password) != AppConfig.levelStrong) return showPasswordRule()
        val request = ModifyPwdBySmsCodeRequest().apply {
            loginName = name
            messageId = this@VerifyCodeActivity.messageId
            smsCode = code
            // The password leaves the device only in the form PhoneUtils.encryptPassword returns.
            this.password = PhoneUtils.encryptPassword(password)
        }
        send(ApiClient.instance.service.modifyPasswordBySmsCode(request)) {
            ToastUtils.show("密码修改成功，请使用新密码登录")
            // The screen closes only on success, so a refused change keeps the entries for another
            // try.
            finish()
        }
    }

    /** The set-new-password dialog: the rule a new password must follow. */
    private fun showPasswordRule() {
        val dialog = CustomDialog(this)
        dialog.show(0f)
        dialog.setTitle("新密码不符合要求")
        dialog.setContent(getString(R.string.login_password_hint))
        dialog.setCancelText(getString(R.string.dialog_cancel))
        dialog.setOkText(getString(R.string.dialog_confirm))
        dialog.setBtnCancelOnclick(SetNewPasswordCancelListener(dialog))
        dialog.setBtnOkOnclick(SetNewPasswordConfirmListener(dialog))
    }

    private companion object {
        /** The server's errCode for an account without a bound phone. */
        const val NO_PHONE = "GW_800305"
    }
}
