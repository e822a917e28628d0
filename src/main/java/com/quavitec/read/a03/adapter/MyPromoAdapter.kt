/*
 * Binds PromoObj items into promo cards: a Glide image, title, abstract and label, a time text
 * chosen by promoFlag, and a click hook on the check button.
 */
package com.quavitec.read.a03.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.PromoObj

class MyPromoAdapter(layoutResId: Int) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, null) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        bindPromoItem(helper, item as PromoObj)
    }

    protected fun bindPromoItem(helper: BaseViewHolder, item: PromoObj) {
        Glide.with(mContext).load(item.imgUrl).into(helper.getView<ImageView>(R.id.item_promo_iv))
        helper.setText(R.id.item_promo_tv_tip1, item.title)//标题
        helper.setText(R.id.item_promo_tv_tip2, item.abstractText)//标题说明
        helper.setText(R.id.item_promo_top_tv_lable, item.imgTip)
        // Flag 1 shows fixed long-term text and flag 2 builds a date range. Any other flag sets no
        // time text, so a recycled row keeps its previous time.
        if (item.promoFlag == "1") {
            helper.setText(R.id.item_promo_tv_time, "长期优惠")
        } else if (item.promoFlag == "2") {

            // Keeps only the part of endDate after its first 年. If endDate has no 年, indexOf gives
            // -1 and the whole endDate is kept.
            val promoTimeStr = item.beginDate + "-" +
                    item.endDate.substring(item.endDate.indexOf("年") + 1, item.endDate.length)

            //promoFlag=2，是限时优惠
            helper.setText(R.id.item_promo_tv_time, promoTimeStr)
        }
        helper.addOnClickListener(R.id.item_promo_btn_check)
    }


}
