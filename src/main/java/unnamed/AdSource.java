/*
 * Base class for one ad network's SDK: subclasses supply initSdk and getPlatformName. init wraps
 * initSdk so that only one call runs it at a time and, once it has succeeded, it never runs again.
 * The initialized, initializing and enabled flags are volatile, so other threads read their latest
 * values. The three name getters all return getPlatformName unless a subclass overrides them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * One ad network as the engine knows it: its name and its SDK's start-up. The source is created
 * when the SDK config carries the network's app id; initSdk starts the network's SDK (once), and
 * a disabled source is kept but not used for loads.
 */
public abstract class AdSource {
    /** Set until the first resume after which the network's runtime permissions were applied. */
    public boolean needsPermissions = true;
    private volatile boolean initialized;
    private volatile boolean initializing;
    private volatile boolean enabled = true;

    /** Starts the network's SDK with the SDK config. */
    public abstract void initSdk(Context context, SdkParams params);

    /** The network's name as the strategy and the registry spell it ("baidu", "GDT", ...). */
    public abstract String getPlatformName();

    /** Whether this source can serve the given SDK version code. */
    public boolean supportsVersion(int version) {
        return true;
    }

    /** Whether the network renders this ad kind through its native (self-rendered) API. */
    public boolean isNativeAdType(int type) {
        return false;
    }

    public void onActivityResumed(Activity activity) {
    }

    public String getSourceName() {
        return getPlatformName();
    }

    public String getName() {
        return getPlatformName();
    }

    public String getSourceType() {
        return getPlatformName();
    }

    /** Starts the SDK once; later calls do nothing. */
    public void init(Context context, SdkParams params) {
        // The check and the setting of initializing share the lock, so only one caller gets past
        // it. initSdk runs outside the lock, so other callers return at once instead of waiting
        // for it.
        synchronized (this) {
            if (initialized || initializing) {
                return;
            }
            initializing = true;
        }
        try {
            initSdk(context, params);
            initialized = true;
        } catch (Throwable t) {
            AdLogger.error("ygsdk_AD_SOURCE", getPlatformName() + " 初始化失败：" + t);
        } finally {
            initializing = false;
        }
    }

    /** As init, then tells the callback whether the SDK is up. */
    public void initWithCallback(Context context, SdkParams params, InitCallback callback) {
        // The success flag is read after init returns. The message is empty on success and is the
        // platform name followed by " init failed" otherwise.
        init(context, params);
        if (callback != null) {
            callback.onInitFinished(initialized, initialized ? "" : getPlatformName() + " init failed");
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isInitializing() {
        return initializing;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public interface InitCallback {
        void onInitFinished(boolean succeeded, String message);
    }
}
