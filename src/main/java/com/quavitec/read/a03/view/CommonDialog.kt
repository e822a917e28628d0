/*
 * Builds a full-screen dialog with a transparent background, and picks its layout and wiring from
 * the integer "type" in the fragment arguments. The choices are a domain-switch list, a plain
 * message with a confirm button, a login/register prompt, a payment notice, a visit request form,
 * two withdraw screens, a phone-call form, an IP-limit block and a bind-phone prompt.
 * onCreateDialog chooses the dialog style, sets the layout and calls one setup method for the
 * type. Each setup routes clicks either to onClick or to its own lambdas. Callbacks and arguments
 * must be in place before creation, because setup reads them then. The back key dismisses the
 * dialog, finishes the host activity or ends the process, depending on the type and canBackCancel.
 */
package com.quavitec.read.a03.view

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.BindMobilePhoneActivity
import com.quavitec.read.a03.activity.LoginActivity
import com.quavitec.read.a03.activity.RegisterActivity
import com.quavitec.read.a03.activity.SplashPageActivity
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.database.DatabaseInitializer
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.util.ScreenUtils
import com.quavitec.read.a03.util.ToastUtils

@NBSInstrumented
class CommonDialog : DialogFragment(), DialogInterface.OnKeyListener, View.OnClickListener {
    /**
     * Stays 0 when there are no arguments; 0 matches no branch, so no layout is set, but the onKey
     * listener is still installed.
     */
    private var type: Int = 0
    var titleView: TextView? = null
        private set
    private var contentView: TextView? = null
    var confirmView: TextView? = null
        private set
    private var readyCallback: ReadyCallback? = null
    var visitCallback: VisitCallback? = null
        private set
    var phoneCallback: PhoneCallback? = null
        private set
    /**
     * Read from the arguments, and true when absent; onKey dismisses the dialog when true and
     * finishes the host activity when false.
     */
    private var canBackCancel: Boolean = true
    private var cache: HashMap<String, Any>? = null

