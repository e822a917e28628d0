/*
 * Hosts the wash-code list and serves as its ActivityCallback, which the fragment uses to show the
 * notice or close the screen. One WashCodeRecord row per login name, stored through LitePal,
 * remembers whether the notice was shown.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.callback.ActivityCallback
import com.quavitec.read.a03.database.WashCodeRecord
import com.quavitec.read.a03.fragment.WashCodeListFragment
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.view.MemberRegisterDialog
import org.litepal.crud.DataSupport

/**
 * Wash code (WashCodeListFragment). The first visit of a login name shows the new members'
 * notice (MemberRegisterDialog, remembered in WashCodeRecord); so does a claim the platform refuses
 * because self-service wash code is not enabled yet (showMemberNotice). A claim sent closes
 * the screen (onClaimSent), the result shows on SuccessGetActivity.
 */
class WashingCodeActivity : AppCompatActivity(), ActivityCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_washing_code)
        titleBar(R.string.friends_title_wash)
        // On recreation the fragment manager restores the fragment itself. Adding it again would
        // stack a second list, and this also keeps the notice check to the first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_washing_code, WashCodeListFragment()).commit()
            noticeOnFirstVisit()
        }
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Also runs for a restored fragment, so after recreation it points at the new activity,
        // not the destroyed one.
        if (fragment is WashCodeListFragment) fragment.setCallback(this)
    }

    /** Dims the screen behind the fragment's code pop-up while it shows. */
    fun setDimmed(dimmed: Boolean) {
        // Reassigning the attributes is what applies the new alpha to the window.
        window.attributes = window.attributes.apply { alpha = if (dimmed) 0.5f else 1f }
    }

    override fun showMemberNotice() = MemberRegisterDialog().showRegisterDialog(this)

    override fun onClaimSent() = finish()

    private fun noticeOnFirstVisit() {
        val name = UserSession.getLoginName() ?: return
        val record = DataSupport.where("loginName = ?", name).find(WashCodeRecord::class.java).firstOrNull()
            ?: WashCodeRecord().apply { loginName = name }
        // The record is saved before the dialog shows, so the notice appears once per login name
        // on this device. With no logged-in name the whole check is skipped.
        if (record.firstTime == 1) return
        record.firstTime = 1
        record.save()
        showMemberNotice()
    }
}
