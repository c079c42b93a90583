/*
 * Picks, per ad type, the best idle cached ad across the high-price and shared pools. Every entry
 * is tested by a filter chain (expiry and scan age, then the type's eCPM floor, then not shown).
 * Each pool source takes the first passing entry of each sorted set, and CompositeAdSource merges
 * the pools, keeping the higher eCPM per type. refreshCache runs this in notify mode, dropping
 * types whose winner is already in use, and hands the map to the listener. getCachedAd skips that
 * removal and answers one type through AsyncRunner. Pools and config are read fresh on every
 * query.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/**
 * 广告缓存池查询管理类.
 */
public class AdPoolQueryManager {
    /**
     * One tag covers every filter, source and merge line, so a whole query can be followed in the
     * log.
     */
    public static final String TAG = "ygsdk_AD_CACHE_NOTIFY";
    /**
     * May be null. refreshCache then still scans and logs the pools but reports to no one.
     */
    public final CacheListener listener;
    /**
     * The outermost filter of the chain built in the constructor, passed as the single filter to
     * every source.
     */
    public final AdFilter cache;
    public final AdSource sources;
    /**
     * Used only while no request-frequency config is loaded. The config's scanMinutes replaces it
     * otherwise.
     */
    public static final int DEFAULT_SCAN_MINUTES = 10;//默认的，入池扫描的时间（分钟）
    public static final int MIN_INTERVAL_MS = 1000;
    public static final int CACHE_TIMEOUT_MS = 60000;

    /**
     * Builds the filter chain and the source tree once. The pools themselves are read only when a
     * query runs.
     */
    public AdPoolQueryManager(CacheListener listener) {
        this.listener = listener;
        // Each filter calls its next filter before its own check. Entries are first tested for
        // expiry and scan age, then for the eCPM threshold, then for the shown state, and the
        // first failure stops the chain.
        AdFilter filter = new ExpiryFilter(null);
        AdFilter filter1 = new EcpmThresholdFilter(filter);
        cache = new ShownFilter(filter1);
        // The sources hold no state and read their pool from AdCacheManager2 on each call.
        HighPricePoolSource sources1 = new HighPricePoolSource();
        SharedPoolSource sources2 = new SharedPoolSource();
        // The high-price pool is queried before the shared pool, so on an equal eCPM in notify
        // mode the high-price entry is the one kept.
        sources = new CompositeAdSource(sources1, sources2);
    }

    /**
     * Same as logCache. CompositeAdSource calls it after every merge.
     */
    public static void logPools(HashMap<Integer, AdCacheEntry> map) {
        logCache(map);
    }

    /**
     * Writes one line per ad type in the merged result, or a single "nothing found" line when the
     * map is empty.
     */
    public static void logCache(HashMap<Integer, AdCacheEntry> map) {
        // An empty map gives one summary line, so an empty query still shows in the log.
        if (map.size() > 0) {
            Set<Integer> keys = map.keySet();
            for (Integer key : keys) {
                AdCacheEntry entry = map.get(key);
                AdLoader loader = null;
                if (entry != null) {
                    loader = entry.adLoader;
                }
                if (loader != null) {
                    // The label comes from the loader's own flags, and shared is checked before
                    // high-price.
                    String poolName = loader.isSharedPool() ? "共享池" : loader.isHighPricePool() ? "高价池" : "未知缓存池";
                    AdLogger.log(TAG, "最终【多池比价】得【" + poolName + "】广告，类型为" + key + ", sceneId:" + loader.getSceneId() + ", positionId:" + loader.getPositionId() + ", ecpm:" + loader.getEcpm());
                }
            }
        } else {
            AdLogger.log(TAG, "多个缓存池都未找到合适的空闲广告，本轮查询结束！");
        }
    }

    /**
     * The annotation is a lint hint only. This method switches no thread, so the listener runs on
     * the caller's thread.
     */
    @WorkerThread
    public void refreshCache() {
        // This is notify mode. A type whose chosen entry is already in use is dropped, so the
        // listener hears only about ads not yet notified.
        HashMap<Integer, AdCacheEntry> toNotify = sources.getAds(cache, true);
        if (listener != null) {
            // The listener always gets a non-null map, which is empty when nothing qualifies.
            HashMap<Integer, AdCacheEntry> toNotify2 = toNotify != null ? toNotify : new HashMap<>();
            listener.onPoolsResolved(toNotify2);
        }
    }

