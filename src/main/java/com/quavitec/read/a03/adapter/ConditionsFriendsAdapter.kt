/*
 * Lists friend-registration entries, each with a status button whose look and clickability depend
 * on the entry's flag. The list can be replaced or appended, and either change is followed by a
 * full refresh. Clicks on claimable entries go to the registered OnItemClickListener with the row
 * position.
 */
package com.quavitec.read.a03.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.response.ConditionFriendResponse

class ConditionsFriendsAdapter(list: MutableList<ConditionFriendResponse.ConditionFriendInfo>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list itself, so appendConditions also adds to that list, and
     * getConditions returns it.
     */
    private var conditions: MutableList<ConditionFriendResponse.ConditionFriendInfo> = list
    private var listener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ConditionFriendsHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): ConditionFriendsHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_condition_friends, null)
        return ConditionFriendsHolder(view)
    }

    override fun getItemCount(): Int {
        return conditions.size
    }


    fun bindItem(holder: ConditionFriendsHolder, position: Int) {
        val info = conditions[position]
        holder.nameView.text = (info.loginName + " 注册成功")
        holder.dateView.text = (info.createDate).toString()

        //flag -1:已过期 0:未领取 其他:已申请
        when (info.flag) {
            -1 -> {
                holder.statusView.setBackgroundResource(R.color.transparent)
                holder.statusView.setTextColor(holder.itemView.context.resources.getColor(R.color.color_888888))
                holder.statusView.setText("已过期")
                // Clearing the listener matters because a recycled holder may still carry the
                // click listener from an earlier flag-0 row.
                holder.statusView.setOnClickListener(null)
            }
            0 -> {
                holder.statusView.setBackgroundResource(R.drawable.myincome_buttom_frame)
                holder.statusView.setTextColor(holder.itemView.context.resources.getColor(R.color.text_color3))
                holder.statusView.setText("去领奖")
                holder.statusView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // The position is captured at bind time, but the listener field is read at
                        // click time. A listener set later still receives the click, and a null
                        // listener ignores it.
                        listener?.onItemClick(position)
                    }
                })
            }
            else -> {
                holder.statusView.setBackgroundResource(R.color.transparent)
                holder.statusView.setTextColor(holder.itemView.context.resources.getColor(R.color.color_888888))
                holder.statusView.setText("已申请")
                holder.statusView.setOnClickListener(null)
            }
        }
    }

    /**
     * Adds to the current list in place and redraws every row. After replaceConditions, this grows
     * the newer list.
     */
    fun appendConditions(list: List<ConditionFriendResponse.ConditionFriendInfo>) {
        conditions.addAll(list)
        notifyDataSetChanged()
    }

    fun replaceConditions(list: MutableList<ConditionFriendResponse.ConditionFriendInfo>) {
        // Swaps in the given list by reference rather than copying it, then redraws every row.
        this.conditions = list
        notifyDataSetChanged()
    }

    fun getConditions(): List<ConditionFriendResponse.ConditionFriendInfo> {
        return conditions
    }

    class ConditionFriendsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var nameView: TextView = itemView.findViewById<TextView>(R.id.tv_content)
        var dateView: TextView = itemView.findViewById<TextView>(R.id.tv_date)
        var statusView: TextView = itemView.findViewById<TextView>(R.id.tv_status)

    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun getListener(): OnItemClickListener? {
        return listener
    }


    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
