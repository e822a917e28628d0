package com.quavitec.read.a03.data.request

import com.quavitec.read.a03.util.UserSession

class ModifyUserInfoRequest : BaseRequestObject() {
    var loginName: String? = UserSession.getLoginName()
}
