/*
 * Tests the live-casino entries and the AG flagship page. Both AG screens load the hall in a
 * WebView, and its WebViewClient reacts to marker URLs: landscape.html, portrait.html and
 * disconnect.html, forwardPage.do links with a method code, and the API base index. The tests
 * check the screen orientation, which controls are visible, and the global
 * MyApplication.statusHolder.connectionState, which moves through WAIT, TO_LOBBY_SUCCESS and
 * DISCONNECT.
 */
package com.quavitec.read.a03.fragment

import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebView
import com.androidkun.xtablayout.XTabLayout
import com.lornetec.live800lib.ui.activity.LIVChatActivity
import com.quavitec.read.a03.MyApplication
import com.quavitec.read.a03.MyApplication.ConnectionState
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.AGActivity
import com.quavitec.read.a03.activity.H5GameActivity
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.RechargeActivity
import com.quavitec.read.a03.fragment.GamesStart.opened
import com.quavitec.read.a03.fragment.GamesStart.settle
import com.quavitec.read.a03.fragment.GamesStart.waitUntil
import com.quavitec.read.a03.standin.PlatformServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveAndAgTest {
    /**
     * A getter rather than a stored value, so each check reads the current global state.
     */
    private val state get() = MyApplication.statusHolder.connectionState

    /**
     * Feeds a URL to the page's WebViewClient and asserts that it was intercepted (true) rather
     * than loaded.
     */
    private fun signal(web: WebView, url: String) = assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url))

    @Test
    fun liveGamesOpenTheAgCasinoWhosePageTurnsTheScreenAndSendsItsCommands() {
        GamesStart.signIn("ag")
        val main = GamesStart.main().get()
        // settle lets the selected tab's page be created before its image is clicked.
        main.findViewById<XTabLayout>(R.id.fragment_game_tabs).getTabAt(1)!!.select()
        settle()
        main.findViewById<View>(R.id.bg_img_ag).performClick()
        val ag = Robolectric.buildActivity(AGActivity::class.java, opened()).setup().get()
        val web = ag.controller.webView!!
        waitUntil { shadowOf(web).lastLoadedUrl != null }
        assertTrue(shadowOf(web).lastLoadedUrl.matches(Regex("http://localhost:\\d+/play/A03003\\?.*&webApp=true")))
        // Once the hall URL is loaded the state is WAIT, until the page reports the lobby.
        assertEquals(ConnectionState.WAIT, state)

        signal(web, "https://localhost/landscape.html")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ag.requestedOrientation)
        // In landscape the close button is hidden.
        assertEquals(View.GONE, ag.findViewById<View>(R.id.close_btn).visibility)
        signal(web, "https://localhost/portrait.html")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ag.requestedOrientation)
        // The switch back to portrait also marks the lobby as reached.
        assertEquals(ConnectionState.TO_LOBBY_SUCCESS, state)

        signal(web, "https://localhost/disconnect.html")
        assertEquals(ConnectionState.DISCONNECT, state)
        // A disconnect shows the retry layout.
        assertEquals(View.VISIBLE, ag.findViewById<View>(R.id.disconnectLayout).visibility)
        ag.findViewById<View>(R.id.btnRetry).performClick()
        assertEquals(View.GONE, ag.findViewById<View>(R.id.disconnectLayout).visibility)
        // Retry hides the layout and reloads the page, which puts the state back to WAIT.
        waitUntil { state == ConnectionState.WAIT }

        // The part of the loaded URL before "play/" is the local server's base, where
        // forwardPage.do links are built.
        val page = shadowOf(web).lastLoadedUrl.substringBefore("play/")
        // The "@method=dp@" code opens the recharge screen and "@method=cs@" opens the chat
        // screen; in both cases the AG activity stays open.
        signal(web, page + "forwardPage.do?x=1@method=dp@")
        assertEquals(RechargeActivity::class.java.name, opened().component?.className)
        signal(web, page + "forwardPage.do?x=1@method=cs@")
        assertEquals(LIVChatActivity::class.java.name, opened().component?.className)
        assertFalse(ag.isFinishing)
        signal(web, PlatformServer.baseUrl + "index")
        // Only a link to the API base index closes the activity.
        assertTrue(ag.isFinishing)

        // The other live hall opens in the H5 game screen; a link to the API domain closes it.
        main.findViewById<View>(R.id.bg_img_it).performClick()
        waitUntil { shadowOf(GamesStart.app).peekNextStartedActivity() != null }
        val hall = opened()
        assertEquals(H5GameActivity::class.java.name, hall.component?.className)
        val h5 = Robolectric.buildActivity(H5GameActivity::class.java, hall).setup().get()
        assertTrue(hall.getStringExtra("param_url")!!.contains("/play/A03026?"))
        // The H5 game screen hides its own action bar for this hall.
        assertEquals(View.GONE, h5.findViewById<View>(R.id.h5_game_action_bar).visibility)
        h5.webView.webViewClient.shouldOverrideUrlLoading(h5.webView, PlatformServer.baseUrl + "index")
        assertTrue(h5.isFinishing)
    }

    @Test
    fun agFlagshipPageInTheGamesTabHidesTheChromeInLandscapeAndReconnects() {
        GamesStart.signIn("agpage")
        val screen = GamesStart.main()
        val main = screen.get()
        // targetTab is read when the games tab is entered. Going to the "my" tab and back to the
        // games tab makes it take effect, so the AG flagship tab is selected.
        MainActivity.GameLauncher.targetTab = "ag"
        GamesStart.tab(main, R.id.activity_main_tab_my)
        GamesStart.tab(main, R.id.activity_main_tab_game)
        val tabs = main.findViewById<XTabLayout>(R.id.fragment_game_tabs)
        assertEquals("AG旗舰厅", tabs.getTabAt(tabs.selectedTabPosition)!!.text.toString())
        // The main action bar is hidden while the AG page is showing.
        assertEquals(View.GONE, main.findViewById<View>(R.id.action_bar).visibility)
        // Exactly one AGFragment lives in the games fragment, and the signals are sent to its
        // WebView.
        val ag = GamesStart.games(main).childFragmentManager.fragments.filterIsInstance<AGFragment>().single()
        val web = ag.webView!!
        settle()
        waitUntil { shadowOf(web).lastLoadedUrl?.contains("/play/A03003?") == true }

        signal(web, "https://localhost/landscape.html")
        // In landscape the games tabs are hidden as well.
        assertEquals(View.GONE, tabs.visibility)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.requestedOrientation)
        // Back in the app while the game runs in landscape: the refresh icon stays hidden.
        screen.pause().stop().restart().start().resume()
        settle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.iv_refresh).visibility)
        signal(web, "https://localhost/portrait.html")
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.action_bar).visibility)
        assertEquals(ConnectionState.TO_LOBBY_SUCCESS, state)

        signal(web, "https://localhost/disconnect.html")
        // In this tab a disconnect shows ll_refresh, and btn_refresh hides it and reloads the
        // page.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_refresh).visibility)
        main.findViewById<View>(R.id.btn_refresh).performClick()
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_refresh).visibility)
        waitUntil { state == ConnectionState.WAIT }
        // The page reports portrait again before the tab is switched.
        signal(web, "https://localhost/portrait.html")

        tabs.getTabAt(3)!!.select()
        settle()
        // Leaving the AG page for tab 3 brings the action bar back.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.action_bar).visibility)
    }
}
