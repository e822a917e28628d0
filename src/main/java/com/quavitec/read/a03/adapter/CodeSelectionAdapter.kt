/*
 * Backs a checkable list of codes, reusing each row's views through a holder kept in the row's
 * tag. Each bind shows the code's name, plus its rate except on the "全部" row. It checks the row
 * when the code's xmType is in selections and adds checked rows to WashCodeListFragment's shared
 * selectedViews. Taps on the check view go with their position to the OnCodeClickListener, which
 * decides what to toggle; the adapter never changes the check state on a tap itself.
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
import com.quavitec.read.a03.data.XmCode
import com.quavitec.read.a03.fragment.WashCodeListFragment

class CodeSelectionAdapter(private val context: Context, private val xmCodes: List<XmCode>, private val selections: List<String>) : BaseAdapter() {

    interface OnCodeClickListener {
        fun onCodeClick(position: Int, view: CheckedTextView)
    }

    private var clickCallback: OnCodeClickListener? = null

    fun setClickCallback(clickCallBack: OnCodeClickListener) {
        clickCallback = clickCallBack
    }

    override fun getItem(position: Int): Any {
        return xmCodes[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: CodeItemViewHolder
        // A recycled row already carries its holder in the tag, so the view lookups run only on
        // first inflation.
        if (convertView == null) {
            holder = CodeItemViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.item_recharge_fast_selection_view, parent, false)
            holder.checkBox = view.findViewById(R.id.ctv_check)
            holder.nameView = view.findViewById(R.id.tv_name)
            holder.rateView = view.findViewById(R.id.tv_rate)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as CodeItemViewHolder
        }
        holder.nameView.text = xmCodes[position].xmName
        holder.checkBox.tag = xmCodes[position].xmName
        // Selection is matched by xmType, while the shown name and the check view's tag use
        // xmName.
        if (selections.contains(xmCodes[position].xmType)) {
            holder.checkBox.isChecked = true
        } else {
            holder.checkBox.isChecked = false
        }
        // Tests the name just set, so only a row named "全部" shows its name alone; a code "A" with
        // rate "0.5" shows "A 0.5".
        if (holder.nameView.text != "全部") {
            holder.nameView.text = xmCodes[position].xmName + " " + xmCodes[position].xmRate
        }
        if (holder.checkBox.isChecked) {
            // Every checked row is added to WashCodeListFragment's shared list on every bind,
            // so a reused view can be added more than once.
            WashCodeListFragment.selectedViews.add(holder.checkBox)
        }
        // Set again on every bind, so a reused view reports the position it currently shows.
        holder.checkBox.setOnClickListener {
            clickCallback?.onCodeClick(position, holder.checkBox)
        }
        return view
    }

    class CodeItemViewHolder {
        lateinit var checkBox: CheckedTextView
        lateinit var nameView: TextView
        lateinit var rateView: TextView
    }

    override fun getCount(): Int {
        return xmCodes.size
    }

}
