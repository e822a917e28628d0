/*
 * Turns the light on or off with CodeUtils.isLightEnable so it follows the toggle's checked state.
 * One shared object serves every button it is attached to.
 */
package com.quavitec.read.a03.activity

import android.widget.CompoundButton
import com.uuzuche.lib_zxing.activity.CodeUtils

object CheckedChangeListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            CodeUtils.isLightEnable(true)
        } else if (!isChecked) {
            CodeUtils.isLightEnable(false)
        }
    }

}
