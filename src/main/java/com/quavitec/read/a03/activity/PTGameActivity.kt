package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** A PT game page; the extras of H5GameActivity plus postMap (JSON). */
class PTGameActivity : AppCompatActivity()
