/*
 * Holds one shared travel config for the whole process and builds a left-to-right two-colour
 * background gradient from it. Each colour falls back to its default on its own when the config is
 * unset or that colour is null or blank.
 */
package com.page.travel.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.page.travel.data.TravelData

object BackgroundUtils {
    private var config: TravelData.Config? = null

    fun getConfig(): TravelData.Config? = config

    fun setConfig(config: TravelData.Config) {
        BackgroundUtils.config = config
    }

    /**
     * 获取背景渐变色 Drawable
     */
    fun getBackgroundDrawable(): GradientDrawable {
        return if (config != null) {
            GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    Color.parseColor(config?.backgroundColor?.startColor.takeIf { !it.isNullOrBlank() }
                        ?: "#FFFF8E00"),
                    Color.parseColor(config?.backgroundColor?.endColor.takeIf { !it.isNullOrBlank() }
                        ?: "#FFFF5605")
                )
            )
        } else {
            GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    Color.parseColor("#FFFF8E00"),
                    Color.parseColor("#FFFF5605")
                )
            )
        }
    }
}
