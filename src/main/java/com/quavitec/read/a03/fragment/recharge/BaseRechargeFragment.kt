/*
 * Base fragment for the recharge screens. It inflates one shared layout and keeps it. On lazy load
 * it reads three JSON arguments (login info, pay type, promo) with Gson, shows the verify code and
 * the promo banner, and then wires up its listeners. The fragment is the amount field's own
 * TextWatcher: it caps typed amounts at maxAmount by restoring the text saved before each edit,
 * and it unchecks any quick-amount row once the text changes. The next button checks the amount
 * against minAmount..maxAmount and then calls the subclass's submitRecharge. The pay-type row
 * opens a bottom popup over rechargeActivity.payTypes, and the choice is handed back to the
 * activity.
 */
package com.quavitec.read.a03.fragment.recharge

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.RechargeActivity
import com.quavitec.read.a03.adapter.RechargeDepositorSelectionListAdapter
import com.quavitec.read.a03.adapter.RechargeFastSelectionListAdapter
import com.quavitec.read.a03.data.BankInfo
import com.quavitec.read.a03.data.response.GetByLoginNameResponse
import com.quavitec.read.a03.data.response.OnlineBanksResponse
import com.quavitec.read.a03.data.response.QueryAmountListResponse
import com.quavitec.read.a03.data.response.QueryPayWaysV3Response
import com.quavitec.read.a03.data.response.QureyPayResponse
import com.quavitec.read.a03.data.response.RechargePromoResponse
import com.quavitec.read.a03.fragment.LazyLoadFragment
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.EventTracker
import com.quavitec.read.a03.util.KeyboardUtil
import com.quavitec.read.a03.util.LogUtil
import com.quavitec.read.a03.util.ToastUtils
import kotlinx.android.synthetic.main.fragment_recharge_base_view.*
import java.math.BigDecimal
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

@NBSInstrumented
abstract class BaseRechargeFragment : LazyLoadFragment(), TextWatcher {
    /**
     * Assigned only in loadArguments and only when arguments exist; PayTypeAdapter reads it for
     * every channel row, and reading it while unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var payType: QueryPayWaysV3Response.PayTypeObject
    /**
     * Kept across onCreateView calls so the layout is inflated once and the same view tree is
     * returned when the view is recreated.
     */
    private var rootView: View? = null
    private var payWays: QueryPayWaysV3Response? = null
    private var loginResponse: GetByLoginNameResponse? = null
    private var promoResponse: RechargePromoResponse? = null
    var queryPayResponse: QureyPayResponse? = null
    var onlineBanks: OnlineBanksResponse? = null
    /**
     * BankListAdapter shows the selected mark only on the row whose position equals this index;
     * after changing it, the adapter must be notified to redraw.
     */
    var selectedBankIndex: Int = 0
    var bankList: MutableList<BankInfo>? = null
    var rechargeActivity: RechargeActivity? = null
        private set
    private var amountOptionAdapter: RechargeFastSelectionListAdapter? = null
    /**
     * The quick-amount row that is checked right now, or null. afterTextChanged unchecks it and
     * resets it on any amount edit.
     */
    var selectedAmountView: CheckedTextView? = null
    /**
     * Base context captured in onCreateView and exposed through hostContext; it is null before
     * that, so the `!!` uses below need the view to be created first.
     */
    private var context: Context? = null
    /**
     * The depositor row that is checked right now, or null. Any edit to the payer-name field
     * unchecks it and resets it.
     */
    var selectedDepositorView: CheckedTextView? = null
    val amountOptions: MutableList<String> = mutableListOf()
    /**
     * Amount text as it was before the latest edit, saved in beforeTextChanged; onTextChanged
     * restores it when a new value exceeds maxAmount.
     */
    private var lastAmountText :String = ""
    /**
     * Default bounds that hold until setAmountLimits runs; the next-button check treats both
     * bounds as inclusive.
     */
    var maxAmount : BigDecimal = BigDecimal(1000000)
    var minAmount : BigDecimal = BigDecimal(10)
    /**
     * The `as` cast fails for any host that is not a RechargeActivity, so only RechargeActivity
     * can host this fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recharge_base_view, null)
        }
        rechargeActivity = activity as RechargeActivity
        context = activity?.baseContext
        payWays = rechargeActivity?.payWays
        return rootView
    }


    /**
     * Order matters: loadArguments sets payType, which the pay-type popup reads, before
     * bindClickListeners makes that popup reachable.
     */
    override fun onLazyLoad() {
        loadArguments()
        bindAmountInput()
        bindClickListeners()
    }

