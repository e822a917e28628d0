package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** The user's profile details. */
class ProfileDetailActivity : AppCompatActivity()
