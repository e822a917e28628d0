/*
 * Checks the analytics events sent during sign-up. Statistics reports every 100 ms; HomeScreen and
 * then SignUpScreen are opened so that events record SignUpScreen as the page and HomeScreen as
 * the referer. A focus change on the phone field emits "phoneblank", and a logEventWithParams call
 * emits "register". awaitEvent waits for a reported event by name and returns its JSON.
 */
package com.quavitec.read.a03.fragment

import com.valvonex.skynet.statistics.HomeScreen
import com.valvonex.skynet.statistics.SignUpScreen
import com.valvonex.skynet.statistics.Statistics
import com.valvonex.skynet.statistics.awaitEvent
import com.valvonex.skynet.statistics.startStatistics
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignUpEventsTest {
    @Test
    fun signUpCallsReachTheAppReporterWithCurrentAndPreviousScreen() {
        startStatistics { reportInterval(100) }
        Robolectric.buildActivity(HomeScreen::class.java).setup()
        Robolectric.buildActivity(SignUpScreen::class.java).setup()

        // The focus listener is used without a view, passing null and focus gained.
        PhoneNumberFocusListener.onFocusChange(null, true)
        // PhoneRegisterFragment's call on a completed sign-up, with a data kind and type
        Statistics.getAppReporter().logEventWithParams("register", "访问", "其他", "其他指标", "注册成功", "form", "phone")

        for (name in listOf("phoneblank", "register")) {
            val event = awaitEvent(name)
            assertEquals("SignUpScreen", event.getString("page_url"))
            assertEquals("HomeScreen", event.getString("referer"))
            val data = JSONObject(event.getString("data"))
            assertEquals("app", data.getString("hierarchy"))
            // The first three strings given to logEventWithParams become tag_type, tag_action and
            // tag_index in the event data.
            assertEquals(listOf("访问", "其他", "其他指标"), listOf("tag_type", "tag_action", "tag_index").map { data.getString(it) })
        }
        // Only the "register" event sets tag_name, and its last two arguments go into
        // event_dimension as data_kind and data_type.
        val data = JSONObject(awaitEvent("register").getString("data"))
        assertEquals("注册成功", data.getString("tag_name"))
        assertEquals("form", data.getJSONObject("event_dimension").getString("data_kind"))
        assertEquals("phone", data.getJSONObject("event_dimension").getString("data_type"))
    }
}
