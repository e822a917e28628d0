/*
 * Click handler that closes the registration screen: each click calls finish on the
 * RegShellActivity it was built with, between the trace engine's enter and exit calls.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegShellActivityCloseClickListener implements View.OnClickListener{

    final RegShellActivity activity;

    RegShellActivityCloseClickListener(RegShellActivity activity) {
        this.activity = activity;
    }

    @Override
public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // finish runs between the enter and exit calls, so the traced click event covers the
        // close.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }

}
