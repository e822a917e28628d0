/*
 * Builds a non-cancelable AlertDialog whose window shows the custom_dialog_view layout at a chosen
 * height, with title, content, description and up to three buttons. show() must run first: it
 * creates the dialog, inflates the layout and caches the views. The setters only then change text,
 * visibility, layout or listeners. Before show() the view fields are null, so those calls do
 * nothing.
 */
package com.quavitec.read.a03.view

import android.app.AlertDialog
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.util.DensityUtil

class CustomDialog (private val context: Context) {

    private var titleView: TextView? = null
    private var contentView: TextView? = null
    private var desView: TextView?= null
    private var btnCancel: TextView? = null
    private var btnOk: TextView? = null
    private var btnDelete: TextView? = null
    private var dialog: AlertDialog? = null

    fun show(height : Float) {
        // setCancelable(false) blocks back-press and outside-touch dismissal, so the dialog closes
        // only through dismiss().
        dialog = AlertDialog.Builder(context).setCancelable(false).create()
        kotlin.run {
            // The dialog is shown before its content is replaced, because AlertDialog installs its
            // own layout when first shown and would override an earlier setContentView. Exceptions
            // from show() are swallowed here.
            try { dialog?.show() } catch (e: Exception) {}

            // Throws if the dialog has no window.
            val window: Window = dialog?.window!!
            window.setContentView(R.layout.custom_dialog_view)

            val lp : WindowManager.LayoutParams = window.attributes

            // A height of 0 falls back to the default dialog height
            if (height == 0f) {
                lp.height = DensityUtil.dip2px(context, 215f)
            } else {
                // Any nonzero height is read as dp and converted to pixels through DensityUtil.
                lp.height = DensityUtil.dip2px(context, height)
            }
            // Assigning the attributes back is what makes the window apply the new height.
            window.attributes = lp

            // The views are looked up only after setContentView, so they exist for the setters
            // that follow.
            titleView = window.findViewById(R.id.tv_title)
            contentView = window.findViewById(R.id.tv_content)
            desView = window.findViewById(R.id.tv_des)
            btnCancel = window.findViewById(R.id.btn_cancel)
            btnOk = window.findViewById(R.id.btn_ok)
            btnDelete = window.findViewById(R.id.btn_delete)
        }
    }

    fun setTitle(title: String) {
        titleView?.text = title
        titleView?.visibility = View.VISIBLE
    }

    fun setContent(content : String) {
        contentView?.text = content
        contentView?.visibility = View.VISIBLE
    }

    fun setDes(des : String) {
        desView?.text = des
        desView?.visibility = View.VISIBLE
    }

    fun setCancelText(left: String) {
        btnCancel?.text = left
        btnCancel?.visibility = View.VISIBLE
    }

    fun setOkText(right: String) {
        btnOk?.text = right
        btnOk?.visibility = View.VISIBLE
    }

    /**
     * Hides Cancel and gives OK a fixed 285x48 dp size, centred under line_hor at the bottom with
     * 20 dp top and bottom margins.
     */
    fun layoutSingleButton() {
        btnCancel?.visibility = View.GONE

        val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT)
        // These values override the MATCH_PARENT passed to the constructor.
        layoutParams.width = DensityUtil.dip2px(context, 285f)
        layoutParams.height = DensityUtil.dip2px(context, 48f)
        layoutParams.bottomMargin = DensityUtil.dip2px(context, 20f)
        layoutParams.topMargin = DensityUtil.dip2px(context, 20f)
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToBottom = R.id.line_hor

        btnOk?.layoutParams = layoutParams
    }

    private fun showDeleteButton() {
        btnOk?.visibility = View.GONE
        btnDelete?.visibility = View.VISIBLE
    }

    fun setBtnOkOnclick(onClickListener: View.OnClickListener) {
        btnOk?.setOnClickListener(onClickListener)
    }

    fun setBtnCancelOnclick(onClickListener: View.OnClickListener) {
        btnCancel?.setOnClickListener(onClickListener)
    }

    /**
     * Registering a delete listener also swaps the OK button for the Delete button.
     */
    fun setBtnDeleteOnclick(onClickListener: View.OnClickListener) {
        showDeleteButton()
        btnDelete?.setOnClickListener(onClickListener)
    }

    fun dismiss() {
        // Does nothing if show() was never called.
        dialog?.dismiss()
    }
}