    /**
     * Unlike refreshCache, the answer is never returned directly but always posted through
     * AsyncRunner.
     */
    @WorkerThread
    public void getCachedAd(int adType, AdCallback callback) {
        // Non-notify mode keeps in-use entries, so this lookup can return an ad that was already
        // notified.
        HashMap<Integer, AdCacheEntry> ads = sources.getAds(cache, false);
        // ads is never null, since CompositeAdSource always returns a fresh map.
        AdCacheEntry entry = ads.get(adType);
        // A type missing from the merged map means no pool had a passing entry for it.
        if (entry == null) {
            AdLogger.log(TAG, "没有找到类型为[" + adType + "]的可用缓存");
            // The callback always runs through AsyncRunner, and receives null when no entry of
            // this type passes the filters.
            AsyncRunner.execute(() -> callback.onResult(null));
            return;
        }
        // The Sample is built inside the task, so eCPM and remaining time are read when
        // AsyncRunner runs it, not at lookup.
        AsyncRunner.execute(() -> callback.onResult(new Sample(entry.adLoader.getAdType(), entry.adLoader.getEcpm(), entry.getRemainingMillis())));
    }


    /**
     * Base for the chain links: each link holds its next filter and reads the request-frequency
     * config.
     */
    public abstract static class BaseFilter implements AdFilter {
        /**
         * Public and mutable, so the chain can be relinked. A null next marks the tail, whose own
         * check then runs unconditionally.
         */
        public AdFilter next;

        public BaseFilter(AdFilter next) {
            this.next = next;
        }

        /**
         * Returns null when no config is loaded, so every caller has to handle null.
         */
        public AdConfig.AdReqFreqConfig getConfig() {
            // Read anew on each call, so a config swapped mid-scan applies from the next check on.
            return ConfigHolder.getAdConfig() != null ? ConfigHolder.getAdConfig().reqFreqConfig : null;
        }
    }

    public static final class ExpiryFilter extends BaseFilter {
        public ExpiryFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(AdCacheEntry entry) {
            // In the built chain next is null here, so this is the first check to run and passed
            // starts true.
            boolean passed = next == null || next.accept(entry);
            if (passed) {
                // This default applies when there is no config. At 10 minutes an entry must sit in
                // the pool for 600000 ms before it passes.
                int scanTime = DEFAULT_SCAN_MINUTES;
                if (getConfig() != null) {
                    scanTime = getConfig().scanMinutes;
                }
                // Example: scanMinutes 2 sets a 120000 ms bar, so an entry cached 90000 ms ago
                // fails and one cached 130000 ms ago passes.
                long putInTime = entry.getCacheTime();
                // The age in ms is the elapsed-realtime clock minus the entry's cache time.
                long exiestTime = SystemClock.elapsedRealtime() - putInTime;
                // Type and id are read only for the log lines below.
                int type = entry.adLoader.getAdType();
                String id = entry.adLoader.getPositionId();
                // An expired entry is rejected however long the scan time is.
                if (entry.isExpired()) {
                    AdLogger.log(TAG, "检查广告，类型：【" + type + "】，代码位Id:【" + id + "】，已入池：【" + exiestTime / 1000 + "】秒, 超过失效时间");
                    return false;
                }
                // The long multiply stops large minute values from overflowing int. A scan time of
                // 0 or less lets every unexpired entry pass.
                passed = exiestTime >= scanTime * 60000L;
                AdLogger.log(TAG, "检查广告，类型：【" + type + "】，代码位Id:【" + id + "】，已入池：【" + exiestTime / 1000 + "】秒, 服务器配置入池扫描时间为：【" + scanTime + "】分钟，" + (passed ? "【通过】" : "【不通过】"));
            }
            return passed;
        }
    }

