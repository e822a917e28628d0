/*
 * Stand-in for StateView (com.github.nukc.stateview): an overlay over a content view that shows
 * an empty state ("暂无数据") or gets out of the way for the content. inject() puts it over the
 * view: beside it in a FrameLayout, RelativeLayout or ConstraintLayout parent (same layout
 * params), else both go into a new FrameLayout that takes the view's place.
 */
package com.github.nukc.stateview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StateView extends FrameLayout {
    private final TextView emptyView;

    public StateView(Context context) {
        super(context);
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setClickable(true); // while shown, touches stop here
        setVisibility(GONE);
    }

    public static StateView inject(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) throw new IllegalStateException("the view must be in a layout");
        StateView state = new StateView(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int index = parent.indexOfChild(view);
        if (parent instanceof FrameLayout) {
            parent.addView(state, index + 1, new FrameLayout.LayoutParams((FrameLayout.LayoutParams) lp));
        } else if (parent instanceof RelativeLayout) {
            parent.addView(state, index + 1, new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) lp));
        } else if (parent instanceof ConstraintLayout) {
            parent.addView(state, index + 1, new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) lp));
        } else {
            FrameLayout wrapper = new FrameLayout(view.getContext());
            parent.removeViewAt(index);
            parent.addView(wrapper, index, lp);
            wrapper.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            wrapper.addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return state;
    }

    /** Hides the state view: the content shows. */
    public void showContent() {
        setVisibility(GONE);
    }

    /** Covers the content with the empty state. */
    public View showEmpty() {
        setVisibility(VISIBLE);
        return emptyView;
    }
}
