/*
 * Holds a response whose Body pairs an optional ImageGroups with a domain name; ImageGroups
 * carries two nullable lists, one of Image entries and one of Recharge entries.
 */
package com.quavitec.read.a03.data.response

class ImageListResponse : BaseResponseObject() {

    var body = Body()

    class Body {
        var imageGroups: ImageGroups? = null
        var domainName: String? = null
    }

    data class ImageGroups(var APP_HOME_TY_PIC: MutableList<Image>?,
                           var GROUP_A03_CHARGE: MutableList<Recharge>?)

    data class Image(var imgUrl: String?, //图片地址
                     var sortNo: Int?,
                     var imgCode: String?,
                     var imgExUrl: String?, //第三方地址
                     var linkType: Int?)

    /**
     * Recharge keeps linkType and sortNo as String while Image keeps them as Int, so code that
     * sorts or compares entries across both types must convert first.
     */
    data class Recharge(var linkParam: LinkParamObj?,
                        var imgUrl: String?, //图片地址
                        var imgExUrl: String?, //第三方地址
                        var imgCode: String?,
                        var linkType: String?,
                        var linkUrl: String?,
                        var sortNo: String?)

    data class LinkParamObj(var first: String?, var second: String?)
}
