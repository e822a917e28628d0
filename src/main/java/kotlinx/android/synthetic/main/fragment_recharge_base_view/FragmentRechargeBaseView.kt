/*
 * The views of layout fragment_recharge_base_view that BaseRechargeFragment reaches by their ids
 * (what the kotlin-android-extensions plugin generated).
 */
package kotlinx.android.synthetic.main.fragment_recharge_base_view

import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ScrollView
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.view.MyGrideView

/**
 * view!! throws NullPointerException when the fragment has no view, and every read repeats
 * findViewById.
 */
val Fragment.et_recharge_amount: EditText get() = view!!.findViewById(R.id.et_recharge_amount)
/**
 * Read as an EditText, so the layout's widget under this id must be one, or the getter's cast
 * fails.
 */
val Fragment.recharge_account_payment_name: EditText get() = view!!.findViewById(R.id.recharge_account_payment_name)
val Fragment.tv_money: TextView get() = view!!.findViewById(R.id.tv_money)
val Fragment.tv_email_label_content: TextView get() = view!!.findViewById(R.id.tv_email_label_content)
val Fragment.tv_next: TextView get() = view!!.findViewById(R.id.tv_next)
/**
 * tv_back_money, predict_layout and rl_transfer_account come back as plain View: enough for
 * visibility or clicks, but not for text without a cast.
 */
val Fragment.tv_back_money: View get() = view!!.findViewById(R.id.tv_back_money)
val Fragment.predict_layout: View get() = view!!.findViewById(R.id.predict_layout)
val Fragment.rl_transfer_account: View get() = view!!.findViewById(R.id.rl_transfer_account)
val Fragment.sv_recharge: ScrollView get() = view!!.findViewById(R.id.sv_recharge)
/**
 * lv_selections must be the app's MyGrideView, while lv_depositor only needs to be a GridView.
 * Each cast checks the class found under its own id.
 */
val Fragment.lv_selections: MyGrideView get() = view!!.findViewById(R.id.lv_selections)
val Fragment.lv_depositor: GridView get() = view!!.findViewById(R.id.lv_depositor)
