/*
 * Shows the user's letters in a paged pull-to-refresh list, opens one letter in a bottom popup,
 * and deletes the selected letters. The first load starts from onLazyLoad, which binds the
 * listeners and then creates the list and its adapter. Later loads come from pull-down refresh,
 * scroll-to-end load-more, the retry on the error view and a successful delete. Every load goes
 * through loadNotices. loadMode, set before each call, decides how the reply is merged into
 * notices and whether an error replaces the list or only shows a toast. The adapter holds the same
 * notices list, so changes to it appear after a notify.
 */
package com.quavitec.read.a03.fragment

import android.os.Bundle
import android.support.constraint.ConstraintLayout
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
import com.quavitec.read.a03.MyApplication
import com.quavitec.read.a03.R
import com.quavitec.read.a03.adapter.NoticeListAdapter
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorCode
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.DelNoticeRequest
import com.quavitec.read.a03.data.request.GetNoticeRequest
import com.quavitec.read.a03.data.request.LetterUnreadRequest
import com.quavitec.read.a03.data.response.BaseResponseObject
import com.quavitec.read.a03.data.response.DelNoticeResponse
import com.quavitec.read.a03.data.response.GetNoticeResponse
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.LoadErrorType
import com.quavitec.read.a03.util.LogUtil
import com.quavitec.read.a03.view.CustomDialog
import com.quavitec.read.a03.view.LoadErrorView
import java.util.Arrays
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * 信件
 */
class LetterFragment : LazyLoadFragment() {
    /**
     * Reply for the most recent page that was applied to the list. onLoadMore asks for its pageNo
     * plus one, and updateList compares its pageNo with totalPage. It is assigned only in
     * onLoadSuccess, so it has no value until a page has been stored.
     */
    lateinit var response: GetNoticeResponse

    //刷新适配器
    private lateinit var adapter: NoticeListAdapter
    //全部公告列表
    private lateinit var notices: MutableList<GetNoticeResponse.NoticeObj>

    /**
     * Load modes kept in loadMode. The callbacks read loadMode when the reply arrives, not when
     * the request is sent, so it must still hold the mode of the request in flight.
     */
    val refreshMode = 1
    val loadMoreMode = 0

    val initialMode = 2
    /**
     * Starts as initialMode, and nothing here sets it back. Once a refresh, load-more or delete
     * has run, failures only show a toast and never bring up the retry view.
     */
    var loadMode = initialMode

