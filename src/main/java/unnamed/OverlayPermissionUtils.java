/*
 * Finds the screen where the user grants the overlay (draw over other apps) permission, and checks
 * whether that permission is held, branching on Android version and vendor ROM. On Android 6 and
 * later the standard settings action for this package is preferred; on older versions the vendor's
 * own permission page is tried. The app details screen serves as the fallback throughout.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.hjq.permissions.AndroidVersion;
import com.hjq.permissions.IntentUtils;
import com.hjq.permissions.PermissionIntents;
import com.hjq.permissions.PermissionUtils;
import com.hjq.permissions.RomUtils;

public final class OverlayPermissionUtils
{
    public static final int OVERLAY_OP_CODE = 24;
    public static final String OVERLAY_OP_NAME = "OP_SYSTEM_ALERT_WINDOW";
    
    public static Intent getOverlayPermissionIntent(@NonNull final Context context) {
        if (AndroidVersion.isAndroid6()) {
            // On Android 6 and later, only Android 11+ MIUI with MIUI optimization on skips the
            // standard action and opens the MIUI permission page instead.
            if (!AndroidVersion.isAndroid11() || !RomUtils.isMiui() || !RomUtils.isMiuiOptimization()) {
                final Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                intent.setData(PermissionUtils.getPackageNameUri(context));
                // The standard action is used only if some activity can handle it; otherwise the
                // app details screen is returned.
                if (PermissionUtils.isActivityIntentAvailable(context, intent)) {
                    return intent;
                }
                return PermissionIntents.applicationDetailsIntent(context);
            }
            return IntentUtils.withFallback(PermissionIntents.miuiPermissionPageIntent(context), PermissionIntents.applicationDetailsIntent(context));
        }
        else {
            // Before Android 6 the ROM checks run in a fixed order and the first match wins: EMUI,
            // MIUI, ColorOS, OriginOS, then One UI.
            if (RomUtils.isEmui()) {
                return IntentUtils.withFallback(PermissionIntents.emuiWindowPermissionPageIntent(context), PermissionIntents.applicationDetailsIntent(context));
            }
            if (RomUtils.isMiui()) {
                // With MIUI optimization off, null is passed as the preferred intent, so
                // withFallback gets no MIUI page to prefer.
                Intent miuiIntent = null;
                if (RomUtils.isMiuiOptimization()) {
                    miuiIntent = PermissionIntents.miuiWindowPermissionPageIntent(context);
                }
                return IntentUtils.withFallback(miuiIntent, PermissionIntents.applicationDetailsIntent(context));
            }
            if (RomUtils.isColorOs()) {
                return IntentUtils.withFallback(PermissionIntents.colorOsPermissionPageIntent(context), PermissionIntents.applicationDetailsIntent(context));
            }
            if (RomUtils.isOriginOs()) {
                return IntentUtils.withFallback(PermissionIntents.originOsPermissionPageIntent(context), PermissionIntents.applicationDetailsIntent(context));
            }
            if (RomUtils.isOneUi()) {
                return IntentUtils.withFallback(PermissionIntents.oneUiPermissionPageIntent(context), PermissionIntents.applicationDetailsIntent(context));
            }
            return PermissionIntents.applicationDetailsIntent(context);
        }
    }
    
    public static boolean hasOverlayPermission(@NonNull final Context context) {
        if (AndroidVersion.isAndroid6()) {
            return Settings.canDrawOverlays(context);
        }
        // Below 4.4 this returns true without checking; on 4.4 to 5.x it checks the app op by the
        // same name and code as the constants above.
        return !AndroidVersion.isAndroid4_4() || PermissionUtils.checkOpNoThrow(context, "OP_SYSTEM_ALERT_WINDOW", 24);
    }
}
