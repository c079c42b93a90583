/*
 * Keeps two settings, radius and circle, and rebuilds the outline through updateOutline whenever
 * either changes. Circle mode installs an oval provider. Otherwise clipToRoundRect applies radius,
 * so turning circle off brings back the stored radius.
 */
package com.torrerix.component.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

/**
 * An ImageView clipped to rounded corners, or to a circle. JsonInflateHelper sets the radius from
 * the JSON "radius" property and the circle from "is_circle"; GridImgAdapter sets radius directly.
 */
class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    /**
     * Corner radius in px. Ignored while the view is a circle.
     */
    var radius: Int = 0
        set(value) {
            field = value
            // Setting radius while circle is true still runs updateOutline, which keeps the oval;
            // the value is kept for later.
            updateOutline()
        }

    private var circle = false

    fun setCornerRadius(radius: Int) {
        this.radius = radius
    }

    /**
     * A circle is the largest one centred in the view.
     */
    fun setCircle(circle: Boolean) {
        this.circle = circle
        updateOutline()
    }

    private fun updateOutline() {
        if (circle) {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // For a 200x120 view, size is 120, left is 40 and top is 0, so the oval spans
                    // 40..160 by 0..120.
                    val size = minOf(view.width, view.height)
                    val left = (view.width - size) / 2
                    val top = (view.height - size) / 2
                    outline.setOval(left, top, left + size, top + size)
                }
            }
            clipToOutline = true
            // Makes the view ask the new provider; getOutline reads width and height when called,
            // so it follows later size changes.
            invalidateOutline()
        } else {
            clipToRoundRect(radius)
        }
    }
}
