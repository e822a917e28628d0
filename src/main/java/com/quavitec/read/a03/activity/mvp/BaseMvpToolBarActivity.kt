/*
 * Activity base that sets the layout and then finds an optional toolbar, title and back button by
 * id, so layouts without any of them still work. The back button finishes the screen unless
 * setBackListener has supplied another handler.
 */
package com.quavitec.read.a03.activity.mvp

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.mvp.model.BaseModel
import com.quavitec.read.a03.activity.mvp.view.BaseView

abstract class BaseMvpToolBarActivity : BaseMvpActivity<BaseView, BaseModel>(), View.OnLayoutChangeListener {

    private var titleView: TextView? = null
    private var actionView: TextView? = null
    private var backButton: ImageView? = null

    private var toolbar: Toolbar? = null

    private var backListener: View.OnClickListener? = null

    private var screenHeight: Int = 0
    private var thirdScreenHeight: Int = 0

    private var titleEnabled = true

    private val stateOne = 1
    private val stateTwo = 2
    private val stateThree = 3

    /**
     * Read in onCreate after the base class has built the presenter and before any view lookup.
     */
    protected abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val defaultDisplay = windowManager.defaultDisplay
        screenHeight = defaultDisplay.height
        // Height in pixels of the default display; for 1920 the third is 640, by integer division.
        thirdScreenHeight = screenHeight / 3

        setContentView(getLayoutId())

        toolbar = findViewById(R.id.toolbar)
        backButton = findViewById(R.id.back_button)
        titleView = findViewById(R.id.tv_title_text)
        actionView = findViewById(R.id.action_area)

        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }

        if (titleView != null) {
            // The screen's own title is shown in the custom title view, and the action bar's
            // built-in title is hidden so it does not appear twice.
            titleView?.text = title
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false)
            }
        }

        backButton?.setOnClickListener { view ->
            if (backListener == null) {
                finish()
            } else {
                backListener?.onClick(view)
            }
        }

        // Returning false leaves long presses on the toolbar unconsumed.
        toolbar?.setOnLongClickListener { false }
    }

    protected fun setBackListener(listener: View.OnClickListener) {
        backListener = listener
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
