/*
 * Backs an expandable list of money records: each group row shows its time and its money as "¥"
 * plus the text ComputeUtils.keXueShuDoubleToString returns for argument 2, with an arrow turned
 * by expansion state. Child rows show a label, an amount and an icon. The delete button removes
 * the record through JourneyRecordUtils and then posts true on
 * LiveEvent.updateJourneyRecordLiveData. Row views are recycled, and each keeps its view holder in
 * its tag.
 */
package com.page.travel.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.torrerix.page_travel.R
import com.torrerix.page_travel.databinding.ItemChildBinding
import com.torrerix.page_travel.databinding.ItemGroupBinding
import com.page.travel.bean.ChildBean
import com.page.travel.bean.GroupBean
import com.page.travel.util.ComputeUtils
import com.page.travel.util.JourneyRecordUtils
import com.page.travel.util.LiveEvent

/**
 * groupList is only read here, so a deleted record stays in it until a new list is supplied to a
 * new adapter.
 */
class JourneyMoneyRecordsListViewAdapter(val groupList: List<GroupBean>) :
    BaseExpandableListAdapter() {
    override fun getGroupCount(): Int {
        return groupList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A null childList counts as zero children, so the group can still expand without any
        // child row being asked for.
        return groupList[groupPosition].childList?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): GroupBean {
        return groupList[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): ChildBean {
        // A null childList yields a new empty ChildBean instead of null, but an index past the end
        // of a non-null list still throws.
        return groupList[groupPosition].childList?.get(childPosition) ?: ChildBean()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are positions, so a child id is only unique within its group and moves whenever rows
        // are inserted or removed.
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var view = convertView
        val viewHolder: GroupViewHolder
        // A new view is inflated with attachToRoot false and gets its holder in the tag, so
        // recycled views skip the binding lookup.
        if (convertView == null) {
            // 找到item的layout
            view =
                LayoutInflater.from(parent?.context).inflate(R.layout.item_group, parent, false)
            viewHolder = GroupViewHolder(view)
            view.tag = viewHolder
        } else {
            // The cast needs every recycled group view to have come from this method.
            viewHolder = convertView.tag as GroupViewHolder
        }
        viewHolder.binding.tvName.text = groupList[groupPosition].time
        // A null money is shown as 0.0 run through the same formatter.
        viewHolder.binding.tvValue.text = "¥${
            ComputeUtils.keXueShuDoubleToString(
                groupList[groupPosition].money?.toDouble() ?: 0.0,
                2
            )
        }"
        // The arrow is at 0 degrees when expanded and 180 when collapsed.
        if (isExpanded) {
            viewHolder.binding.imageXiala?.rotation = 0f
        } else {
            viewHolder.binding.imageXiala?.rotation = 180f
        }
        return view!!
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var view = convertView
        val viewHolder: ChildViewHolder
        if (view == null) {
            // 找到item的layout
            view =
                LayoutInflater.from(parent?.context).inflate(R.layout.item_child, parent, false)
            viewHolder = ChildViewHolder(view)
            view.tag = viewHolder
        } else {
            viewHolder = view.tag as ChildViewHolder
        }

        // childList can only be null when getChildrenCount gave zero, and then this method is not
        // asked for a row.
        val childBean = groupList[groupPosition].childList?.get(childPosition)
        if (childBean != null) {
            // A non-empty recordRemark takes the place of name. For example, a remark of "" or
            // null shows name.
            viewHolder.binding.tvChildName.text =
                if (TextUtils.isEmpty(childBean.recordRemark)) childBean.name else childBean.recordRemark
            viewHolder.binding.tvChildValue.text = "¥${
                ComputeUtils.keXueShuDoubleToString(
                    childBean.money?.toDouble() ?: 0.0,
                    2
                )
            }"
            viewHolder.binding.imageIcon.setImageResource(childBean.iconId)
            // The listener is set again on each bind, so a recycled view deletes the record it
            // shows now.
            viewHolder.binding.imageDelete.setOnClickListener {
                // Missing project or record ids are passed as empty strings.
                JourneyRecordUtils.delete(
                    parent!!.context,
                    childBean.travelProjectId ?: "",
                    childBean.recordId ?: ""
                )
                LiveEvent.updateJourneyRecordLiveData.postValue(true)
            }
        }
        return view!!
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    inner class GroupViewHolder(itemView: View) {
        val binding: ItemGroupBinding

        init {
            binding = ItemGroupBinding.bind(itemView)
        }
    }

    inner class ChildViewHolder(itemView: View) {
        val binding: ItemChildBinding

        init {
            binding = ItemChildBinding.bind(itemView)
        }
    }
}
