package com.quavitec.read.a03.activity

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Transfers between the wallet and the games. RxAppCompatActivity: TransferPresenter binds its
 * requests to this activity's lifecycle.
 */
class TransferActivity : RxAppCompatActivity()
