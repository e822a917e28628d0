/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x: the default load-more row, built in code
 * (the library's own layout is not here): one centred line of text per status.
 */
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class SimpleLoadMoreView extends LoadMoreView {
    private static final int LOADING = View.generateViewId();
    private static final int FAIL = View.generateViewId();
    private static final int END = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        add(root, LOADING, "正在加载中...");
        add(root, FAIL, "加载失败，请点我重试");
        add(root, END, "没有更多数据");
        return root;
    }

    private static void add(FrameLayout root, int id, String text) {
        TextView view = new TextView(root.getContext());
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because createView builds the row in code; the library returns its own layout
        // resource here and inflates it.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL;
    }

    @Override
    protected int getLoadEndViewId() {
        return END;
    }
}
