/*
 * Tests for the My Promotions screen and for the suggestion page of the message tab.
 * MyPromoActivity shows one kind of promotion per tab in a list whose first row is a header
 * holding that kind's top promotion. Check buttons open BrowserActivity on a path under
 * AppConfig.indexUrl. One test reorders the shared Platform.seed promotions to put a default
 * promotion first, and restores the seed afterwards. The suggestion test needs text before it
 * sends, then expects the reply, a cleared field and the text recorded on the account.
 */
package com.quavitec.read.a03.account

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import com.google.gson.JsonArray
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.MyPromoActivity
import com.quavitec.read.a03.fragment.MessageFragment
import com.quavitec.read.a03.fragment.MyFragment
import com.quavitec.read.a03.fragment.SuggestFragment
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.standin.AccountEndpoints
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.util.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PromotionsAndSuggestionsTest {

    @Test
    fun myPromotionsByKindWithTheirTopPromotion() {
        signIn()
        val main = startMain(tab = 3)
        main.page<MyFragment>().requireView().click(R.id.fragment_my_ll_my_promo)
        val promos = open<MyPromoActivity>(startedBy(main))
        val list = promos.findViewById<RecyclerView>(R.id.activity_my_promo_rv)
        // The list's first row is the header: the selected tab's top promotion.
        val header = { list.findViewHolderForAdapterPosition(0)!!.itemView }
        val row = { i: Int -> list.findViewHolderForAdapterPosition(i + 1)!!.itemView }
        // Before a tab is chosen, the list holds only the header, which shows "VIP晋级礼金".
        awaitUi("the promotions") { list.adapter?.itemCount == 1 && header().text(R.id.item_promo_top_tv_tip1) == "VIP晋级礼金" }

        promos.window.decorView.click(R.id.activity_my_promo_tag1)
        // Tab 1 has its header plus one promotion row, and the wait lasts until that row has been
        // laid out.
        awaitUi("tab 1") { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        assertEquals("首存送100%" to "长期优惠", header().text(R.id.item_promo_top_tv_tip1) to header().text(R.id.item_promo_top_tv_time))
        assertEquals("周末存送" to "2026年12月01日-01月31日", row(0).text(R.id.item_promo_tv_tip1) to row(0).text(R.id.item_promo_tv_time))
        row(0).click(R.id.item_promo_btn_check)
        // A row's check button opens its promotion's path under indexUrl.
        assertEquals(AppConfig.indexUrl + "/promo/weekend", startedBy(promos)?.getStringExtra("param_url"))
        header().click(R.id.item_promo_top_btn_check)
        val top = startedBy(promos)!!
        // The header's check button opens the top promotion in BrowserActivity.
        assertEquals(BrowserActivity::class.java.name to AppConfig.indexUrl + "/promo/first", top.component?.className to top.getStringExtra("param_url"))

        promos.window.decorView.click(R.id.activity_my_promo_tag3)
        awaitUi("tab 3") { list.findViewHolderForAdapterPosition(1) != null }
        // Tab 3 has no top promotion, so the header's text is hidden while its rows still show.
        assertFalse(header().findViewById<View>(R.id.item_promo_top_tv_tip1).isShown)
        assertEquals("返水1%", row(0).text(R.id.item_promo_tv_tip1))
    }

    @Test
    fun aDefaultPromotionBeforeItsTopOneStillShowsTheHeader() {
        signIn()
        // Platform.seed is shared by every test, so it is changed here and put back in finally.
        val seed = Platform.seed.getAsJsonArray("myPromos")
        // A copy of the second seed promotion with its own code and title, marked as default and
        // placed first. The header must still show the top promotion, seed[0], and not the first
        // entry.
        val daily = seed[1].deepCopy().asJsonObject.apply { addProperty("promoCode", "DAILY"); addProperty("title", "每日存送"); addProperty("defaultValue", "1") }
        Platform.seed.add("myPromos", JsonArray().apply { add(daily); add(seed[0]); add(seed[1]) })
        try {
            val main = startMain(tab = 3)
            main.page<MyFragment>().requireView().click(R.id.fragment_my_ll_my_promo)
            val promos = open<MyPromoActivity>(startedBy(main))
            val list = promos.findViewById<RecyclerView>(R.id.activity_my_promo_rv)
            // Three items: the header plus the two promotions that are not the top one.
            awaitUi("tab 1 with its rows") { list.adapter?.itemCount == 3 && list.findViewHolderForAdapterPosition(0) != null }
            val header = list.findViewHolderForAdapterPosition(0)!!.itemView
            assertTrue(header.isShown)
            assertEquals("首存送100%", header.text(R.id.item_promo_top_tv_tip1))
        } finally {
            Platform.seed.add("myPromos", seed)
        }
    }

    @Test
    fun aSuggestionIsSentFromTheLetterTab() {
        val name = signIn()
        val main = startMain(tab = 2)
        // Page 2 of the message pager is SuggestFragment.
        main.page<MessageFragment>().requireView().findViewById<ViewPager>(R.id.tab_pages_pager).currentItem = 2
        val page = main.page<SuggestFragment>().requireView()
        page.click(R.id.suggest_submit)
        // Sending with empty text is refused with a toast, and nothing reaches the account.
        awaitUi("the refusal") { lastToast() == "请输入您的建议" }
        page.findViewById<EditText>(R.id.suggest_content).setText("希望增加更多体育赛事")
        page.click(R.id.suggest_submit)
        awaitUi("the answer") { page.text(R.id.suggest_reply) == "感谢您的反馈，我们会尽快处理" }
        // A successful send clears the input.
        assertEquals("", page.text(R.id.suggest_content))
        assertEquals(listOf("希望增加更多体育赛事"), AccountEndpoints.of(name).suggestions)
    }
}
