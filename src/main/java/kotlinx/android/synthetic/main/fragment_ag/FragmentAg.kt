// What the kotlin-android-extensions plugin generated for layout/fragment_ag.xml: its views by id.
package kotlinx.android.synthetic.main.fragment_ag

import android.support.v4.app.Fragment
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.quavitec.read.a03.R
import com.quavitec.read.a03.hybride.MyWebView

val Fragment.web_content: RelativeLayout get() = view!!.findViewById(R.id.web_content)
val Fragment.iv_refresh: ImageView get() = view!!.findViewById(R.id.iv_refresh)
val Fragment.ll_refresh: LinearLayout get() = view!!.findViewById(R.id.ll_refresh)
val Fragment.btn_refresh: Button get() = view!!.findViewById(R.id.btn_refresh)
val Fragment.ag_web: MyWebView get() = view!!.findViewById(R.id.ag_web)
