package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Leads a user who is not logged in to phone binding. */
class BindMobilePhoneGuideActivity : AppCompatActivity()
