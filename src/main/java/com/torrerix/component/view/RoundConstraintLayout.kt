/*
 * Adds setRadius to ConstraintLayout and passes the pixel radius to clipToRoundRect, which
 * installs the outline provider and the clipping.
 */
package com.torrerix.component.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout whose outline has rounded corners. JsonInflateHelper sets the radius from the JSON
 * "radius" property; the (Context) constructor is the one it calls by reflection.
 */
class RoundConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Corner radius in px.
     */
    fun setRadius(radius: Int) {
        // Each call replaces the outline provider, so the last radius set wins, and 0 turns the
        // clipping off.
        clipToRoundRect(radius)
    }
}
