/*
 * Lists registered friends. Each row shows the login name with a fixed suffix, the creation date
 * and a status label. A row whose warnFlag is exactly 0 gets a styled, clickable label that
 * reports its position to the listener. Any other value, null included, gets a plain grey label
 * with no click handler. setFriends replaces the list and addFriends appends to it, and both
 * redraw every row.
 */
package com.quavitec.read.a03.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.response.RegisterFriendResponse

class RegisteredFriendsAdapter(friends: MutableList<RegisterFriendResponse.RegisterFriendInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var friends: MutableList<RegisterFriendResponse.RegisterFriendInfo> = friends
    private var listener: FriendClickListener? = null

    /**
     * Keeps the caller's list object itself, so a later addFriends adds its entries to that same
     * list.
     */
    fun setFriends(list: MutableList<RegisterFriendResponse.RegisterFriendInfo>) {
        friends = list;
        notifyDataSetChanged();
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindFriend(holder as RegisteredFriendsAdapter.RegisteredFriendsHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun getFriends(): MutableList<RegisterFriendResponse.RegisterFriendInfo> {
        return friends
    }

    fun getOnItemClickListener(): FriendClickListener? {
        return listener
    }

    fun setOnItemClickListener(clickListener: FriendClickListener?) {
        listener = clickListener
    }

    fun createHolder(parent: ViewGroup, viewType: Int): RegisteredFriendsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_registered_friends, null)
        return RegisteredFriendsHolder(view)
    }

    override fun getItemCount(): Int {
        return friends.size
    }

    fun bindFriend(holder: RegisteredFriendsAdapter.RegisteredFriendsHolder, position: Int) {
        val friend = friends[position]
        holder.getNameText().text = friend.loginName + " 注册成功"
        holder.getDateText().text = friend.createDate + ""
        // Null and every non-zero value take this branch. For example, warnFlag 1 or null gives
        // the grey label, and only warnFlag 0 reaches the else branch.
        if (friend.warnFlag == null || friend.warnFlag != 0) {
            holder.getStatusText().text = "已叮嘱"
            // Resets the background, because a recycled holder may still have the button frame
            // from a row whose flag was 0.
            holder.getStatusText().setBackgroundResource(R.color.transparent)
            holder.getStatusText().setTextColor(holder.itemView.context.resources.getColor(R.color.color_888888))
            // Removes any click handler left from a previous binding of this recycled holder, so
            // this label does not respond to taps.
            holder.getStatusText().setOnClickListener(null)
        } else {
            holder.getStatusText().text = "叮嘱Ta"
            holder.getStatusText().setBackgroundResource(R.drawable.myincome_buttom_frame)
            holder.getStatusText().setTextColor(holder.itemView.context.resources.getColor(R.color.text_color3))
            // The position is captured when the row is bound and is the value passed to
            // onFriendClick.
            holder.getStatusText().setOnClickListener {
                if (listener != null) {
                    listener!!.onFriendClick(position)
                }
            }
        }
    }

    /**
     * Calls addAll on the list currently held, which changes the list object passed in earlier
     * through the constructor or setFriends.
     */
    fun addFriends(list: MutableList<RegisterFriendResponse.RegisterFriendInfo>) {
        friends.addAll(list)
        notifyDataSetChanged();
    }

    /**
     * Looks up the name, date and status views once for each inflated row.
     */
    class RegisteredFriendsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val nameText: TextView
        private val dateText: TextView
        private val statusText: TextView


        init {
            nameText = itemView.findViewById(R.id.tv_content)
            dateText = itemView.findViewById(R.id.tv_date)
            statusText = itemView.findViewById(R.id.tv_status)

        }

        fun getNameText(): TextView {
            return nameText
        }

        fun getDateText(): TextView {
            return dateText
        }

        fun getStatusText(): TextView {
            return statusText
        }

    }

    /**
     * Receives the adapter position of the row that was tapped.
     */
    interface FriendClickListener {
        fun onFriendClick(position: Int)
    }
}
