/*
 * Both lists default to an empty string rather than null when not set.
 */
package com.quavitec.read.a03.data

/** The star and deposit levels (comma lists) a quick-charge coin range is open to. */
class LevelObj {
    var starLevel: String = ""
    var depositLevel: String = ""
}
