/*
 * Pages through a fixed list of fragments, with tab titles paired to fragments by index. After the
 * base class instantiates a page, a separate commit shows that fragment. When a page leaves, the
 * fragment is hidden instead of being removed by the base class.
 */
package com.quavitec.read.a03.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup
import com.trello.rxlifecycle2.components.support.RxFragment

class VipFragmentViewPagerAdapter(private val fragmentManager: FragmentManager, private val tabs: List<String>, private val fragments: List<RxFragment>) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        return getFragment(position)
    }

    /**
     * tabs must be at least as long as fragments, or a title lookup throws.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position]
    }

    fun getFragment(position: Int): RxFragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var obj = super.instantiateItem(container, position)
        fragmentManager.beginTransaction().show(obj as RxFragment).commit()
        return obj
    }

    // Fragments are only hidden, not destroyed
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = fragments[position]
        fragmentManager.beginTransaction().hide(fragment).commit()
    }
}
