/*
 * Stand-in for the maker's real-name verification service, which this program does not have.
 * It never verifies anyone: every call reports "not verified" (isCallback = false, isAudit =
 * false), so nothing passes the age gate through it.
 */
package com.torrerix.component.util

import android.content.Context
import android.os.Handler
import android.os.Looper

object AuthenticationUtil {

    /**
     * Would open the verification screen in color over the background image bg and report
     * whether it completed (isCallback) and whether the user is an adult (isAudit). Here the
     * callback always gets (false, false), posted to the main thread.
     */
    fun authentication(
        context: Context,
        color: String,
        bg: String,
        callback: (isCallback: Boolean, isAudit: Boolean) -> Unit
    ) {
        Handler(Looper.getMainLooper()).post { callback(false, false) }
    }
}
