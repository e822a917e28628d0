/*
 * Supplies the thumbnail for one video row off the main thread. It reuses a cached bitmap for
 * bannerUrl, or else decodes a frame from that URL and caches it, and it shows the image only if
 * the view's tag still equals the URL.
 */
package com.quavitec.read.a03.adapter

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.quavitec.read.stack.AppInitializer
import com.quavitec.read.a03.data.ArticleObj
import com.quavitec.read.a03.mediaplayer.ListJzvdVideoPlayer
import java.util.Hashtable

internal
/**
 * 加载视频第 20 秒的画面作为缩略图，优先取缓存
 */
class FrameLoader(private val player: ListJzvdVideoPlayer, private val adapter: StrengthArticleAdapter?, private val obj: ArticleObj) : Runnable {

    override fun run() {
        var frame: Bitmap? = AppInitializer.getCache().get(obj.bannerUrl)
        if (frame == null) {
            try {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(obj.bannerUrl, Hashtable())

                // The time is in microseconds: 2 * 1000 * 10000 = 20,000,000 µs, which is the
                // 20-second mark. OPTION_CLOSEST picks the frame nearest to it.
                frame = retriever.getFrameAtTime((2 * 1000 * 10000).toLong(), MediaMetadataRetriever.OPTION_CLOSEST) //取第 20 秒
                AppInitializer.getCache().put(obj.bannerUrl, frame)
                // The row may have been rebound to another item while decoding ran. post moves the
                // update onto the UI thread.
                if (player.thumbImage.tag.equals(obj.bannerUrl)) {
                    player.thumbImage.post { player.thumbImage.setImageBitmap(frame) }
                }
                retriever.release()
            } catch (e: Exception) {

            }

        } else {
            if (player.thumbImage.tag.equals(obj.bannerUrl)) {
                player.thumbImage.post { player.thumbImage.setImageBitmap(frame) }
            }
        }

    }
}
