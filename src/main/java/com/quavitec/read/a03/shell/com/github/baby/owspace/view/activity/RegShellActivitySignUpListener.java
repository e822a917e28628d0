/*
 * Callback for the sign-up started by RegShellActivitySubmitClickListener. It hides the activity's
 * progress view, then either logs the error and shows a failure toast, or shows a success toast,
 * stores the username in PreferenceStore and closes the registration screen.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.quavitec.read.a03.shell.com.github.baby.owspace.util.PreferenceStore;

class RegShellActivitySignUpListener extends SaveListener<Object> {

    final RegShellActivitySubmitClickListener parent;
    final String username;
    final String password;

    RegShellActivitySignUpListener(RegShellActivitySubmitClickListener parent, String username,
            String password) {
        this.parent = parent;
        this.username = username;
        this.password = password;
    }

    @Override
    public void done(Object result, BmobException e) {
        // The progress view is hidden before the exception is checked, so it goes away on failure
        // as well as on success.
        parent.activity.progressView.setVisibility(View.GONE);
        if (e != null) {
            Log.v("week", "注册失败:" + e.getErrorCode() + "," + e.getMessage());
            Toast.makeText(parent.activity, "注册失败", Toast.LENGTH_SHORT).show();
            // The early return leaves the screen open and nothing stored when the sign-up fails.
            return;
        }
        Toast.makeText(parent.activity, "注册成功！", Toast.LENGTH_SHORT).show();
        // Only "name" is written here; the "login" flag that the login listeners set is not
        // touched.
        PreferenceStore.save("name", username);
        parent.activity.finish();
    }

}
