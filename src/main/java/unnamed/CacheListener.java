/*
 * Callback that receives the best entry per ad kind, keyed by the kind's int.
 */
package unnamed;

import java.util.HashMap;

/** Told the best pooled ad of each ad kind whenever the pools are resolved. */
public interface CacheListener {
    void onPoolsResolved(HashMap<Integer, AdCacheEntry> bestByType);
}
