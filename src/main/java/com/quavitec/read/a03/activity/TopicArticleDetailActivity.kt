/*
 * Renders one article from intent extras only, and makes no request of its own. Which extras are
 * present decides whether the bar and header show. The text fields take the extras as given, and
 * the HTML body is loaded into a WebView.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quavitec.read.a03.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Article detail: the article's HTML (extra param_html_content) under a header of its title,
 * author (param_article_nickname, avatar param_article_pic_url), read count and publish date;
 * show_action_bar shows a bar with a back button. The lists fetch the HTML (queryArticleDetails)
 * and count the read (updateReadNum) before they open this page; extras they leave out stay blank.
 */
class TopicArticleDetailActivity : RxAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_article_detail)
        findViewById<View>(R.id.article_action_bar).visibility =
            if (intent.getBooleanExtra("show_action_bar", false)) View.VISIBLE else View.GONE
        findViewById<View>(R.id.article_back).setOnClickListener { finish() }
        val title = intent.getStringExtra("param_article_title")
        // The whole header depends on the title: with no title it is hidden, even when the other
        // extras are set.
        findViewById<View>(R.id.article_header).visibility = if (title == null) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.article_title).text = title
        findViewById<TextView>(R.id.article_nickname).text = intent.getStringExtra("param_article_nickname")
        findViewById<TextView>(R.id.article_date).text = intent.getStringExtra("param_article_publishdate")
        // The read count is read untyped, so an Int or a String extra both work. For example, 120
        // fills discover_read_num with "120"; a missing count leaves the text empty.
        findViewById<TextView>(R.id.article_read_num).text =
            intent.extras?.get("param_article_readnum")?.let { getString(R.string.discover_read_num, it.toString()) }
        intent.getStringExtra("param_article_pic_url")?.let {
            Glide.with(this).load(it).into(findViewById<ImageView>(R.id.article_avatar))
        }
        // The HTML is loaded with no base URL and rendered as given; a missing body loads an empty
        // page.
        findViewById<WebView>(R.id.article_content)
                .loadDataWithBaseURL(null, intent.getStringExtra("param_html_content").orEmpty(), "text/html", "utf-8", null)
    }
}
