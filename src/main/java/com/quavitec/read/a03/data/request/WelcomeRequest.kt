/*
 * Holds the session login name, taken at construction, plus device fields and h5V that stay null
 * until set.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class WelcomeRequest : BaseRequestObject() {

    var loginName: String? = UserSession.getLoginName()

    var deviceBrand: String? = null

    var deviceModel: String? = null

    var deviceSystemVersion: String? = null

    var deviceType: String? = null

    var h5V: Int? = null
}
