// Stand-in for XXPermissions' intent helper (com.hjq.permissions; not served) that the copy
// unnamed/OverlayPermissionUtils calls (README: Stand-ins).
package com.hjq.permissions;

import android.content.Intent;

public final class IntentUtils {
    /** The preferred intent, or the fallback when there is none. */
    public static Intent withFallback(Intent preferred, Intent fallback) {
        return preferred != null ? preferred : fallback;
    }
}
