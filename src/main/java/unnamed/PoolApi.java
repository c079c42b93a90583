/*
 * The high-eCPM pool's contract as its callers see it. Loaders go in under a key and come out
 * singly, in arrays or by type; they can also be counted, listed or dumped, with flags choosing
 * whether bidding, expired or still-cached entries count. The collections kept per key are sorted
 * sets of AdCacheEntry, so their order is whatever AdCacheEntry defines.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The high-eCPM pool: ads kept per ad kind, each key under "AD_POOL_HIGH_ECPM_". */
public interface PoolApi {
    int getCount(String position, boolean acceptBidding);

    void clear(String position);

    AdLoader take(String position);

    Set<AdCacheEntry> getAll(String position, boolean isOutOfDate);

    void putLoader(String position, AdLoader adLoader);

    AdLoader fetchWithLoader(String position, AdLoader targetLoader, boolean isOutOfDate, boolean keepCache);

    AdLoader fetch(String position, boolean keepCache);

    Collection<? extends SortedSet<AdCacheEntry>> getAllSets();

    void addLoader(String key, AdLoader adLoader);

    String dump(String key);

    boolean contains(String key);

    Set<AdCacheEntry> getEntries(String key);

    Set<AdCacheEntry> getEntries(String key, boolean getMode);

    void fillFrom(String key, LoaderProvider provider);

    void storeLoader(String key, AdLoader adLoader);

    AdLoader[] fetchAll(String key, AdLoader target, boolean isOutOfDate);

    AdLoader fetchTyped(String key, String adType, int model);

    AdLoader[] findLoaders(String key, AdLoader priceLoader, boolean isShow);

    AdLoader findLoader(String key, AdLoader priceLoader, boolean isShow, boolean query);

    void releaseStrategy(String key, AdStrategy strategy);
}
