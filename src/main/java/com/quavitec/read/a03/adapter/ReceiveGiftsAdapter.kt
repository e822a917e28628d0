/*
 * Shows gift icons in a RecyclerView with at most one of them highlighted. Each item's ImageView
 * gets the selected or the normal background resource, depending on whether its position equals
 * selectedPosition. Tapping an icon stores that position, redraws every row so the old highlight
 * goes back to normal, and then passes the position to the optional listener.
 */
package com.quavitec.read.a03.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quavitec.read.a03.R

class ReceiveGiftsAdapter(gifts: List<GiftIcons>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 matches no adapter position, so no item is highlighted until a tap or a call to
     * setSelectedPosition.
     */
    private var selectedPosition: Int = -1
    private var gifts: List<GiftIcons> = gifts
    private var listener: GiftSelectListener? = null

    interface GiftSelectListener {
        fun onGiftSelected(position: Int)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindGift(holder as ReceiveGiftsAdapter.ReceiveGiftsHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    /**
     * Only stores the index. Rows already on screen keep their backgrounds until they are bound
     * again, so a caller must also notify the adapter.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getOnItemClickListener(): GiftSelectListener? {
        return listener;
    }

    fun setOnItemClickListener(clickListener: GiftSelectListener?) {
        listener = clickListener;
    }

    fun createHolder(parent: ViewGroup, viewType: Int): ReceiveGiftsHolder {
        // Inflated with no parent, so the RecyclerView plays no part in resolving the item
        // layout's root layout attributes.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_receive_gifts, null)
        return ReceiveGiftsHolder(view)
    }

    override fun getItemCount(): Int {
        return gifts.size
    }

    fun bindGift(holder: ReceiveGiftsHolder, position: Int) {
        val gift = gifts[position]
        // For example, with selectedPosition 2, row 2 gets getSelectIcon() and every other row,
        // including a recycled holder that showed row 2 before, gets getNormalIcon().
        if (selectedPosition == position) {
            holder.getIcon().setBackgroundResource(gift.getSelectIcon());
        } else {
            holder.getIcon().setBackgroundResource(gift.getNormalIcon())
        }
        holder.getIcon().setOnClickListener {
            setSelectedPosition(position)
            // The whole list is rebound because the adapter does not keep the previous selected
            // index, and the old highlighted row has to be repainted with its normal icon.
            notifyDataSetChanged()
            if (getOnItemClickListener() != null) {
                getOnItemClickListener()!!.onGiftSelected(position)
            }
        }
    }

    /**
     * Holds the two drawable resource ids that bindGift passes to setBackgroundResource.
     */
    class GiftIcons(normalIcon: Int, selectIcon: Int) {

        private val normalIcon: Int

        private val selectIcon: Int

        init {
            this.normalIcon = normalIcon;
            this.selectIcon = selectIcon;
        }

        fun getNormalIcon(): Int {
            return normalIcon
        }

        fun getSelectIcon(): Int {
            return selectIcon
        }
    }

    /**
     * Looks up the icon view once when the holder is created, so binding does not search the view
     * tree.
     */
    class ReceiveGiftsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val icon: ImageView

        init {
            icon = itemView.findViewById(R.id.iv_receive_gift)
        }

        fun getIcon(): ImageView {
            return icon
        }
    }
}
