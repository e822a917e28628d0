/*
 * The list holds its activities strongly until removeActivity is called, and addActivity ignores
 * null and activities already listed. removeActivity drops the current reference only when it
 * points at that same instance, so removing a background screen leaves the front one in place.
 */
package com.quavitec.read.stack

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activities that asked to be listed (BaseMvpActivity's isAddActivityList) and the one in
 * front. The current activity is held weakly, so a destroyed screen is not kept alive.
 */
class AppCallback {
    private val activities = ArrayList<Activity>()
    private var current: WeakReference<Activity>? = null

    fun addActivity(activity: Activity?) {
        if (activity != null && activity !in activities) activities.add(activity)
    }

    fun removeActivity(activity: Activity?) {
        activities.remove(activity)
        if (current?.get() === activity) current = null
    }

    fun setCurrentActivity(activity: Activity?) {
        current = activity?.let { WeakReference(it) }
    }

    fun getCurrentActivity(): Activity? = current?.get()
}
