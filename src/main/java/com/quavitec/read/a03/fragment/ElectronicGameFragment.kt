/*
 * Drives a games screen with a two-column grid and three tabs: a paged, filterable full list, a
 * hot list taken from the home-data response, and the user's favorites. initView, initData and
 * initListener override BaseFragment hooks. initData fires the home, first-page and platform
 * requests, and pull-to-refresh just repeats it. Each request is bound to the fragment's DESTROY
 * event, and its callbacks write into the shared allGames and hotGames lists and check tabType to
 * decide whether the result still belongs on screen. Filters live in platformNames and payLines,
 * and every loadGames call sends both.
 */
package com.quavitec.read.a03.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.nukc.stateview.StateView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.GameSearchActivity
import com.quavitec.read.a03.activity.H5GameActivity
import com.quavitec.read.a03.activity.PTGameActivity
import com.quavitec.read.a03.adapter.BannerViewHolder
import com.quavitec.read.a03.adapter.EGameAdapter
import com.quavitec.read.a03.adapter.GridSpaceItemDecoration
import com.quavitec.read.a03.adapter.PlatformGameAdapter
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.stack.AppInitializer
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.BannerImageObj
import com.quavitec.read.a03.data.GameData
import com.quavitec.read.a03.data.GamePlatformObject
import com.quavitec.read.a03.data.PayLinesObj
import com.quavitec.read.a03.data.PostMapObject
import com.quavitec.read.a03.data.request.HomeGameRequest
import com.quavitec.read.a03.data.request.InGameRequest
import com.quavitec.read.a03.data.request.QueryByKeyListRequest
import com.quavitec.read.a03.data.request.QueryFavoriteRequest
import com.quavitec.read.a03.data.request.QueryGameListRequest
import com.quavitec.read.a03.data.request.UpdateFavoriteRequest
import com.quavitec.read.a03.data.response.GamePlatformListResponse
import com.quavitec.read.a03.data.response.HomeGameResponse
import com.quavitec.read.a03.data.response.InGameResponse
import com.quavitec.read.a03.data.response.QueryFavoriteResponse
import com.quavitec.read.a03.data.response.QueryGameListResponse
import com.quavitec.read.a03.data.response.UpdateFavoriteResponse
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.util.AppUtils
import com.quavitec.read.a03.util.CacheStore
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.EventTracker
import com.quavitec.read.a03.util.ListUtils
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.CommonDialog
import com.quavitec.read.a03.view.LoadMoreFooter
import com.quavitec.read.a03.view.LoadingHeader
import kotlinx.android.synthetic.main.fragment_electronic_game.*
import kotlinx.android.synthetic.main.fragment_electronic_game.banner as bannerLayout
import kotlinx.android.synthetic.main.fragment_electronic_game.view.*

