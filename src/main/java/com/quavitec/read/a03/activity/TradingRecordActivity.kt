package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/**
 * Trading records, one OderListFragment per type; extra index picks the tab. The action button
 * filters by days (OnFilterListener).
 */
class TradingRecordActivity : AppCompatActivity() {

    /** The filter of the list shown; null until its fragment registers. */
    var filterListener: OnFilterListener? = null
        private set

    /** The action button's icon resource; 0 for the layout's own. */
    var actionIcon = 0
        private set

    fun setOnFilterListener(listener: OnFilterListener) {
        filterListener = listener
    }

    fun setActionIcon(resId: Int) {
        actionIcon = resId
    }

    /** Reloads the records after the filter was reset. */
    fun reloadData() {
    }

    interface OnFilterListener {
        /** Shows the records of the last [lastDays] days; -1 for no filter. */
        fun onFilter(lastDays: Int)
    }
}
