/*
 * Shows the shared page layout titled for articles, then hands a new ArtPresenter and the activity
 * to ArtActivityInjector.inject; nothing in this class itself assigns the presenter field.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.quavitec.read.a03.R;
import com.quavitec.read.a03.shell.com.github.baby.owspace.presenter.ArtPresenter;

/** The article screen; its presenter comes through ArtActivityInjector. */
public class ArtActivity extends AppCompatActivity {
    ArtPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shell_activity_page);
        ((TextView) findViewById(R.id.shell_page_title)).setText(R.string.shell_page_art);
        ArtActivityInjector.inject(this, new ArtPresenter());
    }
}
