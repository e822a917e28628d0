/*
 * Hides the soft keyboard through the input method service.
 */
package com.quavitec.read.a03.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {
    /** Closes the soft keyboard that [view] opened. */
    fun hideKeyboard(view: View, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Flags of 0 hide the keyboard however it was opened; any view in the window can supply
        // the token.
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
