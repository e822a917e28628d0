/*
 * Shows the signed-in user's system notices in a paged pull-to-refresh list, opens a tapped notice
 * in a bottom popup, and deletes a selected set through the server. Work starts in the lazy-load
 * hook: ids already read are loaded from the local database for the login name, the list view and
 * adapter are bound to one shared mutable list, and page 1 is requested. Each reply is routed by
 * currentMode, which the loading listener and the delete path set before calling requestPage,
 * either into refreshList or into the error view. Opening a notice stores its id locally so later
 * loads flag it as read.
 */
package com.quavitec.read.a03.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.adapter.NoticeListAdapter
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorCode
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.request.DelNoticeRequest
import com.quavitec.read.a03.data.request.GetNoticeRequest
import com.quavitec.read.a03.data.response.DelNoticeResponse
import com.quavitec.read.a03.data.response.GetNoticeResponse
import com.quavitec.read.a03.data.response.GetNoticeResponse.NoticeObj
import com.quavitec.read.a03.database.Notice
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.LoadErrorType
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.CustomDialog
import com.quavitec.read.a03.view.LoadErrorView

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

import org.litepal.crud.DataSupport

import java.net.HttpURLConnection
import java.util.Arrays

class SystemNoticeFragment : LazyLoadFragment() {
    var popupWindow: PopupWindow? = null
        private set
    /**
     * Holds the last page that reached refreshList; onLoadMore reads its pageNo, so being lateinit
     * it throws if read before any page with data has been stored.
     */
    lateinit var response: GetNoticeResponse
    private lateinit var adapter: NoticeListAdapter

    /**
     * The same list object is handed to the adapter, so every add, remove or clear here only needs
     * notifyDataSetChanged to show.
     */
    private lateinit var notices: MutableList<NoticeObj>
    /**
     * Ids of notices already opened, from the database plus ones opened in this session; a missing
     * id is stored as -1.
     */
    private val readIds: MutableList<Int> = ArrayList()

    // Load modes: pull-to-refresh, load next page, first load of the screen
    val refreshMode = 1
    var loadMoreMode = 0
        private set
    val initialMode = 2
    /**
     * Starts at initialMode, so the first request uses first-load handling: the error view on
     * timeouts and an empty-state view on no data.
     */
    var currentMode = initialMode

