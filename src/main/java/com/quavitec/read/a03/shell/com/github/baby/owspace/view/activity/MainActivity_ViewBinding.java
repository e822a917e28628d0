/*
 * Binds views of a MainActivity's layout to its fields and clicks. The constructor looks up the
 * vertical view pager and the progress bar by id and stores them in the activity. It then attaches
 * debounced click listeners to the left and right slide views, and both forward to the activity's
 * onClick(View). unbind undoes all of this once: it clears the activity's fields and detaches both
 * listeners, and a second call throws. The constructor is marked to run on the UI thread.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavitec.read.a03.R;
import com.quavitec.read.a03.shell.com.github.baby.owspace.view.widget.VerticalViewPager;

public class MainActivity_ViewBinding implements Unbinder{

    /**
     * Holds the bound activity until unbind, which sets it to null so that a second unbind fails.
     */
    private MainActivity target;

    /**
     * The slide views are kept here so that unbind can remove their click listeners again.
     */
    private View leftSlideView;
    private View rightSlideView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType takes a description string, "field 'viewPager'", that names the
        // field it fills.
        target.viewPager = Utils.
                                findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", VerticalViewPager.class);
        target.progressBar = Utils.findRequiredViewAsType(
                source, R.id.pb, "field 'progressBar'", ProgressBar.class);

        // Both slide views send clicks to the same onClick(View), so the activity must tell them
        // apart by the view passed in.
        leftSlideView = Utils.findRequiredView(source, R.id.left_slide, "method 'onClick'");
        leftSlideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        rightSlideView = Utils.findRequiredView(source, R.id.right_slide, "method 'onClick'");
        rightSlideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the fields can still be cleared after this.target is
        // set to null.
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // this.target is cleared before the other steps, so a repeated unbind call hits the null
        // check and throws.
        this.target = null;

        target.viewPager = null;
        target.progressBar = null;

        // Each listener is set to null before the view reference is dropped, so no binding
        // callback is left on the view.
        leftSlideView.setOnClickListener(null);
        leftSlideView = null;
        rightSlideView.setOnClickListener(null);
        rightSlideView = null;
    }

}
