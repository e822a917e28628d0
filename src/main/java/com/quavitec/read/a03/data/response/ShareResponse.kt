/*
 * Response model whose body holds a customer id and optional share entries with image, link, sort
 * and link-type fields.
 */
package com.quavitec.read.a03.data.response

class ShareResponse : BaseResponseObject() {
    var body: Body = Body()
    class Body {
        var customerId: String? = null
        var imageGroups: ShareList? = null
    }
    /**
     * Both imageGroups and this list may be null, so callers must check twice.
     */
    data class ShareList(var SHARING_SET: MutableList<Share>?)
    data class Share(
        var imgUrl: String?,
        var linkUrl: String?,
        var sortNo: Int?,
        var imgCode: String?,
        var imgExUrl: String?,
        var linkType: Int?
    )
}
