/*
 * Sets an ArtActivity's presenter field directly, so the activity later works with whichever
 * ArtPresenter is passed here.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import com.quavitec.read.a03.shell.com.github.baby.owspace.presenter.ArtPresenter;

public final class ArtActivityInjector {
    
    
    public static void inject(ArtActivity target, ArtPresenter value) {
        target.presenter = value;
    }
    
}
