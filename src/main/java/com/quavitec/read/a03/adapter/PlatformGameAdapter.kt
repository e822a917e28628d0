/*
 * Shows platform entries whose selected state lives in each item's isChecked. selectPlatform
 * applies the selection rule to the list without notifying, so the caller must refresh the adapter
 * for bindItem to draw the new state. Clicks only report the bound position to
 * onItemClickListener, leaving the selection decision to the listener. applyMargins spaces the
 * first, middle and last entries differently.
 */
package com.quavitec.read.a03.adapter

import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.GamePlatformObject
import com.quavitec.read.a03.util.DensityUtil

class PlatformGameAdapter(mList :List<GamePlatformObject>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemClickListener{
        fun onItemClick(position: Int)
    }

    var onItemClickListener: ItemClickListener? = null

    var platforms = mList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent,viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as PlatformGameViewHolder, position)
    }


    fun inflateViewHolder(parent :ViewGroup,viewType: Int):PlatformGameViewHolder{
        // With a null parent, the item root's own layout attributes from the XML are not applied;
        // applyMargins works on the inner platformView, whose params come from its parent in the
        // layout.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_game_type,null)
        return PlatformGameViewHolder(view)
    }

    fun bindItem(holder :PlatformGameViewHolder ,position: Int){

        applyMargins(holder.platformView,position )
        val item = platforms[position]
        holder.platformName.text = item.platform
        holder.platformView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {

                // The position is captured when the row is bound, not read when the click happens.
                onItemClickListener?.onItemClick(position)

            }
        })

        if(item.isChecked){
            holder.platformView.setBackgroundResource(R.drawable.bg_button_cyclecorner_e4b265)
            holder.checkIcon.visibility = View.VISIBLE
            holder.platformName.setTextColor(holder.platformName.context.resources.getColor(R.color.color_e4b265))
            holder.platformName.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
        }else{
            holder.platformView.setBackgroundResource(R.drawable.bg_button_cyclecorner_d5d5d5)
            holder.checkIcon.visibility = View.GONE
            holder.platformName.setTextColor(holder.platformName.context.resources.getColor(R.color.color_666666))
            holder.platformName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }





    }

    override fun getItemCount() = platforms.size



    /**
     * Every branch sets both the margin and the parent's padding because holders are recycled
     * across positions. Example: three items give left margins of 15, 10 and 10 dp, with 15 dp
     * right padding only around the last. In a one-item list, position 0 is also the last, and the
     * first branch wins, so no right padding is added.
     */
    fun applyMargins(currentView :View, position: Int){
        // The cast throws ClassCastException unless platformView sits directly inside a
        // ConstraintLayout.
        val params = currentView.layoutParams as ConstraintLayout.LayoutParams
        val parent = currentView.parent as View
        if (position == 0) {
            params.leftMargin = DensityUtil.dpToPx(currentView.context, 15f)
            parent.setPadding(0,0,0,0)

        } else if (position == (platforms.size - 1)) {
            params.leftMargin = DensityUtil.dpToPx(currentView.context, 10f)
            parent.setPadding(0,0, DensityUtil.dpToPx(currentView.context, 15f),0)

        } else {
            params.leftMargin = DensityUtil.dpToPx(currentView.context, 10f)
            parent.setPadding(0,0,0,0)
        }

        currentView.layoutParams = params
    }



    /**
     * Index 0 is exclusive. Example with [A checked, B, C]: selecting 2 unchecks A and checks C;
     * selecting 2 again unchecks C, leaving nothing checked; selecting 0 checks only A.
     */
    fun selectPlatform(position: Int){
       for((index,item) in platforms.withIndex()){
            if(position == 0){
                item.isChecked = (index==0)
            }else{

                if(index == 0){
                    item.isChecked = false
                }else{
                  if(index == position){
                      item.isChecked = !item.isChecked
                  }

                }

            }

        }

    }


    inner class  PlatformGameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val platformName = itemView.findViewById<TextView>(R.id.tv_game_platform)
        val platformView = itemView.findViewById<ConstraintLayout>(R.id.cl_platform_view)
        private val rootView = itemView.findViewById<ConstraintLayout>(R.id.cl_root_view)
        val checkIcon  = itemView.findViewById<ImageView>(R.id.iv_check)


    }


}
