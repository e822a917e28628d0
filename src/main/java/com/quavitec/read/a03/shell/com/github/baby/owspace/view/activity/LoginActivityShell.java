/*
 * Sets up the login form and attaches one listener object per button. Each listener is built with
 * this activity, so it can reach the package-visible input fields and the progress view.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.quavitec.read.a03.R;
import com.quavitec.read.a03.view.CustomInputTextView;
import com.quavitec.read.a03.shell.com.github.baby.owspace.util.PreferenceStore;

/**
 * Log-in: a user name with its password, or a mobile number with an SMS code (the listeners
 * decide which); register opens RegShellActivity.
 */
public class LoginActivityShell extends AppCompatActivity {
    CustomInputTextView usernameInput;
    CustomInputTextView passwordInput;
    CustomInputTextView codeInput;
    View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before the layout and listeners exist, so any listener that later saves to
        // PreferenceStore finds a context.
        PreferenceStore.init(this);
        setContentView(R.layout.shell_activity_login);
        usernameInput = findViewById(R.id.shell_login_username);
        passwordInput = findViewById(R.id.shell_login_password);
        codeInput = findViewById(R.id.shell_login_code);
        progressView = findViewById(R.id.shell_login_progress);
        // The fields are filled above before any listener is made, so no click can meet an unset
        // field.
        findViewById(R.id.shell_login_close).setOnClickListener(new LoginActivityShellCloseClickListener(this));
        findViewById(R.id.shell_login_sms).setOnClickListener(new LoginActivityShellSmsClickListener(this));
        findViewById(R.id.shell_login_submit).setOnClickListener(new LoginActivityShellLoginClickListener(this));
        findViewById(R.id.shell_login_register).setOnClickListener(new LoginActivityShellRegisterClickListener(this));
    }
}
