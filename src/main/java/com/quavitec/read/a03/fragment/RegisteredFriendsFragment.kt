/*
 * Shows a paged list of the user's registered friends and lets the user send a friend an
 * exhortation by tapping them. The shared pageNum drives every fetch through loadFriends. A
 * refresh or a successful reminder resets it to 1, load-more raises it before fetching, and a
 * failed load lowers it again. showFriends replaces the adapter's list for page 1 and appends for
 * later pages. It switches to the empty view when there is nothing to show and turns load-more off
 * at the last page. initListener attaches to the adapter and layout created in initView, so a null
 * adapter silently skips the click listener.
 */
package com.quavitec.read.a03.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.rea.commonUtils.util.ScreenUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.MyIncomeActivity
import com.quavitec.read.a03.adapter.RegisteredFriendsAdapter
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.a03.data.response.RegisterFriendResponse
import com.quavitec.read.api.event.EventRepository
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.ExhortInfoDialog
import com.quavitec.read.a03.view.LoadingHeader
import com.quavitec.read.a03.view.MyincomeEmptyView
import java.util.ArrayList

class RegisteredFriendsFragment : BaseFragment() {

    var refreshLayout: SmartRefreshLayout? = null
        private set
    private var recyclerView: RecyclerView? = null
    var adapter: RegisteredFriendsAdapter? = null
        private set
    private var emptyView: MyincomeEmptyView? = null
    /**
     * The 1-based page that the next loadFriends call requests. It is nullable but every
     * assignment here is non-null, so the !! reads hold.
     */
    private var pageNum: Int? = 1

    override fun getContentViewId(): Int {
        return R.layout.fragment_registered_friends
    }

    override fun initView() {
        refreshLayout = mRootView?.findViewById(R.id.swipeRefreshLayout)
        recyclerView = mRootView?.findViewById(R.id.recyclerView)
        emptyView = mRootView?.findViewById(R.id.myincomeEmptyView)

        refreshLayout?.setRefreshHeader(LoadingHeader(context))

        recyclerView?.setLayoutManager(LinearLayoutManager(activity!!).apply {
            orientation = LinearLayoutManager.VERTICAL
        })
        // Starts empty; showFriends fills or extends the list once a response arrives.
        adapter =
            RegisteredFriendsAdapter(ArrayList<RegisterFriendResponse.RegisterFriendInfo>())
        recyclerView?.setAdapter(adapter)

        // the empty view fills the screen height minus 270dp
        val params = emptyView?.getLayoutParams()
        // Layout params may be null, in which case the height is left alone. For example, a 1920px
        // screen with dp2px giving 810px for 270dp leaves 1110px.
        if (params != null) {
            params.height =
                ScreenUtils.getScreenHeight(
                    getActivity()
                ) - DensityUtil.dp2px(getActivity(), 270f)
        }
        emptyView?.setLayoutParams(params)
    }

    override fun initListener() {
        // A bad position or a null list throws inside the try; the exception is only printed, so
        // the tap does nothing.
        adapter?.setOnItemClickListener(object : RegisteredFriendsAdapter.FriendClickListener {
            override fun onFriendClick(position: Int) {
                try {
                    val friends = adapter?.getFriends()
                    val info = friends!!.get(position)
                    // A null loginName reaches the request as an empty string through orEmpty in
                    // remindFriend.
                    remindFriend(info?.loginName)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        refreshLayout?.setEnableRefresh(true)
        refreshLayout?.setEnableLoadMore(true)
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // showFriends may have disabled load-more at the last page or on an empty list, so
                // a refresh turns it back on before starting again at page 1.
                this@RegisteredFriendsFragment.refreshLayout?.setEnableLoadMore(true)
                pageNum = 1
                loadFriends()
                // When hosted by MyIncomeActivity, a refresh also asks the activity to reload its
                // own data.
                if (this@RegisteredFriendsFragment.activity is MyIncomeActivity) {
                    (this@RegisteredFriendsFragment.activity as MyIncomeActivity).refreshData()
                }
            }
        })
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the fetch; loadFailed lowers it again if the request
                // fails.
                pageNum = pageNum!!.plus(1)
                loadFriends()
            }

        })
    }

    /**
     * Shows a loading dialog, then sends the exhortation. A body of 1 counts as success, which
     * shows the info dialog and reloads the list from page 1 so it reflects the change.
     */
    private fun remindFriend(loginName: String?) {
        LoadingDialog.show(getActivity())
        EventRepository.instance.sendExhortation(
            loginName.orEmpty()
        ) { response ->
            if (response.body == 1) {
                ExhortInfoDialog().show(childFragmentManager, "")
                refreshLayout?.setEnableLoadMore(true)
                pageNum = 1
                loadFriends()
            } else {
                // head may be null, in which case a null message goes to the toast.
                val errMsg = response.head?.errMsg
                ToastUtils.showToast(errMsg)
            }
        }
    }

    override fun initData() {
        loadFriends()
    }

    fun loadFriends() {
        // Reads pageNum at call time. Success goes to showFriends, with any exception there
        // printed and swallowed; failure goes to loadFailed.
        EventRepository.instance
            .fetchFriendRegistration(pageNum!!, { response ->
                try {
                    showFriends(response)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, ::loadFailed)
    }

    /** A failed load ends the spinner and keeps the page number of the last page shown. */
    private fun loadFailed() {
        refreshLayout?.finishRefresh(false)
        refreshLayout?.finishLoadMore(false)
        // For example, if load-more from page 2 to 3 fails, pageNum returns to 2 and the next
        // load-more asks for 3 again; page 1 is never lowered.
        if (pageNum!! > 1) pageNum = pageNum!! - 1
    }

    private fun showFriends(response: RegisterFriendResponse) {
        // One handler serves both refresh and load-more results, so both spinners are stopped.
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
        val totalNum = response.body.personNum
        val friendResponse = response.body.aentCustomerRsp
        val friendInfos = friendResponse?.data
        val totalPage = friendResponse?.totalPage
        // an empty first page or no invited friends at all shows the empty view
        if (pageNum != null && pageNum == 1 && (friendInfos == null || friendInfos.size == 0) || totalNum != null && totalNum == 0) {
            // Since && binds tighter than ||, this branch runs for an empty page 1 or for
            // personNum 0 on any page. Load-more is then disabled.
            showEmptyView()
            refreshLayout?.setEnableLoadMore(false)
        } else {
            if (pageNum != null && pageNum == 1) {
                // Page 1 replaces the list and reports the total count to the host's first tab.
                adapter?.setFriends(friendInfos!!.toMutableList())
                if (this@RegisteredFriendsFragment.activity is MyIncomeActivity) {
                    (this@RegisteredFriendsFragment.activity as MyIncomeActivity).setTabCount(0, totalNum!!)
                }
            } else {
                // Later pages are appended to what is already shown.
                adapter?.addFriends(friendInfos!!.toMutableList())
            }
            emptyView?.setVisibility(View.GONE)
            refreshLayout?.setVisibility(View.VISIBLE)
            // With totalPage 3, loading page 3 disables load-more; a null totalPage never equals
            // the non-null pageNum, so load-more stays on.
            if (pageNum == totalPage) {
                refreshLayout?.setEnableLoadMore(false)
            }
        }
    }

    private fun showEmptyView() {
        emptyView?.setVisibility(View.VISIBLE)
        refreshLayout?.setVisibility(View.GONE)
        // The empty view's button closes the hosting activity.
        emptyView?.getSubmitView()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getActivity()?.finish()
            }
        })
    }
}
