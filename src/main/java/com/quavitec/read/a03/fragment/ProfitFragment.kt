/*
 * Shows a user's promotions split into four tabs, one per promoKind value "1" to "4", each with an
 * optional pinned header promo above a list. initViews toggles a register bar by login status,
 * builds the RecyclerView adapter, sends a MyPromoRequest through MyPromoPresenter, then wires the
 * row and tag click listeners. showPromos sorts the response into per-kind lists and top promos,
 * and selectTab swaps the adapter data and fills the header that finishPromoLoad inflated. Every
 * promo tap, whether on a row, a row child, the header or its button, opens BrowserActivity with
 * AppConfig.indexUrl plus that promo's linkUrl and the action bar shown.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.mvp.BaseMvpFragment
import com.quavitec.read.a03.activity.mvp.model.MyPromoModel
import com.quavitec.read.a03.activity.mvp.presenter.BasePresenter
import com.quavitec.read.a03.activity.mvp.presenter.MyPromoPresenter
import com.quavitec.read.a03.activity.mvp.view.MyPromoView
import com.quavitec.read.a03.adapter.MyPromoAdapter
import com.quavitec.read.a03.data.PromoObj
import com.quavitec.read.a03.data.request.MyPromoRequest
import com.quavitec.read.a03.data.response.MyPromoResponse
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.util.UserSession
import kotlinx.android.synthetic.main.fragment_profit.*

class ProfitFragment : BaseMvpFragment<MyPromoView, MyPromoModel>(), MyPromoView {

    // Assigned only in createPresenter; loadPromoList reads it, so a request made before
    // createPresenter runs throws UninitializedPropertyAccessException.
    private lateinit var mPresenter: MyPromoPresenter

    // Stays null until finishPromoLoad inflates item_promo_top; selectTab uses safe calls on it
    // for tabs 1 and 4 but !! for tab 2, so that tab needs the header built first.
    private var headerView: View? = null

    // Looked up once from headerView and reused by every selectTab call, so they always show the
    // top promo of the tab selected last.
    private var headerImage: ImageView? = null
    private var headerTitle: TextView? = null
    private var headerAbstract: TextView? = null
    private var headerTime: TextView? = null
    private var headerLabel: TextView? = null
    private var headerButton: TextView? = null


    // Created by setupRecyclerView; before that, every adapter?. call in this class, including
    // addHeaderView and the listener setup, silently does nothing.
    private var adapter: MyPromoAdapter? = null

    /**top*/
    private var topPromo1: PromoObj? = null
    private var topPromo2: PromoObj? = null
    private var topPromo3: PromoObj? = null
    private var topPromo4: PromoObj? = null

    /**load list*/
    private var promoList1: MutableList<PromoObj> = ArrayList()
    private var promoList2: MutableList<PromoObj> = ArrayList()
    private var promoList3: MutableList<PromoObj> = ArrayList()
    private var promoList4: MutableList<PromoObj> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_profit
    }

    // Builds the presenter with a fresh model and keeps it in mPresenter so loadPromoList can
    // reach it; the same object is returned to the base class.
    override fun createPresenter(): BasePresenter<MyPromoView, MyPromoModel>? {
        mPresenter = MyPromoPresenter()
        mPresenter.setModel(MyPromoModel())
        return mPresenter
    }

    // Nothing else calls showLoading (list and request) and hideLoading (listeners): run them, in
    // this order, once the view exists.
    override fun initViews() {
        showLoading()
        hideLoading()
    }

    // Despite its name this performs the first half of setup: register bar, adapter, then the
    // network request.
    override fun showLoading() {
        // Login status 0 shows the register bar; any other value hides it.
        if (UserSession.getLoginStatus() == 0) {
            fragment_register_activity_bottom.visibility=View.VISIBLE
        } else {
            fragment_register_activity_bottom.visibility=View.GONE
        }
        // The adapter must exist before the request goes out, so results and the header always
        // find an adapter to attach to.
        setupRecyclerView()
        loadPromoList()
    }

    // Inflated with a null parent, so the header's layout params come from the adapter when it is
    // added.
    override fun finishPromoLoad() {
        /**header showing the top promo of the selected tab*/
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_promo_top, null)
        headerImage = headerView!!.findViewById<ImageView>(R.id.item_promo_top_iv)
        headerTitle = headerView!!.findViewById<TextView>(R.id.item_promo_top_tv_tip1)
        headerAbstract = headerView!!.findViewById<TextView>(R.id.item_promo_top_tv_tip2)
        headerTime = headerView!!.findViewById<TextView>(R.id.item_promo_top_tv_time)
        headerLabel = headerView!!.findViewById<TextView>(R.id.item_promo_top_tv_lable)
        headerButton = headerView!!.findViewById<TextView>(R.id.item_promo_top_btn_check)
        // Adds a new header each time this runs; if the adapter does not exist yet, the header is
        // built but never shown.
        adapter?.addHeaderView(headerView)
    }

    override fun appendPromos(data: MyPromoResponse) {

    }

    // Resets nothing first: each call adds to the existing per-kind lists and only overwrites a
    // top promo when a new one arrives.
    override fun showPromos(data: MyPromoResponse) {
        var tab = 0
        // The body's promo list must be non-null; the !! turns a null list into a
        // NullPointerException before any tab is set.
        for (obj in data.body.myPromoList!!) {
            // Kinds other than "1" to "4" match no branch and are dropped without being shown.
            when (obj.promoKind) {
                "1" -> {
                    // Only isTop "1" pins a promo; a later pinned promo of the same kind replaces
                    // the earlier one, and any other isTop value lands in the list.
                    if (obj.isTop == "1") {
                        topPromo1 = obj
                    } else {
                        promoList1.add(obj)
                    }
                    // The tab is selected once every promo is in its bucket. If several promos
                    // carry a defaultValue, the last one decides the visible tab.
                    if (obj.defaultValue != null) {
                        tab = 1
                    }
                }
                "2" -> {
                    if (obj.isTop == "1") {
                        topPromo2 = obj
                    } else {
                        promoList2.add(obj)
                    }
                    if (obj.defaultValue != null) {
                        tab = 2
                    }
                }
                "3" -> {
                    if (obj.isTop == "1") {
                        topPromo3 = obj
                    } else {
                        promoList3.add(obj)
                    }
                    if (obj.defaultValue != null) {
                        tab = 3
                    }
                }
                "4" -> {
                    if (obj.isTop == "1") {
                        topPromo4 = obj
                    } else {
                        promoList4.add(obj)
                    }
                    if (obj.defaultValue != null) {
                        tab = 4
                    }
                }
            }

        }
        // With no defaultValue in the response, tab stays 0, no tag is highlighted and the list
        // stays empty until the user taps a tag.
        if (tab != 0) selectTab(tab)
    }

    // Shows only the head's errMsg as a toast; a null errMsg throws at the !!.
    override fun showPromoDetail(data: MyPromoResponse) {
        showToast(data.head.errMsg!!)
    }

    // Despite its name this installs the listeners; it relies on the adapter already built by
    // showLoading.
    override fun hideLoading() {
        // Row and row-child taps build the same browser Intent, so a tap on any child view of a
        // row behaves like a tap on the row itself.
        adapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                val intent = Intent()
                // adapter.data holds only PromoObj items, which is why this cast is used.
                intent.putExtra("param_url", AppConfig.indexUrl + (adapter.data[position] as PromoObj).linkUrl)
                intent.putExtra("show_action_bar", true)
                intent.setClass(activity, BrowserActivity::class.java)
                launchActivity(intent)
            }
        })
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                val intent = Intent()
                intent.putExtra("param_url", AppConfig.indexUrl + (adapter.data[position] as PromoObj).linkUrl)
                intent.putExtra("show_action_bar", true)
                intent.setClass(activity, BrowserActivity::class.java)
                launchActivity(intent)
            }
        })
        // Each tag only calls selectTab; the lists it shows must already be filled by showPromos.
        activity_my_promo_tag1.setOnClickListener {
            selectTab(1)
        }
        activity_my_promo_tag2.setOnClickListener {
            selectTab(2)
        }
        activity_my_promo_tag3.setOnClickListener {
            selectTab(3)
        }
        activity_my_promo_tag4.setOnClickListener {
            selectTab(4)
        }
    }

    // Builds a default request and hands it to the presenter; the results come back through this
    // fragment's MyPromoView methods.
    fun loadPromoList() {
        val request = MyPromoRequest()
        // Logged-out users (status 0) get an empty loginName; for anyone else the field keeps
        // whatever MyPromoRequest sets by default.
        if (UserSession.getLoginStatus() == 0) {
            request.loginName = ""
        }
        mPresenter.requestMyPromo(request)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Replaces any earlier adapter with a new one, so a header or listeners attached to a previous
    // adapter do not carry over.
    fun setupRecyclerView() {
        adapter = MyPromoAdapter(R.layout.item_promo)
        activity_my_promo_rv.layoutManager = LinearLayoutManager(activity)
        activity_my_promo_rv.itemAnimator = DefaultItemAnimator()
        activity_my_promo_rv.adapter = adapter
    }

    override fun onFragmentVisible() {
    }

    override fun onFragmentInvisible() {
    }

    // Each branch highlights one tag, shows that kind's list and fills or hides the shared header;
    // any value other than 1 to 4 changes nothing.
    fun selectTab(tab: Int) {
        when (tab) {
            1 -> {
                // The chosen tag gets bg_promo_choose with white text, and the other three get
                // bg_promo_unchoose with color_666666.
                activity_my_promo_tag1.setBackgroundResource(R.drawable.bg_promo_choose)
                activity_my_promo_tag1.setTextColor(resources.getColor(R.color.white))
                activity_my_promo_tag2.setBackgroundResource(R.drawable.bg_promo_unchoose)
                activity_my_promo_tag2.setTextColor(resources.getColor(R.color.color_666666))
                activity_my_promo_tag3.setBackgroundResource(R.drawable.bg_promo_unchoose)
                activity_my_promo_tag3.setTextColor(resources.getColor(R.color.color_666666))
                activity_my_promo_tag4.setBackgroundResource(R.drawable.bg_promo_unchoose)
                activity_my_promo_tag4.setTextColor(resources.getColor(R.color.color_666666))
                // Hands promoList1 itself to the adapter, so the list shown is the same one
                // showPromos appends to.
                adapter?.setNewData(promoList1)
                // Without a top promo of this kind the header is hidden rather than removed, so it
                // can reappear on another tab.
                if (topPromo1 != null) {
                    headerView?.visibility = View.VISIBLE
                    Glide.with(this).load(topPromo1?.imgUrl).into(headerImage)
                    headerTitle?.text = topPromo1?.title
                    headerAbstract?.text = topPromo1?.abstractText
                    headerLabel?.text = topPromo1?.imgTip
                    // promoFlag "1" shows a fixed string, "2" shows a begin-end range, and any
                    // other value leaves the time text set by an earlier tab.
                    if (topPromo1?.promoFlag == "1") {
                        headerTime?.text = getString(R.string.item_promo_tv_tip1)
                    } else if (topPromo1?.promoFlag == "2") {
                        // Keeps endDate only after its first "年"; for "AB年CD" indexOf gives 2, so
                        // substring(3, 5) yields "CD", and with no "年" indexOf gives -1, so +1 = 0
                        // keeps the whole string.
                        headerTime?.text = topPromo1?.beginDate + "-" + topPromo1?.endDate?.substring(topPromo1?.endDate?.indexOf("年")!! + 1, topPromo1?.endDate?.length!!)
                    }
                    // The header and its button both read topPromo1 when clicked, and the next
                    // selectTab call replaces both listeners with ones for the new tab.
                    headerView?.setOnClickListener {
                        val intent = Intent()
                        intent.putExtra("param_url", AppConfig.indexUrl + topPromo1?.linkUrl)
                        intent.putExtra("show_action_bar", true)
                        intent.setClass(activity, BrowserActivity::class.java)
                        launchActivity(intent)

                    }
                    headerButton?.setOnClickListener {
                        val intent = Intent()
                        intent.putExtra("param_url", AppConfig.indexUrl + topPromo1?.linkUrl)
                        intent.putExtra("show_action_bar", true)
                        intent.setClass(activity, BrowserActivity::class.java)
                        launchActivity(intent)
                    }
                } else {
                    headerView?.visibility = View.GONE
                }
            }
            2 -> {
                activity_my_promo_tag1.setBackgroundResource(R.drawable.bg_promo_unchoose)
                activity_my_promo_tag1.setTextColor(resources.getColor(R.color.color_666666))
                activity_my_promo_tag2.setBackgroundResource(R.drawable.bg_promo_choose)
                activity_my_promo_tag2.setTextColor(resources.getColor(R.color.white))
                activity_my_promo_tag3.setBackgroundResource(R.drawable.bg_promo_unchoose)
                activity_my_promo_tag3.setTextColor(resources.getColor(R.color.color_666666))
                activity_my_promo_tag4.setBackgroundResource(R.drawable.bg_promo_unchoose)
                activity_my_promo_tag4.setTextColor(resources.getColor(R.color.color_666666))
                adapter?.setNewData(promoList2)
                if (topPromo2 != null) {
                    // Here the header views and topPromo2 are asserted non-null, so this branch
                    // throws if finishPromoLoad has not run yet.
                    headerView!!.visibility = View.VISIBLE
                    Glide.with(this).load(topPromo2!!.imgUrl).into(headerImage)
                    headerTitle!!.text = topPromo2!!.title
                    headerAbstract!!.text = topPromo2!!.abstractText
                    headerLabel!!.text = topPromo2!!.imgTip
                    if (topPromo2!!.promoFlag == "1") {
                        headerTime!!.text = getString(R.string.item_promo_tv_tip1)
                    } else if (topPromo2!!.promoFlag == "2") {
                        // Same trimming as tab 1, but endDate is dereferenced directly, so a null
                        // endDate throws when promoFlag is "2".
                        headerTime!!.text = topPromo2!!.beginDate + "-" + topPromo2!!.endDate.substring(topPromo2!!.endDate.indexOf("年") + 1, topPromo2!!.endDate.length)
                    }
                    headerView?.setOnClickListener {
                        val intent = Intent()
                        intent.putExtra("param_url", AppConfig.indexUrl + topPromo2?.linkUrl)
                        intent.putExtra("show_action_bar", true)
                        intent.setClass(activity, BrowserActivity::class.java)
                        launchActivity(intent)
                    }
                    headerButton?.setOnClickListener {

                        val intent = Intent()
                        intent.putExtra("param_url", AppConfig.indexUrl + topPromo2?.linkUrl)
                        intent.putExtra("show_action_bar", true)
                        intent.setClass(activity, BrowserActivity::class.java)
                        launchActivity(intent)
                    }
                } else {
                    headerView?.visibility = View.GONE
                }
            }
            3 -> {
                activity_my_promo_tag1.setBackgroundResource(R.drawable.bg_promo_unchoose)
                activity_my_promo_tag1.setTextColor(resources.getColor(R.color.color_666666))
                activity_my_promo_tag2.setBackgroundResource(R.drawable.bg_promo_unchoose)
                activity_my_promo_tag2.setTextColor(resources.getColor(R.color.color_666666))
                activity_my_promo_tag3.setBackgroundResource(R.drawable.bg_promo_choose)
                activity_my_promo_tag3.setTextColor(resources.getColor(R.color.white))
                activity_my_promo_tag4.setBackgroundResource(R.drawable.bg_promo_unchoose)
                activity_my_promo_tag4.setTextColor(resources.getColor(R.color.color_666666))
                adapter?.setNewData(promoList3)
                if (topPromo3 != null) {
                    headerView?.visibility = View.VISIBLE
                    // Tab 3 asserts the child views with !! while headerView itself uses a safe
                    // call, so all child views must already be bound.
                    Glide.with(this).load(topPromo3!!.imgUrl).into(headerImage)
                    headerTitle!!.text = topPromo3!!.title
                    headerAbstract!!.text = topPromo3!!.abstractText
                    headerLabel!!.text = topPromo3!!.imgTip
                    if (topPromo3!!.promoFlag == "1") {
                        headerTime!!.text = getString(R.string.item_promo_tv_tip1)
                    } else if (topPromo3!!.promoFlag == "2") {
                        headerTime!!.text = topPromo3!!.beginDate + "-" + topPromo3!!.endDate.substring(topPromo3!!.endDate.indexOf("年") + 1, topPromo3!!.endDate.length)
                    }
                    headerView?.setOnClickListener {
                        val intent = Intent()
                        intent.putExtra("param_url", AppConfig.indexUrl + topPromo3?.linkUrl)
                        intent.putExtra("show_action_bar", true)
                        intent.setClass(activity, BrowserActivity::class.java)
                        launchActivity(intent)

                    }
                    headerButton?.setOnClickListener {
                        val intent = Intent()
                        intent.putExtra("param_url", AppConfig.indexUrl + topPromo3?.linkUrl)
                        intent.putExtra("show_action_bar", true)
                        intent.setClass(activity, BrowserActivity::class.java)
                        launchActivity(intent)
                    }
                } else {
                    headerView?.visibility = View.GONE
                }

            }
            4 -> {
                activity_my_promo_tag1.setBackgroundResource(R.drawable.bg_promo_unchoose)
                activity_my_promo_tag1.setTextColor(resources.getColor(R.color.color_666666))
                activity_my_promo_tag2.setBackgroundResource(R.drawable.bg_promo_unchoose)
                activity_my_promo_tag2.setTextColor(resources.getColor(R.color.color_666666))
                activity_my_promo_tag3.setBackgroundResource(R.drawable.bg_promo_unchoose)
                activity_my_promo_tag3.setTextColor(resources.getColor(R.color.color_666666))
                activity_my_promo_tag4.setBackgroundResource(R.drawable.bg_promo_choose)
                activity_my_promo_tag4.setTextColor(resources.getColor(R.color.white))
                adapter?.setNewData(promoList4)
                if (topPromo4 != null) {
                    headerView?.visibility = View.VISIBLE
                    Glide.with(this).load(topPromo4?.imgUrl).into(headerImage)
                    headerTitle?.text = topPromo4?.title
                    headerAbstract?.text = topPromo4?.abstractText
                    headerLabel?.text = topPromo4?.imgTip
                    if (topPromo4?.promoFlag == "1") {
                        headerTime?.text = getString(R.string.item_promo_tv_tip1)
                    } else if (topPromo4!!.promoFlag == "2") {
                        // Same trimming as tab 1; the !! after indexOf and length throws if
                        // endDate is null when promoFlag is "2".
                        headerTime?.text = topPromo4?.beginDate + "-" + topPromo4?.endDate?.substring(topPromo4?.endDate?.indexOf("年")!! + 1, topPromo4?.endDate?.length!!)
                    }
                    headerView?.setOnClickListener {
                        val intent = Intent()
                        intent.putExtra("param_url", AppConfig.indexUrl + topPromo4?.linkUrl)
                        intent.putExtra("show_action_bar", true)
                        intent.setClass(activity, BrowserActivity::class.java)
                        launchActivity(intent)

                    }
                    headerButton?.setOnClickListener {
                        val intent = Intent()
                        intent.putExtra("param_url", AppConfig.indexUrl + topPromo4?.linkUrl)
                        intent.putExtra("show_action_bar", true)
                        intent.setClass(activity, BrowserActivity::class.java)
                        launchActivity(intent)
                    }
                } else {
                    headerView?.visibility = View.GONE
                }
            }
        }
    }
}
