/*
 * Callback for the SMS code request made by LoginActivityShellSmsClickListener. It hides the
 * progress view and, when no exception is passed, shows a toast saying the code was sent; a
 * failure is only logged, with the error code and message.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

class LoginActivityShellSmsQueryListener extends QueryListener<Integer> {

    final LoginActivityShellSmsClickListener parent;

    LoginActivityShellSmsQueryListener(LoginActivityShellSmsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void done(Integer smsId, BmobException e) {
        // done hands everything to handleSmsResult, which is public and so can also be called
        // directly with a result.
        handleSmsResult(smsId, e);
    }

    public void handleSmsResult(Integer smsId, BmobException e) {
        // The progress view is hidden before the outcome is checked, so it goes away on success
        // and on failure alike.
        parent.shell.progressView.setVisibility(View.GONE);
        if (e == null) {
            Log.v("week", "e为空代表成功");
            Toast.makeText(parent.shell, "短信验证码已发送", Toast.LENGTH_SHORT).show();
        } else {
            Log.v("week", "e不为空代表失败：" + e.getErrorCode() + "-" + e.getMessage() + "\n");
        }
    }

}
