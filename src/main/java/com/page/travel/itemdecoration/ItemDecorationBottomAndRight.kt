/*
 * Sets each grid cell's offsets: a fixed bottom gap always, and a right gap unless the adapter
 * position ends a row of spanCount; spanCount must not be 0, since the modulo would throw.
 */
package com.page.travel.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of a grid with spanCount columns: bottom under every cell, right after every cell but the
 * last of its row.
 */
class ItemDecorationBottomAndRight(
    private val bottom: Int,
    private val right: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.bottom = bottom
        // Example with spanCount 3: positions 2 and 5 give remainder 2, so there is no right gap,
        // while a view being removed (position -1) gives -1 and keeps one.
        outRect.right = if (position % spanCount == spanCount - 1) 0 else right
    }
}
