/*
 * Keeps two static registries and fans results out to them. Cache listeners sit in a copy-on-write
 * list, so notifyPoolsResolved can iterate while other threads add or remove listeners. High-eCPM
 * callbacks sit in a plain HashMap guarded by the class lock: addHighEcpmCallback holds it as a
 * synchronized static method, and notifyHighEcpm holds it only for the lookup. Lifecycle-bound
 * listeners are removed by their owner's ON_DESTROY, and all others by removeCacheListener.
 */
package com.talratra.guang.adcore.ad.cacheNoty;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdCacheEntry;
import unnamed.AdCallback;
import unnamed.CacheListener;
import unnamed.Sample;

/**
 * Who the app asked to be told about the pools: listeners of the best pooled ad of each ad kind
 * (optionally bound to a lifecycle owner, dropped when it is destroyed) and callbacks for the
 * high-eCPM pool, keyed by the app's id.
 */
public final class AdCacheMonitor {
    private static final List<CacheListener> CACHE_LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<Integer, AdCallback> HIGH_ECPM_CALLBACKS = new HashMap<>();

    private AdCacheMonitor() {
    }

    public static void addCacheListener(CacheListener listener) {
        // The contains check keeps one entry per listener, so a listener added twice is notified
        // once per result.
        if (listener != null && !CACHE_LISTENERS.contains(listener)) {
            CACHE_LISTENERS.add(listener);
        }
    }

    public static void addLifecycleCacheListener(LifecycleOwner owner, CacheListener listener) {
        addCacheListener(listener);
        if (owner != null && listener != null) {
            // On ON_DESTROY the listener is removed even if it was also added without an owner,
            // because the list holds only one entry for it.
            owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    CACHE_LISTENERS.remove(listener);
                }
            });
        }
    }

    public static void removeCacheListener(CacheListener listener) {
        CACHE_LISTENERS.remove(listener);
    }

    public static synchronized void addHighEcpmCallback(int id, AdCallback callback) {
        // A null callback clears the id's entry, so passing null unregisters, and a second put for
        // the same id replaces the first callback.
        if (callback == null) {
            HIGH_ECPM_CALLBACKS.remove(id);
        } else {
            HIGH_ECPM_CALLBACKS.put(id, callback);
        }
    }

    /** Tells every cache listener the best pooled ad of each kind. */
    public static void notifyPoolsResolved(HashMap<Integer, AdCacheEntry> bestByType) {
        for (CacheListener listener : CACHE_LISTENERS) {
            listener.onPoolsResolved(bestByType);
        }
    }

    /** Tells the high-eCPM callback of the id (if any) the pooled ad found, or null. */
    public static void notifyHighEcpm(int id, Sample sample) {
        AdCallback callback;
        synchronized (AdCacheMonitor.class) {
            callback = HIGH_ECPM_CALLBACKS.get(id);
        }
        // The lock is held only for the map read, so a slow callback does not block other threads
        // registering callbacks; the sample passed on may be null.
        if (callback != null) {
            callback.onResult(sample);
        }
    }
}
