/*
 * A FrameLayout base that keeps its construction context for subclasses, each of which must supply
 * initView to build its content.
 */
package com.lornetec.live800lib.ui.view.bubbleLayout;

import android.content.Context;
import android.widget.FrameLayout;

/** Base of the chat bubbles: each subclass inflates its layout in initView. */
public abstract class MessageLayout extends FrameLayout {

    protected Context context;

    public MessageLayout(Context context) {
        super(context);
        this.context = context;
    }

    public abstract void initView();
}
