/*
 * Builds a tab's pager once the view exists. LazyLoadFragment calls initViews from
 * onActivityCreated, which asks the subclass for its titled pages. It hands them to the adapter
 * through the child fragment manager, so the pages belong to this tab, and then binds the tab
 * strip to the pager. MessageFragment adds an edit action shown only on its first page, while
 * VipFragment only supplies its pages.
 */
package com.quavitec.read.a03.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.adapter.VipFragmentViewPagerAdapter
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * A main-screen tab made of pages under a tab strip, the pages kept alive and only hidden
 * (VipFragmentViewPagerAdapter). The pages are built when the tab's view is.
 */
abstract class TabPagesFragment : LazyLoadFragment() {

    /**
     * Resolved from the view on every access, so it is valid only between onCreateView and
     * onDestroyView.
     */
    protected val pager: ViewPager get() = requireView().findViewById(R.id.tab_pages_pager)

    /** The tab's page titles and pages, in order. */
    abstract fun pages(): List<Pair<String, RxFragment>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_tab_pages, container, false)

    override fun initViews() {
        // pages() runs once per initViews, so a rebuilt view gets fresh page instances unless a
        // subclass keeps one in a field.
        val pages = pages()
        pager.adapter = VipFragmentViewPagerAdapter(childFragmentManager, pages.map { it.first }, pages.map { it.second })
        requireView().findViewById<TabLayout>(R.id.tab_pages_tabs).setupWithViewPager(pager)
    }
}

/** The letter tab (消息): letters, system notices and suggestions; 编辑 puts the letters in edit mode. */
class MessageFragment : TabPagesFragment() {
    /**
     * Kept in a field so the edit action can reach it. It is the same instance across view
     * rebuilds, while the other two pages are new each time.
     */
    private val letters = LetterFragment()

    override fun pages() = listOf("信件" to letters, "公告" to SystemNoticeFragment(), "意见反馈" to SuggestFragment())

    override fun initViews() {
        super.initViews()
        val edit = requireView().findViewById<TextView>(R.id.tab_pages_action)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                edit.visibility = if (position == 0) View.VISIBLE else View.GONE
            }
        })
        // The page listener fires only on changes, so the starting page 0 needs its visibility set
        // here.
        edit.visibility = View.VISIBLE
        // The label becomes whatever updateEditMode returns.
        edit.setOnClickListener { edit.text = letters.updateEditMode() }
    }
}

/** The VIP tab: the VIP privileges and the VIP activity page. */
class VipFragment : TabPagesFragment() {
    override fun pages() = listOf("VIP特权" to VipPrivilegeFragment(), "VIP活动" to VipActivityContentFragment())
}
