package com.quavitec.read.a03.activity

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.activity.mvp.model.RedPackageModel
import com.quavitec.read.a03.activity.mvp.presenter.RedPacketDisplayPresenter
import com.quavitec.read.a03.activity.mvp.presenter.ResolveRedPackagePresenter
import com.quavitec.read.a03.activity.mvp.view.RedPacketView
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.a03.data.request.RelsoveRedPackageRequest
import com.quavitec.read.a03.data.response.ResolveRedPackageResponse
import com.quavitec.read.a03.util.ToastUtils
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

/**
 * Red-packet rain. RxAppCompatActivity: the red-packet presenters bind their requests to this
 * activity's lifecycle. Packets fall over the screen; tapping one snatches it
 * (ResolveRedPackagePresenter); the result card tells what it gave, and after a miss "再抢一次" asks
 * again with the loading spinner (RedPacketDisplayPresenter).
 */
class RedPackageRainActivity : RxAppCompatActivity(), RedPacketView {

    private val resolvePresenter = ResolveRedPackagePresenter()
    private val displayPresenter = RedPacketDisplayPresenter()
    private lateinit var resultCard: View
    private lateinit var resultText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_red_package_rain)
        resultCard = findViewById(R.id.red_rain_result)
        resultText = findViewById(R.id.red_rain_result_text)
        resolvePresenter.setModel(RedPackageModel())
        resolvePresenter.setView(this)
        displayPresenter.setModel(RedPackageModel())
        displayPresenter.setView(this)
        val field = findViewById<FrameLayout>(R.id.red_rain_field)
        val width = resources.displayMetrics.widthPixels
        for (i in 0 until PACKETS) field.addView(ImageView(this).apply {
            setImageResource(R.mipmap.icon_red_package)
            contentDescription = "红包"
            translationX = (width - 120f) * i / PACKETS
            startAnimation(TranslateAnimation(0f, 0f, -200f, resources.displayMetrics.heightPixels.toFloat()).apply {
                duration = 2500L + 400L * i
                repeatCount = Animation.INFINITE
            })
            setOnClickListener { resolvePresenter.resolveRedPackage(RelsoveRedPackageRequest()) }
        }, FrameLayout.LayoutParams(120, 156))
        findViewById<View>(R.id.red_rain_close).setOnClickListener { finish() }
        findViewById<View>(R.id.red_rain_retry).setOnClickListener {
            displayPresenter.showRedPackage(RelsoveRedPackageRequest())
        }
    }

    override fun showRedPacketResult(response: ResolveRedPackageResponse) {
        showResult(getString(R.string.red_rain_won), false)
    }

    override fun showRedPacketFailure(response: ResolveRedPackageResponse) {
        showResult(response.head?.errMsg.orEmpty(), true)
    }

    private fun showResult(text: String, canRetry: Boolean) {
        findViewById<View>(R.id.red_rain_field).visibility = View.GONE
        resultText.text = text
        findViewById<View>(R.id.red_rain_retry).visibility = if (canRetry) View.VISIBLE else View.GONE
        resultCard.visibility = View.VISIBLE
    }

    override fun showToast(msg: String) = ToastUtils.show(msg)

    override fun showLoading() = LoadingDialog.show(this)

    override fun hideLoading() = LoadingDialog.cancel()

    override fun getRxActivity(): RxAppCompatActivity = this

    override fun showLoadingDialog() = LoadingDialog.show(this)

    override fun dismissDialog() = LoadingDialog.cancel()

    override fun onDestroy() {
        resolvePresenter.detachView()
        displayPresenter.detachView()
        super.onDestroy()
    }

    companion object {
        private const val PACKETS = 6
    }
}
