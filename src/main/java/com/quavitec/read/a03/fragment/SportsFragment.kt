/*
 * Shows a sports page made of three parts: a swipeable pager of match cards that moves on by
 * itself every few seconds, a sideways list of game images, and two tiles that open games in
 * BrowserActivity. initData first draws whatever SportsRepository has cached, then asks for fresh
 * match and image data, and pull-to-refresh repeats that request. showSports rebuilds the pager
 * adapter and sets pageCount, which the auto-scroll runnable and the arrow buttons share with
 * currentPage. setupGameList sorts images by sortNo into the two tile backgrounds or the list, and
 * the handler loop started in initData is cleared in onDestroy.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.os.Handler
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.rea.commonUtils.util.ScreenUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.quavitec.read.a03.R
import com.quavitec.read.a03.adapter.SportsGameAdapter
import com.quavitec.read.a03.data.request.InGameRequest
import com.quavitec.read.a03.data.response.ImageListResponse
import com.quavitec.read.a03.data.response.SportsResponse
import com.quavitec.read.api.event.SportsRepository
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.view.LoadingHeader

class SportsFragment : BaseFragment()  {
        /**
         * Index the auto-scroll task last moved to. It only ever grows and is reduced modulo
         * pageCount when applied, and the arrow buttons reset it to the pager's real position so
         * auto-scroll continues from the page the user picked.
         */
        var currentPage: Int = 0
    /**
     * Number of match pages, set by showSports. While it is 0 the task does nothing but reschedule
     * itself.
     */
    var pageCount: Int? = 0

    // 每3秒切换一次
    val autoScrollInterval = 3000L

    var handler: Handler? = Handler()
    /**
     * Advances the pager one page and re-posts itself, so after initData posts it once it repeats
     * every autoScrollInterval until onDestroy removes it. Example: with 3 pages and currentPage
     * 2, currentPage becomes 3 and the pager shows 3 % 3 = 0, wrapping to the first card.
     */
    private val autoScrollTask = object : Runnable {
        override fun run() {
            if (pageCount!! > 0) {
                currentPage += 1

                // the view may already be destroyed while the task is still scheduled
                val viewPager = view?.findViewById<ViewPager>(R.id.viewPagerSports)

                viewPager?.currentItem = currentPage % pageCount!!
            }
            // 递归调用
            handler?.postDelayed(this, autoScrollInterval)
        }
    }


    override fun getContentViewId(): Int = R.layout.fragment_sports
    override fun initView() {
        val params  = requireView().findViewById<ImageView>(R.id.iv_bg).layoutParams as RelativeLayout.LayoutParams
        params.width = ScreenUtils.getScreenWidth(context)
        // Keeps the background at a 750:432 ratio of screen width. For example, a 1080 px wide
        // screen gives 1080*432/750 = 622 px after integer division.
        params.height = ScreenUtils.getScreenWidth(context)*432/750
        requireView().findViewById<ImageView>(R.id.iv_bg).layoutParams = params

        // The bottom view is shown only when the login type is 0 and hidden for any other value.
        if(UserSession.getLoginType() == 0){
            requireView().findViewById<View>(R.id.sports_view_bottom).visibility = View.VISIBLE
        }else{
            requireView().findViewById<View>(R.id.sports_view_bottom).visibility = View.GONE
        }

        val header = LoadingHeader(context);
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setRefreshHeader(header)

        // Horizontal orientation makes the game list scroll sideways; its adapter is attached
        // later by setupGameList.
        val layoutManager = LinearLayoutManager(activity!!)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recycler_view_game).layoutManager = layoutManager
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initListener() {
        //下拉刷新
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    requestSportsData()
                }
            })

        // Left arrow steps back one page and wraps from the first page to the last. Copying the
        // result into currentPage keeps the next auto-scroll step relative to the chosen page.
        requireView().findViewById<ImageView>(R.id.sports_iv_left).setOnClickListener {
            val viewPager = requireView().findViewById<ViewPager>(R.id.viewPagerSports)
            if(viewPager.currentItem == 0){
                viewPager.currentItem = (viewPager.adapter?.getCount() ?: 0) - 1
            }else{
                viewPager.currentItem = viewPager.currentItem - 1
            }
            currentPage = viewPager.currentItem
        }

        // Right arrow moves forward and wraps to page 0 once the next index equals the page count.
        // For example, on page 2 of 3 the next index is 3, so the pager returns to 0.
        requireView().findViewById<ImageView>(R.id.sports_iv_right).setOnClickListener {
            val viewPager = requireView().findViewById<ViewPager>(R.id.viewPagerSports)
            val next = viewPager.currentItem + 1
            if(viewPager.adapter != null && next == viewPager.adapter!!.getCount()){
                viewPager.currentItem = 0
            }else{
                viewPager.currentItem = viewPager.currentItem + 1
            }
            currentPage = viewPager.currentItem
        }

        requireView().findViewById<LinearLayout>(R.id.llSportHuanya).setOnClickListener {
            launchGame()
        }

        // Asks SportsRepository for a launch URL for this game code, then opens it in
        // BrowserActivity with an action bar and a fixed title. launchGame does the same for the
        // other tile's code.
        requireView().findViewById<LinearLayout>(R.id.ll_sports_shaba).setOnClickListener {
            val inGameRequest = InGameRequest()
            inGameRequest.gameCode = "A03031"
            SportsRepository.getInstance().fetchInGame(activity!!, inGameRequest
            ) { response ->

                val intent = Intent(
                    activity,
                    BrowserActivity::class.java
                )
                intent.putExtra("param_url", response.body?.url)
                intent.putExtra("show_action_bar", true)
                intent.putExtra("title_name", "沙巴体育")
                goToPage(intent)
            }
        }
    }

    /**
     * Cached responses are shown first so the page has content before the network answers, and
     * requestSportsData then replaces them.
     */
    override fun initData() {
        SportsRepository.getInstance().cachedSports?.body?.let { this@SportsFragment.showSports(it) }
        SportsRepository.getInstance().cachedImageList?.body?.imageGroups?.APP_HOME_TY_PIC?.let {
            setupGameList(
                it
            )
        }
        requestSportsData()
        handler?.postDelayed(autoScrollTask, autoScrollInterval)
    }

    private fun requestSportsData() {
        // The first callback handles success and the second handles failure, and each ends the
        // pull-to-refresh animation with a matching result.
        // The answers are not tied to this page: one that comes after its view is gone (the
        // screen closed) is dropped.
        SportsRepository.getInstance().fetchSports({ response ->
            if (view == null) return@fetchSports
            this@SportsFragment.showSports(response.body)
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(true)
        }) {
            view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(false)
        }

        // As with the match results, image results that arrive after the view is gone are dropped.
        // This call does not touch the refresh state.
        SportsRepository.getInstance().fetchHomeImages {
            if (view != null) this@SportsFragment.setupGameList(
                it
            )
        }
    }

    private fun launchGame() {
        val inGameRequest = InGameRequest()
        inGameRequest.gameCode = "A03062"
        SportsRepository.getInstance().fetchInGame(activity!!, inGameRequest
        ) { response ->

            val intent = Intent(
                activity,
                BrowserActivity::class.java
            )
            intent.putExtra("param_url", response.body?.url)
            intent.putExtra("show_action_bar", true)
            intent.putExtra("title_name", "环亚体育")
            goToPage(intent)
        }
    }

    /**
     * The image goes into the tile's background rather than into an ImageView, so a SimpleTarget
     * receives the drawable and sets it on the layout itself.
     */
    private fun loadHuanyaBackground(url: String?) {
        Glide.with(activity)
            .load(url)
            .placeholder(R.mipmap.icon_game_default)
            .error(R.mipmap.icon_game_default)
            .into(object : SimpleTarget<GlideDrawable>() {
                override fun onResourceReady(
                    resource: GlideDrawable?,
                    glideAnimation: GlideAnimation<in GlideDrawable>?
                ) {
                    requireView().findViewById<LinearLayout>(R.id.llSportHuanya).background = resource
                }
            })
    }

    /**
     * Works the same way as loadHuanyaBackground but targets the other tile.
     */
    private fun loadShabaBackground(url: String) {
        Glide.with(context)
            .load(url)
            .placeholder(R.mipmap.icon_game_default)
            .error(R.mipmap.icon_game_default)
            .into(object : SimpleTarget<GlideDrawable>() {
                override fun onResourceReady(
                    resource: GlideDrawable,
                    glideAnimation: GlideAnimation<in GlideDrawable>
                ) {
                    requireView().findViewById<LinearLayout>(R.id.ll_sports_shaba).background = resource
                }
            })
    }

    /**
     * An empty list returns early and leaves the current pager and pageCount untouched. A null
     * list falls through, sets pageCount to 0 and installs an adapter with no pages.
     */
    fun showSports(sports: List<SportsResponse.SportsObj>?) {
        if (sports != null) {
            if (sports.size == 0) {
                return
            }
        }
        pageCount = sports?.size ?: 0

        val views = ArrayList<View>()
        if (sports != null) {
            for (sport in sports) {
                // Each match gets its own inflated card, kept in views so the adapter hands out
                // the same View objects instead of inflating one per position.
                val view: View = layoutInflater.inflate(R.layout.item_sports, null)
                view.findViewById<TextView>(R.id.item_sports_tv_title).text = sport.competition
                view.findViewById<TextView>(R.id.item_sports_tv_time).text = sport.matchTime
                view.findViewById<TextView>(R.id.item_sports_tv_team1).text = sport.team1
                view.findViewById<TextView>(R.id.item_sports_tv_team2).text = sport.team2
                Glide.with(context).load(sport.team1Url)
                    .into(view.findViewById<ImageView>(R.id.item_sports_iv_team1))
                Glide.with(context).load(sport.team2Url)
                    .into(view.findViewById<ImageView>(R.id.item_sports_iv_team2))
                views.add(view)
            }
        }

        // A new adapter replaces the old one on every call. Its pages are the prebuilt views,
        // matched to their keys by identity, and tapping any card launches the same game as the
        // tile.
        requireView().findViewById<ViewPager>(R.id.viewPagerSports).adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }

            override fun getCount(): Int {
                return views.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = views[position]
                container.addView(view)
                view.setOnClickListener { launchGame() }
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(views[position])
            }
        }
    }

    /**
     * Images with sortNo 101 go to loadShabaBackground and those with 100 go to
     * loadHuanyaBackground. All others, including a null sortNo, go to the list in their original
     * order. Example: sortNo values 100, 5, 101, null give two tile loads and a list holding the 5
     * and null images.
     */
    private fun setupGameList(images: List<ImageListResponse.Image>?) {
        val filtered: MutableList<ImageListResponse.Image> = ArrayList()
        if (images != null) {
            for (image in images) {
                if (image.sortNo == null || image.sortNo != 101) {
                    if (image.sortNo == null || image.sortNo != 100) {
                        filtered.add(image)
                    } else {
                        loadHuanyaBackground(image.imgUrl)
                    }
                } else {
                    loadShabaBackground(image.imgUrl!!)
                }
            }
        }

        val adapter = SportsGameAdapter(filtered)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_game)
            .adapter = adapter
        // Every item click launches the same game, whatever its position.
        adapter.setOnItemClickListener(object : SportsGameAdapter.GameClickListener {
            override fun onGameClick(position: Int) {
                launchGame()
            }
        })
    }

    /**
     * Removing all callbacks stops the self-reposting auto-scroll task, which would otherwise keep
     * posting itself after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
    }
}
