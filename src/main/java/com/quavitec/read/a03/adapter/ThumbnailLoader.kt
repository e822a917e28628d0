/*
 * When run, puts a video's first frame on a list player's thumbnail view. It reads BitmapCache by
 * bannerUrl first. On a miss it grabs the frame at time 0 with MediaMetadataRetriever and caches
 * it before showing it. Either way, the bitmap is posted to the view's UI thread only while the
 * view's tag still equals bannerUrl, because the adapter retags recycled players with the URL of
 * the item they now show.
 */
package com.quavitec.read.a03.adapter

import android.media.MediaMetadataRetriever
import com.quavitec.read.a03.cache.BitmapCache
import com.quavitec.read.a03.data.ArticleObj
import com.quavitec.read.a03.mediaplayer.ListJzvdVideoPlayer
import java.util.Hashtable

internal class ThumbnailLoader(private val player: ListJzvdVideoPlayer, private val obj: ArticleObj) : Runnable {

    override fun run() {
        val bitmap = BitmapCache.getInstance().getBitmap(obj.bannerUrl)
        if (bitmap == null) {
            try {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(obj.bannerUrl, Hashtable())
                val frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST)
                BitmapCache.getInstance().putBitmap(obj.bannerUrl, frame)
                // Only apply the frame if the view still shows this item
                if (player.thumbImageView.tag == obj.bannerUrl) {
                    player.thumbImageView.post(Runnable { player.thumbImageView.setImageBitmap(frame) })
                }
                retriever.release()
            } catch (e: Exception) {
            }
        } else {
            if (player.thumbImageView.tag == obj.bannerUrl) {
                player.thumbImageView.post(Runnable { player.thumbImageView.setImageBitmap(bitmap) })
            }
        }
    }
}
