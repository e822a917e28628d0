/*
 * Shows a row of selectable tags above a list of articles, both fetched from the server and both
 * kept only when their articleType is 2. initData and pull-to-refresh each start the tag and
 * article requests side by side. The tag names in selectedTags drive two things: the tag highlight
 * in the tag adapter and the article list that filterArticles builds from the unfiltered articles
 * list. Tapping an article either opens its link in BrowserActivity or fetches its HTML body,
 * reports a read and opens TopicArticleDetailActivity. List rows holding the current video player
 * pause and resume as they scroll off and back on screen.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import cn.jzvd.JZMediaManager
import cn.jzvd.JzvdMgr

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.library.flowlayout.FlowLayoutManager
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.MainActivity
import com.quavitec.read.a03.activity.TopicArticleDetailActivity
import com.quavitec.read.a03.adapter.FlowSpaceItemDecoration
import com.quavitec.read.a03.adapter.StrengthArticleAdapter
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.ArticleObj
import com.quavitec.read.a03.data.request.QueryArticleDetailsRequest
import com.quavitec.read.a03.data.request.QueryArticleRequest
import com.quavitec.read.a03.data.request.QueryByKeyListRequest
import com.quavitec.read.a03.data.request.UpdateReadNumRequest
import com.quavitec.read.a03.data.response.QueryArticleDetailsResponse
import com.quavitec.read.a03.data.response.QueryArticleResponse
import com.quavitec.read.a03.data.response.QueryByKeyListResponse
import com.quavitec.read.a03.data.response.UpdateReadNumResponse
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.EventTracker
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.LoadingHeader

import java.util.Collections

import kotlinx.android.synthetic.main.fragment_strength.*

class StrengthFragment : BaseFragment() {
	// Backing list handed to tagAdapter at construction; showTags rebuilds it in place, with the
	// synthetic "all" entry always first.
	private var tags = ArrayList<QueryByKeyListResponse.TitleObj>()
	// Names of the chosen tags; empty means no filter, and then the "all" tag is the highlighted
	// one.
	private val selectedTags = mutableListOf<String>()

	// Articles of type 2 from the last successful load, before tag filtering; filterArticles
	// derives what the adapter shows from this list.
	val articles = mutableListOf<ArticleObj>()

	private var tagAdapter: BaseQuickAdapter<QueryByKeyListResponse.TitleObj, BaseViewHolder>? = null
	private var articleAdapter: StrengthArticleAdapter? = null

	override fun getContentViewId(): Int = R.layout.fragment_strength

	override fun initView() {
		refresh_layout
			.setRefreshHeader(LoadingHeader(context))
		rv_strength_tag.layoutManager =
			FlowLayoutManager()
		rv_strength_tag
			.addItemDecoration(FlowSpaceItemDecoration(DensityUtil.dp2px(context, 10f)))
		// Each tag shows a solid style if its name is in selectedTags and a grey style otherwise;
		// the "all" entry is then restyled below.
		tagAdapter = object :
			BaseQuickAdapter<QueryByKeyListResponse.TitleObj, BaseViewHolder>(R.layout.layout_topic_flow_item, tags) {
			override fun convert(helper: BaseViewHolder, item: QueryByKeyListResponse.TitleObj) {
				helper.setText(R.id.tv_topic, item.tagName)
				if (item.tagName in selectedTags) {
					helper.setTextColor(R.id.tv_topic, Color.WHITE)
					helper.setBackgroundRes(R.id.tv_topic, R.drawable.bg_button_corner_solid_e4b265)
				} else {
					helper.setTextColor(R.id.tv_topic, resources.getColor(R.color.color_666666))
					helper.setBackgroundRes(R.id.tv_topic, R.drawable.bg_button_corner_f5f5f5)
				}
				// The "all" tag is highlighted only while no tag is selected
				if ("全部" == item.tagName) {
					if (selectedTags.size == 0) {
						helper.setTextColor(R.id.tv_topic, Color.WHITE)
						helper.setBackgroundRes(
							R.id.tv_topic,
							R.drawable.bg_button_corner_solid_e4b265
						)
					} else {
						helper.setTextColor(R.id.tv_topic, resources.getColor(R.color.color_666666))
						helper.setBackgroundRes(R.id.tv_topic, R.drawable.bg_button_corner_f5f5f5)
					}
				}
			}
		}
		rv_strength_tag.adapter = tagAdapter

		rv_strength_article.layoutManager =
			LinearLayoutManager(
				context,
				LinearLayoutManager.VERTICAL,
				false
			)
		// The adapter starts on the unfiltered list; filterArticles later swaps its data through
		// setNewData.
		articleAdapter = StrengthArticleAdapter(articles)
		rv_strength_article.adapter = articleAdapter
	}

	override fun initListener() {
		refresh_layout
			.setOnRefreshListener {
				// Only the article callbacks call finishRefresh, so the refresh header stops when
				// the article request ends, whatever happens to the tag request.
				loadTags()
				loadArticles()
			}
		rv_strength_article
			.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
				override fun onChildViewAttachedToWindow(view: View) {
					val jzvdStd: JzvdStd? =
						view.findViewById(R.id.video_player)
					if (jzvdStd?.jzDataSource != null && jzvdStd.jzDataSource.containsTheUrl(
							JZMediaManager.getCurrentUrl()
						)
					) {
						val jzvd = JzvdMgr.getCurrentJzvd()
						if (jzvd != null && jzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
							JzvdStd.goOnPlayOnResume()
						}
					}
				}

				override fun onChildViewDetachedFromWindow(view: View) {
					val jzvdStd: JzvdStd? =
						view.findViewById(R.id.video_player)
					if (jzvdStd?.jzDataSource != null && jzvdStd.jzDataSource.containsTheUrl(
							JZMediaManager.getCurrentUrl()
						)
					) {
						val jzvd = JzvdMgr.getCurrentJzvd()
						if (jzvd != null && jzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
							JzvdStd.goOnPlayOnPause()
						}
					}
				}
			})
		tagAdapter?.setOnItemClickListener { adapter, view, position ->
			val titleObj = (adapter?.getItem(position) as QueryByKeyListResponse.TitleObj)
			// Each known tag name sends its own tracking event; a name not listed here sends none.
			when (titleObj.tagName) {
				"全部" -> {
					EventTracker.instance.track("strength_all")
				}
				"赞助" -> {
					EventTracker.instance.track("strength_all")
				}
				"公益" -> {
					EventTracker.instance.track("strength_welfare")
				}
				"展会" -> {
					EventTracker.instance.track("strength_exhibition")
				}
				"新平台" -> {
					EventTracker.instance.track("strength_platform")
				}
				"投资" -> {
					EventTracker.instance.track("strength_invest")
				}
				"赛事" -> {
					EventTracker.instance.track("strength_event")
				}
			}
			// Toggle before filtering so the filter sees the updated selection.
			toggleTag(titleObj)
			filterArticles()
		}

		articleAdapter?.setOnItemClickListener { adapter, view, position ->
			openArticle((adapter.getItem(position) as ArticleObj))
		}
		// A tap on a child view of a row opens the article the same way a tap on the row does.
		articleAdapter?.setOnItemChildClickListener { adapter, _, position -> openArticle(adapter.getItem(position) as ArticleObj) }
	}

	private fun openArticle(item: ArticleObj) {
		// Layout types 2 and 3 do nothing when tapped.
		if (item.layoutType == 2 || item.layoutType == 3) {
		} else {
			// With no link the HTML body is fetched first; with a link the page opens in
			// BrowserActivity in mode 1 without an action bar.
			if (TextUtils.isEmpty(item.linkUrl)) {
				loadArticleDetail(item)
			} else {
				val intent = Intent()
				intent.putExtra("param_url", item.linkUrl + "")
				intent.putExtra(
					"mode",
					1
				)
				intent.putExtra("show_action_bar", false)
				intent.setClass(activity, BrowserActivity::class.java)
				(activity as MainActivity).goToPage(intent)
			}
		}
	}

	// Tapping "all" clears the selection; any other tag flips its membership, and a null tagName
	// is never added. The full notify redraws every highlight.
	private fun toggleTag(titleObj: QueryByKeyListResponse.TitleObj) {
		if ("全部" == titleObj.tagName) {
			selectedTags.clear()
		} else {
			if (titleObj.tagName in selectedTags) {
				selectedTags.remove(titleObj.tagName)
			} else {
				titleObj.tagName?.let { selectedTags.add(it) }
			}
		}
		tagAdapter?.notifyDataSetChanged()
	}

	override fun initData() {
		loadTags()
		loadArticles()
	}

	// Hiding the fragment, for example when a pager moves away from it, pauses any playing video.
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		if (!isVisibleToUser) {
			Jzvd.goOnPlayOnPause()
		}
	}

	// activity!! throws if the fragment has no activity; the request is disposed on DESTROY, and a
	// network failure is ignored.
	private fun loadArticleDetail(articleObj: ArticleObj) {
		val request = QueryArticleDetailsRequest()
		request.articleId = articleObj.articleId
		ApiClient.instance.service.queryArticleDetails(request)
			.compose(SchedulerTransformers.applySchedulers())
			.bindUntilEvent(this, FragmentEvent.DESTROY)
			.subscribe(object : ApiSubscriber<QueryArticleDetailsResponse>(activity!!, false) {
				override fun businessSuccess(data: QueryArticleDetailsResponse) {
					showDetail(data)
				}

				override fun businessFail(data: QueryArticleDetailsResponse) {
					onDetailFailure(data)
				}

				override fun failure(responseCode: Int, apiErrorModel: ApiErrorModel) {

				}
			})
	}

	private fun onDetailFailure(data: QueryArticleDetailsResponse) {

	}

	// Nothing opens when the body is null or empty. Otherwise the read report is sent without
	// waiting, and the fragment is wrapped in a minimal HTML page with a fixed-scale viewport.
	private fun showDetail(data: QueryArticleDetailsResponse) {
		val html = data.body?.articleContent
		if (!TextUtils.isEmpty(html)) {
			updateReadNum(data.body?.articleId)
			val intent = Intent()

			val content = (
					"<html>"
							+ "<head>"
							+ "<meta name='viewport' content='initial-scale=1.0,maximum-scale=1.0,user-scaleble=no'/>"
							+ "<style type='text/css'>" +
							"</style>"
							+ "</head>"
							+ "<body>"
							+ html
							+ "</body>"
							+ "</html>"
					)
			intent.putExtra("param_html_content", content + "")
			intent.putExtra(
				"mode",
				0
			)
			intent.putExtra("show_action_bar", true)
			intent.setClass(activity, TopicArticleDetailActivity::class.java)
			(activity as MainActivity).goToPage(intent)
		}
	}

	// The success and business-failure handlers are empty, so the result of the read report never
	// reaches the screen.
	private fun updateReadNum(articleId: Int?) {
		val request = UpdateReadNumRequest()
		request.articleId = articleId
		ApiClient.instance.service.updateReadNum(request)
			.compose(SchedulerTransformers.applySchedulers())
			.bindUntilEvent(this, FragmentEvent.DESTROY)
			.subscribe(object : ApiSubscriber<UpdateReadNumResponse>(activity!!, false) {
				override fun businessSuccess(data: UpdateReadNumResponse) {
					showReadNum(data)
				}

				override fun businessFail(data: UpdateReadNumResponse) {
					onReadNumFailure(data)
				}

				override fun failure(responseCode: Int, apiErrorModel: ApiErrorModel) {

				}
			})
	}

	private fun onReadNumFailure(data: UpdateReadNumResponse) {

	}

	private fun showReadNum(data: UpdateReadNumResponse) {

	}

	private fun loadArticles() {
		val request = QueryArticleRequest()
		// The server is queried with the session's articleType, but showArticles still keeps only
		// type 2.
		request.articleType = UserSession.articleType()
		ApiClient.instance.service.queryArticles(request)
			.compose(SchedulerTransformers.applySchedulers())
			.bindUntilEvent(this, FragmentEvent.DESTROY)
			.subscribe(object : ApiSubscriber<QueryArticleResponse>(activity!!, false) {
				override fun businessSuccess(data: QueryArticleResponse) {
					showArticles(data)
				}

				override fun businessFail(data: QueryArticleResponse) {
					onArticlesFailure(data)
				}

				// On a network error the refresh header stops as failed and the error message is
				// toasted; the shown list stays as it was.
				override fun failure(responseCode: Int, apiErrorModel: ApiErrorModel) {
					refresh_layout
						.finishRefresh(false)
					ToastUtils.show(
						apiErrorModel.message
					)
				}
			})
	}

	// On a business failure the header also stops as failed, and the message from the response
	// head is shown.
	private fun onArticlesFailure(data: QueryArticleResponse) {
		refresh_layout
			.finishRefresh(false)
		ToastUtils.show(
			data.head.errMsg
		)
	}

	private fun showArticles(data: QueryArticleResponse) {
		refresh_layout
			.finishRefresh(true)

		// Cleared before refilling, so a null body leaves the list empty.
		articles.clear()
		data.body?.let {
			for (item in it) {
				if (item.articleType != null && item.articleType == 2) {
					articles.add(item)
				}
			}
		}
		// Runs the current selection again, so a refresh keeps the active filter.
		filterArticles()
	}

	// With selection {A, B}, an article whose tagList is "B,C" splits to [B, C], shares B and is
	// kept; "C" alone is dropped, and so is a null tagList. Matching is exact text, so spaces
	// after commas become part of the name.
	private fun filterArticles() {
		if (selectedTags.size == 0) {
			// No selection shows the whole articles list itself.
			articleAdapter?.setNewData(articles)
		} else {
			// Keep articles that share at least one tag with the selection
			val list =
				mutableListOf<ArticleObj>()
			for (item in articles) {
				val itemTags = item.tagList?.split(",")
				if (itemTags != null && itemTags.size > 0) {
					if (!Collections.disjoint(selectedTags, itemTags)) {
						list.add(item)
					}
				}
			}
			articleAdapter?.setNewData(list)
		}
	}

	private fun loadTags() {
		val request = QueryByKeyListRequest()
		// Only the "title" key is asked for; showTags reads its entries from body.title.
		request.keys = mutableListOf(
			"title"
		)
		ApiClient.instance.service.queryByKeyList(request)
			.compose(SchedulerTransformers.applySchedulers())
			.bindUntilEvent(this, FragmentEvent.DESTROY)
			.subscribe(object : ApiSubscriber<QueryByKeyListResponse>(activity!!, false) {
				override fun businessSuccess(data: QueryByKeyListResponse) {
					showTags(data)
				}

				override fun businessFail(data: QueryByKeyListResponse) {
					onTagsFailure(data)
				}

				override fun failure(responseCode: Int, apiErrorModel: ApiErrorModel) {

				}
			})
	}

	private fun onTagsFailure(data: QueryByKeyListResponse) {

	}

	private fun showTags(data: QueryByKeyListResponse) {
		// A null title list leaves tags and the adapter unchanged. selectedTags is not pruned
		// here, so names chosen before a reload stay active even if the new list lacks them.
		data.body?.title?.let { titles ->
			tags.clear()
			// The synthetic "all" entry added at the head; its name is what toggleTag and convert
			// compare against.
			tags.add(
				QueryByKeyListResponse.TitleObj(
					1, -1, -1, "全部"
				)
			)
			for (item in titles) {
				if (item.articleType != null && item.articleType == 2) {
					tags.add(item)
				}
			}
			tagAdapter?.setNewData(tags)
		}
	}

	// Only calls the base implementation.
	override fun onDestroyView() {
		super.onDestroyView()
	}
}
