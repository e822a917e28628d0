package com.quavitec.read.a03.fragment

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.quavitec.read.a03.adapter.BannerViewHolder2

/**
 * banner holder 工厂
 */
object BannerHolderFactory : CBViewHolderCreator<Any> {
    /**
     * Stateless singleton; every call builds a new BannerViewHolder2.
     */
    override fun createHolder(): Any {
        return BannerViewHolder2()
    }
}
