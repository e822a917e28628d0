package com.quavitec.read.a03.activity

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import com.quavitec.read.a03.R
import com.quavitec.read.a03.adapter.RegisterFragmentViewPagerAdapter
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.data.request.CreateAccountAutoRequest
import com.quavitec.read.a03.fragment.LazyLoadFragment
import com.quavitec.read.a03.fragment.PhoneRegisterFragment
import com.quavitec.read.a03.fragment.UsernameRegisterFragment
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.CustomInputTextView
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Sign-up by phone (PhoneRegisterFragment) or by user name (UsernameRegisterFragment), one tab
 * each, and Next. Phone: Next (enabled by the page once the number is whole) signs up with the
 * SMS code. User name: Next sends the captcha and gets an account made up by the server, shown
 * on the page, where the user picks a name and password of their own and is logged in.
 * RxAppCompatActivity: the fragments hand it to ApiSubscriber.
 */
class RegisterActivity : RxAppCompatActivity() {

    /** Whether the phone page's Next may be pressed (a valid number typed). */
    var nextEnabled = false
        private set

    private var accountMade = false
    private lateinit var pager: ViewPager
    private val phonePage = PhoneRegisterFragment()
    private val usernamePage = UsernameRegisterFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        titleBar(R.string.login_register_title)
        pager = findViewById(R.id.vp_register)
        val titles = mutableListOf(getString(R.string.login_register_by_phone), getString(R.string.login_register_by_username))
        pager.adapter = RegisterFragmentViewPagerAdapter(supportFragmentManager, titles, mutableListOf<LazyLoadFragment>(phonePage, usernamePage))
        findViewById<TabLayout>(R.id.tl_register).setupWithViewPager(pager)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showNext()
        })
        findViewById<View>(R.id.btn_next).setOnClickListener {
            if (pager.currentItem == 0) phonePage.submitRegister() else makeAccount()
        }
        showNext()
    }

    private fun showNext() {
        findViewById<View>(R.id.btn_next).isEnabled = if (pager.currentItem == 0) nextEnabled else !accountMade
    }

    /** The user-name page's Next: the server makes up an account once the captcha is right. */
    private fun makeAccount() {
        val page = usernamePage.requireView()
        val captcha = page.findViewById<CustomInputTextView>(R.id.ct_captcha).editTextContent.trim()
        if (captcha.isEmpty()) return ToastUtils.show(R.string.login_captcha_hint)
        val request = CreateAccountAutoRequest().apply {
            captchaId = usernamePage.getCaptchaId()
            this.captcha = captcha
        }
        send(ApiClient.instance.service.createAccountAuto(request)) { data ->
            val body = data.body ?: return@send
            keepLogin(body.loginName, body.token, body.customerId, 2)
            page.findViewById<CustomInputTextView>(R.id.ct_modify_username).setEditText(body.loginName ?: "")
            page.findViewById<CustomInputTextView>(R.id.ct_modify_password).setEditText(body.password ?: "")
            accountMade = true
            showNext()
        }
    }

    fun goToPage(intent: Intent) {
        startActivity(intent)
    }

    fun enableNext() {
        nextEnabled = true
        showNext()
    }

    fun disableNext() {
        nextEnabled = false
        showNext()
    }

    /** After a phone sign-up: log-in with that phone number takes this screen's place. */
    fun goToLoginWithPhone(phone: String) {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent.putExtra(LoginActivity.EXTRA_PHONE, phone))
        finish()
    }

    /** After a user-name sign-up and log-in; "" (the only target given) returns to the caller. */
    fun navigateTo(target: String) {
        finish()
    }
}
