/*
 * Shows a list of images two per row. getItemCount is half the list rounded up, and row n binds
 * image 2n on the left and image 2n+1 on the right. When the list has an odd length, the right
 * slot of the last row is hidden. Click callbacks pass the index into the image list, not the row
 * index. applyMargins gives the first and last rows wider outer margins than the rows between
 * them.
 */
package com.quavitec.read.a03.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.response.ImageListResponse
import com.quavitec.read.a03.util.DensityUtil

class SportsGameAdapter(mList: MutableList<ImageListResponse.Image>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned in init from the constructor argument and never replaced, so getItemCount and
     * bindRow always read the same list.
     */
    private var images: List<ImageListResponse.Image>
    private var listener: GameClickListener? = null


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        bindRow(holder as SportsGameViewHolder, position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    fun getOnItemClickListener(): GameClickListener? {
        return listener
    }

    fun setOnItemClickListener(clickListener: GameClickListener?) {
        listener = clickListener
    }

    init {
        images = mList
    }

    /**
     * onGameClick receives an index into the image list, not a row position.
     */
    interface GameClickListener {
        fun onGameClick(position: Int)
    }


    /**
     * Holds the left and right cover/name pairs that one row shows.
     */
    inner class SportsGameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val leftCover: ImageView
        private val rightCover: ImageView
        private val leftName: TextView
        private val rightName: TextView

        init {
            leftCover = itemView.findViewById(R.id.iv_cover)
            rightCover = itemView.findViewById(R.id.iv_cover1)
            leftName = itemView.findViewById(R.id.tv_name)
            rightName = itemView.findViewById(R.id.tv_name1)
        }

        fun getLeftCover(): ImageView {
            return leftCover
        }

        fun getRightCover(): ImageView {
            return rightCover
        }

        fun getLeftName(): TextView {
            return leftName;
        }

        fun getRightName(): TextView {
            return rightName;
        }

    }

    fun createHolder(parent: ViewGroup, viewType: Int): SportsGameViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sports_game, null)
        return SportsGameViewHolder(view)
    }

    // Each row shows two images: index 2 * position on the left, the next one on the right if present.
    fun bindRow(holder: SportsGameViewHolder, position: Int) {
        // Margins are set first, from the row position, before any image is loaded.
        applyMargins(holder.getLeftCover(), position);
        val leftImage = images[2 * position]
        Glide.with(holder.itemView.context).load(leftImage.imgUrl).placeholder(R.mipmap.icon_game_default).error(R.mipmap.icon_game_default).into(holder.getLeftCover())
        holder.getLeftName().text = leftImage.imgCode;
        holder.getLeftCover().setOnClickListener {
            if (getOnItemClickListener() != null) {
                // For example, tapping the left cover of row 1 reports image 2.
                getOnItemClickListener()!!.onGameClick(2 * position)
            }
        }
        // Guards the odd tail. With 5 images, row 2 has index 4 on the left and no right image,
        // so a recycled holder's right image and name are hidden there.
        if ((2 * position + 1) < images.size) {
            val rightImage = images[2 * position + 1]
            holder.getRightCover().visibility = View.VISIBLE
            holder.getRightName().visibility = View.VISIBLE
            Glide.with(holder.itemView.context).load(rightImage.imgUrl).placeholder(R.mipmap.icon_game_default).error(R.mipmap.icon_game_default).into(holder.getRightCover())
            holder.getRightName().text = rightImage.imgCode;
            holder.getRightCover().setOnClickListener {
                if (getOnItemClickListener() != null) {
                    // For example, tapping the right cover of row 1 reports image 3.
                    getOnItemClickListener()!!.onGameClick(2 * position + 1)
                }
            }
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the left image keeps the
            // same place as in full rows.
            holder.getRightCover().visibility = View.INVISIBLE
            holder.getRightName().visibility = View.INVISIBLE
        }
    }

    /**
     * Changes the margins of the cover's parent view, so that parent must be inside a
     * RelativeLayout, or the cast to RelativeLayout.LayoutParams throws. For example, with 3 rows,
     * row 0 gets 15dp left and 7.5dp right, row 1 gets 7.5dp on both sides, and row 2 gets 7.5dp
     * left and 15dp right. With only one row, the position 0 check comes first, so that row gets
     * 15dp left and 7.5dp right.
     */
    fun applyMargins(coverImage: View, position: Int) {
        val itemView = coverImage.parent as View;
        val lp = itemView.layoutParams as RelativeLayout.LayoutParams
        if (position == 0) {
            lp.leftMargin = DensityUtil.dip2px(itemView.context, 15.0f);
            lp.rightMargin = DensityUtil.dip2px(itemView.context, 7.5f);
        } else if (position == itemCount - 1) {
            lp.leftMargin = DensityUtil.dip2px(itemView.context, 7.5f);
            lp.rightMargin = DensityUtil.dip2px(itemView.context, 15.0f);
        } else {
            lp.leftMargin = DensityUtil.dip2px(itemView.context, 7.5f);
            lp.rightMargin = DensityUtil.dip2px(itemView.context, 7.5f);
        }
        // Setting the params again makes the view request a new layout with the changed margins.
        itemView.setLayoutParams(lp)
    }

    /**
     * Rounds up: 4 images give 2 rows, 5 give 3, with the last row holding only a left image, and
     * 0 images give 0 rows.
     */
    override fun getItemCount(): Int {
        if (images.size % 2 == 0) {
            return images.size / 2
        } else {
            return images.size / 2 + 1;
        }
    }
}
