/*
 * Shared helpers for the statistics tests. startStatistics starts the collector and then builds
 * and installs an SDK config. await polls a probe until it gives a value or time runs out, and
 * collectorBatches, collectorRefused and awaitEvent read what StatsCollector has recorded as JSON.
 * HomeScreen and SignUpScreen are bare activities that the tests drive through their lifecycle.
 */
package com.valvonex.skynet.statistics

import android.app.Activity
import com.quavitec.read.a03.standin.StandIns
import com.quavitec.read.a03.standin.StatsCollector
import com.valvonex.skynet.statistics.config.StatisticsConfig
import com.valvonex.skynet.statistics.models.StatisticsUserModel
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

class HomeScreen : Activity()
class SignUpScreen : Activity()

/** Sets the SDK up the way AppInitializer does (its builder calls, initialize, reportUser); [tune] changes settings. */
fun startStatistics(user: StatisticsUserModel = StatisticsUserModel(), tune: StatisticsConfig.Builder.() -> Unit = {}): StatisticsConfig {
    StandIns.start()
    val config = StatisticsConfig.builder(RuntimeEnvironment.getApplication())
        .language("zh").productId("a03").appId("YOUR_STATISTICS_APP_ID").appKey("YOUR_STATISTICS_APP_ID")
        .reportInterval(3000L).enable(true).batchSize(2).retryCount(3).debug(false)
        .user(user).userId("").channel("")
        .apply(tune).build()
    Statistics.initialize(config)
    Statistics.reportUser(user)
    return config
}

/**
 * Polls every 50 ms and returns the first non-null result. A probe signals "not yet" with null,
 * and a condition probe returns true or null, never false, since false would end the wait at once.
 */
fun <T> await(what: String, millis: Long = 8000, probe: () -> T?): T {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        probe()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out waiting for $what")
}

/** The batches the collector stand-in accepted, each a list of events. */
fun collectorBatches(): List<List<JSONObject>> {
    val batches = JSONObject(StatsCollector.read()).getJSONArray("batches")
    // Turns the JSON array of batches into nested lists, keeping the collector's order of batches
    // and events.
    return (0 until batches.length()).map { b -> batches.getJSONArray(b).let { a -> (0 until a.length()).map { a.getJSONObject(it) } } }
}

fun collectorRefused(): Int = JSONObject(StatsCollector.read()).getInt("refused")

/** The event named [name] (its tag_id) once the collector has it. */
fun awaitEvent(name: String): JSONObject =
    await("event $name") { collectorBatches().flatten().lastOrNull { it.getString("tag_id") == name } }
