/*
 * Opens a game for the session user; gameCode holds a fixed default unless reassigned.
 */
package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class ToGameRequest : BaseRequestObject() {

    //用户名
    var loginName: String? = UserSession.getLoginName()

    // 游戏码
    var gameCode: String = "A03039"

}
