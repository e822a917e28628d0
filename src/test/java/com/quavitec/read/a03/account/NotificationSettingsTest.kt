/*
 * Checks the notification settings screen. It is reached from the account tab through the settings
 * centre and lists three subscriptions; toggling one saves it to the account, and a freshly opened
 * screen shows the saved state. screen builds the activity from a given intent, or from a direct
 * one by default, and waits until the list has laid out its three rows.
 */
package com.quavitec.read.a03.account

import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.NotificationSettingsActivity
import com.quavitec.read.a03.activity.SettingsCenterActivity
import com.quavitec.read.a03.fragment.MyFragment
import com.quavitec.read.a03.standin.AccountEndpoints
import com.quavitec.read.a03.view.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {
    private fun screen(intent: Intent = Intent(RuntimeEnvironment.getApplication(), NotificationSettingsActivity::class.java)): RecyclerView {
        val list = open<NotificationSettingsActivity>(intent).findViewById<RecyclerView>(R.id.notification_list)
        // childCount counts laid-out rows; all three fit on screen, so three means the list has
        // fully loaded.
        awaitUi("the subscriptions") { list.childCount == 3 }
        return list
    }

    @Test
    fun aToggledSubscriptionIsSaved() {
        val name = signIn()
        // The account tab's settings entry, then the settings centre's notification settings.
        val main = startMain(tab = 3)
        main.page<MyFragment>().requireView().click(R.id.fragment_my_ll_setting)
        val settings = open<SettingsCenterActivity>(startedBy(main))
        settings.window.decorView.click(R.id.ll_settings_notice)
        val list = screen(startedBy(settings)!!)
        assertEquals(listOf("存款到账通知", "取款到账通知", "优惠活动通知"), (0..2).map { list.getChildAt(it).text(R.id.tv_setting) })
        // Row 1 is the withdrawal notice. Turning it off should leave only WITHDRAW at 0, with the
        // other two still at 1.
        list.getChildAt(1).click(R.id.sb_setting)
        awaitUi("the saved switch") { lastToast() == "修改成功" }
        assertEquals(mapOf("DEPOSIT" to 1, "WITHDRAW" to 0, "PROMO" to 1), AccountEndpoints.of(name).subscriptions)

        // The screen is opened again directly. Its switch must be read back from the account as
        // off, not kept from the previous screen.
        assertFalse(screen().getChildAt(1).findViewById<SwitchButton>(R.id.sb_setting).isChecked)
    }
}
