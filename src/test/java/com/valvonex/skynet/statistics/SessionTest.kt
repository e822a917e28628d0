/*
 * Checks the session rules. The current tag survives a short trip to the background, a stay in the
 * background longer than the timeout renews it, and an event logged afterwards carries the user
 * id, the renewed session id and the user's channel.
 */
package com.valvonex.skynet.statistics

import com.valvonex.skynet.statistics.models.StatisticsUserModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A plain Application: the SDK is set up by the test alone, not also by the app's start.
@Config(application = android.app.Application::class)
class SessionTest {
    @Test
    fun userReportedAndSessionTagRenewedOnlyAfterTimeoutInBackground() {
        val user = StatisticsUserModel().apply { user_id = "u-session"; channel = "web" }
        // The short 700 ms timeout and 100 ms report interval keep the test fast.
        startStatistics(user) { sessionTimeout(700).reportInterval(100) }
        assertSame(user, Statistics.getStatisticsConfig().userModel)
        assertEquals("http://127.0.0.1:18082/", Statistics.getStatisticsConfig().serverUrl)

        val screen = Robolectric.buildActivity(HomeScreen::class.java).setup()
        val tag = Statistics.getCurrentTag()
        // A quick stop and restart takes well under 700 ms, so the tag must not change.
        screen.pause().stop().restart().resume()
        assertEquals(tag, Statistics.getCurrentTag())

        screen.pause().stop()
        // 900 ms in the stopped state exceeds the 700 ms timeout, so resuming must start a new
        // tag.
        Thread.sleep(900)
        screen.restart().resume()
        val renewed = Statistics.getCurrentTag()
        assertNotEquals(tag, renewed)

        Statistics.getAppReporter().logEvent("session_check")
        val event = awaitEvent("session_check")
        assertEquals("u-session", event.getString("user_id"))
        assertEquals(renewed, event.getString("session_id"))
        // The channel arrives inside the data field, which is itself JSON text, hence the second
        // parse.
        assertEquals("web", JSONObject(event.getString("data")).getString("channel"))
    }
}
