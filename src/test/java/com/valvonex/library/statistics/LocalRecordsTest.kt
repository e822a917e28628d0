/*
 * Checks that StatisticsManager writes its local records through LitePal. After one init there
 * must be one global record naming product, user and a 32-character device id, plus init, page,
 * Agqj and exit records that all carry the global record's id as their session id. The page and
 * exit records come only from driving HomeScreen through its lifecycle, so after init the manager
 * must be following activity callbacks. The second test repeats the exit check under a locale that
 * writes a decimal comma.
 */
package com.valvonex.library.statistics

import com.google.gson.Gson
import com.valvonex.library.statistics.models.GlobalBean
import com.valvonex.library.statistics.models.T3sAppAgqjBean
import com.valvonex.library.statistics.models.T3sAppExitBean
import com.valvonex.library.statistics.models.T3sAppInitBean
import com.valvonex.library.statistics.models.T3sAppPageBean
import com.valvonex.skynet.statistics.HomeScreen
import com.valvonex.skynet.statistics.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.crud.DataSupport
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
// A plain Application: the SDK is set up by the test alone, not also by the app's start.
@Config(application = android.app.Application::class)
class LocalRecordsTest {
    /**
     * Reads sessionID through Gson's JSON form of the record, so one helper works for every record
     * type without a shared accessor.
     */
    private fun session(bean: Any) = Gson().toJsonTree(bean).asJsonObject["sessionID"].asString

    @Test
    fun initPageAgAndExitRecordsAreSavedUnderTheSession() {
        StatisticsManager.init(RuntimeEnvironment.getApplication(), "a03", "user-1")
        StatisticsManager.reportInit(420L)
        val screen = Robolectric.buildActivity(HomeScreen::class.java).setup()
        StatisticsManager.saveAgqjBean(T3sAppAgqjBean().apply { rsptime = 88; isPreload = true; msg = "ag" })
        // Pausing, stopping and destroying the screen is what produces the page and exit records
        // read below.
        screen.pause().stop().destroy()

        // Only the global record is awaited. The others are read at once with single(), which
        // fails on none or on several, so exactly one of each must exist by then.
        val global = await("global record") { DataSupport.where().find(GlobalBean::class.java).singleOrNull() }
        assertEquals(listOf("a03", "user-1"), listOf(global.product, global.user))
        assertEquals(32, global.device.length)
        val init = DataSupport.where().find(T3sAppInitBean::class.java).single()
        assertEquals(420L, init.init_time)
        assertTrue(init.os.startsWith("Android "))
        val page = DataSupport.where().find(T3sAppPageBean::class.java).single()
        assertEquals("HomeScreen", page.page)
        val ag = DataSupport.where().find(T3sAppAgqjBean::class.java).single()
        assertEquals(88L, ag.rsptime)
        val exit = DataSupport.where().find(T3sAppExitBean::class.java).single()
        assertEquals(listOf("HomeScreen", "exit"), listOf(exit.page, exit.msg))
        assertTrue(exit.time > 1.5e9)
        // Every record must point back to the one global record through its session id.
        listOf(init, page, ag, exit).forEach { assertEquals(global.id, session(it)) }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    fun pageAndExitTimesAreKeptOnADeviceWritingADecimalComma() {
        StatisticsManager.init(RuntimeEnvironment.getApplication(), "a03", "user-1")
        Robolectric.buildActivity(HomeScreen::class.java).setup().pause().stop().destroy()
        val exit = await("exit record") { DataSupport.where().find(T3sAppExitBean::class.java).singleOrNull() }
        assertTrue(exit.time > 1.5e9)
    }
}
