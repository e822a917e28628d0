/*
 * Binds the full ranking list of TopPlayerObj entries and styles each row by its layout position.
 * Positions 0, 1 and 2 each get their own badge, row background and platform background, with
 * white text and the second try block. Every later row shares a plain style with themed text
 * colours, and it prints its rank as position + 1. All branches fill the same text fields and
 * register the same click, so only the styling depends on where the row sits.
 */
package com.quavitec.read.a03.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.response.HomeBestResponse
import com.quavitec.read.a03.util.AmountFormatter

/**
 * 大神排行榜 adapter
 */
class TopPlayerAllAdapter(layoutResId: Int, private val context: Context) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, null) {


    override fun convert(helper: BaseViewHolder?, item: Any?) {
        this.convertItem(helper, item as HomeBestResponse.TopPlayerObj?)
    }

    protected fun convertItem(helper: BaseViewHolder?, obj: HomeBestResponse.TopPlayerObj?) {


        // This is the RecyclerView layout position, not an index read from the item, so the rank
        // styling follows where the row is drawn.
        val layoutPosition = helper!!.layoutPosition

        //头三个排名做特殊显示处理
        if (0 == layoutPosition) {
            // The first row shows the first-place badge image in the number view instead of a
            // digit.
            helper.setBackgroundRes(R.id.item_player_all_tv_number, R.mipmap.rank_frist)
            helper.setBackgroundRes(R.id.item_player_all_cl_bg, R.drawable.bg_player_all_1)
            helper.setBackgroundRes(R.id.item_player_all_profit_platform, R.drawable.bg_player_platform1)

            // Every branch sets all four text colours and both try-block flags because row views
            // are recycled. A view first bound at position 0 and reused at position 5 would
            // otherwise keep white text and the wrong try block.
            helper.setTextColor(R.id.item_player_all_name, context.resources.getColor(R.color.white))
            helper.setTextColor(R.id.item_player_all_game_type, context.resources.getColor(R.color.white))
            helper.setTextColor(R.id.item_player_all_profit_amount, context.resources.getColor(R.color.white))
            helper.setTextColor(R.id.item_player_all_profit_platform, context.resources.getColor(R.color.white))
            // Top rows hide try1 and show try2; the last branch does the reverse.
            helper.setVisible(R.id.item_player_all_ll_try1, false)
            helper.setVisible(R.id.item_player_all_ll_try2, true)
            // The number text is cleared so that a view recycled from a later row does not print
            // its old rank over the badge.
            helper.setText(R.id.item_player_all_tv_number, "")
            // obj is forced non-null; a null entry throws here, in every branch.
            helper.setText(R.id.item_player_all_name, "会员 " + obj!!.loginName)
            helper.setText(R.id.item_player_all_time, obj.billTime)
            helper.setText(R.id.item_player_all_game_type, "在 " + obj.gameType + " 盈利")
            helper.setText(R.id.item_player_all_profit_amount, "¥" + AmountFormatter.format(obj.profitAmount))
            helper.setText(R.id.item_player_all_profit_platform, obj.platform)
            helper.setVisible(R.id.item_player_all_iv_me, obj.me)

            // Only this container gets the child click; try1 and try2 are just shown or hidden.
            helper.addOnClickListener(R.id.item_player_all_ll_try)
        } else if (1 == layoutPosition) {

            // The second row uses the second-place badge, background and platform drawable, with
            // the same white text.
            helper.setBackgroundRes(R.id.item_player_all_tv_number, R.mipmap.rank_second)
            helper.setBackgroundRes(R.id.item_player_all_cl_bg, R.drawable.bg_player_all_2)
            helper.setBackgroundRes(R.id.item_player_all_profit_platform, R.drawable.bg_player_platform2)
            helper.setTextColor(R.id.item_player_all_name, context.resources.getColor(R.color.white))
            helper.setTextColor(R.id.item_player_all_game_type, context.resources.getColor(R.color.white))
            helper.setTextColor(R.id.item_player_all_profit_amount, context.resources.getColor(R.color.white))
            helper.setTextColor(R.id.item_player_all_profit_platform, context.resources.getColor(R.color.white))

            helper.setVisible(R.id.item_player_all_ll_try1, false)
            helper.setVisible(R.id.item_player_all_ll_try2, true)
            helper.setText(R.id.item_player_all_tv_number, "")
            helper.setText(R.id.item_player_all_name, "会员 " + obj!!.loginName)
            helper.setText(R.id.item_player_all_time, obj.billTime)
            helper.setText(R.id.item_player_all_game_type, "在 " + obj.gameType + " 盈利")
            helper.setText(R.id.item_player_all_profit_amount, "¥" + AmountFormatter.format(obj.profitAmount))
            helper.setText(R.id.item_player_all_profit_platform, obj.platform)
            helper.setVisible(R.id.item_player_all_iv_me, obj.me)

            helper.addOnClickListener(R.id.item_player_all_ll_try)

        } else if (2 == layoutPosition) {

            // The third row uses the third-place set, with the same white text.
            helper.setBackgroundRes(R.id.item_player_all_tv_number, R.mipmap.rank_third)
            helper.setBackgroundRes(R.id.item_player_all_cl_bg, R.drawable.bg_player_all_3)
            helper.setBackgroundRes(R.id.item_player_all_profit_platform, R.drawable.bg_player_platform3)
            helper.setTextColor(R.id.item_player_all_name, context.resources.getColor(R.color.white))
            helper.setTextColor(R.id.item_player_all_game_type, context.resources.getColor(R.color.white))
            helper.setTextColor(R.id.item_player_all_profit_amount, context.resources.getColor(R.color.white))
            helper.setTextColor(R.id.item_player_all_profit_platform, context.resources.getColor(R.color.white))
            helper.setVisible(R.id.item_player_all_ll_try1, false)
            helper.setVisible(R.id.item_player_all_ll_try2, true)
            helper.setText(R.id.item_player_all_tv_number, "")
            helper.setText(R.id.item_player_all_name, "会员 " + obj!!.loginName)
            helper.setText(R.id.item_player_all_time, obj.billTime)
            helper.setText(R.id.item_player_all_game_type, "在 " + obj.gameType + " 盈利")
            helper.setText(R.id.item_player_all_profit_amount, "¥" + AmountFormatter.format(obj.profitAmount))
            helper.setText(R.id.item_player_all_profit_platform, obj.platform)
            helper.setVisible(R.id.item_player_all_iv_me, obj.me)

            helper.addOnClickListener(R.id.item_player_all_ll_try)
        } else {
            // Every row from position 3 onward shares the rank_four badge and the plain
            // backgrounds.
            helper.setBackgroundRes(R.id.item_player_all_tv_number, R.mipmap.rank_four)
            helper.setBackgroundRes(R.id.item_player_all_cl_bg, R.drawable.bg_player_all)
            helper.setBackgroundRes(R.id.item_player_all_profit_platform, R.drawable.bg_player_platform)
            // These themed colours undo the white text that a top-three binding may have left on
            // this recycled view.
            helper.setTextColor(R.id.item_player_all_name, context.resources.getColor(R.color.text_color_tabs))
            helper.setTextColor(R.id.item_player_all_game_type, context.resources.getColor(R.color.color_666666))
            helper.setTextColor(R.id.item_player_all_profit_amount, context.resources.getColor(R.color.text_color3))
            helper.setTextColor(R.id.item_player_all_profit_platform, context.resources.getColor(R.color.color_3f3f3f))
            helper.setVisible(R.id.item_player_all_ll_try1, true)
            helper.setVisible(R.id.item_player_all_ll_try2, false)
            // The rank is one-based: layoutPosition 3 shows "4", and 9 shows "10".
            helper.setText(R.id.item_player_all_tv_number, (layoutPosition + 1).toString())
            helper.setText(R.id.item_player_all_name, "会员 " + obj!!.loginName)
            helper.setText(R.id.item_player_all_time, obj.billTime)
            helper.setText(R.id.item_player_all_game_type, "在 " + obj.gameType + " 盈利")
            helper.setText(R.id.item_player_all_profit_amount, "¥" + AmountFormatter.format(obj.profitAmount))
            helper.setText(R.id.item_player_all_profit_platform, obj.platform)
            helper.setVisible(R.id.item_player_all_iv_me, obj.me)

            helper.addOnClickListener(R.id.item_player_all_ll_try)
        }
    }
}
