/*
 * Login button handler that reads the account, password and code fields from the
 * LoginActivityShell and picks one of two sign-in paths. When PhoneChecker does not accept the
 * account as a phone number, it logs in by username and password through BmobUser and hands the
 * result to LoginActivityShellLoginListener. Otherwise it asks BmobSMS to verify the entered code
 * and hands the result to LoginActivityShellVerifyListener. Both listeners get this handler as
 * parent, so they can reach the shell's progress view and finish the screen. The shell's input
 * fields and progressView must already be set before a click.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.bmob.v3.BmobSMS;
import cn.bmob.v3.BmobUser;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavitec.read.a03.shell.com.github.baby.owspace.util.PhoneChecker;

@NBSInstrumented
class LoginActivityShellLoginClickListener implements View.OnClickListener {

    final LoginActivityShell shell;

    LoginActivityShellLoginClickListener(LoginActivityShell shell) {
        this.shell = shell;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String account = shell.usernameInput.getEditTextContent().trim();
        String password = shell.passwordInput.getEditTextContent().trim();
        // Unlike the account and password, the code is not trimmed, so surrounding spaces are sent
        // with it to verification.
        String code = shell.codeInput.getEditTextContent();

        // Phone numbers log in with an SMS code, other accounts with username and password
        if (!PhoneChecker.isPhoneNumber(account)) {
            // An account or password that is empty after trimming, for example "  ", stops here
            // with a toast, before any network call.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                Toast.makeText(shell, "用户名或密码不能为空", Toast.LENGTH_SHORT).show();
                // The exit call comes before the early return so that every enter call still has a
                // matching exit.
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            // The progress view is shown here and hidden again by the listener's done callback
            // once the login finishes.
            shell.progressView.setVisibility(View.VISIBLE);
            BmobUser user = new BmobUser();
            user.setUsername(account);
            user.setPassword(password);
            // The account is passed to the listener as well, because the listener stores it as the
            // saved name after a successful login.
            user.login(new LoginActivityShellLoginListener(this, account));
        } else {
            shell.progressView.setVisibility(View.VISIBLE);
            // On this path the password field is not read; the phone number and the SMS code alone
            // decide the outcome.
            BmobSMS.verifySmsCode(account, code, new LoginActivityShellVerifyListener(this, account));
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
