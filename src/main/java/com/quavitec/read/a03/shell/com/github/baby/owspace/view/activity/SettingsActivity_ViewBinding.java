/*
 * Binds views of a SettingsActivity's layout to its fields and clicks. The constructor looks up
 * the toolbar, cache size text and version text as plain fields. Five more views (push switch,
 * cache row, about, feedback, check upgrade) are looked up once, cast to their field types and
 * stored in the activity. Each gets a debounced click listener, and the same views are kept here
 * for later. unbind clears the activity's fields, then detaches and drops each listener view, and
 * throws on a second call.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavitec.read.a03.R;

public class SettingsActivity_ViewBinding implements Unbinder{

    /**
     * Holds the bound activity until unbind sets it to null, which makes a second unbind throw.
     */
    private SettingsActivity target;

    /**
     * These five views are kept only so that unbind can remove the click listeners set on them.
     */
    private View pushToggleView;
    private View cacheLayoutView;
    private View aboutView;
    private View feedbackView;
    private View checkUpgradeView;

    @UiThread
    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
        // The view is looked up once and used both as the field value and as the click source, so
        // the field and the listener refer to the same view.
        View pushToggleTarget = Utils.findRequiredView(source, R.id.push_toggle, "field 'pushToggle' and method 'onClick'");
        // castView checks that the found view is a Switch before it is stored, using the id and
        // the description string to describe it.
        target.pushToggle = Utils.castView(pushToggleTarget, R.id.push_toggle, "field 'pushToggle'", Switch.class);
        // The uncast view is what is kept here, since unbind only needs it as a View to clear its
        // listener.
        this.pushToggleView = pushToggleTarget;
        pushToggleTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cacheSize, "field 'cacheSize'", TextView.class);
        View cacheLayoutTarget = Utils.findRequiredView(source, R.id.cacheLayout, "field 'cacheLayout' and method 'onClick'");
        target.cacheLayout = Utils.castView(cacheLayoutTarget, R.id.cacheLayout, "field 'cacheLayout'", RelativeLayout.class);
        this.cacheLayoutView = cacheLayoutTarget;
        cacheLayoutTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the other four views, the cache row calls the no-argument onClick, so
                // that handler does not learn which view was clicked.
                target.onClick();
            }
        });
        View aboutTarget = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");
        target.about = Utils.castView(aboutTarget, R.id.about, "field 'about'", RelativeLayout.class);
        this.aboutView = aboutTarget;
        aboutTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View feedbackTarget = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onClick'");
        target.feedback = Utils.castView(feedbackTarget, R.id.feedback, "field 'feedback'", RelativeLayout.class);
        this.feedbackView = feedbackTarget;
        feedbackTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // versionTv is bound as a field only and gets no click listener.
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
        View checkUpgradeTarget = Utils.findRequiredView(source, R.id.checkUpgrade, "field 'checkUpgrade' and method 'onClick'");
        target.checkUpgrade = Utils.castView(checkUpgradeTarget, R.id.checkUpgrade, "field 'checkUpgrade'", RelativeLayout.class);
        this.checkUpgradeView = checkUpgradeTarget;
        checkUpgradeTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local so its fields can still be cleared after this.target is
        // set to null.
        SettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // this.target is cleared before the fields, so a repeated unbind hits the null check and
        // throws.
        this.target = null;

        target.toolBar = null;
        target.pushToggle = null;
        target.cacheSize = null;
        target.cacheLayout = null;
        target.about = null;
        target.feedback = null;
        target.versionTv = null;
        target.checkUpgrade = null;

        // Every listener is removed before its view reference is dropped, so none of the five
        // views keeps a callback into the activity.
        pushToggleView.setOnClickListener(null);
        pushToggleView = null;
        cacheLayoutView.setOnClickListener(null);
        cacheLayoutView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        checkUpgradeView.setOnClickListener(null);
        checkUpgradeView = null;
    }

}
