/*
 * Shows one button whose label and target depend on the login state, which is read once in
 * onCreate. When the user is logged in, it opens BindMobilePhoneActivity; otherwise it opens
 * LoginActivity. Either way the guide finishes, so back does not return to it.
 */
package com.quavitec.read.a03.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button
import com.quavitec.read.a03.R
import com.quavitec.read.a03.util.UserSession

/**
 * Leads to phone binding (GetMsgCodeView opens it for a user who is not logged in): log in
 * first, then bind the phone.
 */
class BindMobilePhoneGuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_mobile_phone_guide)
        titleBar(R.string.login_bind_phone_title)
        val next = findViewById<Button>(R.id.btn_guide_next)
        // Any login status other than 0 counts as logged in. Because the value is read only here,
        // logging in on another screen does not change this button until the activity is created
        // again.
        val loggedIn = UserSession.getLoginStatus() != 0
        next.setText(if (loggedIn) R.string.dialog_bind else R.string.dialog_login)
        next.setOnClickListener {
            startActivity(Intent(this, if (loggedIn) BindMobilePhoneActivity::class.java else LoginActivity::class.java))
            finish()
        }
    }
}
