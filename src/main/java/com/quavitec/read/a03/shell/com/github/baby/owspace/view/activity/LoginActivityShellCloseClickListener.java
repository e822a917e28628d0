/*
 * Click handler that closes the login screen: each click calls finish on the LoginActivityShell it
 * was built with, between the trace engine's enter and exit calls.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LoginActivityShellCloseClickListener implements View.OnClickListener{

    final LoginActivityShell shell;

    LoginActivityShellCloseClickListener(LoginActivityShell shell) {
        this.shell = shell;
    }

    @Override
public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // finish runs between the enter and exit calls, so the traced click event covers the
        // close.
        shell.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

}
