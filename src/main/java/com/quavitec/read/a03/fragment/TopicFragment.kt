/*
 * Builds a topic screen with a tag filter bar, a banner carousel and an article list, all filled
 * from network calls started in initData. loadTags splits the server's tags into topTags (an "全部"
 * entry, the first two tags and a "更多" toggle) and flowTags (the rest, shown in the expandable
 * ll_topic_tag_2). loadArticles splits articles into bannerArticles and the articles list. Tag
 * taps change selectedTags, rebind both tag adapters, and filterArticles rebuilds the visible list
 * from articles. An article tap either opens its link in BrowserActivity or fetches its HTML,
 * opens TopicArticleDetailActivity and reports a read.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import cn.jzvd.JZMediaManager
import cn.jzvd.JzvdMgr

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.library.flowlayout.FlowLayoutManager
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.TopicArticleDetailActivity
import com.quavitec.read.a03.adapter.FlowSpaceItemDecoration
import com.quavitec.read.a03.adapter.GridSpaceItemDecoration
import com.quavitec.read.a03.adapter.TopicArticleAdapter
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.ArticleObj
import com.quavitec.read.a03.data.request.QueryArticleDetailsRequest
import com.quavitec.read.a03.data.request.QueryArticleRequest
import com.quavitec.read.a03.data.request.QueryByKeyListRequest
import com.quavitec.read.a03.data.request.UpdateReadNumRequest
import com.quavitec.read.a03.data.response.BaseResponseObject
import com.quavitec.read.a03.data.response.QueryArticleDetailsResponse
import com.quavitec.read.a03.data.response.QueryArticleResponse
import com.quavitec.read.a03.data.response.QueryByKeyListResponse
import com.quavitec.read.a03.data.response.UpdateReadNumResponse
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.EventTracker
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.LoadingHeader

import java.util.ArrayList
import java.util.Collections

import kotlinx.android.synthetic.main.fragment_topic.*

class TopicFragment : BaseFragment() {

    // Grid adapter over topTags; when there are more than two tags, its last cell is the
    // expand/collapse toggle instead of a filter.
    var primaryTagAdapter: BaseQuickAdapter<QueryByKeyListResponse.TitleObj, BaseViewHolder>? = null
    // Adapter over flowTags, shown in the expandable ll_topic_tag_2 section below the grid.
    var flowTagAdapter: BaseQuickAdapter<QueryByKeyListResponse.TitleObj, BaseViewHolder>? = null
    var articleAdapter: TopicArticleAdapter? = null
    var banner: ConvenientBanner<ArticleObj>? = null
    // Backing list of primaryTagAdapter: "全部" first, then the first two server tags, then "更多"
    // when more than two exist.
    val topTags: MutableList<QueryByKeyListResponse.TitleObj> = ArrayList()
    // Server tags from index 2 onward, appended in loadTags.
    val flowTags: MutableList<QueryByKeyListResponse.TitleObj> = ArrayList()
    val bannerArticles: MutableList<ArticleObj> = ArrayList()
    // Server tags whose articleType is 1, in server order; the source for topTags and flowTags.
    val allTags: MutableList<QueryByKeyListResponse.TitleObj> = ArrayList()
    // Selected tag names; empty means no filter, which is also the state that highlights "全部".
    val selectedTags: MutableList<String> = ArrayList()
    // Type-1 articles from the last successful load; filterArticles always filters from this full
    // list, never from what is on screen.
    val articles: MutableList<ArticleObj> = ArrayList()

    override fun getContentViewId(): Int {
        return R.layout.fragment_topic
    }

    // Hiding the fragment, for example in a pager, pauses any playing video.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            Jzvd.goOnPlayOnPause()
        }
    }

    override fun initView() {
        refresh_layout.setRefreshHeader(LoadingHeader(context))
        // The banner comes from mRootView and is cast to ConvenientBanner<ArticleObj>, so the
        // click handler and setPages work on ArticleObj.
        banner = mRootView?.findViewById<View>(R.id.banner) as ConvenientBanner<ArticleObj>?
        rv_topic_tag_1.layoutManager = GridLayoutManager(activity, 4)
        // Four columns with 10dp spacing fit the fullest top row: "全部", two tags and "更多".
        rv_topic_tag_1.addItemDecoration(GridSpaceItemDecoration(DensityUtil.dip2px(activity, 10f), 4))

        primaryTagAdapter = object : BaseQuickAdapter<QueryByKeyListResponse.TitleObj, BaseViewHolder>(R.layout.layout_topic_item, topTags) {

            override fun convert(helper: BaseViewHolder, t: QueryByKeyListResponse.TitleObj) {
                bindTagItem(helper, t)
            }

            private fun bindTagItem(helper: BaseViewHolder, t: QueryByKeyListResponse.TitleObj) {
                helper.setText(R.id.tv_topic, t.tagName)
                // The last tag toggles the expanded tag list (there is one only beyond two tags)
                if (helper.adapterPosition == topTags.size - 1 && allTags.size > 2) {
                    // Only the text and arrow of the view change; the bound TitleObj keeps its
                    // tagName, so the click handler still receives the item loadTags created.
                    val tv = helper.getView<TextView>(R.id.tv_topic)
                    val dp15 = DensityUtil.dip2px(activity, 15f)
                    // The label follows whether ll_topic_tag_2 is showing at bind time. Code that
                    // changes that visibility must call notifyDataSetChanged on this adapter, or
                    // the label stays stale.
                    if (ll_topic_tag_2.isShown) {
                        tv.text = "收起"
                        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_up), null)
                        tv.setPadding(dp15, 0, dp15, 0)
                    } else {
                        tv.text = "更多"
                        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.mipmap.icon_arrow_down), null)
                        tv.setPadding(dp15, 0, dp15, 0)
                    }
                }

                // Selected tags get white text on the solid background; all others get grey text
                // on the light background.
                if (selectedTags.contains(t.tagName)) {
                    helper.setTextColor(R.id.tv_topic, Color.WHITE)
                    helper.setBackgroundRes(R.id.tv_topic, R.drawable.bg_button_corner_solid_e4b265)
                } else {
                    helper.setTextColor(R.id.tv_topic, resources.getColor(R.color.color_666666))
                    helper.setBackgroundRes(R.id.tv_topic, R.drawable.bg_button_corner_f5f5f5)
                }

                // Runs after the generic check so it overrides it. "全部" is highlighted exactly
                // when selectedTags is empty. With selectedTags = ["A"] it turns grey, and A is
                // highlighted.
                if ("全部" == t.tagName) {
                    if (selectedTags.size == 0) {
                        helper.setTextColor(R.id.tv_topic, Color.WHITE)
                        helper.setBackgroundRes(R.id.tv_topic, R.drawable.bg_button_corner_solid_e4b265)
                    } else {
                        helper.setTextColor(R.id.tv_topic, resources.getColor(R.color.color_666666))
                        helper.setBackgroundRes(R.id.tv_topic, R.drawable.bg_button_corner_f5f5f5)
                    }
                }
            }
        }
        rv_topic_tag_1.adapter = primaryTagAdapter
        // FlowLayoutManager wraps chips of varying width into rows.
        rv_topic_tag_2.layoutManager = FlowLayoutManager()
        rv_topic_tag_2.addItemDecoration(FlowSpaceItemDecoration(DensityUtil.dip2px(context, 10f)))
        flowTagAdapter = object : BaseQuickAdapter<QueryByKeyListResponse.TitleObj, BaseViewHolder>(R.layout.layout_topic_flow_item, flowTags) {

            override fun convert(helper: BaseViewHolder, t: QueryByKeyListResponse.TitleObj) {
                bindTagItem(helper, t)
            }

            private fun bindTagItem(helper: BaseViewHolder, t: QueryByKeyListResponse.TitleObj) {
                helper.setText(R.id.tv_topic, t.tagName)
                if (selectedTags.contains(t.tagName)) {
                    helper.setTextColor(R.id.tv_topic, Color.WHITE)
                    helper.setBackgroundRes(R.id.tv_topic, R.drawable.bg_button_corner_solid_e4b265)
                } else {
                    helper.setTextColor(R.id.tv_topic, resources.getColor(R.color.color_666666))
                    helper.setBackgroundRes(R.id.tv_topic, R.drawable.bg_button_corner_f5f5f5)
                }
            }
        }
        rv_topic_tag_2.adapter = flowTagAdapter

        rv_topic_article.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter starts on the articles list itself; filterArticles later hands it either
        // that list or a filtered copy.
        articleAdapter = TopicArticleAdapter(articles)
        rv_topic_article.adapter = articleAdapter
    }

    override fun initListener() {
        // Pull-to-refresh reloads articles only; tags stay as first loaded.
        refresh_layout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadArticles()
            }
        })
        // Video playback follows row visibility. A row only counts if its player's data source
        // holds the URL currently playing. Fullscreen is excluded because that player is no longer
        // shown inside the row.
        rv_topic_article.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {

            override fun onChildViewAttachedToWindow(view: View) {
                val jzvdStd = view.findViewById<JzvdStd>(R.id.player)
                if (jzvdStd != null && jzvdStd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    val jzvd = JzvdMgr.getCurrentJzvd()
                    if (jzvd != null && jzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        // Resumes when the row with the playing URL scrolls back into the window.
                        JzvdStd.goOnPlayOnResume()
                    }
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                val jzvdStd = view.findViewById<JzvdStd>(R.id.player)
                if (jzvdStd != null && jzvdStd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                    val jzvd = JzvdMgr.getCurrentJzvd()
                    if (jzvd != null && jzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                        // Pauses when that row scrolls out, so audio does not continue off screen.
                        JzvdStd.goOnPlayOnPause()
                    }
                }
            }
        })
        articleAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {

            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, v: View?, position: Int) {
                // Items here are ArticleObj; whatever is currently in the adapter, filtered or
                // not, decides which article opens.
                val obj = adapter?.getItem(position) as ArticleObj
                openArticle(obj)
            }
        })
        banner?.setOnItemClickListener(object : OnItemClickListener {

            override fun onItemClick(position: Int) {
                // A position outside bannerArticles is ignored, so a stale page index opens
                // nothing.
                if (position < bannerArticles.size) {
                    val obj = bannerArticles[position]
                    openArticle(obj)
                }
            }
        })
        // Tapping outside the tag area collapses the flow section. The grid is rebound so the
        // toggle label and arrow return to "更多" and the down arrow.
        ll_tag_outside.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                ll_topic_tag_2.visibility = View.GONE
                primaryTagAdapter?.notifyDataSetChanged()
            }
        })
        primaryTagAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {

            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, v: View?, position: Int) {
                val obj = adapter?.getItem(position) as QueryByKeyListResponse.TitleObj
                // Sends tracking events for four specific names; any other tag sends nothing.
                when (obj.tagName) {
                    "全部" -> EventTracker.instance.track("find_all")
                    "捕鱼王" -> EventTracker.instance.track("find_fish")
                    "博彩科技" -> EventTracker.instance.track("find_technology")
                    "更多" -> EventTracker.instance.track("find_more")
                }
                // The toggle entries never filter. With no flowTags there is nothing to expand, so
                // the tap is ignored.
                if ("收起" == obj.tagName || "更多" == obj.tagName) {
                    if (flowTags.size == 0) {
                        return
                    }
                    if (ll_topic_tag_2.isShown) {
                        ll_topic_tag_2.visibility = View.GONE
                    } else {
                        ll_topic_tag_2.visibility = View.VISIBLE
                    }
                    // Rebinding makes bindTagItem redraw the toggle with the new visibility state.
                    adapter!!.notifyDataSetChanged()
                } else {
                    // Toggle first, then filter: filterArticles reads the updated selectedTags.
                    toggleTag(obj)
                    filterArticles()
                }
            }
        })
        flowTagAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {

            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, v: View?, position: Int) {
                val obj = adapter?.getItem(position) as QueryByKeyListResponse.TitleObj
                // Flow tags use the same toggle-and-filter path as grid tags, so a selection made
                // in either place shows in both.
                toggleTag(obj)
                filterArticles()
            }
        })
    }

    private fun openArticle(obj: ArticleObj) {
        // Articles with layoutType 2 or 3 do nothing on click.
        if (obj.layoutType == 2 || obj.layoutType == 3) {
            return
        }
        // An empty linkUrl means the content is fetched and shown natively. Otherwise the URL
        // opens in BrowserActivity with mode 1 and no action bar.
        if (TextUtils.isEmpty(obj.linkUrl)) {
            openArticleDetail(obj)
        } else {
            val intent = Intent()
            intent.putExtra("param_url", obj.linkUrl.toString())
            intent.putExtra("mode", 1)
            intent.putExtra("show_action_bar", false)
            intent.setClass(activity, BrowserActivity::class.java)
            (activity as MainActivity).goToPage(intent)
        }
    }

    // Keeps an article if any one of its comma-separated tags is selected (OR matching). Example:
    // selected ["A","B"]; tagList "B,C" is kept, "C" is dropped, and a null tagList is dropped.
    // The split does not trim, so " B" does not match "B".
    private fun filterArticles() {
        if (selectedTags.size == 0) {
            // With no selection the full list is shown again.
            articleAdapter?.setNewData(articles)
        } else {
            val datas = ArrayList<ArticleObj>()
            for (article in articles) {
                val strings = article.tagList?.split(",")
                if (strings != null && strings.size > 0) {
                    if (!Collections.disjoint(selectedTags, strings)) {
                        datas.add(article)
                    }
                }
            }
            articleAdapter?.setNewData(datas)
        }
    }

    private fun toggleTag(obj: QueryByKeyListResponse.TitleObj) {
        // "全部" clears every selection instead of being added as a tag itself.
        if ("全部" == obj.tagName) {
            selectedTags.clear()
        } else {
            if (selectedTags.contains(obj.tagName)) {
                // Reached only when the name is already in the list, so a second tap deselects it.
                selectedTags.remove(obj.tagName!!)
            } else {
                if (obj.tagName != null) {
                    selectedTags.add(obj.tagName!!)
                }
            }
        }
        // Both adapters are rebound because bindTagItem in each reads selectedTags to color its
        // cells.
        primaryTagAdapter?.notifyDataSetChanged()
        flowTagAdapter?.notifyDataSetChanged()
    }

    // Both requests start at once and complete independently, so tags and articles may arrive in
    // either order. The filter works with either order because it reads whatever selectedTags
    // holds.
    override fun initData() {
        loadTags()
        loadArticles()
    }

    private fun loadArticles() {
        val request = QueryArticleRequest()
        // The article type comes from UserSession and is sent with the request.
        request.articleType = UserSession.articleType()

        // The subscription is bound to FragmentEvent.DESTROY, so a response arriving after the
        // fragment is destroyed never reaches these callbacks.
        ApiClient.instance.service.queryArticles(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY).subscribe(object : ApiSubscriber<BaseResponseObject>(activity!!, false) {

                override fun businessFail(data: BaseResponseObject) {
                    handleFailure(data as QueryArticleResponse)
                }

                override fun businessSuccess(data: BaseResponseObject) {
                    handleSuccess(data as QueryArticleResponse)
                }

                // Ends the refresh animation as successful, then replaces both lists from the
                // response body. A null body leaves both lists empty.
                private fun handleSuccess(data: QueryArticleResponse) {
                    refresh_layout.finishRefresh(true)
                    articles.clear()
                    bannerArticles.clear()
                    val articleList = data.body
                    if (articleList != null) {
                        for (article in articleList) {
                            // Banner membership ignores articleType. An article with isBanner 1
                            // and articleType 1 appears in both the banner and the list.
                            if (article.isBanner != null && article.isBanner == 1) {
                                bannerArticles.add(article)
                            }
                            if (article.articleType != null && article.articleType == 1) {
                                articles.add(article)
                            }
                        }
                    }
                    // The banner is configured again on every load, with looping, centered
                    // indicators and a 1000 ms page animation.
                    banner?.setPages(BannerHolderFactory.articles, bannerArticles)
                    banner?.setCanLoop(true)
                    banner?.setPageIndicator(intArrayOf(R.drawable.page_indicator, R.drawable.page_indicator_focus))
                    banner?.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    banner?.setScrollDuration(1000)
                    // Auto-turning every 3000 ms starts only with two or more banner pages; one
                    // page stays still.
                    if (bannerArticles.size > 1) {
                        banner?.startTurning(3000)
                    }
                    // Reapplies the current selection, so a refresh keeps the user's tag filter.
                    filterArticles()
                }

                // A business failure ends the refresh as failed and shows the server's message
                // from the response head.
                private fun handleFailure(data: QueryArticleResponse) {
                    refresh_layout.finishRefresh(false)
                    ToastUtils.show(data.head.errMsg!!)
                }

                // Transport or parse failures show the error model's message instead.
                override fun failure(code: Int, error: ApiErrorModel) {
                    refresh_layout.finishRefresh(false)
                    ToastUtils.show(error.message)
                }
            })
    }

    // Fetches the article body; the detail screen opens only when the content is non-empty.
    // Failures of both kinds are silent.
    private fun openArticleDetail(article: ArticleObj?) {
        val request = QueryArticleDetailsRequest()
        request.articleId = article?.articleId

        ApiClient.instance.service.queryArticleDetails(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY).subscribe(object : ApiSubscriber<BaseResponseObject>(activity!!, false) {

                override fun businessFail(data: BaseResponseObject) {
                    handleFailure(data as QueryArticleDetailsResponse)
                }

                override fun businessSuccess(data: BaseResponseObject) {
                    handleSuccess(data as QueryArticleDetailsResponse)
                }

                private fun handleFailure(data: QueryArticleDetailsResponse) {
                }

                private fun handleSuccess(data: QueryArticleDetailsResponse) {
                    val content = data.body?.articleContent
                    if (!TextUtils.isEmpty(content)) {
                        // The read is reported only once content is known to exist, before
                        // navigating.
                        recordArticleRead(article)
                        val intent = Intent()
                        // The raw content is wrapped in a minimal HTML page with a viewport meta
                        // tag, so the detail screen gets a complete document.
                        intent.putExtra("param_html_content", "<html><head><meta name='viewport' content='initial-scale=1.0,maximum-scale=1.0,user-scaleble=no'/><style type='text/css'></style></head><body>$content</body></html>")
                        intent.putExtra("mode", 0)
                        intent.putExtra("show_action_bar", true)
                        // The list item's title, picture, nickname, read count and publish date go
                        // along, so the detail screen can show a header without another request.
                        intent.putExtra("param_article_title", article?.titleName)
                        intent.putExtra("param_article_pic_url", article?.pictureUrl)
                        intent.putExtra("param_article_nickname", article?.nickName)
                        intent.putExtra("param_article_readnum", article?.readNum)
                        intent.putExtra("param_article_publishdate", article?.publishDate)
                        intent.setClass(activity, TopicArticleDetailActivity::class.java)
                        (activity as MainActivity).goToPage(intent)
                    }
                }

                override fun failure(code: Int, error: ApiErrorModel) {
                }
            })
    }

    // Reports a read for the article. On success it bumps the in-memory count by one and rebinds
    // the list, for example readNum 41 becomes 42 on screen. A null readNum is left alone.
    private fun recordArticleRead(article: ArticleObj?) {
        val request = UpdateReadNumRequest()
        request.articleId = article?.articleId

        ApiClient.instance.service.updateReadNum(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY).subscribe(object : ApiSubscriber<BaseResponseObject>(activity!!, false) {

                override fun businessFail(data: BaseResponseObject) {
                    handleFailure(data as UpdateReadNumResponse)
                }

                override fun businessSuccess(data: BaseResponseObject) {
                    handleSuccess(data as UpdateReadNumResponse)
                }

                private fun handleFailure(data: UpdateReadNumResponse) {
                }

                private fun handleSuccess(data: UpdateReadNumResponse) {
                    // Success is decided by the head message being exactly "操作成功"; any other text
                    // changes nothing.
                    if ("操作成功" == data.head?.errMsg) {
                        article?.let {
                            var readNum = it.readNum
                            if (readNum != null) {
                                readNum = readNum.toInt() + 1
                                // The ArticleObj in articles is updated in place, so
                                // notifyDataSetChanged shows the new count in the current,
                                // possibly filtered, list.
                                article.readNum = readNum
                                articleAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }

                override fun failure(code: Int, error: ApiErrorModel) {
                }
            })
    }

    private fun loadTags() {
        val request = QueryByKeyListRequest()
        // Asks for the "title" key list, whose body.title entries become tags.
        request.keys = mutableListOf<String>("title")

        ApiClient.instance.service.queryByKeyList(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY).subscribe(object : ApiSubscriber<BaseResponseObject>(activity!!, false) {

                override fun businessFail(data: BaseResponseObject) {
                    handleFailure(data as QueryByKeyListResponse)
                }

                override fun businessSuccess(data: BaseResponseObject) {
                    handleSuccess(data as QueryByKeyListResponse)
                }

                private fun handleFailure(data: QueryByKeyListResponse) {
                }

                private fun handleSuccess(data: QueryByKeyListResponse) {
                    val titles = data.body.title
                    allTags.clear()
                    for (obj in titles) {
                        // Only tags with articleType 1 are kept, matching the article types kept
                        // in loadArticles.
                        if (obj.articleType != null && obj.articleType == 1) {
                            allTags.add(obj)
                        }
                    }
                    // The first two tags are shown inline, the rest go to the expandable list
                    if (allTags.size >= 2) {
                        // Example: allTags [A,B,C,D] gives topTags [全部,A,B,更多] and flowTags [C,D].
                        // With exactly two tags, topTags is [全部,A,B] with no toggle. With fewer
                        // than two, topTags is left as it was.
                        topTags.clear()
                        // Synthetic entries are built with the fixed values 1, -1, -1 and only
                        // their names are read by this fragment.
                        topTags.add(QueryByKeyListResponse.TitleObj(1, -1, -1, "全部"))
                        topTags.addAll(allTags.subList(0, 2))
                        primaryTagAdapter?.setNewData(topTags)
                    }
                    if (allTags.size > 2) {
                        // Appended last so it sits at topTags.size - 1, the position bindTagItem
                        // draws as the toggle.
                        topTags.add(QueryByKeyListResponse.TitleObj(1, -1, -1, "更多"))
                        // flowTags receives every kept tag from index 2 to the end.
                        flowTags.addAll(allTags.subList(2, allTags.size))
                        flowTagAdapter?.setNewData(flowTags)
                    }
                }

                override fun failure(code: Int, error: ApiErrorModel) {
                }
            })
    }

    // Only calls the base class; the player state and subscriptions are handled elsewhere.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
