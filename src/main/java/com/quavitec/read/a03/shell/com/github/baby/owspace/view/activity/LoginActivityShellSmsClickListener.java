/*
 * Handler for the send-code button on the login screen. It takes the number from the username
 * field, shows the progress view and asks BmobSMS to send a code to it.
 * LoginActivityShellSmsQueryListener receives the reply and hides the progress view again.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.util.Log;
import android.view.View;

import cn.bmob.v3.BmobSMS;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginActivityShellSmsClickListener implements View.OnClickListener {

    final LoginActivityShell shell;

    LoginActivityShellSmsClickListener(LoginActivityShell shell) {
        this.shell = shell;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Trimming and then removing every space turns input such as " 12 34 56 " into "123456"
        // before it is sent.
        String number = shell.usernameInput.getEditTextContent().trim().replace(" ", "");
        Log.v("week", "号为:" + number);
        shell.progressView.setVisibility(View.VISIBLE);
        // A null second argument is passed, so no template name is given with the request.
        BmobSMS.requestSMSCode(number, null, new LoginActivityShellSmsQueryListener(this));
        NBSEventTraceEngine.onClickEventExit();
    }

}
