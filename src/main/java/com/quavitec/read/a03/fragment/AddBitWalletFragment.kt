/*
 * Lets the user bind a bitcoin wallet address to the account, with the address typed in or
 * scanned. initViews reads the arguments, which decide whether the SMS-code view is shown, and
 * wires the scan button. Once the fragment is visible, it registers a listener with the host
 * activity whose onBackPressed callback starts submission: first the code checks, then
 * checkAddress, then bindWallet, which sends the request. msgCode is written by the code view's
 * callback and read by both checks. Scanning asks for camera permission, opens the capture screen,
 * and writes its result back into the address field.
 */
package com.quavitec.read.a03.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.annotation.NonNull
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.AddBankCardActivity
import com.quavitec.read.a03.activity.MyCaptureActivity
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.CreateBtcRequest
import com.quavitec.read.a03.data.response.CreatBtcResponse
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.util.ArgKeys
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.GetMsgCodeView

/**
 * 添加比特币钱包
 */
class AddBitWalletFragment : LazyLoadFragment() {
    /**
     * Cached across onCreateView calls, so the layout is inflated only the first time and later
     * calls return the same view.
     */
    private var rootView: View? = null

    private var tag: String? = null

    private var msgCodeView: GetMsgCodeView? = null
    /**
     * Read from the arguments under ArgKeys typeKey, defaulting to 0; for example 0 leaves the
     * code view hidden and 1 or 2 shows it.
     */
    private var argType = 0  //大于等于1时需要短信验证码

    /**
     * Set only when the code view reports a sent code; while it is empty, submission stops with a
     * prompt to request a code first.
     */
    private var msgCode: String? = null

