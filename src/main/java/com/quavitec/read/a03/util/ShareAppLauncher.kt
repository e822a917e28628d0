/*
 * Launches another app so the user can continue a share, or shows an install prompt as a toast
 * when that app is missing.
 */
package com.quavitec.read.a03.util

import android.content.Context
import android.content.Intent

/** Opens the apps a share is continued in (the link is already on the clipboard). */
object ShareAppLauncher {
    fun openWechat(context: Context) = open(context, "com.tencent.mm", "微信")

    fun openQq(context: Context) = open(context, "com.tencent.mobileqq", "QQ")

    /** Weibo gets [link] as the text to post. */
    fun openWeibo(context: Context, link: String?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.sina.weibo")
            .putExtra(Intent.EXTRA_TEXT, link.orEmpty()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // When no app matches, the install prompt is shown instead of an
        // ActivityNotFoundException.
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
        else ToastUtils.show("请先安装微博")
    }

    private fun open(context: Context, packageName: String, name: String) {
        // Null when the package is missing or has no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
        if (intent == null) {
            ToastUtils.show("请先安装$name")
            return
        }
        // NEW_TASK lets any context, not only an Activity, start the app.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
