/*
 * Binds promotion rows with an image, title, abstract, label and a time line chosen by promoFlag.
 * context and promos are lateinit, so both must be assigned before the RecyclerView asks for the
 * item count or binds; otherwise UninitializedPropertyAccessException is thrown. The check button
 * opens BrowserActivity through the hosting MyPromoActivity.
 */
package com.quavitec.read.a03.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.MyPromoActivity
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.data.PromoObj
import com.quavitec.read.a03.hybride.BrowserActivity

class PromoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ViewHolder, position)
    }


    lateinit var context: Context
    lateinit var promos: List<PromoObj>
    fun inflateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_promo, parent, false)
        return ViewHolder(view)
    }

    fun bindItem(holder: ViewHolder, position: Int) {

        Glide.with(context).load(promos[position].imgUrl).into(holder.promoImage)
        holder.tip1Text.text = promos[position].title
        holder.tip2Text.text = promos[position].abstractText
        holder.labelText.text = promos[position].imgTip
        // Flags other than "1" and "2" leave timeText with whatever a recycled row last showed.
        if (promos[position].promoFlag == "1") {
            holder.timeText.text = context.getString(R.string.item_promo_tv_tip1)
        } else if (promos[position].promoFlag == "2") {
            // The end date keeps only what follows the first occurrence of the marker character.
            // If the marker is absent, indexOf gives -1, the start becomes 0, and the whole end
            // date is kept.
            holder.timeText.text = promos[position].beginDate + "-" + (promos[position].endDate.substring(promos[position].endDate.indexOf("\u5e74") + 1, promos[position].endDate.length))
        }

        holder.checkButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The launch below casts context to MyPromoActivity, so any other context throws
                // ClassCastException on click.
                val intent = Intent()
                // The link is appended to AppConfig.indexUrl as plain string concatenation, with
                // no separator added.
                intent.putExtra("param_url", AppConfig.indexUrl + promos[position].linkUrl)
                intent.putExtra("show_action_bar", true)
                intent.setClass(context, BrowserActivity::class.java)
                (context as MyPromoActivity).launchIntent(intent)
            }
        })
    }

    override fun getItemCount(): Int {

        return promos.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val promoImage = view.findViewById<ImageView>(R.id.item_promo_iv)
        val tip1Text = view.findViewById<TextView>(R.id.item_promo_tv_tip1)
        val tip2Text = view.findViewById<TextView>(R.id.item_promo_tv_tip2)
        val timeText = view.findViewById<TextView>(R.id.item_promo_tv_time)
        val checkButton = view.findViewById<TextView>(R.id.item_promo_btn_check)
        val labelText = view.findViewById<TextView>(R.id.item_promo_top_tv_lable)
    }
}
