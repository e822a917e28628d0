package com.quavitec.read.a03.activity

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Betting limits. RxAppCompatActivity: RedLimitPresenter binds its requests to this activity's
 * lifecycle.
 */
class ChangeLimitActivity : RxAppCompatActivity()
