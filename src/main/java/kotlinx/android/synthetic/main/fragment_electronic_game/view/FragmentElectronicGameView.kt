// What the kotlin-android-extensions plugin generated for layout/fragment_electronic_game.xml: its views by id.
package kotlinx.android.synthetic.main.fragment_electronic_game.view

import android.view.View
import com.bigkoo.convenientbanner.ConvenientBanner
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.BannerImageObj

/**
 * Searches the receiver view's own subtree, so it works on an inflated layout before any fragment
 * owns it.
 */
val View.banner: ConvenientBanner<BannerImageObj> get() = findViewById(R.id.banner)
