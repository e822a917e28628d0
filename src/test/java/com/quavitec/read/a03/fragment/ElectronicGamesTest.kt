/*
 * Checks the electronic games page of the games tab end to end, entered through GamesStart:
 * paging, a platform filter that survives a pull to refresh, search results handed back to the
 * list, favourites, and which screen a game opens in. A second test makes the same entry with a
 * try account and checks what it is refused. open selects the third tab and waits for the first
 * page. games reads names from the adapter's data rather than from views. row scrolls to a
 * position and lays the screen out so that the position's view holder exists.
 */
package com.quavitec.read.a03.fragment

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.androidkun.xtablayout.XTabLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.GameSearchActivity
import com.quavitec.read.a03.activity.H5GameActivity
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.PTGameActivity
import com.quavitec.read.a03.adapter.PlatformGameAdapter
import com.quavitec.read.a03.data.GameData
import com.quavitec.read.a03.fragment.GamesStart.layOut
import com.quavitec.read.a03.fragment.GamesStart.opened
import com.quavitec.read.a03.fragment.GamesStart.settle
import com.quavitec.read.a03.fragment.GamesStart.waitUntil
import com.quavitec.read.a03.view.CommonDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ElectronicGamesTest {

    private fun open(main: MainActivity): RecyclerView {
        // Tab index 2 is the electronic games page.
        main.findViewById<XTabLayout>(R.id.fragment_game_tabs).getTabAt(2)!!.select()
        settle()
        val list = main.findViewById<RecyclerView>(R.id.rv_egame)
        waitUntil { games(list).isNotEmpty() }
        return list
    }

    /**
     * The adapter's data is cast to GameData one item at a time; any other item type throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun games(list: RecyclerView) = (list.adapter as BaseQuickAdapter<Any, *>).data.map { (it as GameData).gameName }

    private fun row(main: Activity, list: RecyclerView, position: Int): View {
        // scrollToPosition only requests a layout, and layOut performs it so the holder for
        // position exists; otherwise the !! throws.
        list.scrollToPosition(position)
        layOut(main)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun gamesArePagedFilteredSearchedKeptAsFavouritesAndLaunched() {
        GamesStart.signIn("egame")
        val main = GamesStart.main().get()
        val list = open(main)
        // The first page holds 12 games. Binding row 12, one past its end, makes the list fetch
        // the next page, bringing the total to 14.
        assertEquals(12, games(list).size)
        row(main, list, 12)
        waitUntil { games(list).size == 14 }

        // A platform tab: only its games, and the filter is named.
        val platforms = main.findViewById<RecyclerView>(R.id.fl_elec_rv_gametypes)
        layOut(main)
        // PT's position among the platform tabs is not fixed, so each tab is scrolled into view
        // and matched by its label.
        val pt = (0 until platforms.adapter!!.itemCount).first { row(main, platforms, it).findViewById<TextView>(R.id.tv_game_platform).text == "PT" }
        row(main, platforms, pt).findViewById<View>(R.id.cl_platform_view).performClick()
        waitUntil { games(list).size == 5 }
        assertEquals("正在查看 PT平台 的游戏", main.findViewById<TextView>(R.id.tv_search_condition).text.toString())
        // A pull to refresh reloads the platform tabs: PT stays the checked one.
        val refresh = GamesStart.games(main).childFragmentManager.fragments.filterIsInstance<ElectronicGameFragment>().single()
            .requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // autoRefresh runs the pull-to-refresh as a drag would, and the wait ends when the layout
        // reports the refresh finished.
        refresh.autoRefresh()
        waitUntil { !refresh.isRefreshing }
        settle()
        assertEquals(listOf("PT"), (platforms.adapter as PlatformGameAdapter).platforms.filter { it.isChecked }.map { it.platform })
        assertEquals(5, games(list).size)

        // The search screen: pay lines 1-9, its results (GameSearchResultsFragment), then the list.
        main.findViewById<View>(R.id.rl_search).performClick()
        // Other started-for-result intents may be queued first, so they are drawn off until the
        // search screen's one. If the queue empties first, first throws NoSuchElementException.
        val request = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .first { it.intent.component?.className == GameSearchActivity::class.java.name }
        val search = Robolectric.buildActivity(GameSearchActivity::class.java, request.intent).setup().get()
        // The form is ready once its four platform rows have arrived.
        waitUntil { search.findViewById<LinearLayout>(R.id.game_search_platforms).childCount == 4 }
        (search.findViewById<LinearLayout>(R.id.game_search_pay_lines).getChildAt(0) as CheckBox).isChecked = true
        search.findViewById<View>(R.id.game_search_submit).performClick()
        // Submitting sets RESULT_OK, and the search screen then shows its own rv_egame with five
        // results.
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        waitUntil { search.findViewById<RecyclerView>(R.id.rv_egame)?.let { games(it).size == 5 } == true }
        assertEquals("正在查看 1-9线 的游戏", search.findViewById<TextView>(R.id.tv_search_condition).text.toString())
        assertEquals(View.INVISIBLE, search.findViewById<View>(R.id.tv_all_game).visibility)
        // Back from the results returns to the form rather than closing the screen.
        search.onBackPressed()
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.game_search_form).visibility)

        // The result is delivered to the main screen by hand with the original request intent. The
        // main list must then show the same five games in this order.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null)
        waitUntil { games(list) == listOf("水果派对", "幸运双星", "金狮", "熊猫", "花花公子") }

        // A favourite, then the favourites tab.
        row(main, list, 1).findViewById<CheckBox>(R.id.iv_favorite).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        main.findViewById<View>(R.id.tv_my_favorite).performClick()
        waitUntil { games(list) == listOf("幸运双星") }

        // Launching: a PT game posts its form in the PT screen, another opens in the H5 screen.
        main.findViewById<View>(R.id.tv_all_game).performClick()
        waitUntil { games(list).size == 5 }
        // Cleared so the next recorded start is the game launch and not an earlier screen.
        shadowOf(GamesStart.app).clearNextStartedActivities()
        row(main, list, 0).performClick()
        waitUntil { shadowOf(GamesStart.app).peekNextStartedActivity() != null }
        val pt1 = opened()
        assertEquals(PTGameActivity::class.java.name, pt1.component?.className)
        // A PT game carries its post form as JSON in postMap, plus its game code.
        assertEquals("""{"gameType":"PT"}""", pt1.getStringExtra("postMap"))
        assertEquals("A03039", pt1.getStringExtra("param_game_code"))
        // Building PTGameActivity from that intent must get through setup without throwing.
        Robolectric.buildActivity(PTGameActivity::class.java, pt1).setup()
        row(main, list, 1).performClick()
        waitUntil { shadowOf(GamesStart.app).peekNextStartedActivity() != null }
        val slot = opened()
        assertEquals(H5GameActivity::class.java.name, slot.component?.className)
        val page = android.net.Uri.parse(slot.getStringExtra("param_url"))
        // The H5 page carries the game code in its path and the game name as a query parameter.
        assertEquals("/play/A03035" to "幸运双星", page.path to page.getQueryParameter("name"))
    }

    @Test
    fun aTryAccountKeepsNoFavouritesAndMayNotOpenGamesWithoutTrial() {
        // loginType 1 marks a try account, as GamesStart.signIn documents.
        GamesStart.signIn("try", loginType = 1)
        val main = GamesStart.main().get()
        val list = open(main)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.tv_my_favorite).visibility)
        val box = row(main, list, 0).findViewById<CheckBox>(R.id.iv_favorite)
        box.performClick()
        assertEquals("试玩账号不可收藏", ShadowToast.getTextOfLatestToast())
        // After the refusal toast the box must stay unchecked.
        assertTrue(!box.isChecked)

        // 海洋之心 is found by name because its position depends on the seed. A missing game gives -1,
        // and row then fails on the null holder.
        val noTrial = games(list).indexOf("海洋之心")
        row(main, list, noTrial).performClick()
        settle()
        // A game without trial shows the login dialog on the games fragment instead of opening.
        assertTrue(GamesStart.games(main).childFragmentManager.findFragmentByTag("login") is CommonDialog)
    }
}
