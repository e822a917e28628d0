/*
 * Exercises MainActivity's discover tab under Robolectric, and each test enters it as a user
 * would: fromSplash yields the next intent, MainActivity is built from it and the discover tab
 * button is clicked. Helpers then move the ViewPager to a page and wait until that page's
 * RecyclerViews have rows. Rows are found by the texts their TextViews show, collected depth-first
 * by texts. The StandIns server is started once for the class, before any app is built, and
 * Platform and DiscoverEndpoints both seed data and confirm what the app changed. Media replaces
 * JiaoZi's media layer so a row's video can reach the playing state.
 */
package com.quavitec.read.a03.fragment

import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import cn.jzvd.JZMediaInterface
import cn.jzvd.Jzvd
import com.bigkoo.convenientbanner.ConvenientBanner
import com.google.gson.JsonArray
import com.quavitec.read.a03.R
import com.quavitec.read.a03.account.awaitUi
import com.quavitec.read.a03.account.fromSplash
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.RechargeActivity
import com.quavitec.read.a03.activity.TopicArticleDetailActivity
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.mediaplayer.ListJzvdVideoPlayer
import com.quavitec.read.a03.standin.DiscoverEndpoints
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.standin.StandIns
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.view.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal

/** The discover tab, each job from the program's start: splash, main screen, the discover tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class DiscoverTabTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by startOnDiscoverTab; tests that switch main tabs or look for the login dialog read it,
     * so they must call that helper first.
     */
    private lateinit var main: MainActivity

    companion object {
        /** Before the first test's app is made, so that its API client finds the stand-in's port. */
        @JvmStatic
        @BeforeClass
        fun startStandIns() = StandIns.start()
    }

    /** Lets the main looper and the stand-in's replies on loopback run. */
    private fun settle() = repeat(8) {
        // Each of the 8 rounds runs pending main-looper work, waits 40 ms for replies, then runs
        // what those replies posted, about 320 ms in all; unlike waitFor it checks no condition.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(40)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [done] holds (replies from loopback may take a while on a cold start). */
    private fun waitFor(done: () -> Boolean) = awaitUi("the discover tab", 10_000, done)

    /** Splash (permissions allowed) -> main screen -> the discover tab. */
    private fun startOnDiscoverTab(): DiscoverFragment {
        // fromSplash goes through the splash screen and returns the intent it started, which must
        // name MainActivity before anything else is built.
        val next = fromSplash()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        main.findViewById<View>(R.id.activity_main_tab_discover).performClick()
        settle()
        // single throws unless exactly one DiscoverFragment is attached after the tab click.
        return main.supportFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
    }

    private fun logIn(balance: String) {
        // The nanoTime suffix gives every call a fresh account. The balance is set on the platform
        // before any screen loads. The returned name and token go into UserSession, so screens
        // built afterwards see a signed-in user.
        val account = Platform.signIn(Platform.createAccount("reader" + System.nanoTime(), "secret"))
        Platform.setBalance(account.loginName, BigDecimal(balance))
        UserSession.setLoginName(account.loginName)
        UserSession.setToken(account.token)
    }

    private fun page(discover: DiscoverFragment, index: Int): View {
        // The index, 0, 1 or 2 for the topic, strength and help centre pages, picks both the
        // expected fragment class and the lists to wait for, so both lists must stay in the
        // pager's order.
        discover.view!!.findViewById<ViewPager>(R.id.vp_discover).currentItem = index
        settle()
        val page = discover.childFragmentManager.fragments.first {
            it.javaClass == listOf(TopicFragment::class.java, StrengthFragment::class.java, HelpCenterFragment::class.java)[index]
        }.view!!
        // The page's tags and articles are in.
        val lists = listOf(listOf(R.id.rv_topic_tag_1, R.id.rv_topic_article), listOf(R.id.rv_strength_tag, R.id.rv_strength_article), listOf())[index]
        // The help centre's entry is an empty list, and all on an empty list is true, so page 2
        // returns straight after settle.
        waitFor { lists.all { page.findViewById<RecyclerView>(it).childCount > 0 } }
        return page
    }

    /**
     * Depth-first over the child views, so the first entry for a row is its first TextView's text,
     * which titles takes as the row's title.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row (or tag) showing [text] in [list]. */
    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

    private fun titles(list: RecyclerView) = (0 until list.childCount).map { texts(list.getChildAt(it)).first() }

    /** Plays a row's video through a media stand-in: JiaoZi's player believes it is playing. */
    private class Media : JZMediaInterface() {
        /**
         * isPlaying reports this flag to the player: start sets it, pause and release clear it, so
         * the test can see whether the player really paused its media.
         */
        var playing = false
        override fun start() { playing = true }
        override fun prepare() {}
        override fun pause() { playing = false }
        override fun isPlaying() = playing
        override fun seekTo(time: Long) {}
        override fun release() { playing = false }
        override fun getCurrentPosition() = 0L
        override fun getDuration() = 60_000L
        override fun setSurface(surface: android.view.Surface?) {}
        override fun setVolume(left: Float, right: Float) {}
        override fun setSpeed(speed: Float) {}
    }

    @Test
    fun discoverTabShowsPagesBalanceAndAccountButtonAndPausesVideoWithTheTab() {
        // The balance 12.349 must appear as 12.34, so the header cuts to two places rather than
        // rounding, which would give 12.35.
        logIn("12.349")
        val discover = startOnDiscoverTab()
        val root = discover.view!!
        // The header shows 0.00 until the balance reply arrives, so the wait ends at the first
        // other value.
        waitFor { root.findViewById<TextView>(R.id.tv_account).text.toString() != "0.00" }
        assertEquals("12.34", root.findViewById<TextView>(R.id.tv_account).text.toString())
        // Signed in, the try label is gone; the logged-out test expects it visible.
        assertEquals(View.GONE, root.findViewById<View>(R.id.tv_try).visibility)
        val tabs = root.findViewById<com.androidkun.xtablayout.XTabLayout>(R.id.fragment_discover_tabs)
        assertEquals(listOf("话题", "实力", "帮助中心"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // With a signed-in user the account area opens RechargeActivity directly instead of a
        // dialog.
        root.findViewById<View>(R.id.rl_account).performClick()
        assertEquals(RechargeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // A topic video plays; leaving the tab pauses it, coming back resumes it.
        val media = Media()
        // Set before the player starts, so Media is what it drives.
        Jzvd.setMediaInterface(media)
        val player = page(discover, 0).findViewById<RecyclerView>(R.id.rv_topic_article)
            .let { row(it, "捕鱼王高分技巧") }.findViewById<ListJzvdVideoPlayer>(R.id.player)
        // Marking the Wi-Fi tip as already shown lets startVideo go ahead without its dialog.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        player.startVideo()
        // Media.prepare does nothing, so onPrepared is called by hand to move the player into the
        // playing state.
        player.onPrepared()
        assertEquals(Jzvd.CURRENT_STATE_PLAYING, player.currentState)
        // Leaving for the game tab must pause both the player's state and Media. Returning to the
        // discover tab must resume both.
        main.findViewById<View>(R.id.activity_main_tab_game).performClick()
        settle()
        assertEquals(Jzvd.CURRENT_STATE_PAUSE, player.currentState)
        assertFalse(media.playing)
        main.findViewById<View>(R.id.activity_main_tab_discover).performClick()
        settle()
        assertEquals(Jzvd.CURRENT_STATE_PLAYING, player.currentState)
        assertTrue(media.playing)
    }

    @Test
    fun loggedOutAccountButtonAsksToLogIn() {
        // No logIn here, so UserSession holds no account and the try label shows.
        val discover = startOnDiscoverTab()
        assertEquals(View.VISIBLE, discover.view!!.findViewById<View>(R.id.tv_try).visibility)
        discover.view!!.findViewById<View>(R.id.rl_account).performClick()
        settle()
        // The account area shows a CommonDialog tagged login instead of opening a screen; its type
        // argument is 4, and the null next activity confirms nothing else started.
        val dialog = main.supportFragmentManager.findFragmentByTag("login") as CommonDialog
        assertEquals(4, dialog.arguments!!.getInt("type"))
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun topicsShowBannersTagsAndFilterTheArticlesByTag() {
        // With only two tags there is nothing more to show: the last one is a tag, not the toggle.
        val allTags = Platform.seed.getAsJsonArray("articleTags")
        // Tags with id 3 and 4 are taken out of the shared seed for the first check only. finally
        // puts the full array back so the rest of this test, and later tests, see every tag again.
        Platform.seed.add("articleTags", JsonArray().apply { allTags.filter { it.asJsonObject["id"].asInt !in 3..4 }.forEach(::add) })
        try { assertEquals(listOf("全部", "攻略", "捕鱼王"), titles(page(startOnDiscoverTab(), 0).findViewById(R.id.rv_topic_tag_1))) }
        finally { Platform.seed.add("articleTags", allTags) }
        // A second start builds a new main screen and tab against the restored seed.
        val topics = page(startOnDiscoverTab(), 0)
        val banner = topics.findViewById<ConvenientBanner<*>>(R.id.banner)
        assertEquals(2, (banner.getChildAt(1) as ViewGroup).childCount) // a dot per isBanner article
        // With two banner articles the banner is expected to be turning by itself.
        assertTrue(banner.isTurning)
        val tags = topics.findViewById<RecyclerView>(R.id.rv_topic_tag_1)
        val articles = topics.findViewById<RecyclerView>(R.id.rv_topic_article)
        // With more tags than fit, the first row ends in 更多, which opens a second row.
        assertEquals(listOf("全部", "攻略", "捕鱼王", "更多"), titles(tags))
        assertEquals(listOf("百家乐入门", "捕鱼王高分技巧", "区块链与公平游戏"), titles(articles))

        row(tags, "攻略").performClick() // "捕鱼王,攻略" has it too
        settle()
        // Filtering by 攻略 keeps the two articles whose tags include it and drops 区块链与公平游戏.
        assertEquals(listOf("百家乐入门", "捕鱼王高分技巧"), titles(articles))

        row(tags, "更多").performClick()
        settle()
        // 更多 shows the second tag row and the toggle becomes 收起.
        assertEquals(View.VISIBLE, topics.findViewById<View>(R.id.ll_topic_tag_2).visibility)
        assertEquals("收起", titles(tags).last())
        val more = topics.findViewById<RecyclerView>(R.id.rv_topic_tag_2)
        assertEquals(listOf("博彩科技", "新闻"), titles(more))
        row(more, "博彩科技").performClick()
        settle()
        // With 攻略 still picked, adding 博彩科技 shows all three, the union of 攻略's two articles and
        // 博彩科技's one.
        assertEquals(listOf("百家乐入门", "捕鱼王高分技巧", "区块链与公平游戏"), titles(articles))
        // 全部 first clears the earlier pick, so 博彩科技 alone leaves just its one article.
        row(tags, "全部").performClick()
        row(more, "博彩科技").performClick()
        settle()
        assertEquals(listOf("区块链与公平游戏"), titles(articles))
    }

    @Test
    fun strengthArticlesFilterByTagAndOpenTheirLinkInTheBrowser() {
        val strength = page(startOnDiscoverTab(), 1)
        val tags = strength.findViewById<RecyclerView>(R.id.rv_strength_tag)
        val articles = strength.findViewById<RecyclerView>(R.id.rv_strength_article)
        // The strength page's tags and articles come in the seed's order, with 全部 first.
        assertEquals(listOf("全部", "赞助", "公益", "展会"), titles(tags))
        assertEquals(listOf("平台实力", "亚洲博彩展现场", "公益助学行动", "赞助伙伴"), titles(articles))
        val video = row(articles, "亚洲博彩展现场").findViewById<ListJzvdVideoPlayer>(R.id.video_player)
        // The expo row's player must have been given the article's video address.
        assertTrue(video.jzDataSource.containsTheUrl("http://127.0.0.1:18080/media/expo.mp4"))

        row(tags, "展会").performClick()
        settle()
        // The 展会 tag leaves only the expo article; 全部 brings all four back.
        assertEquals(listOf("亚洲博彩展现场"), titles(articles))
        row(tags, "全部").performClick()
        settle()

        row(articles, "赞助伙伴").performClick() // a row without details opens nothing
        settle()
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // A row with a link starts BrowserActivity with that link in param_url. The start is
        // recorded at once, so no settle is needed before reading it.
        row(articles, "公益助学行动").performClick()
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        assertEquals("http://127.0.0.1:18080/charity.html", browser.getStringExtra("param_url"))
        row(articles, "公益助学行动").findViewById<View>(R.id.tv_details).performClick() // 查看详情 opens it too
        assertEquals(BrowserActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun anArticleOpensWithItsTextAndItsReadCountGoesUpByOne() {
        val articles = page(startOnDiscoverTab(), 0).findViewById<RecyclerView>(R.id.rv_topic_article)
        // The starting count is read from the endpoint, so the test does not depend on a fixed
        // seed value.
        val reads = DiscoverEndpoints.article(1).get("readNum").asInt
        assertTrue("$reads 阅读" in texts(row(articles, "百家乐入门")))

        row(articles, "百家乐入门").performClick()
        // Opening the article makes the endpoint add one read, and the row is redrawn with the new
        // count; waiting for that text keeps the endpoint check below from racing the reply.
        waitFor { "${reads + 1} 阅读" in texts(row(articles, "百家乐入门")) }

        assertEquals(reads + 1, DiscoverEndpoints.article(1).get("readNum").asInt)
        assertTrue("${reads + 1} 阅读" in texts(row(articles, "百家乐入门")))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(TopicArticleDetailActivity::class.java.name, opened.component!!.className)
        // The detail screen is built from the very intent the click started, as the app would.
        val detail = Robolectric.buildActivity(TopicArticleDetailActivity::class.java, opened).setup().get()
        assertEquals("百家乐入门", detail.findViewById<TextView>(R.id.article_title).text.toString())
        assertEquals("小编", detail.findViewById<TextView>(R.id.article_nickname).text.toString())
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.article_action_bar).visibility)
        // The article body is handed to the WebView through loadDataWithBaseURL. The assertion
        // prints that HTML if the paragraph is missing.
        val content = shadowOf(detail.findViewById<WebView>(R.id.article_content)).lastLoadDataWithBaseURL
        assertTrue(content.data, "<p>庄闲和，点数近九者胜。</p>" in content.data)
    }

    @Test
    fun helpCentreShowsTheH5SitesHelpPage() {
        val help = page(startOnDiscoverTab(), 2)
        val web = help.findViewById<WebView>(R.id.browser_web)
        // The help page loads AppConfig's index address with /help appended.
        assertEquals(AppConfig.getIndexUrl() + "/help", shadowOf(web).lastLoadedUrl)
    }
}
