/*
 * Sets up the recharge page for a pay type that pays on an external page. It hides the bank, QR
 * and quick-pay blocks, gives Next a disabled look, and loads the type's banks and amount rules
 * through the base class. For payType 15 it also shows an app tip and a "more" link that opens a
 * fixed page in BrowserActivity. Next opens a bottom popup showing the entered amount. Confirming
 * tracks an event, creates the order, marks the host activity as paying and dismisses the popup.
 * The host's popup flag is set on show and cleared by the dismiss listener. All lookups use this
 * class's own view cache.
 */
package com.quavitec.read.a03.fragment.recharge

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.EventTracker

/**
 * 京东充值
 */
class JdRechargeFragment : BaseOnlineRechargeFragment() {

    /**
     * super runs first, so the visibility and text set below override whatever the base layout
     * setup chose.
     */
    override fun showPromoBanner() {

        super.showPromoBanner()

        (findViewById(R.id.iv_card) as ImageView).setImageResource(payType.payItemIcon)
        (findViewById(R.id.tv_transfer_account) as TextView).text = payType.payTypeName
        (findViewById(R.id.tv_back_money) as TextView).visibility = View.GONE   //赠送额度 隐藏
        (findViewById(R.id.linear_visible) as LinearLayout).visibility = View.VISIBLE
        (findViewById(R.id.pay_name_layout) as RelativeLayout).visibility = View.GONE
        (findViewById(R.id.qrcode_pay_layout) as RelativeLayout).visibility = View.GONE  //超级二维码
        (findViewById(R.id.pay_bank_layout) as RelativeLayout).visibility = View.GONE    //银行列表
        (findViewById(R.id.rl_quick_layout) as RelativeLayout).visibility = View.GONE    //快捷支付
        (findViewById(R.id.tv_next) as TextView).text = "下一步"
        (findViewById(R.id.tv_next) as TextView).setTextColor(resources.getColor(R.color.deep_gray))//字体颜色
        (findViewById(R.id.tv_next) as TextView).setBackgroundResource(R.drawable.bg_button_next_disable)
        //get网银三方
        loadOnlineBanks(payType.payType)

        // Only payType 15 shows the app views. Other values leave them as the layout defines them.
        if (payType.payType == 15) {
            (findViewById(R.id.tv_app_tip) as TextView).visibility = View.VISIBLE
            (findViewById(R.id.ll_app) as LinearLayout).visibility = View.VISIBLE
            (findViewById(R.id.tv_more) as TextView).visibility = View.VISIBLE
        }
    }

    override fun bindClickListeners() {
        // Calling super first keeps the base listeners. tv_more gets its listener for every pay
        // type, even though it is shown only for payType 15.
        super.bindClickListeners()
        (findViewById(R.id.tv_more) as TextView).setOnClickListener {
            var intent = Intent(activity as Context, BrowserActivity::class.java)
            intent.putExtra("show_action_bar", true)
            intent.putExtra("param_url", "https://billcloud.unionpay.com/upwxs-mktc/web/mapp/WECHAT_APP_ID/custom/alllist")
            openActivity(intent)
        }
    }

    /**
     * Skips openPaymentPopup and shows this class's popup anchored to the transfer account row.
     */
    override fun submitRecharge() {
        showPaymentPopup(findViewById(R.id.rl_transfer_account) as RelativeLayout)
    }

    override fun showPaymentPopup(v: View) {
        val contentView = LayoutInflater.from(hostContext).inflate(R.layout.pop_window_query_online, null)
        // Full width and 240dp high, converted to pixels. focusable true lets the popup take key
        // and touch input.
        val popup = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(hostContext, 240f), true)
        popup.setBackgroundDrawable(resources.getDrawable(R.drawable.popup_window_transparent))
        // With the background drawable set above, a touch outside the popup dismisses it.
        popup.isOutsideTouchable = true
        popup.animationStyle = R.style.MyPopupWindow_anim_style
        popup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val image_close = contentView.findViewById<ImageView>(R.id.image_close)
        val tv_cancle = contentView.findViewById<TextView>(R.id.tv_cancle)
        val tv_sure = contentView.findViewById<TextView>(R.id.tv_sure)
        val tv_bank_msg = contentView.findViewById<TextView>(R.id.tv_bank_msg)
        val tv_money = contentView.findViewById<TextView>(R.id.tv_money)
        val linear_bank_msg = contentView.findViewById<LinearLayout>(R.id.linear_bank_msg)
        // No bank is chosen on this page, so the bank details row is hidden.
        linear_bank_msg.visibility = View.GONE
        tv_sure.text = "前往支付"
        tv_bank_msg.text = "即将跳转到" + payType.payTypeName + "进行支付"
        tv_sure.setOnClickListener {

            EventTracker.instance.track("charge_go")
            // createOnlineOrder returns at once, either after starting its asynchronous request or
            // after stopping on a non-integer amount. setPaying(true) and dismiss run in both
            // cases.
            createOnlineOrder()
            if (null != rechargeActivity) {
                rechargeActivity!!.setPaying(true)
            }
            popup.dismiss()
        }

        // Shows the same raw text that createOnlineOrder later parses as Int.
        tv_money.text = "¥" + AmountFormatter.format((findViewById(R.id.et_recharge_amount) as EditText).text.toString())
        image_close.setOnClickListener(View.OnClickListener { popup.dismiss() })
        tv_cancle.setOnClickListener { EventTracker.instance.track("charge_cancle"); popup.dismiss() }
        // Shown at the bottom of the anchor's window with no offset. The showing flag is set only
        // after the popup is on screen.
        popup.showAtLocation(v, Gravity.BOTTOM, 0, 0)
        if (null != rechargeActivity) {
            rechargeActivity!!.setPopupShowing(true)
        }
        // This runs for every dismissal: close, cancel, confirm or an outside touch.
        // setPopupShowing(true) is therefore always paired with false.
        popup.setOnDismissListener {
            if (null != rechargeActivity) {
                rechargeActivity!!.setPopupShowing(false)
            }

        }
    }

    /****区分不同的rootView */

    private var viewCache = HashMap<Int, View>()

    /**
     * This override also serves calls made from the base class, so all lookups in this fragment
     * use viewCache.
     */
    override fun findViewById(id: Int): View? {
        var v: View? = viewCache.get(id)

        if (v == null) {

            if (this.view == null) {
                return null
            }
            // Same caching as the base class but in a separate map, so repeated lookups during
            // setup search the tree once per id.
            v = this.view!!.findViewById(id)
            viewCache.put(id, v)
        }

        return v
    }

    /**
     * Base onDestroyView calls clearViewCache, which dispatches here, and this class then calls it
     * again. The second call clears an already empty map.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
