/*
 * Click handler on the registration screen that opens the user agreement: each click starts
 * UserContractActivity from the RegShellActivity, between the trace engine's enter and exit calls.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RegShellActivityUserContractClickListener implements View.OnClickListener{

    final RegShellActivity activity;

    RegShellActivityUserContractClickListener(RegShellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The registration screen is not finished, so after the agreement screen closes the user
        // is back with the fields still filled in.
        Intent intent = new Intent(activity, UserContractActivity.class);
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }

}
