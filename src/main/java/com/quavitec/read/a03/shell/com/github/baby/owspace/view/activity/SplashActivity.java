/*
 * Posts openMain on a main-thread Handler for SPLASH_MILLIS after creation. When it runs it starts
 * MainActivity and finishes the splash, so Back does not return to it. onDestroy removes the
 * pending callback, so leaving within the two seconds does not open the main screen later.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import butterknife.Unbinder;

import com.quavitec.read.a03.R;
import com.quavitec.read.a03.shell.com.github.baby.owspace.util.PreferenceStore;
import com.quavitec.read.a03.shell.com.github.baby.owspace.view.widget.FixedImageView;

/** The reading app's entry: shows the splash picture, then opens the main pager. */
public class SplashActivity extends AppCompatActivity {
    static final long SPLASH_MILLIS = 2000;

    FixedImageView splashImg;
    private Unbinder unbinder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised on the entry screen so the store has a context from the start.
        PreferenceStore.init(this);
        setContentView(R.layout.shell_activity_splash);
        unbinder = new SplashActivity_ViewBinding(this, getWindow().getDecorView());
        handler.postDelayed(openMain, SPLASH_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback here keeps the handler from holding the finished activity until
        // the delay ends.
        handler.removeCallbacks(openMain);
        unbinder.unbind();
        super.onDestroy();
    }
}
