package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Scans a QR code and answers RESULT_OK with the text under extra result_string. */
class MyCaptureActivity : AppCompatActivity()
