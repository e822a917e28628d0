/*
 * Adds nothing to RoundPhotomageView: it draws with the same 8dp rounded clip under its own type.
 */
package com.lornetec.live800lib.ui.view.RoundPhotomageView;

import android.content.Context;
import android.util.AttributeSet;

/** The rounded picture of a video bubble (its thumbnail). */
public class RoundViewdoPhotomageView extends RoundPhotomageView {
    public RoundViewdoPhotomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
