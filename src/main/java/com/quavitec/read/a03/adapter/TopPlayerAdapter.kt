/*
 * Fills a single-layout list of TopPlayerObj entries: member name, game type, profit with a ¥
 * prefix, platform, and a marker shown only when obj.me is true. Taps on item_player_tv_try reach
 * the adapter's child-click listener.
 */
package com.quavitec.read.a03.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.response.HomeBestResponse
import com.quavitec.read.a03.util.AmountFormatter

/**
 * 大神排行榜 adapter
 */
class TopPlayerAdapter( layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, null) {


    override fun convert(helper: BaseViewHolder?, item: Any?) {
        this.convertItem(helper, item as HomeBestResponse.TopPlayerObj?)
    }

    protected fun convertItem(helper: BaseViewHolder?, obj: HomeBestResponse.TopPlayerObj?) {
        // Both helper and item are forced non-null, so a null entry throws here.
        helper!!.setText(R.id.item_player_name, "会员 " + obj!!.loginName)
        helper.setText(R.id.item_player_game_type, "在 " + obj.gameType + " 盈利")
        helper.setText(R.id.item_player_profit_amount, "¥" + AmountFormatter.format(obj.profitAmount))
        helper.setText(R.id.item_player_profit_platform, obj.platform)
        helper.setVisible(R.id.item_player_iv_me, obj.me)

        helper.addOnClickListener(R.id.item_player_tv_try)
    }
}
