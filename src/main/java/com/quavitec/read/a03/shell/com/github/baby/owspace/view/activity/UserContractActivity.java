/*
 * Reuses the shared page layout, filling its title and body from the agreement's string resources;
 * it has no state or actions.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.quavitec.read.a03.R;

/** The user agreement, opened from the registration screen. */
public class UserContractActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout serves the article and audio screens, which set only its title.
        setContentView(R.layout.shell_activity_page);
        ((TextView) findViewById(R.id.shell_page_title)).setText(R.string.shell_contract_title);
        ((TextView) findViewById(R.id.shell_page_body)).setText(R.string.shell_contract_text);
    }
}
