/*
 * Shows a list of amount strings as selectable rows using the same row layout and holder pattern
 * as the depositor adapter. getView inflates a row only when none is recycled, caches its
 * CheckedTextView and TextView in a MyViewHolder tag, and then writes the formatted amount into
 * both views. On each bind it clears the checked state and replaces the click listener, which
 * forwards the position and the check view to the registered ClickCallBack. formatCount rewrites
 * amounts that end in four zeros into units of 万 before they are shown, while getItem still
 * returns the raw string. Unlike the depositor adapter, every item is shown.
 */
package com.quavitec.read.a03.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import android.widget.TextView

import com.quavitec.read.a03.R

class RechargeFastSelectionListAdapter:BaseAdapter{

    private val context: Context
    private val items:List<String>
    constructor(context: Context,data:List<String>):super(){
        this.context=context
        this.items=data
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: MyViewHolder
        if (convertView == null) {
            holder = MyViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.item_recharge_fast_selection_view, parent, false)
            holder.checkBox = view.findViewById(R.id.ctv_check)
            holder.nameView = view.findViewById(R.id.tv_name)
            view.setTag(holder);
        } else {
            view = convertView
            holder = view.tag as MyViewHolder
        }

        // Both views receive the same formatted text for the row.
        holder.checkBox.setText(formatCount(items.get(position)))
        holder.nameView.setText(formatCount(items.get(position)))
        holder.nameView.setTextSize(18f)

        // Recycled rows may arrive checked, so the state is reset, and any selection must be
        // reapplied by the callback's receiver.
        holder.checkBox.setChecked(false)
        holder.checkBox.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(null!=clickCallBack){
                    clickCallBack?.onItemClick(position,holder.checkBox)
                }
            }
        })

        return  view
    }


    /**
     * Returns the unformatted string, for example "50000" rather than "5万".
     */
    override fun getItem(position: Int): Any {
        return items.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
         return  items.size
    }

    // Shows amounts ending in "0000" in units of 万
    private fun formatCount(text:String):String{

        var builder=StringBuilder()
        // For example, "50000" becomes "5万" and "100000" becomes "10万", while "5000" is left
        // unchanged. A bare "0000" becomes "万" because removing the suffix leaves nothing.
        if(text.endsWith("0000")){
            builder.append(text.removeSuffix("0000"))
            builder.append("万")
        }else{
            builder.append(text)
        }
        return builder.toString()
    }


    class MyViewHolder{
        lateinit var checkBox:CheckedTextView
        lateinit var nameView:TextView
    }


    /**
     * Stays null until setClickCallBack is called, so earlier clicks are ignored.
     */
    private var clickCallBack:ClickCallBack?=null

    fun setClickCallBack(clickCallBack:ClickCallBack){
        this.clickCallBack=clickCallBack
    }

    interface ClickCallBack{
        fun onItemClick(position: Int,view: CheckedTextView)
    }

}
