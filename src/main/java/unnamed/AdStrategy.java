/*
 * Contract for a per-worker holding area of loaders keyed by position; the implementation decides
 * how entries are stored and ordered.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * A worker's temporary pool: the loaders its groups finished with during a load, kept under the
 * position key until the load is reported, then handed to the public pool (releaseStrategy).
 */
public interface AdStrategy {
    void bindLoader(String key, AdLoader loader);

    /** The loader of the session in the temporary pool: type 0 waterfall, 1 preload/cache show. */
    AdLoader getLoader(String key, String sessionId, int type);

    Set<AdCacheEntry> takeEntries(String key);

    /**
     * Each set is sorted, so its entries come in the order its comparator gives.
     */
    Collection<? extends SortedSet<AdCacheEntry>> getAllSets();
}
