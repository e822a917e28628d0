/*
 * Hosts one add form and wires the title bar's submit to it. The "tag" extra picks the wallet or
 * the card fragment, which gets the tag and type as arguments. The fragment hands back its submit
 * action through setBackPressListener. Tapping the action area runs that action, and does nothing
 * before a fragment registers. The back button only closes the screen.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.fragment.AddBankCardFragment
import com.quavitec.read.a03.fragment.AddBitWalletFragment
import com.quavitec.read.a03.util.ArgKeys

/**
 * Adds a bank card (AddBankCardFragment) or a BTC wallet (AddBitWalletFragment, extra tag "bit").
 * The shown fragment registers the form's submit as the BackPressListener, which the title bar's
 * "提交" runs; extra ArgKeys.keys.typeKey() of 1 or more makes the form ask for the SMS code.
 */
class AddBankCardActivity : AppCompatActivity() {

    /** The submit of the fragment shown; null until one registers. */
    var backPressed: BackPressListener? = null
        /**
         * Only setBackPressListener sets it, so a new registration replaces the old one.
         */
        private set

    fun setBackPressListener(listener: BackPressListener) {
        backPressed = listener
    }

    interface BackPressListener {
        fun onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_bank_card)
        // Any other tag, or none, gives the bank card form.
        val wallet = intent.getStringExtra("tag") == "bit"
        findViewById<TextView>(R.id.tv_title_text).setText(if (wallet) R.string.money_add_wallet_title else R.string.money_add_card_title)
        findViewById<View>(R.id.back_button).setOnClickListener { finish() }
        findViewById<TextView>(R.id.action_area).apply {
            visibility = View.VISIBLE
            setText(R.string.money_submit)
            setOnClickListener { backPressed?.onBackPressed() }
        }
        // After recreation the fragment manager restores the form, and adding another would stack
        // a second one. The restored fragment must register again, as this activity's field starts
        // null.
        if (savedInstanceState == null) {
            val form: Fragment = if (wallet) AddBitWalletFragment() else AddBankCardFragment()
            form.arguments = Bundle().apply {
                putString("tag", intent.getStringExtra("tag"))
                // A missing type extra becomes 0, which the class comment says means no SMS code.
                putInt(ArgKeys.keys.typeKey(), intent.getIntExtra(ArgKeys.keys.typeKey(), 0))
            }
            supportFragmentManager.beginTransaction().add(R.id.fl_add_card, form).commit()
        }
    }
}
