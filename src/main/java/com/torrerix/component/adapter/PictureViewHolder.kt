/*
 * Keeps the item's ImageView by casting the root view, so any other root type throws
 * ClassCastException.
 */
package com.torrerix.component.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of R.layout.item_pic, whose root view is the ImageView.
 */
class PictureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view as ImageView
}
