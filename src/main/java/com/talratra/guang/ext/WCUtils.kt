/*
 * Reads two device states: whether the SIM reports READY, and whether USB debugging is switched on
 * in the global settings.
 */
package com.talratra.guang.ext

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.Utils

/** Device checks of the risk control (SceneAdExt.reportRiskInfo): a ready SIM card, USB debugging. */
object WCUtils {

    fun isSimCardReady(): Boolean {
        val manager = Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // A missing telephony service gives null, which never equals READY, so the result is
        // false.
        return manager?.simState == TelephonyManager.SIM_STATE_READY
    }

    /**
     * A setting that is not present defaults to 0 and counts as off.
     */
    fun isUSBDebugSetting(context: Context): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) > 0
}
