/*
 * Shows the income earned from invited friends above a two-page pager of friend lists. The
 * activity owns a fixed pair of fragments and their tab bar, and it keeps the friend count of each
 * tab in tabCounts. The fragments report their counts back through setTabCount and can reload the
 * income through refreshData. The tabs are added in page order, so index 0 or 1 means the same
 * page, tab and count slot throughout.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.fragment.ConditionFriendsFragment
import com.quavitec.read.a03.fragment.RegisteredFriendsFragment
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.view.CustomTabLayout
import com.quavitec.read.api.event.EventRepository

/**
 * Invited friends: tab 0 the registered friends (RegisteredFriendsFragment), tab 1 the qualified
 * ones (ConditionFriendsFragment).
 */
class MyIncomeActivity : AppCompatActivity() {

    /** The friend count of each tab, as the tab's fragment last loaded it. */
    val tabCounts = IntArray(2)

    /**
     * Set in onCreate before any fragment can call setTabCount.
     */
    private lateinit var tabs: CustomTabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_income)
        titleBar(R.string.friends_title_income)
        // The same two fragment objects are handed out for the whole life of the pager.
        val pages = listOf<Fragment>(RegisteredFriendsFragment(), ConditionFriendsFragment())
        val pager = findViewById<ViewPager>(R.id.vp_my_income)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int) = pages[position]

            override fun getCount() = pages.size
        }
        tabs = findViewById(R.id.ctl_my_income)
        // Added in the order of the pages list, so tab index and page index match.
        tabs.addTab(getString(R.string.friends_tab_registered), 0)
        tabs.addTab(getString(R.string.friends_tab_condition), 0)
        // Selecting each tab once gives every tab its selected or unselected colours.
        tabs.tabLayout!!.getTabAt(1)!!.select()
        tabs.tabLayout!!.getTabAt(0)!!.select()
        // Ties the tabs to the pager after they exist and their colours are set.
        tabs.setupWithViewPager(pager)
        // Moves the tab indicator along while the pages are swiped.
        pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs.tabLayout))
        refreshData()
    }

    /**
     * Only 0 and 1 are valid tab indexes; any other index throws before the view is touched. The
     * number is both stored and written into that tab's count view.
     */
    fun setTabCount(tab: Int, count: Int) {
        tabCounts[tab] = count
        tabs.customViewList[tab].findViewById<TextView>(R.id.tab_item_num).text = count.toString()
    }

    /** Reloads the screen's own data (the income from friends) when a tab's list is pulled to refresh. */
    fun refreshData() {
        // Called once on create and again by a tab on refresh; the amount shown is formatted by
        // AmountFormatter.
        EventRepository.instance.fetchRecommendIncome { amount ->
            findViewById<TextView>(R.id.tv_income_amount).text = AmountFormatter.formatAmount(amount)
        }
    }
}
