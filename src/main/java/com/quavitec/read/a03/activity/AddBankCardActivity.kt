package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/**
 * Adds a bank card (AddBankCardFragment) or a BTC wallet (AddBitWalletFragment). The shown
 * fragment registers the form's submit as the BackPressListener.
 */
class AddBankCardActivity : AppCompatActivity() {

    /** The submit of the fragment shown; null until one registers. */
    var backPressed: BackPressListener? = null
        private set

    fun setBackPressListener(listener: BackPressListener) {
        backPressed = listener
    }

    interface BackPressListener {
        fun onBackPressed()
    }
}
