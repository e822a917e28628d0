/*
 * Shows the page at AppConfig.indexUrl plus "/vipActivity" through BrowserFragment, using the
 * fragment_h5_vip layout.
 */
package com.quavitec.read.a03.fragment

import com.quavitec.read.a03.R
import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.hybride.BrowserFragment

class VipActivityContentFragment : BrowserFragment() {
    override fun initData() {
        initClient(AppConfig.indexUrl + "/vipActivity")
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_h5_vip
    }
}
