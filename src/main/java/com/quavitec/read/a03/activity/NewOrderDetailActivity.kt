/*
 * Reads one order passed as JSON and shows it with the detail fragment for its kind. The whole
 * JSON string goes unchanged to that fragment's newInstance.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import com.google.gson.JsonParser
import com.quavitec.read.a03.R
import com.quavitec.read.a03.fragment.ChipDetailFragment
import com.quavitec.read.a03.fragment.PointDetailFragment
import com.quavitec.read.a03.fragment.PromoDetailFragment
import com.quavitec.read.a03.fragment.RechargeDetailFragment
import com.quavitec.read.a03.fragment.SmallTreasuryFragment
import com.quavitec.read.a03.fragment.TransferDetailsFragment
import com.quavitec.read.a03.fragment.WithDrawDetailFragment

/**
 * Order detail; extra data (the order as JSON) picks the detail fragment for its kind: the vault's
 * interest (a changeType), else by type 1 recharge, 2 withdrawal, 3 wash code, 4 bonus, 6 points,
 * 8 transfer (and any other: the plain bonus-style detail).
 */
class NewOrderDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_order_detail)
        findViewById<TextView>(R.id.tv_title_text).setText(R.string.money_detail_title)
        findViewById<View>(R.id.back_button).setOnClickListener { finish() }
        // After recreation, the fragment manager restores the detail fragment, so the order is not
        // read again.
        if (savedInstanceState != null) return
        // Without the data extra the screen closes at once.
        val json = intent.getStringExtra("data") ?: return finish()
        // Input that is not a JSON object throws here.
        val order = JsonParser().parse(json).asJsonObject
        // A missing or JSON-null type becomes null and falls through to the last branch.
        val type = order.get("type")?.takeUnless { it.isJsonNull }?.asInt
        val detail: Fragment = when {
            // A non-null changeType wins over type; an order with type 2 and a changeType opens
            // SmallTreasuryFragment. Types 4, 5, 7 and a missing type all reach
            // PromoDetailFragment.
            order.get("changeType")?.isJsonNull == false -> SmallTreasuryFragment.newInstance(json)
            type == 1 -> RechargeDetailFragment.newInstance(json)
            type == 2 -> WithDrawDetailFragment.newInstance(json)
            type == 3 -> ChipDetailFragment.newInstance(json)
            type == 6 -> PointDetailFragment.newInstance(json)
            type == 8 -> TransferDetailsFragment.newInstance(json)
            else -> PromoDetailFragment.newInstance(json)
        }
        supportFragmentManager.beginTransaction().add(R.id.fl_order_detail, detail).commit()
    }
}
