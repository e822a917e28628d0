/*
 * Binds GameData items into game cards. Each card gets a title from platform and game name, an
 * optional line count, the favourite check state and a click hook on the favourite icon. The cover
 * is then resized and loaded with Glide. Items arrive as Any and are cast, so every item must be
 * GameData.
 */
package com.quavitec.read.a03.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rea.commonUtils.screen.ScreenUtil
import com.quavitec.read.a03.MyApplication
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.GameData
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.RoundedCornerTransform

class EGameAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, null) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        bindGameItem(helper, item as GameData)
    }

    protected fun bindGameItem(helper: BaseViewHolder, item: GameData) {

        helper.setText(R.id.tv_high_win_game, item.platformName + " " + item.gameName)
        helper.setVisible(R.id.iv_high_win_tag, false)
        // The line-count view is hidden when payLine is 0, but its text is still set; for example,
        // 25 gives 25线.
        helper.setVisible(R.id.tv_line_num, item.payLine != 0)
        helper.setText(R.id.tv_line_num, item.payLine.toString() + "线")
        //收藏
        helper.setChecked(R.id.iv_favorite, item.favorite != null && item.favorite == 1)
        // Registers the favourite view for BaseQuickAdapter's child click callback, so the hosting
        // screen handles toggling.
        helper.addOnClickListener(R.id.iv_favorite)

        //调整容器大小
        val coverImage = helper.getView<ImageView>(R.id.iv_high_win_game)
        coverImage?.let { adjustCoverSize(it) }

        Glide.with(mContext)
                .load(item.gameImage)
                .placeholder(R.mipmap.icon_game_default)//预加载
                .error(R.mipmap.icon_game_default)//加载失败的图片放置
                .transform(CenterCrop(mContext), RoundedCornerTransform(mContext, 4, 547120))
                .into(helper.getView<ImageView>(R.id.iv_high_win_game))
    }


    /**
     * 调整图片大小
     */
    fun adjustCoverSize(coverImage: View) {
        val layoutParams = coverImage.layoutParams
        if (layoutParams != null) {
            // Width is the screen width minus 40dp, halved. On a 1080px screen at density 3, (1080
            // - 120) / 2 = 480px.
            layoutParams.width = (ScreenUtil.getScreenWidth(MyApplication.context()) - DensityUtil.dip2px(coverImage.context, 40f)) / 2
        }

        //165:92 是图片规定的宽高
        if (layoutParams != null) {
            // Height keeps the 165:92 ratio from the width with integer division, so 480px wide
            // gives 480 * 92 / 165 = 267px.
            layoutParams.height = layoutParams.width * 92 / 165
        }
        coverImage.layoutParams = layoutParams
    }

}
