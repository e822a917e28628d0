package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Safety centre: password and phone binding. */
class SafeCenterActivity : AppCompatActivity()
