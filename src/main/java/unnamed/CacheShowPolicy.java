/*
 * Two static predicates on a loader, both false for a null loader.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** How a show from the pools is chosen for an ad's worker. */
public final class CacheShowPolicy {
    private CacheShowPolicy() {
    }

    /** The worker only shows pooled ads (cache-only mode): without one the show fails. */
    public static boolean isPureCacheMode(AdLoader loader) {
        // Decided by the loader's worker; a loader without a worker is never cache-only.
        AdWorker worker = loader != null ? loader.getWorker() : null;
        return worker != null && worker.isCacheEnabled();
    }

    /** An ad loaded live for this show is preferred over pooled ads of the same eCPM. */
    public static boolean isPreferRealtime(AdLoader loader) {
        // True for any non-null loader not flagged as cached.
        return loader != null && !loader.isCache();
    }
}
