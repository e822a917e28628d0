package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Asks for a verification code. */
class VerifyCodeActivity : AppCompatActivity() {

    /** Sends the code entered (VerifyCodeActionListener). */
    fun submit() {
    }
}
