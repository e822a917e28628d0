/*
 * Sends named visit events through a single logging call; every accessor and alias name leads back
 * to track.
 */
package com.quavitec.read.a03.util

import com.valvonex.skynet.statistics.Statistics

/**
 * Click events for the statistics SDK: each name goes to the app reporter as a visit
 * ("访问", "其他", "其他指标", "访问"). The SDK drops events until its app tag is set.
 */
object EventTracker {
    val instance: EventTracker get() = this

    /**
     * JvmName avoids a JVM clash with the getInstance getter that the instance property generates;
     * Java code calls this method as tracker().
     */
    @JvmName("tracker")
    fun getInstance(): EventTracker = this

    fun getTracker(): EventTracker = this

    fun track(name: String) {
        Statistics.getAppReporter().logEventWithMap(name, "访问", "其他", "其他指标", "访问", emptyMap())
    }

    fun trackEvent(name: String) = track(name)
    fun onEvent(name: String) = track(name)
    fun getTracker(name: String) = track(name)
}
