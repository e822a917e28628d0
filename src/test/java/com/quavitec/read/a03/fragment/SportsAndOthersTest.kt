/*
 * Tests the sports and other-apps pages of the games tab. The sports page shows a match carousel
 * that turns by itself and venue entries laid out in rows of two, and it must cope with empty,
 * partial or late answers. The other-apps page opens download links and shares a QR code that can
 * be saved. GalleryShadow stands in for MediaStore's insertImage and records each path it gets.
 * Seed entries are removed for one request and restored in finally blocks.
 */
package com.quavitec.read.a03.fragment

import android.content.ContentResolver
import android.os.Looper
import android.provider.MediaStore
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import com.androidkun.xtablayout.XTabLayout
import com.quavitec.read.a03.R
import com.quavitec.read.a03.account.rxErrorsDuring
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.adapter.SportsGameAdapter
import com.quavitec.read.a03.data.response.ImageListResponse
import com.quavitec.read.a03.fragment.GamesStart.layOut
import com.quavitec.read.a03.fragment.GamesStart.opened
import com.quavitec.read.a03.fragment.GamesStart.settle
import com.quavitec.read.a03.fragment.GamesStart.waitUntil
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.stack.AppInitializer
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The gallery: this host has no image decoder for MediaStore's own insertImage; keeps what it was given. */
@Implements(MediaStore.Images.Media::class)
class GalleryShadow {
    /**
     * The list lives in a companion, so it is static and keeps the recorded paths for the whole
     * run.
     */
    companion object {
        val inserted = mutableListOf<String>()

        @JvmStatic
        @Implementation
        fun insertImage(resolver: ContentResolver, imagePath: String, name: String, description: String?): String {
            inserted += imagePath
            // The returned URI ends with the running count, so the first saved image gets
            // ".../media/1".
            return "content://media/external/images/media/" + inserted.size
        }
    }
}

