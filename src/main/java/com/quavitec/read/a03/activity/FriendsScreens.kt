/*
 * callPlatform runs a platform Observable through the app's schedulers and an ApiSubscriber that
 * shows the spinner, and sends the three outcomes to caller lambdas. MoneyLogAdapter binds a fixed
 * list of OderObject rows to item_account_record views. Unlike send in LoginCalls, callPlatform is
 * not bound to the lifecycle; it checks isDestroyed before handing on a success.
 */
package com.quavitec.read.a03.activity

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.api.ApiErrorModel
import com.quavitec.read.a03.api.ApiSubscriber
import com.quavitec.read.a03.api.SchedulerTransformers
import com.quavitec.read.a03.data.OderObject
import com.quavitec.read.a03.data.response.BaseResponseObject
import com.quavitec.read.a03.util.AmountFormatter
import com.quavitec.read.a03.util.ToastUtils
import io.reactivex.Observable
import java.math.BigDecimal

/*
 * What the friends, points, treasury, limit and account-details screens share: one platform call
 * and the rows of a money log (their title bar is LoginCalls' titleBar).
 */

/**
 * Sends [call] with the loading spinner over the screen. The answer goes to [done] while the
 * screen lives; a refusal (its head.errMsg) or a failed call is shown as a toast and reported to
 * [failed].
 */
internal fun <T : BaseResponseObject> Activity.callPlatform(call: Observable<T>, failed: () -> Unit = {}, done: (T) -> Unit) {
    // No lifecycle binding here, so the call runs to its end even after the screen closes. That is
    // why businessSuccess checks isDestroyed; failed still runs after destruction.
    call.compose(SchedulerTransformers.applySchedulers()).subscribe(object : ApiSubscriber<T>(this, true) {
        override fun businessSuccess(data: T) {
            if (!isDestroyed) done(data)
        }

        override fun businessFail(data: T) {
            ToastUtils.show(data.head?.errMsg)
            // failed gets no argument; the message has already been shown.
            failed()
        }

        override fun failure(code: Int, apiErrorModel: ApiErrorModel) {
            ToastUtils.show(apiErrorModel.message)
            failed()
        }
    })
}

/** The rows of a money log (credit or treasury log): what, when, the signed amount, the balance after. */
internal class MoneyLogAdapter(private val rows: List<OderObject>) : RecyclerView.Adapter<MoneyLogAdapter.Row>() {
    /**
     * Row looks up its four TextViews once per inflated view, so binding does not search the view
     * tree each time.
     */
    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_record_title)
        val date: TextView = view.findViewById(R.id.tv_record_date)
        val amount: TextView = view.findViewById(R.id.tv_record_amount)
        val after: TextView = view.findViewById(R.id.tv_record_after)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(parent.context).inflate(R.layout.item_account_record, parent, false))

    /**
     * The adapter reads the given list directly; changes to the list appear only after the caller
     * notifies the adapter.
     */
    override fun getItemCount() = rows.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        val row = rows[position]
        val amount: BigDecimal? = row.amount
        holder.title.text = row.titleName
        holder.date.text = row.createDate
        // Only a strictly positive amount gets a "+" in front. For example, 50 shows "+" followed
        // by formatAmount's text for 50. Zero, null and negative amounts are shown as formatAmount
        // returns them.
        holder.amount.text = (if (amount != null && amount.signum() > 0) "+" else "") + AmountFormatter.formatAmount(amount)
        holder.after.text = AmountFormatter.formatAmount(row.afterAmount)
    }
}
