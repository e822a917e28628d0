/*
 * Reply model; body is never null, but its gamePlatforms string may be.
 */
package com.quavitec.read.a03.data.response

class GamePlatformListResponse : BaseResponseObject() {

    val body = Body()

    class Body {
        var gamePlatforms: String? = null
    }
}
