/*
 * Back button handler for the settings screen: each click calls onBackPressed on the
 * SettingsActivity, between the trace engine's enter and exit calls.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SettingsActivityBackClickListener implements View.OnClickListener{

    final SettingsActivity activity;

    SettingsActivityBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // onBackPressed is called instead of finish, so the click does whatever the activity does
        // for the system back key.
        activity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }

}
