/*
 * Shows one fragment per page of a ViewPager, with tab titles and fragments matched by index.
 */
package com.quavitec.read.a03.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.quavitec.read.a03.fragment.LazyLoadFragment

class RegisterFragmentViewPagerAdapter(private val fragmentManager: FragmentManager, private val mTabs: MutableList<String>, private val fragments: MutableList<LazyLoadFragment>) :FragmentStatePagerAdapter(fragmentManager) {

    /**
     * The page count comes from fragments, so mTabs needs at least that many entries, or this
     * lookup throws IndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mTabs[position]
    }

    /**
     * Returns the instance already in the list rather than creating a new one.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
