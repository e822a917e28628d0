package com.quavitec.read.a03.activity

import android.app.Activity
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.response.BaseResponseObject
import com.quavitec.read.a03.util.ToastUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import io.reactivex.Observable

/** The account screens' title bar (view_account_title): its title, and back closes the screen. */
internal fun Activity.accountTitle(title: String) {
    findViewById<TextView>(R.id.account_title).text = title
    findViewById<TextView>(R.id.account_back).setOnClickListener { finish() }
}

/**
 * Sends [request] while the screen lives, with the loading dialog: the answer goes to [onSuccess];
 * the server's refusal or a failed call is shown as a toast with its message.
 */
internal fun <T : BaseResponseObject> RxAppCompatActivity.send(request: Observable<T>, onSuccess: (T) -> Unit) {
    request.compose(SchedulerTransformers.applySchedulers())
        .bindUntilEvent(this, ActivityEvent.DESTROY)
        .subscribe(object : ApiSubscriber<T>(this, true) {
            override fun businessSuccess(data: T) = onSuccess(data)

            override fun businessFail(data: T) = ToastUtils.show(data.head?.errMsg)

            override fun failure(code: Int, apiErrorModel: ApiErrorModel) = ToastUtils.show(apiErrorModel.message)
        })
}
