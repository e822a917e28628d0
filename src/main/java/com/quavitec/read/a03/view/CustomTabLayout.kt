/*
 * Wraps a support-library TabLayout in a frame and gives each tab an inflated custom view with a
 * number, a title and an indicator bar. Styling attributes are read once, at construction, and
 * then copied into every tab that addTab creates. addTab also keeps each custom view in a list, in
 * the same order as the tabs. Whenever a tab is selected, the listener registered in init walks
 * the tabs, and so does the pager listener if setupWithViewPager was called. The chosen tab gets
 * the selected colours and a visible indicator, and the rest get the unselected colours and a
 * hidden indicator.
 */
package com.quavitec.read.a03.view

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.support.annotation.RequiresApi
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.quavitec.read.a03.R
import java.lang.ref.WeakReference

class CustomTabLayout : FrameLayout
{

    // Set in init from the inflated layout; from then on every !! in the class assumes it is
    // non-null.
    var tabLayout: TabLayout? = null
    private var tabTitles: MutableList<String> = mutableListOf()
    // Custom views in the order addTab appended them; the pager listener relies on list index i
    // matching tab position i, which holds only while tabs are added through addTab.
    private var customViews: MutableList<View> = mutableListOf()
    private var indicatorColor: Int = 0
    private var selectedTextColor: Int = 0
    private var unselectedTextColor: Int = 0
    private var indicatorHeight: Int = 0
    private var indicatorWidth: Int = 0
    private var tabMode: Int = 0
    private var itemTextSize: Int = 0


    val customViewList: MutableList<View>
        get() = customViews

