package com.quavitec.read.a03.activity

import android.content.Intent
import android.os.Bundle
import com.quavitec.read.a03.R
import com.quavitec.read.a03.fragment.ProfitFragment
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * My promotions (ProfitFragment). RxAppCompatActivity: the MVP fragment takes its host as one.
 */
class MyPromoActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_promo)
        accountTitle("我的优惠")
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.my_promo_content, ProfitFragment()).commit()
        }
    }

    /** Opens a promotion's page (PromoAdapter). */
    fun launchIntent(intent: Intent) {
        startActivity(intent)
    }
}
