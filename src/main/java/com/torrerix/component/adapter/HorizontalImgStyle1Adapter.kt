/*
 * Shows HorizontalImgStyle1Data rows, each loading only item.url into one image through Glide with
 * the application context. The holder binds its views once when created, and convert reuses that
 * binding for each item.
 */
package com.torrerix.component.adapter

import android.view.View

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.R
import com.torrerix.component.data.HorizontalImgStyle1Data
import com.torrerix.component.databinding.ComponentItemHorizontalStyle1ImgBinding

/**
 * 横向RecyclerView的适配器
 */
class HorizontalImgStyle1Adapter :
    BaseQuickAdapter<HorizontalImgStyle1Data, HorizontalImgStyle1Adapter.HorizontalImgViewHolder>(
        R.layout.component_item_horizontal_style1_img
    ) {
    override fun convert(holder: HorizontalImgViewHolder, item: HorizontalImgStyle1Data) {
        Glide.with(context.applicationContext)
            .load(item.url)
            .into(holder.binding.iv)
    }

    /**
     * Binding is made once per holder from the inflated row.
     */
    class HorizontalImgViewHolder(view: View) : BaseViewHolder(view) {
        val binding = ComponentItemHorizontalStyle1ImgBinding.bind(view)
    }
}
