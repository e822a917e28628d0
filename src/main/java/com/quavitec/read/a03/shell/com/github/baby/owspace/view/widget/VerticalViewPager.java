/*
 * Lays the support ViewPager on its side: touches are remapped so that vertical drags read as
 * horizontal ones to the base pager, and a page transformer trades each page's sideways slide for
 * a vertical one.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A ViewPager that pages up and down: pages slide vertically and vertical drags turn them. */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** Maps a vertical gesture onto the horizontal one the ViewPager understands. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Swaps the axes and rescales them: in a 1000×2000 view, (250, 1500) becomes (750, 500),
        // and a second call gives (250, 1500) again.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The event object itself was changed, so swapping again gives children their own
        // coordinates when the pager does not intercept.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    private static class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                // At 0.5 this cancels the half-width sideways offset the pager applied and moves
                // the page half a height down instead.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        }
    }
}