    /**
     * Built on the first showPopup call and reused for every letter after that; popupView is its
     * content view.
     */
    var popupWindow: PopupWindow? = null
    private var popupView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_letter, container, false)
    }

    /**
     * bindListeners may run before the adapter exists, because its lambdas read adapter only when
     * a click or check happens. By then initNoticeList has created it.
     */
    override fun onLazyLoad() {
        bindListeners()
        initNoticeList()
    }

    /**
     * A new empty list is handed to setupRecyclerView, which shares it with the adapter. Page 1 is
     * then requested while loadMode is still initialMode.
     */
    private fun initNoticeList() {
        notices = ArrayList()
        setupRecyclerView(notices)
        loadNotices(1)
    }

    private fun bindListeners() {
        // The select-all box drives every item's check state. Setting isChecked from code also
        // runs this listener when the state actually changes, which is how the delete OK button
        // clears the selection.
        requireView().findViewById<CheckBox>(R.id.iv_select_all_mark).setOnCheckedChangeListener { _, isChecked ->
            adapter.setAllChecked(isChecked)
        }

        // Delete needs at least one selected id. With none, a toast asks the user to pick items
        // and no dialog opens.
        requireView().findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            if (adapter.selectedIds.isEmpty()) {
                Toast.makeText(activity, R.string.notice_center_activity_select_delete_item, Toast.LENGTH_SHORT).show()
            } else {
                showDeleteConfirm()
            }
        }
    }

    /**
     * Toggles the adapter between normal and edit mode and returns the label for the caller's
     * button: the edit text after leaving edit mode, the complete text after entering it. Entering
     * edit mode shows the bottom bar and clears every check, including the select-all box, so no
     * selection survives from an earlier session. If mode matches neither, nothing changes and an
     * empty string comes back.
     */
    fun updateEditMode(): String {
        if (adapter.mode == adapter.editMode) {
            adapter.mode = adapter.normalMode
            requireView().findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.GONE
            return getString(R.string.notice_center_activity_edit)
        } else if (adapter.mode == adapter.normalMode) {
            adapter.mode = adapter.editMode
            requireView().findViewById<ConstraintLayout>(R.id.cl_bottom).visibility = View.VISIBLE
            adapter.setAllChecked(false)
            requireView().findViewById<CheckBox>(R.id.iv_select_all_mark).isChecked = false
            return getString(R.string.notice_center_activity_complete)
        }
        return ""
    }

    /**
     * Confirm dialog. Cancel only closes it, through DialogCancelListener. OK closes it, sends the
     * delete and then unchecks select-all, in that order.
     */
    private fun showDeleteConfirm() {
        val dialog = CustomDialog(activity!!)
        dialog.show(0f)
        dialog.setTitle(getString(R.string.notice_center_activity_sure_delete))
        dialog.setContent(getString(R.string.notice_center_activity_delete_tip))
        dialog.setCancelText(getString(R.string.notice_center_activity_cancel))
        dialog.setOkText(getString(R.string.notice_center_activity_ok))
        dialog.setBtnCancelOnclick(DialogCancelListener(dialog))
        dialog.setBtnOkOnclick { v ->
            dialog.dismiss()
            deleteNotices()
            requireView().findViewById<CheckBox>(R.id.iv_select_all_mark).isChecked = false
        }
    }

    /**
     * Sends the selected ids to the server. On success, the copied positions are removed locally
     * and page 1 is reloaded as a refresh. On failure, the list is left as it was and a toast
     * shows the message.
     */
    private fun deleteNotices() {
        val request = DelNoticeRequest()
        // Copies: the OK button unchecks select-all right after this, which clears the adapter's
        // selection before the request is sent and before its answer arrives.
        request.ids = adapter.selectedIds.toList()
        val deletedPositions = adapter.selectedPositions.toList()
        LogUtil.log("ids=" + Arrays.toString(adapter.selectedIds.toIntArray()))
        // bindUntilEvent disposes the subscription at the fragment's DESTROY event, so no callback
        // of this request runs after that.
        ApiClient.instance.service.deleteLetter(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<BaseResponseObject>(activity!!, false) {

                    override fun businessFail(result: BaseResponseObject) {
                        // The cast expects a DelNoticeResponse for this call; its errMsg is shown
                        // as the toast text.
                        showFailure(result as DelNoticeResponse)
                    }

                    override fun businessSuccess(result: BaseResponseObject) {
                        onDeleteSuccess(result as DelNoticeResponse)
                    }

                    private fun showFailure(data: DelNoticeResponse) {
                        Toast.makeText(activity, data.head.errMsg, Toast.LENGTH_SHORT).show()
                    }

                    private fun onDeleteSuccess(data: DelNoticeResponse) {

                        // The positions chosen when the delete was sent.
                        val indexes = deletedPositions.toIntArray()
                        // Sorted ascending and then walked from the end, so each removal only
                        // shifts items that have already been removed. Example: positions 5, 2, 7
                        // sort to 2, 5, 7 and are removed as 7, then 5, then 2. Removing 2 first
                        // would move the item at 5 down to 4, and the wrong letter would be
                        // deleted.
                        Arrays.sort(indexes)
                        //大到小删除
                        for (i in indexes.size - 1 downTo 0) {
                            notices.removeAt(indexes[i]);
                        }
                        // Clears every remaining check, so no selection points at the shifted
                        // positions.
                        adapter.setAllChecked(false)

                        // The reload is handled as a refresh: updateList clears notices, refills
                        // it from page 1 and notifies the adapter. The unread-letter count is then
                        // queried again.
                        loadMode = refreshMode
                        loadNotices(1)
                        MyApplication.statusHolder.presenter.queryUnReadLetter()
                    }

                    override fun failure(errorCode: Int, apiErrorModel: ApiErrorModel) {
                        // A failed delete only shows a toast; nothing has been removed from
                        // notices.
                        Toast.makeText(activity, apiErrorModel.message, Toast.LENGTH_SHORT).show()
                    }
                })


    }

    /**
     * Requests one page of ten letters; the second ApiSubscriber argument is true only on the
     * first load. Data goes through onLoadSuccess into updateList, and errors go to showLoadError
     * or failure. Both error paths end in finishRefresh, which ends the list's refresh or
     * load-more state.
     */
    private fun loadNotices(pageNo: Int) {
        val request = GetNoticeRequest()
        request.pageNo = pageNo
        request.pageSize = 10

        ApiClient.instance.service.queryLetters(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<BaseResponseObject>(activity!!, loadMode == initialMode) {
                    
                    override fun businessFail(result: BaseResponseObject) {
                        showLoadError(result as GetNoticeResponse)
                    }

                    override fun businessSuccess(result: BaseResponseObject) {
                        onLoadSuccess(result as GetNoticeResponse)
                    }
                    private fun showLoadError(data: GetNoticeResponse) {
                        // As in failure: only the first load is replaced by the error view; a
                        // refresh or load-more keeps the list shown and only toasts.
                        if (loadMode == initialMode) {
                            // The error view takes the list's place and shows the server's errMsg,
                            // or an empty tip when errMsg is null.
                            requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                            requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.DATA_EMPTY.code)
                            requireView().findViewById<LoadErrorView>(R.id.load_error).setTips(data.head.errMsg ?: "")
                            requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).visibility = View.GONE
                        } else {
                            Toast.makeText(context, data.head.errMsg, Toast.LENGTH_SHORT).show()
                        }
                        finishRefresh()

                    }

                    // On the first load, a missing body, missing data or an empty page shows the
                    // empty view and leaves response unassigned; `?: true` counts null data as
                    // empty. Any other reply, and every reply after the first load, is stored and
                    // merged by updateList.
                    private fun onLoadSuccess(data: GetNoticeResponse) {
                        if(loadMode == initialMode){
                            if(data.body?.data == null || data.body?.data?.isEmpty() ?: true) {
                                requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                                requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.GAME_DATA_EMPTY.code)
                                requireView().findViewById<LoadErrorView>(R.id.load_error).setTips("暂无系统消息")
                                requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).visibility = View.GONE
                            }else {
                                response = data
                                updateList()
                            }
                        }else {
                            response = data
                            updateList()
                        }

                    }

                    // Only the first load can replace the list with the error view. Code 504 and
                    // the connection-timeout code each show it with a retry click; other codes
                    // only show a toast. The retry hides the error view, shows the list again and
                    // asks for page 1 while loadMode is still initialMode, so the retry is handled
                    // as another first load.
                    override fun failure(errorCode: Int, apiErrorModel: ApiErrorModel) {
                        if (loadMode == initialMode) {
                            if (apiErrorModel.code == 504) {
                                //网络错误
                                requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                                requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.NET_ERROR.code)
                                requireView().findViewById<LoadErrorView>(R.id.load_error).setNormalClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View) {
                                        requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.GONE
                                        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).visibility = View.VISIBLE
                                        loadNotices(1)
                                    }
                                })
                                requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).visibility = View.GONE
                            } else if (apiErrorModel.code == ApiErrorCode.CONNECTION_TIMEOUT.code) {
                                //超时
                                requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                                requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.TIME_OUT.code)
                                requireView().findViewById<LoadErrorView>(R.id.load_error).setNormalClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View) {
                                        requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.GONE
                                        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).visibility = View.VISIBLE
                                        loadNotices(1)
                                    }
                                })
                                requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).visibility = View.GONE
                            } else {
                                Toast.makeText(context, apiErrorModel.message, Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            Toast.makeText(context, apiErrorModel.message, Toast.LENGTH_SHORT).show()
                        }
                        // Runs for every failure, so the refresh or load-more state also ends when
                        // the error view has replaced the list.
                        finishRefresh()
                    }
                })
    }

    /**
     * Ends whichever loading state the current mode started, and the first load is closed like a
     * load-more. The view?. calls do nothing when the fragment has no view.
     */
    private fun finishRefresh() {
        if (loadMode == refreshMode) {
            view?.findViewById<XRecyclerView>(R.id.lv_notice_center)?.refreshComplete()
        } else if (loadMode == loadMoreMode) {
            view?.findViewById<XRecyclerView>(R.id.lv_notice_center)?.loadMoreComplete()
        } else if (loadMode == initialMode) {
            view?.findViewById<XRecyclerView>(R.id.lv_notice_center)?.loadMoreComplete()
        }
    }

    /**
     * Merges response into notices by mode: refresh replaces the list, while load-more and the
     * first load append. When a refresh or the first load leaves notices empty, the empty view
     * replaces the list. Afterwards, if the page number has reached totalPage, load-more is
     * switched off. For example, with totalPage 3 the reply for page 3 gives 3 >= 3, and the
     * footer shows its no-more hint. The !! on pageNo and totalPage throws if the body or either
     * field is null.
     */
    private fun updateList() {
        if (loadMode == refreshMode) {
            // Clearing before adding means a refresh after several load-mores keeps only page 1.
            notices.clear()
            response.body?.data?.let {
                for (notice in it) {
                    notices.add(notice)
                }
            }
            if (notices.isEmpty()) {
                requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.DATA_EMPTY.code)
                requireView().findViewById<LoadErrorView>(R.id.load_error).setTips("暂无系统消息")
                requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).visibility = View.GONE
            } else {
                adapter.notifyDataSetChanged()
                view?.findViewById<XRecyclerView>(R.id.lv_notice_center)?.refreshComplete()
            }
        } else if (loadMode == loadMoreMode) {
            // Load-more appends without an empty check, so an empty later page leaves the shown
            // list unchanged.
            response.body?.data?.let {
                for (notice in it) {
                    notices.add(notice)
                }
            }
            adapter.notifyDataSetChanged()
            view?.findViewById<XRecyclerView>(R.id.lv_notice_center)?.loadMoreComplete()
        }else if (loadMode == initialMode) {
            response.body?.data?.let {
                for (notice in it) {
                    notices.add(notice)
                }
            }
            if (notices.isEmpty()) {
                requireView().findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                requireView().findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.DATA_EMPTY.code)
                requireView().findViewById<LoadErrorView>(R.id.load_error).setTips("暂无系统消息")
                requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).visibility = View.GONE
            } else {
                adapter.notifyDataSetChanged()
                view?.findViewById<XRecyclerView>(R.id.lv_notice_center)?.loadMoreComplete()
            }
        }


        if (response.body?.pageNo!! >= response.body?.totalPage!!) {
            requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).setNoMore(true)
        }
    }

    /**
     * Configures the XRecyclerView, wires refresh and load-more to loadNotices, and builds the
     * adapter on noticeList. That is the same list object as notices, so appends and removals in
     * notices are what the adapter draws after each notify.
     */
    private fun setupRecyclerView(noticeList: MutableList<GetNoticeResponse.NoticeObj>) {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).layoutManager = layoutManager
        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).setRefreshProgressStyle(22)
        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).setLoadingMoreProgressStyle(19)
        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).setArrowImageView(R.mipmap.iconfont_downgrey)
        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).getDefaultFootView().setLoadingHint("年轻人不要着急...")
        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).getDefaultFootView().setNoMoreHint("已加载全部")
        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).setLoadingMoreEnabled(true)
        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).getDefaultFootView().setPadding(0, DensityUtil.dp2px(context, 15f), 0, DensityUtil.dp2px(context, 15f))
        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).setLimitNumberToCallLoadMore(10)
        // Each gesture sets loadMode before requesting, so the reply is merged the right way.
        // Load-more asks for the page after the last stored reply; for example, pageNo 2 leads to
        // a request for page 3. It reads response, so a page must have been stored first.
        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                loadMode = refreshMode
                loadNotices(1)
            }

            override fun onLoadMore() {
                loadMode = loadMoreMode
                loadNotices(response.body?.pageNo!! + 1)
            }
        })
        adapter = NoticeListAdapter(context!!, noticeList)
        adapter.setClickCallBack(object : NoticeListAdapter.ItemClickCallback {
            // Clicks act only in normal mode. The popup opens at once. When the item's flag is
            // "0", the server is told the letter was viewed; on success, the adapter marks that
            // position read and the unread count is queried again. Failures of this request are
            // ignored.
            override fun onItemClick(position: Int) {
                if (adapter.mode == adapter.normalMode) {
                    showPopup(requireView().findViewById<XRecyclerView>(R.id.lv_notice_center), noticeList.get(position))
                    if(noticeList.get(position).flag == "0") {
                        val request = LetterUnreadRequest()
                        request.id = noticeList.get(position).id
                        // this@LetterFragment is needed because a plain this here would be the
                        // click callback object.
                        ApiClient.instance.service.viewLetter(request)
                                .compose(SchedulerTransformers.applySchedulers())
                                .bindUntilEvent(this@LetterFragment, FragmentEvent.DESTROY)
                                .subscribe(object : ApiSubscriber<BaseResponseObject>(activity!!, true) {
                                    override fun businessFail(result: BaseResponseObject) {
                                        onReadFailure(result as GetNoticeResponse)
                                    }

                                    override fun businessSuccess(result: BaseResponseObject) {
                                        onReadSuccess(result as GetNoticeResponse)
                                    }

                                    private fun onReadSuccess(data: GetNoticeResponse) {
                                        // position is the one captured when the item was clicked.
                                        adapter.markAsRead(position)
                                        MyApplication.statusHolder.presenter.queryUnReadLetter()
                                    }

                                    private fun onReadFailure(data: GetNoticeResponse) {}

                                    override fun failure(errorCode: Int, apiErrorModel: ApiErrorModel) {

                                    }
                                })
                    }
                }
            }
        })

        requireView().findViewById<XRecyclerView>(R.id.lv_notice_center).adapter = adapter
    }


    /**
     * The popup and its close and report handlers are built only on the first call. Each call then
     * refills title, content and time from obj and shows the popup at the bottom of parent.
     * view_bg is shown before display and hidden by the dismiss listener, so every way of closing,
     * including a touch outside, hides it again.
     */
    private fun showPopup(parent: View, obj: GetNoticeResponse.NoticeObj) {
        if (popupWindow == null) {
            popupView = LayoutInflater.from(context).inflate(R.layout.popup_window_notice_detail_view, null)
            // Full width and 480 dp high; the true argument makes the popup focusable.
            popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 480f), true)
            // 设置背景
            popupWindow?.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_hot_page_show_all))
            // 点击外部消失
            popupWindow?.setOutsideTouchable(true)
            // 设置弹出和关闭动画
            popupWindow?.setAnimationStyle(R.style.MyPopupWindow_anim_style)
            popupWindow?.setOnDismissListener(object: PopupWindow.OnDismissListener{
                override fun onDismiss(){
                    requireView().findViewById<TextView>(R.id.view_bg).visibility = View.GONE
                }
            })
            popupView?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    popupWindow?.dismiss();
                }
            })

            // The report button only dismisses the popup, the same as the close button.
            popupView?.findViewById<TextView>(R.id.tv_report)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    popupWindow?.dismiss();
                }
            })

            // Over-scroll bounce is attached once, to the letter's scroll view.
            OverScrollDecoratorHelper.setUpOverScroll(popupView!!.findViewById<ScrollView>(R.id.sc_notice))
        }
        requireView().findViewById<TextView>(R.id.view_bg).visibility = View.VISIBLE
        popupView!!.findViewById<TextView>(R.id.tv_title).text = obj.title
        popupView!!.findViewById<TextView>(R.id.tv_content).text = obj.content
        // Shown as the app name, two spaces, then the letter's creation date.
        popupView!!.findViewById<TextView>(R.id.tv_time).text = resources.getString(R.string.app_name) + "  " + obj.createDate
        popupWindow?.showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }


    /**
     * Running requests are not cancelled here; they stay bound to the DESTROY event.
     */
    override fun onFragmentInvisible() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
