/*
 * initView sets up the refresh header and a two-column grid with a load-more footer. initListener
 * wires the tabs, the filter reset, search and item taps. initData, which pull-to-refresh also
 * runs, reads the cached filters and then starts the home data call and page 1. Page replies and
 * the favorites list share allGames and gameAdapter, with allGameMode choosing which reply may
 * fill them and pageNo tracking the next page. Ticking a game's box sends a favorite update and,
 * once the server agrees, copies the state to the other list; tapping a game enters it through the
 * server and opens a game screen.
 */
package com.quavitec.read.a03.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bigkoo.convenientbanner.ConvenientBanner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.GameSearchActivity
import com.quavitec.read.a03.activity.H5GameActivity
import com.quavitec.read.a03.activity.PTGameActivity
import com.quavitec.read.a03.adapter.EGameAdapter
import com.quavitec.read.a03.adapter.GridSpaceItemDecoration
import com.quavitec.read.a03.adapter.HighGameAdapter
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.BannerImageObj
import com.quavitec.read.a03.data.GameData
import com.quavitec.read.a03.data.PayLinesObj
import com.quavitec.read.a03.data.request.HomeGameRequest
import com.quavitec.read.a03.data.request.InGameRequest
import com.quavitec.read.a03.data.request.QueryFavoriteRequest
import com.quavitec.read.a03.data.request.QueryGameListRequest
import com.quavitec.read.a03.data.request.UpdateFavoriteRequest
import com.quavitec.read.a03.data.response.HomeGameResponse
import com.quavitec.read.a03.data.response.InGameResponse
import com.quavitec.read.a03.data.response.QueryFavoriteResponse
import com.quavitec.read.a03.data.response.QueryGameListResponse
import com.quavitec.read.a03.data.response.UpdateFavoriteResponse
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.stack.AppInitializer
import com.quavitec.read.a03.util.CacheStore
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.EventTracker
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.CommonDialog
import com.quavitec.read.a03.view.LoadMoreFooter
import com.quavitec.read.a03.view.LoadingHeader
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent

/**
 * Game list screen: pages the full catalogue from the server, swaps to the favorites list on
 * demand, narrows results by the pay-line and platform filters kept in the cache, and shows
 * banners and high games from the home data call.
 */
class GameSearchResultsFragment : BaseFragment() {

    /**
     * Set on the banner in initListener. When banners arrive, loadHomeData sets a listener on the
     * same banner view that opens the tapped banner's page.
     */
    private object BannerPageListener : com.bigkoo.convenientbanner.listener.OnItemClickListener {
        override fun onItemClick(position: Int) {

        }
    }

    /**
     * Feeds the main grid in both modes: page replies in all-games mode and the favorites list
     * otherwise. Its load-more footer states follow the page requests.
     */
    val gameAdapter = EGameAdapter(R.layout.layout_egame)
    /**
     * Filled from highGames by the home data call; a box toggled here syncs allGames, which the
     * main grid shows.
     */
    val highGameAdapter = HighGameAdapter(R.layout.layout_egame)
    /**
     * Holds the all-games pages applied so far, or the whole favorites list. The same GameData
     * objects are given to gameAdapter, so updateFavoriteInAll can change them in place and then
     * refresh the grid.
     */
    val allGames: MutableList<GameData> = mutableListOf()
    /**
     * Shown by highGameAdapter and changed in place by updateFavoriteInHighGames.
     */
    val highGames: MutableList<GameData> = mutableListOf()
    /**
     * The banner click listener indexes this list by page position, so it is refilled together
     * with each setPages call.
     */
    val banners: MutableList<BannerImageObj> = mutableListOf()
    /**
     * Next page to request. loadGamePage sets it to the page it asks for, and each applied
     * response sets it to the page after its own, so after page 1 arrives with 12 items it holds 2
     * and load-more asks for page 2.
     */
    var pageNo = 1
    /**
     * A response shorter than this ends load-more.
     */
    val pageSize = 12

