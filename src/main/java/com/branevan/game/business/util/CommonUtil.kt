/*
 * Reads facts about the app: the APK's channel through ApkMetaUtils and its install age from
 * PackageManager.
 */
package com.branevan.game.business.util

import android.content.Context

import unnamed.ApkMetaUtils

object CommonUtil {
    /** The channel in the APK's signing block, else the default. */
    fun getApkChannel(context: Context, default: String): String? {
        return ApkMetaUtils.getChannelOrDefault(context, default)
    }

    /** 1 once the app has been installed for eight days or more, else 0. */
    fun getEightUserType(context: Context): Int {
        val installed = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        // firstInstallTime keeps the first install, so updates do not restart the count; 8 * 24 *
        // 3600 * 1000 is 691,200,000 ms, which is eight days.
        return if (System.currentTimeMillis() - installed >= 8 * 24 * 3600 * 1000L) 1 else 0
    }
}
