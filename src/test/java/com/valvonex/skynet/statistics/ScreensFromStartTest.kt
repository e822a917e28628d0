/*
 * Drives the app from sign-in through the main screen's discover and account tabs to the profile
 * editor, then checks that the collector received exactly the two expected events. Each event
 * names its tag, the screen it came from and the screen before it. The navigation helpers come
 * from the account tests, and collectorBatches and await come from the statistics test support.
 */
package com.valvonex.skynet.statistics

import android.support.v4.view.ViewPager
import android.widget.RadioButton
import com.quavitec.read.a03.R
import com.quavitec.read.a03.account.awaitUi
import com.quavitec.read.a03.account.click
import com.quavitec.read.a03.account.open
import com.quavitec.read.a03.account.page
import com.quavitec.read.a03.account.signIn
import com.quavitec.read.a03.account.startMain
import com.quavitec.read.a03.account.startedBy
import com.quavitec.read.a03.fragment.DiscoverFragment
import com.quavitec.read.a03.fragment.MyFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 13's done-condition: from the program's start, the collector receives batches naming the screens gone through. */
@RunWith(RobolectricTestRunner::class)
class ScreensFromStartTest {
    @Test
    fun screensGoneThroughFromTheStartReachTheCollector() {
        signIn()
        // Batches the collector already holds are counted first, so that only batches sent during
        // this test are searched.
        val before = collectorBatches().size
        val main = startMain(tab = 1)
        main.page<DiscoverFragment>().requireView().findViewById<ViewPager>(R.id.vp_discover).currentItem = 1
        main.findViewById<RadioButton>(R.id.activity_main_tab_my).isChecked = true
        // Checking the tab button only asks for the fragment; the click below needs its view, so
        // the test waits until MyFragment has one.
        awaitUi("the account tab") { main.supportFragmentManager.fragments.any { it is MyFragment && it.view != null } }
        main.page<MyFragment>().requireView().click(R.id.ll_nickname)
        open<com.quavitec.read.a03.activity.ProfileDetailActivity>(startedBy(main)).window.decorView.click(R.id.profile_save)

        // Only the two tags of interest are kept, and the probe gives null until there are exactly
        // two, so a third matching event would make the wait time out.
        val seen = await("both events") {
            collectorBatches().drop(before).flatten().map { listOf(it.getString("tag_id"), it.getString("page_url"), it.getString("referer")) }
                .filter { it[0] in setOf("find_strength", "data_save") }.takeIf { it.size == 2 }
        }
        // flatten keeps batch order, so find_strength must reach the collector before data_save.
        assertEquals(listOf(listOf("find_strength", "MainActivity", "SplashPageActivity"),
            listOf("data_save", "ProfileDetailActivity", "MainActivity")), seen)
    }
}
