/*
 * A fragment with two image tiles: one opens AGActivity directly, and the other asks the server
 * for a game URL through enterGame. A returned non-empty URL is opened full screen in
 * H5GameActivity. The request is bound to the fragment's DESTROY event, so a reply that arrives
 * after destruction is dropped.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.AGActivity
import com.quavitec.read.a03.activity.H5GameActivity
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.request.InGameRequest
import com.quavitec.read.a03.data.response.InGameResponse
import com.quavitec.read.a03.util.ToastUtils

class LiveGameFragment : BaseFragment() {
    override fun getContentViewId(): Int = R.layout.fragment_live_game

    override fun initView() {

    }

    override fun initListener() {
        // view!! needs the fragment's view to exist already, so listeners can only be attached
        // after the layout is inflated.
        view!!.findViewById<ImageView>(R.id.bg_img_ag).setOnClickListener {
            val intent = Intent()
            intent.setClass(activity, AGActivity::class.java)
            goToPage(intent)
        }
        view!!.findViewById<ImageView>(R.id.bg_img_it).setOnClickListener {
            requestGameUrl()
        }
    }

    override fun initData() {

    }

    /**
     * The request fields are fixed values, and the id and name fields are sent as empty strings.
     */
    fun requestGameUrl() {
        val request = InGameRequest()
        request.gameType = "BAC"
        request.gameCode = "A03026"
        request.gameId = ""
        request.gameName = ""
        // Schedulers are applied before binding to the lifecycle, so the result callbacks below
        // run on whatever thread applySchedulers selects.
        ApiClient.instance.service.enterGame(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<InGameResponse>(activity!!, true) {
                override fun businessSuccess(data: InGameResponse) {
                    handleResult(data)
                }

                override fun businessFail(data: InGameResponse) {
                    showError(data)
                }

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                    ToastUtils.show(apiErrorModel.message)
                }

                private fun showError(data: InGameResponse) {
                    // A null errMsg falls back to an empty string, so the toast is still shown
                    // with no text.
                    ToastUtils.show(data.head.errMsg?:"")
                }

                private fun handleResult(data: InGameResponse) {
                    // A missing body and a null url both end here silently, with no toast.
                    if (data.body?.url == null) {
                        return
                    }
                    openGameUrl(data.body!!.url)
                }
            })
    }

    fun openGameUrl(url: String?) {
        // Both null and "" are rejected before any Intent is built.
        if (null == url || TextUtils.isEmpty(url)) {
            return
        }

        val intent = Intent(activity, H5GameActivity::class.java)
        // The flag is appended with '&', so it joins an existing query string; for example,
        // "a?t=1" becomes "a?t=1&webApp=true".
        intent.putExtra("param_url", "$url&webApp=true")
        intent.putExtra("show_action_bar", false)
        intent.putExtra("full_screen", true)
        intent.putExtra("mode", 0)
        goToPage(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
