/*
 * Shows a list of share targets. Each row shows the item's imgCode as text and loads its imgUrl
 * into an image with Glide. A tap anywhere on a row passes its position to a FriendClickListener
 * reused from RegisteredFriendsAdapter. The list is set once in the constructor, and no method
 * here replaces or changes it.
 */
package com.quavitec.read.a03.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.response.ShareResponse

class ShareToFriendsAdapter(shares: List<ShareResponse.Share>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var shares: List<ShareResponse.Share> = shares
    /**
     * Uses the interface from the friends adapter. Here onFriendClick receives the index of the
     * tapped share.
     */
    private var itemClickListener: RegisteredFriendsAdapter.FriendClickListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindShare(holder as ShareToFriendsAdapter.ShareToFriendsHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun getShares(): List<ShareResponse.Share> {
        return shares
    }

    fun getItemClickListener(): RegisteredFriendsAdapter.FriendClickListener? {
        return itemClickListener
    }

    fun setOnItemClickListener(listener: RegisteredFriendsAdapter.FriendClickListener?) {
        this.itemClickListener = listener
    }

    fun createHolder(parent: ViewGroup, viewType: Int): ShareToFriendsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_share2friends, null)
        return ShareToFriendsHolder(view)
    }

    override fun getItemCount(): Int {
        return shares.size
    }

    fun bindShare(holder: ShareToFriendsAdapter.ShareToFriendsHolder, position: Int) {
        val share = shares[position]
        holder.getNameText().text = share.imgCode
        // Glide ties the request to this ImageView, so loading into a recycled holder replaces the
        // request made for the row it showed before.
        Glide.with(holder.itemView.context).load(share.imgUrl).into(holder.getLogoImage())
        // The listener is set on the whole item view, so a tap on either the logo or the name
        // reports the same position.
        holder.itemView.setOnClickListener {
            if (getItemClickListener() != null) {
                getItemClickListener()!!.onFriendClick(position)
            }
        }
    }

    /**
     * Finds the logo and name views once for each inflated row.
     */
    class ShareToFriendsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val logoImage: ImageView
        private val nameText: TextView

        init {
            logoImage = itemView.findViewById(R.id.iv_logo)
            nameText = itemView.findViewById(R.id.tv_name)
        }

        fun getLogoImage(): ImageView {
            return logoImage;
        }

        fun getNameText(): TextView {
            return nameText;
        }
    }
}
