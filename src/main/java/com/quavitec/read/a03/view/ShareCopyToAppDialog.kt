/*
 * Shows a full-screen dialog that copies a share link to the clipboard and then points the user at
 * an app to paste it into. onCreateView binds the status bar, inflates the layout and caches four
 * views in fields. setupContent then reads the link and the share type from the fragment
 * arguments, copies the link first, and picks one hint method by the share type. Each hint method
 * fills the cached views and gives the submit layout a click handler that dismisses the dialog
 * before opening the target. The immersion bar created in onCreateView is released in onDestroy.
 */
package com.quavitec.read.a03.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gyf.barlibrary.ImmersionBar
import com.quavitec.read.a03.R
import com.quavitec.read.a03.util.ArgKeys
import com.quavitec.read.a03.util.ShareAppLauncher

class ShareCopyToAppDialog: DialogFragment() {
    private var rootView: View?= null
    private var immersionBar: ImmersionBar? = null

    private var contentText: TextView? = null
    private var submitLayout: RelativeLayout? = null
    private var appIcon: ImageView? = null
    private var actionText: TextView? = null
    private val clipLabel = "share_label"

    override fun onStart() {
        super.onStart()
        // Applied on every start so the dialog window stays transparent behind the inflated
        // layout.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // MATCH_PARENT in both directions makes the dialog window cover the whole screen.
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // immersion bar bound to this dialog's window
        immersionBar = ImmersionBar.with(this, dialog).statusBarDarkFont(false)
        immersionBar?.init()
        rootView = inflater.inflate(R.layout.dialog_sharecopy2app, null)

        contentText = rootView?.findViewById(R.id.tv_content)
        submitLayout = rootView?.findViewById(R.id.rl_submit)
        appIcon = rootView?.findViewById(R.id.iv_app)
        actionText = rootView?.findViewById(R.id.tv_action)
        // The close button only dismisses the dialog; it never opens another app.
        rootView?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Any exception while filling the content is printed and swallowed, so the inflated view
        // is still returned even if setup stops part way through.
        try {
            setupContent()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return rootView
    }

    private fun setupContent() {
        val shareLink = arguments?.getString(ArgKeys.linkKey())
        val shareType = arguments?.getString(ArgKeys.shareTypeKey())
        // The link is copied before any branch is chosen, so every share type, including one that
        // matches no branch, leaves the link on the clipboard.
        copyToClipboard(clipLabel, shareLink!!)
        // the share type decides which app the user is pointed to
        if (TextUtils.isEmpty(shareType)) {
            // An empty or missing type gives a plain copy confirmation: the hint text and icon are
            // hidden and the button only closes the dialog.
            contentText?.visibility = View.INVISIBLE
            actionText?.text = "我知道了"
            appIcon?.visibility = View.GONE
            submitLayout?.setBackgroundResource(R.drawable.btn_share_copy)
            submitLayout?.setOnClickListener {
                dismissAllowingStateLoss()
            }
        } else if (shareType?.contains("wechat") == true) {
            showWechatHint()
        } else if (shareType?.contains("sinaweibo") == true) {
            showWeiboHint(shareLink)
        } else if (shareType?.contains("mqq") == true) {
            showQqHint()
        } else if (shareType?.contains("sms") == true) {
            showSmsHint()
        }
    }

    private fun showWechatHint() {
        contentText?.text = "由于微信限制分享，请打开微信\n直接粘贴给好友吧"
        actionText?.text = "打开微信"
        appIcon?.visibility = View.VISIBLE
        appIcon?.setBackgroundResource(R.mipmap.share_wechat_open)
        submitLayout?.setBackgroundResource(R.drawable.btn_share_open_wechat)
        submitLayout?.setOnClickListener {
            // The dialog is dismissed first, then the launcher is called with this fragment's
            // context.
            dismissAllowingStateLoss()
            ShareAppLauncher.openWechat(context!!)
        }
    }

    /**
     * Unlike the other hints, this one keeps the link and passes it to ShareAppLauncher.openWeibo
     * when the button is pressed.
     */
    private fun showWeiboHint(shareLink: String) {
        contentText?.text = "由于微博限制分享，请打开微博\n直接粘贴给好友吧"
        actionText?.text = "打开微博"
        appIcon?.visibility = View.VISIBLE
        appIcon?.setBackgroundResource(R.mipmap.share_weibo_open)
        submitLayout?.setBackgroundResource(R.drawable.btn_share_open_weibo)
        submitLayout?.setOnClickListener {
            dismissAllowingStateLoss()
            ShareAppLauncher.openWeibo(context!!, shareLink)
        }
    }

    private fun showQqHint() {
        contentText?.text = "由于QQ限制分享，请打开QQ\n直接粘贴给好友吧"
        actionText?.text = "打开QQ"
        appIcon?.visibility = View.VISIBLE
        appIcon?.setBackgroundResource(R.mipmap.share_qq_open)
        submitLayout?.setBackgroundResource(R.drawable.btn_share_open_qq)
        submitLayout?.setOnClickListener {
            dismissAllowingStateLoss()
            ShareAppLauncher.openQq(context!!)
        }
    }

    private fun showSmsHint() {
        // Reuses the plain copy-button styling with no hint text or icon; the button opens an SMS
        // view instead of a named app.
        contentText?.visibility = View.INVISIBLE
        actionText?.text = "打开短信"
        appIcon?.visibility = View.GONE
        submitLayout?.setBackgroundResource(R.drawable.btn_share_copy)
        submitLayout?.setOnClickListener {
            dismissAllowingStateLoss()
            // ACTION_VIEW with the mms-sms MIME type asks the system for a messaging app. The link
            // is not put into the intent, so the user pastes it from the clipboard.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.type = "vnd.android-dir/mms-sms"
            startActivity(intent)
        }
    }

    private fun copyToClipboard(label: String, text: String) {
        try {
            // If activity is null the cast throws, and the catch below prints the error and copies
            // nothing.
            val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(label, text)
            // The clip is wrapped in a new ClipData before it becomes the primary clip.
            clipboard.primaryClip = ClipData(clip)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the immersion bar set up in onCreateView.
        immersionBar?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
