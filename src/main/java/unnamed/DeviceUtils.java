/*
 * Static readers of device facts for attribution. They cover the first install time, the WebView
 * and HTTP user agents, the last network location, the developer-options and USB-debugging
 * settings, the SIM state, and an emulator check on the build fingerprint. Each one returns a
 * neutral value (0, null, false or the fallback agent) instead of throwing when a fact is
 * unavailable.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

/** The device facts the attribution sends: install time, user agents, location and settings. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static long getInstallTime(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Milliseconds since the epoch at which this package was first installed. An update
            // keeps this value.
            return info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // Only reachable if the app's own package cannot be found, in which case 0 stands for
            // an unknown install time.
            return 0;
        }
    }

    public static String getUserAgentWeb() {
        try {
            // Uses the SDK's stored application context rather than a caller's context. Any
            // runtime failure while creating the WebView agent falls back to the system HTTP
            // agent.
            return WebSettings.getDefaultUserAgent(AdSdkFacade.getAppContext());
        } catch (RuntimeException e) {
            return getUserAgentHttp();
        }
    }

    public static String getUserAgentHttp() {
        // Empty string when the http.agent system property is unset, so this method never returns
        // null.
        return System.getProperty("http.agent", "");
    }

    /** The last known location as {latitude, longitude}, or null without one (or without permission). */
    public static double[] getLocation(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Reads only the network provider's cached fix. It never asks for a new one, so right
            // after boot it can return null even when permission is granted.
            Location location = manager != null ? manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
            return location != null ? new double[]{location.getLatitude(), location.getLongitude()} : null;
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean isDevelopmentSettingsEnabled(Context context) {
        // Reads the global setting, defaulting to 0 (off) when it is absent. Any nonzero value
        // counts as enabled.
        return context != null && Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isUsbDebugEnabled(Context context) {
        return context != null && Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    /**
     * False when there is no application context, no telephony service, or a SIM in any state
     * other than READY (absent, locked and so on).
     */
    public static boolean isSimCardReady() {
        Context context = AdSdkFacade.getAppContext();
        TelephonyManager manager = context != null ? (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE) : null;
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** Screen recording can be reported on Android 10 and later. */
    public static boolean isRecordScreenSupported() {
        return android.os.Build.VERSION.SDK_INT >= 29;
    }

    /** A real device: not an emulator build. */
    public static boolean isDeviceAllowed(Context context) {
        String fingerprint = android.os.Build.FINGERPRINT;
        // A fingerprint starting with "generic" or containing "emulator" counts as not allowed,
        // and so does a null fingerprint. The context argument is not consulted.
        return fingerprint != null && !fingerprint.startsWith("generic") && !fingerprint.contains("emulator");
    }
}
