package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Log-in by user name and password or by phone and SMS code. */
class LoginActivity : AppCompatActivity() {

    companion object {
        /** The phone number to log in with, as registration hands it on (may hold spaces). */
        const val EXTRA_PHONE = "phone"
    }
}
