/*
 * Shows the success screen after an application is sent. It hides the verify text when the type
 * argument is 6. Its two buttons each open MainActivity on a given tab and then finish the current
 * activity.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.util.ArgKeys

/**
 * 领取礼包-申请成功Fragment
 */
class ReceiveGiftsSucceedFragment : BaseFragment() {

    override fun getContentViewId(): Int {
        return R.layout.fragment_receive_gifts_succeed
    }

    override fun initView() {
        // The default is 1, and missing arguments give null, so in either case the verify view
        // stays visible.
        val type = arguments?.getInt(ArgKeys.keys.typeKey(),1)
        val verifyView = mRootView?.findViewById<TextView>(R.id.tv_gifts_verify)
        if(type == 6){
            verifyView?.visibility = View.GONE
        }
    }

    override fun initListener() {
        mRootView?.findViewById<View?>(R.id.tv_share)?.setOnClickListener {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(ArgKeys.keys.tabKey(), 3)
            // Only the share button passes showKey. The game button sends just tab 0.
            intent.putExtra(ArgKeys.keys.showKey(), true)
            activity?.startActivity(intent)
            // Finishing after the start removes this screen from the back stack, so going back
            // does not return to it.
            activity?.finish()
        }

        mRootView?.findViewById<View?>(R.id.tv_game)?.setOnClickListener {
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra(ArgKeys.keys.tabKey(), 0)
            activity?.startActivity(intent)
            activity?.finish()
        }
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
