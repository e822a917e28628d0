/*
 * Declares one no-argument callback that its holder runs when it chooses.
 */
package com.quavitec.read.a03.util

/** A deferred action that the screen holding it runs when asked. */
interface ActionCallback {
    fun onCalled()
}
