/*
 * Callback for the username and password login started by LoginActivityShellLoginClickListener. It
 * hides the shell's progress view, shows a failure toast when no result comes back, and on success
 * greets the current user, records the login state and account in PreferenceStore, and closes the
 * login screen.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.view.View;
import android.widget.Toast;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.quavitec.read.a03.shell.com.github.baby.owspace.util.PreferenceStore;
import com.quavitec.read.a03.shell.com.github.baby.owspace.model.entity.User;

class LoginActivityShellLoginListener extends SaveListener<Object> {

    final LoginActivityShellLoginClickListener parent;
    final String account;

    LoginActivityShellLoginListener(LoginActivityShellLoginClickListener parent, String account) {
        this.parent = parent;
        this.account = account;
    }

    @Override
    public void done(Object result, BmobException e) {
        parent.shell.progressView.setVisibility(View.GONE);
        // Success is judged only by whether result is null; the exception argument is not read
        // here.
        if (result == null) {
            Toast.makeText(parent.shell, "用户名或密码错误", Toast.LENGTH_SHORT).show();
        } else {
            // The greeting uses the username from BmobUser's current user as a User, not the
            // account string typed in.
            final User user = BmobUser.getCurrentUser(User.class);
            Toast.makeText(parent.shell, user.getUsername() + "登录成功", Toast.LENGTH_SHORT).show();
            // The "login" flag and the "name" key are written before finish, so they are already
            // saved when the screen closes.
            PreferenceStore.save("login", "1");
            PreferenceStore.save("name", account);
            parent.shell.finish();
        }
    }

}
