package com.quavitec.read.a03.activity

import com.github.dfqin.grantor.a_2

/**
 * Both callbacks have empty bodies, so permission results trigger nothing here.
 */
class SplashPagePermissionListener internal constructor() : a_2 {
    override fun a(permissions: Array<String>) {
    }

    override fun b(permissions: Array<String>) {
    }
}
