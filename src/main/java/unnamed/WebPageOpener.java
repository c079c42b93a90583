/*
 * Turns either a plain address or the SDK's page JSON into an ACTION_VIEW intent and starts it.
 * The method returns without doing anything when the context is missing or no address can be
 * found.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Opens a web page: a plain address, or the SDK's page JSON ({"type":"webview","param":{"htmlUrl":
 * ...}}), in the device's browser.
 */
public final class WebPageOpener {
    private WebPageOpener() {
    }

    public static void open(Context context, String pageOrUrl) {
        if (context == null || TextUtils.isEmpty(pageOrUrl)) {
            return;
        }
        String url = pageOrUrl;
        try {
            JSONObject json = new JSONObject(pageOrUrl);
            JSONObject param = json.optJSONObject("param");
            // Input that parses as JSON but has no param or htmlUrl yields null, so it is never
            // used as a plain address.
            url = param != null ? param.optString("htmlUrl", null) : null;
        } catch (Exception notJson) {
            // a plain address
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            AdLogger.warn("ygsdk_WEB", "no page for " + url);
        }
    }
}
