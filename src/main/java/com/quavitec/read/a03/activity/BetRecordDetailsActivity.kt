package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Bet record details; extras platformCodes, beginDate, endDate. */
class BetRecordDetailsActivity : AppCompatActivity()
