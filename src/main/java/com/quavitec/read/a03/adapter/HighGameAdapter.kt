/*
 * Binds GameData items into high-win game cards. Title, favourite and Glide cover binding match
 * EGameAdapter, except that the high-win tag is always shown, the line count is always hidden and
 * the cover is not resized.
 */
package com.quavitec.read.a03.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.GameData
import com.quavitec.read.a03.util.RoundedCornerTransform

class HighGameAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, null) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        bindGameItem(helper, item as GameData)
    }

    protected fun bindGameItem(helper: BaseViewHolder, item: GameData) {
        helper.setText(R.id.tv_high_win_game, item.platformName + " " + item.gameName)
        helper.setVisible(R.id.iv_high_win_tag, true)
        helper.setVisible(R.id.tv_line_num, false)
        //收藏
        helper.setChecked(R.id.iv_favorite, item.favorite != null && item.favorite == 1)
        helper.addOnClickListener(R.id.iv_favorite)

        Glide.with(mContext)
                .load(item.gameImage)
                .placeholder(R.mipmap.icon_game_default)//预加载
                .error(R.mipmap.icon_game_default)//加载失败的图片放置
                .transform(CenterCrop(mContext), RoundedCornerTransform(mContext, 4, 547120))
                .into(helper.getView<ImageView>(R.id.iv_high_win_game))
    }

}
