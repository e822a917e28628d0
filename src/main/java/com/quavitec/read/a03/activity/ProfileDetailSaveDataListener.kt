/*
 * Singleton click handler that only records a data_save event through EventTracker and stores no
 * data itself.
 */
package com.quavitec.read.a03.activity

import android.view.View
import com.quavitec.read.a03.util.EventTracker

internal object ProfileDetailSaveDataListener : View.OnClickListener {
    override fun onClick(v: View?) {
        EventTracker.getInstance().track("data_save")
    }
}
