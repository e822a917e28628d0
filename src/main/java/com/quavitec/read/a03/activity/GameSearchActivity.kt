package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Game search: writes the chosen filters to the cache and answers RESULT_OK. */
class GameSearchActivity : AppCompatActivity()
