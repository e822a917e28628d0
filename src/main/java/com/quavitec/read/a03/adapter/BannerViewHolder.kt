/*
 * Builds one page of a banner carousel: createView inflates the page and keeps its image view,
 * then UpdateUI loads each item's image into that view with Glide, using the default banner icon
 * as placeholder and error image.
 */
package com.quavitec.read.a03.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.bigkoo.convenientbanner.holder.Holder
import com.bumptech.glide.Glide
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.BannerImageObj
import com.quavitec.read.a03.view.NiceImageView

class BannerViewHolder : Holder<BannerImageObj> {

    /**
     * Null until createView runs; UpdateUI dereferences it with !!, so calling UpdateUI first
     * throws.
     */
    private var imageView: NiceImageView? = null

    override fun createView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.banner_layout_view, null)//填充布局
        imageView = view.findViewById<NiceImageView>(R.id.iv_image)//获取控件
        return view//返回
    }

    override fun UpdateUI(context: Context, position: Int, data: BannerImageObj) {//填充数据
        Glide.with(context).load(data?.image).placeholder(R.mipmap.icon_banner_default).error(R.mipmap.icon_banner_default).into(imageView!!)
    }
}
