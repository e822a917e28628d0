package com.quavitec.read.a03.activity

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Red-packet rain. RxAppCompatActivity: the red-packet presenters bind their requests to this
 * activity's lifecycle.
 */
class RedPackageRainActivity : RxAppCompatActivity()
