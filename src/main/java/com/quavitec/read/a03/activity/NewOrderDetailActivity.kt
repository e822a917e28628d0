package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Order detail; extra data (the order as JSON) picks the detail fragment for its kind. */
class NewOrderDetailActivity : AppCompatActivity()