    /**
     * Returns the same view as confirmView, so it is null until setupCommonView or
     * setupWithdrawView has run.
     */
    val confirmText: TextView?
        get() = confirmView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bundle = arguments
        val dialog = createDialog(bundle)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (bundle != null) {
            // A missing "type" falls back to TYPE_DEFAULT, which is the domain-switch list.
            type = bundle.getInt("type", TYPE_DEFAULT)
            canBackCancel = bundle.getBoolean("canBackCancel", true)
            when (type) {
                TYPE_DEFAULT -> {
                    dialog.setContentView(R.layout.dialog_debug_view)
                    setupDebugView(dialog)
                }
                TYPE_COMMON -> {
                    dialog.setContentView(R.layout.dialog_common_view)
                    setupCommonView(dialog)
                }
                TYPE_UNLOGIN -> {
                    dialog.setContentView(R.layout.dialog_unlogin_view)
                    setupUnloginView(dialog)
                }
                TYPE_WECHAT_PAY -> {
                    dialog.setContentView(R.layout.wechat_pay_dialog)
                    setupWechatPayView(dialog)
                }
                TYPE_VISIT -> {
                    dialog.setContentView(R.layout.dialog_visit)
                    // The same title is shown in the layout and later handed back through onVisit.
                    val title = bundle.getString("title")
                    setupVisitView(dialog, title)
                }
                TYPE_WITHDRAW -> {
                    dialog.setContentView(R.layout.diaglog_withdraw_view)
                    setupWithdrawView(dialog)
                }
                TYPE_MOBILE_CALL -> {
                    dialog.setContentView(R.layout.dialog_mobile_call)
                    setupMobileCallView(dialog)
                }
                TYPE_WITHDRAW_TIP -> {
                    dialog.setContentView(R.layout.dialog_withdraw_tip)
                    setupWithdrawView(dialog)
                }
                TYPE_IP_LIMIT -> {
                    dialog.setContentView(R.layout.dialog_ip_limit)
                    setupIpLimitView(dialog)
                }
                TYPE_BIND_PHONE -> {
                    dialog.setContentView(R.layout.dialog_bind_phone)
                    setupBindPhoneView(dialog)
                }
            }
        }
        // Outside touches never cancel the dialog at creation; setCanceledOnTouch can change this
        // once the dialog exists.
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        applyImmersiveWindow(window)
        // The transparent background and MATCH_PARENT size make the window cover the whole screen,
        // so only the layout's own views are visible.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.CENTER
        window.attributes = attributes
        // Handles the back key for every type but the IP-limit and bind-phone ones, which keep the
        // exit listener their setup set; the behaviour is described at onKey.
        if (type != TYPE_IP_LIMIT && type != TYPE_BIND_PHONE) dialog.setOnKeyListener(this)
        return dialog
    }

    private fun setupUnloginView(dialog: Dialog?) {

        // Kept in the field so callers, for example in onReady, can change the title through the
        // public getter.
        titleView = dialog!!.findViewById(R.id.tv_title)
        val tvLogin = dialog.findViewById(R.id.btn_login) as TextView
        val tvRegister = dialog.findViewById(R.id.btn_register) as TextView
        val rootView = dialog.findViewById(R.id.root_view) as RelativeLayout
        val ivClose = dialog.findViewById(R.id.iv_close_unlogin) as ImageView

        tvLogin.setOnClickListener(this)
        tvRegister.setOnClickListener(this)
        // The root view's id has no branch in onClick, so tapping it is caught and does nothing.
        rootView.setOnClickListener(this)
        ivClose.setOnClickListener(this)

        // Fires only after the views are bound, so the callback can fill them; it must have been
        // set before the dialog was created.
        readyCallback?.onReady()
    }


    private fun createDialog(bundle: Bundle?): Dialog {
        var dialog: Dialog
        if (bundle != null) {
            // Only style 1 selects MyDialog; any other value, including the 0 returned when
            // "style" is absent, selects BottomDialog.
            val style = bundle.getInt("style")
            dialog = if (style != 1) {
                Dialog(activity, R.style.BottomDialog)
            } else {
                Dialog(activity, R.style.MyDialog)
            }
        } else {
            dialog = Dialog(activity, R.style.BottomDialog)
        }
        return dialog
    }

    // Lists the selectable server domains with the current one marked first;
    // picking one clears the session and restarts the app on that domain.
    private fun setupDebugView(dialog: Dialog) {
        val strData = ArrayList<String>()

        val result = DatabaseInitializer.getUrlData()
        // Both the stored URL record and its domain must be present, or the !! throws before the
        // list is built.
        val domain = result?.domain!!

        if ("http://www.server-a.example".contains(domain)) {
            strData.add("当前：http://www.server-a.example")
            strData.add("https://www.server-b.example")
            strData.add("http://www.server-c.example")
        } else if ("https://www.server-b.example".contains(domain)) {
            strData.add("当前：https://www.server-b.example")
            strData.add("http://www.server-a.example")
            strData.add("http://www.server-c.example")
        }else if ("http://www.server-c.example".contains(domain)) {
            strData.add("当前：http://www.server-c.example")
            strData.add("http://www.server-a.example")
            strData.add("https://www.server-b.example")
        } else {
            strData.add("https://www.server-b.example")
            strData.add("http://www.server-a.example")
            strData.add("http://www.server-c.example")
        }

        val debugList = dialog.findViewById(R.id.lv_debug) as ListView

        val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1,
                strData)
        debugList.adapter = adapter
        debugList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            UserSession.setToken("")
            UserSession.setMobileNo("")
            UserSession.setLoginName("")
            // Stripping the prefix means that choosing the marked entry stores a bare URL, the
            // same as choosing the others.
            DatabaseInitializer.setDomain(strData[position].replace("当前：",""))
            ApiClient.instance.clearSession()
            val intent = Intent(activity, SplashPageActivity::class.java)
            // CLEAR_TASK with NEW_TASK drops the whole back stack, so the app starts again from
            // the splash screen on the new domain.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            dismiss()
        }

    }

    private fun setupCommonView(dialog: Dialog) {
        titleView = dialog.findViewById(R.id.tv_title)
        contentView = dialog.findViewById(R.id.tv_content)
        confirmView = dialog.findViewById(R.id.tv_confirm)
        dialog.findViewById<View>(R.id.tv_confirm).setOnClickListener(this)
        readyCallback?.onReady()
    }

    private fun setupWechatPayView(dialog: Dialog) {
        dialog.findViewById<View>(R.id.tv_i_know).setOnClickListener { dismiss() }
    }

    private fun setupVisitView(dialog: Dialog, title: String) {
        // This local shadows the titleView property, so the property stays unset for the visit
        // type.
        val titleView = dialog.findViewById(R.id.dialog_visit_tv_title) as TextView
        titleView.text = title
        dialog.findViewById<View>(R.id.iv_close).setOnClickListener(this)
        dialog.findViewById<View>(R.id.dialog_visit_btn_submit).setOnClickListener {
            val etTime = dialog.findViewById(R.id.dialog_visit_et_time) as EditText
            val time = etTime.text.toString()
            val etNumber = dialog.findViewById(R.id.dialog_visit_et_number) as EditText
            val number = etNumber.text.toString()
            val etPhone = dialog.findViewById(R.id.dialog_visit_et_phone) as EditText
            val phone = etPhone.text.toString()
            val etName = dialog.findViewById(R.id.dialog_visit_et_name) as EditText
            val name = etName.text.toString()

            // The name is checked first, then the phone, which must be non-empty and at least 10
            // characters; time and number are not checked. For example, a name with phone "12345"
            // shows the phone toast and keeps the dialog open.
            if (name == "") {
                ToastUtils.helper.showToast("请输入称呼")
            } else if (phone == "" || phone.length < 10) {
                ToastUtils.helper.showToast("请输入正确电话号码")
            } else {
                // visitCallback must be set before submit is tapped; the dialog closes only after
                // the callback returns.
                visitCallback!!.onVisit(time, number, phone, title, name)
                dismiss()
            }

        }
    }

    private fun setupMobileCallView(dialog: Dialog) {
        dialog.findViewById<View>(R.id.dialog_mobile_call_btn_submit).setOnClickListener {
            // Whatever is typed, even an empty string, goes to phoneCallback, which must be set
            // before the tap.
            phoneCallback!!.onCall((dialog.findViewById(R.id.dialog_mobile_call_et_phonenumber) as EditText).text.toString())
            dismiss()
        }
        dialog.findViewById<View>(R.id.dialog_mobile_call_iv_cancel).setOnClickListener { dismiss() }
    }

    private fun setupWithdrawView(dialog: Dialog) {
        // Used by both withdraw types; each layout has a tv_confirm, which onClick dismisses.
        this.confirmView = dialog.findViewById(R.id.tv_confirm)
        dialog.findViewById<View>(R.id.tv_confirm).setOnClickListener(this)
    }


    private fun setupIpLimitView(dialog: Dialog) {
        // The dialog cannot be cancelled, and onCreateDialog skips the class onKey for this type,
        // so back reaches only the exit listener.
        dialog.setCancelable(false)
        dialog.setOnKeyListener(IpLimitExitOnBackKeyListener)
    }

    private fun setupBindPhoneView(dialog: Dialog) {
        dialog.setCancelable(false)
        dialog.setOnKeyListener(ExitOnBackKeyListener)
        dialog.findViewById<View>(R.id.btn_bind).setOnClickListener {
            val intent = Intent(activity, BindMobilePhoneActivity::class.java)
            intent.putExtra("isAddActivityList", true)
            startActivity(intent)
            dismiss()
        }
        dialog.findViewById<View>(R.id.btn_later).setOnClickListener { dismiss() }
    }

    fun setReadyCallback(callBacK: CommonDialog.ReadyCallback) {
        readyCallback = callBacK
    }

    /**
     * Unlike setReadyCallback it accepts null, which clears the callback; either must run before
     * onCreateDialog for onReady to fire.
     */
    fun setReadyListener(callBack: CommonDialog.ReadyCallback?) {
        readyCallback = callBack
    }

    fun setVisitListener(callBack: CommonDialog.VisitCallback) {
        visitCallback = callBack
    }

    fun setPhoneListener(callBack: CommonDialog.PhoneCallback) {
        phoneCallback = callBack
    }

    /**
     * Does nothing until setupCommonView has found tv_content, i.e. after the dialog is created;
     * it also makes the view visible.
     */
    fun setContentText(content: String) {
        if (contentView != null) {
            contentView!!.text = content
        }

        if (contentView != null) {
            contentView!!.visibility = View.VISIBLE
        }
    }

    fun setCanceledOnTouch(isTouched: Boolean) {
        // Before the dialog exists, dialog is null and the call does nothing.
        dialog?.setCanceledOnTouchOutside(isTouched)
    }

    override fun onClick(v: View) {
        // The trace enter and exit calls bracket the handling, so every branch returns through the
        // exit call.
        NBSEventTraceEngine.onClickEventEnter(v, this)
        when (v.id) {
            R.id.tv_confirm -> dismiss()
            R.id.iv_close -> dismiss()
            // Login dismisses first and register starts first, but both end with the dialog gone
            // and the new screen opened.
            R.id.btn_login ->{
                dismiss()
                startActivity(Intent(context, LoginActivity::class.java))
            }
            R.id.btn_register -> {
                startActivity(Intent(context, RegisterActivity::class.java))
                dismiss()
            }

            R.id.iv_close_unlogin -> dismiss()
            else -> {
            }
        }
        NBSEventTraceEngine.onClickEventExit()
    }

    private fun applyImmersiveWindow(window: Window) {
        // On Lollipop and later the layout extends under a transparent status bar; older versions
        // use the translucent-status flag. ScreenUtils then applies its own changes in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            val option =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        ScreenUtils.helper.applyImmersive(window)
    }

    /**
     * Returning true consumes back so the default cancel does not also run; other keys return
     * false and take the normal path.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!canBackCancel) {
                activity?.finish()
            } else {
                dismiss()
            }
            return true
        }
        return false
    }


    interface ReadyCallback {
        fun onReady()
    }

    interface VisitCallback {
        fun onVisit(time: String, number: String, phone: String, title: String, name: String)
    }

    interface PhoneCallback {
        fun onCall(phoneNumber: String)
    }

    // Back key exits the whole app.
    private object ExitOnBackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                // System.exit ends the process at once without finishing activities; the false
                // return is reached only for other keys.
                System.exit(0)
            }
            return false
        }
    }

    // Back key exits the whole app.
    private object IpLimitExitOnBackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                System.exit(0)
            }
            return false
        }
    }

    fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment trace starts before super.onCreate, so the trace also covers the base class
        // setup.
        NBSTraceEngine.startTracingInFragment(javaClass.name);
        super.onCreate(savedInstanceState);
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown; clearCache skips a null cache.
        clearCache()
    }

    companion object {

        /**
         * Values expected in the "type" argument; any value without a branch in onCreateDialog
         * sets no layout.
         */
        private const val TYPE_DEFAULT = 1
        private const val TYPE_COMMON = 2
        private const val TYPE_UNLOGIN = 4
        private const val TYPE_WECHAT_PAY = 6
        private const val TYPE_VISIT = 7
        private const val TYPE_WITHDRAW = 8
        private const val TYPE_MOBILE_CALL = 9
        private const val TYPE_WITHDRAW_TIP = 10
        private const val TYPE_IP_LIMIT = 11
        private const val TYPE_BIND_PHONE = 12
    }

    override fun onPause() {
        // Reports the session stop with the current visibility before the base pause runs.
        NBSFragmentSession.getInstance().fragmentSessionStopped(javaClass.name, isVisible())
        super.onPause()
    }

    override fun onStart() {
        // The session start is reported before the base onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name)
        super.onStart()
    }
}
