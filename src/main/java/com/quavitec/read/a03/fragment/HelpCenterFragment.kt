/*
 * Help-center tab: a BrowserFragment that loads the "/help" page under AppConfig's index URL when
 * its data is initialised.
 */
package com.quavitec.read.a03.fragment

import com.quavitec.read.a03.util.AppConfig
import com.quavitec.read.a03.hybride.BrowserFragment

/**
 * 帮助中心
 */


class HelpCenterFragment : BrowserFragment() {

    override fun initData() {
        initClient(AppConfig.getIndexUrl() + "/help")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