    public static final class EcpmThresholdFilter extends BaseFilter {
        public EcpmThresholdFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(AdCacheEntry entry) {
            // If the expiry check already failed, this returns false at once and logs nothing of
            // its own.
            boolean passed = next == null || next.accept(entry);
            if (passed) {
                AdLoader ad = entry.adLoader;
                int type = ad.getAdType();
                double ecpm = ad.getEcpm();
                AdConfig.HighPriceRecycleField configBean = null;
                // No config or no field list leaves configBean null, which rejects every entry
                // below.
                List<AdConfig.HighPriceRecycleField> configs = getConfig() != null ? getConfig().highPriceFields : null;
                // Example: fields for types 1 and 3 and an entry of type 2 leave configBean null,
                // so that entry fails.
                if (configs != null) {
                    // Only the first config whose adType matches is used.
                    for (AdConfig.HighPriceRecycleField item : configs) {
                        if (type == item.adType) {
                            configBean = item;
                            break;
                        }
                    }
                }

                // A type with no configured threshold is always rejected.
                boolean passed1 = configBean != null;
                // Example: with minEcpm 50.0, an eCPM of 50.0 passes and 49.9 fails.
                if (passed1) {
                    // The check is inclusive, so an eCPM equal to minEcpm passes.
                    passed1 = ecpm >= configBean.minEcpm;
                    AdLogger.log(TAG, "检查广告，类型：【" + type + "】，代码位Id:【" + ad.getPositionId() + "】，Ecpm：【" + ecpm + "】, 服务器配置最底Ecpm阈值：【" + configBean.minEcpm + "】" + (passed1 ? "【通过】" : "【不通过】"));
                } else {
                    AdLogger.log(TAG, "检查广告，类型：【" + type + "】，代码位Id:【" + ad.getPositionId() + "】，Ecpm：【" + ecpm + "】, 服务器【未配置】该广告类型对应的Ecpm阈值，【不通过】");
                }
                passed = passed1;
            }
            return passed;
        }
    }

    public static final class ShownFilter extends BaseFilter {
        public ShownFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(AdCacheEntry entry) {
            // Only entries that passed both earlier checks get here, so shown state is never
            // checked for an expired or low-priced ad.
            boolean passed = next == null || next.accept(entry);
            if (passed) {
                // An ad that has already been shown never passes.
                passed = !entry.adLoader.isShown();
                AdLogger.log(TAG, "检查广告，类型：【" + entry.adLoader.getAdType() + "】，代码位Id:【" + entry.adLoader.getPositionId() + "】是否已被展示：【" + entry.adLoader.isShown() + "】," + (passed ? "【通过】" : "【不通过】"));
            }
            return passed;
        }
    }

    public interface AdFilter {
        /**
         * True keeps the entry for selection. Filters never remove anything from a pool.
         */
        boolean accept(AdCacheEntry entry);
    }

    public interface AdSource {
        /**
         * Returns at most one entry per ad type. With notify set, in-use entries are kept so the
         * caller can drop their types.
         */
        HashMap<Integer, AdCacheEntry> getAds(AdFilter filter, boolean notify);
    }

    public static final class HighPricePoolSource implements AdSource {
        @Override
        public HashMap<Integer, AdCacheEntry> getAds(AdFilter filter, boolean notify) {
            // Each sorted set gives at most one entry, the first in its order that passes the
            // filter. Later entries in that set are not tested.
            Collection<? extends SortedSet<AdCacheEntry>> sortedSets = AdCacheManager2.getHighEcpmPool().getAllSets();
            // An empty pool only logs here and still returns an empty map.
            if (sortedSets.size() == 0) {
                AdLogger.log(TAG, "扫描出【高价池】为空");
            }
            HashMap<Integer, AdCacheEntry> byType = new HashMap<>();
            Iterator<? extends SortedSet<AdCacheEntry>> iterator = sortedSets.iterator();
            while (iterator.hasNext()) {
                SortedSet<AdCacheEntry> items = iterator.next();
                for (AdCacheEntry item : items) {
                    // Entries are tested one by one until one passes, so each tested entry adds
                    // filter log lines, not only the chosen one.
                    if (filter.accept(item)) {
                        AdLoader ad = item.adLoader;
                        int type = ad.getAdType();
                        // Without notify, in-use entries are treated like idle ones, which is what
                        // getCachedAd relies on.
                        if (notify) {
                            // In notify mode an in-use first match overwrites any entry already
                            // picked for its type. The merge step then drops that type.
                            if (item.isInUse()) {
                                //已通知过，需剔除
                                AdLogger.log(TAG, "查询到【高价池】广告，类型为" + ad.getAdType() + ", positionId:" + ad.getPositionId() + ", ecpm:" + ad.getEcpm() + "【已通知过】");
                                byType.put(type, item);
                                break;
                            }
                        }
                        // Otherwise the first set to supply a type keeps it, and later sets' picks
                        // for the same type are ignored.
                        AdCacheEntry toHandle = byType.get(type);//检查该类型是否已有广告
                        // No eCPM comparison is made inside one pool. If two sets offer the same
                        // type, the first set's pick stays even when a later one is priced higher.
                        if (toHandle == null) {
                            //不存在，添加通知此广告
                            AdLogger.log(TAG, "查询到合适的空闲【高价池】广告，类型为" + ad.getAdType() + ", positionId:" + ad.getPositionId() + ", ecpm:" + ad.getEcpm());
                            byType.put(type, item);
                        }
                        // The loop stops at the first accepted entry even when that entry was not
                        // stored.
                        break;
                    }
                }

            }
            // The pass below only logs, and byType is returned unchanged.
            if (byType.size() > 0) {
                Set<Integer> keys = byType.keySet();
                for (Integer key : keys) {
                    AdCacheEntry entry = byType.get(key);
                    AdLoader loader = null;
                    if (entry != null) {
                        loader = entry.adLoader;
                    }
                    if (loader != null) {
                        AdLogger.log(TAG, "比价得的空闲【高价池】广告，类型为" + key + ", positionId:" + loader.getPositionId() + ", ecpm:" + loader.getEcpm());
                    }
                }
            } else {
                AdLogger.log(TAG, "未找到合适的空闲【高价池】广告");
            }
            return byType;
        }
    }

