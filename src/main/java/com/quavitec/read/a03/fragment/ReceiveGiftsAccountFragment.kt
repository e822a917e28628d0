/*
 * Takes an account and a remark, then passes both to the hosting ReceiveGiftsActivity's
 * submitGifts, but only when the trimmed account is not empty. initView keeps the two fields from
 * mRootView, initData passes the account field to AmountFormatter.limit with 15, and the submit
 * click runs checkAccount before it reads either field.
 */
package com.quavitec.read.a03.fragment

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.ReceiveGiftsActivity
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.ToastUtils

/**
 * 领取礼包-账号填写Fragment
 */
class ReceiveGiftsAccountFragment : BaseFragment() {

    private var accountEditText:EditText ?= null
    private var remarkEditText:EditText ?= null

    override fun getContentViewId(): Int {
        return R.layout.fragment_receive_gifts_account
    }

    override fun initView() {
        accountEditText = mRootView?.findViewById(R.id.et_receive_gifts_account)
        remarkEditText = mRootView?.findViewById(R.id.et_receive_gifts_remark)
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_submit_gifts_apply).setOnClickListener{
            if(checkAccount()) {
                // If the host is any other activity, a valid submit does nothing, and the user
                // gets no message.
                if(activity is ReceiveGiftsActivity) {
                    val accountStr = accountEditText?.text.toString().trim()
                    // The remark is never checked, so an empty remark is sent as an empty string.
                    val remarkStr = remarkEditText?.text.toString().trim()
                    (activity as ReceiveGiftsActivity).submitGifts(accountStr,remarkStr)
                }
            }
        }
    }

    override fun initData() {
        // The account field is looked up again through requireView rather than through the cached
        // accountEditText, but it is the same view id.
        AmountFormatter.limit(requireView().findViewById<EditText>(R.id.et_receive_gifts_account),15)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 校验账号是否填写
     */
    private fun checkAccount(): Boolean {
        // Trimming means an account made only of spaces counts as empty and shows the toast.
        val accountStr = accountEditText?.text.toString().trim()
        if (TextUtils.isEmpty(accountStr)){
            ToastUtils.showToast("请填写账号")
            return false
        }
        return true
    }

}
