/*
 * Robolectric tests for the home page of the main screen, run against a local platform server
 * whose answers are built from the JSON in Platform.seed. A test edits a seed entry before the
 * screen asks for it, and puts it back afterwards so later requests and tests see the original
 * data. GamesStart signs a user in and builds the main activity. Its waitUntil and settle let
 * asynchronous loads and posted work finish, and opened() hands back the intent of the activity
 * that was started last. The checks cover cached and fresh figures, banner and link targets, game
 * launches, the pop-ups shown on return, and the top-players round trip.
 */
package com.quavitec.read.a03.fragment

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.AGActivity
import com.quavitec.read.a03.activity.H5GameActivity
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.MyPromoActivity
import com.quavitec.read.a03.activity.TopPlayersActivity
import com.quavitec.read.a03.fragment.GamesStart.opened
import com.quavitec.read.a03.fragment.GamesStart.settle
import com.quavitec.read.a03.fragment.GamesStart.waitUntil
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.stack.AppInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Clicks OK on the dialog Robolectric recorded last, after asserting that it is still showing,
     * so it only works when the expected prompt is the newest dialog.
     */
    private fun dialogOk() {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.btn_ok).performClick()
    }

    @Test
    fun homeShowsCachedThenFreshDataWithItsLinksPromoPopUpsAndGames() {
        GamesStart.signIn("home")
        UserSession.setPromoDay(-1)
        // The cache is filled before the screen exists, so the first render can only come from it:
        // "1" is shown with two decimals as "1.00", and a pendingWithdrawCount of 7 is shown as
        // "7笔".
        AppInitializer.getCache().put("homeBest", """{"body":{"totalPromoAmount":"1","withdrawTimeCost":"9分钟","pendingWithdrawCount":"7"}}""")
        val tab = Platform.seed.getAsJsonObject("gamesTab")
        // Without the "home" entry the server's home answer fails, which proves the cached figures
        // stay on screen; the removed object is kept so it can be put back.
        val home = tab.remove("home") as JsonObject // the server fails: the cached data stays
        val screen = GamesStart.main()
        val main = screen.get()
        val promo = main.findViewById<TextView>(R.id.fragment_choiceness_tv_promo_mount_money)
        assertEquals("1.00", promo.text.toString())
        assertEquals("7笔", main.findViewById<TextView>(R.id.fragment_choiceness_tv_withdraw_number).text.toString())

        // Once the entry is back, autoRefresh sends a new request that now succeeds.
        tab.add("home", home)
        main.findViewById<com.scwang.smartrefresh.layout.SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        // The fresh amount 12345678.9 is shown with grouping and two decimals, as "12,345,678.90",
        // while the cache keeps the raw number (checked below).
        waitUntil { promo.text.toString() == "12,345,678.90" }
        assertEquals("3分钟", main.findViewById<TextView>(R.id.fragment_choiceness_tv_withdraw_time).text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.fragment_choiceness_tv_ag_number_tips).visibility)
        // A successful answer overwrites the "homeBest" cache entry, so the next cold start shows
        // the fresh figures.
        assertTrue(AppInitializer.getCache().getAsString("homeBest")!!.contains("12345678.9"))
        // The seed holds four top players, and all of them reach the home list.
        assertEquals(4, main.findViewById<RecyclerView>(R.id.fragment_choiceness_rv_players).adapter!!.itemCount)

        // Banners: "app/mybonus" is the user's promotions, another link the in-app browser.
        val banner = main.findViewById<ConvenientBanner<*>>(R.id.fragment_choiceness_banner)
        // ConvenientBanner's first child holds the pages, and its child 0 is the first banner
        // page.
        val pages = (banner.getChildAt(0) as ViewGroup)
        GamesStart.layOut(main)
        pages.getChildAt(0).performClick()
        assertEquals(MyPromoActivity::class.java.name, opened().component?.className)
        main.findViewById<View>(R.id.fragment_choiceness_tv_rule).performClick()
        val rule = opened()
        assertEquals(BrowserActivity::class.java.name, rule.component?.className)
        // The rule link is the index URL with "/manual" appended, and it is passed to the browser
        // as "param_url".
        assertEquals(AppConfig.getIndexUrl() + "/manual", rule.getStringExtra("param_url"))
        main.findViewById<View>(R.id.withdraw).performClick()
        assertEquals(AppConfig.getIndexUrl() + "/withdrawals", opened().getStringExtra("param_url"))

        // Games: the AG flagship (open, not in maintenance) and the baccarat hall's page.
        main.findViewById<View>(R.id.fragment_choiceness_iv_hotgame1).performClick()
        // Starting a game is asynchronous, so the test waits until an activity start has been
        // recorded before it reads it.
        waitUntil { shadowOf(GamesStart.app).peekNextStartedActivity() != null }
        assertEquals(AGActivity::class.java.name, opened().component?.className)
        main.findViewById<View>(R.id.fragment_choiceness_iv_hotgame5_2).performClick()
        waitUntil { shadowOf(GamesStart.app).peekNextStartedActivity() != null }
        val hall = opened()
        assertEquals(H5GameActivity::class.java.name, hall.component?.className)
        // The hall URL carries the local server's port, the game code A03064 and a trailing
        // webApp=true parameter.
        assertTrue(hall.getStringExtra("param_url")!!.matches(Regex("http://localhost:\\d+/play/A03064\\?.*&webApp=true")))

        // The promotions pop up on the next return: first the promotions, then the VIP one.
        screen.pause().resume()
        settle()
        dialogOk()
        assertEquals(MyPromoActivity::class.java.name, opened().component?.className)
        screen.pause().resume()
        settle()
        dialogOk()
        assertEquals(AGActivity::class.java.name, opened().component?.className)
    }

    @Test
    fun anOutsideBannerGetsNoLoginAndAHallWithoutMaintenanceDatesStillShowsTheNotice() {
        // The banner and game-flag seed entries are swapped for this test and restored in the
        // finally block, so the other tests still get the original data.
        GamesStart.signIn("outside")
        val tab = Platform.seed.getAsJsonObject("gamesTab")
        val banners = Platform.seed.remove("banners")
        val flags = tab.remove("gameFlags")
        // The only banner links outside the platform and has an empty image.
        Platform.seed.add("banners", JsonParser().parse("""[{"image": "", "link": "http://elsewhere.example/promo"}]"""))
        tab.add("gameFlags", JsonObject()) // no entry for the AG hall
        try {
            val main = GamesStart.main().get()
            GamesStart.layOut(main)
            (main.findViewById<ConvenientBanner<*>>(R.id.fragment_choiceness_banner).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
            // The outside link reaches the browser unchanged, with no login parameters added.
            assertEquals("http://elsewhere.example/promo", opened().getStringExtra("param_url"))

            main.findViewById<View>(R.id.fragment_choiceness_iv_hotgame1).performClick()
            // With no flag entry for the AG hall, clicking it opens the maintenance dialog instead
            // of the game.
            waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "AG旗舰厅正在维护中" }
            // Without maintenance dates the start and end are empty, which leaves only the
            // separator in "维护时间： - ".
            assertEquals("维护时间： - ", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_des).text.toString())
        } finally {
            Platform.seed.add("banners", banners)
            tab.add("gameFlags", flags)
        }
    }

    @Test
    fun aHotGameOpensForTheUserWhoLoggedInAfterTheHomeShowed() {
        // The home page is built before anyone signs in. Opening the game afterwards shows that
        // the login is read at click time, not when the page was created.
        val main = GamesStart.main().get()
        GamesStart.signIn("late")
        main.findViewById<View>(R.id.fragment_choiceness_iv_hotgame5_2).performClick()
        waitUntil { shadowOf(GamesStart.app).peekNextStartedActivity() != null }
        assertEquals(H5GameActivity::class.java.name, opened().component?.className)
    }

    @Test
    fun topPlayersListsTheRankingAndTryingOneOpensTheAgGame() {
        val main = GamesStart.main()
        // The players list gets its adapter only after the home answer arrives.
        waitUntil { main.get().findViewById<RecyclerView>(R.id.fragment_choiceness_rv_players).adapter != null }
        main.get().findViewById<View>(R.id.fragment_choiceness_tv_check_list).performClick()
        // Pending for-result starts are read one by one, skipping any aimed at MainActivity, until
        // the first other one; first() throws if none is left.
        val request = generateSequence { shadowOf(main.get()).nextStartedActivityForResult }
            .first { it.intent.component?.className != MainActivity::class.java.name }
        assertEquals(TopPlayersActivity::class.java.name, request.intent.component?.className)

        // The ranking screen is built from the very intent the home page sent, so it sees the same
        // extras.
        val top = Robolectric.buildActivity(TopPlayersActivity::class.java, request.intent).setup().get()
        GamesStart.layOut(top)
        val list = top.findViewById<RecyclerView>(R.id.top_players_list)
        assertEquals(4, list.adapter!!.itemCount)
        val fourth = list.findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("4", fourth.findViewById<TextView>(R.id.item_player_all_tv_number).text.toString())
        // The fourth row shows its rank "4" and a masked member name.
        assertEquals("会员 mg***77", fourth.findViewById<TextView>(R.id.item_player_all_name).text.toString())
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The first row's rank text is empty.
        assertEquals("", first.findViewById<TextView>(R.id.item_player_all_tv_number).text.toString())
        first.findViewById<View>(R.id.item_player_all_ll_try).performClick()
        // "Try" closes the ranking screen with RESULT_FIRST_USER.
        assertTrue(top.isFinishing)
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(top).resultCode)

        // Handing that result back to the main activity by hand makes the home page open the AG
        // game.
        shadowOf(main.get()).receiveResult(request.intent, Activity.RESULT_FIRST_USER, null)
        assertEquals(AGActivity::class.java.name, opened().component?.className)
    }
}
