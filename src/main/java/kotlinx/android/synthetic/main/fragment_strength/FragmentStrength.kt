/* The views of layout fragment_strength that StrengthFragment names (what the old synthetic plugin made). */
package kotlinx.android.synthetic.main.fragment_strength

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.quavitec.read.a03.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each getter searches the fragment's view tree again on every read, and throws
 * NullPointerException through view!! when the fragment has no view, that is before onCreateView
 * or after onDestroyView.
 */
val Fragment.refresh_layout: SmartRefreshLayout get() = view!!.findViewById(R.id.refresh_layout)
val Fragment.rv_strength_tag: RecyclerView get() = view!!.findViewById(R.id.rv_strength_tag)
val Fragment.rv_strength_article: RecyclerView get() = view!!.findViewById(R.id.rv_strength_article)
