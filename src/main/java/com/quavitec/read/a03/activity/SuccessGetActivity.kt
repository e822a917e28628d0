package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Wash-code claim result; extra data (the proposal response as JSON). */
class SuccessGetActivity : AppCompatActivity()
