// What the kotlin-android-extensions plugin generated for layout/fragment_choiceness.xml: its views by id.
package kotlinx.android.synthetic.main.fragment_choiceness

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavitec.read.a03.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.refresh_layout: SmartRefreshLayout get() = view!!.findViewById(R.id.refresh_layout)
val Fragment.fragment_choiceness_view_bottom: View get() = view!!.findViewById(R.id.fragment_choiceness_view_bottom)
val Fragment.fragment_choiceness_tv_rule: View get() = view!!.findViewById(R.id.fragment_choiceness_tv_rule)
val Fragment.fragment_choiceness_tv_ag_visit: View get() = view!!.findViewById(R.id.fragment_choiceness_tv_ag_visit)
val Fragment.fragment_choiceness_tv_ag_vip: View get() = view!!.findViewById(R.id.fragment_choiceness_tv_ag_vip)
val Fragment.withdraw_time: View get() = view!!.findViewById(R.id.withdraw_time)
val Fragment.withdraw: View get() = view!!.findViewById(R.id.withdraw)
val Fragment.fragment_choiceness_tv_promo_mount_money: TextView get() = view!!.findViewById(R.id.fragment_choiceness_tv_promo_mount_money)
val Fragment.fragment_choiceness_tv_withdraw_time: TextView get() = view!!.findViewById(R.id.fragment_choiceness_tv_withdraw_time)
val Fragment.fragment_choiceness_tv_withdraw_number: TextView get() = view!!.findViewById(R.id.fragment_choiceness_tv_withdraw_number)
val Fragment.fragment_choiceness_iv_hotgame1: ImageView get() = view!!.findViewById(R.id.fragment_choiceness_iv_hotgame1)
val Fragment.fragment_choiceness_iv_hotgame2: ImageView get() = view!!.findViewById(R.id.fragment_choiceness_iv_hotgame2)
val Fragment.fragment_choiceness_iv_hotgame3: ImageView get() = view!!.findViewById(R.id.fragment_choiceness_iv_hotgame3)
val Fragment.fragment_choiceness_iv_hotgame5_1: ImageView get() = view!!.findViewById(R.id.fragment_choiceness_iv_hotgame5_1)
val Fragment.fragment_choiceness_iv_hotgame5_2: ImageView get() = view!!.findViewById(R.id.fragment_choiceness_iv_hotgame5_2)
val Fragment.img_masterbanner: ImageView get() = view!!.findViewById(R.id.img_masterbanner)
val Fragment.fragment_choiceness_tv_check_list: View get() = view!!.findViewById(R.id.fragment_choiceness_tv_check_list)
val Fragment.fragment_choiceness_rv_players: RecyclerView get() = view!!.findViewById(R.id.fragment_choiceness_rv_players)
val Fragment.fragment_choiceness_tv_ag_number_tips: View get() = view!!.findViewById(R.id.fragment_choiceness_tv_ag_number_tips)
