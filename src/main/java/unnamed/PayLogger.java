/*
 * Enables the fixed pay log tag at Android's DEBUG level through StatsReporter.
 */
package unnamed;

/** Switches on the pay module's log tag (as the SDK's preload starts). */
public final class PayLogger {
    public static final String TAG = "ygsdk_PAY";

    private PayLogger() {
    }

    public static void init() {
        StatsReporter.enableTag(TAG, android.util.Log.DEBUG);
    }
}
