/*
 * Sets a view's background from BaseJsonViewData. An image URL takes priority, then a
 * top-to-bottom two-color gradient. When neither is set, the existing background stays.
 */
package com.torrerix.component.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import com.torrerix.component.data.BaseJsonViewData

object JsonBaseUtils {
    fun setBackGround(data: BaseJsonViewData, view: View) {
        if (data.bgImgUrl.isNotBlank()) {
            GlideUtils.setBackgroundImg(data.bgImgUrl, view)
        } else if (data.bgColorStart.isNotBlank() && data.bgColorEnd.isNotBlank()) {
            // Both strings must be in a format Color.parseColor accepts, such as #RRGGBB, or it
            // throws IllegalArgumentException.
            val drawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                    Color.parseColor(data.bgColorStart), Color.parseColor(data.bgColorEnd)
                )
            )
            view.background = drawable
        }
    }
}
