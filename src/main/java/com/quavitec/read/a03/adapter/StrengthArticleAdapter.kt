/*
 * Binds ArticleObj rows of four view types. Types 0 and 2 are picture rows, whose banner Glide
 * loads with rounded corners. Types 1 and 3 are video rows, which set up a ListJzvdVideoPlayer on
 * bannerUrl and pass thumbnail decoding to a FrameLoader on a thread pool. Both paths show the
 * title, reformat publishDate and register the tv_details child click.
 */
package com.quavitec.read.a03.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.ArticleObj
import com.quavitec.read.a03.mediaplayer.ListJzvdVideoPlayer
import com.quavitec.read.a03.util.RoundedCornerTransform
import java.text.SimpleDateFormat
import java.util.concurrent.Executors

/**
 * 实力类型文章 adapter
 */
class StrengthArticleAdapter(data: List<*>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data as List<MultiItemEntity>) {
    /**
     * Takes one FrameLoader task per bound video row; the cached pool reuses idle threads and
     * creates new ones when all are busy.
     */
    private val executor = Executors.newCachedThreadPool()
    /**
     * Both formats are used only by the bind methods below, which are called on the UI thread.
     */
    private val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val dayFormat = SimpleDateFormat("yyyy年MM月dd日")

    init {
        // 0、2 为图片类型，1、3 为视频类型
        addItemType(0, R.layout.layout_strength_article_pic_item)
        // Types 1 and 3 share one layout; type 2 uses a layout without the details part.
        addItemType(1, R.layout.layout_strength_article_video_item)

        addItemType(2, R.layout.layout_strength_article_pic_without_details_item)
        addItemType(3, R.layout.layout_strength_article_video_item)
    }


    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Every item must be an ArticleObj, or this cast throws.
        this.convertItem(helper, item as ArticleObj)
    }

    protected fun convertItem(helper: BaseViewHolder, obj: ArticleObj) {
        when (helper.itemViewType) {
            0 -> bindPicItem(helper, obj)
            1 -> bindVideoItem(helper, obj)
            2 -> bindPicItem(helper, obj)
            3 -> bindVideoItem(helper, obj)
        }
    }

    private fun bindVideoItem(holder: BaseViewHolder, obj: ArticleObj) {
        val player = holder.getView<ListJzvdVideoPlayer>(R.id.video_player)
        if (player != null) {
            player.setUp(obj.bannerUrl, "", 1)
            player.thumbImage.setImageDrawable(null)
            // The old bitmap is cleared and the view is tagged with the URL before the loader
            // starts. This lets FrameLoader drop a result that arrives after this recycled view
            // has been rebound.
            player.thumbImage.tag = obj.bannerUrl
            executor.execute(FrameLoader(player, this, obj))
        }
        holder.setText(R.id.tv_title, obj.titleName)
        holder.addOnClickListener(R.id.tv_details)
        // parse throws if publishDate does not match yyyy-MM-dd HH:mm:ss; the date is then shown
        // as yyyy年MM月dd日.
        val date = dateTimeFormat.parse(obj.publishDate)
        holder.setText(R.id.tv_date, dayFormat.format(date).toString())
    }

    private fun bindPicItem(holder: BaseViewHolder, obj: ArticleObj) {
        val view = holder.getView<ImageView>(R.id.iv_article)
        Glide.with(mContext)
                .load(obj.bannerUrl)
                .placeholder(R.mipmap.icon_banner_default)
                .transform(RoundedCornerTransform(mContext, 4, 0))
                .into(view)

        holder.setText(R.id.tv_title, obj.titleName)
        holder.setText(R.id.tv_abstract_name, obj.abstractName)
        val textView = holder.getView<TextView>(R.id.tv_details)
        // Not every layout bound here has a details view, so the click is registered only when the
        // view exists.
        if (textView != null) {
            holder.addOnClickListener(R.id.tv_details)
        }
        val date = dateTimeFormat.parse(obj.publishDate)
        holder.setText(R.id.tv_date, dayFormat.format(date).toString())
    }
}
