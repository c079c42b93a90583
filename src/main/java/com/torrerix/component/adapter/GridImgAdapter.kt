/*
 * Shows a list of image URLs where every image takes its size and corner radius from the shared
 * buildData. Sizes are given in dp and turned into pixels at each bind.
 */
package com.torrerix.component.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torrerix.component.R
import com.torrerix.component.databinding.ComponentItemGridImgBinding

/**
 * 网格图片适配器，图片的 width、height、radius 由 buildData 指定。
 */
class GridImgAdapter(val buildData: BuildGridImgAdapter) :
    BaseQuickAdapter<String, GridImgAdapter.ViewHolder>(R.layout.component_item_grid_img) {

    class ViewHolder(view: View) : BaseViewHolder(view) {
        val binding = ComponentItemGridImgBinding.bind(view)
    }

    override fun convert(holder: ViewHolder, item: String) {
        holder.binding.apply {
            // Params are replaced on every bind, so later changes to buildData apply at the next
            // bind; radius is passed as is, without dp conversion.
            iv.layoutParams = ViewGroup.LayoutParams(dpToPx(buildData.width, context), dpToPx(buildData.height, context))
            iv.radius = buildData.radius
        }
        Glide.with(context)
            .load(item)
            .into(holder.binding.iv)
    }

    /**
     * Truncates toward zero: 169 dp at density 1.5 gives 253.5, which becomes 253 px.
     */
    private fun dpToPx(dp: Int, context: Context): Int {
        val scale: Float = context.resources.displayMetrics.density
        return (dp * scale).toInt()
    }
}
