/*
 * upgrade starts at 0, so a Body built without it never reads as 1; the text fields are nullable
 * strings.
 */
package com.quavitec.read.a03.data.response

/** The newest app: upgrade 1 when it is newer than the version asked about. */
class UpgradeResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var upgrade: Int = 0
        var versionName: String? = null
        var content: String? = null
        var downloadUrl: String? = null
    }
}
