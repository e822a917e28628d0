/*
 * Shows notices in a RecyclerView with read or unread styling and, in edit mode, a checkbox per
 * row whose state is kept in two lists, selectedPositions and selectedIds. Setting mode rebinds
 * every row, and each bind rebuilds the checkbox listener and restores the checkbox from
 * selectedPositions. Row clicks, checkbox taps and setAllChecked write into those lists. Binding
 * in normal mode empties selectedIds but keeps selectedPositions. markAsRead changes a notice's
 * flag in place and rebinds.
 */
package com.quavitec.read.a03.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.quavitec.read.a03.R
import com.quavitec.read.a03.data.response.GetNoticeResponse

class NoticeListAdapter(context: Context, datas: List<GetNoticeResponse.NoticeObj>):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The passed list itself is stored, not a copy, so changes made through notices, such as
     * markAsRead, are visible to the caller.
     */
    val notices = datas
    private val context = context

    private var clickCallBack:ItemClickCallback?  = null
    val editMode = 1
    val normalMode = 0
    /**
     * The setter rebinds every row so the checkbox visibility follows the new mode; a value other
     * than editMode or normalMode leaves each checkbox as its recycled view had it.
     */
    var mode : Int = 0
        set(value){
            field = value
            notifyDataSetChanged()
        }

        private var allChecked = false


    /**
     * Both lists are updated together by the checkbox listener, which skips duplicates when
     * adding.
     */
    val selectedPositions: MutableList<Int> = ArrayList();
    val selectedIds = ArrayList<Int>();

    interface ItemClickCallback {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent,viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ViewHolder, position)
    }

    fun setClickCallBack(clickCallBack: ItemClickCallback){
        this.clickCallBack = clickCallBack
    }

    fun inflateViewHolder(viewGroup: ViewGroup,viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_notice_center_view, viewGroup,false)
        return  ViewHolder(itemView)
    }


    fun bindItem(viewHolder: ViewHolder ,position: Int){
        viewHolder.title.text = notices[position].title
        viewHolder.content.text = notices[position].content

        // A null flag maps to -1, which matches neither string, so null and unknown flags keep the
        // mark and colors left on the recycled view; markAsRead produces the "1" branch.
        when(notices[position]?.flag ?: -1) {
            "1" -> {

                viewHolder.readMark.visibility = View.GONE
                viewHolder.title.setTextColor(Color.parseColor("#666666"))
                viewHolder.content.setTextColor(Color.parseColor("#999999"))
            }
            "0" -> {
                viewHolder.readMark.visibility = View.VISIBLE
                viewHolder.title.setTextColor(Color.parseColor("#333333"))
                viewHolder.content.setTextColor(Color.parseColor("#666666"))

            }

            else -> {}
        }


        if (mode == editMode) {

            viewHolder.deleteCheck.apply {
                visibility = View.VISIBLE
                // The listener is attached before isChecked is set below. The assignment at the
                // end shows this row's own selection, so firing it leaves the lists as they are.
                setOnCheckedChangeListener(
                    object :CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                            if(isChecked){
                                if(!selectedPositions.contains(position)) {
                                    selectedPositions.add(position)
                                }
                                if(!selectedIds.contains(notices[position]?.id)) {
                                    // A notice with a null id throws here when checked, so every
                                    // checkable notice needs an id.
                                    selectedIds.add(notices[position]?.id ?: throw NullPointerException())
                                }
                            }else{

                                // On a MutableList<Int>, remove takes an element, not an index
                                // (removeAt is the index form), so for position 3 the value 3 is
                                // removed wherever it sits.
                                selectedPositions.remove(position)
                                selectedIds.remove(notices[position]?.id ?: throw NullPointerException())
                            }

                        }

                    }
                )
                isChecked = selectedPositions.contains(position)

            }


        }else if (mode == normalMode) {
            viewHolder.deleteCheck.apply {
                visibility = View.GONE
                // Detaching the listener keeps later checkbox state changes on the hidden view
                // from touching the lists.
                setOnCheckedChangeListener(null)
            }
            // This runs on every normal-mode bind, so ids are emptied once any row is bound in
            // normal mode, while selectedPositions is left as it was.
            selectedIds.clear()
        }



        viewHolder.itemView.apply {
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {

                            // Without a callback the click does nothing, not even toggling the
                            // checkbox; with one, toggling fires the listener first, so the lists
                            // are already updated when onItemClick runs.
                            if(clickCallBack != null){
                                if(viewHolder.deleteCheck.visibility == View.VISIBLE){
                                    viewHolder.deleteCheck.isChecked = !viewHolder.deleteCheck.isChecked
                                }
                                clickCallBack?.onItemClick(position)
                            }
                        }
                    })
                }




    }

    override fun getItemCount() = notices.size

    class ViewHolder (view: View) :RecyclerView.ViewHolder(view) {
        val readMark = view.findViewById<ImageView>(R.id.iv_read_mark)
        val deleteCheck = view.findViewById<CheckBox>(R.id.iv_delete_mark)
        val title = view.findViewById<TextView>(R.id.tv_title)
        val content = view.findViewById<TextView>(R.id.tv_content)
    }

    /**
     * notifyDataSetChanged only schedules a rebind, so the lists rebuilt below are already filled
     * when rows bind their checkboxes from them.
     */
    fun setAllChecked(isChecked :Boolean  ){
            allChecked = isChecked

            notifyDataSetChanged()

            if(isChecked){
                selectedIds.clear()
                selectedPositions.clear()
                notices.forEach {
                    // Notices that share an id add one id but one position each.
                    if(!selectedIds.contains(it?.id)) {
                        selectedIds.add(it?.id ?: throw NullPointerException())
                    }
                    // indexOf returns the first element equal to it, so an element equal to an
                    // earlier one records that earlier index.
                    selectedPositions.add(notices.indexOf(it))}
            }else{
                selectedIds.clear()
                selectedPositions.clear()
            }


    }

    /**
     * The rebind takes the "1" branch, hiding the read mark for this row.
     */
    fun markAsRead(position: Int){
        notices[position]?.flag = "1"
        notifyDataSetChanged()
    }





}
