/*
 * Measures the view so its height follows the drawable's aspect ratio at the given width, and
 * crops with CENTER_CROP to fill.
 */
package com.quavitec.read.a03.shell.com.github.baby.owspace.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image that fills the given width and takes the height its picture's aspect ratio asks for. */
public class FixedImageView extends ImageView {

    public FixedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without a drawable, with no intrinsic width (a colour drawable reports -1) or with a
        // zero width, ordinary ImageView measuring is used.
        if (d == null || d.getIntrinsicWidth() <= 0 || width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Multiplies before dividing to keep precision: width 1080 and a 1600×900 picture give
        // 1080*900/1600 = 607, and resolveSize then keeps to an exact or at-most height from the
        // parent.
        int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }
}