class ElectronicGameFragment : BaseFragment() {
    // Readable from outside but set only here: initView takes it from the root view, and
    // loadHomeData configures it.
    var banner: com.bigkoo.convenientbanner.ConvenientBanner<BannerImageObj>? = null
        private set
    // Kept so refreshPlatformTabs can swap in the server's platform list after initPlatformTabs
    // built the first adapter.
    private var platformAdapter: PlatformGameAdapter? = null
    // Filled from the home response's download URL on each successful home load.
    private var downloadUrl: String? = null
    // Set by updateSearchCondition; read when returning to the all-games tab to decide whether the
    // condition bar reappears.
    private var hasSearchCondition = false
    // True while a load started from a platform tab is pending; every loadGames callback resets
    // it, and platform taps are ignored while it is set.
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtils.unregister(this)
    }

    // Lets outside callers refresh favorites without disturbing the all or hot tabs: it does
    // nothing unless tabType is 3.
    fun reloadIfFavoriteTab() {
        if (tabType == 3) {
            loadFavorites()
        }
    }

    // Sets up the refresh header, the banner reference, the two-column grid with its adapter and
    // footer, the state view and the default platform tabs.
    override fun initView() {
        refresh_layout.setRefreshHeader(LoadingHeader(context))
        banner = mRootView?.banner
        // The count check keeps a single 10dp spacing decoration on the list even if initView runs
        // more than once on the same RecyclerView.
        if (rv_egame.itemDecorationCount == 0) {
            rv_egame.addItemDecoration(GridSpaceItemDecoration(DensityUtil.dip2px(context, 10f), 2))
        }
        val layoutManager = GridLayoutManager(activity, 2)
        rv_egame?.layoutManager = layoutManager
        rv_egame?.adapter = adapter
        adapter.bindToRecyclerView(rv_egame)
        adapter.setLoadMoreView(LoadMoreFooter())
        adapter.disableLoadMoreIfNotFullPage()
        // StateView wraps the list so later code can switch between content and empty states with
        // showContent and showEmpty.
        stateView = StateView.inject(rv_egame)
        initPlatformTabs()
    }

    // Pull-to-refresh calls this too, so a refresh reloads the banner, hot games, page 1 and the
    // platform list together.
    override fun initData() {
        loadHomeData()
        loadGames(1)
        loadPlatforms()
        // User type 0 is the trial account, which cannot keep favorites. INVISIBLE keeps the
        // button's space in the tab row, unlike GONE.
        val isNewbie = UserSession.getUserType() == 0
        if (isNewbie) {
            tv_my_favorite?.visibility = View.INVISIBLE
        }
    }

    // Replaces the whole grid with the favorites list in one call, then ends load-more because
    // favorites are not paged.
    private fun loadFavorites() {
        val request = QueryFavoriteRequest()
        ApiClient.instance.service.queryFavorites(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<QueryFavoriteResponse>(activity!!, true) {
                    override fun businessFail(data: QueryFavoriteResponse) {
                        adapter.loadMoreFail()
                    }

                    override fun businessSuccess(data: QueryFavoriteResponse) {
                        // A response arriving after the user has switched back to the all-games
                        // tab is dropped. It is applied on the hot tab as well as the favorites
                        // tab.
                        if (tabType != 1) {
                            val body = data.body
                            if (body != null) {
                                stateView?.showContent()
                                allGames.clear()
                                allGames.addAll(body)
                                adapter.setNewData(allGames)
                                adapter.loadMoreEnd()
                            } else {
                                stateView?.showEmpty()
                            }
                        }
                        // Runs on every tab, so an empty allGames shows the empty state even when
                        // the tab check above skipped the data.
                        if (allGames.size == 0) {
                            stateView?.showEmpty()
                        }
                    }

                    // A transport failure shows the empty view instead of keeping stale rows,
                    // unlike businessFail, which only marks load-more failed.
                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                        adapter.loadMoreFail()
                        stateView?.showEmpty()
                    }
                })
    }

    // Wires refresh, reset, search, banner, paging, the three tab buttons, and the item and
    // checkbox clicks on the grid.
    override fun initListener() {
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                initData()
            }
        })
        // Clears both cached filters to empty strings before updateSearchCondition reads them.
        // payLines then comes back empty, the condition bar hides, refreshPlatformTabs checks only
        // the first tab, and page 1 reloads unfiltered.
        tv_reset.setOnClickListener {
            AppInitializer.getCache().put(UserSession.getPlatformKey(), "")
            AppInitializer.getCache().put(UserSession.getPayLinesKey(), "")
            platformNames.clear()
            updateSearchCondition()
            refreshPlatformTabs()
            loadGames(1)
        }
        rl_search.setOnClickListener {
            EventTracker.instance.trackEvent("elect_find")
            // The result arrives in onActivityResult under the same request code, which is how the
            // chosen filters get applied.
            goToPageForResult(Intent(activity, GameSearchActivity::class.java), true, UserSession.getSearchRequestCode())
        }
        bannerLayout.setOnItemClickListener(BannerPageListener)
        // pageNo already holds the next page, because a successful loadGames sets it to page + 1.
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadGames(pageNo)
            }
        })
        // 全部游戏
        tv_all_game.setOnClickListener(View.OnClickListener {
            stateView?.showContent()
            EventTracker.instance.trackEvent("elect_allgame")
            // The tab value must change before loadGames(1), because that call's success callback
            // only applies data when tabType is 1.
            tabType = 1
            tv_all_game.setBackgroundResource(R.drawable.bg_button_ok)
            tv_all_game.setTextColor(Color.WHITE)
            tv_my_favorite.setBackgroundResource(R.drawable.bg_button_corner_f5f5f5)
            tv_my_favorite.setTextColor(context!!.resources.getColor(R.color.newbie_des))
            tv_hot_game.setBackgroundResource(R.drawable.bg_button_corner_f5f5f5)
            tv_hot_game.setTextColor(context!!.resources.getColor(R.color.newbie_des))
            // Only the all-games tab shows the platform tabs and, when a filter is active, the
            // condition bar.
            fl_elec_rv_gametypes.visibility = View.VISIBLE
            ll_search_condition.visibility = if (hasSearchCondition) View.VISIBLE else View.GONE
            loadGames(1)
        })
        // 我的收藏
        tv_my_favorite.setOnClickListener(View.OnClickListener {
            EventTracker.instance.trackEvent("elect_collection")
            // Set before loadFavorites so its success callback, which skips tab 1, accepts the
            // result.
            tabType = 3
            tv_my_favorite.setBackgroundResource(R.drawable.bg_button_ok)
            tv_my_favorite.setTextColor(Color.WHITE)
            tv_all_game.setBackgroundResource(R.drawable.bg_button_corner_f5f5f5)
            tv_all_game.setTextColor(context!!.resources.getColor(R.color.newbie_des))
            tv_hot_game.setBackgroundResource(R.drawable.bg_button_corner_f5f5f5)
            tv_hot_game.setTextColor(context!!.resources.getColor(R.color.newbie_des))
            // Favorites and hot games are not filtered, so the platform tabs and condition bar are
            // hidden here.
            fl_elec_rv_gametypes.visibility = View.GONE
            ll_search_condition.visibility = View.GONE
            loadFavorites()
        })
        // 热门游戏
        tv_hot_game.setOnClickListener(View.OnClickListener {
            stateView?.showContent()
            EventTracker.instance.trackEvent("elect_hotGame")
            tabType = 2
            tv_hot_game.setBackgroundResource(R.drawable.bg_button_ok)
            tv_hot_game.setTextColor(Color.WHITE)
            tv_all_game.setBackgroundResource(R.drawable.bg_button_corner_f5f5f5)
            tv_all_game.setTextColor(context!!.resources.getColor(R.color.newbie_des))
            tv_my_favorite.setBackgroundResource(R.drawable.bg_button_corner_f5f5f5)
            tv_my_favorite.setTextColor(context!!.resources.getColor(R.color.newbie_des))
            fl_elec_rv_gametypes.visibility = View.GONE
            ll_search_condition.visibility = View.GONE
            // Hot games need no request: they are copied from the list loadHomeData last stored.
            // Ending load-more stops the paging listener from fetching all-games pages into this
            // tab.
            allGames.clear()
            allGames.addAll(hotGames)
            adapter.setNewData(allGames)
            adapter.loadMoreEnd()
        })

        // Only CheckBox children trigger a favorite update. The box has already changed state by
        // the time this runs, so its checked value is the state being requested.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view is CheckBox) {
                val data = adapter.getItem(position) as GameData
                updateFavorite(data, view)
            }
        }
        // A tap anywhere else on a row tries to enter that game.
        adapter.setOnItemClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as GameData
            launchGame(data)
        }
    }

    // Applies filters chosen on the search screen. Platform names are re-read from the cache, the
    // pay-line text is re-read inside updateSearchCondition, and the all-games tab is selected and
    // reloaded from page 1.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UserSession.getSearchRequestCode()) {
            if (resultCode == Activity.RESULT_OK) {
                // Empty pieces are dropped, so a cached value of "AG,,PT" gives [AG, PT], and an
                // empty or missing value leaves platformNames empty.
                platformNames.clear(); CacheStore.get(activity).getAsString(UserSession.getPlatformKey())?.split(",")?.filter { it.isNotEmpty() }?.let { platformNames.addAll(it) }
                updateSearchCondition()
                // The same tab styling as the all-games click handler. Setting tabType to 1 lets
                // the page-1 response be applied.
                tabType = 1
                tv_all_game.setBackgroundResource(R.drawable.bg_button_ok)
                tv_all_game.setTextColor(Color.WHITE)
                tv_my_favorite.setBackgroundResource(R.drawable.bg_button_corner_f5f5f5)
                tv_my_favorite.setTextColor(context!!.resources.getColor(R.color.newbie_des))
                tv_hot_game.setBackgroundResource(R.drawable.bg_button_corner_f5f5f5)
                tv_hot_game.setTextColor(context!!.resources.getColor(R.color.newbie_des))
                fl_elec_rv_gametypes.visibility = View.VISIBLE
                ll_search_condition.visibility = if (hasSearchCondition) View.VISIBLE else View.GONE
                loadGames(1)
            }
        }
    }

    // Rebuilds payLines from the cached pay-line text, then shows or hides the condition bar. When
    // any filter is active it also clears the grid until the filtered page arrives.
    private fun updateSearchCondition() {
        // A missing cache entry is treated like an empty one, which means no pay-line filter.
        var lineRange = CacheStore.get(activity).getAsString(UserSession.getPayLinesKey())
        if (lineRange == null) {
            lineRange = ""
        }
        payLines.clear()
        if ("" != lineRange) {
            val lineArray = lineRange?.split(",")
            if (lineArray != null) {
                for (piece in lineArray) {
                    // Each comma-separated piece loses its "线" suffix and splits on "-": "9-25线"
                    // gives low 9 and high 25, and "50线" gives low 50 and high 50. A piece that is
                    // not numeric after stripping makes Integer.valueOf throw
                    // NumberFormatException.
                    val range = piece.replace("线", "").split("-")
                    val line = PayLinesObj()
                    if (range.size == 2) {
                        line.low = Integer.valueOf(range[0])
                        line.high = Integer.valueOf(range[1])
                    } else {
                        line.low = Integer.valueOf(range[0])
                        line.high = Integer.valueOf(range[0])
                    }
                    payLines.add(line)
                }
            }
        }
        // Left empty when no platform is chosen, so no stray separator appears in the sentence.
        var platformRange = ""
        if (platformNames.size > 0) {
            platformRange = ListUtils.join(platformNames, ",")
        }
        // Either filter alone is enough to show the bar. hasSearchCondition mirrors the visibility
        // so tab switches can restore it.
        if (payLines.size > 0 || platformNames.size > 0) {
            ll_search_condition.visibility = View.VISIBLE
            hasSearchCondition = true
            val hasAnd = payLines.size > 0 && platformNames.size > 0
            // Platforms come first with the platform suffix, then the separator only when both
            // filters are set, then the raw pay-line text. If join gives "AG,PT" and lineRange is
            // "9-25线", content reads "AG,PT平台、9-25线".
            val content = platformRange + (if (platformNames.size > 0) "平台" else "") + (if (hasAnd) "、" else "") + lineRange
            val conditionText = "正在查看 $content" + " 的游戏"
            val spannableString = SpannableString(conditionText)
            // Only the filter text is colored black. The span runs from the first index of content
            // to the start of the fixed trailing phrase.
            spannableString.setSpan(ForegroundColorSpan(Color.BLACK), conditionText.indexOf(content), conditionText.indexOf(" 的游戏"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            tv_search_condition.text = spannableString
            // Empties the grid so rows from the previous filter do not stay visible while the
            // filtered request runs.
            adapter.setNewData(ArrayList<GameData>())
        } else {
            ll_search_condition.visibility = View.GONE
            hasSearchCondition = false
        }
    }

    // Requests one page of all games with the current filters. Page 1 replaces the list and later
    // pages append.
    private fun loadGames(page: Int) {
        // pageNo is set before the request; the success callback decides between replacing and
        // appending by the page this call asked for, even when another load ran meanwhile.
        pageNo = page
        val request = QueryGameListRequest()
        request.pageNo = page
        request.pageSize = pageSize
        // When pay lines are set, a blank PayLinesObj goes first, ahead of the parsed ranges. With
        // no ranges the request carries an empty list.
        val gameLines = ArrayList<PayLinesObj>()
        if (payLines.size > 0) {
            gameLines.add(PayLinesObj())
            gameLines.addAll(payLines)
        }
        request.payLines = gameLines
        request.platformNames = platformNames
        ApiClient.instance.service.queryGameList(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<QueryGameListResponse>(activity!!, false) {
                    override fun businessFail(data: QueryGameListResponse) {
                        LoadingDialog.cancel()
                        loading = false
                        adapter.loadMoreFail()
                    }

                    override fun businessSuccess(data: QueryGameListResponse) {
                        LoadingDialog.cancel()
                        loading = false
                        // Results are applied only on the all-games tab. If the user moved to hot
                        // or favorites while the request ran, the response is ignored apart from
                        // clearing loading.
                        if (tabType == 1) {
                            val games = data.body?.data
                            if (games != null) {
                                stateView?.showContent()
                                if (page == 1) {
                                    allGames.clear()
                                    allGames.addAll(games)
                                    adapter.setNewData(games)
                                } else {
                                    allGames.addAll(games)
                                    adapter.addData(games)
                                }
                                // A short page means no more data. With pageSize 12, a page of 7
                                // ends load-more, while a page of 12 leaves it open and the next
                                // request asks for page + 1.
                                if (games.size < pageSize) {
                                    adapter.loadMoreEnd()
                                } else {
                                    adapter.loadMoreComplete()
                                }
                                // Advances the cursor that the load-more listener passes back into
                                // loadGames.
                                pageNo = page + 1
                            } else if (page == 1) {
                                stateView?.showEmpty()
                            }
                        }
                    }

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                        LoadingDialog.cancel()
                        loading = false
                        adapter.loadMoreFail()
                    }
                })
    }

    // Copies the checkbox state onto every entry with the same gameId in both allGames and
    // hotGames, so the same game stays consistent across tabs. The whole grid is then redrawn.
    private fun refreshFavoriteState(data: GameData, view: CheckBox) {
        for (i in 0 until allGames.size) {
            val game = allGames[i]
            if (game.gameId == data.gameId) {
                game.favorite = if (view.isChecked) 1 else 0
            }
        }
        for (i in 0 until hotGames.size) {
            val game = hotGames[i]
            if (game.gameId == data.gameId) {
                game.favorite = if (view.isChecked) 1 else 0
            }
        }
        adapter.notifyDataSetChanged()
    }

    // Sends the favorite change the user just made with the checkbox, and flips the box back when
    // the server rejects it or the call fails.
    private fun updateFavorite(game: GameData, view: CheckBox) {
        // Trial accounts (type 0) are refused locally with a toast, and the box is unchecked so it
        // does not show a favorite that was never saved.
        if (UserSession.getUserType() == 0) {
            view.isChecked = false
            ToastUtils.showToast("试玩账号不可收藏")
            return
        }
        val request = UpdateFavoriteRequest()
        request.gameId = game.gameId
        request.platformCode = game.platformCode
        // The flag is 1 when the box is now checked (add) and -1 when it is unchecked (remove).
        request.flag = if (view.isChecked) 1 else -1
        ApiClient.instance.service.updateFavorite(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<UpdateFavoriteResponse>(activity!!, true) {
                    override fun businessFail(data: UpdateFavoriteResponse) {
                        // The box is reverted only when the body is explicitly false. A null body
                        // leaves the box as the user set it.
                        if (data.body == false) {
                            ToastUtils.showToast(data.head?.errMsg.toString())
                            toggleCheckBox(view)
                        }
                    }

                    override fun businessSuccess(data: UpdateFavoriteResponse) {
                        // A success response with a false or null body is treated as rejected, and
                        // the checkbox is flipped back.
                        if (data.body == true) {
                            game.favorite = 1
                            ToastUtils.showToast((if (view.isChecked) "收藏成功" else "取消收藏成功"))
                            if (tabType == 3) {
                                loadFavorites()
                            }
                            // Runs even on the favorites tab, where loadFavorites above will also
                            // replace the list when its response arrives.
                            refreshFavoriteState(game, view)
                        } else {
                            toggleCheckBox(view)
                        }
                    }

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                        toggleCheckBox(view)
                    }
                })
    }

    // Inverts the checked state. It is used to undo the toggle the user made when the server does
    // not confirm it.
    private fun toggleCheckBox(view: CheckBox) {
        if (view.isChecked) {
            view.isChecked = false
        } else {
            view.isChecked = true
        }
    }

    // Loads the banner images, the download URL and the hot-games list, and ends the
    // pull-to-refresh animation either way.
    private fun loadHomeData() {
        val request = HomeGameRequest()
        ApiClient.instance.service.getHomeGames(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<HomeGameResponse>(activity!!, false) {
                    override fun businessFail(data: HomeGameResponse) {
                        ToastUtils.showToast(data.head.errMsg!!)
                        refresh_layout.finishRefresh(false)
                    }

                    override fun businessSuccess(data: HomeGameResponse) {
                        refresh_layout.finishRefresh(true)
                        // Overwritten on every success, even with null when the body or field is
                        // missing.
                        downloadUrl = data.body?.dyAppDownUrl
                        val images = data.body?.bannerImages
                        // The banner is set up again only when images arrive. An empty or missing
                        // list keeps whatever banner was shown before.
                        if (images != null && !images.isEmpty()) {
                            bannerImages.clear()
                            bannerImages.addAll(images)
                            banner?.setScrollDuration(1000)
                            banner?.setCanLoop(false)
                            banner?.setPages({ BannerViewHolder() }, bannerImages)
                            banner?.setPageIndicator(intArrayOf(R.drawable.page_indicator, R.drawable.page_indicator_focus))
                            banner?.setPageIndicatorAlign(com.bigkoo.convenientbanner.ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            banner?.setOnItemClickListener(object : OnItemClickListener {
                                override fun onItemClick(position: Int) {
                                    val intent = Intent(activity, BrowserActivity::class.java)
                                    intent.putExtra("param_url", AppConfig.getIndexUrl() + bannerImages[position].link)
                                    intent.putExtra("show_action_bar", true)
                                    goToPage(intent)
                                }
                            })
                            // Auto-scrolls every 8000 ms only when there is more than one image,
                            // since looping is disabled.
                            if (bannerImages.size > 1) banner?.startTurning(8000)
                        }
                        // hotGames is replaced only by a non-empty list, so a response without hot
                        // games keeps the previous ones for the hot tab.
                        val games = data.body?.highGames
                        if (games != null && !games.isEmpty()) {
                            hotGames.clear()
                            hotGames.addAll(games)
                        }
                    }

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                        ToastUtils.showToast(apiErrorModel.message)
                        refresh_layout.finishRefresh(false)
                    }
                })
    }

    // Shows a CommonDialog whose behaviour is chosen by the "type" argument, always under the
    // fragment tag "login".
    private fun showCommonDialog(type: Int) {
        val bundle = Bundle()
        bundle.putInt("type", type)
        val commonDialog = CommonDialog()
        commonDialog.arguments = bundle
        commonDialog.show(fragmentManager, "login")
    }

    // Asks the server for an entry URL for a game, then opens a full-screen game activity with it.
    private fun launchGame(game: GameData) {
        // A trial account (type 0) cannot open a game whose tryFlag is 0. It gets dialog type 4
        // and no request is sent. A null tryFlag lets the request go ahead.
        if (UserSession.getUserType() == 0) {
            if (game.tryFlag != null && game.tryFlag == 0) {
                showCommonDialog(4)
                return
            }
        }
        val request = InGameRequest()
        request.gameId = game.gameId
        request.gameName = game.gameName
        // The game code is the platform code with an "A03" prefix: platformCode "PT" gives
        // "A03PT". The same value is passed on to the game activity below.
        request.gameCode = "A03" + game.platformCode
        request.gameType = game.gameType.toString()
        ApiClient.instance.service.enterGame(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<InGameResponse>(activity!!, true) {
                    override fun businessFail(data: InGameResponse) {
                        Toast.makeText(activity, data.head.errMsg, Toast.LENGTH_LONG).show()
                    }

                    override fun businessSuccess(data: InGameResponse) {
                        var intent: Intent
                        var map: PostMapObject?
                        val gameType = data.body?.postMap?.gameType
                        // The branch is chosen by the gameType inside the response's postMap, not
                        // by the tapped game. "PT" opens PTGameActivity with the postMap
                        // serialized to JSON by Gson, and anything else opens H5GameActivity with
                        // only the URL.
                        if (gameType == "PT") {
                            intent = Intent(activity, PTGameActivity::class.java)
                            map = data.body?.postMap
                            intent.putExtra("param_url", data.body?.url)
                            intent.putExtra("postMap", Gson().toJson(map))
                        } else {
                            intent = Intent(activity, H5GameActivity::class.java)
                            intent.putExtra("param_url", data.body?.url)
                        }
                        // These extras are shared by both activities: no action bar, mode 0, full
                        // screen, plus the game code, id and name.
                        intent.putExtra("show_action_bar", false)
                        intent.putExtra("mode", 0)
                        intent.putExtra("full_screen", true)
                        intent.putExtra("param_game_code", "A03" + game.platformCode)
                        intent.putExtra("param_game_id", game.gameId)
                        intent.putExtra("param_game_name", game.gameName)
                        goToPage(intent)
                    }

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                        Toast.makeText(activity, apiErrorModel.message, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    // Fetches the comma-separated platform list under the key "gamePlatforms" and rebuilds the
    // platform tabs from it. Both failure callbacks leave the default tabs in place.
    private fun loadPlatforms() {
        val request = QueryByKeyListRequest()
        request.keys = mutableListOf("gamePlatforms")
        ApiClient.instance.service.queryGamePlatforms(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<GamePlatformListResponse>(activity!!, true) {
                    override fun businessSuccess(data: GamePlatformListResponse) {
                        val result = data.body?.gamePlatforms
                        // split always returns at least one element for a non-null string, so only
                        // a null field skips the update.
                        val platforms = result?.split(",")
                        if (platforms != null && platforms.size > 0) {
                            allPlatformNames.clear()
                            // The "all" entry is put first so that index 0 matches the position-0
                            // rule in the tab click handler.
                            allPlatformNames.add("全部")
                            allPlatformNames.addAll(platforms)
                            refreshPlatformTabs()
                        }
                    }

                    override fun businessFail(data: GamePlatformListResponse) {
                    }

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                    }
                })
    }

    // Builds the horizontal platform tabs from a fixed list, with only the first entry checked,
    // until loadPlatforms supplies the server's list.
    fun initPlatformTabs() {
        val array = arrayOf("全部", "AG", "PP", "TTG", "PT", "MG", "PNG", "BBIN", "BSG", "NT")
        val data = ArrayList<GamePlatformObject>()
        for ((index, item) in array.withIndex()) {
            val platform = GamePlatformObject()
            platform.isChecked = index == 0
            platform.platform = item
            data.add(platform)
        }
        val adapter = PlatformGameAdapter(data)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        fl_elec_rv_gametypes.layoutManager = layoutManager
        fl_elec_rv_gametypes.adapter = adapter
        this.platformAdapter = adapter
        adapter.onItemClickListener = object : PlatformGameAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                // Taps are ignored while a platform-triggered load is pending. loading is reset in
                // each loadGames callback.
                if (loading) return
                adapter.selectPlatform(position)
                adapter.notifyDataSetChanged()
                // 全部
                if (position == 0) {
                    platformNames.clear()
                } else {
                    // Syncs platformNames with the tabs' checked flags after the adapter has
                    // handled the tap: checked platforms are added once, and unchecked ones are
                    // removed.
                    for (pla in adapter.platforms) {
                        if (pla.isChecked && !platformNames.contains(pla.platform)) {
                            platformNames.add(pla.platform)
                        } else if (!pla.isChecked) {
                            platformNames.remove(pla.platform)
                        }
                    }
                }
                // loading is set before LoadingDialog.show and the request. The dialog is
                // cancelled in every loadGames callback.
                if (!loading) {
                    loading = true
                    LoadingDialog.show(activity)
                    updateSearchCondition()
                    loadGames(1)
                    // When the sync leaves no platform chosen, the first tab is selected again.
                    if (platformNames.size == 0) {
                        adapter.selectPlatform(0)
                    }
                }
            }
        }
    }

    // Rebuilds the tabs from allPlatformNames, the platforms in platformNames checked, or only the
    // first entry when no platform is chosen.
    fun refreshPlatformTabs() {
        val data = ArrayList<GamePlatformObject>()
        for ((index, item) in allPlatformNames.withIndex()) {
            val platform = GamePlatformObject()
            platform.isChecked = if (platformNames.isEmpty()) index == 0 else platformNames.contains(item)
            platform.platform = item
            data.add(platform)
        }
        platformAdapter?.platforms = data
        platformAdapter?.notifyDataSetChanged()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_electronic_game
    }

    // Adapter for the game grid, shared by all three tabs. Each tab's data replaces the previous
    // tab's rows.
    val adapter = EGameAdapter(R.layout.layout_egame)

    private var tabType = 1 // 1：全部游戏，2：热门游戏，3：我的收藏
    // Rows of the tab currently shown: all-games pages, favorites or a copy of hotGames. It is
    // also searched by refreshFavoriteState.
    val allGames: MutableList<GameData> = ArrayList<GameData>()
    // Filled only by loadHomeData. The hot tab copies it into allGames instead of requesting
    // anything.
    val hotGames: MutableList<GameData> = ArrayList<GameData>()
    val bannerImages: MutableList<BannerImageObj> = ArrayList<BannerImageObj>()
    // Parsed pay-line ranges, rebuilt by updateSearchCondition and sent with each game-list
    // request.
    private var payLines = ArrayList<PayLinesObj>()
    // Selected platforms, sent with each game-list request. When empty, refreshPlatformTabs checks
    // only the first tab.
    val platformNames = ArrayList<String>()
    // Server platform list with "all" at index 0. It stays empty until loadPlatforms succeeds.
    val allPlatformNames = ArrayList<String>()
    private var stateView: StateView? = null

    // The next page to request. loadGames sets it to the requested page, and a successful load
    // moves it one past.
    private var pageNo = 1
    // Page size sent with each request. A response shorter than this ends load-more.
    private val pageSize = 12

    companion object

    // Listener attached to the banner in initListener. Its onItemClick does nothing.
    private object BannerPageListener : OnItemClickListener {
        override fun onItemClick(position: Int) {
        }
    }
}
