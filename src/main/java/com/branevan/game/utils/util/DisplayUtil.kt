/*
 * Converts dp to pixels; at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
 */
package com.branevan.game.utils.util

import android.content.Context

object DisplayUtil {

    /**
     * dp to whole pixels at the display density of the context, rounded to nearest.
     */
    fun dp2px(context: Context, dp: Int): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
