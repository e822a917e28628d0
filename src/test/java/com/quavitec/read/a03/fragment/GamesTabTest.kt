/*
 * Covers the games tab's header and floating controls after GamesStart's path from splash to main
 * screen: the balance and AG button, a drag-sorted page order that must survive a fresh start, the
 * draggable customer-service button, and the red packet rain banner and screen. Drags are replayed
 * by calling the ItemTouchHelper callback directly and by sending MotionEvents to the button.
 * Server behaviour is steered between steps through Platform and GamesEndpoints.
 */
package com.quavitec.read.a03.fragment

import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.androidkun.xtablayout.XTabLayout
import com.lornetec.live800lib.ui.activity.LIVChatActivity
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.AGActivity
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.RedPackageRainActivity
import com.quavitec.read.a03.fragment.GamesStart.opened
import com.quavitec.read.a03.fragment.GamesStart.settle
import com.quavitec.read.a03.fragment.GamesStart.waitUntil
import com.quavitec.read.a03.standin.GamesEndpoints
import com.quavitec.read.a03.standin.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class GamesTabTest {

    private fun titles(main: MainActivity): List<String> {
        val tabs = main.findViewById<XTabLayout>(R.id.fragment_game_tabs)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun balanceHeaderAgButtonAndADraggedPageOrderThatTheNextStartKeeps() {
        val name = GamesStart.signIn("tab")
        Platform.setBalance(name, BigDecimal("123.456"))
        val main = GamesStart.main().get()
        // 123.456 must show as 123.45: the header cuts to two places instead of rounding.
        waitUntil { main.findViewById<TextView>(R.id.tv_account).text == "123.45" }
        assertEquals(View.GONE, main.findViewById<View>(R.id.tv_try).visibility)
        assertEquals(listOf("精选推荐", "真人娱乐", "电子游戏", "体育竞猜", "其他APP"), titles(main))

        main.findViewById<View>(R.id.btn_ag_actionButton).performClick()
        assertEquals(AGActivity::class.java.name, opened().component?.className)

        // The drag-sort panel: "真人娱乐" dragged before "精选推荐", then closed.
        main.findViewById<View>(R.id.iv_rank).performClick()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_drag_sort).visibility)
        GamesStart.layOut(main)
        val list = main.findViewById<RecyclerView>(R.id.rv_drag_sort)
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        // ItemTouchHelper keeps its callback in the private mCallback field, read by reflection so
        // the drag can be replayed without touch events.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        // The holder at position 1 is moved onto the one at 0. onMoved is reported only when
        // onMove accepts the move.
        val first = list.findViewHolderForAdapterPosition(1)!!
        val second = list.findViewHolderForAdapterPosition(0)!!
        if (callback.onMove(list, first, second)) callback.onMoved(list, first, 1, second, 0, 0, 0)
        // Closing the panel must apply the new order to the tabs and hide rl_drag_sort.
        main.findViewById<View>(R.id.iv_close_drag_rank).performClick()
        settle()
        assertEquals(View.GONE, main.findViewById<View>(R.id.rl_drag_sort).visibility)
        val dragged = listOf("真人娱乐", "精选推荐", "电子游戏", "体育竞猜", "其他APP")
        assertEquals(dragged, titles(main))

        // A second GamesStart.main builds a new MainActivity, which must come up in the dragged
        // order.
        assertEquals(dragged, titles(GamesStart.main().get()))
    }

    @Test
    fun customerServiceButtonOpensTheChatOnATapAndOnlyMovesOnADrag() {
        val main = GamesStart.main().get()
        GamesStart.layOut(main)
        val button = main.findViewById<View>(R.id.activity_main_customer_service)
        val start = button.x
        fun touch(action: Int, x: Float, y: Float) {
            val now = SystemClock.uptimeMillis()
            // Each event goes straight to the button, with its down time and event time both set
            // to now.
            button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0).apply { setLocation(x, y) })
        }
        // Down at 400,600 then up at 300,500 is a 100 px move on both axes; that counts as a drag,
        // so the button moves and no chat opens.
        touch(MotionEvent.ACTION_DOWN, 400f, 600f)
        touch(MotionEvent.ACTION_MOVE, 300f, 500f)
        touch(MotionEvent.ACTION_UP, 300f, 500f)
        assertNotEquals(start, button.x)
        assertEquals(null, GamesStart.app.let { org.robolectric.Shadows.shadowOf(it).nextStartedActivity })

        // Back at the left edge, a down and up at one point is a tap and must open
        // LIVChatActivity.
        button.x = 0f
        touch(MotionEvent.ACTION_DOWN, 10f, 500f)
        touch(MotionEvent.ACTION_UP, 10f, 500f)
        settle()
        assertEquals(LIVChatActivity::class.java.name, opened().component?.className)
    }

    @Test
    fun redPacketRainOpensInItsWindowAndGivesOnePacketPerAccount() {
        val name = GamesStart.signIn("rain")
        val main = GamesStart.main().get()
        val banner = main.findViewById<View>(R.id.fl_red_package_rain)
        waitUntil { banner.visibility == View.VISIBLE }

        // At redPacketStartsIn 3000 the click only brings the not-started toast; at 900 the rain
        // screen opens.
        GamesEndpoints.redPacketStartsIn = 3000
        main.findViewById<View>(R.id.iv_red_package_rain).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "活动暂未开始，敬请期待" }
        GamesEndpoints.redPacketStartsIn = 900
        main.findViewById<View>(R.id.iv_red_package_rain).performClick()
        waitUntil { GamesStart.app.let { org.robolectric.Shadows.shadowOf(it).peekNextStartedActivity() } != null }
        val intent = opened()
        assertEquals(RedPackageRainActivity::class.java.name, intent.component?.className)

        val rain = Robolectric.buildActivity(RedPackageRainActivity::class.java, intent).setup().get()
        val result = rain.findViewById<TextView>(R.id.red_rain_result_text)
        // Clicking a packet in the field claims it; the win text shows and 8.88 is credited to the
        // account.
        rain.findViewById<android.view.ViewGroup>(R.id.red_rain_field).getChildAt(2).performClick()
        waitUntil { result.text.isNotEmpty() }
        assertEquals(rain.getString(R.string.red_rain_won), result.text.toString())
        assertEquals(View.GONE, rain.findViewById<View>(R.id.red_rain_retry).visibility)
        assertEquals(BigDecimal("8.88"), Platform.account(name)!!.balance)

        // A second rain: the packet is gone; "再抢一次" asks again (with the spinner) and is told the same.
        val again = Robolectric.buildActivity(RedPackageRainActivity::class.java, intent).setup().get()
        val text = again.findViewById<TextView>(R.id.red_rain_result_text)
        again.findViewById<android.view.ViewGroup>(R.id.red_rain_field).getChildAt(0).performClick()
        waitUntil { text.text.isNotEmpty() }
        assertEquals("您已抢过本场红包", text.text.toString())
        // Emptied so the wait after retry sees the new reply and not the old text.
        text.text = ""
        again.findViewById<View>(R.id.red_rain_retry).performClick()
        waitUntil { text.text.isNotEmpty() }
        assertEquals("您已抢过本场红包", text.text.toString())
        assertEquals(BigDecimal("8.88"), Platform.account(name)!!.balance)

        // With a negative start, leaving the game tab and coming back reloads the banner, which
        // must then hide. The rain screen built earlier must not be finished by this.
        GamesEndpoints.redPacketStartsIn = -5
        GamesStart.tab(main, R.id.activity_main_tab_my)
        GamesStart.tab(main, R.id.activity_main_tab_game)
        waitUntil { banner.visibility == View.GONE }
        assertFalse(rain.isFinishing)
    }
}
