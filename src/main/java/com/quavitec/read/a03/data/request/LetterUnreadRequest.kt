/*
 * id is a boxed Int that starts null, and loginName comes from UserSession at construction.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

/** Marks the letter [id] read. */
class LetterUnreadRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
    var id: Int? = null
}
