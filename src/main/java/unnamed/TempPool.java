/*
 * Cache pool that prefixes every key before reaching the shared AdCacheManager2 storage, so pools
 * built with different prefixes keep their keys apart.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

/** The temporary pool of one worker (AdStrategy), keyed by the position key. */
public class TempPool extends AdCacheManager2 implements TempPoolApi, AdStrategy {
    private final String prefix;

    public TempPool() {
        // Default prefix used by the temporary pool.
        this("AD_TEMP_POOL_");
    }

    public TempPool(String prefix) {
        super(prefix);
        this.prefix = prefix;
    }

    @Override
    protected String poolKey(String key) {
        return prefix + key;
    }

    @Override
    public void bindLoader(String key, AdLoader loader) {
        // Binding and lookup both go through poolKey, so callers pass the bare position key, never
        // an already prefixed one.
        storeLoader(poolKey(key), loader);
    }

    @Override
    public AdLoader getLoader(String key, String sessionId, int type) {
        return findLoader(poolKey(key), sessionId, type);
    }

    /** The entries kept for the key; the temporary set is emptied by the transfer. */
    @Override
    public Set<AdCacheEntry> takeEntries(String key) {
        // Returns the live set from pools, not a copy. A missing key gives a new empty set that is
        // not stored in the map.
        ConcurrentSkipListSet<AdCacheEntry> entries = pools.get(poolKey(key));
        return entries != null ? entries : new ConcurrentSkipListSet<>();
    }
}
