/*
 * Keeps the Application in one process-wide instance; application stays null until init runs, and
 * a later init replaces it.
 */
package com.quavitec.read.a03.util

import android.app.Application

/** Where app-wide parts find the application once the app has started (set by AppInitializer). */
class ServiceLocator private constructor() {
    var application: Application? = null
        private set

    fun init(app: Application) {
        application = app
    }

    companion object {
        private val locator = ServiceLocator()

        @JvmStatic
        fun instance(): ServiceLocator = locator
    }
}
