/*
 * Shows the message from the head of a wash-code claim response, which Gson parses from the data
 * extra, and closes the screen when the done button is tapped.
 */
package com.quavitec.read.a03.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.response.CreatCodeProposalResponse

/** Wash-code claim result; extra data (the proposal response as JSON). */
class SuccessGetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_get)
        titleBar(R.string.friends_title_wash)
        // A missing extra gives a null result; a missing head or errMsg then leaves the message
        // empty instead of failing.
        val result = intent.getStringExtra("data")?.let { Gson().fromJson(it, CreatCodeProposalResponse::class.java) }
        findViewById<TextView>(R.id.tv_success_message).text = result?.head?.errMsg.orEmpty()
        findViewById<View>(R.id.tv_success_done).setOnClickListener { finish() }
    }
}
