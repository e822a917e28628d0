/*
 * Extensions on Activity and RxAppCompatActivity for the account screens. send passes a call
 * through the scheduler transformer, ties it to DESTROY and maps ApiSubscriber's three outcomes to
 * lambdas. sendSmsCode builds on phoneNumber and send. keepLogin and signOut write the UserSession
 * fields and the cached customer id; signOut also calls ApiClient's clearSession.
 */
package com.quavitec.read.a03.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.SendSmsRequest
import com.quavitec.read.a03.data.response.BaseResponseObject
import com.quavitec.read.a03.util.PhoneUtils
import com.quavitec.read.a03.util.PhoneValidator
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.view.CountDownButton
import com.quavitec.read.a03.view.CustomInputTextView
import com.quavitec.read.stack.AppInitializer
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/*
 * What the sign-up, log-in, phone, password and settings screens share: the call with its
 * spinner and messages, the SMS code, and the session as a log-in leaves it.
 */

/**
 * Sends [call] with the spinner over this screen until the answer: [onSuccess] gets the answer,
 * a refusal goes to [onFail] (by default its errMsg is shown), a failed call shows its message.
 */
internal fun <T : BaseResponseObject> RxAppCompatActivity.send(
    call: Observable<T>, onFail: ((T) -> Unit)? = null, onSuccess: (T) -> Unit
) {
    call.compose(SchedulerTransformers.applySchedulers())
        .compose(bindUntilEvent<T>(ActivityEvent.DESTROY))
        .subscribe(object : ApiSubscriber<T>(this, true) {
            override fun businessSuccess(data: T) = onSuccess(data)

            // When onFail is null, the elvis falls through to the default toast. When onFail is
            // given, its Unit result is non-null, so the toast is skipped.
            override fun businessFail(data: T) = onFail?.invoke(data) ?: ToastUtils.show(data.head?.errMsg)

            override fun failure(code: Int, apiErrorModel: ApiErrorModel) = ToastUtils.show(apiErrorModel.message)
        })
}

/** The title bar: [title], and back closes the screen. */
internal fun Activity.titleBar(title: Int) {
    findViewById<TextView>(R.id.tv_login_title).setText(title)
    findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
}

/** The text typed in the input row [id], trimmed. */
internal fun Activity.inputText(id: Int): String = findViewById<CustomInputTextView>(id).editTextContent.trim()

/** The phone number typed in [id], as the server takes it; null (with the reason shown) if it is none. */
internal fun Activity.phoneNumber(id: Int): String? {
    // Normalizing happens before the checks, so the rules apply to what PhoneUtils.normalize
    // returns, not to the raw text.
    val phone = PhoneUtils.normalize(inputText(id))
    if (phone.isEmpty()) ToastUtils.show(R.string.error_phone_number_empty)
    else if (phone.length != 11 || PhoneValidator.checkPhone(phone) != 0) ToastUtils.show(R.string.error_phone_number_required)
    else return phone
    return null
}

/**
 * Sends an SMS code for [use] to the number typed in [phoneId] and counts [button] down; [sent]
 * gets the message id that the code is checked by.
 */
internal fun RxAppCompatActivity.sendSmsCode(phoneId: Int, button: CountDownButton, use: String, sent: (String) -> Unit) {
    val phone = phoneNumber(phoneId) ?: return
    // The countdown starts before the request, so it runs even when the send is refused or fails.
    button.startCountDown()
    val request = SendSmsRequest().apply {
        setMobileNo(phone)
        setUse(use)
    }
    send(ApiClient.instance.service.sendSms(request)) {
        ToastUtils.show("验证码已发送，请注意查收")
        // A null messageId is passed on as an empty string.
        sent(it.body.messageId ?: "")
    }
}

/**
 * The session as a log-in leaves it: token, login name, customer id, [loginType] (2 a real
 * account, 1 a try account) and today as the login date. The next start restores the customer id
 * from the cache.
 */
internal fun keepLogin(loginName: String?, token: String?, customerId: String?, loginType: Int) {
    UserSession.setToken(token)
    UserSession.setLoginName(loginName)
    UserSession.setCustomerId(customerId)
    UserSession.setLoginType(loginType)
    // Today's date from the device clock, formatted as yyyy-MM-dd in the CHINA locale.
    UserSession.setLoginDate(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date()))
    // The customer id is also written to the cache under "customerId", apart from UserSession.
    AppInitializer.getCache().put("customerId", customerId)
}

/** Nobody signed in any more: the session forgets the account. */
internal fun signOut() {
    // Signing out reuses keepLogin with nulls and loginType 0, so the login date is still set to
    // today.
    keepLogin(null, null, null, 0)
    UserSession.setMobileNo(null)
    UserSession.setRealName(null)
    // ApiClient's session is cleared last, after the UserSession fields.
    ApiClient.instance.clearSession()
}
