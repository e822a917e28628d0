package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/** Top players; extra topPlayers (JSON), started for a result. */
class TopPlayersActivity : AppCompatActivity()
