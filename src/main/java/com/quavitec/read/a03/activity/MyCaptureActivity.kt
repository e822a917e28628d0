/*
 * Hosts lib_zxing's CaptureFragment and turns its scan callback into this activity's result. A
 * decoded text finishes with RESULT_OK, carrying CodeUtils' success type and the text, and a
 * failed decode finishes with RESULT_CANCELED and the failure type. Leaving the screen always ends
 * with the light switched off.
 */
package com.quavitec.read.a03.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.quavitec.read.a03.R
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils

/**
 * Scans a QR code with lib_zxing's CaptureFragment and answers RESULT_OK with the text under extra
 * result_string (RESULT_CANCELED when the code can't be read); the check box switches the light.
 */
class MyCaptureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_capture)
        findViewById<TextView>(R.id.tv_title_text).setText(R.string.money_capture_title)
        findViewById<View>(R.id.back_button).setOnClickListener { finish() }
        findViewById<CheckBox>(R.id.cb_light).setOnCheckedChangeListener(CheckedChangeListener)
        val capture = CaptureFragment()
        capture.setAnalyzeCallback(object : CodeUtils.AnalyzeCallback {
            override fun onAnalyzeSuccess(bitmap: Bitmap?, result: String) {
                // The caller reads CodeUtils.RESULT_TYPE to tell success from failure, and
                // CodeUtils.RESULT_STRING for the scanned text.
                setResult(Activity.RESULT_OK, Intent().putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS).putExtra(CodeUtils.RESULT_STRING, result))
                finish()
            }

            override fun onAnalyzeFailed() {
                setResult(Activity.RESULT_CANCELED, Intent().putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED))
                finish()
            }
        })
        // The scanner fragment fills the container on each create, including after recreation.
        supportFragmentManager.beginTransaction().replace(R.id.fl_my_container, capture).commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every exit, by back, by the back button or after a scan, so the light the check
        // box may have turned on does not stay on.
        CodeUtils.isLightEnable(false)
    }
}
