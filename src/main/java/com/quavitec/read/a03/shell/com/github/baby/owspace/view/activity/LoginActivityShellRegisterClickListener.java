/*
 * Click handler on the login screen that opens the registration screen: each click starts
 * RegShellActivity from the LoginActivityShell, between the trace engine's enter and exit calls.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginActivityShellRegisterClickListener implements View.OnClickListener{

    final LoginActivityShell shell;

    LoginActivityShellRegisterClickListener(LoginActivityShell shell) {
        this.shell = shell;
    }

    @Override
public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The login screen is not finished here, so it stays on the back stack under the
        // registration screen.
        Intent intent = new Intent(shell, RegShellActivity.class);
        shell.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

}
