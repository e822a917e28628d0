package com.quavitec.read.a03.account

import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.NotificationSettingsActivity
import com.quavitec.read.a03.standin.AccountEndpoints
import com.quavitec.read.a03.view.SwitchButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Reached from the settings centre (the log-in area's SettingsCenterActivity). */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {
    private fun screen(): RecyclerView {
        val intent = Intent(RuntimeEnvironment.getApplication(), NotificationSettingsActivity::class.java)
        val list = open<NotificationSettingsActivity>(intent).findViewById<RecyclerView>(R.id.notification_list)
        awaitUi("the subscriptions") { list.childCount == 3 }
        return list
    }

    @Test
    fun aToggledSubscriptionIsSaved() {
        val name = signIn()
        val list = screen()
        assertEquals(listOf("存款到账通知", "取款到账通知", "优惠活动通知"), (0..2).map { list.getChildAt(it).text(R.id.tv_setting) })
        list.getChildAt(1).click(R.id.sb_setting)
        awaitUi("the saved switch") { lastToast() == "修改成功" }
        assertEquals(mapOf("DEPOSIT" to 1, "WITHDRAW" to 0, "PROMO" to 1), AccountEndpoints.of(name).subscriptions)

        assertFalse(screen().getChildAt(1).findViewById<SwitchButton>(R.id.sb_setting).isChecked)
    }
}
