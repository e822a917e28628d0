package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Small treasury. */
class SmallTreasuryActivity : AppCompatActivity()
