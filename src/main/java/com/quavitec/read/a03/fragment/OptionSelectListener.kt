/*
 * Toggles a code option and keeps the holder's selectedTypes and the shared selectedViews list in
 * step. The view tagged "全部" acts as a select-all choice that excludes individual code picks.
 */
package com.quavitec.read.a03.fragment

import android.widget.CheckedTextView
import com.quavitec.read.a03.adapter.CodeSelectionAdapter
import com.quavitec.read.a03.data.XmCode

class OptionSelectListener(
    private val holder: WashCodeListFragment.MyAdapter.MyViewHolder,
    private val codes: List<XmCode>
) : CodeSelectionAdapter.OnCodeClickListener {
    override fun onCodeClick(index: Int, textView: CheckedTextView) {
        // itemView切换为选中状态
        textView.isChecked = !textView.isChecked
        if (textView.isChecked) {
            // Checking "全部" loads every code's xmType except "ALL" into selectedTypes, then
            // unchecks and forgets each individually picked view.
            if (textView.tag == "全部") {
                holder.selectedView = textView
                holder.selectedTypes.clear()
                codes.forEach { c ->
                    if (c.xmType != "ALL")
                        holder.selectedTypes.add(c.xmType)
                }
                WashCodeListFragment.selectedViews.forEach { s -> s.isChecked = false}
                WashCodeListFragment.selectedViews.clear()
            } else {
                // Picking a single code while "全部" is held unchecks that view and empties its
                // types first, so individual picks replace the select-all set.
                if (holder.selectedView != null) {
                    if (holder.selectedTypes.contains("ALL")){
                        WashCodeListFragment.selectedViews.forEach { s -> s.isChecked = false}
                        WashCodeListFragment.selectedViews.clear()
                    }
                    holder.selectedTypes.clear()
                    holder.selectedView?.isChecked = false
                    holder.selectedView = null
                }
                WashCodeListFragment.selectedViews.add(textView)
                // index must lie within codes, or this throws IndexOutOfBoundsException.
                holder.selectedTypes.add(codes[index].xmType)
            }
        } else {
            // Unchecking "全部" empties the types and the shared list but leaves those views'
            // checked states untouched.
            if (textView.tag == "全部") {
                holder.selectedTypes.clear()
                WashCodeListFragment.selectedViews.clear() // 清空已选
                holder.selectedView = null
            } else {
                WashCodeListFragment.selectedViews.remove(textView)
                // remove drops only the first matching xmType, so a type shared by two checked
                // codes stays listed.
                holder.selectedTypes.remove(codes[index].xmType)
            }
        }
    }
}
