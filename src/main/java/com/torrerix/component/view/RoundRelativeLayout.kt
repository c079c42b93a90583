/*
 * Adds setRadius to RelativeLayout; clipToRoundRect does the clipping of background and children.
 */
package com.torrerix.component.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * A RelativeLayout whose outline has rounded corners. JsonInflateHelper sets the radius from the JSON
 * "radius" property; the (Context) constructor is the one it calls by reflection.
 */
class RoundRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Corner radius in px.
     */
    fun setRadius(radius: Int) {
        // The last call wins, and a radius of 0 or less switches the clipping off again.
        clipToRoundRect(radius)
    }
}
