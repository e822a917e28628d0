/*
 * Hosts one BrowserFragment in R.id.browser_container and acts as its PageListener, so titles and
 * load progress from the fragment's chrome client reach this activity's bar. The intent's extras
 * go to the fragment unchanged, so the URL and MODE keys it reads arrive under the same names the
 * caller put on the intent.
 */
package com.quavitec.read.a03.hybride

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.hybride.BrowserFragment.Companion.PARAM_URL
import com.quavitec.read.a03.hybride.BrowserFragment.Companion.SHOW_ACTION_BAR
import com.quavitec.read.a03.hybride.BrowserFragment.Companion.TITLE_NAME
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * The in-app browser: the page of the extra [PARAM_URL] in a [BrowserFragment] (extras
 * [BrowserFragment.MODE] and the rest go to the fragment as its arguments). With
 * [SHOW_ACTION_BAR] a bar on top shows a back button and the [TITLE_NAME] extra, or the page's
 * own title when that is empty. Back goes back in the page's history first.
 */
class BrowserActivity : RxAppCompatActivity(), BrowserFragment.PageListener {
    private lateinit var titleView: TextView
    private lateinit var progressView: ProgressBar
    private var fixedTitle: String? = null

    /**
     * Looked up from the fragment manager on every access instead of being stored, so after a
     * recreation it returns the restored fragment.
     */
    val fragment: BrowserFragment
        get() = supportFragmentManager.findFragmentById(R.id.browser_container) as BrowserFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        titleView = findViewById(R.id.browser_title)
        progressView = findViewById(R.id.browser_progress)
        fixedTitle = intent.getStringExtra(TITLE_NAME)
        titleView.text = fixedTitle
        findViewById<View>(R.id.browser_action_bar).visibility =
            if (intent.getBooleanExtra(SHOW_ACTION_BAR, false)) View.VISIBLE else View.GONE
        findViewById<View>(R.id.browser_back).setOnClickListener { onBackPressed() }
        // Only a fresh start adds the fragment; after recreation the fragment manager restores it,
        // and adding it again would put a second page in the container.
        if (savedInstanceState == null) {
            val page = BrowserFragment()
            page.arguments = intent.extras ?: Bundle()
            // commitNow makes the fragment findable at once, which the listener assignment below
            // needs.
            supportFragmentManager.beginTransaction().add(R.id.browser_container, page).commitNow()
        }
        // Runs on every creation, because pageListener is a plain field of the fragment instance
        // and a recreated fragment starts with it null.
        fragment.pageListener = this
    }

    override fun onPageTitle(title: String) {
        if (fixedTitle.isNullOrEmpty()) titleView.text = title
    }

    override fun onPageProgress(progress: Int) {
        progressView.progress = progress
        progressView.visibility = if (progress < 100) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        if (!fragment.goBack()) super.onBackPressed()
    }
}
