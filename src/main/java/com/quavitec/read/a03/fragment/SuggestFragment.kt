/*
 * Sends the text in the page's input to the suggestion presenter when submit is tapped, and
 * renders the presenter's answer. On success the input is cleared and the reply body is shown
 * under it. Otherwise the error message is toasted and the text is kept.
 */
package com.quavitec.read.a03.fragment

import android.widget.EditText
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.mvp.BaseMvpFragment
import com.quavitec.read.a03.activity.mvp.model.SuggestModel
import com.quavitec.read.a03.activity.mvp.presenter.SuggestPresenter
import com.quavitec.read.a03.activity.mvp.view.SuggestionView
import com.quavitec.read.a03.data.request.SuggestRequest
import com.quavitec.read.a03.data.response.SuggestionResponse

/**
 * The suggestions page of the letter tab: the user writes to the platform (SuggestPresenter,
 * createSuggest) and sees its answer below.
 */
class SuggestFragment : BaseMvpFragment<SuggestionView, SuggestModel>(), SuggestionView {

    /**
     * Built once per fragment instance with its model. createPresenter hands back this same
     * object, so the click handler and the MVP base share it.
     */
    private val presenter = SuggestPresenter().apply { setModel(SuggestModel()) }

    /**
     * Looked up on each use, so it works only while the fragment has a view.
     */
    private val input get() = requireView().findViewById<EditText>(R.id.suggest_content)

    override fun getLayoutId() = R.layout.fragment_suggest

    override fun createPresenter() = presenter

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.suggest_submit).setOnClickListener {
            // The text is sent as typed, even when empty or blank.
            val request = SuggestRequest()
            request.content = input.text.toString()
            presenter.requestSuggestion(request)
        }
    }

    /**
     * Both presenter entry points render the same way.
     */
    override fun showSuggestions(response: SuggestionResponse) = appendSuggestions(response)

    /** The platform's answer: a refusal (no text, say) is shown as a toast and the text stays. */
    override fun appendSuggestions(response: SuggestionResponse) {
        // Any code other than "0000" counts as a failure, including a missing head. A missing
        // message toasts empty text.
        if (response.head?.errCode != "0000") {
            showToast(response.head?.errMsg.orEmpty())
            return
        }
        input.setText("")
        requireView().findViewById<TextView>(R.id.suggest_reply).text = response.body
    }

    override fun showLoading() {}

    override fun hideLoading() {}
}
