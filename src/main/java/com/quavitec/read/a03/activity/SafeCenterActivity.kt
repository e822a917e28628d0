package com.quavitec.read.a03.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.data.request.ModifyPassWordRequest
import com.quavitec.read.a03.database.LockRecord
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.util.PhoneUtils
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.view.CustomDialog
import com.quavitec.read.a03.view.SwitchButton
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import org.litepal.crud.DataSupport

/**
 * Safety centre: change the log-in password (modifyPassword; the server checks the old one), reach
 * the phone binding, and the fingerprint and gesture locks of this log-in, kept in [LockRecord].
 */
class SafeCenterActivity : RxAppCompatActivity() {

    private lateinit var lock: LockRecord

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe_center)
        accountTitle("安全中心")
        findViewById<View>(R.id.safe_modify_password).setOnClickListener { modifyPassword() }
        findViewById<View>(R.id.safe_bind_phone).setOnClickListener {
            startActivity(Intent(this, BindMobilePhoneActivity::class.java))
        }
        val token = UserSession.getToken()
        lock = DataSupport.where("token = ?", token.orEmpty()).find(LockRecord::class.java).firstOrNull()
            ?: LockRecord().apply { this.token = token }
        val fingerprint = findViewById<SwitchButton>(R.id.safe_fingerprint)
        fingerprint.isChecked = lock.fingerPrint
        fingerprint.setOnCheckedChangeListener(object : SwitchButton.SwitchButtonListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                lock.fingerPrint = isChecked
                lock.save()
            }
        })
        val gesture = findViewById<SwitchButton>(R.id.safe_gesture_lock)
        gesture.isChecked = lock.gestureLock
        gesture.setOnCheckedChangeListener(object : SwitchButton.SwitchButtonListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) = setGestureLock(gesture, isChecked)
        })
    }

    override fun onResume() {
        super.onResume()
        findViewById<TextView>(R.id.safe_phone).text = UserSession.getBindPhone()?.takeIf { it.isNotEmpty() } ?: "未绑定"
    }

    /** The gesture lock needs its password (4 to 9 digits) to turn on; off forgets it. */
    private fun setGestureLock(gesture: SwitchButton, on: Boolean) {
        val password = findViewById<EditText>(R.id.safe_gesture_password).text.toString()
        if (on && !password.matches(Regex("\\d{4,9}"))) {
            gesture.isChecked = false
            ToastUtils.show("请先输入4-9位数字的手势密码")
            return
        }
        lock.gestureLock = on
        lock.gestureLockPwd = if (on) password else null
        lock.save()
    }

    private fun modifyPassword() {
        val old = findViewById<EditText>(R.id.safe_old_password).text.toString()
        val new = findViewById<EditText>(R.id.safe_new_password).text.toString()
        val message = when {
            old.isEmpty() -> "请输入原密码"
            AppConfig.evaluatePassword(new) == AppConfig.levelEmpty -> "请输入新密码"
            AppConfig.evaluatePassword(new) == AppConfig.levelInvalidLength -> "新密码须为8-16位"
            new != findViewById<EditText>(R.id.safe_confirm_password).text.toString() -> "两次输入的新密码不一致"
            else -> null
        }
        if (message != null) {
            ToastUtils.show(message)
            return
        }
        val request = ModifyPassWordRequest()
        request.oldPassword = PhoneUtils.encryptPassword(old)
        request.newPassword = PhoneUtils.encryptPassword(new)
        send(ApiClient.instance.service.modifyPassword(request)) {
            listOf(R.id.safe_old_password, R.id.safe_new_password, R.id.safe_confirm_password).forEach { id -> findViewById<EditText>(id).setText("") }
            val dialog = CustomDialog(this)
            dialog.show(0f)
            dialog.setTitle("密码修改成功")
            dialog.setContent("下次登录请使用新密码")
            dialog.setCancelText("取消")
            dialog.setOkText("确定")
            dialog.setBtnCancelOnclick(SetNewPasswordCancelListener(dialog))
            dialog.setBtnOkOnclick(SetNewPasswordConfirmListener(dialog))
        }
    }
}
