package com.quavitec.read.a03.activity

import android.support.v7.app.AppCompatActivity

/**
 * Article detail; extras param_html_content, mode, show_action_bar, param_article_title,
 * param_article_pic_url, param_article_nickname, param_article_readnum, param_article_publishdate.
 */
class TopicArticleDetailActivity : AppCompatActivity()
