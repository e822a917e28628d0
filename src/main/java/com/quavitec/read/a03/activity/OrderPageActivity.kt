/*
 * Holds the steps shared by every transfer order page and the request helper the other screens
 * use. onCreate sets the title and amount from the extras, lets the subclass wire its views
 * through bindViews, then sends createPayOrder. On success, showOrder stores the order and fills
 * the account details, the QR code and the countdown. confirmPayment works only after that, since
 * it needs the order's billNo. Back and the back button both go through BackConfirmHelper, and
 * finish follows only after the user confirms. request sends a call bound to the activity's
 * lifecycle and routes its success, refusal or failure.
 */
package com.quavitec.read.a03.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.CreatPayOrderRequest
import com.quavitec.read.a03.data.request.CreateHandDepositRequest
import com.quavitec.read.a03.data.response.BaseResponseObject
import com.quavitec.read.a03.data.response.CreatPayOrderResponse
import com.quavitec.read.a03.data.response.CreateHandDepositResponse
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.QrCodeUtils
import com.quavitec.read.a03.view.BackConfirmHelper
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.wangnan.library.util.BitmapUtil
import io.reactivex.Observable

/**
 * The page of a transfer order (layout activity_order_payment), opened by the recharge pages with
 * the extras money, title, bankCode, bankName, bankIcon, depositorId or depositor, and
 * onlinePayType (none for a bank transfer). It creates the order (createPayOrder) and shows where
 * to pay and the time left; confirmPayment tells the platform the transfer is done. Leaving asks
 * first: an unpaid order lapses.
 */
abstract class OrderPageActivity : RxAppCompatActivity() {

    /**
     * Null until createPayOrder succeeds; confirmPayment does nothing while it is null.
     */
    var order: CreatPayOrderResponse.Body? = null
        private set
    /**
     * Created in showOrder and cancelled in onDestroy.
     */
    private var timer: CountDownTextTimer? = null
    private val backConfirm = BackConfirmHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_payment)
        findViewById<TextView>(R.id.recharge_title).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.order_amount).text = AmountFormatter.formatCurrency(intent.getStringExtra("money"))
        findViewById<View>(R.id.recharge_back).setOnClickListener { onBackPressed() }
        // The only path on which back or the back button closes the page.
        backConfirm.setBackListener(object : BackConfirmHelper.OnBackConfirmedListener {
            override fun onBackConfirmed() = finish()
        })
        // Runs before the order request, so the subclass's listeners and panes are ready when the
        // order arrives.
        bindViews()
        val create = CreatPayOrderRequest()
        // With no onlinePayType extra, the order is made as a bank transfer, type 90.
        create.payType = intent.getIntExtra("onlinePayType", BANK_TRANSFER)
        create.amount = intent.getStringExtra("money")
        create.bankCode = intent.getStringExtra("bankCode")
        create.depositor = intent.getStringExtra("depositor")
        create.depositorId = intent.getStringExtra("depositorId")
        // The success handler expects a body and throws on a null one.
        request(ApiClient.instance.service.createPayOrder(create)) { showOrder(it.body!!) }
    }

    /** Wires the page's own listeners and hides what it does not use. */
    abstract fun bindViews()

    /** Hides the Alipay-only QR pane and its tabs, leaving the by-hand details. */
    fun showDetailsOnly() {
        findViewById<View>(R.id.order_tabs).visibility = View.GONE
        findViewById<View>(R.id.cl_qrcode).visibility = View.GONE
        findViewById<View>(R.id.cl_hand).visibility = View.VISIBLE
    }

    private fun showOrder(order: CreatPayOrderResponse.Body) {
        this.order = order
        findViewById<TextView>(R.id.tv_bank_address).text = order.bankAddress
        findViewById<TextView>(R.id.number_card).text = order.accountNo
        findViewById<TextView>(R.id.user_card).text = order.accountName
        // 180 dp converted to pixels for this screen's density, used as the QR bitmap's size.
        val size = DensityUtil.dp2px(this, 180f)
        findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(QrCodeUtils.createQrCode(order.qrCode, size))
        // expireSeconds is turned into milliseconds, ticking each second; 900 seconds gives 900000
        // ms and 900 ticks.
        timer = CountDownTextTimer(findViewById(R.id.order_count_down), order.expireSeconds * 1000, 1000)
        timer!!.start()
    }

    /** Puts the QR code into the gallery (the QR image's click). */
    fun saveQrCode() {
        // Null when the image holds no bitmap drawable, as before the order has arrived.
        val image = findViewById<ImageView>(R.id.iv_qrcode).drawable as? android.graphics.drawable.BitmapDrawable
        val saved = BitmapUtil.saveImageToGallery(this, image?.bitmap)
        Toast.makeText(this, if (saved) "二维码已保存到相册" else "二维码保存失败", Toast.LENGTH_SHORT).show()
    }

    /** "I have paid": the order waits for the platform's check; the trading records follow it. */
    fun confirmPayment() {
        val billNo = order?.billNo ?: return
        val paid = CreateHandDepositRequest()
        paid.billNo = billNo
        // On success the page closes and the trading records open, where the order can be
        // followed.
        request(ApiClient.instance.service.createManualDeposit(paid)) { _: CreateHandDepositResponse ->
            Toast.makeText(this, "已提交，请等待到账", Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, TradingRecordActivity::class.java))
            finish()
        }
    }

    /**
     * Back never finishes directly; the helper asks first.
     */
    override fun onBackPressed() = backConfirm.showBackConfirm(this)

    override fun onDestroy() {
        // Stops the countdown so it does not keep running after the page is gone.
        timer?.cancel()
        super.onDestroy()
    }

    companion object {
        /** The pay type of a bank transfer, whose page gets payWay 2 instead of onlinePayType. */
        const val BANK_TRANSFER = 90
    }
}

/** Sends [call] for this screen (a loading dialog meanwhile) and hands a success to [then]; a refusal or failure is toasted. */
internal fun <T : BaseResponseObject> RxAppCompatActivity.request(call: Observable<T>, then: (T) -> Unit) {
    // Rides on applySchedulers, then is disposed at the matching lifecycle end of this activity,
    // so no handler runs after the screen is gone.
    call.compose(SchedulerTransformers.applySchedulers())
        .bindToLifecycle(this)
        .subscribe(object : ApiSubscriber<T>(this, true) {
            override fun businessSuccess(data: T) = then(data)

            // A refused business call toasts the message from the response head.
            override fun businessFail(data: T) = toast(data.head.errMsg)

            // A transport or server failure toasts the error model's message.
            override fun failure(code: Int, apiErrorModel: ApiErrorModel) = toast(apiErrorModel.message)

            private fun toast(message: String?) = Toast.makeText(this@request, message, Toast.LENGTH_SHORT).show()
        })
}
