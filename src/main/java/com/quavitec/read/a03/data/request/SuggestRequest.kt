/*
 * loginName is captured from UserSession when the request is built, and content starts null.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class SuggestRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    /** The text of the suggestion. */
    var content: String? = null
}
