// The views of layout fragment_profit that ProfitFragment uses, as the kotlin-android-extensions
// plugin named them.
package kotlinx.android.synthetic.main.fragment_profit

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.quavitec.read.a03.R

/**
 * One helper serves every getter: T is taken from each property's declared type, and view!! throws
 * when the fragment has no view.
 */
private fun <T : View> Fragment.v(id: Int): T = view!!.findViewById(id)

val Fragment.fragment_register_activity_bottom: View get() = v(R.id.fragment_register_activity_bottom)
/**
 * tag1 to tag4 are separate TextViews; nothing here ties them together.
 */
val Fragment.activity_my_promo_tag1: TextView get() = v(R.id.activity_my_promo_tag1)
val Fragment.activity_my_promo_tag2: TextView get() = v(R.id.activity_my_promo_tag2)
val Fragment.activity_my_promo_tag3: TextView get() = v(R.id.activity_my_promo_tag3)
val Fragment.activity_my_promo_tag4: TextView get() = v(R.id.activity_my_promo_tag4)
/**
 * Looked up again on every access, like the tags above, and cast to the support-library
 * RecyclerView.
 */
val Fragment.activity_my_promo_rv: RecyclerView get() = v(R.id.activity_my_promo_rv)
