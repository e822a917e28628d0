/*
 * Drives the phone-number and SMS-code steps of registration inside a RegisterActivity, and casts
 * the host to that type for every navigation call. Once the activity is created, setupViews builds
 * the tappable agreement text. setupListeners then wires the send-code button, a formatter that
 * keeps the number as xxx xxxx xxxx and toggles the activity's next button, and two focus
 * listeners. sendSmsCode stores the server's messageId, and submitRegister later sends that id
 * with the typed code, so a code must be sent first or the id stays empty. On success the session
 * is filled in and the activity is asked to open login with the number.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiObserver
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.cache.CacheManager
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.request.MobileRegisterRequest
import com.quavitec.read.a03.data.request.SendSmsRequest
import com.quavitec.read.a03.data.response.BaseResponseObject
import com.quavitec.read.a03.data.response.MobileRegisterResponse
import com.quavitec.read.a03.data.response.SendSmsResponse
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.util.PhoneUtils
import com.quavitec.read.a03.util.PhoneValidator
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.CountDownButton
import com.quavitec.read.a03.view.CustomInputTextView
import com.valvonex.skynet.statistics.Statistics

import java.text.SimpleDateFormat

/**
 * 手机号注册 Fragment
 * 负责手机号输入和验证码输入的 UI 展示
 */
class PhoneRegisterFragment : LazyLoadFragment() {

