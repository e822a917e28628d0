package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/**
 * Invited friends: tab 0 the registered friends (RegisteredFriendsFragment), tab 1 the qualified
 * ones (ConditionFriendsFragment).
 */
class MyIncomeActivity : AppCompatActivity() {

    /** The friend count of each tab, as the tab's fragment last loaded it. */
    val tabCounts = IntArray(2)

    fun setTabCount(tab: Int, count: Int) {
        tabCounts[tab] = count
    }

    /** Reloads the screen's own data when a tab's list is pulled to refresh. */
    fun refreshData() {
    }
}
