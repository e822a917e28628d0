/*
 * Builds two groups of check boxes, each pre-checked from the cache. The pay-line ranges come from
 * PAY_LINES at once, and the platforms appear when queryGamePlatforms answers. Submit joins each
 * group's checked labels with commas into the cache under UserSession's keys and sets RESULT_OK.
 * It then hides the form and shows or refreshes GameSearchResultsFragment in place. Back first
 * returns from the results to the form and only then closes.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.QueryByKeyListRequest
import com.quavitec.read.a03.data.response.GamePlatformListResponse
import com.quavitec.read.a03.fragment.GameSearchResultsFragment
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.stack.AppInitializer
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.kotlin.bindUntilEvent

/**
 * Game search: the platforms (the server's "gamePlatforms") and pay-line ranges to look for. "搜索"
 * writes the chosen ones to the cache (UserSession's platform and pay-line keys, comma-joined),
 * answers RESULT_OK and shows the games found (GameSearchResultsFragment, which reads the filters
 * from the cache); back returns to the games list, which applies them too.
 */
class GameSearchActivity : RxAppCompatActivity() {

    private lateinit var platforms: LinearLayout
    private lateinit var payLines: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_search)
        platforms = findViewById(R.id.game_search_platforms)
        payLines = findViewById(R.id.game_search_pay_lines)
        addChoices(payLines, PAY_LINES, UserSession.getPayLinesKey())
        findViewById<View>(R.id.game_search_back).setOnClickListener { finish() }
        findViewById<View>(R.id.game_search_submit).setOnClickListener {
            // If the user submits before the platforms arrive, the platform group is empty, and an
            // empty string replaces the saved platforms.
            AppInitializer.getCache().put(UserSession.getPlatformKey(), chosen(platforms))
            AppInitializer.getCache().put(UserSession.getPayLinesKey(), chosen(payLines))
            // The result is set before the results show, so RESULT_OK is returned whenever the
            // screen later closes, even after going back to the form.
            setResult(RESULT_OK)
            showResults()
        }
        val request = QueryByKeyListRequest()
        request.keys = mutableListOf("gamePlatforms")
        ApiClient.instance.service.queryGamePlatforms(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .subscribe(object : ApiSubscriber<GamePlatformListResponse>(this, true) {
                override fun businessSuccess(data: GamePlatformListResponse) {
                    // The server sends one comma-separated string: "A,,B" gives the two choices A
                    // and B. Empty pieces are dropped, and a null value gives no choices.
                    addChoices(platforms, data.body.gamePlatforms.orEmpty().split(",").filter { it.isNotEmpty() }, UserSession.getPlatformKey())
                }

                // A refused or failed query is silent and leaves the platform group empty.
                override fun businessFail(data: GamePlatformListResponse) {}

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) {}
            })
    }

    private fun showResults() {
        findViewById<View>(R.id.game_search_form).visibility = View.GONE
        // The fragment is added on the first search only; later searches call initData on the
        // existing one so it reads the cache again.
        val results = supportFragmentManager.findFragmentById(R.id.game_search_results) as GameSearchResultsFragment?
        if (results == null) supportFragmentManager.beginTransaction().add(R.id.game_search_results, GameSearchResultsFragment()).commit()
        else results.initData()
    }

    override fun onBackPressed() {
        // While the results show, the form is GONE, and back makes it visible again instead of
        // finishing.
        if (findViewById<View>(R.id.game_search_form).visibility == View.VISIBLE) super.onBackPressed()
        else findViewById<View>(R.id.game_search_form).visibility = View.VISIBLE
    }

    /** A check box per choice, checked when the cache under [key] holds it. */
    private fun addChoices(group: LinearLayout, choices: List<String>, key: String) {
        // An empty or missing cache value splits into a single empty string, which matches no
        // non-empty choice, so nothing is checked.
        val saved = AppInitializer.getCache().getString(key).orEmpty().split(",")
        for (choice in choices) group.addView(CheckBox(this).apply {
            text = choice
            isChecked = choice in saved
        })
    }

    private fun chosen(group: LinearLayout): String = (0 until group.childCount)
        .map { group.getChildAt(it) as CheckBox }.filter { it.isChecked }.joinToString(",") { it.text }

    companion object {
        val PAY_LINES = listOf("1-9线", "10-25线", "26-50线")
    }
}
