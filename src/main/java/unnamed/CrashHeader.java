/*
 * Builds a header object from Build fields and the context's package name, and lets callers add
 * session, app and SDK info. The setters write into the same JSONObject that toJson returns, so a
 * change made after CrashInfo.setHeader still shows in the report.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** A crash report's header: the device and app it comes from, the session and the SDK. */
public final class CrashHeader {
    private final JSONObject json = new JSONObject();

    public static CrashHeader fromContext(Context context) {
        CrashHeader header = new CrashHeader();
        header.put("os", "Android");
        header.put("os_api", Build.VERSION.SDK_INT);
        header.put("os_version", Build.VERSION.RELEASE);
        header.put("device_model", Build.MODEL);
        header.put("device_manufacturer", Build.MANUFACTURER);
        header.put("package", context != null ? context.getPackageName() : null);
        return header;
    }

    /**
     * JSONException is swallowed; a null value removes the key instead of storing null, so a null
     * context leaves "package" out of the header.
     */
    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public void setSessionId(String sessionId) {
        put("session_id", sessionId);
    }

    public void setAppInfo(JSONObject appInfo) {
        put("app_info", appInfo);
    }

    public void setSdkInfo(JSONObject sdkInfo) {
        put("sdk_info", sdkInfo);
    }

    public String getSessionId() {
        // Gives null, not an empty string, when no session id was set.
        return json.optString("session_id", null);
    }

    public JSONObject toJson() {
        return json;
    }
}
