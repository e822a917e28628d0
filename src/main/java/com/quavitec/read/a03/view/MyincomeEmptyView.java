/*
 * Inflates a fixed layout into itself, centred and vertical, and hands out the invite button. The
 * owning screen attaches its own click handler to that button; the view does nothing on taps.
 */
package com.quavitec.read.a03.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quavitec.read.a03.R;

/** The friends lists' empty state: a tip and an invite button (getSubmitView). */
public class MyincomeEmptyView extends LinearLayout {
    private final View submitView;

    public MyincomeEmptyView(Context context) {
        this(context, null);
    }

    public MyincomeEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_myincome_empty, this, true);
        submitView = findViewById(R.id.tv_myincome_submit);
    }

    public View getSubmitView() {
        return submitView;
    }
}
