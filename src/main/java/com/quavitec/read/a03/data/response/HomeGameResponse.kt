/*
 * Holds a mutable Body with banner images, two GameData lists and a download URL, all starting as
 * null, so each must be null-checked before use.
 */
package com.quavitec.read.a03.data.response

import com.quavitec.read.a03.data.BannerImageObj
import com.quavitec.read.a03.data.GameData

class HomeGameResponse : BaseResponseObject() {
    var body = Body()

    class Body {
        var bannerImages: MutableList<BannerImageObj>? = null
        var games: MutableList<GameData>? = null
        var highGames: MutableList<GameData>? = null
        var dyAppDownUrl: String? = null
    }
}
