/*
 * Holds one article's data for a multi-type list adapter, where getItemType reports layoutType so
 * each row can use one of the four layout constants below.
 */
package com.quavitec.read.a03.data

import com.chad.library.adapter.base.entity.MultiItemEntity

class ArticleObj : MultiItemEntity {
    var articleId: Int? = null
    var articleType: Int? = null
    var bannerTopUrl: String? = null
    var bannerUrl: String? = null
    var isBanner: Int? = null

    /**
     * Starts as the picture layout; assign another companion constant to change the row type the
     * adapter gets.
     */
    var layoutType = Companion.LAYOUT_PICTURE_ITEM
    var linkUrl: String? = null
    var abstractName: String? = null
    var nickName: String? = null
    var tagList: String? = null
    var pictureUrl: String? = null
    var publishDate: String? = null
    var readId: Int? = null
    var readNum: Int? = null
    var sortNo: Int? = null

    var titleName: String? = null

    override fun getItemType(): Int {
        return this.layoutType
    }

    companion object {

        /**
         * Keep these values distinct, since each one chooses a separate item layout.
         */
        const val LAYOUT_PICTURE_ITEM = 0
        const val LAYOUT_VIDEO_ITEM = 1
        const val LAYOUT_PICTURE_WITHOUT_DETAILS_ITEM = 2
        const val LAYOUT_VIDEO_WITHOUT_DETAILS_ITEM = 3
    }


}