    /**
     * When hidden, it clears both inputs and hides the keyboard, then parses the login info again
     * to refresh the verify code. When shown, it restores the payer name that the activity saved
     * at pay-type selection and redraws the quick-amount list.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Clearing the amount also runs afterTextChanged, so any checked quick-amount row is
            // unchecked here too.
            et_recharge_amount.setText("")
            recharge_account_payment_name.setText("")
            if (context != null)
                KeyboardUtil.hideKeyboard(et_recharge_amount, context!!)
            val args = arguments
            if (args != null) {
                loginResponse = Gson().fromJson<GetByLoginNameResponse>(args.getString("preMsg"), GetByLoginNameResponse::class.java)
                showVerifyCode()
            }
        } else {
            recharge_account_payment_name.setText(rechargeActivity?.payerName)
            if (amountOptionAdapter != null) {
                amountOptionAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Each argument is a JSON string under its own key. With no arguments at all, the fields keep
     * their old values, and the two show calls below still run and simply find nothing to display.
     */
    open fun loadArguments() {
        val args = arguments
        if (args != null) {
            loginResponse = Gson().fromJson<GetByLoginNameResponse>(args.getString("preMsg"), GetByLoginNameResponse::class.java)
            payType = Gson().fromJson<QueryPayWaysV3Response.PayTypeObject>(args.getString("payType"), QueryPayWaysV3Response.PayTypeObject::class.java)
            promoResponse = Gson().fromJson<RechargePromoResponse>(args.getString("promo"), RechargePromoResponse::class.java)
        }
        showVerifyCode()
        showPromoBanner()
    }

    /**
     * Focuses the amount field first. The banner HTML replaces tv_money's text only when
     * DEPOSIT_BANNER_1 is non-empty; otherwise the layout's own text stays.
     */
    open fun showPromoBanner() {
        et_recharge_amount.requestFocus()
        val banner = promoResponse?.body?.DEPOSIT_BANNER_1
        if (!TextUtils.isEmpty(banner)) {
            tv_money.text = Html.fromHtml(promoResponse?.body?.DEPOSIT_BANNER_1)
        }
    }

    private fun bindAmountInput() {
        // Registers this fragment as the watcher, so the three TextWatcher overrides below handle
        // every edit to the amount field.
        et_recharge_amount.addTextChangedListener(this)
        OverScrollDecoratorHelper.setUpOverScroll(sv_recharge)
    }

    /**
     * A null or empty list leaves lv_selections as it was. Each call builds a new adapter over the
     * given options.
     */
    fun showAmountOptions(options: List<String>?) {
        if (options != null && !options.isEmpty()) {
            lv_selections.visibility = View.VISIBLE
            amountOptionAdapter = RechargeFastSelectionListAdapter(context!!, options)
            amountOptionAdapter?.setClickCallBack(object : RechargeFastSelectionListAdapter.ClickCallBack {
                override fun onItemClick(position: Int, textView: CheckedTextView) {
                    // setText must come before the row is checked. It runs afterTextChanged, which
                    // unchecks and clears selectedAmountView, so checking first would undo the new
                    // selection at once.
                    et_recharge_amount.setText(options[position])
                    et_recharge_amount.setSelection(et_recharge_amount.getText().length)
                    textView.isChecked = true
                    if (selectedAmountView != null) {
                        if (selectedAmountView != textView) {
                            if (selectedAmountView != null) {
                                selectedAmountView!!.isChecked = false
                            }
                        }
                    }
                    // After the setText above, selectedAmountView is already null, so the tapped
                    // row becomes the only checked one.
                    selectedAmountView = textView
                }
            })
            lv_selections.setAdapter(amountOptionAdapter)
        }
    }

    /**
     * Works like showAmountOptions but fills the payer-name field. A null or empty list leaves
     * lv_depositor untouched.
     */
    fun showDepositors(depositors: List<QueryAmountListResponse.Depositor>?) {
        if (depositors != null && !depositors.isEmpty()) {
            lv_depositor.visibility = View.VISIBLE
            val adapter = RechargeDepositorSelectionListAdapter(context!!, depositors)
            adapter.setClickCallBack(object : RechargeDepositorSelectionListAdapter.ClickCallBack {
                override fun onItemClick(position: Int, textView: CheckedTextView) {
                    val depositor = depositors[position].depositor
                    // As with amounts, the name field's watcher clears selectedDepositorView on
                    // this setText, so the tapped row is checked only afterwards.
                    recharge_account_payment_name.setText(depositor)
                    recharge_account_payment_name.setSelection(depositor.length)
                    textView.isChecked = true
                    if (selectedDepositorView != null) {
                        if (selectedDepositorView != textView) {
                            if (selectedDepositorView != null) {
                                selectedDepositorView!!.isChecked = false
                            }
                        }
                    }
                    selectedDepositorView = textView
                }
            })
            lv_depositor.setAdapter(adapter)
        }
    }

