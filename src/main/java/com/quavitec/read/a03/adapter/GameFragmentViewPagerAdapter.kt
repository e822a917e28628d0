/*
 * Pages a fixed list of RxFragments in a ViewPager with matching tab titles, so tabTitles must be
 * at least as long as fragments. Instantiating a page shows its fragment through the fragment
 * manager. Destroying a page hides the fragment instead of passing the call to the superclass.
 */
package com.quavitec.read.a03.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup

import com.trello.rxlifecycle2.components.support.RxFragment

class GameFragmentViewPagerAdapter(
        private val fragmentManager: FragmentManager,
        private val tabTitles: List<String>,
        private val fragments: List<RxFragment>) : FragmentStatePagerAdapter(fragmentManager) {
    override fun getItem(position: Int): Fragment? {
        return getFragment(position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

    fun getFragment(position: Int): RxFragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The superclass returns the fragment from getItem or from saved state. The fragment is
        // then shown with commitAllowingStateLoss, which tolerates being called after state is
        // saved.
        val fragment = super.instantiateItem(container, position) as RxFragment
        fragmentManager.beginTransaction()
                .show(fragment)
                .commitAllowingStateLoss()
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = getFragment(position)
        fragmentManager.beginTransaction()
                .hide(fragment)
                .commit()
    }

}
