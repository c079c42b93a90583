/*
 * Serves every Round* view: swaps the view's outline provider and clipping flag to match the
 * radius, then asks the view for a fresh outline.
 */
package com.torrerix.component.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Clips the view, background and content, to a rectangle with corners of radius px. A radius of 0
 * or less turns the clipping off again.
 */
internal fun View.clipToRoundRect(radius: Int) {
    if (radius > 0) {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // The size is read each time the outline is requested, so the rounding follows
                // resizes without another call.
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        clipToOutline = true
    } else {
        // BACKGROUND is View's default provider, so this returns the view to its normal outline.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = false
    }
    invalidateOutline()
}
