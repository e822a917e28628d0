/*
 * Shows one paged list of records inside TradingRecordActivity and picks the backend query from
 * the type label in its arguments. initViews wires the views and starts the first load. loadOrders
 * sends one of four queries, and each shown callback ends in updateListView, emptyPage, showError
 * or onError, which fill the shared orders list, set the LoadErrorView and stop the refresh header
 * or load-more footer. The fields mode, filtering, lastDays and response are shared state: mode
 * decides whether a page replaces or extends the list, and response supplies the page number that
 * the next load-more asks for. A day filter arrives from the activity through onFragmentVisible
 * and stays active until its reset link is tapped.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.BetRecordDetailsActivity
import com.quavitec.read.a03.activity.NewOrderDetailActivity
import com.quavitec.read.a03.activity.RechargeActivity
import com.quavitec.read.a03.activity.TradingRecordActivity
import com.quavitec.read.a03.adapter.TradeRecordAdapter
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorCode
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.OderObject
import com.quavitec.read.a03.data.request.OrderRecordRequest
import com.quavitec.read.a03.data.request.QueryBetsRequest
import com.quavitec.read.a03.data.response.OrderRecordResponse
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.LoadErrorType
import com.quavitec.read.a03.view.LoadErrorView
import com.quavitec.read.a03.view.LoadingHeader
import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Loads the first page once its views exist and fetches later pages on demand. The type argument
 * must be set, because the fallback branch of loadOrders passes type!! to getTypeCode.
 */
class OderListFragment : LazyLoadFragment() {
    /**
     * A second onCreateView call returns this same instance, with its listeners and list still
     * attached.
     */
    private var rootView: View? = null
    /**
     * Label read from the arguments. It selects the query in loadOrders, the empty-list tip, and
     * what a row tap opens.
     */
    private var type: String? = null
    /**
     * Backing list shared with the adapter, since setupRecyclerView passes this same instance. It
     * is changed in place and then followed by notifyDataSetChanged.
     */
    private lateinit var orders: MutableList<OderObject>
    lateinit var adapter: TradeRecordAdapter
    /**
     * mode holds one of these two values: loadMoreMode appends a page to orders and finishes the
     * XRecyclerView footer, while refreshMode replaces orders and finishes the SmartRefreshLayout
     * header.
     */
    val loadMoreMode = 0 //加载更多
    val refreshMode = 1  //刷新
    /**
     * True while a day filter from the activity is active. Refresh and load-more then pass
     * lastDays to loadOrders instead of the default window of requestPage.
     */
    var filtering = false
    /**
     * Starts as loadMoreMode, so the first page-1 load meets the condition onError checks before
     * showing its full-screen error views. Any successful page 1 switches it to refreshMode.
     */
    var mode = loadMoreMode
    /**
     * Last non-empty response. onLoadMore reads its pageNo to ask for the next page, and
     * updateListView reads its rows and paging.
     */
    lateinit var response: OrderRecordResponse
    /**
     * Reused by the fallback branch of loadOrders on every call, so values set there persist
     * between requests. The other branches build a local request that shadows this one.
     */
    val request = OrderRecordRequest()

    /**
     * Day window chosen by the filter or passed in the arguments, where -1 means none. When it is
     * not -1, it also overrides the lastDays parameter in the fallback branch of loadOrders.
     */
    var lastDays = -1

