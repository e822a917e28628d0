package com.quavitec.read.a03.activity

import android.content.Intent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Sign-up by phone (PhoneRegisterFragment) or by user name (UsernameRegisterFragment).
 * RxAppCompatActivity: the fragments hand it to ApiSubscriber.
 */
class RegisterActivity : RxAppCompatActivity() {

    /** Whether the phone page's Next may be pressed (a valid number typed). */
    var nextEnabled = false
        private set

    fun goToPage(intent: Intent) {
        startActivity(intent)
    }

    fun enableNext() {
        nextEnabled = true
    }

    fun disableNext() {
        nextEnabled = false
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
