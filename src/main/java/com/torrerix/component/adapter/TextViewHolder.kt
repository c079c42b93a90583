/*
 * Keeps the item's TextView by casting the root view, so any other root type throws
 * ClassCastException.
 */
package com.torrerix.component.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of R.layout.item_only_text, whose root view is the TextView.
 */
class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textView: TextView = view as TextView
}
