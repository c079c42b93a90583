/*
 * Builds the small JSON object of SDK parameters that a crash report carries: the SDK version name
 * from SdkBuildInfo and the host app's package name, read from the context given at construction.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The crash module copy's common parameters: the SDK a report comes from. */
public final class DeviceInfoProvider {
    private final Context context;

    public DeviceInfoProvider(Context context) {
        this.context = context;
    }

    public JSONObject getSdkInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("sdk_version", SdkBuildInfo.getVersionName());
            // JSONObject.put with a null value removes the key instead of storing null, so without
            // a context the object has no "package" entry at all.
            info.put("package", context != null ? context.getPackageName() : null);
        } catch (JSONException ignored) {
        }
        return info;
    }
}
