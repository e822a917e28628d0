// What the kotlin-android-extensions plugin generated for layout/fragment_electronic_game.xml: its views by id
// (null before the fragment's view exists and after it is gone, as the plugin's were).
package kotlinx.android.synthetic.main.fragment_electronic_game

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.BannerImageObj
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Shares its name with refresh_layout in fragment_choiceness, so only one of the two can be used
 * unqualified in a file that imports both. A missing view or id gives null, not an exception.
 */
val Fragment.refresh_layout: SmartRefreshLayout get() = view?.findViewById(R.id.refresh_layout) ?: none()
val Fragment.rv_egame: RecyclerView get() = view?.findViewById(R.id.rv_egame) ?: none()
val Fragment.tv_all_game: TextView get() = view?.findViewById(R.id.tv_all_game) ?: none()
val Fragment.tv_my_favorite: TextView get() = view?.findViewById(R.id.tv_my_favorite) ?: none()
val Fragment.tv_hot_game: TextView get() = view?.findViewById(R.id.tv_hot_game) ?: none()
/**
 * Each read repeats the lookup, so a view read before the fragment's view is destroyed and one
 * read after can differ, the second being null.
 */
val Fragment.tv_reset: TextView get() = view?.findViewById(R.id.tv_reset) ?: none()
val Fragment.rl_search: View get() = view?.findViewById(R.id.rl_search) ?: none()
val Fragment.fl_elec_rv_gametypes: RecyclerView get() = view?.findViewById(R.id.fl_elec_rv_gametypes) ?: none()
val Fragment.ll_search_condition: View get() = view?.findViewById(R.id.ll_search_condition) ?: none()
val Fragment.tv_search_condition: TextView get() = view?.findViewById(R.id.tv_search_condition) ?: none()
/**
 * Because of erasure, only the ConvenientBanner class is checked at the cast. The BannerImageObj
 * type argument is not checked, so a banner built with another item type fails later, where its
 * items are used.
 */
val Fragment.banner: ConvenientBanner<BannerImageObj> get() = view?.findViewById(R.id.banner) ?: none()

/**
 * Returns null under any view type; the cast is unchecked and never fails.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> none(): T = null as T
