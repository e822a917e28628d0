/*
 * Receives the results of permission requests and ignores both outcomes, granted and denied.
 */
package com.quavitec.read.a03.activity

import com.github.dfqin.grantor.PermissionListener

class PermissionCallback : PermissionListener
{
    override fun permissionGranted(permissions: Array<String>)
    {
    }

    override fun permissionDenied(permissions: Array<String>)
    {
    }

}
