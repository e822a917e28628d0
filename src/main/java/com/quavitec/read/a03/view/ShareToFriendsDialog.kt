/*
 * Shows a full-screen dialog that lists share targets in a four-column grid and, when one is
 * tapped, hands off to ShareCopyToAppDialog. onCreateView shows a loading indicator and asks
 * EventRepository for the share list. The success callback stores the returned id as the link
 * suffix and installs the adapter, and both callbacks hide the indicator. onFriendClick then reads
 * the tapped share from that adapter and passes two values in the new dialog's arguments: its link
 * plus the suffix, and its imgExUrl as the share type.
 */
package com.quavitec.read.a03.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gyf.barlibrary.ImmersionBar
import com.quavitec.read.a03.R
import com.quavitec.read.a03.adapter.RegisteredFriendsAdapter
import com.quavitec.read.a03.adapter.ShareToFriendsAdapter
import com.quavitec.read.a03.api.LoadingDialog
import com.quavitec.read.a03.util.UserSession
import com.quavitec.read.a03.data.response.ShareResponse
import com.quavitec.read.api.event.EventRepository
import com.quavitec.read.a03.util.ArgKeys

class ShareToFriendsDialog: DialogFragment(), RegisteredFriendsAdapter.FriendClickListener {
    private var immersionBar: ImmersionBar? = null
    private var adapter: ShareToFriendsAdapter? = null
    /**
     * Starts as the session default and is overwritten by the id returned with the share list.
     */
    private var linkSuffix = UserSession.defaultLinkSuffix()


    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // immersion bar bound to this dialog's window
        immersionBar = ImmersionBar.with(this, dialog).statusBarDarkFont(false)
        immersionBar?.init()
        val rootView = inflater.inflate(R.layout.dialog_share_to_friends, null)

        rootView.findViewById<View>(R.id.iv_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        val recycleView = rootView.findViewById<RecyclerView>(R.id.recyclerView)
        recycleView.layoutManager = GridLayoutManager(activity, 4)

        LoadingDialog.show(activity)
        EventRepository.instance.fetchShareList({ list: List<ShareResponse.Share>, id: String ->
            LoadingDialog.cancel()
            this.linkSuffix = id
            adapter = ShareToFriendsAdapter(list)
            recycleView.adapter = adapter
            // The listener is set once the adapter is attached; taps arrive in onFriendClick.
            adapter?.setOnItemClickListener(this)
        }, {
            LoadingDialog.cancel()
        })

        return rootView
    }

    override fun onFriendClick(position: Int) {
        // Positions at or past the adapter's item count are ignored.
        if (position >= adapter?.itemCount!!) return
        dismissAllowingStateLoss()
        val share = adapter?.getShares()?.get(position)
        val sharePop = ShareCopyToAppDialog()
        val bundle = Bundle()
        // The link is the share's linkUrl with the suffix appended; for example, linkUrl "p/1" and
        // suffix "?u=7" give "p/1?u=7".
        bundle.putString(ArgKeys.linkKey(), share!!.linkUrl + linkSuffix)
        // imgExUrl is passed as the share type only when it is non-empty. Otherwise the key is
        // absent and the copy dialog takes its plain confirmation branch.
        if (!TextUtils.isEmpty(share!!.imgExUrl)) {
            bundle.putString(ArgKeys.shareTypeKey(), share!!.imgExUrl)
        }
        sharePop.arguments = bundle
        // Shown through the activity's fragment manager rather than through this dialog, which was
        // dismissed above.
        sharePop.show(activity?.supportFragmentManager, "")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the immersion bar set up in onCreateView.
        immersionBar?.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
