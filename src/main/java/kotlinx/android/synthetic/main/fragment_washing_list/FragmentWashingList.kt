// The views of layout fragment_washing_list that WashCodeListFragment uses, as the
// kotlin-android-extensions plugin named them.
package kotlinx.android.synthetic.main.fragment_washing_list

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.quavitec.read.a03.R

/**
 * Both getters look the view up again on each read, and throw through view!! when the fragment has
 * no view.
 */
val Fragment.recycler_view: RecyclerView get() = view!!.findViewById(R.id.recycler_view)
val Fragment.tv_take: TextView get() = view!!.findViewById(R.id.tv_take)
