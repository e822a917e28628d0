/*
 * Callback for the SMS code check started by LoginActivityShellLoginClickListener. With no
 * exception it marks the user as logged in, stores the phone account in PreferenceStore as "name"
 * and closes the login screen; on failure it only logs the error code and message and leaves the
 * screen open.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.util.Log;
import android.view.View;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.quavitec.read.a03.shell.com.github.baby.owspace.util.PreferenceStore;

class LoginActivityShellVerifyListener extends UpdateListener {

    final LoginActivityShellLoginClickListener parent;
    final String account;

    LoginActivityShellVerifyListener(LoginActivityShellLoginClickListener parent, String account) {
        this.parent = parent;
        this.account = account;
    }

    @Override
    public void done(BmobException e) {
        // The progress view is hidden first, whatever the outcome, because the click handler
        // showed it before the check.
        parent.shell.progressView.setVisibility(View.GONE);
        if (e == null) {
            Log.v("week", "验证码验证成功");
            // The same "login" and "name" keys as the password path are written, so later reads
            // see both ways of logging in alike.
            PreferenceStore.save("login", "1");
            PreferenceStore.save("name", account);
            parent.shell.finish();
        } else {
            Log.v("week", "验证码验证失败：" + e.getErrorCode() + "-" + e.getMessage() + "\n");
        }
    }

}