    companion object {

        // Inflates one tab item and fills in its title, number and indicator size
        fun createTabView(context: Context, text: String, index: Int, indicatorWidth: Int, indicatorHeight: Int, itemTextSize: Int): View {
            val rootView = LayoutInflater.from(context).inflate(R.layout.tab_item_layout, null)
            val numText = rootView.findViewById<TextView>(R.id.tab_item_num)
            val textTV = rootView.findViewById<TextView>(R.id.tab_item_text)

            // The indicator keeps its layout size unless a positive width is given, and then the
            // height is applied along with it; with the defaults from readAttributes (width 0,
            // height 1) nothing changes.
            if (indicatorWidth > 0) {
                val indicatorView = rootView.findViewById<View>(R.id.tab_item_indicator)
                val lp = indicatorView.layoutParams
                lp.width = indicatorWidth
                lp.height = indicatorHeight
                indicatorView.layoutParams = lp
            }

            // Sizes of 10 px or less are ignored, so the default of 9 from readAttributes keeps
            // the text size set in tab_item_layout.
            if (itemTextSize > 10) {
                textTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize.toFloat())
            }

            textTV.text = text
            // A negative index shows an empty number, e.g. addTab("News", -1); 0 and above are
            // shown as digits.
            if (index >= 0) {
                numText.text = index.toString()
            } else {
                numText.text = ""
            }
            return rootView
        }
    }

    constructor(context: Context) : super(context) { init(context, null) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init(context, attrs) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init(context, attrs) }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) { init(context, attrs) }

    // Must run before any tab is created, because createTabView and both selection listeners read
    // these fields; the TypedArray is recycled only after every value has been copied out.
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Indices refer to the entries of R.styleable.CustomTabLayout
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTabLayout)
        indicatorColor = typedArray.getColor(R.styleable.CustomTabLayout_ctlIndicatorColor, Color.parseColor("#E4B265"))
        unselectedTextColor = typedArray.getColor(R.styleable.CustomTabLayout_ctlUnselectedTextColor, 3)
        selectedTextColor = typedArray.getColor(R.styleable.CustomTabLayout_ctlSelectedTextColor, 3)
        indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CustomTabLayout_ctlIndicatorHeight, 1)
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.CustomTabLayout_ctlIndicatorWidth, 0)
        itemTextSize = typedArray.getDimensionPixelSize(R.styleable.CustomTabLayout_ctlItemTextSize, 9)
        tabMode = typedArray.getInt(R.styleable.CustomTabLayout_ctlTabMode, 2)
        typedArray.recycle()
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        readAttributes(context, attrs)
        // Attaching to this frame makes the inflated tab strip a child of this view, so tab_layout
        // can be found in it straight away.
        val rootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_layout, this, true)
        tabLayout = rootView.findViewById(R.id.tab_layout)
        // Any ctlTabMode other than MODE_FIXED gives scrollable mode, including the default 2 from
        // readAttributes.
        tabLayout!!.tabMode = if (tabMode == TabLayout.MODE_FIXED) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
        // Restyles every tab on each selection instead of only the old and new ones, so the result
        // never depends on onTabUnselected, which does nothing here.
        tabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabCount = tabLayout!!.tabCount
                for (i in 0 until tabCount) {
                    val tabAt = tabLayout!!.getTabAt(i)!!
                    // The loop stops at the first tab without a custom view, leaving that tab and
                    // all later ones unstyled for this selection.
                    val customView = tabAt.customView ?: return
                    val numText = customView.findViewById<TextView>(R.id.tab_item_num)
                    val textTV = customView.findViewById<TextView>(R.id.tab_item_text)
                    val indicatorView = customView.findViewById<View>(R.id.tab_item_indicator)
                    if (i == tab.position) {
                        numText.setTextColor(selectedTextColor)
                        textTV.setTextColor(selectedTextColor)
                        indicatorView.setBackgroundColor(indicatorColor)
                        indicatorView.visibility = View.VISIBLE
                    } else {
                        numText.setTextColor(unselectedTextColor)
                        textTV.setTextColor(unselectedTextColor)
                        indicatorView.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    // Moves the pager to the selected tab's position, then restyles the tabs from the layout's
    // customViewList. Holding the layout weakly means this listener does not keep it alive; once
    // the layout is collected, only the pager is moved.
    class ViewPagerSyncListener(private val viewPager: ViewPager, customTab: CustomTabLayout) : TabLayout.OnTabSelectedListener {
        private val layoutRef: WeakReference<CustomTabLayout> = WeakReference(customTab)

        override fun onTabSelected(tab: TabLayout.Tab) {
            viewPager.currentItem = tab.position
            val layout = layoutRef.get() ?: return
            val customViewList = layout.customViewList
            // With no tabs added through addTab, there is nothing to restyle after the pager has
            // moved.
            if (customViewList == null || customViewList.size == 0) {
                return
            }

            for (i in customViewList.indices) {
                val view = customViewList[i] ?: return
                val numText = view.findViewById<TextView>(R.id.tab_item_num)
                val textTV = view.findViewById<TextView>(R.id.tab_item_text)
                val indicatorView = view.findViewById<View>(R.id.tab_item_indicator)
                if (i == tab.position) {
                    textTV.setTextColor(layout.selectedTextColor)
                    numText.setTextColor(layout.selectedTextColor)
                    indicatorView.setBackgroundColor(layout.indicatorColor)
                    indicatorView.visibility = View.VISIBLE
                } else {
                    textTV.setTextColor(layout.unselectedTextColor)
                    numText.setTextColor(layout.unselectedTextColor)
                    indicatorView.visibility = View.INVISIBLE
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    // Forwards to the inner TabLayout, so the given listener runs alongside the styling listener
    // added in init.
    fun addOnTabSelectedListener(onTabSelectedListener: TabLayout.OnTabSelectedListener) {
        tabLayout!!.addOnTabSelectedListener(onTabSelectedListener)
    }

    // Links only tab selection to the pager, and a null pager throws at once through !!. Each call
    // adds another listener, and every one of them moves the pager.
    fun setupWithViewPager(viewPager: ViewPager?) {
        tabLayout!!.addOnTabSelectedListener(ViewPagerSyncListener(viewPager!!, this))
    }

    // Appends the title, builds the custom view from the stored attribute values and adds it as a
    // new tab, keeping customViews in step with the tab order.
    fun addTab(tab: String, i: Int) {
        tabTitles.add(tab)
        val customView = createTabView(context, tab, i, indicatorWidth, indicatorHeight, itemTextSize)
        customViews.add(customView)
        tabLayout!!.addTab(tabLayout!!.newTab().setCustomView(customView))
    }
}
