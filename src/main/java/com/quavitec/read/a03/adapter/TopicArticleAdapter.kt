/*
 * Binds articles into two row layouts: types 0 and 2 use the picture layout and types 1 and 3 the
 * video layout, each pair sharing one bind method. Picture rows load a rounded banner image, while
 * video rows set up the list player with bannerUrl and hand a ThumbnailLoader to executor. Both
 * kinds fill title, abstract, read count, author name and avatar. Both also turn publishDate from
 * the "yyyy-MM-dd HH:mm:ss" form into a year-month-day form with Chinese unit characters.
 */
package com.quavitec.read.a03.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.ArticleObj
import com.quavitec.read.a03.mediaplayer.ListJzvdVideoPlayer
import com.quavitec.read.a03.util.RoundedCornerTransform
import java.text.SimpleDateFormat

class TopicArticleAdapter(data: List<ArticleObj>) : BaseMultiItemQuickAdapter<ArticleObj, BaseViewHolder>(data) {

    /**
     * Shared by every bind; a publishDate that does not match this pattern makes parse throw a
     * ParseException.
     */
    private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val chineseDateFormat = SimpleDateFormat("yyyy年MM月dd日")

    init {
        addItemType(0, R.layout.layout_topic_article_pic_item)
        addItemType(1, R.layout.layout_topic_article_video_item)
        addItemType(2, R.layout.layout_topic_article_pic_item)
        addItemType(3, R.layout.layout_topic_article_video_item)
    }

    override fun convert(helper: BaseViewHolder, item: ArticleObj) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: ArticleObj) {
        // Any item type other than 0 to 3 matches no branch and leaves the row unbound.
        when (helper.itemViewType) {
            0 -> bindPicItem(helper, item)
            1 -> bindVideoItem(helper, item)
            2 -> bindPicItem(helper, item)
            3 -> bindVideoItem(helper, item)
        }
    }

    private fun bindVideoItem(helper: BaseViewHolder, item: ArticleObj) {
        (helper.getView<ListJzvdVideoPlayer>(R.id.player))?.let {
            it.setUp(item.bannerUrl, "", 1)
            // Clears the old thumbnail and tags the view with this item's URL before the
            // background load, so a late frame for a previous item is dropped.
            it.thumbImageView.setImageDrawable(null)
            it.thumbImageView.tag = item.bannerUrl
            // Load the video thumbnail off the main thread
            executor.execute(ThumbnailLoader(it, item))
        }
        Glide.with(mContext).load(item.pictureUrl).into(helper.getView<ImageView>(R.id.iv_avator))
        helper.setText(R.id.tv_title, item.titleName)
        helper.setText(R.id.tv_abstract_name, item.abstractName)
        helper.setText(R.id.tv_read_num, "${item.readNum} 阅读")
        // Replaced a few lines below by the reformatted date.
        helper.setText(R.id.tv_date, "${item.publishDate}")
        helper.setText(R.id.tv_nick_name, item.nickName)

        val publishDate = isoDateFormat.parse(item.publishDate)
        helper.setText(R.id.tv_date, chineseDateFormat.format(publishDate))
    }

    private fun bindPicItem(helper: BaseViewHolder, item: ArticleObj) {
        Glide.with(mContext).load(item.bannerUrl).transform(RoundedCornerTransform(mContext, 4, 0)).into(helper.getView<ImageView>(R.id.iv_article))
        Glide.with(mContext).load(item.pictureUrl).into(helper.getView<ImageView>(R.id.iv_avator))
        helper.setText(R.id.tv_title, item.titleName)
        helper.setText(R.id.tv_abstract_name, item.abstractName)
        helper.setText(R.id.tv_read_num, "${item.readNum} 阅读")
        helper.setText(R.id.tv_nick_name, item.nickName)

        val publishDate = isoDateFormat.parse(item.publishDate)
        helper.setText(R.id.tv_date, chineseDateFormat.format(publishDate))
    }

}
