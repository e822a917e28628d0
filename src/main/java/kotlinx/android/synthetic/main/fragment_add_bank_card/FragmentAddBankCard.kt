/*
 * The views of layout fragment_add_bank_card that AddBankCardFragment reaches by id, as the
 * kotlin-android-extensions plugin (no longer run) made them.
 */
package kotlinx.android.synthetic.main.fragment_add_bank_card

import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.view.CustomInputTextView

/**
 * Each getter looks its view up again on every access, with no caching. view!! throws
 * NullPointerException whenever the fragment has no view, i.e. before onCreateView or after
 * onDestroyView.
 */
val Fragment.et_cardholder: EditText get() = view!!.findViewById(R.id.et_cardholder)
val Fragment.iv_info: ImageView get() = view!!.findViewById(R.id.iv_info)
/**
 * The id is a plain int, so this works on any fragment whose view holds that id. The view found
 * must be a CustomInputTextView, or the getter's cast throws ClassCastException.
 */
val Fragment.et_card_number: CustomInputTextView get() = view!!.findViewById(R.id.et_card_number)
val Fragment.tv_bank_name: TextView get() = view!!.findViewById(R.id.tv_bank_name)
val Fragment.tv_card_type: TextView get() = view!!.findViewById(R.id.tv_card_type)
val Fragment.sv_add_card: ScrollView get() = view!!.findViewById(R.id.sv_add_card)
val Fragment.et_province: TextView get() = view!!.findViewById(R.id.et_province)
val Fragment.et_city: TextView get() = view!!.findViewById(R.id.et_city)
val Fragment.et_blank_branch: CustomInputTextView get() = view!!.findViewById(R.id.et_blank_branch)
/**
 * Typed only as View, so callers get no widget-specific members without a cast.
 */
val Fragment.view_bg: View get() = view!!.findViewById(R.id.view_bg)
