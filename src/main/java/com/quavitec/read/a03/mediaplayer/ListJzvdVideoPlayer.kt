package com.quavitec.read.a03.mediaplayer

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import cn.jzvd.JzvdStd

/**
 * JiaoZi's standard player in a list row: the row's adapter sets it up with the video's URL
 * (screen SCREEN_WINDOW_LIST) and puts a frame of the video into its thumbnail.
 */
class ListJzvdVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JzvdStd(context, attrs) {
    /** The thumbnail ([thumbImageView]) under the name the strength rows use. */
    val thumbImage: ImageView get() = thumbImageView
}