    private var popupView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_system_notice, container, false)
    }

    override fun onLazyLoad() {
        bindListeners()
        initData()
    }

    private fun initData() {
        notices = ArrayList()
        // Only rows saved under the current login name are read back.
        val data = DataSupport.where("loginName=?", UserSession.loginName().toString()).find(Notice::class.java)
        for (item in data) {
            readIds.add(if (item.noticeReadId != null) item.noticeReadId!! else -1)
        }

        // Must come after notices is created, because the adapter keeps this exact list.
        setupRecyclerView(notices)

        // currentMode is still initialMode here, so this is handled as the first load.
        requestPage(1)
    }

    private fun bindListeners() {

        // Checking or unchecking select-all selects or clears every row through the adapter,
        // including when the code sets isChecked itself.
        requireView().findViewById<CheckBox>(R.id.iv_select_all_mark).setOnCheckedChangeListener { _, isChecked ->
            adapter.setAllChecked(isChecked) }

        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            // With nothing selected only a hint is shown and no dialog opens.
            if (adapter.selectedIds.isEmpty()) {
                ToastUtils.show(R.string.notice_center_activity_select_delete_item)
            } else {
                showDeleteDialog()

            }
        }
    }

    private fun showDeleteDialog() {

        val dialog = CustomDialog(activity!!)
        // The dialog is shown first and its texts and buttons are filled in afterwards.
        dialog.show(0f)
        dialog.setTitle(getString(R.string.notice_center_activity_sure_delete))
        dialog.setContent(getString(R.string.notice_center_activity_delete_tip))
        dialog.setCancelText(getString(R.string.notice_center_activity_cancel))
        dialog.setOkText(getString(R.string.notice_center_activity_ok))
        dialog.setBtnCancelOnclick(CancelClickListener(dialog))
        dialog.setBtnOkOnclick(View.OnClickListener {
            dialog.dismiss()
            // Runs before the checkbox is unchecked, so deleteNotices copies the ids and positions
            // while the selection still exists.
            deleteNotices()
            requireView().findViewById<CheckBox>(R.id.iv_select_all_mark).isChecked = false
        })
    }

    private fun deleteNotices() {
        val request = DelNoticeRequest()
        // Copies, as in LetterFragment: unchecking select-all clears the adapter's selection.
        request.ids = adapter.selectedIds.toList()
        // Row positions are kept alongside the ids so the same rows can be dropped locally once
        // the server confirms.
        val deletedPositions = adapter.selectedPositions.toList()
        ApiClient.instance.service.deleteNotice(request)
                .compose(SchedulerTransformers.applySchedulers()).bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<DelNoticeResponse>(activity!!, false) {

                    override fun businessFail(data: DelNoticeResponse) {
                        showDeleteError(data)
                    }

                    override fun businessSuccess(data: DelNoticeResponse) {
                        handleDeleteSuccess(data)
                    }

                    private fun showDeleteError(data: DelNoticeResponse) {
                        // Business failures show the server's own error message.
                        Toast.makeText(this@SystemNoticeFragment.activity, data.head.errMsg, Toast.LENGTH_SHORT).show()
                    }

                    private fun handleDeleteSuccess(data: DelNoticeResponse) {
                        val positions = deletedPositions.toIntArray()
                        // Example: positions [5, 2] sort to [2, 5]; index 5 is removed first, so
                        // index 2 still points at the same row.
                        Arrays.sort(positions)
                        // Remove from the highest position down so earlier removals don't shift later ones
                        for (i in positions.indices.reversed()) {
                            notices.removeAt(positions[i])
                        }
                        adapter.setAllChecked(false)
                        currentMode = refreshMode
                        // A refresh of page 1 follows, and in refreshMode refreshList clears
                        // notices and rebuilds them from the server.
                        requestPage(1)
                    }

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                        Toast.makeText(this@SystemNoticeFragment.activity, apiErrorModel.message, Toast.LENGTH_SHORT).show()
                    }
                })
    }

    private fun requestPage(pageNo: Int) {
        val request = GetNoticeRequest()
        request.pageNo = pageNo
        // Pages always hold 10 notices; onLoadMore asks for the stored pageNo plus one.
        request.pageSize = 10
        ApiClient.instance.service.getNotices(request)
                .compose(SchedulerTransformers.applySchedulers()).bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<GetNoticeResponse>(activity!!,
                        currentMode == initialMode) {

                    override fun businessFail(data: GetNoticeResponse) {
                        showEmptyError(data)
                    }

                    override fun businessSuccess(data: GetNoticeResponse) {
                        handleSuccess(data)
                    }

                    private fun showEmptyError(data: GetNoticeResponse) {
                        requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                        requireView().findViewById<LoadErrorView>(R.id.load_error).errorType = LoadErrorType.DATA_EMPTY.code
                        // A business failure hides the list and shows the empty-data view carrying
                        // the server's message.
                        requireView().findViewById<LoadErrorView>(R.id.load_error).tips = data.head.errMsg!!
                        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)!!.visibility = View.GONE
                        finishLoadingState()
                    }

                    private fun handleSuccess(data: GetNoticeResponse) {
                        // On the first load an empty or null page shows the empty view and leaves
                        // response unset; in other modes the reply always goes to refreshList.
                        if (currentMode == initialMode) {
                            if (data.body?.data == null || data.body?.data!!.isEmpty()) {
                                requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                                requireView().findViewById<LoadErrorView>(R.id.load_error).errorType = LoadErrorType.GAME_DATA_EMPTY.code
                                requireView().findViewById<LoadErrorView>(R.id.load_error).tips = "暂无系统消息"
                                requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)!!.visibility = View.GONE
                            } else {
                                response = data
                                refreshList()
                            }
                        } else {
                            response = data
                            refreshList()
                        }
                    }

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                        // Timeouts switch to the full-screen error view only on the first load;
                        // after that every failure is only a toast, so the list stays as it was.
                        if (currentMode == initialMode) {
                            when (apiErrorModel.code) {
                                // An HTTP 504 from the gateway shows the network-error view;
                                // tapping it hides the view, shows the list again and requests
                                // page 1.
                                HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> {
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).errorType = LoadErrorType.NET_ERROR.code
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).setNormalClickListener {
                                        requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.GONE
                                        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)!!.visibility = View.VISIBLE
                                        // currentMode is not changed by the retry, so the new
                                        // reply is handled in whatever mode was last set.
                                        requestPage(1)
                                    }
                                    requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)!!.visibility = View.GONE
                                }
                                ApiErrorCode.CONNECTION_TIMEOUT.code -> {
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).errorType = LoadErrorType.TIME_OUT.code
                                    requireView().findViewById<LoadErrorView>(R.id.load_error).setNormalClickListener {
                                        requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.GONE
                                        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)!!.visibility = View.VISIBLE
                                        requestPage(1)
                                    }
                                    requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)!!.visibility = View.GONE
                                }
                                else -> {
                                    // Any other error code on the first load only shows a toast,
                                    // so the screen keeps whatever it had.
                                    Toast.makeText(this@SystemNoticeFragment.context, apiErrorModel.message, Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else {
                            Toast.makeText(this@SystemNoticeFragment.context, apiErrorModel.message, Toast.LENGTH_SHORT).show()
                        }
                        // Runs for every failure branch so the pull or load-more spinner stops.
                        finishLoadingState()
                    }
                })
    }

    private fun finishLoadingState() {
        // Stops the spinner that matches the mode; the view lookup is skipped once the fragment no
        // longer has a view.
        when(currentMode){
            refreshMode->{
                if(view?.findViewById<XRecyclerView>(R.id.lv_notice_center) !=null) {
                    requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)?.refreshComplete()
                }
            }
            loadMoreMode->{
                if(view?.findViewById<XRecyclerView>(R.id.lv_notice_center) !=null) {
                    requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)?.loadMoreComplete()
                }
            }
            // The first load is finished with loadMoreComplete, the same call as load more.
            initialMode->{
                if(view?.findViewById<XRecyclerView>(R.id.lv_notice_center) !=null) {
                    requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)?.loadMoreComplete()
                }
            }
        }

    }

    private fun refreshList() {
        when(currentMode){
            refreshMode->{
                // A refresh drops every row and rebuilds the list from page 1 alone.
                notices.clear()
                response.body?.data?.forEach {
                    // flag is "1" when the id is in readIds and "0" otherwise.
                    it.flag = if (readIds.contains(it.id)) "1" else "0"
                    notices.add(it)
                }
                if(notices.isEmpty()){
                    requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                    requireView().findViewById<LoadErrorView>(R.id.load_error).errorType = LoadErrorType.DATA_EMPTY.code
                    requireView().findViewById<LoadErrorView>(R.id.load_error).tips = "暂无系统消息"
                    requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)!!.visibility = View.GONE
                }else{
                    adapter.notifyDataSetChanged()
                    requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)?.refreshComplete()
                    requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).smoothScrollBy(0,0)
                }
            }
            loadMoreMode->{
                // Load more appends the new page under the rows already shown, with no empty-state
                // check.
                response.body?.data?.forEach {
                    it.flag = if (readIds.contains(it.id)) "1" else "0"
                    notices.add(it)
                }
                adapter.notifyDataSetChanged()
                requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)?.loadMoreComplete()
            }
            initialMode->{
                response.body?.data?.forEach {
                    it.flag = if (readIds.contains(it.id)) "1" else "0"
                    notices.add(it)
                }
                // The empty view is shown only if notices is still empty after adding the page.
                if(notices.isEmpty()){
                    requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                    requireView().findViewById<LoadErrorView>(R.id.load_error).errorType = LoadErrorType.DATA_EMPTY.code
                    requireView().findViewById<LoadErrorView>(R.id.load_error).tips = "暂无系统消息"
                    requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)!!.visibility = View.GONE
                }else{
                    adapter.notifyDataSetChanged()
                    requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)?.loadMoreComplete()
                }
            }
        }


        // Example: with totalPage 3, receiving pageNo 3 turns on the footer's no-more state; a
        // reply with pageNo 2 leaves it off.
        if(response.body?.pageNo!! >= response.body?.totalPage!!){
            requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).setNoMore(true)
        }
    }

    private fun setupRecyclerView(list: MutableList<NoticeObj>) {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        val lv= requireView().findViewById<XRecyclerView>(R.id.lv_notice_center)
        lv.layoutManager = manager
        lv.setRefreshProgressStyle(22)
        lv.setLoadingMoreProgressStyle(19)
        lv.setArrowImageView(R.mipmap.iconfont_downgrey)
        lv.defaultFootView.setLoadingHint("年轻人不要着急...")
        lv.defaultFootView.setNoMoreHint("已加载全部")
        lv.setLoadingMoreEnabled(true)
        lv.defaultFootView.setPadding(0, DensityUtil.dp2px(context, 15f), 0, DensityUtil.dp2px(context, 15f))
        // Passes 10 as XRecyclerView's load-more limit, the same figure as the page size.
        lv.setLimitNumberToCallLoadMore(10)
        lv.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                currentMode = refreshMode
                requestPage(1)
            }

            override fun onLoadMore() {
                currentMode = loadMoreMode
                // Example: if the stored response is page 2, this asks for page 3; it reads the
                // last stored response, so earlier pages must have loaded.
                requestPage(response.body?.pageNo!! + 1)
            }
        })

        // The adapter gets the same list object passed in, which is notices.
        adapter = NoticeListAdapter(context!!, list)
        adapter.setClickCallBack(object : NoticeListAdapter.ItemClickCallback {
            override fun onItemClick(pos: Int) {
                // Items only open their details while the list is not in selection mode
                if (adapter.mode == adapter.normalMode) {
                    showPopup(requireView().findViewById<XRecyclerView>(R.id.lv_notice_center), list[pos])
                    // The row is marked through the adapter and the id is also saved, so the read
                    // state holds across later loads.
                    adapter.markAsRead(pos)
                    markAsRead(list[pos])
                }
            }
        })

        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).adapter = adapter
    }

    private fun showPopup(view: View, obj: NoticeObj) {
        // The popup and its listeners are built once on the first tap and then reused; each later
        // call only refills the text.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(context).inflate(R.layout.popup_window_notice_detail_view, null)
            // Full width, 480dp tall, and created focusable through the third argument.
            popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 480F), true)
            popupWindow?.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_hot_page_show_all))
            popupWindow?.isOutsideTouchable = true
            popupWindow?.animationStyle = R.style.MyPopupWindow_anim_style
            // Dismissing the popup by any path hides the background overlay that is shown before
            // it opens.
            popupWindow?.setOnDismissListener {
                requireView().findViewById<TextView>(R.id.view_bg).visibility = View.GONE
            }
            popupView?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
                popupWindow?.dismiss()
            }
            popupView?.findViewById<TextView>(R.id.tv_report)?.setOnClickListener {
                // The report button only dismisses the popup.
                popupWindow?.dismiss()
            }
            OverScrollDecoratorHelper.setUpOverScroll(popupView!!.findViewById<ScrollView>(R.id.sc_notice))
        }
        // The overlay is shown before the popup opens; the dismiss listener hides it again.
        requireView().findViewById<TextView>(R.id.view_bg).visibility = View.VISIBLE
        popupView!!.findViewById<TextView>(R.id.tv_title).text = obj.title
        popupView!!.findViewById<TextView>(R.id.tv_content).text = obj.content
        // The time line is the app name, two spaces, then the publish date.
        popupView!!.findViewById<TextView>(R.id.tv_time).text = resources.getString(R.string.app_name)+"  " + obj.publishDate
        popupWindow?.showAtLocation(view, Gravity.BOTTOM, 0, 0)

    }

    private fun markAsRead(obj: NoticeObj) {
        // Saves a local row holding just the notice id; this method sets no login name on it.
        val notice = Notice()
        notice.noticeReadId = obj.id
        notice.save()
        // A null id is added as -1, the same value initData uses for rows with no stored id.
        readIds.add(obj.id ?: -1)
    }

    /**
     * Nothing happens when the fragment is hidden; requests in progress continue until the DESTROY
     * binding disposes them.
     */
    override fun onFragmentInvisible() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The dialog's cancel button only closes the dialog; no request is sent and the selection is
     * kept.
     */
    private class CancelClickListener internal constructor(private val dialog: CustomDialog) : View.OnClickListener {

        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }
}
