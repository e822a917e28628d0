// The views of layout fragment_vip_privilege that VipPrivilegeFragment uses, as the
// kotlin-android-extensions plugin named them.
package kotlinx.android.synthetic.main.fragment_vip_privilege

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.view.GradationScrollView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Every getter below goes through this lookup. T comes from the declared property type, and each
 * read walks the view tree afresh. A view of another class under that id makes the getter throw
 * ClassCastException. view!! throws when the fragment has no view, so these getters work only
 * between onCreateView and onDestroyView.
 */
private fun <T : View> Fragment.v(id: Int): T = view!!.findViewById(id)

/**
 * Other layout packages declare refresh_layout getters with the same name. The import decides
 * which one a fragment sees, and each resolves R.id.refresh_layout in the fragment's current view.
 */
val Fragment.refresh_layout: SmartRefreshLayout get() = v(R.id.refresh_layout)
/**
 * Typed as the project's GradationScrollView, so the layout must declare that class under this id.
 */
val Fragment.fragment_vip_privilege_scroll: GradationScrollView get() = v(R.id.fragment_vip_privilege_scroll)
val Fragment.fragment_vip_privilege_title_bar: View get() = v(R.id.fragment_vip_privilege_title_bar)
val Fragment.tv_try: TextView get() = v(R.id.tv_try)
val Fragment.tv_account: TextView get() = v(R.id.tv_account)
val Fragment.iv_add: ImageView get() = v(R.id.iv_add)
val Fragment.rl_account: View get() = v(R.id.rl_account)
val Fragment.fragment_privilege_view_bottom: View get() = v(R.id.fragment_privilege_view_bottom)
val Fragment.fragment_vip_privilege_iv_level: ImageView get() = v(R.id.fragment_vip_privilege_iv_level)
val Fragment.fragment_vip_privilege_tv_level: TextView get() = v(R.id.fragment_vip_privilege_tv_level)
val Fragment.fragment_vip_privilege_tv_level2: TextView get() = v(R.id.fragment_vip_privilege_tv_level2)
val Fragment.fragment_vip_privilege_tv_next_level: TextView get() = v(R.id.fragment_vip_privilege_tv_next_level)
val Fragment.fragment_vip_privilege_tv_vip_target: TextView get() = v(R.id.fragment_vip_privilege_tv_vip_target)
val Fragment.fragment_vip_privilege_tv_vip_completed: TextView get() = v(R.id.fragment_vip_privilege_tv_vip_completed)
val Fragment.fragment_vip_privilege_tv_level_rule: TextView get() = v(R.id.fragment_vip_privilege_tv_level_rule)
/**
 * Declared as LinearLayout, unlike the nearby View-typed containers, so callers can use
 * LinearLayout members such as orientation directly.
 */
val Fragment.fragment_vip_privilege_ll_progress: LinearLayout get() = v(R.id.fragment_vip_privilege_ll_progress)
val Fragment.fragment_vip_privilege_sb: SeekBar get() = v(R.id.fragment_vip_privilege_sb)
/**
 * fragment_vip_privilege_sb_ll_text and fragment_vip_privilege_sb_text are separate ids. The
 * container is typed View and the text inside it TextView.
 */
val Fragment.fragment_vip_privilege_sb_ll_text: View get() = v(R.id.fragment_vip_privilege_sb_ll_text)
val Fragment.fragment_vip_privilege_sb_text: TextView get() = v(R.id.fragment_vip_privilege_sb_text)
val Fragment.fragment_vip_privilege_benefit_tv_zr: TextView get() = v(R.id.fragment_vip_privilege_benefit_tv_zr)
val Fragment.fragment_vip_privilege_benefit_tv_ty: TextView get() = v(R.id.fragment_vip_privilege_benefit_tv_ty)
val Fragment.fragment_vip_privilege_benefit_tv_dy: TextView get() = v(R.id.fragment_vip_privilege_benefit_tv_dy)
val Fragment.fragment_vip_privilege_benefit_tv_cp: TextView get() = v(R.id.fragment_vip_privilege_benefit_tv_cp)
val Fragment.fragment_vip_privilege_benefit_tv_jj: TextView get() = v(R.id.fragment_vip_privilege_benefit_tv_jj)
val Fragment.fragment_vip_privilege_benefit_tv_yy: TextView get() = v(R.id.fragment_vip_privilege_benefit_tv_yy)
val Fragment.fragment_vip_privilege_benefit_tv_tr: TextView get() = v(R.id.fragment_vip_privilege_benefit_tv_tr)
val Fragment.fragment_vip_privilege_benefit_tv_tr_title: TextView get() = v(R.id.fragment_vip_privilege_benefit_tv_tr_title)
/**
 * The benefit_btn getters are typed TextView, which also matches a Button in the layout because
 * Button extends TextView.
 */
val Fragment.fragment_vip_privilege_benefit_btn_jj: TextView get() = v(R.id.fragment_vip_privilege_benefit_btn_jj)
val Fragment.fragment_vip_privilege_benefit_btn_yy: TextView get() = v(R.id.fragment_vip_privilege_benefit_btn_yy)
val Fragment.fragment_vip_privilege_benefit_btn_tr: TextView get() = v(R.id.fragment_vip_privilege_benefit_btn_tr)
/**
 * The club getters expose only View, so callers can change visibility or click listeners but need
 * a cast for anything specific to a class.
 */
val Fragment.fragment_vip_privilege_activity_ll_club1: View get() = v(R.id.fragment_vip_privilege_activity_ll_club1)
val Fragment.fragment_vip_privilege_activity_ll_club2: View get() = v(R.id.fragment_vip_privilege_activity_ll_club2)
val Fragment.fragment_vip_privilege_activity_ll_club3: View get() = v(R.id.fragment_vip_privilege_activity_ll_club3)
val Fragment.fragment_vip_privilege_activity_ll_club4: View get() = v(R.id.fragment_vip_privilege_activity_ll_club4)
val Fragment.fragment_vip_privilege_activity_ll_club5: View get() = v(R.id.fragment_vip_privilege_activity_ll_club5)
val Fragment.fragment_vip_privilege_activity_ll_club6: View get() = v(R.id.fragment_vip_privilege_activity_ll_club6)
val Fragment.fragment_vip_privilege_activity_ll_tip3: View get() = v(R.id.fragment_vip_privilege_activity_ll_tip3)
