/*
 * Tells whether a package is installed by asking PackageManager for its info; an empty name gives
 * false without a lookup, and NameNotFoundException also means false.
 */
package com.branevan.game.business.util

import android.content.Context
import android.content.pm.PackageManager

object AppInstallUtil {
    fun isAppInstall(context: Context, packageName: String): Boolean {
        if (packageName.isEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
