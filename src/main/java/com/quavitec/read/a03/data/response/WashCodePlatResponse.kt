/*
 * Each platform has a nullable name and a mutable list of XmCode halls, empty by default; body
 * itself defaults to an empty list.
 */
package com.quavitec.read.a03.data.response

import com.quavitec.read.a03.data.XmCode

/** The wash-code platforms and the halls of each. */
class WashCodePlatResponse : BaseResponseObject() {
    var body: List<Platform> = emptyList()

    class Platform {
        var xmConfigName: String? = null
        var xmPlatformList: MutableList<XmCode> = mutableListOf()
    }
}
