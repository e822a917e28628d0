package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Point exchange. */
class PointExchangeActivity : AppCompatActivity()
