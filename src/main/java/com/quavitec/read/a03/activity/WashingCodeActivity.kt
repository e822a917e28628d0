package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Wash code (WashCodeDoubleFragment2). */
class WashingCodeActivity : AppCompatActivity() {

    /** Dims the screen behind the fragment's code pop-up while it shows. */
    fun setDimmed(dimmed: Boolean) {
        window.attributes = window.attributes.apply { alpha = if (dimmed) 0.5f else 1f }
    }
}
