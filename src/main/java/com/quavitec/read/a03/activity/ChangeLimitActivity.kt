/*
 * Adds one radio button per entry of friends_limit_options; initData then asks RedLimitPresenter
 * for the current limit. showRedLimit displays that limit and checks the option whose text matches
 * it. Save sends the checked option's text as limitRedValue. On success showModifyLimit toasts and
 * reads the limit again, so the screen shows what the server kept; a refusal comes back through
 * updateModifyLimit.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.mvp.BaseMvpActivity
import com.quavitec.read.a03.activity.mvp.model.LimitRedModel
import com.quavitec.read.a03.activity.mvp.presenter.RedLimitPresenter
import com.quavitec.read.a03.activity.mvp.view.RedLimitView
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.a03.data.request.ModifyLimitRedRequest
import com.quavitec.read.a03.data.request.RedLimitedRequest
import com.quavitec.read.a03.data.response.ModifyLimitRedResponse
import com.quavitec.read.a03.data.response.RedLimitedResponse

/**
 * Betting limits: the current limit (RedLimitPresenter.requestRedLimited) and the platform's
 * options; the picked one is saved (requestModifyLimitRed). An MVP screen, so RedLimitPresenter
 * binds its requests to this activity's lifecycle.
 */
class ChangeLimitActivity : BaseMvpActivity<RedLimitView, LimitRedModel>(), RedLimitView {
    /**
     * The presenter gets its model at construction, before createPresenter hands it to
     * BaseMvpActivity.
     */
    private val presenter = RedLimitPresenter().apply { setModel(LimitRedModel()) }
    private lateinit var options: RadioGroup

    override fun createPresenter() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_limit)
        titleBar(R.string.friends_title_limit)
        options = findViewById(R.id.rg_limits)
        resources.getStringArray(R.array.friends_limit_options).forEach { limit ->
            options.addView(RadioButton(this).apply { id = View.generateViewId(); text = limit })
        }
        findViewById<View>(R.id.tv_limit_save).setOnClickListener {
            // With nothing checked, checkedRadioButtonId is -1, findViewById finds no view, and
            // the save is skipped.
            val picked = findViewById<RadioButton?>(options.checkedRadioButtonId) ?: return@setOnClickListener
            val request = ModifyLimitRedRequest()
            request.limitRedValue = picked.text.toString()
            presenter.requestModifyLimitRed(request)
        }
    }

    override fun initData() = presenter.requestRedLimited(RedLimitedRequest())

    override fun showRedLimit(response: RedLimitedResponse) {
        val current = response.body.limitRedValue
        findViewById<TextView>(R.id.tv_limit_current).text = current
        // Texts are compared exactly. A server value that matches no option leaves every button
        // unchecked, while tv_limit_current still shows the value.
        for (i in 0 until options.childCount) {
            val option = options.getChildAt(i) as RadioButton
            if (option.text == current) option.isChecked = true
        }
    }

    /** Saved: the current limit is read anew. */
    override fun showModifyLimit(response: ModifyLimitRedResponse) {
        showToast(getString(R.string.friends_limit_saved))
        // Reading the limit again after a save lets showRedLimit re-check the option the server
        // actually holds.
        presenter.requestRedLimited(RedLimitedRequest())
    }

    /** Refused by the platform. */
    override fun updateModifyLimit(response: ModifyLimitRedResponse) = showToast(response.head?.errMsg.orEmpty())

    override fun showLoading() = LoadingDialog.show(this)

    override fun hideLoading() = LoadingDialog.cancel()
}
