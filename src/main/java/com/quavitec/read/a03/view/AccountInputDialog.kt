/*
 * Shows a full-screen dialog with username and password fields and cancel and submit buttons.
 * Submit clicks and a valid username losing focus are passed to an OnSubmitListener. The fields
 * exist only after onCreate inflates the layout, so setUsername, clearUsername, getUsername and
 * getPassword work only once the dialog has been created. A username given to the three-argument
 * constructor is written into its field during onCreate, and that field is then locked. Until
 * setListener is called, submit clicks and focus changes do nothing.
 */
package com.quavitec.read.a03.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.quavitec.read.a03.R
import com.quavitec.read.a03.util.AmountFormatter

class AccountInputDialog : Dialog {
    private var username: String? = null
    private var password: String? = null
    private var listener: AccountInputDialog.OnSubmitListener? = null

    
    constructor(context: Context) : super(context, R.style.inputDialog)

    
    constructor(context: Context, userName: String, password: String) : super(context, R.style.inputDialog) {
        this.username = userName
        this.password = password
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.popup_window_modify_view)
        /*将dialog设置全屏*/
        val dialogWindow = window
        // The layout is set after setContentView so the window fills the screen; the !! requires
        // the dialog to have a window.
        dialogWindow!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Listeners are attached before the prefill, so the locked username field already has its
        // focus listener.
        initListeners()
        prefillUsername()
    }

    
    fun initListeners() {
        findViewById<Button>(R.id.btn_cancel).setOnClickListener { dismiss() }

        findViewById<Button>(R.id.btn_summit).setOnClickListener {
            if (listener != null) {
                listener?.onSubmit()
            }
        }

        // onFocusChanged is sent only when the username field loses focus and
        // AmountFormatter.isValidUsername accepts its text, so the listener always receives false.
        findViewById<CustomInputTextView>(R.id.ct_username).editText.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (AmountFormatter.isValidUsername(findViewById<CustomInputTextView>(R.id.ct_username).editTextContent, true)) {
                    if (listener != null) {
                        listener?.onFocusChanged(hasFocus)
                    }
                }
            }
        }
    }

    
    /**
     * Does nothing after the one-argument constructor; otherwise it fills the field and calls
     * disableInput so the username can't be edited.
     */
    fun prefillUsername() {
        if (null != username) {
            setUsername(username!!)
            clearUsername()
        }
    }

    fun getListener(): AccountInputDialog.OnSubmitListener? {
        return listener
    }

    fun setListener(onlistenerCallBack: AccountInputDialog.OnSubmitListener) {
        this.listener = onlistenerCallBack
    }

    interface OnSubmitListener {
        fun onSubmit()
        fun onFocusChanged(hasFocus: Boolean)
    }

    fun setUsername(content: String) {
        findViewById<CustomInputTextView>(R.id.ct_username).setEditText(content)
    }

    fun clearUsername() {
        findViewById<CustomInputTextView>(R.id.ct_username).disableInput()
    }

    fun getUsername(): String {
        return findViewById<CustomInputTextView>(R.id.ct_username).getEditTextContent()
    }

    fun getPassword(): String {
        return findViewById<CustomInputTextView>(R.id.ct_password).getEditTextContent()
    }
}
