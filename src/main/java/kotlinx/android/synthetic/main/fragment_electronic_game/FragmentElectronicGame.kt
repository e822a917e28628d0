// What the kotlin-android-extensions plugin generated for layout/fragment_electronic_game.xml: its views by id.
package kotlinx.android.synthetic.main.fragment_electronic_game

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.BannerImageObj
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.refresh_layout: SmartRefreshLayout get() = view!!.findViewById(R.id.refresh_layout)
val Fragment.rv_egame: RecyclerView get() = view!!.findViewById(R.id.rv_egame)
val Fragment.tv_all_game: TextView get() = view!!.findViewById(R.id.tv_all_game)
val Fragment.tv_my_favorite: TextView get() = view!!.findViewById(R.id.tv_my_favorite)
val Fragment.tv_hot_game: TextView get() = view!!.findViewById(R.id.tv_hot_game)
val Fragment.tv_reset: TextView get() = view!!.findViewById(R.id.tv_reset)
val Fragment.rl_search: View get() = view!!.findViewById(R.id.rl_search)
val Fragment.fl_elec_rv_gametypes: RecyclerView get() = view!!.findViewById(R.id.fl_elec_rv_gametypes)
val Fragment.ll_search_condition: View get() = view!!.findViewById(R.id.ll_search_condition)
val Fragment.tv_search_condition: TextView get() = view!!.findViewById(R.id.tv_search_condition)
val Fragment.banner: ConvenientBanner<BannerImageObj> get() = view!!.findViewById(R.id.banner)
