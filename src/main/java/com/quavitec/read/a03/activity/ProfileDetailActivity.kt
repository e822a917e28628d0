/*
 * Loads the user's profile into editable fields and saves the edits in one or two chained calls.
 * load fills the fields and locks the real-name field once a real name exists. save sends
 * modifyRealName first while that field is still open and filled, and modifyUserInfo only after it
 * succeeds. The avatar is changed separately: pickAvatar fetches the choices into a pop-up, and
 * chooseAvatar saves the tapped one with modifyUserInfo.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.data.request.GetByLoginNameRequest
import com.quavitec.read.a03.data.request.ModifyRealNameRequest
import com.quavitec.read.a03.data.request.ModifyUserInfoRequest
import com.quavitec.read.a03.data.request.QueryAvatarRequest
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.util.UserSession
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * The user's profile details: the avatar (picked in a pop-up from queryAvatars), the real name
 * with a WeChat id (set once, modifyRealName), e-mail and address (modifyUserInfo). Saving is
 * tracked as "data_save".
 */
class ProfileDetailActivity : RxAppCompatActivity() {

    /**
     * Each read looks the view up again; there is no cached field.
     */
    private val realName get() = findViewById<EditText>(R.id.profile_real_name)
    private val wechat get() = findViewById<EditText>(R.id.profile_wechat)
    private val email get() = findViewById<EditText>(R.id.profile_email)
    private val address get() = findViewById<EditText>(R.id.profile_address)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_detail)
        titleBar(R.string.account_profile_title)
        findViewById<View>(R.id.profile_change_avatar).setOnClickListener { pickAvatar() }
        findViewById<View>(R.id.profile_save).setOnClickListener {
            // The tracking listener is called before the save starts, whatever the outcome.
            ProfileDetailSaveDataListener.onClick(it)
            save()
        }
        load()
    }

    private fun load() {
        val request = GetByLoginNameRequest()
        request.setInclRealName(1)
        send(ApiClient.instance.service.getByLoginName(request)) { data ->
            val body = data.body ?: return@send
            findViewById<TextView>(R.id.profile_login_name).text = body.loginName
            realName.setText(body.realName)
            // The real name is set once; after that it only shows.
            realName.isEnabled = body.realName.isNullOrEmpty()
            wechat.setText(body.reservedInfo)
            email.setText(body.email)
            address.setText(body.address)
            // An empty avatar URL keeps the current image.
            showAvatar(body.avatar)
        }
    }

    private fun showAvatar(url: String?) {
        if (!url.isNullOrEmpty()) Glide.with(this).load(url).into(findViewById<ImageView>(R.id.profile_avatar))
    }

    /** The real name first while it may still be set, then the other details. */
    private fun save() {
        val info = ModifyUserInfoRequest()
        info.email = email.text.toString().trim()
        info.address = address.text.toString().trim()
        // Kept as a lambda so it can run either directly or after the real name is saved.
        val saveInfo = {
            send(ApiClient.instance.service.modifyUserInfo(info)) { ToastUtils.show("保存成功") }
        }
        // An enabled field means no real name is stored yet; a blank entry skips the real-name
        // call and saves only the other details.
        if (realName.isEnabled && realName.text.isNotBlank()) {
            val request = ModifyRealNameRequest()
            request.realName = realName.text.toString().trim()
            request.reservedInfo = wechat.text.toString().trim()
            // If modifyRealName fails, the e-mail and address are not sent either.
            send(ApiClient.instance.service.modifyRealName(request)) {
                // Keeps the session's real name in step with the saved one and locks the field as
                // load would.
                UserSession.setRealName(request.realName)
                realName.isEnabled = false
                saveInfo()
            }
        } else {
            saveInfo()
        }
    }

    private fun pickAvatar() {
        send(ApiClient.instance.service.queryAvatars(QueryAvatarRequest())) { data ->
            val content = layoutInflater.inflate(R.layout.popup_profile_avatars, null)
            // A focusable pop-up, so a touch outside or back closes it.
            val popup = PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            val list = content.findViewById<LinearLayout>(R.id.profile_avatar_list)
            val size = DensityUtil.dp2px(this, 56f)
            // Each URL becomes a 56 dp square image; a null body gives a pop-up with no choices.
            data.body.orEmpty().forEach { url ->
                val image = ImageView(this)
                image.contentDescription = url
                Glide.with(this).load(url).into(image)
                image.setOnClickListener { chooseAvatar(url, popup) }
                list.addView(image, LinearLayout.LayoutParams(size, size))
            }
            content.findViewById<View>(R.id.profile_avatar_close).setOnClickListener(ProfileDetailDismissPopupListener(popup))
            // The pop-up sits at the bottom of the window, anchored through the avatar view's
            // window.
            popup.showAtLocation(findViewById<View>(R.id.profile_avatar), Gravity.BOTTOM, 0, 0)
        }
    }

    /**
     * Sends a request whose only field set is the avatar URL.
     */
    private fun chooseAvatar(url: String, popup: PopupWindow) {
        val request = ModifyUserInfoRequest()
        request.avatar = url
        send(ApiClient.instance.service.modifyUserInfo(request)) {
            // The pop-up closes and the new avatar shows only after the platform accepts it; on
            // failure it stays open.
            popup.dismiss()
            showAvatar(url)
            ToastUtils.show("头像已更换")
        }
    }
}
