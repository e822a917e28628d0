/*
 * Shows the Discover screen: a ViewPager of three tab fragments under an XTabLayout, with an
 * account-balance header above them. Jzvd video playback is paused and resumed both by the
 * fragment lifecycle and by hide/show, and each return to view (onResume or un-hiding) fetches the
 * balance again. onFragmentVisible switches the header between the tv_try label and the add icon
 * by login status. Tapping the account area opens a login-type CommonDialog for logged-out users
 * and RechargeActivity otherwise.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jzvd.Jzvd
import com.androidkun.xtablayout.XTabLayout
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.components.support.RxFragment
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.RechargeActivity
import com.quavitec.read.a03.adapter.GameFragmentViewPagerAdapter
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.request.GetBalanceRequest
import com.quavitec.read.a03.data.response.GetBalanceResponse
import com.quavitec.read.a03.util.EventTracker
import com.quavitec.read.a03.util.ScreenUtils
import com.quavitec.read.a03.view.CommonDialog
import java.math.BigDecimal

class DiscoverFragment : LazyLoadFragment() {
    /**
     * Filled in setupTabs; its order must match titles and the indices in onPageSelected.
     */
    private var fragments: MutableList<RxFragment>?= null
    
    /**
     * Tab titles, matched by index with fragments.
     */
    private var titles = mutableListOf("话题", "实力", "帮助中心")



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_discover, null)
        // Top padding equal to the status-bar height keeps the content below the status bar.
        view.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0)
        return view
    }

    /**
     * Lets the host pass a back press to the video player first; a true result from Jzvd.backPress
     * means the player handled it.
     */
    fun handleVideoBackPress(): Boolean {
        return Jzvd.backPress()
    }

    override fun initViews() {
        setupTabs()
        setupListeners()
    }

    override fun onFragmentVisible() {
        // A login status of 0 counts as logged out, the same test the rl_account click uses.
        if (UserSession.getLoginStatus() == 0) {
            requireView().findViewById<TextView>(R.id.tv_try).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_try).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
        }
    }

    /**
     * Hide and show do not trigger onPause or onResume, so this override repeats their pause,
     * resume and balance refresh.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            Jzvd.goOnPlayOnPause()
        } else {
            Jzvd.goOnPlayOnResume()
            refreshBalance()
        }
    }

    fun refreshBalance() {
        val request = GetBalanceRequest()
        ApiClient.instance.service.getBalance(request)
                .compose(SchedulerTransformers.applySchedulers())
                .bindUntilEvent(this, FragmentEvent.DESTROY)
                .subscribe(object : ApiSubscriber<GetBalanceResponse>(activity!!, false) {

                    override fun businessSuccess(data: GetBalanceResponse) {
                        data.body?.balance?.let {
                            // ROUND_DOWN truncates to two decimals; for example, 12.349 is shown
                            // as "12.34". A null balance leaves the text unchanged.
                            requireView().findViewById<TextView>(R.id.tv_account).text = it.setScale(2, BigDecimal.ROUND_DOWN).toString()
                        }
                    }

                    // Business and transport failures both leave the previous balance on screen.
                    override fun businessFail(data: GetBalanceResponse) {

                    }

                    override fun failure(code: Int, apiErrorModel: ApiErrorModel) {

                    }
                })
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
        refreshBalance()
    }

    private fun setupTabs() {
        fragments = ArrayList()
        fragments?.add(TopicFragment())
        fragments?.add(StrengthFragment())
        fragments?.add(HelpCenterFragment())

        requireView().findViewById<XTabLayout>(R.id.fragment_discover_tabs).setTabGravity(0)
        // childFragmentManager nests the tab fragments inside this fragment.
        requireView().findViewById<ViewPager>(R.id.vp_discover).setAdapter(GameFragmentViewPagerAdapter(childFragmentManager, titles, fragments!!))
        requireView().findViewById<XTabLayout>(R.id.fragment_discover_tabs).setupWithViewPager(requireView().findViewById(R.id.vp_discover))
    }

    private fun setupListeners() {
        requireView().findViewById<RelativeLayout>(R.id.rl_account).setOnClickListener {
            if (UserSession.getLoginStatus() == 0) {
                showDialog(4)
            } else {
                openActivity(Intent(activity!!, RechargeActivity::class.java))
            }
        }
        requireView().findViewById<ViewPager>(R.id.vp_discover).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Each page index sends its own tracking event, in the same order as fragments.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> EventTracker.instance.trackEvent("find_topic")
                    1 -> EventTracker.instance.trackEvent("find_strength")
                    2 -> EventTracker.instance.trackEvent("find_help")
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }


    private fun showDialog(type: Int) {
        val bundle = Bundle()
        // CommonDialog reads the dialog type from the "type" argument.
        bundle.putInt("type", type)
        val commonDialog = CommonDialog()
        commonDialog.arguments = bundle
        commonDialog.show(activity?.supportFragmentManager, "login")
    }
}
