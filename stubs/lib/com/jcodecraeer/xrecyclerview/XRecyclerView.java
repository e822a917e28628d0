/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): a RecyclerView whose adapter is
 * wrapped with a pull-to-refresh header row (an arrow and a hint; pulled down past its height
 * and released, it calls onRefresh) and a load-more footer row (shown and onLoadMore called when
 * the list stops scrolling near its end).
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final float DRAG_RATE = 3;

    private final RefreshHeader refreshHeader;
    private final LoadingMoreFooter footView;
    private Adapter<ViewHolder> inner;
    private final WrapAdapter wrap = new WrapAdapter();
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean loadingData;
    private boolean noMore;
    private int limitNumberToCallLoadMore = 1;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new RefreshHeader(context);
        footView = new LoadingMoreFooter(context);
    }

    // ---- settings ----

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        wrap.notifyDataSetChanged();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) footView.setState(LoadingMoreFooter.STATE_COMPLETE);
        wrap.notifyDataSetChanged();
    }

    /** Load-more starts once the last visible row is this close to the end. */
    public void setLimitNumberToCallLoadMore(int limit) {
        limitNumberToCallLoadMore = limit;
    }

    /** Kept: the spinners here are plain ProgressBars whatever the style. */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        refreshHeader.arrow.setImageResource(resId);
    }

    public LoadingMoreFooter getDefaultFootView() {
        return footView;
    }

    // ---- states ----

    /** Opens the header and calls onRefresh, as a pull would. */
    public void refresh() {
        if (!pullRefreshEnabled || loadingListener == null) return;
        refreshHeader.setState(RefreshHeader.REFRESHING);
        refreshHeader.setVisibleHeight(refreshHeader.fullHeight);
        loadingListener.onRefresh();
    }

    public void refreshComplete() {
        refreshHeader.setState(RefreshHeader.DONE);
        postDelayed(() -> {
            refreshHeader.setVisibleHeight(0);
            refreshHeader.setState(RefreshHeader.NORMAL);
        }, 200);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingData = false;
        footView.setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        footView.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    // ---- adapter ----

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (inner != null) inner.unregisterAdapterDataObserver(forward);
        inner = adapter;
        if (inner != null) inner.registerAdapterDataObserver(forward);
        super.setAdapter(wrap);
    }

    @Override
    public Adapter getAdapter() {
        return inner;
    }

    private int headerCount() {
        return pullRefreshEnabled ? 1 : 0;
    }

    private final AdapterDataObserver forward = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrap.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrap.notifyItemRangeChanged(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrap.notifyItemRangeInserted(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrap.notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrap.notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
        }
    };

    private final class WrapAdapter extends Adapter<ViewHolder> {
        private int innerCount() {
            return inner == null ? 0 : inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headerCount() + innerCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) return TYPE_REFRESH_HEADER;
            int p = position - headerCount();
            return p < innerCount() ? inner.getItemViewType(p) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) return new SimpleHolder(detach(refreshHeader));
            if (viewType == TYPE_FOOTER) return new SimpleHolder(detach(footView));
            return inner.onCreateViewHolder(parent, viewType);
        }

        private android.view.View detach(android.view.View view) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            return view;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            if (type != TYPE_REFRESH_HEADER && type != TYPE_FOOTER) inner.onBindViewHolder(holder, position - headerCount());
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type != TYPE_REFRESH_HEADER && type != TYPE_FOOTER && inner != null) inner.onViewRecycled(holder);
        }
    }

    private static final class SimpleHolder extends ViewHolder {
        SimpleHolder(android.view.View view) {
            super(view);
        }
    }

    // ---- load more ----

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || loadingData || !loadingMoreEnabled || noMore) return;
        // Only linear and grid managers reach the check, since GridLayoutManager extends
        // LinearLayoutManager; a StaggeredGridLayoutManager never triggers load-more here, while
        // the library also handles it.
        if (!(getLayoutManager() instanceof LinearLayoutManager)) return;
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        int last = manager.findLastVisibleItemPosition();
        int total = wrap.getItemCount();
        boolean overflows = manager.findFirstCompletelyVisibleItemPosition() > 0
                || manager.findLastCompletelyVisibleItemPosition() < total - 1;
        if (manager.getChildCount() > 0 && overflows && last >= total - 1 - limitNumberToCallLoadMore
                && refreshHeader.state < RefreshHeader.REFRESHING) {
            loadingData = true;
            footView.setState(LoadingMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    // ---- pull to refresh ----

    private boolean headerOnTop() {
        return refreshHeader.getParent() != null && refreshHeader.getTop() >= 0 && !canScrollVertically(-1)
                || refreshHeader.getVisibleHeight() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lastY == -1) lastY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getRawY() - lastY;
                lastY = event.getRawY();
                if (pullRefreshEnabled && loadingListener != null && headerOnTop()
                        && refreshHeader.state < RefreshHeader.REFRESHING) {
                    refreshHeader.onMove(delta / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0) return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullRefreshEnabled && headerOnTop() && refreshHeader.release() && loadingListener != null) {
                    loadingListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /** The header row: its height follows the pull; released past its full height it refreshes. */
    private static final class RefreshHeader extends LinearLayout {
        static final int NORMAL = 0;
        static final int RELEASE_TO_REFRESH = 1;
        static final int REFRESHING = 2;
        static final int DONE = 3;

        final ImageView arrow;
        final TextView status;
        final int fullHeight;
        int state = NORMAL;

        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            fullHeight = (int) (60 * getResources().getDisplayMetrics().density);
            arrow = new ImageView(context);
            addView(arrow);
            status = new TextView(context);
            status.setPadding(fullHeight / 4, 0, 0, 0);
            addView(status);
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(NORMAL);
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            if (getVisibleHeight() <= 0 && delta <= 0) return;
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (state <= RELEASE_TO_REFRESH) setState(getVisibleHeight() > fullHeight ? RELEASE_TO_REFRESH : NORMAL);
        }

        /** True if this release starts a refresh. */
        boolean release() {
            boolean refresh = getVisibleHeight() > fullHeight && state < REFRESHING;
            if (refresh) setState(REFRESHING);
            setVisibleHeight(state == REFRESHING ? fullHeight : 0);
            return refresh;
        }

        void setState(int state) {
            this.state = state;
            arrow.setVisibility(state <= RELEASE_TO_REFRESH ? VISIBLE : GONE);
            arrow.setRotation(state == RELEASE_TO_REFRESH ? 180 : 0);
            status.setText(state == NORMAL ? "下拉刷新" : state == RELEASE_TO_REFRESH ? "释放立即刷新"
                    : state == REFRESHING ? "正在刷新..." : "刷新完成");
        }
    }
}