    /**
     * 所有平台
     */
    val platformNames: MutableMap<String, String> = mutableMapOf<String, String>()
    /**
     * Formats the begin and end times of the 小金库 query. The pattern has no zone, so the device's
     * default time zone applies.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Inflates only once and otherwise hands back the cached rootView. Inflating with a null
     * parent means the layout root's params are not resolved against container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_oder_list, null)
        }
        return rootView
    }

    /**
     * Puts the custom header on the pull-to-refresh container and then runs initData, which needs
     * requireView() to return the layout already. context!! throws if the fragment is not
     * attached.
     */
    override fun initViews() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).apply {
            setRefreshHeader(LoadingHeader(this@OderListFragment.context!!))
            setEnableLoadMore(true)
        }
        initData()
    }

    /**
     * Registers a filter listener on the activity on every call. The cast throws if the host is
     * not a TradingRecordActivity.
     */
    override fun onFragmentVisible() {
        (activity as TradingRecordActivity).run {
            setOnFilterListener(object : TradingRecordActivity.OnFilterListener {
                override fun onFilter(lastDays: Int) {
                    // -1 is the no-filter value, so it is ignored and the current list stays as it
                    // is.
                    if (lastDays == -1)
                        return
                    requireView().findViewById<RelativeLayout>(R.id.rl_filter_tip).visibility = View.VISIBLE
                    requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_last_days).text = String.format(this@OderListFragment.getString(R.string.trading_record_page_day), lastDays)
                    // The reset link clears the filter: it restores the activity's filter icon,
                    // hides the tip and error views, and reloads page 1 in refreshMode.
                    requireView().findViewById<TextView>(R.id.reset).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            (activity as TradingRecordActivity).run {
                                setActionIcon(R.mipmap.icon_filter)
                            }
                            requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.GONE
                            requireView().findViewById<RelativeLayout>(R.id.rl_filter_tip).visibility = View.GONE

                            mode = refreshMode
                            filtering = false
                            // Must be cleared before requestPage(1). The fallback branch of
                            // loadOrders prefers this field over its lastDays argument, so keeping
                            // the old value would repeat the filtered query.
                            this@OderListFragment.lastDays = -1
                            requestPage(1)
                            requireView().findViewById<XRecyclerView>(R.id.lv_order).refresh()
                            (activity as TradingRecordActivity).run {
                                reloadData()
                            }
                        }
                    })
                    // State is set before loadOrders so that later refreshes and load-mores from
                    // the listeners in setupRecyclerView keep asking for the filtered window.
                    filtering = true
                    this@OderListFragment.lastDays = lastDays
                    mode = refreshMode
                    // Page 1 in refreshMode replaces the current rows with the filtered ones.
                    loadOrders(1, lastDays)
                }
            })
        }
    }

    /**
     * Runs from initViews. It fills the code-to-label map used to title 电游 rows, reads the
     * arguments, then builds the list and requests page 1.
     */
    private fun initData() {
        platformNames.clear()
        platformNames.put("035", "MG厅投注")
        platformNames.put("027", "TTG厅投注")
        platformNames.put("051", "BSG厅投注")
        platformNames.put("052", "PNG厅投注")
        platformNames.put("039", "PT厅投注")
        platformNames.put("017", "BBIN厅投注")
        platformNames.put("065", "NT厅投注")
        platformNames.put("067", "PP厅投注")
        platformNames.put("026", "AG厅投注")


        // Without arguments, type stays null and lastDays keeps its -1 default.
        arguments?.let {
            type = it.getString("type")
            // A lastDays argument other than -1 then overrides the three-day default of the
            // fallback query branch.
            lastDays = it.getInt("lastDays", -1)
        }
        orders = mutableListOf()
        // The lateinit adapter is created here. It must exist before any response arrives, because
        // emptyPage and updateListView use it.
        setupRecyclerView(orders)
        requestPage(1)
    }

    /**
     * Loads the given page with a three-day window, so requestPage(2) is loadOrders(2, 3). The
     * fallback branch still swaps in the lastDays field when that field is set.
     */
    private fun requestPage(page: Int) {
        loadOrders(page, 3)
    }

    /**
     * Sends one page request for the current type and routes the response. A non-empty page goes
     * to updateListView, an empty one to emptyPage plus an empty-state tip, a business failure to
     * showError, and the failure callback to onError.
     */
    private fun loadOrders(page: Int, lastDays: Int) {
        // For a positive window, the error view is reset and shown before the request is sent. A
        // window of 0 or less leaves the view as it was.
        if (lastDays > 0) {
            requireView().findViewById<LoadErrorView>(R.id.load_error).reset()
            requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
        }

        // 转账 uses the same credit-log query as 账变, narrowed by the transCode list below.
        if ((type == "账变") || (type == "转账")) {
            val request = OrderRecordRequest()
            request.pageNo = page
            request.pageSize = 10
            request.lastDays = lastDays
            if (type == "转账") {
                request.transCode = arrayOf("111602", "111601", "111515", "111514")
            }
            // The subscription is bound to the fragment's DESTROY event, so a response arriving
            // after that point does not reach these callbacks.
            ApiClient.instance.service.queryCreditLogs(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<OrderRecordResponse>(activity!!, false) {

                    // The same routing repeats in each branch below: a business failure goes to
                    // showError and a failure callback to onError.
                    override fun businessFail(data: OrderRecordResponse) {
                        showError(data)
                    }

                    override fun businessSuccess(data: OrderRecordResponse) {
                        // A null body, null data or an empty list all count as an empty page.
                        if (null == data.body?.data || data.body?.data.isNullOrEmpty()) {
                            requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                            emptyPage(page)
                            requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.DATA_EMPTY.code)
                            if (type == "转账") {
                                requireView().findViewById<LoadErrorView>(R.id.load_error).setTips("暂无转账记录")
                            } else if (type == "账变") {
                                requireView().findViewById<LoadErrorView>(R.id.load_error).setTips("暂无账变记录")
                            }
                        } else {
                            requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.GONE
                            response = data
                            // Any page-1 result switches to refreshMode, so it replaces the
                            // current rows and never appends to them, even when it came from a
                            // retry in loadMoreMode.
                            if (page == 1) {
                                mode = refreshMode
                            }
                            updateListView()
                        }
                    }

                    override fun failure(errorCode: Int, apiErrorModel: ApiErrorModel) {
                        onError(page, apiErrorModel)
                    }
                })
        } else if (type == "电游") {
            val request = QueryBetsRequest()
            // Asks for the same nine codes that initData puts in platformNames, so each returned
            // row can be titled from that map.
            request.platformCodes = arrayOf("035", "027", "051", "052", "039", "017", "065", "067", "026")
            request.lastDays = lastDays
            request.pageNo = page
            request.pageSize = 10
            ApiClient.instance.service.queryBets(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<OrderRecordResponse>(activity!!, false) {

                    override fun businessFail(data: OrderRecordResponse) {
                        showError(data)
                    }

                    override fun businessSuccess(data: OrderRecordResponse) {
                        if (null == data.body?.data || data.body?.data.isNullOrEmpty()) {
                            requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                            emptyPage(page)
                            requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.DATA_EMPTY.code)
                            requireView().findViewById<LoadErrorView>(R.id.load_error).setTips("暂无电游记录")
                        } else {
                            requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.GONE
                            val listTemp = mutableListOf<OderObject>()
                            data.body?.data?.let { data ->
                                for (item in data) {
                                    // A code missing from platformNames gets an empty title rather
                                    // than null.
                                    item.title = platformNames.get(item.platformCode) ?: ""
                                    listTemp.add(item)
                                }
                            }
                            // The titled copy replaces the body's list before response is stored,
                            // so updateListView and later taps see the titles.
                            data.body!!.data = listTemp

                            response = data
                            if (page == 1) {
                                mode = refreshMode
                            }
                            updateListView()
                        }
                    }

                    override fun failure(errorCode: Int, apiErrorModel: ApiErrorModel) {
                        onError(page, apiErrorModel)
                    }
                })
        } else if (type == "小金库") {
            val request = OrderRecordRequest()
            request.pageNo = page
            request.pageSize = 10
            // This branch sends a time range instead of lastDays. The begin time is
            // AmountFormatter.subtractDays applied to now with lastDays, the end time is now, and
            // both are formatted with dateFormat.
            request.beginTime = dateFormat.format(AmountFormatter.subtractDays(Date(), lastDays))
            request.endTime = dateFormat.format(Date())
            request.changeType = 3
            ApiClient.instance.service.queryYebInterestLogs(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<OrderRecordResponse>(activity!!, false) {

                    override fun businessFail(data: OrderRecordResponse) {
                        showError(data)
                    }

                    override fun businessSuccess(data: OrderRecordResponse) {
                        if (null == data.body?.data || data.body?.data.isNullOrEmpty()) {
                            requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                            emptyPage(page)
                            requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.DATA_EMPTY.code)
                            requireView().findViewById<LoadErrorView>(R.id.load_error).setTips("暂无小金库记录")
                        } else {
                            requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.GONE
                            response = data
                            if (page == 1) {
                                mode = refreshMode
                            }
                            updateListView()
                        }
                    }

                    override fun failure(errorCode: Int, apiErrorModel: ApiErrorModel) {
                        onError(page, apiErrorModel)
                    }
                })
        } else {
            // The lastDays field wins over the argument whenever it is set, so the 3 from
            // requestPage applies only when neither the filter nor the arguments gave a window.
            if (this.lastDays != -1) {
                request.lastDays = this.lastDays
            } else {
                request.lastDays = lastDays
            }
            request.pageSize = 10
            // type!! throws when no type argument was given. Labels that getTypeCode does not know
            // are sent as -1.
            request.type = (getTypeCode(type!!))
            request.pageNo = page
            // The second ApiSubscriber argument is true only for page 1 when mode is loadMoreMode
            // or the lastDays argument is positive, because && binds tighter than ||. The other
            // three branches always pass false.
            ApiClient.instance.service.queryOrderRecords(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<OrderRecordResponse>(activity!!, page == 1 && mode == loadMoreMode || page == 1 && lastDays > 0) {

                    override fun businessFail(data: OrderRecordResponse) {
                        showError(data)
                    }

                    override fun businessSuccess(data: OrderRecordResponse) {
                        if (null == data.body?.data || data.body?.data.isNullOrEmpty()) {
                            requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                            emptyPage(page)
                            // Only a request.type of 1 combined with a lastDays argument of 0
                            // shows the go-to-recharge state, whose highlighted text opens
                            // RechargeActivity. Other codes set DATA_EMPTY with their own tip, and
                            // a code with no case here sets no error type or tip.
                            when (request.type) {
                                1 -> {
                                    if (lastDays == 0) {
                                        requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.GO_RECHARGE.code)
                                        requireView().findViewById<LoadErrorView>(R.id.load_error).setHighLightClickListener (object :View.OnClickListener{
                                            override fun onClick(v: View?) {
                                                val intent = Intent(activity, RechargeActivity::class.java)
                                                startActivity(intent)
                                            }
                                        })

                                    } else {
                                        requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.DATA_EMPTY.code)
                                        requireView().findViewById<LoadErrorView>(R.id.load_error).setTips("暂无相关充值记录")
                                    }
                                }

                                2 -> {
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.DATA_EMPTY.code)
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).setTips("暂无提现记录")
                                }

                                3 -> {
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.DATA_EMPTY.code)
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).setTips("暂无洗码记录")
                                }

                                4 -> {
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.DATA_EMPTY.code)
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).setTips("暂无红利记录")
                                }

                                6 -> {
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.DATA_EMPTY.code)
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).setTips("暂无积分记录")
                                }

                                7 -> {
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.DATA_EMPTY.code)
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).setTips("暂无电游记录")
                                }

                                -1 -> {
                                    // getTypeCode returns -1 for any label it does not know, so
                                    // every such label gets this tip.
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.DATA_EMPTY.code)
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).setTips("暂无转账记录")
                                }
                            }
                        } else {
                            requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.GONE
                            // Same success path as the other branches: hide the error view, keep
                            // the response, force refreshMode on page 1, then fill the list.
                            response = data
                            if (page == 1) {
                                mode = refreshMode
                            }
                            updateListView()
                        }
                    }

                    override fun failure(errorCode: Int, apiErrorModel: ApiErrorModel) {
                        onError(page, apiErrorModel)
                    }
                })
        }
    }

    /**
     * Handles a business failure by swapping the list for the error view, which shows the server's
     * errMsg; !! throws if that message is null. It does not change the error view's visibility
     * itself, so it relies on loadOrders having shown the view for a positive window.
     */
    private fun showError(response: OrderRecordResponse) {
        requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.NOT_FOUND.code)
        requireView().findViewById<LoadErrorView>(R.id.load_error).setTips(response.head.errMsg!!)
        // The retry shows the list again before requesting page 1 in whatever mode is current.
        requireView().findViewById<LoadErrorView>(R.id.load_error).setNormalClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<XRecyclerView>(R.id.lv_order).visibility = View.VISIBLE
                requestPage(1)
            }
        })
        requireView().findViewById<XRecyclerView>(R.id.lv_order).visibility = View.GONE
        stopRefreshing()
    }

    /**
     * Chooses between a full-screen error and a toast. Only a page-1 failure while mode is
     * loadMoreMode can show the view, as on the first load. A failed refresh in refreshMode, or a
     * failed later page, only shows a toast with the message.
     */
    private fun onError(page: Int, apiErrorModel: ApiErrorModel) {
        if (mode == loadMoreMode && page == 1) {
            when (apiErrorModel.code) {
                // HTTP 504 and ApiErrorCode.CONNECTION_TIMEOUT each get their own error type, with
                // a retry that hides the view and requests page 1. Other codes fall back to a
                // toast.
                HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> {
                    requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                    requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.NET_ERROR.code)
                    requireView().findViewById<LoadErrorView>(R.id.load_error).setNormalClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.GONE
                            requestPage(1)
                        }
                    })
                }
                ApiErrorCode.CONNECTION_TIMEOUT.code -> {
                    requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                    requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.TIME_OUT.code)
                    requireView().findViewById<LoadErrorView>(R.id.load_error).setNormalClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.GONE
                            requestPage(1)
                        }
                    })
                }
                else -> {
                    Toast.makeText(activity, apiErrorModel.message, Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // Rows that are already shown stay in place. Only the message is shown.
            Toast.makeText(activity, apiErrorModel.message, Toast.LENGTH_SHORT).show()
        }
        // Runs on both paths, so the header or footer stops spinning after any failure.
        stopRefreshing()
    }

    /** An empty page: a first page empties the list, and the header or footer stops spinning. */
    private fun emptyPage(page: Int) {
        if (page == 1) {
            orders.clear()
            adapter.notifyDataSetChanged()
        }
        stopRefreshing()
    }

    /**
     * Finishes whichever indicator the current mode started. The load-more branch goes through
     * view?., so it does nothing once the view is gone, whereas the requireView() calls throw.
     */
    private fun stopRefreshing() {
        if (mode == refreshMode) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(true)
        } else if (mode == loadMoreMode) {
            view?.findViewById<XRecyclerView>(R.id.lv_order)?.loadMoreComplete()
        }
    }

    /**
     * Precondition: response must have a non-null body and non-null data, which callers ensure by
     * checking for an empty page first.
     */
    private fun updateListView() {
        if (mode == refreshMode) {
            orders.clear()
            orders.addAll(response.body?.data!!)
            adapter.notifyDataSetChanged()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(true)
        } else if (mode == loadMoreMode) {
            orders.addAll(response.body?.data!!)
            adapter.notifyDataSetChanged()
            view?.findViewById<XRecyclerView>(R.id.lv_order)?.loadMoreComplete()
        }

        // pageNo and totalPage must both be present, or !! throws. For example, pageNo 2 of
        // totalPage 3 keeps load-more on, while 3 of 3 or higher switches the footer to its
        // no-more hint.
        val pageNo = response.body?.pageNo
        val totalPage = response.body?.totalPage
        if (pageNo!! >= totalPage!!) {
            requireView().findViewById<XRecyclerView>(R.id.lv_order).setNoMore(true)
        } else {
            requireView().findViewById<XRecyclerView>(R.id.lv_order).setNoMore(false)
        }
    }

    /**
     * SmartRefreshLayout handles pull-to-refresh, because the list's own pull refresh is turned
     * off below, while the XRecyclerView footer handles load-more.
     */
    private fun setupRecyclerView(records: MutableList<OderObject>) {
        val context = activity
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<XRecyclerView>(R.id.lv_order).layoutManager = layoutManager
        requireView().findViewById<XRecyclerView>(R.id.lv_order).setRefreshProgressStyle(22)
        requireView().findViewById<XRecyclerView>(R.id.lv_order).setLoadingMoreProgressStyle(19)
        requireView().findViewById<XRecyclerView>(R.id.lv_order).setArrowImageView(R.mipmap.iconfont_downgrey)
        requireView().findViewById<XRecyclerView>(R.id.lv_order).defaultFootView.run {
            setLoadingHint("年轻人不要着急...")
            setNoMoreHint(getString(R.string.trading_record_page_all_load))
        }
        requireView().findViewById<XRecyclerView>(R.id.lv_order).setLoadingMoreEnabled(true)
        requireView().findViewById<XRecyclerView>(R.id.lv_order).defaultFootView.setPadding(0, 0, 0, DensityUtil.dp2px(context, 15f))
        requireView().findViewById<XRecyclerView>(R.id.lv_order).setLimitNumberToCallLoadMore(15)
        requireView().findViewById<XRecyclerView>(R.id.lv_order).setPullRefreshEnabled(false)
        requireView().findViewById<XRecyclerView>(R.id.lv_order).setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onLoadMore() {
                mode = loadMoreMode
                // Requests the page after the last one returned, in the active day filter's range
                // as a refresh does. This needs response to be set by an earlier successful load,
                // or it throws.
                if (filtering && lastDays != -1) {
                    loadOrders(response.body?.pageNo!! + 1, lastDays)
                } else {
                    requestPage(response.body?.pageNo!! + 1)
                }
            }

            // Left empty because pull refresh on the list is disabled above. Refreshing goes
            // through the SmartRefreshLayout listener below.
            override fun onRefresh() {

            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // refreshMode is set before loading, so the result replaces the rows and finishes
                // this header. An active filter keeps its window.
                mode = refreshMode
                if (filtering && lastDays != -1) {
                    loadOrders(1, lastDays)
                } else {
                    requestPage(1)
                }
            }
        })
        // records is the orders list, so a tapped position indexes the same rows the list shows.
        adapter = TradeRecordAdapter(this.context!!, records)
        adapter.setClickCallback(object : TradeRecordAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // 账变 rows have no detail screen, so a tap does nothing.
                if (type == "账变") {
                    //无详情
                } else if (type == "电游") {
                    // 电游 rows open the bet detail, with the row's platform code and date range
                    // passed as extras.
                    val intent = Intent(activity?.baseContext, BetRecordDetailsActivity::class.java)
                    intent.putExtra("platformCodes", records[position].platformCode)
                    intent.putExtra("beginDate", records[position].beginDate)
                    intent.putExtra("endDate", records[position].endDate)
                    launchActivity(intent)
                } else {
                    // These set type on the shared row object itself, so the change stays in
                    // orders after the tap. The row is then sent to NewOrderDetailActivity as Gson
                    // JSON under the key "data".
                    if (type == "积分") {
                        records[position].type = 6
                    }
                    if (type == "转账") {
                        records[position].type = 8
                    }
                    val intent = Intent(activity?.baseContext, NewOrderDetailActivity::class.java)
                    intent.putExtra("data", Gson().toJson(records[position]))
                    launchActivity(intent)
                }
            }
        })
        requireView().findViewById<XRecyclerView>(R.id.lv_order).adapter = adapter
    }

    /**
     * Maps a tab label to the numeric type that the order-record query sends. Any other label
     * gives -1, which the empty-state code in loadOrders pairs with the transfer tip.
     */
    private fun getTypeCode(label: String): Int {
        when (label) {
            "充值" -> {
                return 1
            }

            "提现" -> {
                return 2
            }

            "洗码" -> {
                return 3
            }

            "红利" -> {
                return 4
            }

            "积分" -> {
                return 6
            }

            "电游" -> {
                return 7
            }

            "账变" -> {
                return 5
            }

            else -> {
                return -1
            }
        }
    }


    /**
     * Only calls super and does not clear rootView, so the next onCreateView returns the cached
     * layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
