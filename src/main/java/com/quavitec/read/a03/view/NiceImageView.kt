package com.quavitec.read.a03.view

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

/** The banner's picture. */
class NiceImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
