package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Binds a phone number to the account; extra isAddActivityList. */
class BindMobilePhoneActivity : AppCompatActivity()
