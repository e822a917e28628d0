/*
 * Keeps a RegShellActivity's agreed flag in step with the agreement check box: every change of the
 * checked state writes the new state into the flag. RegShellActivitySubmitClickListener reads that
 * flag before it allows a sign-up.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.activity;

import android.widget.CompoundButton;

class RegShellActivityAgreementCheckListener implements CompoundButton.OnCheckedChangeListener{

    final RegShellActivity activity;

    RegShellActivityAgreementCheckListener(RegShellActivity activity) {
        this.activity = activity;
    }

    @Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The branches store isChecked as it is, so the flag always holds the latest checked state
        // of the box.
        if (isChecked) {
            activity.agreed = true;
        } else {
            activity.agreed = false;
        }
    }

}
