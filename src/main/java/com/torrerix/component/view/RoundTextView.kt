/*
 * Adds setRadius to TextView, delegating the outline and clipping to clipToRoundRect.
 */
package com.torrerix.component.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A TextView whose outline has rounded corners. JsonInflateHelper sets the radius from the JSON
 * "radius" property; the (Context) constructor is the one it calls by reflection.
 */
class RoundTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    /**
     * Corner radius in px.
     */
    fun setRadius(radius: Int) {
        // Replaces the previous provider; 0 or less restores the rectangular outline.
        clipToRoundRect(radius)
    }
}