    /**
     * Holds the id from the last successful sendSmsCode, or empty when none came back, and
     * submitRegister sends it with the code. Each successful send overwrites it.
     */
    var messageId: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_register_phone, null)
    }

    /**
     * Setup runs here and not in onCreateView because both helpers call requireView(), which only
     * works once onCreateView has returned the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        setupListeners()
    }

    private fun setupViews() {
        // 设置协议链接文字
        setupAgreementText()
    }

    /**
     * The clickable ranges are fixed character offsets into the tip string. Offsets 14 up to 21
     * open the protocol page and 22 up to 28 open the privacy page, with the end index exclusive.
     * If the string resource's text changes, these offsets and the colour spans below must move
     * with it.
     */
    private fun setupAgreementText() {
        val ssb = SpannableStringBuilder()
        ssb.append(getString(R.string.tv_phonenumber_tips2))
        // Logs the event, then opens BrowserActivity on the index URL plus "/protocol" with the
        // action bar shown, routed through the host's goToPage.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(view: View?) {
                Statistics.getAppReporter().logEventWithMap("signin_information",
                        "访问", "其他", "其他指标",
                        "访问", emptyMap())
                val intent = Intent()
                intent.putExtra("param_url", AppConfig.getIndexUrl() + "/protocol")
                intent.putExtra("show_action_bar", true)
                intent.setClass(activity, BrowserActivity::class.java)
                (activity as com.quavitec.read.a03.activity.RegisterActivity).goToPage(intent)
            }
            // Super is not called, so the span neither underlines nor recolours the text. The blue
            // comes from the ForegroundColorSpan set further down.
            override fun updateDrawState(ds: TextPaint?) {
                ds!!.isUnderlineText = false
            }
        }, 14, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Works the same as the first link, but for the "/privacy" page.
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(view: View?) {
                Statistics.getAppReporter().logEventWithMap("signin_information",
                        "访问", "其他", "其他指标",
                        "访问", emptyMap())
                val intent = Intent()
                intent.putExtra("param_url", AppConfig.getIndexUrl() + "/privacy")
                intent.setClass(activity, BrowserActivity::class.java)
                intent.putExtra("show_action_bar", true)
                (activity as com.quavitec.read.a03.activity.RegisterActivity).goToPage(intent)
            }
            override fun updateDrawState(ds: TextPaint?) {
                ds!!.isUnderlineText = false
            }
        }, 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The colour spans cover exactly the two clickable ranges, marking them as links.
        ssb.setSpan(ForegroundColorSpan(resources.getColor(R.color.card_view_blue)), 14, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(resources.getColor(R.color.card_view_blue)), 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        requireView().findViewById<TextView>(R.id.fragment_register_phone_tv_tips).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.fragment_register_phone_tv_tips).setText(ssb)
    }

    private fun setupListeners() {
        // 发送验证码按钮点击
        requireView().findViewById<CountDownButton>(R.id.bt_phone_code).setBtnOnClickListener(object : View.OnClickListener {
            // Spaces added by the formatter are stripped, and then the number must be 11
            // characters long and pass checkPhone. Numbers flagged by isSpecialNumber get a toast
            // instead. The countdown starts as soon as the request is issued, not when it answers.
            override fun onClick(v: View?) {
                Statistics.getAppReporter().logEventWithMap("phonecodebutton",
                        "访问", "其他", "其他指标",
                        "访问", emptyMap())
                // For example, "123 4567 8901" becomes "12345678901", which has length 11.
                val phoneText = requireView().findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number)
                        .getEditTextContent()
                        .replace(" ", "")
                if (phoneText.length == 11 && PhoneValidator.checkPhone(phoneText) == 0) {
                    if (PhoneValidator.isSpecialNumber(phoneText)) {
                        ToastUtils.show("抱歉，暂不支持此段手机号码哦")
                    } else {
                        sendSmsCode()
                        requireView().findViewById<CountDownButton>(R.id.bt_phone_code).startCountDown()
                    }
                } else {
                    ToastUtils.show("请输入正确的手机号")
                }
            }
        })

        // 手机号格式化 TextWatcher
        requireView().findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number).getEditText().addTextChangedListener(object : TextWatcher {
            // Counts the characters the current edit inserts, taken from `after`: 0 for a
            // deletion, 1 for one typed character, and more for a paste.
            private var beforeCount: Int = 0

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                beforeCount = after
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Not used
            }

            override fun afterTextChanged(s: Editable) {
                // 11 digits, typed (with the two display spaces) or pasted whole. validatePhoneInput
                // returns true on error, so the negation means "valid".
                if (s.toString().replace(" ", "").length == 11 && !validatePhoneInput()) {
                    (activity as com.quavitec.read.a03.activity.RegisterActivity).enableNext()
                } else {
                    (activity as com.quavitec.read.a03.activity.RegisterActivity).disableNext()
                }

                // 格式化输入文本 xxx xxxx xxxx
                val content = s.toString()
                val length = content.length
                // A deletion that leaves a trailing space drops it. Deleting "4" from "123 4"
                // leaves "123 " (length 4), which is rewritten as "123"; the same happens at
                // length 9.
                if (beforeCount == 0) {
                    if (length == 3 + 1) {
                        requireView().findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number)
                                .setEditText(s.subSequence(0, 3).toString())
                    }
                    if (length == 8 + 1) {
                        requireView().findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number)
                                .setEditText(s.subSequence(0, 8).toString())
                    }
                }
                // One typed character that brings the length to 4 or 9 gets a space inserted
                // before it. For example, "1234" becomes "123 4", and "123 45678" becomes "123
                // 4567 8". Pastes skip both branches and are left unformatted.
                if (beforeCount == 1) {
                    if (length == 3 + 1) {
                        requireView().findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number)
                                .setEditText(s.subSequence(0, 3).toString() + " " + s.subSequence(3, length).toString())
                    }
                    if (length == 8 + 1) {
                        requireView().findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number)
                                .setEditText(s.subSequence(0, 8).toString() + " " + s.subSequence(8, length).toString())
                    }
                }

                // The caret is always moved to the end, so the length checks above work for typing
                // and deleting at the end of the field.
                requireView().findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number).getEditText()
                        .setSelection(requireView().findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number)
                                .getEditTextContent().length)
            }
        })

        // 手机号输入框焦点监听
        requireView().findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number)
                .getEditText()
                .setOnFocusChangeListener(PhoneNumberFocusListener)

        // 验证码输入框焦点监听
        requireView().findViewById<CustomInputTextView>(R.id.ct_phone_code)
                .getEditText()
                .setOnFocusChangeListener(PhoneCodeFocusListener)
    }

    /**
     * Returns true when the number is invalid, the reverse of validateSmsCode, after showing a
     * toast and focusing the field. A field holding only spaces is not empty here, but it strips
     * to length 0 and fails the second check. afterTextChanged also calls this for every 11-digit
     * value, so an invalid number shows its toast while the user is typing.
     */
    private fun validatePhoneInput(): Boolean {
        requireView().findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number).resetLabel()
        val content = requireView().findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number).getEditTextContent()

        var view: View? = null
        var cancel = false

        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(R.string.error_phone_number_empty)
            view = requireView().findViewById(R.id.fragment_register_phone_citv_number)
            cancel = true
        } else if (!isValidPhoneNumber(requireView().findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number).getEditTextContent().replace(" ", ""))) {
            ToastUtils.show(R.string.error_phone_number_required)
            view = requireView().findViewById(R.id.fragment_register_phone_citv_number)
            cancel = true
        }

        if (cancel) {
            view?.requestFocus()
        }
        return cancel
    }

    /**
     * Returns true when the code is valid: more than one character and, since matches needs the
     * whole string to fit, only 1 to 11 digits. So "7" and "12a" fail, "123456" passes, and 12
     * digits fail.
     */
    private fun validateSmsCode(): Boolean {
        val content = requireView().findViewById<CustomInputTextView>(R.id.ct_phone_code).getEditTextContent()
        if (content.toString().length > 1 && content matches Regex("^[0-9]{1,11}")) {
            return true
        }

        // An empty field and a malformed code get different toasts, and both move focus to the
        // code field.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入验证码")
        } else {
            ToastUtils.show("无效的验证码")
        }
        requireView().findViewById<CustomInputTextView>(R.id.ct_phone_code).requestFocus()
        return false
    }

    /**
     * Public entry point for the host. validatePhoneInput returns true on error, hence no
     * negation, while validateSmsCode returns true on success. The request is sent only when both
     * pass, with whatever messageId holds, which is empty if no code was sent.
     */
    fun submitRegister() {
        if (validatePhoneInput()) return
        if (!validateSmsCode()) return

        val smsCode = requireView().findViewById<CustomInputTextView>(R.id.ct_phone_code).getEditTextContent()

        val request = MobileRegisterRequest()
        request.messageId = messageId
        request.smsCode = smsCode

        // The chain is disposed at the fragment's DESTROY event, so the handlers below are not
        // called after that.
        ApiClient.instance.service.registerByMobile(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this@PhoneRegisterFragment, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<BaseResponseObject>(activity as com.quavitec.read.a03.activity.RegisterActivity, true) {

                    // The subscriber is typed on BaseResponseObject, so both handlers cast the
                    // response to MobileRegisterResponse.
                    override fun businessSuccess(obj: BaseResponseObject) {
                        handleSuccess(obj as MobileRegisterResponse)
                    }

                    override fun businessFail(obj: BaseResponseObject) {
                        handleFail(obj as MobileRegisterResponse)
                    }

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                        ToastUtils.show(apiErrorModel.message)
                    }

                    // Logs the registration, then stores the token, login name, customer id, login
                    // type 2 and today's date in UserSession, and caches "loginType" as "0". The
                    // number passed to goToLoginWithPhone is the field's text as shown, formatting
                    // spaces included.
                    fun handleSuccess(data: MobileRegisterResponse) {
                        Statistics.getAppReporter().logEventWithParams("register",
                                "访问", "其他", "其他指标",
                                "注册成功", "", "")

                        val currentTimestamp = System.currentTimeMillis()
                        // Uses the device's default locale and time zone, so the stored date is
                        // the local day.
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val registerDate = dateFormat.format(currentTimestamp)
                        UserSession.setToken(data.getBody().getToken())
                        UserSession.setLoginName(data.getBody().getLoginName())
                        UserSession.setCustomerId(data.getBody()?.getCustomerId())
                        UserSession.setLoginType(2)
                        UserSession.setRegisterDate(registerDate)
                        CacheManager.getInstance().put("loginType", "0")

                        val phoneNumber = requireView().findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number)
                                .getEditTextContent()
                        (activity as com.quavitec.read.a03.activity.RegisterActivity).goToLoginWithPhone(phoneNumber)
                    }

                    // A null head message still shows a toast, just with empty text.
                    fun handleFail(data: MobileRegisterResponse) {
                        val errMsg = data.getHead().getErrMsg()
                        ToastUtils.show(if (errMsg != null) errMsg else "")
                    }
                })
    }

    /**
     * Sends the space-stripped, PhoneUtils-normalised number with use "1". Unlike submitRegister,
     * this chain has no lifecycle binding, and its callbacks only touch messageId and toasts,
     * never the view.
     */
    fun sendSmsCode() {
        val getSmsRequest = SendSmsRequest()
        getSmsRequest.setMobileNo(PhoneUtils.normalize(requireView().findViewById<CustomInputTextView>(R.id.fragment_register_phone_citv_number).getEditTextContent().replace(" ", "")))
        getSmsRequest.setUse("1")

        ApiClient.instance.service.sendSms(getSmsRequest)
                .compose(SchedulerTransformers.applySchedulers())
                .subscribe(object : ApiSubscriber<SendSmsResponse>(activity!!, false) {
                    override fun businessSuccess(data: SendSmsResponse) {
                        // A missing messageId becomes empty, and submitRegister then sends it as
                        // is.
                        val msgId = data.body.messageId
                        messageId = if (msgId != null) msgId else ""
                    }

                    override fun businessFail(data: SendSmsResponse) {
                        val errMsg = data.getHead().getErrMsg()
                        ToastUtils.show(if (errMsg != null) errMsg else "")
                    }

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                        ToastUtils.show(apiErrorModel.message)
                    }
                })
    }

    /**
     * Applies the same rule as the send-code button, except that isSpecialNumber is not checked
     * here.
     */
    private fun isValidPhoneNumber(phoneNumber: String): Boolean {
        return phoneNumber.length == 11 && PhoneValidator.checkPhone(phoneNumber) == 0
    }

    /**
     * Both visibility hooks are empty, so becoming visible loads nothing.
     */
    override fun onFragmentVisible() {
    }

    override fun onFragmentInvisible() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
