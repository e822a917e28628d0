/*
 * Sends no login name, only the version string, which is null until set.
 */
package com.quavitec.read.a03.data.request

/** Asks for a newer app than [version] (the installed version name). */
class UpgradeRequest : BaseRequestObject() {
    var version: String? = null
}
