/*
 * Builds a plain alert with one message and a button whose null listener only dismisses it. As a
 * DialogFragment it is shown through a FragmentManager, which also recreates it after a rotation.
 */
package com.quavitec.read.a03.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import com.quavitec.read.a03.R

/** The gift page's tip when "next" is tapped with no gift picked. */
class ReceiveGiftsNextTipsDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(activity)
            .setMessage(R.string.friends_gifts_none)
            .setPositiveButton(R.string.friends_i_know, null)
            .create()
}
