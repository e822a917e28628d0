package com.quavitec.read.a03.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.data.request.SubscribeRequest
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Notification settings: the user's subscriptions (subscribe/query), one switch each; a switch is
 * saved at once by [SubscribeAdapter]. RxAppCompatActivity: SubscribeAdapter binds its
 * modifySubscribe calls to this activity's lifecycle.
 */
class NotificationSettingsActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_settings)
        accountTitle("通知设置")
        val adapter = SubscribeAdapter(this, R.layout.item_subscribe)
        val list = findViewById<RecyclerView>(R.id.notification_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        send(ApiClient.instance.service.querySubscribe(SubscribeRequest())) { adapter.setNewData(it.body.orEmpty()) }
    }
}
