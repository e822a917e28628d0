/*
 * Tests the order in which LazyLoadFragment calls its hooks. Probe records the name of each hook
 * as it runs, and add() sets the user-visible hint, commits the fragment at once and idles the
 * main looper so posted calls have run before the checks. One test covers a fragment that is
 * visible when added, the other a pager page that is shown later.
 */
package com.quavitec.read.a03.fragment

import android.os.Bundle
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LazyLoadFragmentTest {

    class Probe : LazyLoadFragment() {
        val calls = ArrayList<String>()
        /**
         * Returns a bare FrameLayout, so the probe needs no layout resource.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
        override fun initViews() { calls += "views" }
        override fun onLazyLoad() { calls += "load" }
        override fun onFragmentVisible() { calls += "visible" }
        override fun onFragmentInvisible() { calls += "invisible" }
    }

    /**
     * JUnit makes a new test instance for each test, so every test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun add(probe: Probe, visibleHint: Boolean = true): Probe {
        probe.userVisibleHint = visibleHint
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, probe).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return probe
    }

    @Test
    fun aVisibleFragmentLoadsOnceAndHearsEachHideAndShow() {
        val probe = add(Probe())
        // A fragment that is visible when added gets initViews, then onLazyLoad, then
        // onFragmentVisible.
        assertEquals(listOf("views", "load", "visible"), probe.calls)

        activity.supportFragmentManager.beginTransaction().hide(probe).commitNow()
        activity.supportFragmentManager.beginTransaction().show(probe).commitNow()
        // Hiding and showing only report visibility; onLazyLoad does not run again.
        assertEquals(listOf("views", "load", "visible", "invisible", "visible"), probe.calls)
    }

    @Test
    fun aPagerPageLoadsWhenTheUserFirstSeesIt() {
        val probe = add(Probe(), visibleHint = false)
        // A hidden page only gets its views set up.
        assertEquals(listOf("views"), probe.calls)

        probe.userVisibleHint = true
        probe.userVisibleHint = false
        probe.userVisibleHint = true
        // The first true hint adds load and visible, false adds invisible, and the second true
        // adds only visible, so loading happens once.
        assertEquals(listOf("views", "load", "visible", "invisible", "visible"), probe.calls)
    }
}
