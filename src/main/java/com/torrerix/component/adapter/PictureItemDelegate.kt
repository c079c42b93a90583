/*
 * Shows String or Int items in one picture layout, with Strings passed to Glide as a load model
 * and Ints as a resource id. Height and width are each chosen once, when the view is created, from
 * their constructor type and value pair.
 */
package com.torrerix.component.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.torrerix.component.R

/**
 * 图片展示
 *
 */
class PictureItemDelegate(
    private val heightType: SizeType = SizeType.MATCH_PARENT,
    private val heightValue: Int =0,
    private val widthType: SizeType = SizeType.MATCH_PARENT,
    private val widthValue: Int =0,
) : ItemViewDelegate<Any,PictureViewHolder>{

    /**
     * The layout id also serves as the view type.
     */
    override fun getViewType(): Int {
        return R.layout.item_pic
    }

    /**
     * Items of any other type are left to other delegates.
     */
    override fun isForType(item: Any): Boolean {
      return item is String || item is Int
    }

    override fun onBindViewHolder(
        holder: PictureViewHolder,
        item: Any,
        position: Int,
        context: Context
    ) {
        if (item is String) {
            Glide.with(context)
                .load(item)
                .into(holder.imageView)
        } else {
            // isForType lets only String or Int through, so this cast holds.
            Glide.with(context)
                .load(item as Int)
                .into(holder.imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): PictureViewHolder {
        val inflate     = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        inflate.layoutParams.height = when (heightType) {
            SizeType.MATCH_PARENT -> ViewGroup.LayoutParams.MATCH_PARENT
            SizeType.WRAP_CONTENT -> ViewGroup.LayoutParams.WRAP_CONTENT
            // CUSTOM with 0 falls back to wrap content; other values are used as pixels directly,
            // so heightValue 300 gives 300 px.
            SizeType.CUSTOM       -> if (heightValue==0) ViewGroup.LayoutParams.WRAP_CONTENT else  heightValue
        }
        inflate.layoutParams.width = when (widthType) {
            SizeType.MATCH_PARENT -> ViewGroup.LayoutParams.MATCH_PARENT
            SizeType.WRAP_CONTENT -> ViewGroup.LayoutParams.WRAP_CONTENT
            // Width follows the same rules as height and is set independently of it.
            SizeType.CUSTOM       -> if (widthValue==0) ViewGroup.LayoutParams.WRAP_CONTENT else  widthValue
        }
        return PictureViewHolder(inflate)
    }

}
