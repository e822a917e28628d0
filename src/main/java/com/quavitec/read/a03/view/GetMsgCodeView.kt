/*
 * Compound view with a verification-code input and a "get code" button. A tap sends an SMS
 * request; on success it starts a 60-second countdown on the button and hands the server's
 * messageId to msgCodeListener. The host later passes that messageId to verifyMsgCode, which sends
 * it with the typed code and returns messageId and validateId through a callback. mActivity must
 * be set before the button does anything, and release() must be called on teardown to stop the
 * countdown and drop the activity.
 */
package com.quavitec.read.a03.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.BindMobilePhoneGuideActivity
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.request.SendCodeByLoginNameRequest
import com.quavitec.read.a03.data.request.VerifySmsCodeRequest
import com.quavitec.read.a03.data.response.SendSmsResponse
import com.quavitec.read.a03.data.response.VerifySmsCodeResponse
import com.quavitec.read.a03.util.ToastUtils

class GetMsgCodeView : RelativeLayout {
    private var codeInput: EditText? = null
    private var getCodeButton: TextView? = null
    private var handler: Handler? = null
    /**
     * Seconds remaining; decremented by Countdown and set back to 60 by resetButton.
     */
    private var countdown = 60
    /**
     * A single Runnable reused for every tick, so removeCallbacksAndMessages can cancel it.
     */
    private var countdownTask = Countdown()
    var msgCodeListener: MsgCodeListener? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_get_msg_code, this, true)
        codeInput = findViewById(R.id.et_verification_code)
        getCodeButton = findViewById(R.id.tv_get_msg_code)
        // Created on the constructing thread's looper, so countdown ticks update the button on the
        // UI thread.
        handler = Handler()
        getCodeButton?.setOnClickListener {
            // The button is inert until the host sets mActivity.
            if (mActivity == null) return@setOnClickListener
            // Login status 0 opens the bind-phone guide instead of sending a code.
            if (UserSession.getLoginStatus() == 0) {
                mActivity?.let { act ->
                    act.startActivity(Intent(act, BindMobilePhoneGuideActivity::class.java))
                }
                return@setOnClickListener
            }
            // Disabled until resetButton runs, so repeated taps cannot send again while a request
            // or countdown is pending.
            getCodeButton?.isClickable = false
            getCodeButton?.setBackgroundResource(R.drawable.msg_code_disable_bg)
            getCodeButton?.setTextColor(context.resources.getColor(R.color.color_cccccc))

            sendMsgCode()
        }
    }

    private fun sendMsgCode() {
        LoadingDialog.show(mActivity)
        val request = SendCodeByLoginNameRequest()
        // SMS use type code expected by the server
        request.use = "8"
        ApiClient.instance.service.sendSmsByLoginName(request)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(object : ApiObserver<SendSmsResponse>() {
                    override fun onFailure(data: SendSmsResponse) {
                        val errMsg = data.head?.errMsg ?: ""
                        ToastUtils.helper.show(errMsg)
                        LoadingDialog.cancel()
                        // Both failure paths restore the button with its initial label and no
                        // countdown.
                        resetButton("获取验证码")
                    }

                    override fun onSuccess(data: SendSmsResponse) {
                        LoadingDialog.cancel()
                        // The first tick comes one second after success; see Countdown for the
                        // full sequence.
                        handler?.postDelayed(countdownTask, 1000)
                        ToastUtils.helper.show("验证码已发送，请注意查收")
                        msgCodeListener?.onCodeSent(data.body?.messageId)
                    }

                    override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
                        ToastUtils.helper.show(apiErrorModel.message)
                        LoadingDialog.cancel()
                        resetButton("获取验证码")
                    }
                })
    }

    /**
     * Uses the same use value as sendMsgCode. The callback runs only on success; failures and
     * errors just show a toast and close the loading dialog.
     */
    fun verifyMsgCode(messageId: String?, callbackSucceed: (String?, String?) -> Unit) {
        val request = VerifySmsCodeRequest()
        request.messageId = messageId
        request.smsCode = getMsgCode()
        request.loginName = UserSession.getLoginName()
        request.use = 8

        LoadingDialog.show(mActivity)
        ApiClient.instance.service.verifySmsCode(request)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(object : ApiObserver<VerifySmsCodeResponse>() {
                    override fun onFailure(data: VerifySmsCodeResponse) {
                        val errMsg = data.head?.errMsg ?: ""
                        ToastUtils.helper.show(errMsg)
                        LoadingDialog.cancel()
                    }

                    override fun onSuccess(data: VerifySmsCodeResponse) {
                        LoadingDialog.cancel()
                        callbackSucceed(data.body?.messageId, data.body?.validateId)
                    }

                    override fun onError(code: Int, apiErrorModel: ApiErrorModel) {
                        ToastUtils.helper.show(apiErrorModel.message)
                        LoadingDialog.cancel()
                    }
                })
    }

    var mActivity: Activity? = null

    fun getMsgCode(): String {
        // Returns the input text with surrounding whitespace trimmed.
        return codeInput?.text?.trim().toString()
    }

    private inner class Countdown : Runnable {
        override fun run() {
            // From 60, ticks 1–60 show 59 down to 0 seconds and each reposts itself; the 61st
            // tick, about 61 seconds after the code was sent, restores the button with the retry
            // label.
            if (countdown == 0) {
                resetButton("重新获取验证码")
            } else {
                countdown--
                getCodeButton?.text = countdown.toString() + " s后重试"
                handler?.postDelayed(this, 1000)
            }

        }
    }

    private fun resetButton(text: String) {
        // Resetting here lets the next send start a full 60-second countdown.
        countdown = 60
        getCodeButton?.isClickable = true
        getCodeButton?.text = text
        getCodeButton?.setBackgroundResource(R.drawable.btn_submit)
        getCodeButton?.setTextColor(context.resources.getColor(R.color.white))
    }

    fun release() {
        // A null token removes every pending callback, which stops a running countdown.
        handler?.removeCallbacksAndMessages(null)
        mActivity = null
    }

    interface MsgCodeListener {
        fun onCodeSent(messageId: String?)
    }
}
