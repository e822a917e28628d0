/*
 * An ImageView that the user drags around inside its parent and that slides to the nearer left or
 * right edge when released. ACTION_DOWN records the raw touch point and the parent's size.
 * ACTION_MOVE moves the view by the raw finger delta since the last event, keeping X inside the
 * parent and Y between a 40dp top margin and maxY. ACTION_UP animates X to 0 or to parentWidth -
 * width. lastRawX/lastRawY and the parent size are shared across these events, so a move relies on
 * a preceding down. The isAtEdge check decides whether a touch is consumed here or passed to the
 * ImageView's normal handling.
 */
package com.quavitec.read.a03.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.rea.commonUtils.display.ScreenUtils
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.LogUtil
import kotlin.math.sqrt

class DragFloatActionButton : ImageView {
    /**
     * Parent size captured on ACTION_DOWN; zero until the first touch.
     */
    private var parentHeight = 0
    private var parentWidth = 0
    /**
     * Raw screen coordinates of the previous event, so each move applies only the incremental
     * delta.
     */
    private var lastRawX = 0
    private var lastRawY = 0
    private var isDragging = false

    /**
     * Placeholder replaced in every constructor by computeMaxY().
     */
    private var maxY = 1500f

    constructor(context: Context?) : super(context) {
        maxY = computeMaxY()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        maxY = computeMaxY()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        maxY = computeMaxY()
    }

    // Lowest Y the button may be dragged down to: screen height minus a bottom margin
    private fun computeMaxY() = ScreenUtils.getScreenHeight(context) - if (UserSession.getOrientation() == 0) DensityUtil.dp2px(context, 185F).toFloat() else DensityUtil.dp2px(context, 135F).toFloat()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val rawX = event.rawX.toInt()
        val rawY = event.rawY.toInt()
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                isDragging = false

                parent.requestDisallowInterceptTouchEvent(true)
                lastRawX = rawX
                lastRawY = rawY

                if (parent != null) {
                    val parentGroup = parent as ViewGroup
                    parentHeight = parentGroup.height
                    parentWidth = parentGroup.width
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Drag mode is on only once ACTION_DOWN has captured a non-zero parent size.
                isDragging = parentHeight > 0 && parentWidth != 0
                LogUtil.debug("Drag:" + x)
                val dx = rawX - lastRawX
                val dy = rawY - lastRawY

                // Euclidean distance truncated to Int, e.g. dx=3, dy=4 gives 5; it is 0 only when
                // both deltas are 0, in which case nothing moves.
                val dist: Int = sqrt((dx * dx + dy * dy).toDouble()).toInt()

                if (dist == 0) {
                    LogUtil.debug("DragFloatActionButton ACTION_MOVE" + dist + "isdrag:" + false)
                    isDragging = false
                } else {
                    LogUtil.debug("DragFloatActionButton ACTION_MOVE" + dist + "isdrag:" + true)

                    var newX = x + dx
                    var newY = y + dy
                    // Clamp X to [0, parentWidth - width], e.g. parentWidth 1080 and width 150
                    // turn newX 1000 into 930.
                    if (newX < 0) {
                        newX = 0f
                    } else if (newX > parentWidth - width) {
                        newX = (parentWidth - width).toFloat()
                    }
                    // Vertical movement stops below maxY and above the top margin
                    if (!(y > maxY && rawY - lastRawY > 0 || y < DensityUtil.dp2px(context, 40f) && rawY - lastRawY < 0)) {
                        // The test uses the current y, not newY; when the bottom already overhangs
                        // the parent, the view snaps so its bottom lines up with the parent's
                        // bottom.
                        if ((y + height) > parentHeight) {
                            newY = (parentHeight - height).toFloat()
                            y = newY
                        } else {
                            y = newY
                        }
                    }

                    setX(newX)
                    LogUtil.debug("Drag:setX" + newX);
                    LogUtil.debug("Drag:setY" + newY)
                    // Advance the reference point so the next move measures from here.
                    lastRawX = rawX
                    lastRawY = rawY
                    Log.i("aa", "isDrag=$isDragging" + "getX=" + x + ";getY=" + y + ";parentWidth=" + parentWidth)
                }
            }

            MotionEvent.ACTION_UP -> {
                // Only a release away from an edge, or at the end of a drag, triggers the snap
                // animation.
                if (!isAtEdge) {
                    isPressed = false
                    // Side is chosen by the finger's raw X against half the parent width, e.g.
                    // parentWidth 1080 sends rawX 540 or more to the right; xBy adds the offset
                    // that lands X at parentWidth - width.
                    if (rawX >= parentWidth / 2) {
                        //吸靠近右边
                        animate().setInterpolator(DecelerateInterpolator()).setDuration(500).xBy(parentWidth - width - x).start()
                    } else {
                        //吸靠近左边原点
                        val animator = ObjectAnimator.ofFloat(this, "x", x, 0f)
                        // Animating the "x" property calls setX on each frame until X reaches 0.
                        animator.interpolator = DecelerateInterpolator()
                        animator.duration = 500
                        animator.start()
                    }
                    isAtEdge
                }
            }
        }
        LogUtil.debug("DragFloatActionButton ACTION_MOVEisdrag:" + !isAtEdge)
        // A tap on a button already resting at an edge goes to super.onTouchEvent, so normal click
        // handling runs; every other event is consumed here.
        return !isAtEdge || super.onTouchEvent(event)
    }


    /**
     * True only when not dragging and X sits exactly at 0 or at parentWidth - width.
     */
    private val isAtEdge: Boolean
        get() = !isDragging && (this.x == 0f || this.x == (parentWidth - width).toFloat())

}
