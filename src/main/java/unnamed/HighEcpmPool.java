/*
 * Keeps high-eCPM ad loaders in the sorted pools inherited from AdCacheManager2, each under a
 * group key made by prefixing the position with AD_POOL_HIGH_ECPM_. Nearly every PoolApi method
 * builds that key and delegates: stores go to the superclass storeLoader, reads build a CacheQuery
 * for fetchHighPriority or fetchTwoHighPriority, and dump and contains read the inherited pools
 * map directly. putLoader and addLoader mark the loader as high eCPM before storing, while
 * storeLoader and fillFrom store it unmarked. Clearing expired entries asks HighEcpmPoolManager to
 * refill.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

//高价广告池

public final class HighEcpmPool extends AdCacheManager2 implements PoolApi {

    private static final String POOL_TAG = "高价值广告池";

    /**
     * Only the no-argument constructor appends the pool name to logTag; this one adds nothing to
     * it.
     */
    public HighEcpmPool(String usedTag) {
        super(usedTag);
    }

    public HighEcpmPool() {
        this.logTag += "$" + POOL_TAG;
    }

    @Override
    protected String poolKey(String key) {
        // Same prefix the other methods build inline; the two must match or lookups miss the
        // stored entries.
        return "AD_POOL_HIGH_ECPM_" + key;
    }

    @Override
    public int getCount(String position, boolean isOutOfDate) {
        String group = "AD_POOL_HIGH_ECPM_" + position;
        return super.getCount(group, isOutOfDate);
    }

    @Override
    public void onExpiredCleared(int count) {
        // A count of 0 triggers nothing, and any positive count requests a refill through
        // HighEcpmPoolManager.
        if (count > 0) {
            AdLogger.print(logTag, "高价池[" + count + "]缓存过期清除后，缓存数量为0，" + "重新检查并填充该类型的高价池");
            HighEcpmPoolManager.getInstance().tryFillPosition(String.valueOf(count), "");
        }
    }

    @Override
    public void clear(String position) {
        String group = "AD_POOL_HIGH_ECPM_" + position;
        clearPool(group);
    }

    @Override
    public AdLoader take(String position) {
        String group = "AD_POOL_HIGH_ECPM_" + position;
        // take leaves expired entries in the pool, unlike fetch and fetchWithLoader, which remove
        // them.
        CacheQuery criteria = CacheQuery.Builder.create(group).removeExpired(false).targetLoader(null).outOfDate(false).build();
        return fetchHighPriority(criteria);
    }

    @Override
    public Set<AdCacheEntry> getAll(String position, boolean isOutOfDate) {
        String group = "AD_POOL_HIGH_ECPM_" + position;
        return getEntries(group, isOutOfDate);
    }

    @Override
    public void putLoader(String position, AdLoader adLoader) {
        // The loader is marked first and then stored through super.storeLoader, since the group is
        // already prefixed and this class's storeLoader would prefix it again.
        adLoader.markHighEcpm();
        String group = "AD_POOL_HIGH_ECPM_" + position;
        super.storeLoader(group, adLoader);
    }

    @Override
    public AdLoader fetchWithLoader(String position, @Nullable AdLoader targetLoader, boolean isOutOfDate, boolean keepCache) {
        String group = "AD_POOL_HIGH_ECPM_" + position;
        CacheQuery criteria = CacheQuery.Builder.create(group).removeExpired(true).targetLoader(targetLoader).outOfDate(isOutOfDate).keepCache(keepCache).build();
        return fetchHighPriority(criteria);
    }

    @Override
    public AdLoader fetch(String position, boolean isOutOfDate) {
        String group = "AD_POOL_HIGH_ECPM_" + position;
        // The isOutOfDate argument feeds keepCache here, while outOfDate is always false.
        CacheQuery criteria = CacheQuery.Builder.create(group).removeExpired(true).targetLoader(null).outOfDate(false).keepCache(isOutOfDate).build();
        return fetchHighPriority(criteria);
    }


    @Override
    public Collection<? extends SortedSet<AdCacheEntry>> getAllSets() {
        return super.getAllSets();
    }

    @Override
    public void addLoader(String key, AdLoader adLoader) {
        // An alias of putLoader, so loaders added this way are marked as high eCPM too.
        putLoader(key, adLoader);
    }


    @Override
    public String dump(String key) {
        String group = "AD_POOL_HIGH_ECPM_" + key;
        StringBuilder sb = new StringBuilder(POOL_TAG);
        // Iteration follows the set's compareTo order. Example output:
        // 高价值广告池key:AD_POOL_HIGH_ECPM_x,p1,p2, and for a missing group only 高价值广告池.
        ConcurrentSkipListSet<AdCacheEntry> sortedSet = pools.get(group);
        if (sortedSet != null) {
            sb.append("key:");
            sb.append(group);
            sb.append(",");
            for (AdCacheEntry cacheEntry : sortedSet) {
                sb.append(cacheEntry.adLoader.getPositionId());
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public boolean contains(String key) {
        String group = "AD_POOL_HIGH_ECPM_" + key;
        // Checks only that the group has a set in the map, not that the set holds any entries.
        return pools.containsKey(group);
    }

    @Override
    public Set<AdCacheEntry> getEntries(String key) {
        String group = "AD_POOL_HIGH_ECPM_" + key;
        return super.getEntries(group);
    }

    @Override
    public void fillFrom(String key, LoaderProvider adWorker) {
        String group = "AD_POOL_HIGH_ECPM_" + key;
        // The provider gets the bare key; a null array stores nothing, and each stored loader is
        // left unmarked, unlike putLoader.
        AdLoader[] caches = adWorker.getCachedLoaders(key);
        if (caches != null) {
            for (AdLoader cache : caches) {
                super.storeLoader(group, cache);
            }
        }
    }

    @Override
    public void storeLoader(String key, AdLoader adLoader) {
        String group = "AD_POOL_HIGH_ECPM_" + key;
        // Callers pass the bare key and the prefix is added once here; the loader is not marked.
        super.storeLoader(group, adLoader);
    }


    @Override
    public AdLoader[] fetchAll(String key, @Nullable AdLoader target, boolean isOutOfDate) {
        String group = "AD_POOL_HIGH_ECPM_" + key;
        // Expired entries are removed and no source or type filter is applied, while keepCache is
        // always true whatever the caller passes.
        CacheQuery avoidBitmapOOM = CacheQuery.Builder.create(group).removeExpired(true).sourceFilter(null).typeFilter(null).targetLoader(target).outOfDate(isOutOfDate).keepCache(true).build();
        return fetchTwoHighPriority(avoidBitmapOOM);
    }


    @Override
    public AdLoader fetchTyped(String key, String adType, int model) {
        String group = "AD_POOL_HIGH_ECPM_" + key;
        return findLoader(group, adType, model);
    }
}
