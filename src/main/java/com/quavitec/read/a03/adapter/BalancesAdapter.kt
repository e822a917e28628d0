/*
 * Shows each platform's name and balance in a RecyclerView row. The constructor pads the list to
 * an even length, and bindItem shows the divider only at odd positions, so items are handled as
 * pairs.
 */
package com.quavitec.read.a03.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.PlatformObj

class BalancesAdapter(platformData: MutableList<PlatformObj>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var platforms: MutableList<PlatformObj>

    init {
        //偶数个子项
        if (platformData.size % 2 != 0) {
            // An odd-sized list gets one blank entry, so 5 platforms become 6 items. This changes
            // the caller's list, since platforms keeps the same reference.
            platformData.add(PlatformObj("", ""))
        }
        this.platforms = platformData
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ViewHolder instances.
        bindItem(holder as ViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_balance_rv, parent, false)
        return ViewHolder(view)
    }

    fun bindItem(holder: ViewHolder, position: Int) {
        holder.nameView.text = platforms[position].platformName
        holder.numberView.text = platforms[position].balance
        // Odd positions (1, 3, 5) show lineView and even positions hide it, so position 4 gets no
        // line.
        if (position % 2 == 1) {
            holder.lineView.visibility = View.VISIBLE
        } else {
            holder.lineView.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return platforms.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var nameView: TextView = view.findViewById(R.id.item_balance_name)
        var numberView: TextView = view.findViewById(R.id.item_balance_number)
        var lineView: View = view.findViewById(R.id.item_balance_line)
        var line2View: View = view.findViewById(R.id.item_balance_line2)

    }


}
