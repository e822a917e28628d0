/*
 * Lists transaction records in a RecyclerView, choosing for each row which of several optional
 * fields to show. bindItemViewHolder picks the icon, amount, time, type label, status text and
 * status colour through fixed priority chains over the OderObject fields. A tap on a row is passed
 * by position to the registered OnItemClickListener. Binding also changes the record itself: any
 * record with a changeType gets a new title, and that title then decides the icon and time.
 */
package com.quavitec.read.a03.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.OderObject
import com.quavitec.read.a03.util.AmountFormatter
import java.math.BigDecimal

class TradeRecordAdapter(private val context: Context, private val records: List<OderObject>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder always returns this adapter's ViewHolder.
        bindItemViewHolder(holder as ViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    private var clickCallback: OnItemClickListener? = null

    fun setClickCallback(clickCallBack: OnItemClickListener) {
        clickCallback = clickCallBack
    }

    private val platformCodes: MutableMap<String, String> = LinkedHashMap()

    init {
        platformCodes.clear()
        platformCodes["MG厅投注"] = "035"
        platformCodes["TTG厅投注"] = "027"
        platformCodes["BSG厅投注"] = "051"
        platformCodes["PNG厅投注"] = "052"
        platformCodes["PT厅投注"] = "039"
        platformCodes["BBIN厅投注"] = "017"
        platformCodes["NT厅投注"] = "065"
        platformCodes["PP&AG厅投注"] = "067"
    }

    /**
     * Finds the row's five views once at creation, so binding only sets their contents.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.iv_icon)
        val typeView: TextView = view.findViewById(R.id.tv_type)
        val amountView: TextView = view.findViewById(R.id.tv_amount)
        val timeView: TextView = view.findViewById(R.id.tv_time)
        val statusView: TextView = view.findViewById(R.id.tv_status)
    }

    fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Inflated against the parent without attaching, so the row gets the RecyclerView's layout
        // params.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_tradding_record_view, viewGroup, false)
        return ViewHolder(view)
    }

    fun bindItemViewHolder(viewHolder: ViewHolder, position: Int) {
        // Writes into the record in the list, so the new title persists across rebinds; any record
        // with a changeType is then treated as overnight interest.
        if (records[position].changeType != null){
            records[position].title = "小金库过夜利息"
        }
        // Titles containing "小金库" get the local logo; others load itemIcon, with the blank card
        // icon while loading or on error.
        if (records[position].title?.contains("小金库") == true) {
            viewHolder.iconView.setImageResource(R.mipmap.icon_logo_jinku)
        } else {
            Glide.with(context).load(records[position].itemIcon).placeholder(R.mipmap.blank_card_icon).error(R.mipmap.blank_card_icon).into(viewHolder.iconView)
        }

        // Amount priority is betAmount, then validBet, then integral, then amount. The first two
        // are cut to two decimals toward zero: "12.349" becomes "12.34". A non-numeric string
        // makes toBigDecimal throw. If no amount field is set, the amount is left blank.
        if (!TextUtils.isEmpty(records[position].betAmount)) {
            viewHolder.amountView.text = records[position].betAmount.toBigDecimal().setScale(2, BigDecimal.ROUND_DOWN).toString()
        } else if (!TextUtils.isEmpty(records[position].validBet)) {
            viewHolder.amountView.text = records[position].validBet.toBigDecimal().setScale(2, BigDecimal.ROUND_DOWN).toString()
        } else if (!TextUtils.isEmpty(records[position].integral)) {
            // Integral is formatted as currency with the "¥" sign stripped, so the number shows
            // bare.
            viewHolder.amountView.text = AmountFormatter.formatCurrency(records[position].integral).replace("¥", "")
        } else if (records[position]?.amount != null){
            viewHolder.amountView.text = AmountFormatter.formatAmount(records[position].amount)
        } else {
            viewHolder.amountView.text = ""
        }

        // Overnight interest rows show createdTime; other rows prefer createDate and fall back to
        // beginDate when it is null or empty.
        if (records[position].title == "小金库过夜利息") {
            viewHolder.timeView.text = records[position].createdTime
        } else if (TextUtils.isEmpty(records[position].createDate)) {
            viewHolder.timeView.text = records[position].beginDate
        } else {
            viewHolder.timeView.text = records[position].createDate
        }
        // Type label priority: platformName if set, titleName for type 4, otherwise title.
        if (!TextUtils.isEmpty(records[position].platformName)) {
            viewHolder.typeView.text = records[position].platformName
        } else if (records[position].type == 4) {
            viewHolder.typeView.text = records[position].titleName
        } else {
            viewHolder.typeView.text = records[position].title
        }

        // Status priority: typeIntegral, then "已到账" for type 5, then "已下注" for any row with a
        // platformName, else flagDesc.
        if (!TextUtils.isEmpty(records[position].typeIntegral)) {
            viewHolder.statusView.text = records[position].typeIntegral
        } else if (records[position].type == 5) {
            viewHolder.statusView.text = "已到账"
        } else if (!TextUtils.isEmpty(records[position].platformName)){
            viewHolder.statusView.text = "已下注"
        } else {
            viewHolder.statusView.text = records[position].flagDesc
        }

        // Captures the position at bind time; the listener is replaced on each bind.
        viewHolder.itemView.setOnClickListener {
            clickCallback?.onItemClick(position)
        }

        // Grey for the "积分兑换" title, rows with a platformName, type 5 and a flag of 2 or more. Red
        // for the rest, e.g. a type 3 row with flag 1 and no platformName.
        if ("积分兑换" == records[position].title || !TextUtils.isEmpty(records[position].platformName)) {
            viewHolder.statusView.setTextColor(Color.parseColor("#666666"))
        } else if (records[position].type == 5) {
            viewHolder.statusView.setTextColor(Color.parseColor("#666666"))
        } else if (records[position].flag >= 2) {
            viewHolder.statusView.setTextColor(Color.parseColor("#666666"))
        } else {
            viewHolder.statusView.setTextColor(Color.parseColor("#F56262"))
        }
    }

    override fun getItemCount(): Int {
        return records.size
    }
}
