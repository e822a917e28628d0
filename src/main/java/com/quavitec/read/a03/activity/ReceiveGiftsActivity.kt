package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/**
 * Receive a gift for a qualified friend (extra ArgKeys.Keys.KEY_LOGIN_NAME): select, account,
 * succeeded pages.
 */
class ReceiveGiftsActivity : AppCompatActivity() {

    /** Sends the gift request with the account and remark of ReceiveGiftsAccountFragment. */
    fun submitGifts(account: String, remark: String) {
    }
}
