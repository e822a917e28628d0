/*
 * Lists wash-code platforms, lets the user pick game types for each platform, queries the
 * wash-code amount for them, and submits the checked rows as one proposal. Nothing loads until
 * LazyLoadFragment fires onLazyLoad; initViews then sets up the list and loadPlatforms fills
 * MyAdapter. Tapping a row's label opens showPlatformOptions, whose confirm button calls
 * requestWashCode. Each result updates that row and stores its amount in
 * proposalRequest.totalAmount and its non-zero options in xmRequestsMap, both keyed by row
 * position, then re-evaluates the submit button. The submit tap flattens xmRequestsMap into
 * xmRequests and calls submitProposal, which opens the success screen on success.
 */
package com.quavitec.read.a03.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.GridView
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.SuccessGetActivity
import com.quavitec.read.a03.activity.WashingCodeActivity
import com.quavitec.read.a03.activity.callback.ActivityCallback
import com.quavitec.read.a03.adapter.CodeSelectionAdapter
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.XmCode
import com.quavitec.read.a03.data.request.CreatWashCodeProposalRequest
import com.quavitec.read.a03.data.request.WashCodeCreatRequest
import com.quavitec.read.a03.data.response.BaseResponseObject
import com.quavitec.read.a03.data.response.CreatCodeProposalResponse
import com.quavitec.read.a03.data.response.WashCodeCreatResponse
import com.quavitec.read.a03.data.response.WashCodePlatResponse
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.DensityUtil

import java.math.BigDecimal

import kotlinx.android.synthetic.main.fragment_washing_list.*

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * Of the base hooks, only onLazyLoad and onFragmentInvisible are overridden. The private
 * initViews(View) below is a separate overload, not the base initViews hook.
 */
class WashCodeListFragment : LazyLoadFragment() {
    /**
     * Assigned in onCreateView. onLazyLoad can only fire after onActivityCreated, so it is set by
     * then.
     */
    private lateinit var rootView: View