    /**
     * Filled by loadFilters from the cached pay-line string, and sent with a blank entry in front
     * by each page request.
     */
    private val payLines = ArrayList<PayLinesObj>()
    /**
     * Filled by loadFilters from the comma-separated cached platform string, and sent unchanged
     * with each page request.
     */
    private val platformNames = ArrayList<String>()
    /**
     * List responses are applied only while this is true and favorites responses only while it is
     * false, so a late reply for the other tab is dropped.
     */
    private var allGameMode = true
    /**
     * Overwritten by each successful home data reply, with null when the reply has no body or no
     * link.
     */
    var dyAppDownUrl : String? = null

    override fun getContentViewId(): Int {
        return R.layout.fragment_electronic_game;
    }

    override fun initView() {
        // The listener in initListener makes a pull run initData; this header is what the pull
        // shows.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(LoadingHeader(requireContext()))
        // mRootView is already set here, because BaseFragment assigns it before calling initView.
        banner = mRootView?.findViewById(R.id.banner)

        // Guarded so that running initView again does not add the spacing decoration a second
        // time.
        if (requireView().findViewById<RecyclerView>(R.id.rv_egame).itemDecorationCount == 0)
            requireView().findViewById<RecyclerView>(R.id.rv_egame).addItemDecoration(GridSpaceItemDecoration(DensityUtil.dipToPx(requireContext(), 10f), 2))

        // Two columns, matching the span count of 2 given to GridSpaceItemDecoration.
        val gameLayoutManager = GridLayoutManager(requireActivity(), 2)
        requireView().findViewById<RecyclerView>(R.id.rv_egame)?.layoutManager = gameLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_egame)?.adapter = gameAdapter
        gameAdapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.rv_egame))
        // The footer shows the loading, failed and ended states that the load handlers switch
        // between with loadMoreComplete, loadMoreFail and loadMoreEnd.
        gameAdapter.setLoadMoreView(LoadMoreFooter())
        // Needs the adapter bound to its RecyclerView, so it must follow bindToRecyclerView.
        gameAdapter.disableLoadMoreIfNotFullPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Also runs on pull-to-refresh. This resets the list to page 1 and re-reads the filters.
     */
    override fun initData() {
        // Filters come first: loadGamePage sends the payLines and platformNames that loadFilters
        // has just filled.
        loadFilters()
        // Only the home data reply ends the pull-to-refresh animation, with true or false; the
        // page reply leaves it alone.
        loadHomeData()
        // Starting at page 1 resets pageNo, and the reply replaces the grid's contents when it is
        // applied.
        loadGamePage(1)

        // Must come after loadFilters, which can make the favorites tab visible again; trial
        // accounts (type 0) keep it hidden.
        if (UserSession.getAccountType() == 0) {
            requireView().findViewById<TextView>(R.id.tv_my_favorite)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Favorites arrive as one complete list with no paging, so load-more is ended right after they
     * are shown.
     */
    private fun loadFavorites() {
        // Nothing is set on this request, unlike the paged list request.
        val request = QueryFavoriteRequest()
        val observable = ApiClient.instance.service
            .queryFavorites(request)
            .compose(SchedulerTransformers.applySchedulers())
        // The subscription is dropped when the fragment reaches DESTROY, so no reply is handled
        // after that. Every call in this class uses the same binding.
        observable.bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<QueryFavoriteResponse>(activity!!, true) {

                override fun businessFail(response: QueryFavoriteResponse) {
                    // The footer shows its failed state, and the grid keeps what it showed.
                    gameAdapter.loadMoreFail()
                }

                override fun businessSuccess(response: QueryFavoriteResponse) {
                    // Dropped when the user went back to all games before the reply came.
                    if (!allGameMode) {
                        // A null body changes nothing, neither the list nor the footer state.
                        response.getBody()?.let {
                            allGames.clear()
                            allGames.addAll(it)
                            gameAdapter.setNewData(allGames)
                            gameAdapter.loadMoreEnd()
                        }
                    }
                }

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                    gameAdapter.loadMoreFail()
                }
            })
    }

    override fun initListener() {

        // A pull re-runs initData, which leaves allGameMode and the tab styling as they were.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                initData()
            }
        })

        requireView().findViewById<TextView>(R.id.tv_reset).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // An empty string is what loadFilters reads as "no filter", so this restores the
                // tabs and hides the condition bar.
                AppInitializer.getCache().put(UserSession.getPlatformKey(), "")
                AppInitializer.getCache().put(UserSession.getPayLinesKey(), "")
                // loadFilters now finds no filter, so it shows both tabs and hides the bar; page 1
                // is then asked for with empty filters.
                loadFilters()
                loadGamePage(1)
            }
        })

        requireView().findViewById<RelativeLayout>(R.id.rl_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                EventTracker.instance.track("elect_find")
                // The search screen is started for a result, and onActivityResult reloads only
                // when the screen finishes with RESULT_OK.
                val intent = Intent(requireActivity(), GameSearchActivity::class.java)
                // The result comes back in onActivityResult under the same request code.
                goToPageForResult(intent, true, UserSession.getSearchRequestCode())
            }
        });

        requireView().findViewById<ConvenientBanner<BannerImageObj>>(R.id.banner).setOnItemClickListener(GameSearchResultsFragment.BannerPageListener)

        gameAdapter.setOnLoadMoreListener(object: BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                // pageNo already points one past the last page applied.
                loadGamePage(pageNo)
            }
        })

        requireView().findViewById<TextView>(R.id.tv_all_game)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                EventTracker.instance.track("elect_allgame")
                // Set before loading so the response passes the allGameMode check.
                allGameMode = true
                // Styles the chosen tab filled with white text and the other one grey, as
                // onActivityResult also does.
                requireView().findViewById<TextView>(R.id.tv_all_game).setBackgroundResource(R.drawable.bg_button_ok)
                requireView().findViewById<TextView>(R.id.tv_all_game).setTextColor(Color.WHITE)
                requireView().findViewById<TextView>(R.id.tv_my_favorite).setBackgroundResource(R.drawable.bg_button_corner_f5f5f5)
                requireView().findViewById<TextView>(R.id.tv_my_favorite).setTextColor(requireContext().resources.getColor(R.color.newbie_des))
                // Page 1 resets pageNo and, once applied, replaces whatever favorites the grid
                // held.
                loadGamePage(1)
            }
        })

        requireView().findViewById<TextView>(R.id.tv_my_favorite)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                EventTracker.instance.track("elect_collection")
                // Set before loading so the favorites response is applied and any pending list
                // page is dropped.
                allGameMode = false
                requireView().findViewById<TextView>(R.id.tv_my_favorite).setBackgroundResource(R.drawable.bg_button_ok)
                requireView().findViewById<TextView>(R.id.tv_my_favorite).setTextColor(Color.WHITE)
                requireView().findViewById<TextView>(R.id.tv_all_game).setBackgroundResource(R.drawable.bg_button_corner_f5f5f5)
                requireView().findViewById<TextView>(R.id.tv_all_game).setTextColor(requireContext().resources.getColor(R.color.newbie_des))
                // No page load runs here; the grid keeps its items until the favorites reply
                // replaces them.
                loadFavorites()
            }
        })

        // Taps on a high game take the same launch path as the main grid.
        highGameAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The cast holds because highGameAdapter is only given highGames, a list of
                // GameData.
                val game = adapter.getItem(position) as GameData
                launchGame(game)
            }
        })

        highGameAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // A CheckBox toggles itself before its click is delivered, so isChecked is already
                // the state the user asked for.
                if (view is CheckBox) {
                    val game = adapter.getItem(position) as GameData
                    // The flag picks the other list to sync: a toggle in high games updates
                    // allGames, and a toggle in the main grid updates highGames.
                    toggleFavorite(game, view, true)
                }
            }
        })

        gameAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (view is CheckBox) {
                    val game = adapter.getItem(position) as GameData
                    toggleFavorite(game, view, false)
                }
            }
        })

        // Game taps in the main grid, whether from a page or from favorites, go through
        // launchGame.
        gameAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val game = adapter.getItem(position) as GameData
                launchGame(game)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from search with RESULT_OK re-reads the filters and shows page 1 in all-games
        // mode, with the same tab styling as tapping "all games".
        if (requestCode == UserSession.getSearchRequestCode() && resultCode == Activity.RESULT_OK) {
            // Filters come first, so page 1 carries the filters now in the cache.
            loadFilters()
            allGameMode = true
            requireView().findViewById<TextView>(R.id.tv_all_game).setBackgroundResource(R.drawable.bg_button_ok)
            requireView().findViewById<TextView>(R.id.tv_all_game).setTextColor(Color.WHITE)
            requireView().findViewById<TextView>(R.id.tv_my_favorite).setBackgroundResource(R.drawable.bg_button_corner_f5f5f5)
            requireView().findViewById<TextView>(R.id.tv_my_favorite).setTextColor(requireContext().resources.getColor(R.color.newbie_des))
            loadGamePage(1)
        }
    }

    /**
     * Pay lines are stored comma-separated, each as "N线" or "L-H线". For example, "9线,1-5线" gives
     * the ranges 9–9 and 1–5. Each part must be numeric once 线 is removed, or parseInt throws. A
     * null or empty string leaves both lists empty.
     */
    private fun loadFilters() {
        // Read through CacheStore, while the reset button writes through
        // AppInitializer.getCache(); both use the same UserSession keys.
        val payLinesString = CacheStore.getInstance(requireActivity()).getString(UserSession.getPayLinesKey())
        payLines.clear()
        if (!"".equals(payLinesString)) {
            val payLineList = payLinesString?.split(",")
            payLineList?.forEach {
                val payLineSplitList = it.replace("线", "").split("-")
                val payLine = PayLinesObj()
                // Exactly two pieces make a range. Any other count uses only the first piece, so
                // "1-5-9" gives 1 to 1.
                if (payLineSplitList.size == 2) {
                    payLine.setLow(Integer.parseInt(payLineSplitList[0]))
                    payLine.setHigh(Integer.parseInt(payLineSplitList[1]))
                } else {
                    payLine.setLow(Integer.parseInt(payLineSplitList[0]))
                    payLine.setHigh(Integer.parseInt(payLineSplitList[0]))
                }
                payLines.add(payLine)
            }
        }

        val platformNamesString = CacheStore.getInstance(requireActivity()).getString(UserSession.getPlatformKey())
        platformNames.clear()
        // Names are kept as stored, without trimming, so "A, B" yields "A" and " B" with its
        // space.
        if (!"".equals(platformNamesString)) {
            val platformNameArray = platformNamesString?.split(",")
            platformNameArray?.let { platformNames.addAll(it) }
        }

        // With no filter, both tabs show and the condition bar is hidden. With any filter, the
        // tabs go INVISIBLE, so they keep their space, and the condition text is shown instead.
        if (payLines.size <= 0 && platformNames.size <= 0) {
            requireView().findViewById<TextView>(R.id.tv_all_game).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_my_favorite).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_search_condition).visibility = View.GONE

        } else {
            requireView().findViewById<TextView>(R.id.tv_all_game).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.tv_my_favorite).visibility = View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_search_condition).visibility = View.VISIBLE

            // The 、 separator appears only when both kinds of filter are set.
            val moreThanOne = payLines.size > 0 && platformNames.size > 0
            // For example, platforms "A,B" and pay lines "1-5线" give "A,B平台、1-5线". The span below
            // colours just that part black, ending where " 的游戏" begins.
            val conditionStr = "${platformNamesString}${if (platformNames.size > 0) "平台" else ""}${if (moreThanOne) "、" else ""}${payLinesString}"
            val conditionText = "正在查看 ${conditionStr} 的游戏"
            val spannable = SpannableString(conditionText)
            // For platform "A" alone, conditionStr is "A平台" at index 5, after the five-character
            // prefix "正在查看 ", and " 的游戏" starts at 8, so characters 5 to 7 turn black.
            spannable.setSpan(ForegroundColorSpan(Color.BLACK), conditionText.indexOf(conditionStr, 0, false), conditionText.indexOf(" 的游戏", 0, false), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            requireView().findViewById<TextView>(R.id.tv_search_condition).text = spannable

            // Clears the old results so the filtered page 1 replaces them.
            gameAdapter.setNewData(ArrayList<GameData>())
        }
    }

    /**
     * Sends one page request with the current filters. In the reply, the page number it was given
     * decides between replacing the grid and extending it.
     */
    private fun loadGamePage(page: Int) {
        pageNo = page
        val request = QueryGameListRequest()
        request.pageNo = page
        // Always 12, the same size that decides below whether load-more ends.
        request.pageSize = pageSize
        var payLineList:MutableList<PayLinesObj> = mutableListOf()
        // When any range is set, the request carries a blank PayLinesObj first, so two stored
        // ranges are sent as three entries. With no range, an empty list is sent.
        if (payLines.size > 0) {
            payLineList.add(PayLinesObj())
            payLineList.addAll(payLines)
        } 
        request.payLines = payLineList
        request.platformNames = platformNames
        val observable = ApiClient.instance.service
            .queryGameList(request)
            .compose(SchedulerTransformers.applySchedulers())
        observable.bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<QueryGameListResponse>(activity!!, false) {

                override fun businessFail(response: QueryGameListResponse) {
                    // pageNo stays at this page, so the next load-more asks for the same page
                    // again.
                    gameAdapter.loadMoreFail()
                }

                override fun businessSuccess(response: QueryGameListResponse) {
                    if (allGameMode) {
                        // A missing body or data list changes nothing, pageNo included.
                        response.getBody()?.getData()?.let {
                            // The page this call asked for: page 1 replaces the list and later
                            // pages append to it, even when another load ran meanwhile.
                            if (page == 1) {
                                allGames.clear()
                                allGames.addAll(it)
                                gameAdapter.setNewData(it)
                            } else {
                                allGames.addAll(it)
                                // Later pages append to both allGames and the adapter, so the two
                                // keep the same order.
                                gameAdapter.addData(it)
                            }
                            // A short page ends load-more. An exactly full page of 12 allows one
                            // more request, and that request then ends load-more when it returns
                            // fewer items.
                            if (it.size < pageSize)
                                gameAdapter.loadMoreEnd()
                            else
                                gameAdapter.loadMoreComplete()
                            // Taken from the page this reply belongs to, not from the field. A
                            // reply for page 3 leaves pageNo at 4 even if another load changed it
                            // meanwhile.
                            pageNo = page + 1
                        }
                    }
                }

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                    // Handled like a refused reply: pageNo is not moved and the footer shows the
                    // failure.
                    gameAdapter.loadMoreFail()
                }
            })
    }

    /**
     * Updates every entry with the same gameId, using the checkbox state already confirmed by the
     * server.
     */
    private fun updateFavoriteInAll(data: GameData, box: CheckBox) {
        for(i in 0 until allGames.size) {
            val game = allGames[i]
            if (game.getGameId() == data.getGameId()) {
                // 1 marks a favorite and 0 does not, the same mapping toggleFavorite uses.
                game.setFavorite(if (box.isChecked) 1 else 0)
            }
        }
        // Refreshes the whole grid, because the positions of the matching rows are not tracked.
        gameAdapter.notifyDataSetChanged()
    }

    /**
     * Same as updateFavoriteInAll, applied to highGames and their adapter.
     */
    private fun updateFavoriteInHighGames(data: GameData, box: CheckBox) {
        for(i in 0 until highGames.size) {
            val game = highGames[i]
            if (game.getGameId() == data.getGameId()) {
                game.setFavorite(if (box.isChecked) 1 else 0)
            }
        }
        highGameAdapter.notifyDataSetChanged()
    }

    /**
     * Sends the box's new state as a favorite update. On success it records the state on data and
     * copies it to the other list; on a refusal or an error it puts the box back.
     */
    private fun toggleFavorite(data: GameData, box: CheckBox, inAllGames: Boolean) {
        // Trial accounts cannot add favorites, so the box is unticked at once and no request is
        // sent.
        if (UserSession.getAccountType() == 0) {
            box.isChecked = false
            ToastUtils.toast("试玩账号不可收藏")
            return
        }
        val request = UpdateFavoriteRequest()
        request.setGameId(data.getGameId())
        // A flag of 1 adds the favorite and -1 removes it, following the new checked state.
        request.setFlag(if (box.isChecked) 1 else -1)
        val observable = ApiClient.instance.service
            .updateFavorite(request)
            .compose(SchedulerTransformers.applySchedulers())
        observable.bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<UpdateFavoriteResponse>(activity!!, true) {

                override fun businessFail(response: UpdateFavoriteResponse) {
                    // Only an explicit false reverts the box and shows the server's message; a
                    // null body leaves the box as the user set it.
                    if (response.body == false) {
                        ToastUtils.toast(response.getHead()?.getErrMsg().toString())
                        toggleCheckBox(box)
                    }
                }

                override fun businessSuccess(response: UpdateFavoriteResponse) {
                    // Anything but an explicit true, including null, reverts the box in the else
                    // branch.
                    if (response.body == true) {
                        // data is the item from the tapped list, whose row already shows the box's
                        // state; the sync below updates matching items of the other list.
                        data.setFavorite(if (box.isChecked) 1 else 0)
                        ToastUtils.toast(if (box.isChecked) "收藏成功" else "取消收藏成功")
                        // In favorites mode the list is fetched again so that a removed game
                        // disappears.
                        if (!allGameMode) {
                            loadFavorites()
                        }
                        if (inAllGames) {
                            updateFavoriteInAll(data, box)
                        } else {
                            updateFavoriteInHighGames(data, box)
                        }

                    } else {
                        toggleCheckBox(box)
                    }
                }

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                    // A network or server error puts the box back, and data keeps its previous
                    // favorite value.
                    toggleCheckBox(box)
                }
            })
    }

    /**
     * Puts the box back to its state before the click. Setting isChecked from code does not fire
     * the click listener, so this does not loop.
     */
    private fun toggleCheckBox(box: CheckBox) {
        if (box.isChecked) {
            box.isChecked = false
        } else {
            box.isChecked = true
        }
    }

    /**
     * Fetches banners, high games and the download link. Its success or failure is what ends the
     * pull-to-refresh, as true or false.
     */
    private fun loadHomeData() {
        val request = HomeGameRequest()
        val observable = ApiClient.instance.service
            .getHomeGames(request)
            .compose(SchedulerTransformers.applySchedulers())
        observable.bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<HomeGameResponse>(activity!!, false) {

                override fun businessFail(response: HomeGameResponse) {
                    // A refused reply shows its message and ends the refresh as failed; banners
                    // and high games stay as they were.
                    ToastUtils.toast(response.getHead().getErrMsg()!!)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                }

                override fun businessSuccess(response: HomeGameResponse) {

                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(true)

                    dyAppDownUrl = response.body?.dyAppDownUrl

                    // An empty or missing banner list leaves the banners shown earlier in place.
                    response.body?.bannerImages?.let {
                        if (it.isNotEmpty()) {
                            banners.clear()
                            banners.addAll(it)
                            // Pages slide in 1000 ms each; below, pages turn every 8000 ms when
                            // there is more than one.
                            banner?.setScrollDuration(1000)
                            banner?.setCanLoop(false)
                            banner?.setPages(BannerHolderFactory, banners)
                            banner?.setPageIndicator(intArrayOf(R.drawable.page_indicator, R.drawable.page_indicator_focus))
                            banner?.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                            // Replaces the empty BannerPageListener set in initListener. position
                            // indexes banners, which has just been refilled with these same pages.
                            banner?.setOnItemClickListener(object : com.bigkoo.convenientbanner.listener.OnItemClickListener {
                                override fun onItemClick(position: Int) {
                                    // 跳转活动页
                                    val intent = Intent(requireActivity(), BrowserActivity::class.java)
                                    // The banner link is appended directly to the index URL, so it
                                    // must be a path relative to it.
                                    intent.putExtra("param_url", String.format("%s%s", AppConfig.getIndexUrl(), banners.get(position).getLink()))
                                    // The browser screen shows its action bar for banners, unlike
                                    // the full-screen game screens.
                                    intent.putExtra("show_action_bar", true)
                                    goToPage(intent)
                                }

                            })
                            // Applied only when there is more than one banner.
                            if (banners.size > 1) banner?.startTurning(8000L)
                        }
                    }


                    // This local shadows the field, which is why the field is reached through
                    // this@GameSearchResultsFragment. Null or empty data keeps the previous high
                    // games.
                    val highGames = response.body?.highGames
                    if (highGames != null && highGames.isNotEmpty()) {
                        this@GameSearchResultsFragment.highGames.clear()
                        this@GameSearchResultsFragment.highGames.addAll(highGames)
                        // The adapter is given the field's list, whose objects
                        // updateFavoriteInHighGames later changes in place.
                        highGameAdapter.setNewData(this@GameSearchResultsFragment.highGames)
                    }
                }

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                    // A call error does the same, showing the error model's message.
                    ToastUtils.toast(apiErrorModel.message)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                }
            })
    }

    /**
     * Passes type to the dialog under the "type" argument; launchGame uses 4.
     */
    private fun showLoginDialog(type: Int) {
        val args = Bundle()
        args.putInt("type", type)
        val commonDialog = CommonDialog()
        commonDialog.setArguments(args);
        commonDialog.show(fragmentManager, "login");
    }

    /**
     * Asks the server to enter the game. It then opens PTGameActivity with the post data when the
     * reply's game type is "PT", and H5GameActivity for any other or missing type.
     */
    private fun launchGame(data: GameData) {

        // A trial account can open only games whose tryFlag is not 0; any other game brings up the
        // login dialog instead.
        if (UserSession.getAccountType() == 0 && data.getTryFlag() == 0) {
            showLoginDialog(4)
            return
        }

        val request = InGameRequest()
        request.setGameId(data.getGameId())
        request.setGameName(data.getGameName())
        // The same "A03"-prefixed code is passed to the game screen below.
        request.setGameCode("A03" + data.getPlatformCode())
        request.setGameType(data.getGameType().toString())
        val observable = ApiClient.instance.service
            .enterGame(request)
            .compose(SchedulerTransformers.applySchedulers())
        observable.bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<InGameResponse>(activity!!, true) {

                override fun businessFail(response: InGameResponse) {
                    // A refused entry shows the server's message in a long toast and opens
                    // nothing.
                    Toast.makeText(requireActivity(), response.getHead().getErrMsg(), Toast.LENGTH_LONG).show()
                }

                override fun businessSuccess(response: InGameResponse) {
                    // Only the exact string "PT" picks PTGameActivity; a null body, post map or
                    // type falls to else.
                    var intent: Intent?
                    when (response.getBody()?.getPostMap()?.getGameType()) {
                        "PT" -> {
                            intent = Intent(requireActivity(), PTGameActivity::class.java)
                            val postMap = response.getBody()?.getPostMap()
                            // PT games get the URL plus the JSON post map, while other games get
                            // only the URL.
                            intent.putExtra("param_url", response.getBody()?.getUrl())
                            // Gson turns the post map into one JSON string, so it travels as a
                            // single extra.
                            intent.putExtra("postMap", Gson().toJson(postMap))
                        }
                        else -> {
                            intent = Intent(requireActivity(), H5GameActivity::class.java)
                            intent.putExtra("param_url", response.getBody()?.getUrl())
                        }
                    }
                    // Both branches assign intent, so it is non-null here; the extras from here on
                    // are shared by both game screens.
                    intent!!.putExtra("show_action_bar", false)
                    intent.putExtra("mode", 0)
                    intent.putExtra("full_screen", true)
                    intent.putExtra("param_game_code", "A03" + data.getPlatformCode())
                    intent.putExtra("param_game_id", data.getGameId())
                    intent.putExtra("param_game_name", data.getGameName())
                    // goToPage is a plain startActivity, so no result comes back from the game
                    // screen.
                    goToPage(intent)
                }

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                    // A failed call shows a short toast, where a refused entry above shows a long
                    // one.
                    Toast.makeText(requireActivity(), apiErrorModel.message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    /**
     * Null until initView assigns it; every use in loadHomeData goes through ?.
     */
    var banner: ConvenientBanner<BannerImageObj>? = null

}
