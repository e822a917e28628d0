/*
 * Draws the whole switch on a canvas from one boolean: onDraw reads checked to pick the track
 * colour and the knob's side, and setChecked redraws only when the value really changes. Taps go
 * through toggle and then the listener. Its size is 48 by 28 dp unless the layout gives exact
 * sizes or tighter limits.
 */
package com.quavitec.read.a03.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import com.quavitec.read.a03.R
import com.quavitec.read.a03.util.DensityUtil

/**
 * An on/off switch: a rounded track (gold when on) with a white knob. A tap toggles it and tells
 * the listener; setChecked does not.
 */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs), Checkable {

    interface SwitchButtonListener {
        fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean)
    }

    private var checked = false
    private var listener: SwitchButtonListener? = null
    /**
     * The paint and rect are reused on every draw, so onDraw allocates nothing.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    init {
        isClickable = true
        setOnClickListener {
            toggle()
            // Called after toggle, so the listener receives the new state.
            listener?.onCheckedChanged(this, checked)
        }
    }

    fun setOnCheckedChangeListener(listener: SwitchButtonListener?) {
        this.listener = listener
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        // An equal value returns early, with no redraw.
        if (this.checked == checked) return
        this.checked = checked
        invalidate()
    }

    override fun toggle() = setChecked(!checked)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps the default unless the parent gives an exact size or a smaller AT_MOST
        // limit; for example, a 40dp AT_MOST width gives a 40dp track.
        setMeasuredDimension(
            resolveSize(DensityUtil.dp2px(context, 48f), widthMeasureSpec),
            resolveSize(DensityUtil.dp2px(context, 28f), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        val radius = h / 2
        rect.set(0f, 0f, width.toFloat(), h)
        paint.color = resources.getColor(if (checked) R.color.infra_gold else R.color.infra_track_off)
        canvas.drawRoundRect(rect, radius, radius, paint)
        paint.color = Color.WHITE
        // The knob's centre sits one radius from the chosen end. In a 28dp-high view the radius is
        // 14dp, and the knob is drawn 2dp smaller at 12dp, leaving a 2dp rim of track around it.
        val cx = if (checked) width - radius else radius
        canvas.drawCircle(cx, radius, radius - DensityUtil.dp2px(context, 2f), paint)
    }
}
