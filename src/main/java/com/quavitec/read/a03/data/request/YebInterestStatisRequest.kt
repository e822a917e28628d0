/*
 * Holds the session login name plus time and timeType strings, both null by default.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class YebInterestStatisRequest : BaseRequestObject() {

    var loginName: String? = UserSession.getLoginName()
    var time: String? = null
    var timeType: String? = null
}
