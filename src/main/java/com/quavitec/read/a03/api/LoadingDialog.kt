/*
 * Keeps at most one progress dialog for the whole app: show creates it over an activity unless one
 * is already up, and cancel forgets and dismisses it.
 */
package com.quavitec.read.a03.api

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/** The one spinner shown over a screen while a call runs. */
object LoadingDialog {
    private var dialog: Dialog? = null

    /** Shows the spinner over [activity]; does nothing while one is showing or the screen is closing. */
    @JvmStatic
    fun show(activity: Activity?) {
        if (activity == null || activity.isFinishing || dialog?.isShowing == true) return
        dialog = Dialog(activity).apply {
            // requestWindowFeature must run before setContentView; setCancelable(false) leaves
            // cancel as the only way to close the dialog.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(ProgressBar(activity))
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            show()
        }
    }

    @JvmStatic
    fun cancel() {
        val shown = dialog ?: return
        // Cleared before dismissing, so even a failed dismiss lets the next show create a new
        // dialog.
        dialog = null
        // The screen that owned it may be gone already.
        if (shown.isShowing) runCatching { shown.dismiss() }
    }
}
