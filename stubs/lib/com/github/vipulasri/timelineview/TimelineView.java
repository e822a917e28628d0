/*
 * Stand-in for TimelineView (com.github.vipulasri.timelineview): one step of a timeline: a marker
 * drawable in the middle, a line before it (start) and after it (end), across the longer side of
 * the view. The line type says which lines show: NORMAL both, BEGIN only the end line, END only
 * the start line.
 */
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    public static final int NORMAL = 0;
    public static final int BEGIN = 1;
    public static final int END = 2;

    private Drawable marker;
    private final int markerSize;
    private final Paint startLine = new Paint();
    private final Paint endLine = new Paint();
    private int lineType = NORMAL;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        // The attributes go only to View here; the library also reads the marker, its size and the
        // line colours and widths from them, while this stub always uses a 20 dp marker and 2 dp
        // grey lines.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        markerSize = (int) (20 * density);
        startLine.setColor(Color.GRAY);
        startLine.setStrokeWidth(2 * density);
        endLine.setColor(Color.GRAY);
        endLine.setStrokeWidth(2 * density);
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    public void setStartLineColor(int color, int viewType) {
        startLine.setColor(color);
        initLine(viewType);
    }

    public void setEndLineColor(int color, int viewType) {
        endLine.setColor(color);
        initLine(viewType);
    }

    public void initLine(int viewType) {
        lineType = viewType;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = markerSize + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        int half = Math.min(markerSize, Math.min(getWidth(), getHeight())) / 2;
        boolean horizontal = getWidth() > getHeight();
        if (lineType == NORMAL || lineType == END) {
            if (horizontal) canvas.drawLine(0, cy, cx - half, cy, startLine);
            else canvas.drawLine(cx, 0, cx, cy - half, startLine);
        }
        if (lineType == NORMAL || lineType == BEGIN) {
            if (horizontal) canvas.drawLine(cx + half, cy, getWidth(), cy, endLine);
            else canvas.drawLine(cx, cy + half, cx, getHeight(), endLine);
        }
        if (marker != null) {
            marker.setBounds(cx - half, cy - half, cx + half, cy + half);
            marker.draw(canvas);
        }
    }
}