    /**
     * Filled when the platform list arrives. showPlatformOptions dereferences it with !!, which
     * holds because rows exist only after the same callback sets the adapter.
     */
    var platformResponse: WashCodePlatResponse? = null
    /**
     * Receives showMemberNotice and onClaimSent. While null, both calls are skipped.
     */
    var listener: ActivityCallback? = null
        private set
    /**
     * The label for the summed amount of all rows.
     */
    var amountView: TextView? = null
        private set
    /**
     * One object per fragment instance, shared by every query, checkbox toggle and submit. Its
     * maps are keyed by row position as a BigDecimal.
     */
    val proposalRequest = CreatWashCodeProposalRequest()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The returned view is kept in rootView so that the lazy load can build the list later.
        rootView = inflater.inflate(R.layout.fragment_washing_list, container, false)!!
        return rootView
    }

    /**
     * Views are wired here, not in onCreateView, so the platform request is sent only when the
     * lazy load fires. It relies on rootView having been inflated first.
     */
    override fun onLazyLoad() {
        // Runs once per view, so a rebuilt view re-creates the list and re-requests the platforms.
        initViews(rootView)
    }

    fun setCallback(callback: ActivityCallback) {
        listener = callback
    }

    private fun initViews(mRoot: View) {
        amountView = mRoot.findViewById(R.id.tv_wash_code_amount)
        val recyclerView = mRoot.findViewById<RecyclerView>(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(activity)
        // A vertical LinearLayoutManager gives one platform per row.
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = layoutManager
        // Adds an over-scroll bounce to the list.
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
        loadPlatforms()
        mRoot.findViewById<TextView>(R.id.tv_take).setOnClickListener {
            // Rapid repeat taps are ignored so one tap sends only one proposal.
            if (AmountFormatter.isFastClick()) return@setOnClickListener
            // The list is rebuilt from xmRequestsMap on every tap, so unchecked rows (removed from
            // the map) are never sent. The filter predicate is used only to addAll each entry's
            // list, and the filtered map it returns is not used.
            proposalRequest.xmRequests.clear()
            // 收集所有已选平台的洗码项
            proposalRequest.xmRequestsMap
                .filter { entry -> proposalRequest.xmRequests.addAll(entry.value) }
            // If nothing is selected, or every selected row had only zero-amount options, the user
            // sees a toast and no request is sent.
            if (proposalRequest.xmRequests.size == 0) {
                // Only the toast is shown; the shared request keeps its maps.
                Toast.makeText(activity, "您没有足够的金额洗码", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // The shared object itself is sent. Its dates come from whichever row most recently
            // reached the threshold or was re-checked.
            submitProposal(proposalRequest)
        }
    }

    /**
     * 加载平台列表
     */
    private fun loadPlatforms() {
        // Sent with no fields set.
        val request = WashCodeCreatRequest()
        // Runs on the schedulers from applySchedulers. bindUntilEvent ends the subscription at
        // DESTROY, so no callback reaches a destroyed fragment. activity!! throws if the fragment
        // is detached when this runs.
        ApiClient.instance.service.queryWashCodePlatform(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<BaseResponseObject>(activity!!, true) {
                // The casts assume the service returns the platform response type for this call.
                override fun businessSuccess(data: BaseResponseObject) = onPlatformsLoaded(data as WashCodePlatResponse)

                // The server's message is toasted and the list stays empty.
                override fun businessFail(data: BaseResponseObject) = showError(data as WashCodePlatResponse)

                // On a transport failure the list stays empty and no message is shown.
                override fun failure(responseCode: Int, apiErrorModel: ApiErrorModel) {}

                fun showError(data: WashCodePlatResponse) =
                    Toast.makeText(activity, data.head.errMsg, Toast.LENGTH_LONG).show()

                fun onPlatformsLoaded(data: WashCodePlatResponse) {
                    // Kept so the popup can read each platform's type list by row position.
                    platformResponse = data
                    val adapter = MyAdapter()
                    // The row count is the size of this body list.
                    adapter.setPlatforms(data.body)
                    // recycler_view resolves against the fragment's current view.
                    recycler_view.adapter = adapter
                    // Submit starts disabled and is enabled only by a wash-code result whose
                    // running total reaches the threshold.
                    updateSubmitButton(false)
                }
            })
    }

    private fun requestWashCode(request: WashCodeCreatRequest, holder: MyAdapter.MyViewHolder) {
        // The row asked for; the holder may show another row by the time the result comes.
        val index = holder.selectedIndex
        // The result is matched back to the row through the holder and index captured above.
        ApiClient.instance.service.calcWashCodeAmount(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<BaseResponseObject>(activity!!, true) {
                override fun businessSuccess(data: BaseResponseObject) = onWashCodeCreated(data as WashCodeCreatResponse)

                override fun businessFail(data: BaseResponseObject) = showError(data as WashCodeCreatResponse)

                // A transport failure disables submit without a message.
                override fun failure(responseCode: Int, apiErrorModel: ApiErrorModel) = resetSubmitButton()

                private fun resetSubmitButton() = updateSubmitButton(false)

                fun showError(data: WashCodeCreatResponse) {
                    Toast.makeText(activity, data.head.errMsg, Toast.LENGTH_LONG).show()
                    resetSubmitButton()
                }

                fun onWashCodeCreated(data: WashCodeCreatResponse) {
                    // An empty xmList, or a holder recycled for another row meanwhile, leaves the
                    // rows and the totals untouched. body and xmList must be non-null here.
                    if (data.body?.xmList?.isEmpty()!! || holder.selectedIndex != index) return
                    // Fills the row's wash-code amount, remaining bet and total bet labels from
                    // the response totals.
                    holder.betButton.text = AmountFormatter.formatAmount(data.body?.totalXmAmount!!)
                    holder.betAmountView.text = AmountFormatter.formatAmount(data.body?.totalRemBetAmount!!)
                    holder.totalBetView.text = AmountFormatter.formatAmount(data.body?.totalBetAmount!!)
                    // Totals are keyed by row position, so re-querying a row replaces its amount
                    // instead of adding to it. For example, row 0 at 3.00 and row 2 at 4.50 show
                    // 7.50. This entry is written even when the row is below the threshold, so it
                    // still counts toward the sum.
                    proposalRequest.totalAmount[holder.selectedIndex.toBigDecimal()] = data.body?.totalXmAmount!!
                    // Shows the sum of every row's stored amount, including rows still below the
                    // threshold.
                    amountView?.text = AmountFormatter.formatAmount(sumAmountsOf(proposalRequest.totalAmount))
                    // Each row needs at least 5 on its own before its checkbox can be used and its
                    // options queued for submission.
                    if (isAmountEnough(data.body?.totalXmAmount!!)) {
                        // The row is checked automatically, so it is counted without a tap, and
                        // only now can the user toggle it.
                        holder.moreChooseBox.isChecked = true
                        holder.moreChooseBox.isClickable = true
                        holder.moreChooseBox.isEnabled = true
                        // Each qualifying result overwrites the dates, so the last one wins.
                        proposalRequest.xmBeginDate = data.body?.xmBeginDate
                        proposalRequest.xmEndDate = data.body?.xmEndDate

                        // 判断当前输入项是否为有效数据，否则提交按钮置灰不可用
                        updateSubmitButton(isAmountEnough(sumAmountsOf(proposalRequest.totalAmount)))

                        // 把0值的数据过滤掉
                        var xmRequests = mutableListOf<WashCodeCreatResponse.XmTypeAmount>()
                        // Only options with xmAmount above zero are sent. A zero amount leaves
                        // nothing to claim.
                        data.body?.xmList?.forEachIndexed { _, washXmElement ->
                            washXmElement.xmTypes.forEach { option ->
                                if (option.xmAmount > "0".toBigDecimal()) {
                                    // For example, options of 0 and 1.20 queue only the 1.20
                                    // option.
                                    xmRequests.add(option)
                                }
                            }
                        }
                        // This replaces any options queued earlier for this row.
                        proposalRequest.xmRequestsMap[holder.selectedIndex.toBigDecimal()] = xmRequests
                    } else {
                        // A row below the threshold cannot be toggled by the user.
                        holder.moreChooseBox.isChecked = false
                        holder.moreChooseBox.isClickable = false
                        holder.moreChooseBox.isEnabled = false
                        // Below the threshold the row's earlier options are no longer sent.
                        proposalRequest.xmRequestsMap.remove(holder.selectedIndex.toBigDecimal())
                        // Here submit also needs some other row to be queued. For example, row 0
                        // queued at 6 and this row at 2 sum to 8 with one queued row, so submit is
                        // enabled.
                        updateSubmitButton(isAmountEnough(sumAmountsOf(proposalRequest.totalAmount)) && proposalRequest.xmRequestsMap.isNotEmpty())
                    }
                    // This listener is registered again on every result and captures that
                    // response's data. Re-checking the box therefore restores the latest query's
                    // amount and options.
                    holder.moreChooseBox.setOnClickListener {
                        // CompoundButton toggles before calling the listener, so isChecked is
                        // already the new state.
                        if (holder.moreChooseBox.isChecked) {
                            proposalRequest.xmBeginDate = data.body?.xmBeginDate
                            proposalRequest.xmEndDate = data.body?.xmEndDate
                            // Restores the row's amount from the response this listener captured.
                            proposalRequest.totalAmount[holder.selectedIndex.toBigDecimal()] = data.body?.totalXmAmount!!
                            amountView?.text = AmountFormatter.formatAmount(sumAmountsOf(proposalRequest.totalAmount))

                            // 把0值的数据过滤掉
                            val notNullXmRequests = mutableListOf<WashCodeCreatResponse.XmTypeAmount>()
                            data.body?.xmList?.forEachIndexed { _, washXmElement ->
                                washXmElement.xmTypes.forEach { option ->
                                    if (option.xmAmount > "0".toBigDecimal()) {
                                        notNullXmRequests.add(option)
                                    }
                                }
                            }
                            // Uses the same position key as the total, so the two maps stay in
                            // step.
                            proposalRequest.xmRequestsMap[holder.selectedIndex.toBigDecimal()] = notNullXmRequests
                        } else {
                            // The row's amount is set to 0 rather than removed, so the sum drops
                            // it. Removing its options keeps it out of the submitted request.
                            proposalRequest.totalAmount[holder.selectedIndex.toBigDecimal()] = 0.toBigDecimal()
                            // For example, rows at 6 and 3 show 9, and unchecking the first shows
                            // 3.
                            amountView?.text = AmountFormatter.formatAmount(sumAmountsOf(proposalRequest.totalAmount))
                            // Once removed, the row's options drop out of the next submit's
                            // flattened list.
                            proposalRequest.xmRequestsMap.remove(holder.selectedIndex.toBigDecimal())
                        }
                        // This must run after every toggle, because unchecking can push the sum
                        // below the threshold.
                        updateSubmitButton(isAmountEnough(sumAmountsOf(proposalRequest.totalAmount)))
                    }
                }
            })
    }

    /**
     * Disabling works through isClickable and styling only. The click listener is never removed.
     */
    private fun updateSubmitButton(enabled: Boolean) {
        if (enabled) {
            // When enabled, the button shows the theme text color on the normal background; when
            // disabled, gray text on the disabled background.
            tv_take.isClickable = true
            tv_take.setBackgroundResource(R.drawable.bg_button_next_bottom)
            tv_take.setTextColor(resources.getColor(R.color.them_text_color))
        } else {
            tv_take.isClickable = false
            tv_take.setBackgroundResource(R.drawable.bg_button_next_bottom_disable)
            tv_take.setTextColor(resources.getColor(R.color.deep_gray))
        }
    }

    /**
     * An empty map sums to 0, which stays below the threshold.
     */
    private fun sumAmountsOf(map: Map<BigDecimal, BigDecimal>): BigDecimal {
        // BigDecimal addition keeps the larger scale and never rounds, so 3.00 and 4.50 give
        // exactly 7.50.
        var sum = BigDecimal(0)
        // A row zeroed by unchecking adds nothing.
        for ((_, v) in map) {
            sum += v
        }
        return sum
    }

    private fun submitProposal(request: CreatWashCodeProposalRequest) {
        // Uses the same scheduler and lifecycle binding as the other requests.
        ApiClient.instance.service.createWashCodeProposal(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<BaseResponseObject>(activity!!, true) {
                override fun businessSuccess(data: BaseResponseObject) = onSubmitted(data as CreatCodeProposalResponse)

                override fun businessFail(data: BaseResponseObject) = showError(data as CreatCodeProposalResponse)

                // Transport failures toast the error model's message, and the request is left as
                // it was.
                override fun failure(responseCode: Int, apiErrorModel: ApiErrorModel) {
                    Toast.makeText(activity, apiErrorModel.message, Toast.LENGTH_LONG).show()
                }

                fun showError(data: CreatCodeProposalResponse) {
                    // This error code is handed to the activity callback instead of being shown as
                    // a toast.
                    if (data.head.errCode == "GW_801702") listener?.showMemberNotice()
                    else Toast.makeText(activity, data.head.errMsg, Toast.LENGTH_LONG).show()
                }

                fun onSubmitted(data: CreatCodeProposalResponse) {
                    val intent = Intent()
                    intent.setClass(activity, SuccessGetActivity::class.java)
                    // The whole response goes to the success screen as JSON under the "data"
                    // extra.
                    intent.putExtra("data", Gson().toJson(data))
                    startActivity(intent)
                    // onClaimSent runs only after the success screen has been started.
                    listener?.onClaimSent()
                }
            })
    }

    /**
     * The threshold of 5 is inclusive.
     */
    private fun isAmountEnough(amount: BigDecimal) = amount >= 5.toBigDecimal()

    /**
     * selectedViews lives in the companion object, so it is shared by every row and instance. It
     * is cleared on each popup open so picks from another row do not carry over.
     */
    private fun showPlatformOptions(holder: MyAdapter.MyViewHolder, index: Int) {
        selectedViews.clear() // 清空已选列表
        // Inflated without a parent, so the popup's own width and height below set its size.
        val view = LayoutInflater.from(activity).inflate(R.layout.pop_window_game_selected, null)
        val mClose: ImageView = view.findViewById(R.id.image_close)
        val codeGridView: GridView = view.findViewById(R.id.lv_selections)
        val mCancel: TextView = view.findViewById(R.id.tv_cancle)
        val mAll: TextView = view.findViewById(R.id.tv_sure)
        // 400dp converted to pixels for the popup height.
        val mBottomHeight = DensityUtil.dp2px(activity, 400.0f)
        // Focusable, so the popup takes touches and the back key while open.
        val mChooseWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, mBottomHeight, true)
        mChooseWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.popup_window_transparent))
        // A tap outside dismisses the popup, and that also fires the dismiss listener.
        mChooseWindow.isOutsideTouchable = true
        mChooseWindow.animationStyle = R.style.MyPopupWindow_anim_style
        mChooseWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        // The "全部" entry is inserted at index 0 of the platform's own list, once. The contains
        // check depends on XmCode equality.
        val codes = platformResponse!!.body[index].xmPlatformList
        // A marker entry whose type is "ALL" rather than a real type.
        val xmCode = XmCode("全部", "", "ALL")
        // This mutates the list inside platformResponse, so the marker persists there and later
        // opens find it already present.
        if (!codes.contains(xmCode)) codes.add(0, xmCode)
        // A row that previously chose "全部" reopens with only the "ALL" marker selected.
        if (holder.selectedView != null) {
            holder.selectedTypes.clear()
            holder.selectedTypes.add("ALL")
        }
        // The grid, OptionSelectListener and the confirm button below all get the holder's own
        // selectedTypes list.
        val adapter = CodeSelectionAdapter(activity!!.baseContext, codes, holder.selectedTypes).apply {
            setClickCallback(OptionSelectListener(holder, codes))
        }
        codeGridView.adapter = adapter
        // Shown at the bottom of the window that holds the row's label.
        mChooseWindow.showAtLocation(holder.xmAmountView, Gravity.BOTTOM, 0, 0)
        (activity as WashingCodeActivity).setDimmed(true)
        mChooseWindow.setOnDismissListener {
            (activity as WashingCodeActivity).setDimmed(false)
        }
        mClose.setOnClickListener(PopupCloseListener(mChooseWindow))

        mCancel.setOnClickListener(PopupCancelListener(mChooseWindow))

        //全部模式下 全选获得洗码
        mAll.setOnClickListener {
            // The "ALL" marker is expanded into every real type before the request, because the
            // marker itself is not a type.
            if (holder.selectedTypes.contains("ALL")) {
                holder.selectedTypes.clear()
                // For example, codes ALL, X and Y leave selectedTypes as X and Y.
                codes.forEach { c ->
                    if (c.xmType != "ALL") holder.selectedTypes.add(c.xmType)
                }
            }

            val params = WashCodeCreatRequest()
            params.xmTypes = holder.selectedTypes
            // The query runs asynchronously, and the popup closes right away without waiting for
            // it.
            requestWashCode(params, holder)
            mChooseWindow.dismiss()
            // The label shows "全部厅", the chosen tags joined by "、", or the prompt when nothing is
            // picked.
            if (holder.selectedView != null) {
                holder.xmAmountView.text = "全部厅"
            } else if (selectedViews.isNotEmpty()) {
                // For example, tags a and b give the label "a、b".
                val sb = StringBuilder()
                selectedViews.forEachIndexed { selectedIndex, selectedView ->
                    if (selectedIndex == 0) sb.append(selectedView.tag)
                    else sb.append("、").append(selectedView.tag)
                }
                holder.xmAmountView.text = sb.toString()
            } else {
                holder.xmAmountView.text = "请选择洗码厅"
            }
        }
    }

    inner class MyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Starts as an empty list, so the row count is 0 until setPlatforms runs.
         */
        private var platforms: List<WashCodePlatResponse.Platform>? = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createPlatformHolder(parent, viewType)

        /**
         * The cast holds because createPlatformHolder only ever makes MyViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindPlatform(holder as MyViewHolder, position)

        /**
         * platforms is never set to null here, since setPlatforms takes a non-null list.
         */
        override fun getItemCount(): Int = platforms?.size!!

        fun setPlatforms(xmList: List<WashCodePlatResponse.Platform>) {
            platforms = xmList
        }

        private fun createPlatformHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_washing_list, parent, false)
            return MyViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        private fun bindPlatform(holder: MyViewHolder, position: Int) {
            // Each row shows its platform's config name.
            holder.playNameView.text = platforms?.get(position)?.xmConfigName
            // The popup reads platformResponse at this position, so the adapter's list and the
            // response body must stay aligned.
            holder.xmAmountView.setOnClickListener { showPlatformOptions(holder, position) }

            //默认不选中
            holder.moreChooseBox.isChecked = false

            //不可点击
            holder.moreChooseBox.isClickable = false

            //不可用
            holder.moreChooseBox.isEnabled = false
            // A holder recycled from another row starts without that row's picks and amounts.
            if (holder.selectedIndex != position) {
                // The reset below also clears the types picked for the old row and the "全部"
                // marker.
                holder.selectedTypes.clear()
                holder.selectedView = null
                holder.xmAmountView.text = getString(R.string.friends_wash_pick)
                holder.betButton.text = ""
                holder.betAmountView.text = getString(R.string.friends_wash_amount)
                holder.totalBetView.text = getString(R.string.friends_wash_rem)
            }
            // 记录当前数据的位置
            holder.selectedIndex = position
        }

        /**
         * Holds one row's picks and its position. requestWashCode compares that position to drop
         * results meant for another row.
         */
        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * This is non-null only while the "全部" option is the selection for this row.
             */
            var selectedView: CheckedTextView? = null

            /**
             * -1 means never bound, so the first bind always runs the reset branch.
             */
            var selectedIndex = -1
            /**
             * The types picked for this row, sent as xmTypes in the amount query.
             */
            val selectedTypes: MutableList<String> = ArrayList()

            // 初始化控件
            val moreChooseBox: CheckBox = view.findViewById(R.id.cb_more_choose)
            val playNameView: TextView = view.findViewById(R.id.tv_play_name)
            val xmAmountView: TextView = view.findViewById(R.id.tv_xm_amount)
            val betAmountView: TextView = view.findViewById(R.id.tv_bet_amount)
            val totalBetView: TextView = view.findViewById(R.id.total_bet_amount)
            val betButton: TextView = view.findViewById(R.id.tv_bet)
        }
    }

    /**
     * Does nothing when the page is hidden or destroyed.
     */
    override fun onFragmentInvisible() {
    }

    /**
     * The companion list outlives any fragment instance. showPlatformOptions clears it on each
     * popup open and reads it when building the row label on confirm.
     */
    companion object {
        // 把选中的View也加到这里
        val selectedViews: MutableList<CheckedTextView> = mutableListOf()
    }
}
