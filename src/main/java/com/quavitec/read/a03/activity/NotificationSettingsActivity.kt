package com.quavitec.read.a03.activity

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Notification settings. RxAppCompatActivity: SubscribeAdapter binds its modifySubscribe calls
 * to this activity's lifecycle.
 */
class NotificationSettingsActivity : RxAppCompatActivity()
