/*
 * Lists the top players passed in as a JSON array and reports back to the caller when a row's
 * button is tapped. The list is decoded once in onCreate and handed to a TopPlayerAllAdapter bound
 * to the RecyclerView.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.gson.Gson
import com.quavitec.read.a03.R
import com.quavitec.read.a03.adapter.TopPlayerAllAdapter
import com.quavitec.read.a03.data.response.HomeBestResponse

/**
 * Top players; extra topPlayers (JSON), started for a result. A player's "try it too" answers
 * RESULT_FIRST_USER (the home page then opens the AG game).
 */
class TopPlayersActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_top_players)
        findViewById<View>(R.id.top_players_back).setOnClickListener { finish() }
        // Without the extra, the JSON falls back to an empty array, so the page shows an empty
        // list instead of failing.
        val players: List<HomeBestResponse.TopPlayerObj> =
            Gson().fromJson(intent.getStringExtra("topPlayers") ?: "[]", TopPlayersTypeToken().type)
        val adapter = TopPlayerAllAdapter(R.layout.item_player_all, this)
        val list = findViewById<RecyclerView>(R.id.top_players_list)
        list.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(list)
        adapter.setNewData(players)
        // Every child click in any row gives the same answer, because position and view are
        // ignored.
        adapter.setOnItemChildClickListener { _, _, _ ->
            setResult(RESULT_FIRST_USER)
            finish()
        }
    }
}
