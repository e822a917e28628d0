/*
 * Blocks drag moves onto any row whose tv_category_info text equals 其他定制, and otherwise lets the
 * library callback handle the move.
 */
package com.quavitec.read.a03.adapter

import android.support.v7.widget.RecyclerView
import android.widget.TextView

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.quavitec.read.a03.R

class MyItemDragAndSwipeCallback(adapter: BaseItemDraggableAdapter<String, BaseViewHolder>) : ItemDragAndSwipeCallback(adapter) {
    override fun onMove(recyclerView: RecyclerView?, srcViewHolder: RecyclerView.ViewHolder?, target: RecyclerView.ViewHolder?): Boolean {
        val targetTextView = target?.itemView?.findViewById<TextView>(R.id.tv_category_info)
        // A target without that TextView gives null, which never equals the string, so the move
        // goes on to the superclass.
        if ("其他定制" == targetTextView?.text) {
            //如果目标位置是不能移动到的位置，就直接return false
            return false
        }

        return super.onMove(recyclerView, srcViewHolder, target)
    }

}
