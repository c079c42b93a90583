/*
 * An AdSource placeholder for a network whose SDK is absent from the app. Initialising it only
 * logs a warning, it always reports itself as not initialised, and its platform name is the
 * configured source name.
 */
package unnamed;

import android.content.Context;

/** Stands for a network that was configured but whose SDK is not in the app: it never starts. */
public class FailedAdSource extends AdSource {
    public final String sourceName;

    public FailedAdSource(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public void initSdk(Context context, SdkParams params) {
        // Logs a warning and returns. No SDK call is made, so isInitialized stays false.
        AdLogger.warn("ygsdk_AD_SOURCE", sourceName + " 广告SDK不存在，无法初始化");
    }

    @Override
    public boolean isInitialized() {
        // Always false, so the rest of the SDK treats this network as not ready.
        return false;
    }

    @Override
    public String getPlatformName() {
        return sourceName;
    }
}
