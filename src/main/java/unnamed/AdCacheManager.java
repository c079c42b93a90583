package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Keeps the pools fresh: whenever an activity comes to the front, expired and used ads are
 * dropped from the normal, shared, high-eCPM and fallback pools.
 */
public final class AdCacheManager implements Application.ActivityLifecycleCallbacks {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public void evictAll() {
        for (Object pool : new Object[]{AdCacheManager2.getNormalPool(), AdCacheManager2.getSharedPool(),
                AdCacheManager2.getHighEcpmPool(), AdCacheManager2.getFallbackPool()}) {
            if (pool instanceof AdCacheManager2) {
                AdCacheManager2 manager = (AdCacheManager2) pool;
                for (ConcurrentSkipListSet<AdCacheEntry> set : manager.pools.values()) {
                    manager.evictInvalid(set);
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AsyncRunner.execute(this::evictAll);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
