/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): an adapter whose rows are
 * dragged by a long press (through the ItemTouchHelper given) and reordered in the data list.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private ItemTouchHelper itemTouchHelper;
    private OnItemDragListener onItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, List<? extends T> data) {
        super(layoutResId, data);
    }

    /**
     * Only the one-argument form exists here, so a drag always starts by a long press on the whole
     * row; the library also takes a toggle view id and a long-press flag.
     */
    public void enableDragItem(ItemTouchHelper helper) {
        itemTouchHelper = helper;
        notifyDataSetChanged();
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        onItemDragListener = listener;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        int type = holder.getItemViewType();
        if (itemTouchHelper == null || type == HEADER_VIEW || type == LOADING_VIEW) return;
        holder.itemView.setOnLongClickListener(v -> {
            itemTouchHelper.startDrag(holder);
            return true;
        });
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null) onItemDragListener.onItemDragStart(holder, dataPosition(holder));
    }

    /** Moves the dragged item to the target's place in the list, shifting the ones between. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = dataPosition(source);
        int to = dataPosition(target);
        if (from < 0 || to < 0 || from >= mData.size() || to >= mData.size()) return;
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(mData, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(mData, i, i - 1);
        }
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        if (onItemDragListener != null) onItemDragListener.onItemDragMoving(source, from, target, to);
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null) onItemDragListener.onItemDragEnd(holder, dataPosition(holder));
    }
}
