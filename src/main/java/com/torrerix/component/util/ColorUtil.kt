/*
 * Turns a hex color string plus an alpha fraction into an ARGB int, and tints a drawable with a
 * color.
 */
package com.torrerix.component.util

import android.graphics.Color
import android.graphics.drawable.Drawable

import androidx.core.graphics.drawable.DrawableCompat

object ColorUtil {
    fun getAlphaColor(srcColor: String, alpha: Float): Int {
        // Only the last six characters are read as RRGGBB, so "#80FF0000" gives FF0000; strings
        // under six characters throw.
        val finalColor = "#" + srcColor.substring(srcColor.length - 6)
        val red = Integer.valueOf(finalColor.substring(1, 3), 16)
        val green = Integer.valueOf(finalColor.substring(3, 5), 16)
        val blue = Integer.valueOf(finalColor.substring(5, 7), 16)
        // The alpha is truncated, so 0.5 gives 127.
        return Color.argb((255 * alpha).toInt(), red, green, blue)
    }

    fun getColorDrawable(drawable: Drawable?, color: Int): Drawable? {
        if (drawable == null) {
            return null
        }
        val picDrawable: Drawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(picDrawable, color)
        return picDrawable
    }
}
