package com.quavitec.read.a03.activity

import com.github.dfqin.grantor.PermissionListener

/**
 * Hands the answer to the splash screen's permission request back to it; granted or denied, the
 * start goes on.
 */
class SplashPagePermissionListener internal constructor(private val splash: SplashPageActivity) : PermissionListener {
    override fun permissionGranted(permissions: Array<String>) {
        splash.onPermissionsAnswered(true)
    }

    override fun permissionDenied(permissions: Array<String>) {
        splash.onPermissionsAnswered(false)
    }
}
