/*
 * Binds the splash image of a SplashActivity's layout to the activity's splashImg field, and
 * clears that field again on unbind. unbind works only once: after the first call the target is
 * null and a second call throws.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavitec.read.a03.R;
import com.quavitec.read.a03.shell.com.github.baby.owspace.view.widget.FixedImageView;

public class SplashActivity_ViewBinding implements Unbinder{

    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // Lookup by R.id.splash_img must find a FixedImageView; the description "field
        // 'splashImg'" names the field being filled.
        target.splashImg = Utils.
                                findRequiredViewAsType(source, R.id.splash_img, "field 'splashImg'", FixedImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before this.target is set to null, so the field can
        // still be cleared afterward.
        SplashActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.splashImg = null;
    }

}
