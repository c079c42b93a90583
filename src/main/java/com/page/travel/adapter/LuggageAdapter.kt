/*
 * Backs an expandable luggage checklist. A group row shows typeName with allNum in full-width
 * brackets and swaps its arrow image with expansion. A child row shows luggageName and a checkbox
 * that is checked when organized is 1. A tap by the user writes organized into the shared bean,
 * saves it through LuggageUtils.save and posts true on LiveEvent.updateLuggageListLiveData. Views
 * are recycled with holders kept in their tags.
 */
package com.page.travel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.torrerix.page_travel.R
import com.torrerix.page_travel.databinding.ItemLuggageChildBinding
import com.torrerix.page_travel.databinding.ItemLuggageGroupBinding
import com.page.travel.bean.LuggageItemBean
import com.page.travel.bean.LuggageItemGroupBean
import com.page.travel.util.LiveEvent
import com.page.travel.util.LuggageUtils

/**
 * The child beans in groupList are changed in place when their checkbox is tapped.
 */
class LuggageAdapter(val groupList: List<LuggageItemGroupBean>) :
    BaseExpandableListAdapter() {
    override fun getGroupCount(): Int {
        return groupList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return groupList[groupPosition].childList?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): LuggageItemGroupBean {
        return groupList[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): LuggageItemBean? {
        // This returns null when childList is null, and getChildView asserts it non-null with !!.
        return groupList[groupPosition].childList?.get(childPosition)
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Ids are positions, unique only within a group.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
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
        var view: View?
        val holder: LuggageItemGroupViewHolder?
        if (convertView == null) {
            // Because the view is inflated with a null root, the layout parameters on the item's
            // root element are not applied at inflation.
            view = LayoutInflater.from(parent?.context).inflate(R.layout.item_luggage_group, null)
            holder = LuggageItemGroupViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            val tag = view.tag
            // A tag of another type gives a null holder, and every binding step below is then
            // skipped.
            holder = if (tag is LuggageItemGroupViewHolder) tag else null
        }
        // For example, typeName "Clothes" with allNum 5 shows "Clothes（5）", and a null typeName
        // shows as "null".
        holder?.binding?.tvName?.text =
            "" + groupList[groupPosition].typeName + "（" + getGroup(groupPosition).allNum + "）"
        if (isExpanded) {
            holder?.binding?.imageXiala?.setImageResource(R.mipmap.ic_zhankai)
        } else {
            holder?.binding?.imageXiala?.setImageResource(R.mipmap.ic_xiala)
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
        var view: View?
        val holder: LuggageItemChildViewHolder?
        if (convertView == null) {
            view =
                LayoutInflater.from(parent?.context).inflate(R.layout.item_luggage_child, null)
            holder = LuggageItemChildViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            val tag = view.tag
            holder = if (tag is LuggageItemChildViewHolder) tag else null
        }
        holder?.binding?.tvName?.text = getChild(groupPosition, childPosition)!!.luggageName
        // The checked state is set while the previous bind's listener is still attached. The
        // isPressed check below keeps that call from saving the wrong item.
        holder?.binding?.btnCheckbox?.isChecked =
            (getChild(groupPosition, childPosition)!!.organized == 1)
        // The listener is replaced on each bind so that it captures this row's group and child
        // positions.
        holder?.binding?.btnCheckbox?.setOnCheckedChangeListener { buttonView, isChecked ->
            // 只处理用户点击触发的勾选变化，忽略列表复用时的 setChecked 回调
            if (buttonView!!.isPressed) {
                // The bean in groupList is changed directly, so later binds show the new state
                // before any reload.
                getChild(groupPosition, childPosition)!!.organized = if (isChecked) 1 else 0
                // The whole bean is saved under its travelProjectId, or under an empty string when
                // that id is null.
                LuggageUtils.save(
                    parent!!.context,
                    getChild(groupPosition, childPosition)!!.travelProjectId ?: "",
                    getChild(groupPosition, childPosition)!!
                )
                LiveEvent.updateLuggageListLiveData.postValue(true)
            }
        }
        return view!!
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * The holder binds the inflated view once, and recycled views reuse it through the tag.
     */
    inner class LuggageItemGroupViewHolder(view: View) {
        val binding: ItemLuggageGroupBinding = ItemLuggageGroupBinding.bind(view)
    }

    inner class LuggageItemChildViewHolder(view: View) {
        val binding: ItemLuggageChildBinding = ItemLuggageChildBinding.bind(view)
    }
}
