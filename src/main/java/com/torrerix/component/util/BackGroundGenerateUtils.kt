/*
 * Builds GradientDrawable backgrounds in code. It can make a solid fill or a linear gradient, each
 * with a corner radius and a border, or a bare outline. Each call returns a new drawable, so
 * callers can change it without affecting other views.
 */
package com.torrerix.component.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

object BackGroundGenerateUtils {
    fun generateBackGround(
        color: Int = Color.WHITE,
        radius: Float = 0f,
        strokeWidth: Int = 0,
        strokeColor: Int = Color.WHITE,
    ): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(color)
        drawable.cornerRadius = radius
        drawable.setStroke(strokeWidth, strokeColor)
        return drawable
    }

    fun generateGradientBackGround(
        colors: IntArray,
        radius: Float = 0f,
        strokeWidth: Int = 0,
        strokeColor: Int = Color.WHITE,
        type: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT,
    ): GradientDrawable {
        // The colors are spread evenly along the orientation, so with the default LEFT_RIGHT,
        // colors[0] sits at the left edge.
        val drawable = GradientDrawable(type, colors)
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = radius
        drawable.setStroke(strokeWidth, strokeColor)
        return drawable
    }

    fun generateTextUnderLine(color: Int): GradientDrawable {
        val drawable = GradientDrawable()
        // Only a 1-pixel stroke of the given color is configured here, with no corner radius or
        // fill color set.
        drawable.setStroke(1, color)
        return drawable
    }
}