    public static final class SharedPoolSource implements AdSource {
        @Override
        public HashMap<Integer, AdCacheEntry> getAds(AdFilter filter, boolean notify) {
            // The same selection rules as the high-price pool, applied to the shared pool.
            Collection<? extends SortedSet<AdCacheEntry>> sortedSets = AdCacheManager2.getSharedPool().getAllSets();
            if (sortedSets.size() == 0) {
                AdLogger.log(TAG, "扫描出【共享池】为空");
            }
            // As in the high-price pool, each type maps to one entry from this pool only. Prices
            // are compared across pools by the composite.
            HashMap<Integer, AdCacheEntry> byType = new HashMap<>();
            Iterator<? extends SortedSet<AdCacheEntry>> iterator = sortedSets.iterator();
            while (iterator.hasNext()) {
                SortedSet<AdCacheEntry> items = iterator.next();
                for (AdCacheEntry item : items) {
                    if (filter.accept(item)) {
                        AdLoader ad = item.adLoader;
                        int type = ad.getAdType();
                        if (notify) {
                            // Notify mode handles in-use entries exactly as in the high-price
                            // pool.
                            if (item.isInUse()) {
                                //已通知过，需剔除
                                AdLogger.log(TAG, "查询到【共享池】广告，类型为" + ad.getAdType() + ", positionId:" + ad.getPositionId() + ", ecpm:" + ad.getEcpm() + "【已通知过】");
                                byType.put(type, item);
                                break;
                            }
                        }
                        AdCacheEntry toHandle = byType.get(type);//检查该类型是否已有广告
                        if (toHandle == null) {
                            //不存在，添加通知此广告
                            AdLogger.log(TAG, "查询到合适的空闲【共享池】广告，类型为" + ad.getAdType() + ", positionId:" + ad.getPositionId() + ", ecpm:" + ad.getEcpm());
                            byType.put(type, item);
                        }
                        break;
                    }
                }

            }
            if (byType.size() > 0) {
                Set<Integer> keys = byType.keySet();
                for (Integer key : keys) {
                    AdCacheEntry entry = byType.get(key);
                    AdLoader loader = null;
                    if (entry != null) {
                        loader = entry.adLoader;
                    }
                    if (loader != null) {
                        AdLogger.log(TAG, "池内比价得空闲【共享池】广告，类型为" + key + ", positionId:" + loader.getPositionId() + ", ecpm:" + loader.getEcpm());
                    }
                }
            } else {
                AdLogger.log(TAG, "未找到合适的空闲【共享池】广告");
            }
            return byType;
        }
    }

    /**
     * Holds the sources in priority order and merges their per-type picks into one map.
     */
    public static final class CompositeAdSource implements AdSource {
        /**
         * A fixed-size list backed by the constructor's array, so sources cannot be added later.
         */
        public final List<AdSource> adSources;

        public CompositeAdSource(AdSource... adSources) {
            // Sources are queried in the order given here, which decides eCPM ties in notify mode.
            this.adSources = Arrays.asList(adSources);
        }

