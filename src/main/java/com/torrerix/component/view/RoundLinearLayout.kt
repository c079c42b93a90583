/*
 * Adds setRadius to LinearLayout, clipping it and its children through clipToRoundRect.
 */
package com.torrerix.component.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A LinearLayout whose outline has rounded corners. JsonInflateHelper sets the radius from the JSON
 * "radius" property; the (Context) constructor is the one it calls by reflection.
 */
class RoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Corner radius in px.
     */
    fun setRadius(radius: Int) {
        // Replaces any earlier outline provider; a radius of 0 or less turns the clipping off.
        clipToRoundRect(radius)
    }
}
