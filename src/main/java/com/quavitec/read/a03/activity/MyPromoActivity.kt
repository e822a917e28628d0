package com.quavitec.read.a03.activity

import android.content.Intent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * My promotions (ProfitFragment). RxAppCompatActivity: the MVP fragment takes its host as one.
 */
class MyPromoActivity : RxAppCompatActivity() {

    /** Opens a promotion's page (PromoAdapter). */
    fun launchIntent(intent: Intent) {
        startActivity(intent)
    }
}
