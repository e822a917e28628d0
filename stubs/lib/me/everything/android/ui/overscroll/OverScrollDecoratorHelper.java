/*
 * Stand-in for overscroll-decor (me.everything.android.ui.overscroll), for the v7 RecyclerView:
 * iOS-like over-scroll. Dragging a ScrollView or RecyclerView past its start or end moves the
 * view with the finger (damped); on release it springs back.
 */
package me.everything.android.ui.overscroll;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

public final class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    private OverScrollDecoratorHelper() {
    }

    public static void setUpOverScroll(ScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setOnTouchListener(new Bounce(true));
    }

    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setOnTouchListener(new Bounce(orientation == ORIENTATION_VERTICAL));
    }

    /** Moves the view while it is dragged beyond an edge, and animates it back on release. */
    private static final class Bounce implements View.OnTouchListener {
        private static final float DRAG_RATIO = 3f;
        private static final int BACK_MS = 300;
        private final boolean vertical;
        private float last = Float.NaN;
        private float offset;

        Bounce(boolean vertical) {
            this.vertical = vertical;
        }

        private boolean canScroll(View view, int direction) {
            return vertical ? view.canScrollVertically(direction) : view.canScrollHorizontally(direction);
        }

        private void move(View view, float value) {
            if (vertical) view.setTranslationY(value);
            else view.setTranslationX(value);
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            float position = vertical ? event.getRawY() : event.getRawX();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (Float.isNaN(last)) last = position;
                    float delta = position - last;
                    last = position;
                    boolean atStart = !canScroll(view, -1);
                    boolean atEnd = !canScroll(view, 1);
                    if (offset == 0 && !(delta > 0 && atStart) && !(delta < 0 && atEnd)) return false;
                    float next = offset + delta / DRAG_RATIO;
                    if (offset > 0 && next < 0 || offset < 0 && next > 0) next = 0; // back to the edge
                    offset = next;
                    move(view, offset);
                    return offset != 0;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    last = Float.NaN;
                    if (offset == 0) return false;
                    offset = 0;
                    ObjectAnimator back = ObjectAnimator.ofFloat(view, vertical ? "translationY" : "translationX", 0f);
                    back.setDuration(BACK_MS);
                    back.setInterpolator(new DecelerateInterpolator());
                    back.start();
                    return true;
                default:
                    last = position;
                    return false;
            }
        }
    }
}
