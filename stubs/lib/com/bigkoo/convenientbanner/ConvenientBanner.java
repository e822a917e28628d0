/*
 * Stand-in for ConvenientBanner 2.x (com.bigkoo.convenientbanner): a paging banner. A ViewPager
 * shows one page per data item, each made by a Holder from the CBViewHolderCreator; a row of
 * indicator dots follows the page; pages can loop and turn by themselves on a timer (paused
 * while touched); a tap on a page reports its data position.
 */
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** Pages in a looping banner: the data repeated this many times, starting in the middle. */
    private static final int LOOP_COPIES = 300;

    private final ViewPager viewPager;
    private final LinearLayout indicatorGroup;
    private final List<ImageView> dots = new ArrayList<>();
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private OnItemClickListener onItemClickListener;
    private int[] indicatorRes;
    private boolean canLoop = true;
    private long turningTime;
    private boolean turning;
    private boolean wasTurning;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!turning) return;
            int next = viewPager.getCurrentItem() + 1;
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 0) viewPager.setCurrentItem(next % adapter.getCount(), true);
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    /**
     * XML attributes such as canLoop are not read here, so looping stays on until setCanLoop
     * changes it, while the library also takes it from the layout.
     */
    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorGroup = new LinearLayout(context);
        indicatorGroup.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(8);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicatorGroup, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(realPosition(position));
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private boolean looping() {
        return canLoop && data.size() > 1;
    }

    private int realPosition(int pagerPosition) {
        return data.isEmpty() ? 0 : pagerPosition % data.size();
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data == null ? new ArrayList<T>() : data;
        viewPager.setAdapter(new Pages());
        viewPager.setCurrentItem(looping() ? LOOP_COPIES / 2 * this.data.size() : 0, false);
        if (indicatorRes != null) setPageIndicator(indicatorRes);
        return this;
    }

    /** indicatorRes: {drawable of the other pages, drawable of the current page}. */
    public ConvenientBanner<T> setPageIndicator(int[] indicatorRes) {
        this.indicatorRes = indicatorRes;
        indicatorGroup.removeAllViews();
        dots.clear();
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(5), 0, dp(5), 0);
            dots.add(dot);
            indicatorGroup.addView(dot);
        }
        showDot(realPosition(viewPager.getCurrentItem()));
        return this;
    }

    private void showDot(int current) {
        if (indicatorRes == null) return;
        for (int i = 0; i < dots.size(); i++) dots.get(i).setImageResource(indicatorRes[i == current ? 1 : 0]);
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicatorGroup.getLayoutParams();
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        indicatorGroup.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /** Shows the next page every autoTurningTime ms. */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        pause();
        turningTime = autoTurningTime;
        turning = true;
        wasTurning = true;
        postDelayed(turn, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        pause();
        wasTurning = false;
    }

    /** Stops the timer but remembers to start it again (after a touch, on re-attach). */
    private void pause() {
        turning = false;
        removeCallbacks(turn);
    }

    public boolean isTurning() {
        return turning;
    }

    /** How long (ms) one page change scrolls. */
    public void setScrollDuration(final int duration) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new Scroller(getContext(), new DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            });
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own duration
        }
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (holderCreator != null) setPages(holderCreator, data);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && turning) {
            pause();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && wasTurning && !turning) {
            startTurning(turningTime);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wasTurning && !turning && turningTime > 0) startTurning(turningTime);
    }

    private final class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return looping() ? data.size() * LOOP_COPIES : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = realPosition(position);
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, data.get(real));
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(real);
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
