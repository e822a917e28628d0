// What the kotlin-android-extensions plugin generated for layout/fragment_choiceness.xml: its views by id
// (null before the fragment's view exists and after it is gone, as the plugin's were).
package kotlinx.android.synthetic.main.fragment_choiceness

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavitec.read.a03.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * fragment_electronic_game also declares refresh_layout on Fragment, so this name is ambiguous in
 * a file that imports both packages' names.
 */
val Fragment.refresh_layout: SmartRefreshLayout get() = view?.findViewById(R.id.refresh_layout) ?: none()
/**
 * Searched afresh on every access. When the fragment has no view, or its view lacks the id, none()
 * yields null under the non-null type.
 */
val Fragment.fragment_choiceness_view_bottom: View get() = view?.findViewById(R.id.fragment_choiceness_view_bottom) ?: none()
/**
 * Declared as plain View, like several below, so callers see only View members unless they cast.
 */
val Fragment.fragment_choiceness_tv_rule: View get() = view?.findViewById(R.id.fragment_choiceness_tv_rule) ?: none()
val Fragment.fragment_choiceness_tv_ag_visit: View get() = view?.findViewById(R.id.fragment_choiceness_tv_ag_visit) ?: none()
val Fragment.fragment_choiceness_tv_ag_vip: View get() = view?.findViewById(R.id.fragment_choiceness_tv_ag_vip) ?: none()
val Fragment.withdraw_time: View get() = view?.findViewById(R.id.withdraw_time) ?: none()
val Fragment.withdraw: View get() = view?.findViewById(R.id.withdraw) ?: none()
/**
 * The TextView type is checked by the cast inside the getter, so a different widget under this id
 * throws ClassCastException.
 */
val Fragment.fragment_choiceness_tv_promo_mount_money: TextView get() = view?.findViewById(R.id.fragment_choiceness_tv_promo_mount_money) ?: none()
val Fragment.fragment_choiceness_tv_withdraw_time: TextView get() = view?.findViewById(R.id.fragment_choiceness_tv_withdraw_time) ?: none()
val Fragment.fragment_choiceness_tv_withdraw_number: TextView get() = view?.findViewById(R.id.fragment_choiceness_tv_withdraw_number) ?: none()
val Fragment.fragment_choiceness_iv_hotgame1: ImageView get() = view?.findViewById(R.id.fragment_choiceness_iv_hotgame1) ?: none()
val Fragment.fragment_choiceness_iv_hotgame2: ImageView get() = view?.findViewById(R.id.fragment_choiceness_iv_hotgame2) ?: none()
val Fragment.fragment_choiceness_iv_hotgame3: ImageView get() = view?.findViewById(R.id.fragment_choiceness_iv_hotgame3) ?: none()
val Fragment.fragment_choiceness_iv_hotgame5_1: ImageView get() = view?.findViewById(R.id.fragment_choiceness_iv_hotgame5_1) ?: none()
val Fragment.fragment_choiceness_iv_hotgame5_2: ImageView get() = view?.findViewById(R.id.fragment_choiceness_iv_hotgame5_2) ?: none()
val Fragment.img_masterbanner: ImageView get() = view?.findViewById(R.id.img_masterbanner) ?: none()
val Fragment.fragment_choiceness_tv_check_list: View get() = view?.findViewById(R.id.fragment_choiceness_tv_check_list) ?: none()
/**
 * This is the android.support.v7 RecyclerView imported above, and the layout must use that same
 * class for the cast to succeed.
 */
val Fragment.fragment_choiceness_rv_players: RecyclerView get() = view?.findViewById(R.id.fragment_choiceness_rv_players) ?: none()
val Fragment.fragment_choiceness_tv_ag_number_tips: View get() = view?.findViewById(R.id.fragment_choiceness_tv_ag_number_tips) ?: none()

/**
 * The same unchecked null cast as in the other synthetic files. Being private to this file, the
 * copies never clash.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> none(): T = null as T