        @Override
        public HashMap<Integer, AdCacheEntry> getAds(AdFilter filter, boolean notify) {
            // A new map each call, so nothing carries over between queries.
            HashMap<Integer, AdCacheEntry> result = new HashMap<>();
            HashMap<Integer, AdCacheEntry> data;
            for (AdSource adSource : adSources) {
                data = adSource.getAds(filter, notify);
                // A source returning null is skipped. The sources built by this class always
                // return a map.
                if (data != null) {
                    Set<Map.Entry<Integer, AdCacheEntry>> entrySet = data.entrySet();
                    for (Map.Entry<Integer, AdCacheEntry> item : entrySet) {
                        // Pools merge in list order, so the high-price pool's entries are already
                        // in result when shared ones are compared.
                        mergeEntry(result, item.getKey(), item.getValue(), notify);
                    }
                }
            }
            // Removal happens after merging. An in-use entry that won the eCPM comparison
            // therefore removes its whole type, and a lower-priced idle entry does not take its
            // place.
            if (notify) {
                removeNotified(result);
            }
            // Logged after removal, so the log matches what the caller gets.
            logPools(result);
            return result;
        }

        public final void removeNotified(HashMap<Integer, AdCacheEntry> data) {
            // Null or empty input is left as is.
            if (data != null && data.size() > 0) {
                // Keys are collected first because removing entries while iterating entrySet would
                // throw ConcurrentModificationException.
                List<Integer> keysToRemove = new ArrayList();
                Set<Map.Entry<Integer, AdCacheEntry>> entries = data.entrySet();
                for (Map.Entry<Integer, AdCacheEntry> entry : entries) {
                    // This also catches entries that mergeEntry marked in use on a tie.
                    if (entry.getValue().isInUse()) {
                        keysToRemove.add(entry.getKey());
                    }
                }
                if (keysToRemove.size() > 0) {
                    for (Integer integer : keysToRemove) {
                        AdCacheEntry entry = data.remove(integer);
                        if (entry != null) {
                            AdLoader ad = entry.adLoader;
                            String poolName = ad.isSharedPool() ? "共享池" : ad.isHighPricePool() ? "高价池" : "未知缓存池";
                            AdLogger.log(TAG, "最终【多池比价】，【" + poolName + "】广告，类型为" + integer + ", sceneId:" + ad.getSceneId() + ", positionId:" + ad.getPositionId() + ", ecpm:" + ad.getEcpm() + ",已通知过，移出通知集合");
                        }
                    }
                }
            }
        }

        /**
         * Keeps one entry per ad type. The higher eCPM wins, and notify mode decides ties.
         */
        public final void mergeEntry(HashMap<Integer, AdCacheEntry> data, Integer adType, AdCacheEntry cacheEntry, boolean notify) {
            // containsKey is used rather than a null check, so a type mapped to null counts as
            // present and is compared against eCPM 0.
            if (data.containsKey(adType)) {
                AdCacheEntry entry = data.get(adType);
                double ecpmOrg;
                AdLoader ad = entry != null ? entry.adLoader : null;
                // ad is null only if the stored entry or its loader is null.
                if (ad != null) {
                    ecpmOrg = ad.getEcpm();
                } else {
                    // A missing loader counts as eCPM 0, so any candidate with a positive eCPM
                    // replaces it.
                    ecpmOrg = 0;
                }
                // Example: stored 30.0 and candidate 45.5 give compare 1, and the candidate
                // replaces it. A candidate of 20.0 leaves 30.0. Double.compare ranks NaN above
                // every number, so a NaN candidate replaces any entry.
                int compare = Double.compare(cacheEntry.adLoader.getEcpm(), ecpmOrg);
                //替换bean
                if (compare > 0) {
                    data.put(adType, cacheEntry);
                } else if (compare == 0) {
                    // The tie rule below may call setInUse on the stored entry, which is the
                    // pool's own object, so the mark stays after this query ends.
                    if (notify) {
                        // On a tie in notify mode the earlier entry stays. It is marked in use if
                        // either side is, so that removeNotified drops the type.
                        if (entry.isInUse() || cacheEntry.isInUse()) {
                            //其中一个已被通知过，留着已通知的
                            entry.setInUse(true);
                        } else {
                            //两个都是未被通知过的，留着先进来
                        }
                    } else {
                        // On a tie outside notify mode the more recently cached entry wins, and
                        // equal cache times keep the earlier one.
                        if (entry.getCacheTime() < cacheEntry.getCacheTime()) {
                            //缓存时间越近，越好
                            data.put(adType, cacheEntry);
                        }
                    }
                }
            } else {
                //首次添加
                data.put(adType, cacheEntry);
            }
        }
    }

}
