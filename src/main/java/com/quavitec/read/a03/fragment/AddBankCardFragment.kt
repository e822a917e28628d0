/*
 * Runs the screen that collects bank card details, checks them and sends them to the server to
 * bind a card. onLazyLoad reads the arguments and attaches listeners. The card-number watcher
 * groups digits in fours and, at twelve digits, asks the server for the card's bank, which fills
 * and locks the bank name and card type. The province, city, card type and bank name fields are
 * filled from one bottom popup picker. A back press from the host activity starts validation; when
 * `type` is 1 or more, an SMS code must be verified before submitCard sends the request.
 */
package com.quavitec.read.a03.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.aigestudio.wheelpicker.WheelPicker
import com.aigestudio.wheelpicker.widgets.WheelAreaPicker
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.AddBankCardActivity
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.request.CreateBankRequest
import com.quavitec.read.a03.data.request.GetByCardBinRequest
import com.quavitec.read.a03.data.response.CreatBankResponse
import com.quavitec.read.a03.data.response.GetByCardBinResponse
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.ArgKeys
import com.quavitec.read.a03.util.KeyboardUtil
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.CommonDialog
import com.quavitec.read.a03.view.GetMsgCodeView
import com.wangnan.library.util.StringUtils

import kotlinx.android.synthetic.main.fragment_add_bank_card.*

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * Relies on LazyLoadFragment to call onLazyLoad and onFragmentVisible; onLazyLoad must run before
 * any listener here, since it sets `type` and wires the SMS view.
 */
class AddBankCardFragment: LazyLoadFragment() {

