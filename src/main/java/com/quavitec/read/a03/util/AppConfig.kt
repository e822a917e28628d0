/*
 * Classifies a password into one of four level codes and holds paths under the app's external
 * cache and storage directories; both evaluation methods run identical checks and return the same
 * codes.
 */
package com.quavitec.read.a03.util

import android.os.Environment
import android.text.TextUtils
import com.quavitec.read.a03.MyApplication

/**
 * <b>功能描述：</b>密码强度
 */
object AppConfig {
    /**
     * 密码为空
     */
    val levelEmpty = 1
    /**
     * 密码长度错误
     */
    val levelInvalidLength = 2
    /**
     * 密码弱
     */
    val levelWeak = 3
    /**
     * 密码强
     */
    val levelStrong = 4

    /**
     * 密码强度:8-16位
     */
    @JvmStatic fun evaluatePassword(pwd: String): Int {
        var level = levelEmpty
        if (TextUtils.isEmpty(pwd)) {
            return levelEmpty
        }
        // Length is measured after trimming, but the regex below tests the untrimmed string, so "
        // abcd1234 " passes here yet fails the match and is weak.
        if (8 > pwd.trim().length || 16 < pwd.trim().length) {
            level = levelInvalidLength
        } else {
            // Accepts 8 to 16 digits and letters only, not all digits or all letters: "abcd1234"
            // is strong, while "abcdefgh" and "abc!1234" are weak.
            val reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]{8,16}$"
            if (pwd.matches(reg.toRegex())) {
                level = levelStrong
            } else {
                level = levelWeak
            }
        }
        return level
    }

    /**
     * Same steps and results as evaluatePassword.
     */
    @JvmStatic fun evaluatePasswordStrength(pwd: String): Int {
        var level = AppConfig.levelEmpty
        if (TextUtils.isEmpty(pwd)) {
            return AppConfig.levelEmpty
        }
        if (8 > pwd.trim().length || 16 < pwd.trim().length) {
            level = AppConfig.levelInvalidLength
        } else {
            val reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9a-zA-Z]{8,16}$"
            if (pwd.matches(reg.toRegex())) {
                level = AppConfig.levelStrong
            } else {
                level = AppConfig.levelWeak
            }
        }
        return level
    }

    /**
     * Built once, on first access to this object, so the application instance must already exist.
     */
    val indexUrl = "file://" + MyApplication.instance().externalCacheDir + "/a03/zh/web/index.html#"
    /**
     * Java callers reach this as indexUrlOf().
     */
    @JvmName("indexUrlOf") fun getIndexUrl() = indexUrl
    val cachePath = "${MyApplication.instance().externalCacheDir}/a03/zh"
    val storagePath = Environment.getExternalStorageDirectory().path + "/a03/zh"
}
