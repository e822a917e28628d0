/*
 * body defaults to an empty list and appDownUrl to an empty string, while the other app fields are
 * nullable.
 */
package com.quavitec.read.a03.data.response

/** The platform's other apps. */
class OtherGameResponseObject : BaseResponseObject() {
    var body: List<Game> = emptyList()

    class Game {
        var appName: String? = null
        var appDesc: String? = null
        var appImage: String? = null
        var appDownUrl: String = ""
    }
}
