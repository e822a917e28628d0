/*
 * Binds the rows of a notification-subscription list. Each row shows an item's name and a switch
 * that reflects whether the item is subscribed. Flipping the switch sends a modify-subscribe
 * request for that one item through ApiClient, using schedulers from SchedulerTransformers, and
 * the request is bound to the activity's lifecycle. Business failures, successes and errors are
 * each reported only as a short toast.
 */
package com.quavitec.read.a03.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.ModifySubscribeRequest
import com.quavitec.read.a03.data.response.ModifySubscribeResponse
import com.quavitec.read.a03.data.response.SubscribeResponse
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.SwitchButton

class SubscribeAdapter(
    private val activity: NotificationSettingsActivity,
    layoutRes: Int
) : BaseQuickAdapter<Any, BaseViewHolder>(layoutRes) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Items are held as Any. An item of any type other than SubscribeResponse.Body throws
        // ClassCastException here.
        bindItem(helper, item as SubscribeResponse.Body)
    }

    protected fun bindItem(helper: BaseViewHolder, item: SubscribeResponse.Body) {
        helper.setText(R.id.tv_setting, item.name)
        val switchButton = helper.getView<SwitchButton>(R.id.sb_setting)
        // A null subscribed value counts as off; only the value 1 means subscribed.
        switchButton.setChecked(item.subscribed != null && item.subscribed == 1)
        // Each bind installs a fresh listener that captures this row's item, so a toggle sends the
        // code of the item currently shown.
        switchButton.setOnCheckedChangeListener(object : SwitchButton.SwitchButtonListener {
            override fun onCheckedChanged(
                view: SwitchButton?, isChecked: Boolean
            ) {
                val request = ModifySubscribeRequest()
                request.type = 1
                val subscribes = ArrayList<ModifySubscribeRequest.Subscribes>()
                val sub = ModifySubscribeRequest.Subscribes()
                sub.code = item.code
                // Encodes the new state as 1 or 0, the same values that are read from subscribed
                // when the row is bound.
                sub.subscribed = if (isChecked) 1 else 0
                subscribes.add(sub)
                request.subscribes = subscribes
                // bindUntilEvent drops the subscription once the activity reaches DESTROY, so no
                // toast is shown after that point.
                ApiClient.instance.service.modifySubscribe(request).compose(SchedulerTransformers.applySchedulers())
                    .bindUntilEvent(activity, ActivityEvent.DESTROY)
                    .subscribe(object : ApiSubscriber<ModifySubscribeResponse>(activity, false) {
                        // Called by ApiSubscriber when the response comes back marked as a
                        // business failure; shows the error message from its head.
                        override fun businessFail(response: ModifySubscribeResponse) {
                            showFailureToast(response)
                        }

                        override fun businessSuccess(data: ModifySubscribeResponse) {
                            showSuccessToast(data)
                        }

                        private fun showSuccessToast(data: ModifySubscribeResponse) {
                            ToastUtils.showShort("修改成功")
                        }

                        private fun showFailureToast(data: ModifySubscribeResponse) {
                            // Adding to an empty string turns a null errMsg into the text null
                            // instead of failing.
                            ToastUtils.showShort("" + data.head.errMsg)
                        }

                        // Handles errors delivered as an ApiErrorModel rather than as a response
                        // body, and toasts that model's message.
                        override fun failure(
                            errorCode: Int,
                            errorModel: ApiErrorModel
                        ) {
                            ToastUtils.showShort("" + errorModel.message)
                        }
                    })
            }
        })
    }
}