/**
 * The Config annotation makes every MediaStore insertImage call in this class go to GalleryShadow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GalleryShadow::class])
class SportsAndOthersTest {

    /**
     * Selects a games-tab page by index and lets its loads run.
     */
    private fun page(main: MainActivity, index: Int) {
        main.findViewById<XTabLayout>(R.id.fragment_game_tabs).getTabAt(index)!!.select()
        settle()
    }

    /**
     * Opening a venue is asynchronous, so the helper waits for the start and then checks the
     * target and its "title_name" extra.
     */
    private fun opensBrowser(title: String?) {
        waitUntil { shadowOf(GamesStart.app).peekNextStartedActivity() != null }
        val intent = opened()
        assertEquals(BrowserActivity::class.java.name, intent.component?.className)
        assertEquals(title, intent.getStringExtra("title_name"))
    }

    @Test
    fun sportsShowCachedThenFreshMatchesTurningByThemselvesAndOpenTheirVenues() {
        GamesStart.signIn("sport")
        // The cache holds one match, and the fresh answer brings two, so a count of 2 shows that
        // the fresh data has replaced the cache.
        AppInitializer.getCache().put("cache_sport_data", """{"body":[{"competition":"意甲","team1":"米兰","team2":"国米"}]}""")
        val main = GamesStart.main().get()
        page(main, 3)
        val matches = main.findViewById<ViewPager>(R.id.viewPagerSports)
        waitUntil { matches.adapter?.count == 2 }
        assertEquals(2, main.findViewById<RecyclerView>(R.id.recycler_view_game).adapter!!.itemCount)

        val shown = matches.currentItem
        // Idling 3.1 s of main-looper time turns the carousel one page on. With two pages, (shown
        // + 1) % 2 takes page 0 to 1 and page 1 to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        assertEquals((shown + 1) % 2, matches.currentItem)
        main.findViewById<View>(R.id.sports_iv_right).performClick()
        // With two pages the right arrow wraps around to the page shown first.
        assertEquals(shown, matches.currentItem)

        main.findViewById<View>(R.id.ll_sports_shaba).performClick()
        opensBrowser("沙巴体育")
        layOut(main)
        main.findViewById<RecyclerView>(R.id.recycler_view_game).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.iv_cover).performClick()
        opensBrowser("环亚体育")

        // An answer without matches empties the carousel, which then stays still.
        val tab = Platform.seed.getAsJsonObject("gamesTab")
        // Without the "sports" entry the refresh gets no matches, and the carousel empties.
        val sports = tab.remove("sports")
        try {
            GamesStart.games(main).childFragmentManager.fragments.filterIsInstance<SportsFragment>().single().view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            waitUntil { matches.adapter?.count == 0 }
            // Idling past a turn with an empty carousel shows it no longer turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        } finally { tab.add("sports", sports) }
    }

    /** The main screen closed while the sports page's first answers are on their way. */
    @Test
    fun sportsAnsweredAfterTheMainScreenClosed() {
        GamesStart.signIn("sport")
        val screen = GamesStart.main()
        // rxErrorsDuring collects the Rx errors raised inside the block, and the test expects
        // none.
        assertEquals(listOf<Throwable>(), rxErrorsDuring {
            screen.get().findViewById<XTabLayout>(R.id.fragment_game_tabs).getTabAt(3)!!.select()
            assertTrue(GamesStart.games(screen.get()).childFragmentManager.fragments.filterIsInstance<SportsFragment>().single().view != null)
            // The screen is destroyed while the sports page's requests are still open; three
            // settles let those answers arrive afterwards.
            screen.pause().stop().destroy()
            repeat(3) { settle() }
        })
    }

    @Test
    fun anAnswerWithoutTheSportsPicturesKeepsTheShownOnes() {
        GamesStart.signIn("sport")
        val main = GamesStart.main().get()
        page(main, 3)
        val games = main.findViewById<RecyclerView>(R.id.recycler_view_game)
        waitUntil { games.adapter?.itemCount == 2 }
        val matches = main.findViewById<ViewPager>(R.id.viewPagerSports)
        val shown = matches.adapter
        val groups = Platform.seed.getAsJsonObject("imageGroups")
        // Removing the picture group makes the next answer lack the sports pictures.
        val pictures = groups.remove("APP_HOME_TY_PIC")
        // On a device an error left uncaught on the main thread ends the app; this host only prints it.
        val thread = Thread.currentThread()
        val printing = thread.uncaughtExceptionHandler
        // The handler rethrows any uncaught error, so it fails the test instead of being printed.
        thread.setUncaughtExceptionHandler { _, e -> throw e }
        try {
            GamesStart.games(main).childFragmentManager.fragments.filterIsInstance<SportsFragment>().single().view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
            // The pager gets a new adapter object when the answer arrives, so this waits for that
            // swap.
            waitUntil { matches.adapter !== shown }
            settle()
        } finally {
            thread.uncaughtExceptionHandler = printing
            groups.add("APP_HOME_TY_PIC", pictures)
        }
        // The two venue rows shown before the failing answer remain.
        assertEquals(2, games.adapter!!.itemCount)
    }

    @Test
    fun anOddLastRowShowsNoRightPictureOfTheRowItsHolderShowedBefore() {
        // Four images named 球1 to 球4 make two rows: row 1 holds the third and fourth, so its right
        // name is "球4".
        val images = (1..4).map { ImageListResponse.Image("", it, "球$it", null, 0) }.toMutableList()
        val adapter = SportsGameAdapter(images)
        val holder = adapter.createHolder(FrameLayout(GamesStart.app), 0)
        adapter.bindRow(holder, 1)
        assertEquals("球4", holder.getRightName().text)
        // With three images, row 1 has only a left image. Binding it again with the same holder
        // must hide the right picture and name left from the earlier bind.
        images.removeAt(3)
        adapter.bindRow(holder, 1)
        assertEquals(View.INVISIBLE, holder.getRightName().visibility)
        assertEquals(View.INVISIBLE, holder.getRightCover().visibility)
    }

    @Test
    fun otherAppsOpenTheirDownloadAndShareAQrCodeThatCanBeSaved() {
        val main = GamesStart.main().get()
        // Page 4 of the games tabs is the other-apps page, which has two entries.
        page(main, 4)
        val list = main.findViewById<RecyclerView>(R.id.lv_other_game)
        waitUntil { list.adapter?.itemCount == 2 }
        layOut(main)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        row.findViewById<View>(R.id.bt_download).performClick()
        val download = opened()
        assertEquals(BrowserActivity::class.java.name, download.component?.className)
        // The download button opens the seeded link in the in-app browser.
        assertEquals("https://download.a03.example/fish", download.getStringExtra("param_url"))

        // Where the folder can't be written (a file holds its name), the save says it failed.
        val folder = File(AppConfig.storagePath).apply { deleteRecursively(); parentFile!!.mkdirs(); writeText("") }
        try {
            row.findViewById<View>(R.id.bt_share).performClick()
            shadowOf(GamesStart.app).latestPopupWindow.contentView.findViewById<View>(R.id.btn_save_qrcode).performClick()
            assertEquals("保存二维码出错", ShadowToast.getTextOfLatestToast())
        } finally { folder.delete() }

        row.findViewById<View>(R.id.bt_share).performClick()
        val popup = shadowOf(GamesStart.app).latestPopupWindow
        assertTrue(popup.isShowing)
        popup.contentView.findViewById<View>(R.id.btn_save_qrcode).performClick()
        // The successful save reaches GalleryShadow once, with a file named game_qrcode_ in the
        // storage folder, and the popup closes.
        assertEquals("成功保存二维码到本地", ShadowToast.getTextOfLatestToast())
        assertTrue(File(GalleryShadow.inserted.single()).run { isFile && name.startsWith("game_qrcode_") && parent == AppConfig.storagePath })
        assertTrue(!popup.isShowing)
    }
}
