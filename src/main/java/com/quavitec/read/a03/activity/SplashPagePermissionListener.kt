package com.quavitec.read.a03.activity

import com.github.dfqin.grantor.PermissionListener as a_2

/**
 * Hands the answer to the splash screen's permission request back to it; granted or denied, the
 * start goes on.
 */
class SplashPagePermissionListener internal constructor(private val splash: SplashPageActivity) : a_2 {
    override fun permissionGranted(permissions: Array<String>) {
        splash.onPermissionsAnswered(true)
    }

    override fun permissionDenied(permissions: Array<String>) {
        splash.onPermissionsAnswered(false)
    }
}
