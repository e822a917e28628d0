/* The views of layout fragment_topic that TopicFragment names (what the old synthetic plugin made). */
package kotlinx.android.synthetic.main.fragment_topic

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import com.quavitec.read.a03.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Other layout packages have refresh_layout getters with this same name. A fragment gets this one
 * by importing this package, and it reads R.id.refresh_layout from whatever view that fragment has
 * at the moment.
 */
val Fragment.refresh_layout: SmartRefreshLayout get() = view!!.findViewById(R.id.refresh_layout)
val Fragment.rv_topic_tag_1: RecyclerView get() = view!!.findViewById(R.id.rv_topic_tag_1)
val Fragment.rv_topic_tag_2: RecyclerView get() = view!!.findViewById(R.id.rv_topic_tag_2)
val Fragment.rv_topic_article: RecyclerView get() = view!!.findViewById(R.id.rv_topic_article)
/**
 * Typed as plain View, so only View members are reachable without a cast.
 */
val Fragment.ll_topic_tag_2: View get() = view!!.findViewById(R.id.ll_topic_tag_2)
val Fragment.ll_tag_outside: View get() = view!!.findViewById(R.id.ll_tag_outside)
