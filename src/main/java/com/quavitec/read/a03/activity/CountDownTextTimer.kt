/*
 * Writes the time left on an Android CountDownTimer into a TextView as 00:MM:SS on each tick. It
 * restarts itself every time it finishes, so it keeps looping until it is cancelled.
 */
package com.quavitec.read.a03.activity

import android.os.CountDownTimer
import android.widget.TextView

class CountDownTextTimer(
    private val textView: TextView,
    time: Long,
    interval: Long
) : CountDownTimer(time, interval) {

    override fun onTick(millisUntilFinished: Long) {
        // For example, 125,400 ms left gives 125 s, second = 5 and minute = 2, shown as 00:02:05.
        // The hours field is fixed text, and minutes past 59 just grow wider.
        val surplusSecond = millisUntilFinished / 1000
        val second = surplusSecond % 60
        val minute = (surplusSecond - second) / 60
        var strSecond = "$second"
        strSecond = if (strSecond.length == 1) "0$strSecond" else strSecond
        textView.text = "00:" + (if (minute < 10) "0$minute" else "$minute") + ":$strSecond"
    }

    override fun onFinish() {
        start()
    }
}
