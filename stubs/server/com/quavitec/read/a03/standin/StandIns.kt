/*
 * Starts the stand-ins for the servers that the app talks to, each on loopback, once per JVM.
 * The start command (LaunchApp) and the tests call start() before the app runs.
 */
package com.quavitec.read.a03.standin

object StandIns {
    private var started = false

    @JvmStatic
    @Synchronized
    fun start() {
        if (started) return
        started = true
        ChatServerStandIn.start()
        StatsCollector.start()
        PlatformServer.start()
    }
}