    open fun bindClickListeners() {
        rl_transfer_account.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // isFastClick drops taps that come too close together, so one tap opens one popup.
                if (AmountFormatter.isFastClick()) {
                    return
                }
                // Hides the keyboard before the bottom popup appears; hostContext must be
                // non-null, which holds once onCreateView has run.
                KeyboardUtil.hideKeyboard(et_recharge_amount, hostContext!!)
                showPaymentPopup(rl_transfer_account)
            }
        })

        tv_next.setOnClickListener(object : View.OnClickListener {

            /*充值*/
            override fun onClick(view: View?) {
                // The event is tracked before the fast-click guard, so taps that are dropped are
                // still counted.
                EventTracker.instance.track("charge_next")
                if (AmountFormatter.isFastClick()) {
                    return
                }
                // QuickRechargeVipFragment skips the keyboard handling and every amount check
                // below and submits at once.
                if (this@BaseRechargeFragment is QuickRechargeVipFragment) {
                    submitRecharge()
                    return
                }

                KeyboardUtil.hideKeyboard(et_recharge_amount, hostContext!!)

                // An empty amount shows a toast and stops before any BigDecimal parsing.
                if (TextUtils.isEmpty(et_recharge_amount.getText().toString())) {
                    Toast.makeText(hostContext, "请输入金额", Toast.LENGTH_LONG).show()
                    return
                }
                // If either bound is negative, both are reset to 20..1000000 before the
                // comparison.
                if (!(minAmount >= BigDecimal(0) && maxAmount >= BigDecimal(0))) {
                    maxAmount = BigDecimal(1000000)
                    minAmount = BigDecimal(20)
                }
                // Both ends are inclusive. With 10..1000000, "10" and "1000000" submit, while
                // "9.5" shows the limit toast.
                if (BigDecimal(et_recharge_amount.getText().toString()) >= minAmount
                        && BigDecimal(et_recharge_amount.getText().toString()) <= maxAmount) {
                    submitRecharge()
                } else {
                    Toast.makeText(hostContext, "单笔限额" + minAmount + "元~" + maxAmount + "元", Toast.LENGTH_SHORT).show()
                }
            }
        })
        // Any edit to the payer name, whether typed or set by showDepositors, unchecks the
        // currently selected depositor row.
        recharge_account_payment_name.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (selectedDepositorView != null) {
                    if (selectedDepositorView != null) {
                        selectedDepositorView!!.isChecked = false
                    }
                    selectedDepositorView = null
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }


    /**
     * Empty text hides tv_back_money. A non-empty value equal to BigDecimal(0), such as "0",
     * clears the field, and that clear comes back here as empty text.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (TextUtils.isEmpty(s.toString())) {
            tv_back_money.visibility = View.GONE
        } else {
            // The whole text is parsed with the BigDecimal(String) constructor, with no trimming
            // or formatting applied first.
            val money = BigDecimal(s.toString())
            if (money == BigDecimal(0)) {
                et_recharge_amount.setText("")
                return
            }
            if(money > maxAmount){
                // Example with max 1000000: typing "10000000" restores "1000000" with the
                // cursor at its end (the setText below passes through beforeTextChanged, so the
                // previous text is kept first). If there was no valid previous value, the field
                // is cleared.
                if(lastAmountText!=""&&BigDecimal(lastAmountText)<=maxAmount){
                    val previous = lastAmountText
                    et_recharge_amount.setText(previous)
                    et_recharge_amount.setSelection(previous.length)
                    ToastUtils.showToast("单笔限额" + minAmount + "元~" + maxAmount + "元");
                }else{
                    et_recharge_amount.setText("")
                    ToastUtils.showToast("单笔限额" + minAmount + "元~" + maxAmount + "元");
                }
            }

        }


    }

    /**
     * Runs after every amount change, including the setText from a quick-amount tap, so the field
     * and the checked row cannot disagree.
     */
    override fun afterTextChanged(s: Editable?) {
        if (selectedAmountView != null) {
            if (selectedAmountView != null) {
                selectedAmountView!!.isChecked = false
            }
            selectedAmountView = null
        }
    }

    /**
     * Records the text before each change; the restore in onTextChanged depends on this running
     * first for the same edit.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        lastAmountText = s.toString()
    }

    //关闭下一步按钮
    fun disableNextButton() {
        tv_next.setBackgroundResource(R.drawable.bg_button_next_disable)
        tv_next.setTextColor(Color.parseColor("#999999"))
        // A view that is not clickable ignores taps, so tv_next's onClick cannot run until
        // enableNextButton, which setAmountLimits calls.
        tv_next.setClickable(false)
    }

    //打开下一步按钮
    fun enableNextButton() {
        tv_next.setBackgroundResource(R.drawable.bg_button_next)
        // Same three properties as disableNextButton, set back to their active values.
        tv_next.setTextColor(resources.getColor(R.color.them_text_color))
        tv_next.setClickable(true)
    }

    /**
     * Subclass hook. The next button calls it after the amount checks pass, or at once for
     * QuickRechargeVipFragment.
     */
    abstract fun submitRecharge()


    /**
     * Shows predict_layout only when the login body has a non-empty verify code. Nothing here
     * hides it again when the code is empty.
     */
    private fun showVerifyCode() {
        val verifyCode = loginResponse?.body?.verifyCode
        if (!TextUtils.isEmpty(verifyCode)) {
            predict_layout.visibility = View.VISIBLE
            tv_email_label_content.text = loginResponse?.body?.verifyCode
        }
    }


    /**
     * List adapter over banks, using the view-holder pattern. banks must be non-null, because
     * every override dereferences it with `!!`.
     */
    inner class BankListAdapter(private val banks: List<BankInfo>?) : BaseAdapter() {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var convertView = convertView
            val holder: BankViewHolder
            if (convertView == null) {
                holder = BankViewHolder()
                convertView = LayoutInflater.from(hostContext).inflate(R.layout.item_bank_list_view, parent, false)
                holder.icon = convertView.findViewById<ImageView>(R.id.iv_icon)
                holder.nameView = convertView.findViewById<TextView>(R.id.tv_bank_name)
                holder.selectedMark = convertView.findViewById<ImageView>(R.id.image_selected)
                convertView.tag = holder
            } else {
                holder = convertView.tag as BankViewHolder
            }
            // Glide shows the placeholder while the icon loads and the error drawable if loading
            // fails.
            Glide.with(hostContext)
                    .load(banks!![position].bankIcon)
                    .placeholder(R.mipmap.blank_card_icon)
                    .error(R.mipmap.insted_imag_smarll)
                    .into(holder.icon)
            holder.nameView.text = banks!![position].bankName
            if (position == selectedBankIndex) {
                holder.selectedMark.visibility = View.VISIBLE
            } else {
                holder.selectedMark.visibility = View.GONE
            }

            return convertView
        }

        override fun getItem(position: Int): Any {
            return banks!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return banks!!.size
        }

        inner class BankViewHolder {
            lateinit var icon: ImageView
            lateinit var nameView: TextView
            lateinit var selectedMark: ImageView
        }
    }


    /**
     * Builds a fresh popup on every call, listing rechargeActivity.payTypes. The fourth
     * PopupWindow argument makes it focusable, and together with the background and
     * outside-touchable flag a tap outside closes it. Its height is DensityUtil.dp2px of 370.
     */
    private fun showPaymentPopup(anchorView: View) {
        val popupView = LayoutInflater.from(activity).inflate(R.layout.popup_window_recharge_payment_view, null)
        val iv_close = popupView.findViewById<ImageView>(R.id.iv_close)
        val listView = popupView.findViewById<ListView>(R.id.lv_payment_channel)
        val height = DensityUtil.dp2px(activity, 300 + 70f)
        val popupWindow = PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, height, true)
        popupWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.popup_window_transparent))
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = R.style.MyPopupWindow_anim_style
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        listView.adapter = PayTypeAdapter(activity!!.baseContext, rechargeActivity!!.payTypes)
        listView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Only rows with itemType 1 are channels; taps on label rows (types 0 and 2) are
                // ignored and the popup stays open.
                if (rechargeActivity!!.payTypes.get(position).itemType != 1) {
                    return
                }

                EventTracker.instance.track("charge_select")
                if (rechargeActivity != null) {
                    // The trimmed name goes to rechargeActivity before selectPayType runs.
                    rechargeActivity!!.payerName = recharge_account_payment_name.getText().toString().trim()
                }

                if (rechargeActivity != null) {
                    rechargeActivity!!.selectPayType(position)
                }
                // Dismissing here also runs the dismiss listener set below.
                popupWindow.dismiss()
            }
        }
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0)
        if (rechargeActivity != null) {
            // Showing while the popup is up. The dismiss listener clears it however it
            // closes: item pick, close icon or outside tap.
            rechargeActivity!!.setPopupShowing(true)
        }
        popupWindow.setOnDismissListener {
            if (rechargeActivity != null) {
                rechargeActivity!!.setPopupShowing(false)
            }

        }
        // The close icon dismisses the popup through the same path.
        iv_close.setOnClickListener(PopupCloseListener(popupWindow))
    }

    /**
     * Picks a row layout from each item's itemType: 0 is a plain label, 2 is a grey label with
     * fixed text, and anything else is a channel row. Label rows are inflated fresh every time;
     * only channel rows reuse convertView through a holder.
     */
    inner class PayTypeAdapter(private val context: Context, private val datas: List<QueryPayWaysV3Response.PayTypeObject>) : BaseAdapter() {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var convertView = convertView
            when (getItemViewType(position)) {
                0 -> convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_type_lable, parent, false)
                2 -> {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_type_lable, parent, false)
                    val label = convertView.findViewById<TextView>(R.id.tv_pay_type_label)
                    label.setText("其他支付方式")
                    label.setTextColor(Color.parseColor("#999999"))

                }
                else -> {
                    val holder: PayTypeViewHolder
                    if (convertView == null) {
                        holder = PayTypeViewHolder()
                        convertView = LayoutInflater.from(context).inflate(R.layout.item_list_payment_channel_view, parent, false)
                        holder.icon = convertView.findViewById<ImageView>(R.id.iv_icon)
                        holder.nameView = convertView.findViewById<TextView>(R.id.tv_payment_name)
                        holder.descView = convertView.findViewById<TextView>(R.id.tv_payment_channel_des)
                        holder.checkMark = convertView.findViewById<ImageView>(R.id.image_correct)
                        holder.divider = convertView.findViewById<TextView>(R.id.line)
                        convertView.tag = holder
                    } else {
                        holder = convertView.tag as PayTypeViewHolder
                    }
                    // payItemIcon is passed directly as a drawable resource id.
                    holder.icon.setImageResource(datas[position].payItemIcon)
                    holder.nameView.text = datas[position].payTypeName
                    // An empty tip hides the description line, and the text is assigned either
                    // way.
                    if (TextUtils.isEmpty(datas[position].payTypeTip)) {
                        holder.descView.visibility = View.GONE
                    } else {
                        holder.descView.visibility = View.VISIBLE
                    }
                    holder.descView.text = datas[position].payTypeTip
                    LogUtil.debug("payType" + payType.payType + "  PayTypeName:" + payType.payTypeName)
                    // The check mark appears on every row whose payType matches the fragment's
                    // payType; all other rows use INVISIBLE so they keep their layout space.
                    if (payType.payType == datas[position].payType) {
                        holder.checkMark.visibility = View.VISIBLE
                    } else {
                        holder.checkMark.visibility = View.INVISIBLE
                    }
                }
            }
            return convertView
        }

        override fun getItem(position: Int): Any {
            return datas[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getViewTypeCount(): Int {
            // ListView requires every getItemViewType result to be below this count, so itemType
            // must stay within 0..2.
            return 3
        }

        override fun getItemViewType(position: Int): Int {
            return datas[position].itemType
        }

        override fun getCount(): Int {
            return datas.size
        }

        inner class PayTypeViewHolder {
            lateinit var icon: ImageView
            lateinit var nameView: TextView
            lateinit var descView: TextView
            lateinit var divider: TextView
            lateinit var checkMark: ImageView
        }
    }

    override fun onFragmentVisible() {

    }

    /**
     * If either limit is negative, both go back to 10..1000000. Otherwise both come from the given
     * doubles: for example (50.0, 5000.0) gives bounds 50 and 5000. Either way, the hint is
     * updated and the next button is enabled.
     */
    fun setAmountLimits(minMoney: Double, maxMoney: Double) {

            if (maxMoney < 0 || minMoney < 0 ) {
                maxAmount = BigDecimal(1000000);
                minAmount = BigDecimal(10);
            } else {
                maxAmount = BigDecimal(maxMoney);
                minAmount = BigDecimal(minMoney);
            }
            et_recharge_amount.hint = "单笔限额" + minAmount + "元~" + maxAmount + "元"
            enableNextButton()


    }

    /**
     * The base context captured in onCreateView; it is null until then.
     */
    val hostContext: Context?
        get() = context

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
