/*
 * Stand-in for XTabLayout (com.androidkun.xtablayout): a tab strip bound to a ViewPager. The
 * design library's TabLayout does the work (tabs from the pager's titles, selection both ways).
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    /**
     * The library's xTab-prefixed attributes are not read here, so only TabLayout's own attributes
     * take effect.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
