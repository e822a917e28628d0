/*
 * Lets the user pick one of five grid gifts or a separate money option, and reports the pick to an
 * OnGiftSelectListener on submit. The pick lives in selectedType: 0 means nothing is chosen, 1 to
 * 5 is the grid position plus one, and 6 is money. The two choices clear each other: a grid tap
 * resets the money icon, and a money tap clears the adapter's selection. Each change then calls
 * updateTabSelection, which highlights one of two tabs. Submitting before any pick shows
 * ReceiveGiftsNextTipsDialog instead.
 */
package com.quavitec.read.a03.fragment

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavitec.read.a03.R
import com.quavitec.read.a03.adapter.ReceiveGiftsAdapter
import com.quavitec.read.a03.view.ReceiveGiftsNextTipsDialog

/**
 * 领取礼包-礼包选择Fragment
 */
class ReceiveGiftsSelectFragment : BaseFragment() {

    /**
     * It starts at 0 and is only ever assigned non-null values, so the !! on submit does not
     * throw.
     */
    private var selectedType :Int ?= 0
    /**
     * It is set through setListener, and if it is never set, submitting a valid pick does nothing.
     */
    private var listener: OnGiftSelectListener ?= null
    private var adapter: ReceiveGiftsAdapter ?= null

    override fun getContentViewId(): Int {
        return R.layout.fragment_receive_gifts_select
    }

    override fun initData() {
    }

    override fun initListener() {
        // The safe call means that no item listener is attached if the adapter is still null here.
        adapter?.setOnItemClickListener(object : ReceiveGiftsAdapter.GiftSelectListener{
            override fun onGiftSelected(position: Int) {
                requireView().findViewById<ImageView>(R.id.iv_gifts_money).setBackgroundResource(R.mipmap.gifts_money_normal)
                // The adapter position is zero-based, so the third cell (position 2) stores 3.
                selectedType = position + 1
                updateTabSelection()
            }

        })
        requireView().findViewById<LinearLayout>(R.id.ll_gifts_money).setOnClickListener{
            requireView().findViewById<ImageView>(R.id.iv_gifts_money).setBackgroundResource(R.mipmap.gifts_money_select)
            // Passes -1, a position outside the grid, and then redraws every cell so that no gift
            // stays highlighted.
            adapter?.setSelectedPosition(-1)
            adapter?.notifyDataSetChanged()
            selectedType = 6
            updateTabSelection()
        }

        requireView().findViewById<TextView>(R.id.tv_submit_gifts).setOnClickListener{
            // No path sets the value back to 0, so the dialog can only appear before the first
            // pick.
            if (selectedType == 0){
                ReceiveGiftsNextTipsDialog().show(childFragmentManager,"")
            }else{
                listener?.onGiftSelected(selectedType!!)
            }

        }
    }

    // The grid is built in initView, so that initListener finds its adapter.
    override fun initView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view_gifts)
        // Three columns hold the five icons as one row of three and one row of two.
        recyclerView.layoutManager = GridLayoutManager(activity,3)

        // The order of this list fixes the values 1 to 5 that are reported on submit.
        val giftList = ArrayList<ReceiveGiftsAdapter.GiftIcons>()
        giftList.add(ReceiveGiftsAdapter.GiftIcons(R.mipmap.gifts_tencent_video_normal, R.mipmap.gifts_tencent_video_select))
        giftList.add(ReceiveGiftsAdapter.GiftIcons(R.mipmap.gifts_aiqiyi_normal, R.mipmap.gifts_aiqiyi_select))
        giftList.add(ReceiveGiftsAdapter.GiftIcons(R.mipmap.gifts_jinjinag_normal, R.mipmap.gifts_jinjiang_select))
        giftList.add(ReceiveGiftsAdapter.GiftIcons(R.mipmap.gifts_qidianzhongwen_normal, R.mipmap.gifts_qidianzhongwen_select))
        giftList.add(ReceiveGiftsAdapter.GiftIcons(R.mipmap.gifts_qingqingcao_normal, R.mipmap.gifts_qingqingcao_select))
        adapter = ReceiveGiftsAdapter(giftList)
        recyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateTabSelection() {
        // Values 1 to 5 highlight the vip tab and grey out the money tab, and 6 does the reverse.
        if (selectedType == null || selectedType != 6){
            requireView().findViewById<TextView>(R.id.tv_gifts_vip).setTextColor(resources.getColor(R.color.color_393939))
            requireView().findViewById<ImageView>(R.id.iv_gifts_vip_select).setBackgroundResource(R.mipmap.gifts_point_selected)
            requireView().findViewById<TextView>(R.id.tv_gifts_money).setTextColor(resources.getColor(R.color.color_888888))
            requireView().findViewById<ImageView>(R.id.iv_gifts_money_select).setBackgroundResource(R.mipmap.gifts_point_normal)
        }else{
            requireView().findViewById<TextView>(R.id.tv_gifts_vip).setTextColor(resources.getColor(R.color.color_888888))
            requireView().findViewById<ImageView>(R.id.iv_gifts_vip_select).setBackgroundResource(R.mipmap.gifts_point_normal)
            requireView().findViewById<TextView>(R.id.tv_gifts_money).setTextColor(resources.getColor(R.color.color_393939))
            requireView().findViewById<ImageView>(R.id.iv_gifts_money_select).setBackgroundResource(R.mipmap.gifts_point_selected)
        }
    }

    fun setListener(listener: OnGiftSelectListener) {
        this.listener = listener
    }


    /**
     * It receives selectedType (1 to 6), not the adapter's zero-based position.
     */
    interface OnGiftSelectListener{
        fun onGiftSelected(position: Int)
    }
}
