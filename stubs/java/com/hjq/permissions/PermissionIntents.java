// Stand-in for XXPermissions' settings-page intents (com.hjq.permissions; not served): the ones
// that the copy unnamed/OverlayPermissionUtils calls (README: Stand-ins). It knows no ROM's own
// permission page: those give null, so the caller's fallback, the app's details page, answers.
package com.hjq.permissions;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class PermissionIntents {
    public static Intent applicationDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, PermissionUtils.getPackageNameUri(context));
    }

    public static Intent miuiPermissionPageIntent(Context context) {
        return null;
    }

    public static Intent miuiWindowPermissionPageIntent(Context context) {
        return null;
    }

    public static Intent emuiWindowPermissionPageIntent(Context context) {
        return null;
    }

    public static Intent colorOsPermissionPageIntent(Context context) {
        return null;
    }

    public static Intent originOsPermissionPageIntent(Context context) {
        return null;
    }

    public static Intent oneUiPermissionPageIntent(Context context) {
        return null;
    }
}
