package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Account details: the credit log. Started from the account tab with no extras. */
class AccountDetailsActivity : AppCompatActivity()
