/*
 * Binds each key string into tvNumber of the item layout; the list given to the adapter decides
 * which keys there are and in what order.
 */
package com.page.travel.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.page_travel.R

/**
 * The keys of the number pad ("0"-"9", ".", "删除"), one text each.
 */
class NumberAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.travel_item_number) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvNumber, item)
    }
}
