/*
 * Checks the device fingerprint lookup. With an empty app key the lookup is retried up to three
 * times and no data is kept. With a normal setup the data is kept, and its device id then appears
 * as the mac field of a logged event, with the IP address in the event's data.
 */
package com.valvonex.skynet.statistics.fingerprint

import com.valvonex.skynet.statistics.Statistics
import com.valvonex.skynet.statistics.await
import com.valvonex.skynet.statistics.awaitEvent
import com.valvonex.skynet.statistics.startStatistics
import com.valvonex.skynet.statistics.util.AppInfoUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A plain Application: the SDK is set up by the test alone, not also by the app's start.
@Config(application = android.app.Application::class)
class FingerPrintTest {
    @Test
    fun failuresRetryUpToTheMaximumAndTheDeviceIdGoesIntoTheEvents() {
        // Both the data model and the retry count live in static state, so they are reset first
        // and earlier tests cannot decide the outcome.
        FingerPrintManager.setDataModel(null)
        AppInfoUtil.resetRetryCount()
        startStatistics { appKey("") } // Payegis refuses an empty secret
        // The count is already 3 when startStatistics returns, so the failing attempts finish
        // before it returns.
        assertEquals(3, AppInfoUtil.getRetryCount())
        assertNull(FingerPrintManager.getDataModel())

        startStatistics { reportInterval(100) }
        val data = await("fingerprint data") { FingerPrintManager.getDataModel() }.data
        // A successful lookup sets the retry count back to 0.
        assertEquals(0, AppInfoUtil.getRetryCount())
        assertTrue(data.deviceId.startsWith("did"))
        assertEquals("127.0.0.1", data.ip_address)

        Statistics.getAppReporter().logEvent("fingerprint_check")
        val event = awaitEvent("fingerprint_check")
        assertEquals(data.deviceId, event.getString("mac"))
        assertEquals("127.0.0.1", JSONObject(event.getString("data")).getString("client_ip"))
    }
}