    /**
     * Inflated once and kept, so later onCreateView calls reuse the same view tree and any text
     * typed into it.
     */
    private var rootView: View ?= null
    private var tag: String? = null
    /**
     * Read from the arguments; 1 or more turns on SMS verification, both in the back-press checks
     * and in validateAndSubmit.
     */
    private var type: Int = 0
    private var msgCodeView: GetMsgCodeView? = null
    /**
     * Filled only by the SMS view's onCodeSent callback; while it stays empty, the back press
     * refuses to submit when the SMS view is visible.
     */
    private var msgCode: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            // Inflated with a null parent, so the layout's root layout params are not resolved
            // against the container.
            rootView = inflater.inflate(R.layout.fragment_add_bank_card, null)
        }
        msgCodeView = rootView?.findViewById(R.id.get_msg_code_view)
        return rootView
    }

    override fun onLazyLoad() {
        initArguments()
        bindListeners()
    }

    override fun onFragmentVisible() {
        (activity as AddBankCardActivity).setBackPressListener(object : AddBankCardActivity.BackPressListener {
            override fun onBackPressed() {
                // The code checks only apply when initArguments made the SMS view visible, which
                // happens only when `type` is 1 or more.
                if (msgCodeView?.visibility == View.VISIBLE) {
                    if (TextUtils.isEmpty(msgCode)) {
                        ToastUtils.helper.show("请先获取验证码")
                        return
                    }
                    val inputCode = msgCodeView?.getMsgCode()
                    // An input shorter than six characters is rejected; the text is not checked
                    // here to be digits only.
                    if (TextUtils.isEmpty(inputCode) || (inputCode != null && inputCode.length < 6)) {
                        ToastUtils.helper.show("验证码必须是6位数字")
                        return
                    }
                }
                validateAndSubmit()
            }
        })
    }

    private fun initArguments() {
        // Missing arguments leave `tag` null and `type` at 0, which means no SMS step.
        var arguments: Bundle? = arguments
        if (arguments != null) {
            tag = arguments.getString("tag")
            type = arguments.getInt(ArgKeys.keys.typeKey(), 0)
        }
        // When the session already holds a real name, the cardholder field shows it and cannot be
        // focused or clicked, so the bound card uses that name.
        if (!TextUtils.isEmpty(UserSession.realName())) {
            et_cardholder.setText(UserSession.realName())
            et_cardholder.isFocusable = false
            et_cardholder.isFocusableInTouchMode = false
            et_cardholder.isClickable = false
        }
        if (type >= 1) {
            msgCodeView?.visibility = View.VISIBLE
            msgCodeView?.mActivity = activity
            msgCodeView?.msgCodeListener = object: GetMsgCodeView.MsgCodeListener {
                override fun onCodeSent(code: String?) {
                    msgCode = code
                }
            }
        }
    }

    private fun bindListeners() {
        // 持卡人提示信息
        iv_info.setOnClickListener {
            // The dialog's views are filled in the ready callback rather than straight after show,
            // because titleView and confirmText are nullable until the dialog reports it is ready.
            var dialog = showCardDialog()
            dialog.setReadyCallback(object:CommonDialog.ReadyCallback {
                override fun onReady() {
                    dialog.titleView?.setText(R.string.add_bank_card_cardholder_tip)
                    var content = getString(R.string.add_bank_card_cardholder_tip_content);
                    dialog.setContentText(content)
                    dialog.confirmText?.setText(R.string.add_bank_card_ok)
                }
            })
        }

        et_blank_branch.editText.addTextChangedListener(branchWatcher)
        // 银行卡号
        et_card_number.editText.addTextChangedListener(object: TextWatcher {
            // Holds the `after` value from beforeTextChanged: 1 for a single typed character and 0
            // for a deletion. Pastes and this watcher's own setText calls give other values, so
            // neither branch runs for them.
            private var beforeCount: Int = 0

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable) {
                var len:Int = s.toString().length
                // Deletion branch: when a deleted digit leaves a trailing group separator, the
                // separator is dropped too. Example: deleting the 5 from "1234 5" gives "1234 "
                // (length 5), which is cut to "1234".
                if (beforeCount == 0) {
                    if (len == 5) {
                        et_card_number.editText.setText(s.subSequence(0, 4))
                    }
                    if (len == 10) {
                        et_card_number.editText.setText(s.subSequence(0, 9))
                    }
                    if (len == 15) {
                        et_card_number.editText.setText(s.subSequence(0, 14))
                    }
                    if (len == 20) {
                        et_card_number.editText.setText(s.subSequence(0, 19))
                    }
                    // Once the text is 14 characters or shorter, the card can no longer match the
                    // looked-up bank, so bank name, type, icon and label are cleared and unlocked.
                    if (len <= 14) {
                        tv_bank_name.text = ""
                        tv_bank_name.isClickable = true
                        tv_card_type.text = ""
                        tv_card_type.isClickable = true
                        et_card_number.setDrawableLeft(R.mipmap.icon_card_blank)
                        et_card_number.resetLabel()

                        et_card_number.setLength(23)
                    }
                }
                // Typing branch: a space goes in before the fifth, ninth, thirteenth and
                // seventeenth digit. Example: typing 5 after "1234" gives "12345" (length 5),
                // which becomes "1234 5". The maximum is 19 digits plus 4 spaces, which is why 23
                // is passed to setLength.
                if (beforeCount == 1) {
                    var number: String
                    if (len == 5) {
                        number = s.subSequence(0, 4).toString()
                        // setText calls the watcher again with `after` equal to the whole new
                        // length, so this nested pass skips both branches and only moves the
                        // cursor.
                        et_card_number.editText.setText(number + " " + s.subSequence(4, len).toString())
                    }
                    if (len == 10) {
                        number = s.subSequence(0, 9).toString()
                        et_card_number.editText.setText(number + " " + s.subSequence(9, len).toString())
                    }
                    if (len == 15) {
                        number = s.subSequence(0, 14).toString()
                        et_card_number.editText.setText(number + " " + s.subSequence(14, len).toString())
                    }
                    if (len == 20) {
                        number = s.subSequence(0, 19).toString()
                        et_card_number.editText.setText(number + " " + s.subSequence(19, len).toString())
                    }

                    // Length 14 is "1234 5678 9012", the moment the twelfth digit is typed; those
                    // 12 digits, with spaces removed, are sent for the bank lookup.
                    if (s.length == 14) {
                        queryCardBin(s.toString().replace(" ", ""))
                    }
                }

                // Every setText above resets the cursor, so it is moved back to the end of the
                // text.
                et_card_number.editText.setSelection(et_card_number.editText.text.toString().length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                beforeCount = after
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        OverScrollDecoratorHelper.setUpOverScroll(sv_add_card)

        et_province.setOnClickListener {
            showPicker(et_province, 1)
        }
        et_city.setOnClickListener {
            // The city field opens the same area picker as the province field, and that picker
            // fills both fields together.
            showPicker(et_province, 1)
        }

        tv_card_type.setOnClickListener {
            // Mode 2 selects the card type and mode 3 the bank name. Both are ignored while
            // queryCardBin has locked these views by making them unclickable.
            showPicker(et_province, 2)
        }

        tv_bank_name.setOnClickListener {
            showPicker(et_province, 3)
        }
    }

    /**
     * Keeps the branch field limited to text that AmountFormatter.isChinese accepts, by putting
     * back the text from before the change.
     */
    private inner class BranchNameWatcher: TextWatcher {

        /**
         * Captured in beforeTextChanged, before each change, so afterTextChanged can restore it.
         */
        private var previousText: String = ""

        override fun afterTextChanged(s: Editable?) {
            if (!TextUtils.isEmpty(s.toString())) {
                if (!AmountFormatter.isChinese(s!!.toString())) {
                    // Restoring with setText calls this watcher again, and previousText is then
                    // recaptured from the rejected text.
                    et_blank_branch.editText.setText(previousText)
                    et_blank_branch.editText.setSelection(et_blank_branch.editTextContent.length)
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            previousText = s.toString()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    private val branchWatcher: BranchNameWatcher = BranchNameWatcher()

    private fun validateAndSubmit() {
        var tip: String? = null
        // `hasError` stays true unless every check passes. Only the first empty or invalid field
        // sets `tip`, so one message is shown at a time.
        var hasError: Boolean = true
        // Stays null unless the cardholder check passes, because the card number is only read
        // after that.
        var cardNo: String? = null
        // Clears any earlier error on the card field; only an empty card number puts a label back
        // below.
        et_card_number.resetLabel()
        val cardholder = et_cardholder.text.toString()
        if (TextUtils.isEmpty(cardholder)) {
            tip = "持卡人不能为空"
        } else {
            cardNo = et_card_number.editTextContent
            if (TextUtils.isEmpty(cardNo)) {
                tip = "银行卡号不能为空"
                et_card_number.showErrorLabel(tip)
            } else {
                var bankName: String? = tv_bank_name.text.toString()
                if (TextUtils.isEmpty(bankName)) {
                    tip = "银行名称不能为空"
                } else {
                    var cardType: String? = tv_card_type.text.toString()
                    if (TextUtils.isEmpty(cardType)) {
                        tip = "银行卡类型不能为空"
                    } else {
                        var province: String? = et_province.text.toString()
                        if (TextUtils.isEmpty(province)) {
                            tip = "请填写完整开户地区"
                        } else {
                            var city: String? = et_city.text.toString()
                            if (TextUtils.isEmpty(city)) {
                                tip = "请填写完整开户地区"
                            } else {
                                var branch: String? = et_blank_branch.editTextContent
                                if (TextUtils.isEmpty(branch)) {
                                    tip = "请填写分行名称"
                                } else {
                                    if (!AmountFormatter.isChinese(et_blank_branch.editTextContent)) {
                                        tip = "开户网点只支持中文"
                                    } else {
                                        if (!AmountFormatter.isChinese(et_blank_branch.editTextContent)) {
                                            tip = "开户网点只支持中文"
                                        } else {
                                            hasError = false
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        if (hasError) {
            // `tip` holds the message from the first check that failed, in field order:
            // cardholder, card number, bank name, card type, province, city, branch.
            Toast.makeText(activity?.baseContext, tip, Toast.LENGTH_LONG).show()
        } else {
            if (type >= 1) {
                // The SMS view checks the code and returns a phone value and a validate id; both
                // must be non-empty to submit.
                msgCodeView?.verifyMsgCode(msgCode, {
                        phone, validateId ->
                    if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(validateId))
                        submitCard(phone, validateId)
                    else {
                        var infoCode:String
                        // The two-character code tells which value came back: the first digit is 1
                        // when the phone is present and the second is 1 when the validate id is
                        // present. So "00" means neither, "10" means phone only and "01" means
                        // validate id only. The screen is then closed.
                        if (StringUtils.isEmpty(phone) && StringUtils.isEmpty(validateId))
                            infoCode = "00"
                        else if (!StringUtils.isEmpty(phone) && StringUtils.isEmpty(validateId))
                            infoCode = "10"
                        else
                            infoCode = "01"
                        ToastUtils.helper.show("短信验证失败!" + infoCode)
                        activity?.finish()
                    }
                })
            } else {
                // Without the SMS step, empty strings are sent as the message and validate ids.
                submitCard("", "")
            }
        }
    }


    private fun showCardDialog(): CommonDialog {
        val bundle = Bundle()
        // The dialog reads "type" from its arguments; this screen always passes 2.
        bundle.putInt("type", 2)
        val commonDialog = CommonDialog()
        commonDialog.arguments=bundle
        // Shown with the `tag` taken from this fragment's arguments, which may be null.
        commonDialog.show(activity?.supportFragmentManager, tag)
        return commonDialog
    }

    private fun queryCardBin(cardNumber: String) {
        var request: GetByCardBinRequest = GetByCardBinRequest()
        request.bankCardNo = cardNumber
        // bindUntilEvent ends the request when the fragment is destroyed, so the callbacks below
        // do not touch views after that.
        ApiClient.instance.service.getByCardBin(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<GetByCardBinResponse>(activity!!, false) {

                    override fun businessSuccess(data: GetByCardBinResponse) {
                        // The bank's icon, name and card type replace the manual entry, and both
                        // fields stop responding to clicks so the picker cannot overwrite them.
                        // The `!!` on bankIcon and bankName throws if the response body or either
                        // value is null.
                        et_card_number.setDrawableLeft(data.body?.bankIcon!!)
                        et_card_number.resetLabel()
                        tv_bank_name.setText(data.body?.bankName!!)
                        tv_bank_name.isClickable = false
                        tv_card_type.setText(data.body?.cardTypeDesc)
                        tv_card_type.isClickable = false
                    }

                    // A failed lookup changes nothing, so bank name and card type stay open for
                    // the pickers.
                    override fun businessFail(data: GetByCardBinResponse) {

                    }

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {

                    }
                })
    }

    private fun submitCard(phone: String?, validateId: String?) {
        var request: CreateBankRequest = CreateBankRequest()
        request.accountName = et_cardholder.text.toString()
        // The field shows digits grouped with spaces, so they are removed before sending.
        request.accountNo = et_card_number.editTextContent.replace(" ", "")
        request.accountType = tv_card_type.text.toString()
        request.bankName = tv_bank_name.text.toString()
        request.bankBranchName = et_blank_branch.editTextContent
        request.city = et_city.text.toString()
        request.province = et_province.text.toString()
        // The phone value from SMS verification goes into `messageId`.
        request.messageId = phone
        request.validateId = validateId

        ApiClient.instance.service.createBankAccount(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<CreatBankResponse>(activity!!, true) {

                    override fun businessSuccess(data: CreatBankResponse) {
                        // Stores the name the server returns, so the next visit to this screen
                        // shows it pre-filled and locked in initArguments.
                        UserSession.setRealName(data.body?.realName)
                        Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show()
                        activity?.finish()
                    }

                    override fun businessFail(data: CreatBankResponse) {
                        // Server-side rejections show the error message from the response head and
                        // leave the screen open for another try.
                        Toast.makeText(activity, data.head.errMsg, Toast.LENGTH_SHORT).show()
                    }

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                        Toast.makeText(activity, apiErrorModel.message, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * `type` here is the picker mode (1 area, 2 card type, 3 bank name) and hides the fragment's
     * field of the same name.
     */
    private fun showPicker(anchor: View, type: Int) {
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_popup_window_city_picker, null)
        val cancel: ImageView = contentView.findViewById(R.id.tv_cancle)
        val sure: TextView = contentView.findViewById(R.id.tv_sure)
        val cityPicker: WheelAreaPicker = contentView.findViewById(R.id.area_picker)
        // The last argument makes the popup focusable, so it takes touch and key input while it is
        // open.
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // The keyboard is hidden first so it does not cover the bottom-anchored popup.
        KeyboardUtil.hideKeyboard(et_card_number, context!!)
        popupWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.popup_window_transparent))
        popupWindow.isOutsideTouchable = true
        popupWindow.animationStyle = R.style.MyPopupWindow_anim_style // 设置动画
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        var picker: WheelPicker = contentView.findViewById(R.id.card_type_picker)
        var title: TextView = contentView.findViewById(R.id.title)
        when (type) {
            1 -> {
                title.setText(R.string.profile_detail_address_title)
                picker.visibility = View.GONE
                cityPicker.visibility = View.VISIBLE
                sure.setOnClickListener {
                    // The area picker's province and city are written together, so the two fields
                    // always come from one selection.
                    var province = cityPicker.getProvince()
                    var city = cityPicker.getCity()
                    et_city.text = city
                    et_province.text = province
                    popupWindow.dismiss()
                }
            }
            2 -> {
                title.setText(R.string.profile_detail_card_type)
                cityPicker.visibility = View.GONE
                picker.visibility = View.VISIBLE
                picker.setSelectedItemPosition(1)
                picker.setData(arrayListOf("借记卡", "信用卡"))
                sure.setOnClickListener {
                    // The confirm button stores the item at the wheel's current position as the
                    // field's text.
                    tv_card_type.text= picker.data[picker.currentItemPosition].toString()
                    popupWindow.dismiss()
                }
            }
            3 -> {
                title.setText(R.string.profile_detail_card_name_select)
                cityPicker.visibility = View.GONE
                picker.visibility = View.VISIBLE
                picker.setSelectedItemPosition(2)
                picker.setData(arrayListOf("工商银行", "农业银行", "建设银行", "交通银行", "民生银行", "光大银行", "兴业银行", "浦东发展银行", "广东发展银行", "深圳发展银行", "平安银行"
                        , "邮政银行", "华夏银行", "农村信用社", "中信银行", "招商银行", "中国银行"))
                sure.setOnClickListener {
                    tv_bank_name.text= picker.data[picker.currentItemPosition].toString()
                    popupWindow.dismiss()
                }
            }
        }
        // The anchor is only used to reach a window; the popup always appears at the bottom of the
        // screen.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        // A background view is shown while the popup is open and hidden again by the dismiss
        // listener, whether the popup closes through confirm, cancel or an outside touch.
        view_bg.visibility = View.VISIBLE
        popupWindow.setOnDismissListener(PopupWindow.OnDismissListener {
            view_bg.visibility = View.GONE
        })
        cancel.setOnClickListener { popupWindow.dismiss() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the SMS view once the fragment is destroyed; the cached rootView keeps that view
        // alive until then.
        msgCodeView?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
