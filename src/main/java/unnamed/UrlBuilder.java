/*
 * Keeps one process-wide base address and joins it with a service prefix and path into request
 * URLs. It also builds the common parameter object, the optionally signed header and the {"data":
 * ...} body that requests send. setHost must run before any URL is built, because the host starts
 * empty and every host getter returns that same value. build itself is stateless. When org.json
 * rejects a value, the JSON helpers log it and return what was filled so far.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.talratra.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where the maker's servers are and what every request carries. The code names only relative
 * paths: a service prefix and a path, joined onto the host. The host is a setting the app's start
 * gives (setHost); without it the requests have no server and fail, and the engine takes its
 * failure branches.
 */
public final class UrlBuilder {
    private static volatile String host = "";

    private UrlBuilder() {
    }

    /** The servers' base address: scheme, host and port (a trailing slash is added). */
    public static void setHost(String baseUrl) {
        if (baseUrl == null) {
            baseUrl = "";
        }
        // Example: "base" becomes "base/", while "base/" stays as it is. Null or "" stays "", so a
        // lone slash is never stored as the host.
        host = baseUrl.isEmpty() || baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    public static String getHost() {
        return host;
    }

    /**
     * The base, plain, secure and default getters all return the same stored host.
     */
    public static String getBaseUrl() {
        return host;
    }

    public static String getPlainHost() {
        return host;
    }

    public static String getSecureHost() {
        return host;
    }

    public static String getDefaultHost() {
        return host;
    }

    /** host + service prefix + path, with exactly one slash between the parts. */
    public static String build(String host, String prefix, String path) {
        StringBuilder url = new StringBuilder(host != null ? host : "");
        for (String part : new String[]{prefix, path}) {
            // Null or empty parts are skipped, so build(host, null, path) joins host and path
            // directly.
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            // Each join keeps exactly one slash. Trace "api/" + "/v1" + "x": "api/" ends with a
            // slash and "/v1" starts with one, so one is dropped to give "api/v1". "x" has
            // neither, so a slash is inserted to give "api/v1/x".
            boolean slashEnd = url.length() > 0 && url.charAt(url.length() - 1) == '/';
            boolean slashStart = part.startsWith("/");
            if (slashEnd && slashStart) {
                url.append(part.substring(1));
            } else if (!slashEnd && !slashStart && url.length() > 0) {
                url.append('/').append(part);
            } else {
                url.append(part);
            }
        }
        return url.toString();
    }

    public static String buildUrl(String host, String prefix, String path) {
        return build(host, prefix, path);
    }

    /** The parameters every request carries: product, channel, app and device. */
    public static JSONObject getCommonParams(Context context) {
        JSONObject params = new JSONObject();
        try {
            SdkParams config = AdSdkFacade.getConfig();
            params.put("prdid", AdSdkFacade.getPrdId());
            // Before config exists, channel and app_version are null, and org.json's put removes
            // the key for a null value, while app_version_code becomes 0.
            params.put("channel", config != null ? config.getChannelCode() : null);
            params.put("app_version", config != null ? config.getAppVersion() : null);
            params.put("app_version_code", config != null ? config.getAppVersionCode() : 0);
            params.put("sdk_version", AdSdkFacade.getSdkVersion());
            params.put("sdk_version_code", AdSdkFacade.getSdkCode());
            params.put("os", "android");
            params.put("os_version", Build.VERSION.RELEASE);
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
            params.put("device_id", context != null ? AdSdkFacade.getCachedDeviceId(context) : null);
        } catch (JSONException e) {
            AdLogger.warn("ygsdk_NET_REQUEST", "common params: " + e.getMessage());
        }
        return params;
    }

    /** The common parameters with a timestamp, signed when asked (a request's Authorization). */
    public static JSONObject buildHeader(Context context, boolean signed) {
        JSONObject header = getCommonParams(context);
        try {
            // Uses the device clock directly, not the server-adjusted TimeSync clock. It is added
            // before signJson is given the header.
            header.put("timestamp", System.currentTimeMillis());
            if (signed) {
                header.put("signature", Convert.signJson(header));
            }
        } catch (JSONException e) {
            AdLogger.warn("ygsdk_NET_REQUEST", e.getMessage());
        }
        return header;
    }

    /** A request body: {"data": data}. */
    public static JSONObject wrapData(Object data) {
        JSONObject json = new JSONObject();
        try {
            // A null data makes org.json remove the key, giving an empty object.
            json.put("data", data);
        } catch (JSONException e) {
            AdLogger.warn("ygsdk_NET_REQUEST", e.getMessage());
        }
        return json;
    }

    public static JSONObject wrapArray(JSONArray array) {
        return wrapData(array);
    }
}
