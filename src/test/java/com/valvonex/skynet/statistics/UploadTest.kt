/*
 * Checks the upload queue against StatsCollector. Events leave in batches of at most two and are
 * deleted from the local store once accepted. A batch the collector keeps refusing is tried four
 * times in all, then stays stored until EventQueueStarter starts the queue again.
 */
package com.valvonex.skynet.statistics

import com.quavitec.read.a03.standin.StatsCollector
import com.valvonex.skynet.statistics.queue.EventQueueStarter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// A plain Application: the SDK is set up by the test alone, not also by the app's start.
@Config(application = android.app.Application::class)
class UploadTest {
    /**
     * Counts the events still held in the SnappyDB store under keys starting with "statistics".
     */
    private fun stored() = Statistics.getSnappyDb().findKeys("statistics").size

    @Test
    fun eventsGoInBatchesLeaveWhenAcceptedAndRefusalsAreRetriedUpToTheRetryCount() {
        startStatistics { reportInterval(100) }
        // The refusal count is taken as a baseline, and the checks below add to it.
        val refused = collectorRefused()
        StatsCollector.refuseNext(2)
        (0..2).forEach { Statistics.getAppReporter().logEvent("upload_$it") }
        (0..2).forEach { awaitEvent("upload_$it") }
        // Exactly two refusals were counted, and all three events still arrived, so the refused
        // sends were retried.
        assertEquals(refused + 2, collectorRefused())
        val ours = collectorBatches().filter { b -> b.any { it.getString("tag_id").startsWith("upload_") } }
        assertTrue(ours.all { it.size <= 2 })
        await("accepted events removed") { if (stored() == 0) true else null }

        StatsCollector.refuseNext(100)
        Statistics.getAppReporter().logEvent("upload_refused")
        // One attempt plus three retries gives four more refusals on top of the earlier two:
        // refused + 6.
        await("four attempts") { if (collectorRefused() == refused + 6) true else null }
        Thread.sleep(500)
        // Half a second later the count is unchanged, so no fifth attempt is made, and the event
        // is still stored.
        assertEquals(refused + 6, collectorRefused())
        assertEquals(1, stored())

        StatsCollector.refuseNext(0)
        // With refusals turned off, restarting the queue sends the kept event and then removes it.
        EventQueueStarter.start()
        awaitEvent("upload_refused")
        await("sent event removed") { if (stored() == 0) true else null }
    }
}
