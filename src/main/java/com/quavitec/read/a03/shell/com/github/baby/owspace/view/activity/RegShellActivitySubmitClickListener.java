/*
 * Submit button handler for registration. It reads and trims the username, password and
 * confirmation fields of RegShellActivity, then checks in order: the username is not empty, both
 * passwords pass the activity's isValidPassword, the agreement flag is set and the two passwords
 * match. Only when all of these hold does it show the progress view and call signUp on a new User.
 * RegShellActivitySignUpListener then handles the reply. Each failed check shows its own toast,
 * and the trace engine's exit call is reached on every path.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavitec.read.a03.shell.com.github.baby.owspace.model.entity.User;

@NBSInstrumented
class RegShellActivitySubmitClickListener implements View.OnClickListener{

    final RegShellActivity activity;

    RegShellActivitySubmitClickListener(RegShellActivity activity) {
        this.activity = activity;
    }

    @Override
public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        String username = activity.usernameInput.getEditTextContent().trim();
        String password = activity.passwordInput.getEditTextContent().trim();
        String confirmPassword = activity.confirmInput.getEditTextContent().trim();
        // The User is built before validation, so it is created even when a check below turns the
        // input away.
        User user = new User();
        user.setUsername(username);
        user.setPassword(password);
        // The username is checked first, so an empty name is reported even when the passwords are
        // bad as well.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(activity, "用户名不能为空", Toast.LENGTH_SHORT).show();
            // The exit call comes before each early return to keep the enter and exit calls
            // paired.
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // The confirmation is checked with the same rule as the password, so it cannot pass when
        // the password itself fails.
        boolean passwordCheck = activity.isValidPassword(password);
        boolean confirmCheck = activity.isValidPassword(confirmPassword);

        // The sign-up stops here unless both checks pass; for example, one valid and one invalid
        // password leads to this toast.
        if (!(passwordCheck && confirmCheck)) {
            Toast.makeText(activity, "请检查您的密码", Toast.LENGTH_SHORT).show();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The agreement is checked before the passwords are compared, so a missing agreement is
        // reported even when the passwords differ.
        if (activity.agreed) {
            // The comparison is exact after trimming, so "abc1" and "abC1" count as different.
            if (password.equals(confirmPassword)) {
                activity.progressView.setVisibility(View.VISIBLE);
                // The username and password are handed to the listener along with this handler,
                // through which it reaches the activity.
                user.signUp(new RegShellActivitySignUpListener(this,
                        username, password));
            } else {
                Toast.makeText(activity, "您的密码输入不一致,请检查", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, "请同意用户协议后才可以注册", Toast.LENGTH_SHORT).show();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
