package com.quavitec.read.a03.activity

import com.github.dfqin.grantor.PermissionListener as a_2

/**
 * Both callbacks have empty bodies, so permission results trigger nothing here.
 */
class SplashPagePermissionListener internal constructor() : a_2 {
    override fun permissionGranted(permissions: Array<String>) {
    }

    override fun permissionDenied(permissions: Array<String>) {
    }
}
