/*
 * Prompts a newly registered member to contact customer service to have a self-service feature
 * enabled.
 */
package com.quavitec.read.a03.view

import android.app.Activity
import android.app.DialogFragment

/**
 * @Describe 提示新注册会员联系客服开通自助洗码功能.
 */
class MemberRegisterDialog : DialogFragment() {

    /**
     * Builds a separate CustomDialog on the given Activity instead of using this fragment's own
     * dialog. Its cancel button closes the dialog, and its contact button opens customer service.
     */
    fun showRegisterDialog(activity: Activity) {
        val dialog = CustomDialog(activity)
        dialog.show(0f)
        dialog.setTitle("新注册会员，需联系客服为您开通自助洗码功能")
        dialog.setCancelText("暂不操作")
        dialog.setOkText("联系客服")
        dialog.setBtnCancelOnclick(MemberRegisterCancelListener(dialog))
        dialog.setBtnOkOnclick(MemberRegisterContactListener(activity))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
