/*
 * Clips an ImageView's drawing to a rounded rectangle. Each draw rebuilds the path at the view's
 * current size and draws the image inside it. The path and rect are reused so drawing allocates
 * nothing.
 */
package com.lornetec.live800lib.ui.view.RoundPhotomageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView with rounded corners (8dp), for the picture bubbles. */
public class RoundPhotomageView extends ImageView {
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public RoundPhotomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Center crop fills the whole rounded frame, cutting off overflow instead of leaving bars.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8dp in pixels, e.g. 24 px at density 3.
        float radius = 8 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Save and restore limit the clip to this draw, so later drawing on the canvas is not cut.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
