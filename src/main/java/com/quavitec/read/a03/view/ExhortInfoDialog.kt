/*
 * Full-screen DialogFragment with a transparent window that shows a fixed layout; both its close
 * icon and its submit text simply dismiss it. An ImmersionBar for status-bar styling is created in
 * onCreateView and destroyed in onDestroy.
 */
package com.quavitec.read.a03.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.barlibrary.ImmersionBar
import com.quavitec.read.a03.R

class ExhortInfoDialog : DialogFragment() {
    private var immersionBar: ImmersionBar? = null

    override fun onStart() {
        super.onStart()
        // Reapplied on each start so the layout's own background shows instead of the default
        // dialog frame.
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Window size is set here because the dialog's window exists only after the fragment's
        // dialog has been created.
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Bound to this dialog's window; statusBarDarkFont(false) keeps light status-bar icons.
        immersionBar = ImmersionBar.with(this, dialog).statusBarDarkFont(false)
        immersionBar?.init()

        val myView = inflater.inflate(R.layout.dialog_exhort_info, null)
        val ivClose = myView.findViewById<ImageView>(R.id.iv_close)
        val tvSubmit = myView.findViewById<TextView>(R.id.tv_submit)
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws after the
        // host's state has been saved.
        ivClose.setOnClickListener { dismissAllowingStateLoss() }
        tvSubmit.setOnClickListener { dismissAllowingStateLoss() }
        return myView
    }

    private var viewCache: HashMap<Any, Any>? = null

    override fun onDestroy() {
        super.onDestroy()
        immersionBar?.destroy()
    }

    fun clearViewCache() {
        if (viewCache == null) {
            return
        }
        // Empties the map when one exists; called from onDestroyView.
        viewCache!!.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
