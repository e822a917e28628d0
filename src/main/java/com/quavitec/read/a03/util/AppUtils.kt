/*
 * Combines cleanup for a screen that is leaving with EventBus registration that tolerates repeated
 * or unmatched calls.
 */
package com.quavitec.read.a03.util

import android.app.Activity
import org.greenrobot.eventbus.EventBus

object AppUtils {
    /** What an activity leaves behind when it goes: its soft keyboard and focused view. */
    fun cleanUp(activity: Activity?) {
        // With no activity or no focused view there is nothing to do.
        val focus = activity?.currentFocus ?: return
        KeyboardUtil.hideKeyboard(focus, activity)
        focus.clearFocus()
    }

    /** Subscribes [subscriber] to the app's EventBus once (its @Subscribe methods). */
    fun register(subscriber: Any) {
        // EventBus throws when an object is registered twice, hence the check; unregister checks
        // in the same way.
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }
}
