/*
 * Tests for the profile details and safety centre screens, both opened from the account tab's
 * entries. The profile test picks an avatar from the pop-up list, saves the text fields, and opens
 * the screen again to see the saved values, with the real name locked. The safety tests check a
 * password change, where the old password is refused by the server and a mismatched confirmation
 * is refused on the spot. They also check that the fingerprint and gesture lock switches are kept
 * in the LitePal LockRecord row for the session's token.
 */
package com.quavitec.read.a03.account

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.BindMobilePhoneActivity
import com.quavitec.read.a03.activity.ProfileDetailActivity
import com.quavitec.read.a03.activity.SafeCenterActivity
import com.quavitec.read.a03.database.LockRecord
import com.quavitec.read.a03.fragment.MyFragment
import com.quavitec.read.a03.standin.AccountEndpoints
import com.quavitec.read.a03.standin.Platform
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.view.SwitchButton
import com.valvonex.skynet.statistics.awaitEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.crud.DataSupport
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileAndSafetyTest {

    /**
     * Returns the activity with the tab's view, so tests can click an entry and then read what the
     * activity started.
     */
    private fun myTab(): Pair<com.quavitec.read.a03.activity.MainActivity, View> {
        val main = startMain(tab = 3)
        return main to main.page<MyFragment>().requireView()
    }

    /**
     * Sets the text only; nothing is sent until a save or modify button is clicked.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun profileDetailsAreShownAndSaved() {
        val name = signIn()
        val (main, tab) = myTab()
        tab.click(R.id.ll_nickname)
        val profile = open<ProfileDetailActivity>(startedBy(main)).window.decorView
        awaitUi("the profile") { profile.text(R.id.profile_login_name) == name }

        // The avatar pop-up lists the platform's avatars; a pick is saved.
        profile.click(R.id.profile_change_avatar)
        awaitUi("the avatars") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!
        val avatars = popup.contentView.findViewById<LinearLayout>(R.id.profile_avatar_list)
        // The platform offers four avatars. Child 2 is the third, so the saved path ends in
        // avatars/3.png.
        assertEquals(4, avatars.childCount)
        avatars.getChildAt(2).performClick()
        // Waits for both results: the platform storing the avatar and the pop-up closing.
        awaitUi("the avatar saved") { AccountEndpoints.of(name).avatar?.endsWith("avatars/3.png") == true && !popup.isShowing }

        profile.type(R.id.profile_real_name, "张三")
        profile.type(R.id.profile_wechat, "zhang3")
        profile.type(R.id.profile_email, "z3@mail.example")
        profile.type(R.id.profile_address, "北京")
        profile.click(R.id.profile_save)
        awaitUi("the details saved") { lastToast() == "保存成功" }
        assertEquals("张三", Platform.account(name)!!.realName)
        assertEquals(listOf("zhang3", "z3@mail.example", "北京"), AccountEndpoints.of(name).run { listOf(wechat, email, address) })
        // The save must also report a data_save event.
        awaitEvent("data_save")

        // Shown again from the platform; the real name, once set, only shows.
        val again = open<ProfileDetailActivity>(android.content.Intent(RuntimeEnvironment.getApplication(), ProfileDetailActivity::class.java)).window.decorView
        awaitUi("the saved profile") { again.text(R.id.profile_real_name) == "张三" }
        // A real name, once stored, comes back shown but disabled, so it cannot be edited again.
        assertFalse(again.findViewById<EditText>(R.id.profile_real_name).isEnabled)
        assertEquals("z3@mail.example", again.text(R.id.profile_email))
    }

    @Test
    fun loginPasswordIsChangedAfterTheOldOneIsChecked() {
        val name = signIn()
        val (main, tab) = myTab()
        tab.click(R.id.ll_safe_center)
        val safe = open<SafeCenterActivity>(startedBy(main))
        val view = safe.window.decorView

        view.type(R.id.safe_old_password, "wrong-one")
        view.type(R.id.safe_new_password, "newpass88")
        view.type(R.id.safe_confirm_password, "newpass88")
        view.click(R.id.safe_modify_password)
        awaitUi("the server's refusal") { lastToast() == "原密码错误" }
        // A refused change leaves the account's password unchanged.
        assertEquals("secret123", Platform.account(name)!!.password)

        view.type(R.id.safe_old_password, "secret123")
        view.type(R.id.safe_confirm_password, "newpass89")
        view.click(R.id.safe_modify_password)
        // This mismatch is checked right after the click, with no waiting, so it is refused on the
        // screen before any request is sent.
        assertEquals("两次输入的新密码不一致", lastToast())
        view.type(R.id.safe_new_password, "newpass89")
        view.click(R.id.safe_modify_password)
        // Success clears the password fields; an emptied old-password field shows that the change
        // went through.
        awaitUi("the password changed") { view.text(R.id.safe_old_password) == "" }
        assertEquals("newpass89", Platform.account(name)!!.password)

        view.click(R.id.safe_bind_phone)
        assertEquals(BindMobilePhoneActivity::class.java.name, startedBy(safe)?.component?.className)
    }

    /** LockRecord: the safety screen's fingerprint and gesture locks of this log-in. */
    @Test
    fun locksAreKeptInTheLockRecord() {
        signIn()
        val (main, tab) = myTab()
        tab.click(R.id.ll_safe_center)
        val view = open<SafeCenterActivity>(startedBy(main)).window.decorView
        view.click(R.id.safe_fingerprint)
        view.click(R.id.safe_gesture_lock)
        // The gesture lock will not turn on without a 4 to 9 digit password, and its switch stays
        // off.
        assertEquals("请先输入4-9位数字的手势密码", lastToast())
        assertFalse(view.findViewById<SwitchButton>(R.id.safe_gesture_lock).isChecked)
        view.type(R.id.safe_gesture_password, "2580")
        view.click(R.id.safe_gesture_lock)

        // single() requires exactly one record for this token, so both switches must update the
        // same row.
        val record = DataSupport.where("token = ?", UserSession.getToken()!!).find(LockRecord::class.java).single()
        assertTrue(record.fingerPrint && record.gestureLock)
        assertEquals("2580", record.gestureLockPwd)
        val again = open<SafeCenterActivity>(android.content.Intent(RuntimeEnvironment.getApplication(), SafeCenterActivity::class.java)).window.decorView
        // A newly opened safety screen reads the record back and shows the gesture lock on.
        assertTrue(again.findViewById<SwitchButton>(R.id.safe_gesture_lock).isChecked)
    }
}
