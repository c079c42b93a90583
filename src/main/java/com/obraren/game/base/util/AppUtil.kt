/*
 * Reads the app's label and icon from its own ApplicationInfo through the package manager.
 */
package com.obraren.game.base.util

import android.content.Context
import android.graphics.drawable.Drawable

object AppUtil {
    fun getAppName(context: Context): String? =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    fun getAppIcon(context: Context): Drawable? = context.applicationInfo.loadIcon(context.packageManager)
}
