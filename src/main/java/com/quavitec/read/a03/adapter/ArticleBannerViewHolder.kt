/*
 * Supplies pages for a ConvenientBanner of articles: createView inflates one page and keeps its
 * ImageView, and UpdateUI loads the article's bannerTopUrl into it with Glide.
 */
package com.quavitec.read.a03.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.Glide
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.ArticleObj

class ArticleBannerViewHolder : Holder<ArticleObj> {

    private var bannerImage: ImageView? = null

    override fun createView(context: Context): View {
        // The view is inflated with no parent, so the root's layout_ attributes are not resolved
        // against the banner container.
        val widget = LayoutInflater.from(context).inflate(R.layout.banner_article_layout_view, null)
        // The layout must contain a view with id img; without it this stays null, and the !! in
        // UpdateUI throws.
        bannerImage = widget.findViewById(R.id.img)

        return widget
    }

    /**
     * bannerImage is set only in createView, which must run first. The default banner shows while
     * loading and when loading fails.
     */
    override fun UpdateUI(context: Context, position: Int, data: ArticleObj) {
        // into() clears any earlier load on the same ImageView, so a reused page shows only the
        // latest article's image.
        Glide.with(context)
                .load(data.bannerTopUrl)
                .placeholder(R.mipmap.icon_banner_default)
                .error(R.mipmap.icon_banner_default)
                .into(bannerImage!!)
    }
}
