/*
 * Builds and shows a CustomDialog that asks whether to go back a step and warns that an unpaid
 * recharge order will become invalid. Cancel only closes the dialog. The return button closes it
 * and then notifies the OnBackConfirmedListener set through setBackListener, if one has been set.
 */
package com.quavitec.read.a03.view

import android.app.Activity
import android.view.View

/**
 * @Describe 返回上一步前，显示的确认提示信息.
 */
class BackConfirmHelper {
    /**
     * Stays null until setBackListener is called; a confirmed return then just closes the dialog.
     */
    private var backListener: BackConfirmHelper.OnBackConfirmedListener? = null

    /**
     * 显示返回确认弹窗，点击“返回”后回调 backListener
     */
    fun showBackConfirm(activity: Activity) {
        val dialog = CustomDialog(activity)
        // The dialog is shown first, and the title, button texts and content are set on the
        // visible dialog.
        dialog.show(0f)
        dialog.setTitle("确定返回上一步？")
        dialog.setCancelText("取消")
        dialog.setOkText("返回")
        val content = "如果尚未完成支付，当前充值订单将失效。\n" +
                " 已完成的支付，可在交易记录中查询状态。"
        dialog.setContent(content)
        dialog.setBtnCancelOnclick(BackConfirmCancelListener(dialog))

        // Closes the dialog before the listener leaves (a finishing activity would leak its window).
        dialog.setBtnOkOnclick(object : View.OnClickListener {
            override fun onClick(v: View) {
                dialog.dismiss()
                if (null != backListener) {
                    backListener?.onBackConfirmed()
                }
            }
        })
    }

    interface OnBackConfirmedListener{
        fun onBackConfirmed()
    }

    fun setBackListener(backOnclick: BackConfirmHelper.OnBackConfirmedListener) {
        this.backListener = backOnclick
    }
}
