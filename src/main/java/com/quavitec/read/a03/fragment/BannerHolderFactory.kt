package com.quavitec.read.a03.fragment

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.quavitec.read.a03.adapter.BannerViewHolder
import com.quavitec.read.a03.adapter.ArticleBannerViewHolder

/**
 * 轮播图
 */
object BannerHolderFactory : CBViewHolderCreator<Any> {
    /**
     * Returns a new BannerViewHolder on every call.
     */
    override fun createHolder(): Any {
        return BannerViewHolder()
    }

    /**
     * banner holder 工厂 for article banners: every call builds a new ArticleBannerViewHolder.
     */
    val articles = CBViewHolderCreator<Any> { ArticleBannerViewHolder() }
}
