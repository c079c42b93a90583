/*
 * Static helpers used when building reports. It reads the device maker, maps the current screen
 * size back to the natural orientation, merges JSON objects key by key, and produces the common
 * request parameters as text plus their HMAC-SHA1 signature.
 */
package unnamed;

import android.os.Build;
import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Device facts for the reports, and the JSON merge the reports use. */
public final class DeviceInfoUtil {
    private static volatile boolean started;

    private DeviceInfoUtil() {
    }

    public static void init() {
        started = false;
    }

    public static void start() {
        started = true;
    }

    public static String getManufacturer() {
        // Trims the maker string, and substitutes "UNKNOWN" when the platform field is null.
        return Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER.trim();
    }

    /** The screen width in its natural orientation. */
    public static int getScreenWidth(int rotation, int width, int height) {
        // At a quarter turn (90 or 270 degrees) width and height are swapped. With a 1920x1080
        // landscape reading at ROTATION_90 this returns 1080, the natural width; at ROTATION_0 or
        // ROTATION_180 the width passes through unchanged.
        boolean rotated = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        return rotated ? height : width;
    }

    public static int getScreenHeight(int rotation, int width, int height) {
        // The mirror of getScreenWidth. With the same 1920x1080 reading at ROTATION_270 this
        // returns 1920.
        boolean rotated = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        return rotated ? width : height;
    }

    /** Copies every key of from into into (replacing), when from is not null. */
    public static void merge(JSONObject from, JSONObject into) {
        // Also does nothing when into is null, so neither argument can raise an exception here.
        if (from == null || into == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // A key already present in into is overwritten. For example, from {a:1} merged
                // into {a:0,b:2} leaves {a:1,b:2}; opt copies the raw value, so nested objects are
                // shared rather than cloned.
                into.put(key, from.opt(key));
            } catch (JSONException ignored) {
                // keys of an existing object are never null
            }
        }
    }

    /**
     * Same behaviour as merge, under a second name.
     */
    public static void mergeJson(JSONObject from, JSONObject into) {
        merge(from, into);
    }

    /** The app and device facts every engine request carries (UrlBuilder's common parameters), as JSON text. */
    public static String getInfo() {
        // The parameters are built fresh on every call from the SDK's application context, so
        // later changes to that context's facts show up in the next result.
        return UrlBuilder.getCommonParams(AdSdkFacade.getAppContext()).toString();
    }

    /** The info signed with the key: its HMAC-SHA1 (SignatureUtil). */
    public static String sign(String info, String key) throws Exception {
        // The argument order flips here: SignatureUtil takes the key first and the message second.
        return SignatureUtil.hmacSha1Hex(key, info);
    }
}
