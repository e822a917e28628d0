/*
 * Runs a registration screen that fetches a captcha when lazily loaded and shows agreement text
 * with two tappable ranges that open web pages through RegisterActivity.goToPage. Two input rows
 * each open an AccountInputDialog, and submitting it sends modifyTempLoginName with type 1
 * (username) or 2 (password). On success the fields are refilled and loginByUsername reads them
 * back, so the success handler must fill them first. A successful login shows the success panel
 * and writes the token, name, customer id and date into UserSession. Every request switches
 * schedulers, is disposed at DESTROY, and reports errors by toast.
 */
package com.quavitec.read.a03.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.text.method.LinkMovementMethod
import android.widget.Toast

import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.MyApplication
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.RegisterActivity
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.request.CheckLoginNameRequest
import com.quavitec.read.a03.data.request.GenerateCodeRequest
import com.quavitec.read.a03.data.request.ModifyLoginNameRequest
import com.quavitec.read.a03.data.request.UserNameLoginRequest
import com.quavitec.read.a03.data.response.CheckLoginNameResponse
import com.quavitec.read.a03.data.response.CommonLoginBody
import com.quavitec.read.a03.data.response.GenerateCodeResponse
import com.quavitec.read.a03.data.response.MobileLoginResponse
import com.quavitec.read.a03.data.response.UserNameLoginResponse
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.PhoneUtils
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.AccountInputDialog
import com.quavitec.read.a03.view.CustomInputTextView

import java.text.SimpleDateFormat

class UsernameRegisterFragment : LazyLoadFragment() {
    /**
     * Null until a captcha response arrives; each successful requestCaptcha overwrites it, and
     * this class reads it only through the getter.
     */
    private var captchaId: String? = null
    /**
     * Set true by showLoginSuccess and never reset in this class.
     */
    private var loginSuccess = false
    /**
     * Calls requireActivity on every access, so it throws IllegalStateException once the fragment
     * is detached; callers cast it to RegisterActivity, so any other host fails with
     * ClassCastException.
     */
    val hostActivity: Activity get() = requireActivity()

    fun setCaptchaId(captchaId: String?) {
        this.captchaId = captchaId
    }

