/*
 * LitePal-stored lock settings for a token: fingerprint and gesture switches plus the gesture
 * password.
 */
package com.quavitec.read.a03.database

import org.litepal.crud.DataSupport

/**
 * 密码锁
 */
class LockRecord : DataSupport() {

    var token: String? = null
    // 指纹锁
    var fingerPrint: Boolean = false
    // 手势锁
    var gestureLock: Boolean = false

    /**
     * 手势密码锁
     */
    var gestureLockPwd: String? = null

}
