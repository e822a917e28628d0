/*
 * LitePal rows recording a read or deleted notice id for a login name.
 */
package com.quavitec.read.a03.database

import com.quavitec.read.a03.util.UserSession
import org.litepal.crud.DataSupport

/**
 * loginName is taken from the session when each instance is created.
 */
class Notice : DataSupport() {

    // 记录用户的登录账号信息
    var loginName: String? = UserSession.getLoginName()

    /**
     * 记录用户已读的公告ids
     */
    var noticeReadId: Int? = null

    /**
     * 记录用户已删除的公告ids
     */
    var noticeDeleteId: Int? = null

}
