/*
 * Shows a paged list of friends from EventRepository.fetchFriendCondition in a pull-to-refresh
 * list, with an empty view when there are none. pageNum is the shared cursor: pull-to-refresh and
 * a RefreshEvent reset it to 1, load-more raises it, loadFailed steps it back, and handleResponse
 * reads it to choose between replacing and appending rows. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy, so onEvent can run for as long as the fragment exists.
 * Tapping a row opens ReceiveGiftsActivity with that row's loginName.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.rea.commonUtils.util.DisplayUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.MyIncomeActivity
import com.quavitec.read.a03.activity.ReceiveGiftsActivity
import com.quavitec.read.a03.adapter.ConditionsFriendsAdapter
import com.quavitec.read.a03.data.response.ConditionFriendResponse
import com.quavitec.read.a03.common.RefreshEvent
import com.quavitec.read.api.event.EventRepository
import com.quavitec.read.a03.util.ArgKeys
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.view.LoadingHeader
import com.quavitec.read.a03.view.MyincomeEmptyView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 达标好友
 */
class ConditionFriendsFragment : BaseFragment() {


    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView?= null
    private var adapter: ConditionsFriendsAdapter? = null
    private var emptyView: MyincomeEmptyView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

    }


    override fun initView() {
        refreshLayout = mRootView?.findViewById(R.id.refreshLayout)
        recyclerView = mRootView?.findViewById(R.id.recyclerView)
        emptyView = mRootView?.findViewById(R.id.myincomeEmptyView)

        refreshLayout?.setRefreshHeader(LoadingHeader(context))

        // activity!! throws if the fragment is not attached, so initView must run while it is
        // attached.
        val mLayoutManager = LinearLayoutManager(activity!!)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView?.layoutManager = mLayoutManager
        // Starts empty; handleResponse fills it through replaceConditions or appendConditions.
        adapter = ConditionsFriendsAdapter(ArrayList<ConditionFriendResponse.ConditionFriendInfo>())
        recyclerView?.adapter = adapter

        // 空视图高度：屏幕高度减去 270dp
        val params = emptyView?.layoutParams
        if (params != null) {
            // Worked example: if dp2px returns 810 px for 270 dp on a 1920 px screen, the empty
            // view is 1110 px tall.
            params.height = DisplayUtil.getScreenHeight(activity) - DensityUtil.dp2px(activity, 270f)
        }
        emptyView?.layoutParams = params

        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Re-enabled here because reaching the last page or an empty result turns
                // load-more off.
                refreshLayout?.setEnableLoadMore(true)
                pageNum = 1
                loadData()
                // The host is refreshed only when it is MyIncomeActivity; any other host gets just
                // the list reload.
                if (activity is MyIncomeActivity){
                    (activity as MyIncomeActivity).refreshData()
                }
            }
        })
        refreshLayout?.setOnLoadMoreListener(object: OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // Raised before the request is sent; loadFailed lowers it again if the request
                // fails.
                pageNum = pageNum!! + 1
                loadData()
            }

        })
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_condition_friends
    }

    override fun initListener() {
        /**
         * 领取
         */
        adapter?.setOnItemClickListener(object : ConditionsFriendsAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                try {
                    val intent = Intent(activity, ReceiveGiftsActivity::class.java)
                    val data = adapter?.getConditions()
                    // A null list or a stale position throws here, and the catch below only logs
                    // it, so the tap does nothing.
                    val loginName = data!![position].loginName
                    intent.putExtra(ArgKeys.Keys.KEY_LOGIN_NAME, loginName)
                    startActivity(intent)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        })
    }

    override fun initData() {
        loadData()
    }

    private var pageNum: Int? = 1

    private fun loadData() {
        // Captured so the reply can be compared with pageNum as it stands when the reply arrives.
        val page = pageNum!!
        EventRepository.instance.fetchFriendCondition(page, {
            try {
                // A reply for a page no longer asked for (a refresh reset the count) is dropped.
                if (page == pageNum) handleResponse(it)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }, ::loadFailed)
    }

    /** A failed load ends the spinner and keeps the page number of the last page shown. */
    private fun loadFailed() {
        refreshLayout?.finishRefresh(false)
        refreshLayout?.finishLoadMore(false)
        // Example: load-more from page 2 sets pageNum to 3, and a failure puts it back to 2, so
        // the next load-more asks for 3 again. A failed page-1 load leaves it at 1.
        if (pageNum!! > 1) pageNum = pageNum!! - 1
    }


    private fun handleResponse(response: ConditionFriendResponse) {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        val personNum = response.body.personNum
        val data = response.body.aentCustomerRsp?.data
        val totalPage=response.body.aentCustomerRsp?.totalPage
        // && binds tighter than ||, so personNum == 0 shows the empty view on any page, while a
        // null or empty list does so only on page 1.
        if (pageNum == 1 && (data == null || data.size == 0) || (personNum != null && personNum==0)) {
            showEmptyView()
            refreshLayout?.setEnableLoadMore(false)
        } else {
            if (pageNum==1){
                // Page 1 replaces the rows and reports personNum to MyIncomeActivity as the count
                // for tab 1.
                adapter?.replaceConditions(data!!)
                if (activity is MyIncomeActivity){
                    (activity as MyIncomeActivity).setTabCount(1,personNum!!)
                }
            }else{
                adapter?.appendConditions(data!!)
            }
            emptyView?.visibility = View.GONE
            refreshLayout?.visibility = View.VISIBLE
            // A null totalPage never equals pageNum, so that case never reaches setEnableLoadMore(false).
            if (pageNum==totalPage) refreshLayout?.setEnableLoadMore(false)
        }

    }

    private fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
        refreshLayout?.visibility = View.GONE

        // The empty view's button closes the host activity; the listener is set again each time
        // the empty view is shown.
        emptyView?.submitView?.setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * MAIN mode keeps the view calls on the main thread. This does the same reset as
     * pull-to-refresh but does not call the host's refreshData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        refreshLayout?.setEnableLoadMore(true)
        pageNum = 1
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
