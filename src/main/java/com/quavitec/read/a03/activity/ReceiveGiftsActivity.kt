/*
 * Leads a gift claim for a qualified friend through three fragments in one container. The select
 * page reports the pick through onGiftSelected, which stores giftType and pushes the account page
 * onto the back stack. The account page calls submitGifts, which sends the request. On success the
 * activity posts a RefreshEvent, clears the back stack and shows the succeeded page with the gift
 * type. The listener is set on the select page whenever it attaches, so a restored one reports
 * too.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.a03.common.RefreshEvent
import com.quavitec.read.a03.data.request.ReceiveGiftsRequest
import com.quavitec.read.a03.fragment.ReceiveGiftsAccountFragment
import com.quavitec.read.a03.fragment.ReceiveGiftsSelectFragment
import com.quavitec.read.a03.fragment.ReceiveGiftsSucceedFragment
import com.quavitec.read.a03.util.ArgKeys
import com.quavitec.read.api.event.EventRepository
import org.greenrobot.eventbus.EventBus

/**
 * Receive a gift for a qualified friend (extra ArgKeys.Keys.KEY_LOGIN_NAME): select, account,
 * succeeded pages.
 */
class ReceiveGiftsActivity : AppCompatActivity(), ReceiveGiftsSelectFragment.OnGiftSelectListener {

    /** The picked gift: 1 to 5 a membership of the grid, 6 money. */
    private var giftType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receive_gifts)
        titleBar(R.string.friends_title_gifts)
        // After recreation, the manager restores the current page, so only a first create adds the
        // select page.
        if (savedInstanceState == null) show(ReceiveGiftsSelectFragment(), false)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Covers both a new select page and one restored after recreation.
        if (fragment is ReceiveGiftsSelectFragment) fragment.setListener(this)
    }

    override fun onGiftSelected(position: Int) {
        // The picked position is used as the gift type as it is, with no mapping.
        giftType = position
        show(ReceiveGiftsAccountFragment(), true)
    }

    /** Sends the gift request with the account and remark of ReceiveGiftsAccountFragment. */
    fun submitGifts(account: String, remark: String) {
        val request = ReceiveGiftsRequest()
        // The gift type is sent as text, so 6 becomes "6".
        request.flag = giftType.toString()
        // A missing friend name is sent as an empty string.
        request.otherUser = intent.getStringExtra(ArgKeys.Keys.KEY_LOGIN_NAME).orEmpty()
        // createBy copies the request's own loginName, or an empty string when that is null.
        request.createBy = request.loginName.orEmpty()
        request.remark = getString(R.string.friends_gifts_remark, account, remark)
        LoadingDialog.show(this)
        EventRepository.instance.receiveGifts(request) {
            // The qualified friends' list shows the gift as applied for.
            EventBus.getDefault().post(RefreshEvent())
            // Removes every back-stack entry, including the account page, so back from the
            // succeeded page does not lead to the account page.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val succeed = ReceiveGiftsSucceedFragment()
            succeed.arguments = Bundle().apply { putInt(ArgKeys.keys.typeKey(), giftType) }
            // Added without a back entry, so back leaves the screen.
            show(succeed, false)
        }
    }

    private fun show(page: Fragment, back: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.fl_receive_gifts, page)
        // Only the account page is pushed onto the back stack, so back from it returns to the
        // select page.
        if (back) transaction.addToBackStack(null)
        // The commit can come from a network callback after the state is saved; committing with
        // state loss avoids the exception that would follow.
        transaction.commitAllowingStateLoss()
    }
}
