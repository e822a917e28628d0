/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a layout around one
 * content view. Pulling the content down past the header's height (when the content is at its
 * top) starts a refresh; pulling it up at its end starts a load-more when that is enabled. The
 * header (a RefreshHeader, a plain text one by default) and a text footer move with the pull.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * This stub has no setRefreshFooter: the footer is always its own text row, whereas the library
 * takes a RefreshFooter view that the caller can replace.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private RefreshHeader header;
    private final TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean loadMoreSetByCaller;
    private boolean refreshing;
    private boolean loadingMore;

    private int spinner; // > 0: pulled down by this many px, < 0: pulled up
    private ValueAnimator animator;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = textRow(context, "上拉加载更多");
        addView(footer);
        setRefreshHeader(new TextHeader(context));
    }

    private static TextView textRow(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (56 * context.getResources().getDisplayMetrics().density));
        view.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** The default header: one line of text following the pull. */
    private static final class TextHeader extends TextView implements RefreshHeader {
        TextHeader(Context context) {
            super(context);
            setText("下拉刷新");
            setGravity(Gravity.CENTER);
            setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
            if (isDragging) setText(percent >= 1 ? "释放立即刷新" : "下拉刷新");
        }

        @Override
        public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
            setText("正在刷新...");
        }

        @Override
        public int onFinish(RefreshLayout refreshLayout, boolean success) {
            setText(success ? "刷新完成" : "刷新失败");
            return 300;
        }
    }

    // ---- API ----

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        View view = newHeader.getView();
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(view, 0);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** A load-more listener turns load-more on unless the caller set it explicitly. */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByCaller) enableLoadMore = listener != null;
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreSetByCaller = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (!refreshing) return this;
        refreshing = false;
        int delay = header.onFinish(this, success);
        postDelayed(() -> {
            if (!refreshing) animateSpinner(0);
        }, Math.max(0, delay));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (!loadingMore) return this;
        loadingMore = false;
        footer.setText(success ? "上拉加载更多" : "加载失败");
        animateSpinner(0);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loadingMore || !enableRefresh) return false;
        post(this::startRefresh);
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    // ---- refresh / load more ----

    private int headerHeight() {
        return header.getView().getMeasuredHeight();
    }

    private void startRefresh() {
        if (refreshing) return;
        refreshing = true;
        animateSpinner(headerHeight());
        header.onStartAnimator(this, headerHeight(), maxDrag());
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    /**
     * Load-more starts only from a released pull-up here, whereas the library by default also
     * starts it by itself when the list scrolls to its end (auto load-more).
     */
    private void startLoadMore() {
        loadingMore = true;
        footer.setText("正在加载...");
        animateSpinner(-footer.getMeasuredHeight());
        loadMoreListener.onLoadMore(this);
    }

    private int maxDrag() {
        return headerHeight() * 5 / 2;
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(offset);
        if (offset >= 0) {
            int height = Math.max(1, headerHeight());
            header.onMoving(isDragging, offset / (float) height, offset, height, maxDrag());
        }
    }

    private void animateSpinner(int target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.start();
    }

    // ---- touch ----

    private View content() {
        View header = this.header.getView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    /** True if the view under (x, y) in the content, or one of its ancestors there, can still scroll. */
    private static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) return true;
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        Rect bounds = new Rect();
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) continue;
            child.getHitRect(bounds);
            if (bounds.contains((int) x, (int) y)
                    && canScroll(child, direction, x - child.getLeft(), y - child.getTop() - child.getTranslationY())) {
                return true;
            }
        }
        return false;
    }

    /** Starts a drag when the move is vertical and the content cannot scroll that way any more. */
    private boolean checkDrag(MotionEvent event) {
        View content = content();
        if (content == null || refreshing || loadingMore || !isEnabled()) return false;
        float dy = event.getY() - downY;
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(event.getX() - downX)) return false;
        float cx = event.getX() - content.getLeft();
        float cy = event.getY() - content.getTop();
        if (dy > 0 && enableRefresh && !canScroll(content, -1, cx, cy)) dragging = true;
        if (dy < 0 && enableLoadMore && loadMoreListener != null && !canScroll(content, 1, cx, cy)) dragging = true;
        if (dragging) downY = event.getY() - (dy > 0 ? touchSlop : -touchSlop);
        return dragging;
    }

    /**
     * Drags are found only by intercepting raw touch events and testing canScrollVertically. The
     * library also acts as a nested-scrolling parent, which this stub does not, so
     * nested-scrolling children never hand their overscroll to it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
            return false;
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && (dragging || checkDrag(event));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !checkDrag(event)) return true;
                // The pull follows the finger at a fixed half rate and is cut off hard at maxDrag.
                // The library instead damps the pull more and more beyond the header height, so it
                // slows down smoothly rather than stopping.
                int offset = (int) ((event.getY() - downY) * DRAG_RATE);
                if (offset > 0 && !enableRefresh) offset = 0;
                if (offset < 0 && !(enableLoadMore && loadMoreListener != null)) offset = 0;
                offset = Math.max(-footer.getMeasuredHeight() * 2, Math.min(maxDrag(), offset));
                moveSpinner(offset, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && spinner >= headerHeight() && headerHeight() > 0) {
                    startRefresh();
                } else if (up && spinner <= -footer.getMeasuredHeight() && spinner < 0) {
                    startLoadMore();
                } else {
                    animateSpinner(0);
                }
                return true;
            default:
                return dragging;
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = content();
        int width = 0;
        int height = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int inner = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        for (View edge : new View[] {header.getView(), footer}) {
            LayoutParams lp = edge.getLayoutParams();
            int spec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            edge.measure(inner, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            content.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + content.getMeasuredWidth(), top + lp.topMargin + content.getMeasuredHeight());
        }
        View headerView = header.getView();
        headerView.layout(left, top - headerView.getMeasuredHeight(), left + headerView.getMeasuredWidth(), top);
        int bottom = b - t - getPaddingBottom();
        footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
