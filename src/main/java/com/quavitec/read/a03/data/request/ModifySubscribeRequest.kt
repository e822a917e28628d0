/*
 * A fresh request has type 1 and an empty subscribes list, which can only be replaced as a whole.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/** Turns notifications on (subscribed 1) or off (0), one [Subscribes] per notification code. */
class ModifySubscribeRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var type: Int = 1
    var subscribes: List<Subscribes> = emptyList()

    /**
     * A nested, not inner, class, so it is created without an outer request; subscribed defaults
     * to 0.
     */
    class Subscribes {
        var code: String? = null
        var subscribed: Int = 0
    }
}
