/*
 * Sets an AudioDetailActivity's presenter field directly, so the activity later works with
 * whichever AudioPresenter is passed here.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import com.quavitec.read.a03.shell.com.github.baby.owspace.presenter.AudioPresenter;

public final class AudioDetailActivityInjector {
    
    public static void inject(AudioDetailActivity target, AudioPresenter value) {
        target.presenter = value;
    }
    
    
}
