/*
 * Pages through the credit log into a list. load asks for one page. On success it records the page
 * as pageNo, clears the rows for page 1, appends the new rows and redraws the list.
 * Pull-to-refresh reloads page 1, and load-more asks for pageNo + 1. loadEnded stops both
 * spinners; it is also handed to callPlatform.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.data.OderObject
import com.quavitec.read.a03.data.request.OrderRecordRequest
import com.quavitec.read.a03.view.LoadingHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Account details: the credit log (queryCreditLogs), every change of the balance, newest first,
 * a page at a time (pull to refresh, pull up for the next page). Started from the account tab with
 * no extras.
 */
class AccountDetailsActivity : AppCompatActivity() {
    private val rows = mutableListOf<OderObject>()
    /**
     * The last page that arrived; it moves only on success, so a failed load-more asks for the
     * same page again.
     */
    private var pageNo = 1
    private lateinit var refresh: SmartRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_details)
        titleBar(R.string.friends_title_details)
        val list = findViewById<RecyclerView>(R.id.rv_account_details)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = MoneyLogAdapter(rows)
        refresh = findViewById(R.id.srl_account_details)
        refresh.setRefreshHeader(LoadingHeader(this))
        refresh.setOnRefreshListener { load(1) }
        refresh.setOnLoadMoreListener { load(pageNo + 1) }
        load(1)
    }

    private fun load(page: Int) {
        val request = OrderRecordRequest()
        request.pageNo = page
        callPlatform(ApiClient.instance.service.queryCreditLogs(request), ::loadEnded) {
            // Set only once data is back: after pages 1 and 2, pageNo is 2 and the next pull asks
            // for 3.
            pageNo = page
            // Page 1 replaces everything, so a refresh does not duplicate rows.
            if (page == 1) rows.clear()
            rows.addAll(it.body?.data.orEmpty())
            findViewById<RecyclerView>(R.id.rv_account_details).adapter?.notifyDataSetChanged()
            findViewById<View>(R.id.tv_account_details_empty).visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
            // Load-more stays on while pages remain. With totalPage 3, pages 1 and 2 allow it and
            // page 3 turns it off. A missing total counts as 0 and disables it.
            refresh.setEnableLoadMore(page < (it.body?.totalPage ?: 0))
            loadEnded()
        }
    }

    private fun loadEnded() {
        refresh.finishRefresh()
        refresh.finishLoadMore()
    }
}
