/*
 * The body is a nullable list of entries, each with a nullable code, name and subscribed flag.
 */
package com.quavitec.read.a03.data.response

/** The user's notification settings, one [Body] per notification (subscribed 1: on). */
class SubscribeResponse : BaseResponseObject() {
    var body: List<Body>? = null

    class Body {
        var code: String? = null
        var name: String? = null
        var subscribed: Int? = null
    }
}
