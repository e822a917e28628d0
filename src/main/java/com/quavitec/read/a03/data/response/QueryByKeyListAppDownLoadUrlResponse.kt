/*
 * The link sits three levels deep, body then appDownLoad then imgLink, and any level may be null.
 */
package com.quavitec.read.a03.data.response

/** The app's download link (catalogue key "appDownLoad"). */
class QueryByKeyListAppDownLoadUrlResponse : BaseResponseObject() {
    var body: Body? = null

    class Body {
        var appDownLoad: Image? = null
    }

    class Image {
        var imgLink: String? = null
    }
}
