/*
 * Asks getAssistant about the signed-in login name, and on every outcome builds the list once
 * through show. A refusal or a failed call passes an empty Body instead of real data. show adds a
 * CustomerHelperHeadView built from body.capital and one tappable TextView per FAQ to ll_cs_list.
 * The header's remind action sends queryRemainOrders through the shared send helper and reports
 * the outcome in a CommonDialog built by notice.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.GetAssistantRequest
import com.quavitec.read.a03.data.request.RemainOrderRequest
import com.quavitec.read.a03.data.response.GetAssistantResponse
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.view.CommonDialog
import com.quavitec.read.a03.view.CustomerHelperHeadView
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.voicecalls.Call

/**
 * The customer-service centre (the account tab's 在线客服): what getAssistant answers for the user,
 * their newest deposit or withdrawal in CustomerHelperHeadView (催一下 reminds customer service of
 * it, 在线客服 opens the chat) and the FAQs (a tap shows the answer); 语音客服 places a voice call.
 * Signed out or unanswered, the header keeps only the chat entry.
 */
class CustomerServiceActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_service)
        titleBar(R.string.cs_title)
        findViewById<View>(R.id.tv_voice_service).setOnClickListener { Call.start(this) }
        val request = GetAssistantRequest().apply { loginName = UserSession.getLoginName() }
        ApiClient.instance.service.getAssistant(request).compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .subscribe(object : ApiSubscriber<GetAssistantResponse>(this, true) {
                override fun businessSuccess(data: GetAssistantResponse) = show(data.body)

                // A refusal shows no toast; it only falls back to the empty Body.
                override fun businessFail(data: GetAssistantResponse) = show(GetAssistantResponse.Body())

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                    ToastUtils.show(apiErrorModel.message)
                    show(GetAssistantResponse.Body())
                }
            })
    }

    private fun show(body: GetAssistantResponse.Body) {
        // show appends to ll_cs_list without clearing it, so it relies on running once per
        // onCreate.
        val list = findViewById<LinearLayout>(R.id.ll_cs_list)
        val head = CustomerHelperHeadView(this, body.capital)
        // Both header views are reached with safe calls, so a header without one of them simply
        // gets no listener for it.
        head.getMakeSureView()?.setOnClickListener { remind(body.capital) }
        head.getContactCustomerServiceView()?.setOnClickListener { AmountFormatter.openCustomerService(this) }
        list.addView(head)
        // 12 dp in pixels; at density 3.0 this gives 36 px of padding on each side.
        val pad = (12 * resources.displayMetrics.density).toInt()
        body.faqs.forEach { faq ->
            list.addView(TextView(this).apply {
                text = faq.title
                setPadding(pad, pad, pad, pad)
                // The tap toggles by comparing the shown text with the title. When collapsed, it
                // appends a newline and the content (empty when the content is null); when
                // expanded, it goes back to the title alone.
                setOnClickListener { text = if (text.toString() == faq.title) "${faq.title}\n${faq.content.orEmpty()}" else faq.title }
            })
        }
    }

    /** Reminds customer service of the order; the answer (or the refusal's message) shows in a notice. */
    private fun remind(capital: GetAssistantResponse.Capital) {
        val request = RemainOrderRequest().apply {
            loginName = UserSession.getLoginName()
            type = capital.type
            referenceId = capital.referenceId
        }
        // The first lambda is onFail, so a refusal skips send's default toast and shows its own
        // notice through ErrorMessageCallback. Success shows DefaultMessageCallback, and a failed
        // call still only toasts.
        send(ApiClient.instance.service.queryRemainOrders(request), { refused -> notice { ErrorMessageCallback(refused, it) } }) {
            notice { DefaultMessageCallback(it) }
        }
    }

    /** A message notice (CommonDialog type 2) whose title [callback] sets once it is ready. */
    private fun notice(callback: (CommonDialog) -> CommonDialog.ReadyCallback) {
        val dialog = CommonDialog().apply { arguments = Bundle().apply { putInt("type", 2) } }
        // The ready callback is set before show, so it is in place when the dialog becomes ready.
        // Each notice is a new dialog under the tag "dialog".
        dialog.setReadyCallback(callback(dialog))
        dialog.show(supportFragmentManager, "dialog")
    }
}