    /**
     * Matched in onActivityResult to recognise the scanner's result.
     */
    private val scanRequestCode = 1008  //扫码绑定比特币钱包

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_add_bit_card, null)
        msgCodeView = rootView?.findViewById(R.id.get_msg_code_view)
        return rootView
    }

    override fun initViews() {
        readArguments()
        setupScanButton()
    }

    override fun onFragmentVisible() {
        (activity as AddBankCardActivity).setBackPressListener(object : AddBankCardActivity.BackPressListener {
            override fun onBackPressed() {
                // These checks run only while the code view is shown: a code must have been sent,
                // and the entered code must be at least 6 characters, so "12345" stops here and
                // "123456" goes on.
                if (msgCodeView != null && msgCodeView!!.visibility == View.VISIBLE) {
                    if (TextUtils.isEmpty(msgCode)) {
                        ToastUtils.helper.show("请先获取验证码")
                        return
                    }

                    val msgCodeStr = if (msgCodeView != null) msgCodeView!!.getMsgCode() else null
                    if (TextUtils.isEmpty(msgCodeStr) || (msgCodeStr != null && msgCodeStr.length < 6)) {
                        ToastUtils.helper.show("验证码必须是6位数字")
                        return
                    }
                }
                checkAddress()

            }
        })
    }

    private fun readArguments() {

        val args = arguments
        if (args != null) {
            tag = args.getString("tag")
            argType = args.getInt(ArgKeys.keys.typeKey(), 0)
        }

        // The listener is attached only in this branch, so msgCode stays null when the view is
        // hidden.
        if (argType >= 1) {
            msgCodeView?.visibility = View.VISIBLE
            msgCodeView?.mActivity = activity
            msgCodeView?.msgCodeListener = object : GetMsgCodeView.MsgCodeListener {
                override fun onCodeSent(code: String?) {
                    msgCode = code
                }
            }
        }

    }

    private fun checkAddress() {
        // The address is trimmed first, so an input of only spaces counts as empty.
        val tvBitWalletAddr = view!!.findViewById<EditText>(R.id.tv_bit_wallet_address)
        var walletAddressStr = tvBitWalletAddr.text.toString()

        walletAddressStr = walletAddressStr.trim()
        if (TextUtils.isEmpty(walletAddressStr)) {
            val hintText = resources.getString(R.string.my_capture_activity_wallet_address_require)
            Toast.makeText(activity, hintText, Toast.LENGTH_SHORT).show()
            return
        }

        // matches() tests the whole string, so it must be 26 to 35 ASCII letters or digits; a
        // 34-character address passes, while 25 characters or any '-' fails.
        val regex = Regex("^[a-zA-Z0-9]{26,35}")
        if (!regex.matches(walletAddressStr)) {
            ToastUtils.helper.show("比特币地址不正确")
            return
        }

        // With the code view shown, verifyMsgCode is given the sent code and calls bindWallet with
        // the two ids it returns; otherwise the ids are empty strings.
        if (msgCodeView != null && msgCodeView!!.visibility == View.VISIBLE) {
            if (msgCodeView != null) {
                msgCodeView!!.verifyMsgCode(msgCode) { msgId, validateId -> bindWallet(msgId, validateId) }
            }
        } else {
            bindWallet("", "")
        }
    }

    private fun setupScanButton() {
        view!!.findViewById<ImageView>(R.id.iv_scan).setOnClickListener {
            requestCameraPermission()
        }
    }


    private fun bindWallet(msgId: String?, validateId: String?) {
        val params = CreateBtcRequest()

        val etWalletName = view!!.findViewById<EditText>(R.id.et_wallet_name)
        // A blank name falls back to the default wallet name from resources.
        if (TextUtils.isEmpty(etWalletName.text.toString())) {
            params.btcName = resources.getString(R.string.add_bank_card_bit_wallet)
        } else {
            params.btcName = etWalletName.text.toString()
        }

        params.messageId = msgId
        params.validateId = validateId

        val tvBitWalletAddress = view!!.findViewById<EditText>(R.id.tv_bit_wallet_address)

        // The address as validated: without surrounding spaces.
        params.btcUrl = tvBitWalletAddress.text.toString().trim()


        // Results arrive through applySchedulers, and the subscription is ended at DESTROY, so no
        // callback reaches a destroyed fragment.
        ApiClient.instance.service.createBtcAccount(params).compose(SchedulerTransformers.applySchedulers()).bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<CreatBtcResponse>(activity!!, true) {

                    override fun businessSuccess(data: CreatBtcResponse) {
                        // On success the returned real name is stored in the session and the host
                        // activity is closed.
                        UserSession.instance.setRealName(data.body?.realName)

                        Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show()

                        activity?.finish()
                    }

                    override fun businessFail(data: CreatBtcResponse) {
                        Toast.makeText(activity, data.head.errMsg, Toast.LENGTH_SHORT).show()
                    }

                    override fun failure(code: Int, apiError: ApiErrorModel) {
                        Toast.makeText(activity, apiError.message, Toast.LENGTH_SHORT).show()
                    }

                })
    }


    private fun requestCameraPermission() {
        // Only a granted CAMERA permission opens the scanner; a denial just shows a toast.
        PermissionsUtil.requestPermission(activity, object : PermissionListener {
            override fun permissionGranted(@NonNull permissions: Array<String>) {
                // 相机权限申请通过，打开扫码页面
                val intent = Intent(activity, MyCaptureActivity::class.java)
                startActivityForResult(intent, scanRequestCode)
            }

            override fun permissionDenied(@NonNull permissions: Array<String>) {
                // 权限被拒绝，提示用户
                Toast.makeText(activity?.getBaseContext(), "请先授予访问摄像头权限！", Toast.LENGTH_LONG).show()
            }
        }, *arrayOf(Manifest.permission.CAMERA))
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        // Any result other than RESULT_OK shows the no-address toast, whatever the request code.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == scanRequestCode) {
                val extras = data?.extras
                val tvBitWalletAddr = view!!.findViewById<EditText>(R.id.tv_bit_wallet_address)
                // The address comes from the "result_string" extra; if the extras are missing, the
                // field is cleared.
                tvBitWalletAddr.setText(extras?.getString("result_string"))
            }
        } else {
            Toast.makeText(activity?.getBaseContext(), "没有获取到地址", Toast.LENGTH_LONG).show()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Released in onDestroy instead of onDestroyView, because the root view and the code view
        // inside it are kept while the fragment lives.
        msgCodeView?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
