/*
 * Button that, once startCountDown is called, becomes unclickable, takes a disabled style and
 * counts down once per second in its label. At zero it restores its get-code text and clickable
 * style. Ticks run through a Handler created in initView, so the button must be built on a thread
 * with a Looper. CountDownTask reads and writes the button's countDown and posts itself again each
 * second.
 */
package com.quavitec.read.a03.view

import android.content.Context
import android.os.Build
import android.os.Handler
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.widget.Button
import com.quavitec.read.a03.R

class CountDownButton : Button{
    /**
     * Seconds remaining; CountDownTask resets it to 60 when it finishes.
     */
    var countDown = 60

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes){
        initView(context, attrs)
    }

    var mHandler : Handler ? = null
    var codeBtn : Button ? = null
    /**
     * Property initializers run before each constructor body, so the null initializers above do
     * not undo initView's assignments.
     */
    private val countDownTask : CountDownTask = CountDownTask(this)

    fun initView(context: Context, attrs: AttributeSet?) {
        codeBtn = this;
        mHandler = Handler()
    }

    // Ticks once per second until the countdown reaches zero, then restores the button.
    class CountDownTask(private val countDownBtn : CountDownButton) : Runnable {

        override fun run() {
            // Starting from 60, the ticks show 59 down to 0 and the next tick resets the button,
            // about 61 seconds after startCountDown.
            if (countDownBtn.countDown == 0) {
                countDownBtn.countDown = 60
                countDownBtn.resetCodeButton()
            } else {
                countDownBtn.countDown--
                countDownBtn.codeBtn?.text = "重新发送(" + countDownBtn.countDown.toString() + "s)"
                countDownBtn.mHandler?.postDelayed(this, 1000)
            }
        }
    }

    fun setBtnOnClickListener(onClickListener: OnClickListener) {
        codeBtn?.setOnClickListener(onClickListener)
    }

    private fun resetButtonStyle() {
        codeBtn?.isClickable = true
        codeBtn?.setBackgroundResource(R.drawable.bg_button_next_bottom)
        codeBtn?.setTextColor(getResources().getColor(R.color.bg_color))
    }

    fun startCountDown()  {
        // The label is not changed here; the first tick, one second later, writes it.
        mHandler?.postDelayed(countDownTask, 1000)
        codeBtn?.isClickable = false
        codeBtn?.setBackgroundResource(R.drawable.bg_button_next_bottom_disable)
        codeBtn?.setTextColor(getResources().getColor(R.color.bg_hint))
    }

    fun resetCodeButton() {
        codeBtn?.setText("获取验证码")
        resetButtonStyle()
    }
}
