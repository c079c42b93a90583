/*
 * A single lifecycle-callback instance does two jobs on every activity resume. It records whether
 * the resumed page matches a registered show key, and it queues eviction of invalid entries from
 * the four AdCacheManager2 pools. Loaders add keys with putCache and remove them with
 * consumeCache, while hasCache keeps a separate record of shown material ids. None of the
 * callbacks fire until the instance is registered with the Application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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
            // The instanceof test passes over a pool that is null or of another type instead of
            // failing.
            if (pool instanceof AdCacheManager2) {
                AdCacheManager2 manager = (AdCacheManager2) pool;
                // Each pool keeps several sets in pools, and evictInvalid runs on each set in
                // turn.
                for (ConcurrentSkipListSet<AdCacheEntry> set : manager.pools.values()) {
                    manager.evictInvalid(set);
                }
            }
        }
    }

    /**
     * Show keys: a network loader registers its ad under a key with the class-name prefixes of the
     * network's player pages just before showing; the page that comes to the front is matched to
     * the key, and the ad's show callback consumes the key.
     */
    private final Map<String, ArrayList<String>> showKeys = new ConcurrentHashMap<>();
    /**
     * Holds network and resource id joined by a colon for the life of the process; nothing in this
     * class removes entries.
     */
    private final Set<String> seenResources = ConcurrentHashMap.newKeySet();
    private volatile String currentKey;

    public void putCache(String key, ArrayList<String> activityPrefixes) {
        // A later putCache with the same key replaces its prefix list.
        showKeys.put(key, activityPrefixes);
    }

    /** Removes the key; true when it was registered (the show went through the loader's show). */
    public boolean consumeCache(String key) {
        return showKeys.remove(key) != null;
    }

    /** True when the network's material with this id was shown before; records it otherwise. */
    public boolean hasCache(String network, String resourceId) {
        if (resourceId == null) {
            return false;
        }
        // Set.add returns false when the entry is already present. The first call for an id
        // therefore records it and returns false, and every later call returns true. A null id
        // returns false and records nothing.
        return !seenResources.add(network + ":" + resourceId);
    }

    /** Whether the page in front is the player page of a registered ad. */
    public Boolean getCurrentKey() {
        // Reports only whether the last resume matched some key, not which key it was.
        return currentKey != null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String name = activity.getClass().getName();
        // Cleared before matching, so a resumed page that matches no prefix leaves no key from an
        // earlier page. For example, a page named com.x.PlayerActivity matches the prefix com.x.
        // When prefixes under several keys match, the last one visited wins, in the map's
        // iteration order.
        currentKey = null;
        for (Map.Entry<String, ArrayList<String>> entry : showKeys.entrySet()) {
            for (String prefix : entry.getValue()) {
                if (name.startsWith(prefix)) {
                    currentKey = entry.getKey();
                }
            }
        }
        // Eviction is handed to AsyncRunner.execute rather than run inline in the resume callback.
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
