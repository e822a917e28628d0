/*
 * Suggestion screen callbacks: both methods take a SuggestionResponse, one to show it and one to
 * append it.
 */
package com.quavitec.read.a03.activity.mvp.view

import com.quavitec.read.a03.data.response.SuggestionResponse

interface SuggestionView : BaseView {
    fun showSuggestions(response: SuggestionResponse)
    fun appendSuggestions(response: SuggestionResponse)
}
