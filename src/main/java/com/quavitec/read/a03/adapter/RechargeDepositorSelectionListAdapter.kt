/*
 * Shows a list of depositors as selectable rows, each built from item_recharge_fast_selection_view
 * with the depositor's id in a CheckedTextView and the depositor's name in a TextView. getView
 * reuses recycled rows through a MyViewHolder kept in the view's tag. On every bind it clears the
 * checked state and attaches a fresh click listener that passes the row position and its check
 * view to the ClickCallBack set through setClickCallBack. getCount caps the rows at three, while
 * getItem reads the full list by position.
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
import com.quavitec.read.a03.data.response.QueryAmountListResponse

class RechargeDepositorSelectionListAdapter:BaseAdapter{

    private val context: Context
    /**
     * Kept exactly as passed in, so it may hold more entries than getCount reports.
     */
    private val depositors:List<QueryAmountListResponse.Depositor>
    constructor(context: Context,data:List<QueryAmountListResponse.Depositor>):super(){
        this.context=context
        this.depositors=data
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: MyViewHolder
        // A null convertView means there is no recycled row, so one is inflated and its child
        // lookups are cached in a new holder; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = MyViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.item_recharge_fast_selection_view, parent, false)
            holder.checkBox = view.findViewById(R.id.ctv_check)
            holder.nameView = view.findViewById(R.id.tv_name)
            view.setTag(holder);
        } else {
            view = convertView
            // This cast works because every row given back to this adapter came from the inflate
            // branch above, which always sets the tag.
            holder = view.tag as MyViewHolder
        }

        holder.checkBox.setText(depositors.get(position).id)
        holder.nameView.setText(depositors.get(position).depositor)
        holder.nameView.setTextSize(18f)

        // A recycled row may still be checked from an earlier binding, so it is cleared here. Any
        // selection must be reapplied by the callback's receiver on the view it gets.
        holder.checkBox.setChecked(false)
        // The listener is replaced on each bind so that the captured position matches the row's
        // current data.
        holder.checkBox.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(null!=clickCallBack){
                    clickCallBack?.onItemClick(position,holder.checkBox)
                }
            }
        })

        return  view
    }


    override fun getItem(position: Int): Any {
        return depositors.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // At most three depositors are shown
    override fun getCount(): Int {
         // For example, five depositors give three rows (positions 0 to 2), and two depositors
         // give two rows.
         return  if(depositors.size<=3){ depositors.size }else{3}
    }


    class MyViewHolder{
        lateinit var checkBox:CheckedTextView
        lateinit var nameView:TextView
    }


    /**
     * This is null until setClickCallBack is called, and until then clicks do nothing.
     */
    private var clickCallBack:ClickCallBack?=null

    fun setClickCallBack(clickCallBack:ClickCallBack){
        this.clickCallBack=clickCallBack
    }

    interface ClickCallBack{
        fun onItemClick(position: Int,view: CheckedTextView)
    }

}
