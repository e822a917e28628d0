/*
 * Tab model whose isChecked flag starts false, so a new tab is unselected.
 */
package com.quavitec.read.a03.data

/** A platform tab of the games list. */
class GamePlatformObject {
    var platform: String = ""
    var isChecked = false
}
