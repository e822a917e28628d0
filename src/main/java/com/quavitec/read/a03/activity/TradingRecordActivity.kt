/*
 * Hosts a pager of record lists, one per entry of R.array.money_record_tabs, kept in step with a
 * CustomTabLayout in both directions. The activity also owns the action button. A tap opens a list
 * of day ranges, and the chosen range goes to whichever fragment last registered through
 * setOnFilterListener. actionIcon tracks which icon is shown so the fragments can read it.
 */
package com.quavitec.read.a03.activity

import android.app.AlertDialog
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.fragment.OderListFragment
import com.quavitec.read.a03.view.CustomTabLayout

/**
 * Trading records, one OderListFragment per type on the tabs of a CustomTabLayout; extra index
 * picks the tab. The action button filters the shown list by days (OnFilterListener).
 */
class TradingRecordActivity : AppCompatActivity() {

    /** The filter of the list shown; null until its fragment registers. */
    var filterListener: OnFilterListener? = null
        private set

    /** The action button's icon resource; 0 for the layout's own. */
    var actionIcon = 0
        private set

    /** The days the filter offers, in the order of R.array.money_filter_days. */
    private val filterDays = intArrayOf(0, 3, 7, 15, 30)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trading_record)
        findViewById<TextView>(R.id.tv_title_text).setText(R.string.money_records_title)
        findViewById<View>(R.id.back_button).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.iv_action).apply {
            visibility = View.VISIBLE
            setOnClickListener { askFilter() }
        }
        // Starts with the plain icon; askFilter switches it to icon_filter_on and reloadData
        // switches it back.
        setActionIcon(R.mipmap.icon_filter)

        val types = resources.getStringArray(R.array.money_record_tabs)
        val pager = findViewById<ViewPager>(R.id.vp_records)
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = types.size

            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // so each list gets its type argument once.
            override fun getItem(position: Int): Fragment =
                OderListFragment().apply { arguments = Bundle().apply { putString("type", types[position]) } }
        }
        val tabs = findViewById<CustomTabLayout>(R.id.ctl_records)
        types.forEach { tabs.addTab(it, -1) }
        tabs.setupWithViewPager(pager)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The check stops a loop when the tab itself drove the page change; only a swipe
                // needs the tab moved.
                tabs.tabLayout?.getTabAt(position)?.takeUnless { it.isSelected }?.select()
            }
        })
        // Clamped to a real tab: with four tabs, an index of 9 becomes 3 and -2 becomes 0.
        // coerceIn throws if the tab array is empty.
        val index = intent.getIntExtra("index", 0).coerceIn(0, types.size - 1)
        tabs.tabLayout?.getTabAt(index)?.select()
        pager.currentItem = index
    }

    fun setOnFilterListener(listener: OnFilterListener) {
        filterListener = listener
    }

    fun setActionIcon(resId: Int) {
        actionIcon = resId
        findViewById<ImageView>(R.id.iv_action).setImageResource(resId)
    }

    /** Reloads the records after the filter was reset: the list reloads itself; the icon is back to plain. */
    fun reloadData() {
        setActionIcon(R.mipmap.icon_filter)
    }

    private fun askFilter() {
        AlertDialog.Builder(this)
            .setItems(R.array.money_filter_days) { _, which ->
                setActionIcon(R.mipmap.icon_filter_on)
                // which is the tapped row, used as an index into filterDays, so the third row
                // gives 7. The icon turns on even when no list has registered a listener.
                filterListener?.onFilter(filterDays[which])
            }
            .show()
    }

    interface OnFilterListener {
        /** Shows the records of the last [lastDays] days; -1 for no filter. */
        fun onFilter(lastDays: Int)
    }
}
