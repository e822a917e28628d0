/*
 * A DialogFragment that inflates dialog_stop_use onto a transparent window and closes itself when
 * tv_dismiss is tapped.
 */
package com.quavitec.read.a03.view

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavitec.read.a03.R

class StopUseDialog : DialogFragment() {
    private var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // rootView is inflated only when an inflater is passed, and the !! uses below depend on it
        // being set.
        if (null != inflater) {
            rootView = inflater.inflate(R.layout.dialog_stop_use, container, false)
        }
        // dialog is the fragment's own Dialog, which already exists when onCreateView runs. A
        // transparent background lets the layout's own edges show.
        val window = dialog.window
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initDismissButton(rootView)
        return rootView!!
    }

    
    /**
     * Takes the inflated root as a parameter because it runs before onCreateView returns the view.
     */
    private fun initDismissButton(rootView: View?) {
        val dismissButton = rootView!!.findViewById<TextView>(R.id.tv_dismiss)
        dismissButton!!.setOnClickListener() {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
