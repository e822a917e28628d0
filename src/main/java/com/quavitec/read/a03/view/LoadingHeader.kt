/*
 * Implements the refresh library's header callbacks to drive a spinner and a title. While the user
 * drags, the title switches between the pull and release texts; when the refresh animation starts,
 * the spinner shows; when refreshing finishes, the title says done or failed. The spinner's
 * visibility doubles as the refreshing flag that onMoving checks.
 */
package com.quavitec.read.a03.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.util.DensityUtil
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout

/** The pull-to-refresh header: a spinner while refreshing and a line saying what a release does. */
class LoadingHeader(context: Context?) : LinearLayout(context), RefreshHeader {
    private val progress = ProgressBar(context)
    private val title = TextView(context)

    init {
        gravity = Gravity.CENTER
        val height = DensityUtil.dp2px(context, 60f)
        minimumHeight = height
        val size = DensityUtil.dp2px(context, 20f)
        addView(progress, LayoutParams(size, size))
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { leftMargin = size / 2 })
        title.setTextColor(resources.getColor(R.color.infra_text_gray))
        title.setText(R.string.refresh_pull)
        progress.visibility = View.GONE
    }

    override fun getView(): View = this

    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        // At percent 1 or more the release text shows, below it the pull text (0.8 gives pull, 1.0
        // gives release). While the spinner is visible, moving leaves the loading text alone.
        if (progress.visibility != View.VISIBLE) title.setText(if (percent >= 1f) R.string.refresh_release else R.string.refresh_pull)
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        progress.visibility = View.VISIBLE
        title.setText(R.string.refresh_loading)
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        progress.visibility = View.GONE
        title.setText(if (success) R.string.refresh_done else R.string.refresh_failed)
        // The layout waits this many milliseconds before closing the header, so the done or failed
        // text stays readable for that long.
        return 300
    }
}
