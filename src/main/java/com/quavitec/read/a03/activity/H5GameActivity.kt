package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/**
 * A game page in a WebView; extras param_url, show_action_bar, full_screen, mode,
 * param_game_code, param_game_id, param_game_name. H5WebViewClient finishes it.
 */
class H5GameActivity : AppCompatActivity()
