/*
 * Creates a random id once per install, saves it, and caches it in memory; synchronized access
 * ensures only one id is ever generated. The Android id is read only when the host has not turned
 * it off, a choice saved in the same store. Permission and network checks are simple one-call
 * queries.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The SDK's device id: an id generated once per install and kept in "ygsdk_device"; the Android id
 * and the network state.
 */
public final class DeviceIdUtils {
    private static final String STORE = "ygsdk_device";
    private static final String KEY = "device_id";
    private static final String KEY_ANDROID_ID_DISABLED = "android_id_disabled";
    /**
     * Cached after the first read or creation, so later calls skip storage and need no context.
     */
    private static volatile String deviceId;

    private DeviceIdUtils() {
    }

    public static synchronized void init(Context context) {
        // Fills the cache early, so later getDeviceId calls work even when given a null context.
        getDeviceId(context);
    }

    public static synchronized String getDeviceId(Context context) {
        // With a null context and nothing cached, this returns null.
        if (!TextUtils.isEmpty(deviceId) || context == null) {
            return deviceId;
        }
        KeyValueStore store = new KeyValueStore(context, STORE);
        String id = store.getString(KEY);
        if (TextUtils.isEmpty(id)) {
            // A 32-character hex UUID without dashes, written at once so later starts reuse it;
            // clearing the app's data produces a new id.
            id = UUID.randomUUID().toString().replace("-", "");
            store.putString(KEY, id);
        }
        deviceId = id;
        return id;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // A null context or the host's opt-out both give "" without querying Settings.
        if (context == null || isAndroidIdDisabled(context)) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** The host may forbid reading the Android id (kept for later starts); getAndroidId then gives "". */
    public static void setAndroidIdDisabled(Context context, boolean disabled) {
        new KeyValueStore(context, STORE).putBoolean(KEY_ANDROID_ID_DISABLED, disabled);
    }

    public static boolean isAndroidIdDisabled(Context context) {
        return new KeyValueStore(context, STORE).getBoolean(KEY_ANDROID_ID_DISABLED, false);
    }

    public static boolean hasPhonePermission(Context context) {
        return context != null && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = context != null ? (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE) : null;
        // Any active network counts as available, without checking that it actually reaches the
        // internet.
        return manager != null && manager.getActiveNetwork() != null;
    }
}
