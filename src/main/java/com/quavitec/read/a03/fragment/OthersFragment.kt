/*
 * Loads a list of other games from the server on the first data load and on every pull-to-refresh,
 * and each callback ends the refresh animation as a success or a failure. An empty list shows the
 * load-error view with a no-data tip and hides the RecyclerView, while a non-empty list builds a
 * fresh adapter. A child click on a row whose view is a TextView reading "分享" turns that row's
 * download URL into a QR code shown in a full-screen popup. The popup's save button writes a JPEG
 * to AppConfig.storagePath and registers it with the gallery. Any other child click logs a tracker
 * event by app name and opens the URL in BrowserActivity.
 */
package com.quavitec.read.a03.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.trello.rxlifecycle2.android.FragmentEvent
import com.trello.rxlifecycle2.kotlin.bindUntilEvent
import com.quavitec.read.a03.R
import com.quavitec.read.a03.adapter.OtherGameAdapter
import com.quavitec.read.a03.api.ApiClient
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.data.request.OtherGameRequest
import com.quavitec.read.a03.data.response.OtherGameResponseObject
import com.quavitec.read.a03.hybride.BrowserActivity
import com.quavitec.read.a03.util.DensityUtil
import com.quavitec.read.a03.util.EventTracker
import com.quavitec.read.a03.util.LoadErrorType
import com.quavitec.read.a03.util.QrCodeUtils
import com.quavitec.read.a03.util.ToastUtils
import com.quavitec.read.a03.view.LoadErrorView
import com.quavitec.read.a03.view.LoadingHeader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class OthersFragment : BaseFragment() {
    override fun getContentViewId(): Int = R.layout.fragment_others
    private var adapter: OtherGameAdapter? = null

    override fun initView() {
        // The custom loading header is installed once, when the view is set up; refresh listening
        // is attached separately in initListener.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(LoadingHeader(context))
    }

    override fun initListener() {
        // Every pull starts another loadGames request, and each one is only cancelled at DESTROY.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            loadGames()
        }
    }

    override fun initData() {
        loadGames()
    }

    private fun loadGames() {
        val request = OtherGameRequest()
        ApiClient.instance.service
            .getOtherGames(request)
            .compose(SchedulerTransformers.applySchedulers())
            .bindUntilEvent(this, FragmentEvent.DESTROY)
            .subscribe(object : ApiSubscriber<OtherGameResponseObject>(activity!!, false) {
                override fun businessSuccess(data: OtherGameResponseObject) {
                    handleSuccess(data)
                }

                override fun businessFail(data: OtherGameResponseObject) {
                    handleFail(data)
                }

                override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
                    // Passing false makes the header end in its failed state.
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                    ToastUtils.show(apiErrorModel.message)
                }

                private fun handleSuccess(data: OtherGameResponseObject) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(true)
                    // An empty body switches to the DATA_EMPTY error view and hides the list
                    // instead of binding an empty adapter.
                    if (data.body.isEmpty()) {
                        view!!.findViewById<LoadErrorView>(R.id.load_error).visibility = View.VISIBLE
                        view!!.findViewById<LoadErrorView>(R.id.load_error).setErrorType(LoadErrorType.DATA_EMPTY.code)
                        view!!.findViewById<LoadErrorView>(R.id.load_error).setTips("暂无活动消息")
                        view!!.findViewById<RecyclerView>(R.id.lv_other_game).visibility = View.GONE
                    } else {
                        bindGameList(data.body)
                    }
                }

                private fun handleFail(data: OtherGameResponseObject) {
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                    ToastUtils.show(data.head.errMsg!!)
                }
            })
    }

    /**
     * Each successful load replaces the layout manager and adapter, and the adapter field always
     * points at the latest one.
     */
    private fun bindGameList(games: List<OtherGameResponseObject.Game>) {
        val layoutManager = LinearLayoutManager(activity?.getBaseContext())
        layoutManager.orientation = RecyclerView.VERTICAL
        view!!.findViewById<RecyclerView>(R.id.lv_other_game).layoutManager = layoutManager
        adapter = OtherGameAdapter(R.layout.item_other_game_view, games)
        // The position indexes the games list captured here, so it matches the adapter built from
        // that same list.
        adapter!!.setOnItemChildClickListener { _, view, position ->
            if (null != view && view is TextView) {
                // The share action is recognised by the clicked TextView's label, and it returns
                // before any tracking or navigation happens.
                if (view.text.equals("分享")) {
                    showShareQrcode(games[position].appDownUrl)
                    return@setOnItemChildClickListener
                }
            }
            // Names not listed here record nothing, but the row still opens in the browser below.
            when (games[position].appName) {
                "AG实地赌厅" -> EventTracker.getInstance().getTracker("other_casino")
                "AG大牌德州" -> EventTracker.getInstance().getTracker("other_texas")
                "AG国际厅" -> EventTracker.getInstance().getTracker("other_inter")
                "AG快乐彩" -> EventTracker.getInstance().getTracker("other_lottery")
                "AG捕鱼王" -> EventTracker.getInstance().getTracker("other_agfish")
                "AG旗舰厅" -> EventTracker.getInstance().getTracker("other_agflagship")
                "MG电子" -> EventTracker.getInstance().getTracker("other_mgelect")
                "PT电游" -> EventTracker.getInstance().getTracker("other_ptelect")
            }
            // BrowserActivity receives the same download URL and is asked to show its action bar.
            val intent = Intent(this@OthersFragment.activity, BrowserActivity::class.java)
            intent.putExtra("param_url", games[position].appDownUrl)
            intent.putExtra("show_action_bar", true)
            startActivity(intent)
        }
        view!!.findViewById<RecyclerView>(R.id.lv_other_game).adapter = adapter
    }

    fun showShareQrcode(downUrl: String) {
        // The side length is 112dp converted to pixels for the current screen density.
        val qrcode = QrCodeUtils.createQrCode(
            downUrl,
            DensityUtil.dp2px(activity!!, 112.0f)
        )
        // A null bitmap means no QR code could be built, so no popup is shown.
        if (null == qrcode) {
            ToastUtils.show("保存二维码出错")
            return
        }
        showQrcodePopup(qrcode)
    }

    fun showQrcodePopup(bitmap: Bitmap) {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.pop_window_share_qrcode_view, null)
        // The popup fills the screen and is focusable, so it takes touches away from the list
        // while it is open.
        val qrcodePopupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, true)
        qrcodePopupWindow.setBackgroundDrawable(resources.getDrawable(R.drawable.popup_window_transparent))
        qrcodePopupWindow.isOutsideTouchable = true
        qrcodePopupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val btnSave = contentView.findViewById<Button>(R.id.btn_save_qrcode)
        val imgQrcode = contentView.findViewById<ImageView>(R.id.iv_qrcode)
        val clShareBg = contentView.findViewById<ConstraintLayout>(R.id.cl_share_bg)

        imgQrcode.setImageBitmap(bitmap)
        // Save qrcode
        btnSave.setOnClickListener {
            // The bitmap is saved before the popup closes, and it is the same object the ImageView
            // is showing.
            saveQrcodeToGallery(bitmap)
            qrcodePopupWindow.dismiss()
        }

        // Dismiss popup window
        clShareBg.setOnClickListener(PopupDismissClickListener(qrcodePopupWindow))
        // The RecyclerView is used as the parent view for showAtLocation; with Gravity.BOTTOM and
        // zero offsets, the full-screen popup covers the window.
        qrcodePopupWindow.showAtLocation(this.view!!.findViewById<RecyclerView>(R.id.lv_other_game), Gravity.BOTTOM, 0, 0)
        // The listener is attached only after the popup is shown, and it has no effect when the
        // popup closes.
        qrcodePopupWindow.setOnDismissListener(NoOpDismissListener.instance)
    }

    private fun saveQrcodeToGallery(bitmap: Bitmap?) {
        if (null == bitmap) {
            ToastUtils.show("保存二维码出错")
            return
        }
        // The directory is created on demand, and the result of mkdirs is not read.
        val appDir = File(AppConfig.storagePath)
        if (!appDir.exists()) {
            appDir.mkdirs()
        }
        // Millisecond timestamps keep the names distinct between saves; for example,
        // game_qrcode_123.jpg.
        val fileName = "game_qrcode_" + System.currentTimeMillis() + ".jpg"
        val file = File(appDir, fileName)
        try {
            val fos = FileOutputStream(file)
            // Quality 100 keeps full JPEG quality, and a false return is turned into an
            // IOException so that it reaches the catch below.
            val written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            if (!written) throw IOException("the picture was not written")
        } catch (e: Exception) {
            // Nothing was saved: no scan of a missing file and no success message.
            e.printStackTrace()
            ToastUtils.show("保存二维码出错")
            return
        }

        // 其次把文件插入到系统图库
        try {
            // insertImage adds the saved file to the system media store, and a
            // FileNotFoundException here is only logged, so the scan and the success toast below
            // still run.
            MediaStore.Images.Media.insertImage(activity?.getContentResolver(), file.absolutePath, fileName, null)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }


        // 最后通知图库更新
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        // Uri.fromFile gives a file-scheme Uri pointing at the JPEG written above.
        intent.setData(Uri.fromFile(file))
        activity?.sendBroadcast(intent)
        ToastUtils.show("成功保存二维码到本地")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