    fun getCaptchaId(): String? = captchaId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The null parent means the root's layout_ attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_register_username, null)
    }

    /**
     * Both setup steps call requireView, which only works once onCreateView has returned a view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupViews()
        setupListeners()
    }

    /**
     * Each lazy load asks for a new captcha, replacing both the stored id and the shown image.
     */
    override fun onLazyLoad() {
        requestCaptcha()
    }

    override fun onFragmentInvisible() {}

    private fun setupViews() {
        setupAgreementText()
    }

    private fun setupAgreementText() {
        val spannableString = SpannableStringBuilder()
        // The spans below use fixed character offsets into this resource text, so editing the
        // string means moving them; setSpan throws IndexOutOfBoundsException if the text is
        // shorter than 28 characters.
        spannableString.append(getString(R.string.tv_phonenumber_tips2))

        val spanClickUserAgreement = object : ClickableSpan() {
            override fun onClick(v: View) {
                val intent = Intent()
                intent.putExtra("param_url", AppConfig.indexUrl + "/protocol")
                intent.putExtra("show_action_bar", true)
                intent.setClass(hostActivity, BrowserActivity::class.java)
                (hostActivity as RegisterActivity).goToPage(intent)
            }

            // Removes the underline; the colour comes from the separate ForegroundColorSpan set
            // over the same range.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        // The end offset is exclusive, so characters 14 to 20 are tappable.
        spannableString.setSpan(spanClickUserAgreement, 14, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        val spanClickPrivacyStatement = object : ClickableSpan() {
            override fun onClick(v: View) {
                val intent = Intent()
                intent.putExtra("param_url", AppConfig.indexUrl + "/privacy")
                intent.putExtra("show_action_bar", true)
                intent.setClass(hostActivity, BrowserActivity::class.java)
                (hostActivity as RegisterActivity).goToPage(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        // Characters 22 to 27; character 21, between the two ranges, stays plain and untappable.
        spannableString.setSpan(spanClickPrivacyStatement, 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        // Uses the same range as the first clickable span so the tappable text is the coloured
        // text.
        val userAgreementColor = ForegroundColorSpan(resources.getColor(R.color.card_view_blue))
        spannableString.setSpan(userAgreementColor, 14, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val privacyStatementColor = ForegroundColorSpan(resources.getColor(R.color.card_view_blue))
        spannableString.setSpan(privacyStatementColor, 22, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView passes no taps to ClickableSpan.onClick.
        requireView().findViewById<TextView>(R.id.fragment_register_username_tv_tips).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.fragment_register_username_tv_tips).text = spannableString
    }

    private fun setupListeners() {
        // 修改用户名
        requireView().findViewById<CustomInputTextView>(R.id.ct_modify_username).setRightTextListener(View.OnClickListener {
            // The username dialog opens empty, while the password dialog below is prefilled.
            val dialog = AccountInputDialog(hostActivity)
            dialog.show()
            dialog.setListener(object : AccountInputDialog.OnSubmitListener {
                override fun onSubmit() {
                    val account = dialog.getUsername()
                    val password = dialog.getPassword()
                    // An invalid username returns with no toast from this method, and the dialog
                    // stays open.
                    if (!AmountFormatter.isValidUsername(account, true)) {
                        return
                    }
                    // This uses reference identity, so it passes only when evaluatePassword
                    // returns the very object held in AppConfig.levelStrong.
                    if (AppConfig.evaluatePassword(password) !== AppConfig.levelStrong) {
                        ToastUtils.show("请输入正确的密码")
                        return
                    }
                    // The dialog closes right after the request is started, without waiting for
                    // the response; errors then arrive as toasts.
                    modifyLoginName(1, account, password)
                    dialog.dismiss()
                }

                // Runs on focus gain and loss alike, so a blank username is also sent to the
                // server.
                override fun onFocusChanged(hasFocus: Boolean) {
                    checkLoginName(dialog.getUsername())
                }
            })
        })
        // 修改密码
        requireView().findViewById<CustomInputTextView>(R.id.ct_modify_password).setRightTextListener(View.OnClickListener {
            // Prefills from the current fields: a null username becomes "", while the password is
            // passed as it is.
            val username = requireView().findViewById<CustomInputTextView>(R.id.ct_modify_username)
                .editTextContent ?: ""
            val password = requireView().findViewById<CustomInputTextView>(R.id.ct_modify_password).editTextContent
            val dialog = AccountInputDialog(hostActivity, username, password)
            dialog.show()
            dialog.setListener(object : AccountInputDialog.OnSubmitListener {
                override fun onSubmit() {
                    val account = dialog.getUsername()
                    val password = dialog.getPassword()
                    // Unlike the username path, this path does no username validation before
                    // submitting.
                    if (AppConfig.evaluatePassword(password) !== AppConfig.levelStrong) {
                        ToastUtils.show("请输入正确的密码")
                        return
                    }
                    modifyLoginName(2, account, password)
                    dialog.dismiss()
                }

                override fun onFocusChanged(hasFocus: Boolean) {}
            })
        })

    }

    /**
     * Builds the request from the dialog's account and password plus the current username field,
     * then continues the login flow when the server accepts it.
     */
    private fun modifyLoginName(type: Int, account: String?, password: String) {
        // The plain password is put back in the password field on success; the request carries
        // only the encrypted form.
        val request = ModifyLoginNameRequest().apply {
            // Uses whatever customer id UserSession holds, which showLoginSuccess sets after a
            // login.
            customerId = UserSession.getCustomerId()
            this.password = PhoneUtils.encryptPassword(password)
            this.type = type
            userAccount = account
            // Taken from the screen's username field, not from the dialog.
            loginName = requireView().findViewById<CustomInputTextView>(R.id.ct_modify_username).editTextContent
            if (type == 1) {
                userAccount = account
            }
        }

        // applySchedulers and bindUntilEvent precede subscribe, so a response arriving after
        // DESTROY never reaches the handlers that call requireView.
        ApiClient.instance.service.modifyTempLoginName(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<MobileLoginResponse>(hostActivity as RegisterActivity, true) {

                override fun businessFail(data: MobileLoginResponse) {
                    showFailure(data)
                }

                // The server accepted the change.
                override fun businessSuccess(data: MobileLoginResponse) {
                    handleSuccess(data)
                }

                private fun showFailure(data: MobileLoginResponse) {
                    ToastUtils.show(data.head.errMsg ?: "")
                }

                // Order matters: loginByUsername reads the login name from UserSession and the
                // password from the field, so both must be set before it runs.
                private fun handleSuccess(data: MobileLoginResponse) {
                    val body = data.body
                    UserSession.setLoginName(body?.loginName)
                    requireView().findViewById<CustomInputTextView>(R.id.ct_modify_username)
                        .setEditText(UserSession.getLoginName() ?: "")
                    // Puts the plain password from the dialog into the field so the next login can
                    // encrypt it again.
                    requireView().findViewById<CustomInputTextView>(R.id.ct_modify_password).setEditText(password)
                    ToastUtils.show("修改成功")
                    loginByUsername()
                }

                // Only the message is shown; the numeric code is ignored.
                override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                    ToastUtils.show(apiErrorModel.message)
                }
            })
    }


    private fun requestCaptcha() {
        // No fields are set, so an empty request object is sent.
        val request = GenerateCodeRequest().apply {
        }

        ApiClient.instance.service.generateCaptcha(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<GenerateCodeResponse>(hostActivity as RegisterActivity, true) {

                override fun businessFail(data: GenerateCodeResponse) {
                    showFailure(data)
                }

                override fun businessSuccess(data: GenerateCodeResponse) {
                    handleSuccess(data)
                }

                private fun showFailure(data: GenerateCodeResponse) {
                    ToastUtils.show(data.head.errMsg ?: "")
                }

                private fun handleSuccess(data: GenerateCodeResponse) {
                    // Keeps the id alongside the image decoded from the same response.
                    this@UsernameRegisterFragment.setCaptchaId(data.body.captchaId)
                    requireView().findViewById<ImageView>(R.id.iv_verification_code)
                        .setImageBitmap(AmountFormatter.decodeImage(data.body.image))
                }

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                    ToastUtils.show(apiErrorModel.message)
                }
            })
    }

    /**
     * Public so the dialog's focus callback can call it; it only warns and never blocks
     * submitting.
     */
    fun checkLoginName(loginName: String) {
        val request = CheckLoginNameRequest().apply {
            this.loginName = loginName
        }

        ApiClient.instance.service.checkLoginName(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<CheckLoginNameResponse>(hostActivity as RegisterActivity, true) {

                override fun businessFail(data: CheckLoginNameResponse) {
                    showFailure(data)
                }

                override fun businessSuccess(data: CheckLoginNameResponse) {
                    handleSuccess(data)
                }

                private fun showFailure(data: CheckLoginNameResponse) {
                    ToastUtils.show(data.head.errMsg ?: "")
                }

                private fun handleSuccess(data: CheckLoginNameResponse) {
                    val body = data.body
                    // Only flag 1 triggers the warning; a null body or any other flag shows
                    // nothing.
                    if (body?.flag == 1) {
                        val toast = Toast.makeText(hostActivity?.applicationContext, "用户名已被使用",
                            Toast.LENGTH_SHORT)
                        // Centred horizontally, then moved up by 160 pixels from the vertical
                        // centre.
                        toast.setGravity(Gravity.CENTER, 0, -160)
                        toast.show()

                    }
                }

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                    ToastUtils.show(apiErrorModel.message)
                }
            })
    }

    /**
     * Reads its inputs from UserSession and the password field, which the modify success handler
     * has just filled.
     */
    private fun loginByUsername() {
        val request = UserNameLoginRequest().apply {
            loginName = UserSession.getLoginName()
            password = PhoneUtils.encryptPassword(
                requireView().findViewById<CustomInputTextView>(R.id.ct_modify_password)
                    .editTextContent
            )
        }

        ApiClient.instance.service.loginByUserName(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<UserNameLoginResponse>(hostActivity as RegisterActivity, true) {

                override fun businessFail(data: UserNameLoginResponse) {
                    showFailure(data)
                }

                override fun businessSuccess(data: UserNameLoginResponse) {
                    handleSuccess(data)
                }

                private fun showFailure(data: UserNameLoginResponse) {
                    ToastUtils.show(data.head.errMsg ?: "")
                }

                private fun handleSuccess(data: UserNameLoginResponse) {
                    val body = data.body
                    // A null body ends the flow silently: no success panel, no navigation and no
                    // toast.
                    if (body != null) {
                        showLoginSuccess(body)
                        (hostActivity as RegisterActivity).navigateTo("")
                    }
                }

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                    ToastUtils.show(apiErrorModel.message)
                }
            })
    }

    /**
     * Switches the layout to its success state, fills the fields with the server's values, and
     * stores the session.
     */
    private fun showLoginSuccess(body: CommonLoginBody) {
        // Shows the success panel and hides the verification panel, so the captcha area disappears
        // after login.
        requireView().findViewById<LinearLayout>(R.id.ll_sign_success).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_verify_code).visibility = View.GONE
        loginSuccess = true
        // Overwrites the fields with the server's values; a null becomes "".
        requireView().findViewById<CustomInputTextView>(R.id.ct_modify_password)
            .setEditText(body.password ?: "")
        requireView().findViewById<CustomInputTextView>(R.id.ct_modify_username)
            .setEditText(body.loginName ?: "")
        // The date uses the device's default time zone and locale; for example, a login on 5 March
        // gives "2024-03-05".
        val currentTime = System.currentTimeMillis()
        val formatter =  SimpleDateFormat("yyyy-MM-dd");
        var currentDate = formatter.format(currentTime);
        UserSession.setLoginType(2)
        UserSession.setToken(body.token)
        UserSession.setLoginName(body.loginName)
        // A null customerId is stored as "", which modifyLoginName later reads as the customer id.
        UserSession.setCustomerId(body.customerId ?: "")

        UserSession.setLoginDate(currentDate)

        // Writes into the shared store held by MyApplication.statusHolder under the key
        // "loginType".
        MyApplication.statusHolder.store.put("loginType", "1")
    }
}
