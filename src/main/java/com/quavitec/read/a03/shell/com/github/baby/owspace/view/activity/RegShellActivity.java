/*
 * Sets up the registration form and gives each control a listener built with this activity, which
 * can reach the package-visible fields, the agreed flag and isValidPassword. PreferenceStore is
 * initialised before anything else so later saves have a context.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

import com.quavitec.read.a03.R;
import com.quavitec.read.a03.view.CustomInputTextView;
import com.quavitec.read.a03.shell.com.github.baby.owspace.util.PreferenceStore;

/** Registration: user name, password twice, the user agreement; signs up with Bmob. */
public class RegShellActivity extends AppCompatActivity {
    CustomInputTextView usernameInput;
    CustomInputTextView passwordInput;
    CustomInputTextView confirmInput;
    View progressView;
    boolean agreed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceStore.init(this);
        setContentView(R.layout.shell_activity_reg);
        usernameInput = findViewById(R.id.shell_reg_username);
        passwordInput = findViewById(R.id.shell_reg_password);
        confirmInput = findViewById(R.id.shell_reg_confirm);
        progressView = findViewById(R.id.shell_reg_progress);
        findViewById(R.id.shell_reg_close).setOnClickListener(new RegShellActivityCloseClickListener(this));
        ((CheckBox) findViewById(R.id.shell_reg_agree))
                .setOnCheckedChangeListener(new RegShellActivityAgreementCheckListener(this));
        findViewById(R.id.shell_reg_contract).setOnClickListener(new RegShellActivityUserContractClickListener(this));
        findViewById(R.id.shell_reg_submit).setOnClickListener(new RegShellActivitySubmitClickListener(this));
    }

    /** 6 to 16 letters or digits. */
    boolean isValidPassword(String password) {
        // The whole string must match: "abc123" passes, "abc12" is too short, 17 characters is too
        // long, "abc_123" fails on the underscore, and non-ASCII letters never match.
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }
}
