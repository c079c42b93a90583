/*
 * Tracks "SDK_first_start" once per install. A boolean in the key-value store named
 * sdk_first_start remembers that the event was sent, so later calls return early.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Reports the app's first start once per install ("SDK_first_start"). */
public final class FirstTimeReporter {
    private static final String STORE = "sdk_first_start";
    private static final String KEY = "reported";

    private FirstTimeReporter() {
    }

    public static void report() {
        Context context = AdSdkFacade.getAppContext();
        if (context == null) {
            // Without an application context nothing is stored, so a later call can still report.
            return;
        }
        KeyValueStore store = new KeyValueStore(context, STORE);
        if (store.getBoolean(KEY)) {
            return;
        }
        // The flag is saved before tracking, so even if the event is later dropped it will not be
        // sent again.
        store.putBoolean(KEY, true);
        EventTracker.getInstance().track("SDK_first_start", new JSONObject());
    }
}
