/*
 * Binds game rows in a BaseQuickAdapter: name and description text, an icon that Glide loads from
 * appImage, and the download and share buttons as child click targets.
 */
package com.quavitec.read.a03.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.response.OtherGameResponseObject

class OtherGameAdapter (layoutResId :Int,  list:List<OtherGameResponseObject.Game>) :BaseQuickAdapter<OtherGameResponseObject.Game ,BaseViewHolder>(layoutResId,list){


    override fun convert(helper: BaseViewHolder, item: OtherGameResponseObject.Game) {
        convertGame(helper, item)
    }

    protected fun convertGame(helper: BaseViewHolder, item: OtherGameResponseObject.Game) {

        helper.setText(R.id.game_title,item.appName)
        helper.setText(R.id.game_des,item.appDesc)

        // Registered ids make clicks on these buttons go to the adapter's child-click listener
        // rather than the row click.
        helper.addOnClickListener(R.id.bt_download)
        helper.addOnClickListener(R.id.bt_share)

        val icon = Glide.with(mContext).load(item.appImage)
        icon.into(helper.getView<ImageView>(R.id.game_icon))


    }

}
