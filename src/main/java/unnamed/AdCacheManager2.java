/*
 * Keeps loaded ad loaders in named pools, a concurrent map from pool key to a skip-list set of
 * cache entries, and lets callers store, count, look up, fetch, move and remove them. The read
 * paths getCount, hasAvailableLoader, hasBiddingLoader, both fetch methods and getEntries in get
 * mode first run evictInvalid. evictInvalid drops expired, flagged or already shown entries in
 * place and reports each removal. For biddingType 0 loaders it also dispatches a loss rollback,
 * using a winner found by findFallbackLoader. storeLoader adds a copy of the loader, then
 * trimBidding cuts the bidding candidates to the configured limit and setOrder renumbers the pool;
 * moveToPublicPool merges temporary sets into a public pool, and static methods return pool
 * instances held in BaseRewardAd or build new keyed ones.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * Abstract base whose overridable hooks have plain defaults: poolKey returns its argument and
 * onExpiredCleared does nothing. All mutable state is the pools map plus the two public fields, so
 * each instance keeps its own pools.
 */
public abstract class AdCacheManager2 {

    /**
     * Tag for this instance's own log lines; evictInvalid, trimBidding and handleExpiredLoader log
     * under fixed tags instead, so their lines ignore any suffix.
     */
    public String logTag = "ygsdk_AD_CACHE_POOL";

    /**
     * 为 true 时跳过 Bidding 缓存数量裁剪
     */
    public boolean sortDisabled = false;

    public AdCacheManager2() {

    }

    /**
     * Pool key to sorted set. The sets order and match entries by AdCacheEntry's own comparison,
     * which also decides what add, remove and contains treat as the same entry; the code treats
     * first() as the top candidate. Most methods mutate the stored set in place, but
     * restoreAfterFailedRemove maps a brand-new set, so a set reference taken before that call no
     * longer tracks the pool.
     */
    public final Map<String, ConcurrentSkipListSet<AdCacheEntry>> pools = new ConcurrentHashMap<>();

    public AdCacheManager2(String suffix) {
        // Example: suffix "x" gives the tag "ygsdk_AD_CACHE_POOL$flat$x".
        logTag = logTag + "$flat$" + suffix;
    }

    /**
     * Read from the global feature config on every call rather than cached; the hasAvailable
     * overloads without an acceptBidding argument pass its negation.
     */
    public boolean isBiddingPoolOn() {
        return AdFeatureConfig.getInstance().isBiddingPoolEnabled();
    }

    // 池因失效清理而变空时回调，默认不处理
    public void onExpiredCleared(int adType) {
    }

    /**
     * Removes one loader's entry from the named pool. A probe entry is built from the loader and
     * removed through the set's ordering comparison, so it hits the stored entry only when
     * AdCacheEntry compares the two as equal. When that fails, restoreAfterFailedRemove searches
     * by loader reference instead and installs a rebuilt set. A null key, an unknown key or an
     * empty pool is a silent no-op with no change notification.
     */
    public void removeFromCache(String sceneKey, AdLoader loader) {
        AdLogger.logWithLevel(logTag, "underStratumRemoveCache key : " + sceneKey, Log.VERBOSE);
        if (sceneKey == null || !pools.containsKey(sceneKey)) {
            return;
        }
        ConcurrentSkipListSet<AdCacheEntry> pool = pools.get(sceneKey);
        if (AdSdkFacade.isAppConfigDebug()) {
            AdLogger.logWithLevel(logTag, "出池前，[缓存池]，广告组[" + sceneKey + "]，" + pool.toString(), Log.VERBOSE);
        }
        if (!pool.isEmpty()) {
            // 创建一个临时的 CacheItem 对象用于查找
            AdCacheEntry tempItemForSearch = AdCacheEntry.fromNow(loader);

            // 如果集合中存在该对象，则移除
            boolean remove = pool.remove(tempItemForSearch);
            AdLogger.logWithLevel(logTag, "underStratumRemoveCache remove : " + remove, Log.VERBOSE);
            if (remove) {
                AdLogger.logDebug(logTag, "[缓存池]，广告组[" + sceneKey + "]，从缓存池移除，" + loader.getPositionId() +
                        "「缓存源于：" + (loader.getWorker() == null ? "" : loader.getWorker().getVPosIdOrDefault()) + "」");
                if (AdSdkFacade.isAppConfigDebug()) {
                    AdLogger.logWithLevel(logTag, "出池后，[缓存池]，广告组[" + sceneKey + "]，" + pool.toString(), Log.VERBOSE);
                }
            } else {
                // After this call the map holds a new set, so the debug dump below reads pools
                // again instead of the local pool reference.
                restoreAfterFailedRemove(sceneKey, pool, tempItemForSearch);
                if (AdSdkFacade.isAppConfigDebug()) {
                    AdLogger.logWithLevel(logTag, "出池后，[缓存池]，广告组[" + sceneKey + "]，" + pools.get(sceneKey).toString(), Log.VERBOSE);
                }
            }

            // Runs on both outcomes, whether the direct remove succeeded or the rebuild path was
            // taken.
            MeteorReplaceNotifier.notifyPoolChanged(pool, false);
        }
    }

    /**
     * Empties the set in place but leaves the key mapped, so containsKey stays true and a later
     * storeLoader adds into the same set object. Cleared entries get no removal report, no
     * rollback and no change notification.
     */
    public void clearPool(String sceneKey) {
        if (sceneKey == null) {
            return;
        }

        AdLogger.logDebug(logTag, "[缓存池]，广告组[" + sceneKey + "]，清除缓存池");
        if (pools.containsKey(sceneKey)) {
            ConcurrentSkipListSet<AdCacheEntry> pool = pools.get(sceneKey);
            if (pool != null) {
                pool.clear();
                if (AdSdkFacade.isAppConfigDebug()) {
                    AdLogger.logDebug(logTag, "[缓存池]，广告组[" + sceneKey + "]，" + pool.toString());
                }
            }
        }
    }

    /**
     * Null-tolerant choice: if either side is null the other is returned, and equal priorities go
     * to first because of the >=. Example: priorities 5 and 5 return first; 3 and 7 return second.
     */
    public final AdLoader pickBest(AdLoader first, AdLoader second) {
        if (first == null) return second;
        if (second == null) return first;
        return first.getPriority() >= second.getPriority() ? first : second;
    }

    /**
     * Counts the pool's entries with a non-null loader, after eviction. A null or unknown key
     * gives 0 before any eviction runs.
     */
    public int getCount(String sceneKey, boolean acceptBidding) {

        if (sceneKey == null || !pools.containsKey(sceneKey)) return 0;

        ConcurrentSkipListSet<AdCacheEntry> entries = pools.get(sceneKey);

        if (entries != null && !entries.isEmpty()) {
            // Eviction here can send removal reports and dispatch rollbacks, so even a count
            // changes the pool; evictInvalid returns the same set object it was given.
            entries = evictInvalid(entries);
        }

        List<AdCacheEntry> filteredLoadersInPool = new ArrayList<>();

        if (entries != null) {
            for (AdCacheEntry entry : entries) {
                AdLoader entry_loader = entry.adLoader;
                if (entry_loader != null) {
                    // With acceptBidding false, ready biddingType 0 loaders are left out. Example:
                    // one ready type-0 loader, one type-1 loader and one not-ready type-0 loader
                    // count 3 when bidding is accepted and 2 when it is not.
                    if (acceptBidding) {
                        filteredLoadersInPool.add(entry);
                    } else {
                        if (!isActiveLoader(entry_loader)) {
                            filteredLoadersInPool.add(entry);
                        }
                    }
                }
            }
        }

        return filteredLoadersInPool.size();
    }

    /**
     * Returns the pool's own live set without eviction, or null for a null or unknown key.
     */
    public Set<AdCacheEntry> getEntries(String sceneKey) {
        return getEntries(sceneKey, false);
    }

    /**
     * Live view of the map's values: pools added or removed later show through, and the sets are
     * the same objects the other methods mutate.
     */
    public Collection<? extends SortedSet<AdCacheEntry>> getAllSets() {
        return pools.values();
    }

    /**
     * True only for a non-null, ready loader with biddingType 0, the value evictInvalid,
     * trimBidding and handleExpiredLoader treat as bidding. Callers use it to hide such loaders
     * when bidding is not accepted, or when bidding-pool mode is on and the query does not skip
     * the check.
     */
    public boolean isActiveLoader(AdLoader loader) {
        return loader != null && loader.getBiddingType() == 0 && !loader.isNotReady();
    }

    /**
     * 清理集合中已失效的缓存（过期、重复、风险、被替换、已展示），返回清理后的集合。
     */
    public ConcurrentSkipListSet<AdCacheEntry> evictInvalid(ConcurrentSkipListSet<AdCacheEntry> entries) {
        // A null set is returned as null with no reports or callbacks.
        if (entries == null) return null;
        // Becomes true as soon as any entry matches a removal case; it gates the empty-pool
        // callback and the change notification at the end.
        boolean needHandleBid = false;
        int lastExpiredAdtype = -1; // 最后遍历到的广告类型，池被清空时用于回调
        // 移除失败、需要再次移除的广告
        List<AdLoader> needRemovedLoaders = new ArrayList<>();
        // The loop removes from the same set it iterates; skip-list iterators are weakly
        // consistent, so this does not throw ConcurrentModificationException. The checks run in a
        // fixed order (expired, flag 4, flag 8, flag 2, flag 16, shown) and only the first match
        // applies. So each entry gets at most one report: type 1 for expiry, type 3 with the flag
        // for a flag, type 2 for shown.
        for (AdCacheEntry entry : entries) {
            AdLoader loader = entry.adLoader;
            boolean currentLoaderIsBidding = loader.getBiddingType() == 0;
            boolean removed = false;
            boolean shouldRemove = false;
            lastExpiredAdtype = loader.getAdType();
            if (entry.isExpired()) { // 已过期
                shouldRemove = true;
                needHandleBid = true;
                reportRemoval(loader, 1, 0);
                removed = entries.remove(entry);
                AdLogger.logInfo("ygsdk_AD_CACHE_POOL", "缓存广告[" + loader.getSceneId() + "]，代码位[" + loader.getPositionId() + "]"
                        + ",ecpm：" + loader.getEcpm() + ", 已过期，出池 : " + removed);
            } else if (loader.hasFlag(4)) {
                shouldRemove = true;
                needHandleBid = true;
                reportRemoval(loader, 3, 4);
                removed = entries.remove(entry);
                AdLogger.logInfo("ygsdk_AD_CACHE_POOL", "缓存广告[" + loader.getSceneId() + "]，代码位[" + loader.getPositionId() + "]"
                        + ",ecpm：" + loader.getEcpm() + ", 填充时素材重复，出池");
            } else if (loader.hasFlag(8)) { // 展示素材重复
                shouldRemove = true;
                needHandleBid = true;
                reportRemoval(loader, 3, 8);
                removed = entries.remove(entry);
                AdLogger.logInfo("ygsdk_AD_CACHE_POOL", "缓存广告[" + loader.getSceneId() + "]，代码位[" + loader.getPositionId() + "]"
                        + ",ecpm：" + loader.getEcpm() + ", 展示时素材重复，出池");
            } else if (loader.hasFlag(2)) { // 风险代码位
                shouldRemove = true;
                needHandleBid = true;
                reportRemoval(loader, 3, 2);
                removed = entries.remove(entry);
                AdLogger.logInfo("ygsdk_AD_CACHE_POOL", "缓存广告[" + loader.getSceneId() + "]，代码位[" + loader.getPositionId() + "]"
                        + ",ecpm：" + loader.getEcpm() + ", 异常用户，风险代码位，出池");
            } else if (loader.hasFlag(16)) { // 被替换为流星盘
                shouldRemove = true;
                needHandleBid = true;
                reportRemoval(loader, 3, 16);
                // Unlike the other branches, the result of remove is not stored here, so removed
                // stays false and this loader is always queued for the removeLoaders pass as well.
                entries.remove(entry);
                AdLogger.logInfo("ygsdk_AD_CACHE_POOL", "缓存广告[" + loader.getSceneId() + "]，代码位[" + loader.getPositionId() + "]"
                        + ",ecpm：" + loader.getEcpm() + ", 被替换为流星盘，出池");
            } else if (loader.isShown()) { // 已被展示过
                shouldRemove = true;
                needHandleBid = true;
                // Shown loaders never trigger a rollback, even when their biddingType is 0.
                currentLoaderIsBidding = false;
                reportRemoval(loader, 2, 0);
                removed = entries.remove(entry);
                AdLogger.logInfo("ygsdk_AD_CACHE_POOL", "缓存广告[" + loader.getSceneId() + "]，代码位[" + loader.getPositionId() + "]"
                        + ",ecpm：" + loader.getEcpm() + ", 已被展示过，出池");
            }
            // Runs after the remove attempt, so findFallbackLoader picks its winner from whatever
            // is then left at the head of the related pools.
            if (shouldRemove && currentLoaderIsBidding) {
                // 移除的是 Bidding 广告时，触发竞败回传一阶
                AdLoader bestFallback = findFallbackLoader(loader);
                handleExpiredLoader(entry.adLoader, bestFallback);
            }

            if (shouldRemove) {
                // Entries whose direct remove returned false are collected for a second pass that
                // matches by identifiers instead of by comparison.
                if (!removed) {
                    needRemovedLoaders.add(loader);
                }
            }
        }
        // removeLoaders matches on sceneKey and positionId, and rebuilds and returns the same set
        // object.
        if (needRemovedLoaders.size() != 0) {
            entries = removeLoaders(entries, needRemovedLoaders);
            needRemovedLoaders.clear();
        }
        // 仅当确实发生了移除处理后再回调并通知
        if (needHandleBid) {
            // onExpiredCleared fires only when the pool ends up empty, with the ad type of the
            // last entry the loop visited, removed or not.
            if (entries == null || entries.size() == 0) {
                onExpiredCleared(lastExpiredAdtype);
            }

            MeteorReplaceNotifier.notifyPoolChanged(entries, false);
        }
        return entries;
    }

    /**
     * 最多取出两个可用广告；查询模式下不标记为使用中。
     */
    public AdLoader[] fetchTwoHighPriority(CacheQuery query) {
        // Returns an array of exactly two slots, either of which may be null; an unknown pool
        // gives two nulls and marks nothing in use.
        String poolName = query.getPoolKey();
        boolean isQuery = query.isQuery();
        String sceneId = query.getSceneId();
        String vaPosId = query.getVaPosId();
        AdLoader preferredLoader = query.getPreferredLoader();
        boolean shouldCheckShowLimit = query.needsShowLimit();
        AdLoader[] result = new AdLoader[2];
        if (pools.containsKey(poolName)) {
            ConcurrentSkipListSet<AdCacheEntry> set = pools.get(poolName);
            // Last accepted entry; chooseBest later looks for equal-eCPM alternatives to it, so
            // with two picks the ties are measured against the second pick.
            AdCacheEntry lastPicked = null;
            int count = 0;
            if (set != null && !set.isEmpty()) {
                // The set keeps its identity through eviction, so the empty check sees the evicted
                // state of the live pool.
                set = evictInvalid(set);
                if (set.isEmpty()) {
                    return result;
                }
                Iterator<AdCacheEntry> iterator = set.iterator();
                AdLogger.logDebug(logTag, "underStratumGetCache2");
                // Sharing mode needs both a share-pool key and the per-scene switch; only then
                // does the scene and vaPosId filter below apply.
                boolean sharingCandidate = poolName.startsWith("AD_CODE_SHARE_POOL_")
                        && AdFeatureConfig.getInstance().isShareSceneEnabled(sceneId);
                while (iterator.hasNext() && count < 2) {
                    AdLogger.logDebug(logTag, "underStratumGetCache2 while index : " + count);
                    AdCacheEntry entry = iterator.next();
                    AdLoader currentLoader = entry.adLoader;
                    // Parsed as: not sharing, or a non-empty sceneId equal to the query's, or a
                    // non-empty vaPosId equal to the query's. In a sharing pool an entry matching
                    // neither is passed over without any report.
                    if (!sharingCandidate
                            || !TextUtils.isEmpty(currentLoader.getSceneId()) && currentLoader.getSceneId().equals(sceneId)
                            || !TextUtils.isEmpty(currentLoader.getVaPosId()) && currentLoader.getVaPosId().equals(vaPosId)) {
                        // A show-limited entry is skipped; it gets a limit event unless it is the
                        // query's preferred loader, which this method does not report.
                        if (shouldCheckShowLimit && ShowLimitChecker.isShowLimited(currentLoader)) {
                            AdLogger.logInfo(logTag, "[缓存池]，广告组[" + poolName + "]，"
                                    + "[代码位：" + currentLoader.getPositionId() + "], [广告大类型：" + currentLoader.getAdType() + "],"
                                    + "[sessionId：" + currentLoader.getSessionId() + "]展示时间，小于最小展示间隔限制, 本次展示不使用该缓存");
                            if (preferredLoader != null && currentLoader == preferredLoader) {
                                AdLogger.logInfo("ygsdk_AD_INTERCEPT", "出池时，扫描到自己：" + currentLoader.getSceneId()
                                        + "，代码位：" + currentLoader.getPositionId() + ", 先不上报限制埋点，遍历结束时统一上报");
                            } else {
                                AdEventReporter.reportCacheLimitSimple(currentLoader.getStatistics(), 1);
                            }
                        } else {
                            if (AdSdkFacade.isAppConfigDebug()) {
                                if (isQuery) {
                                    AdLogger.logDebug(logTag, "[缓存池]，广告组[" + poolName + "]，从缓存池查询，" + currentLoader.getPositionId()
                                            + "「缓存源于："
                                            + (currentLoader.getWorker() != null ? currentLoader.getWorker().getVPosIdOrDefault() : "")
                                            + "」");
                                } else {
                                    AdLogger.logDebug(logTag, "[缓存池]，广告组[" + poolName + "]，从缓存池获取，" + currentLoader.getPositionId()
                                            + "「缓存源于："
                                            + (currentLoader.getWorker() != null ? currentLoader.getWorker().getVPosIdOrDefault() : "")
                                            + "」");
                                }
                            }
                            if (AdSdkFacade.isAppConfigDebug()) {
                                AdLogger.logDebug(logTag, "[缓存池]，广告组[" + poolName + "]，" + set.toString());
                            }
                            // The notifier may veto a candidate given the first pick, which is
                            // null while nothing has been picked. A vetoed entry is not counted
                            // and the loop moves on; an accepted pick has its placement eCPM
                            // statistic reset to -1.0.
                            if (!MeteorReplaceNotifier.shouldSkipCandidate(logTag, result[0], currentLoader)) {
                                currentLoader.getStatistics().setAdPoolCachePlacementEcpm(-1.0);
                                result[count] = currentLoader;
                                count++;
                                lastPicked = entry;
                            }
                        }
                    }
                }
            }
            // The reordering below needs at least one pick and a sceneId or vaPosId; without
            // either the picks keep set order.
            if (count > 0 && (!TextUtils.isEmpty(sceneId) || !TextUtils.isEmpty(vaPosId))) {
                AdLoader best = chooseBest(query, lastPicked, set).adLoader;
                // With two picks A and B: if best is neither, equal eCPMs give [best, A] with B
                // dropped, otherwise best replaces B as [A, best]. If best is B and the eCPMs are
                // equal, they swap to [B, A]. Example: A and B both at eCPM 10 and chooseBest
                // returning C gives [C, A]. With one pick, best simply replaces it.
                if (count == 2) {
                    AdLoader first = result[0];
                    AdLoader second = result[1];
                    if (best != first && best != second) {
                        if (first.getEcpm() == second.getEcpm()) {
                            result[0] = best;
                            result[1] = first;
                        } else {
                            result[1] = best;
                        }
                    } else if (first.getEcpm() == second.getEcpm() && second == best) {
                        // 同 ecpm 时把更合适的广告换到首位
                        result[0] = second;
                        result[1] = first;
                    }
                } else {
                    result[0] = best;
                }
            }
            // Only a real fetch marks picks in use; query mode leaves them untouched, and the null
            // check skips an unfilled slot.
            if (!isQuery) {
                for (int index = 0; index < 2; index++) {
                    AdLoader picked = result[index];
                    if (picked != null) {
                        picked.markInUse();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sends one cache-pool event for a removed loader; a null loader sends nothing. evictInvalid
     * passes removeType 1 for expiry, 2 for shown and 3 for a flag. A reason text is attached only
     * for type 3 with flag 2, 4, 8 or 16, and is null otherwise. When the worker's position key is
     * non-empty, a dump of the pool under that key is stored in the statistics first; that pool
     * need not be the one being cleaned.
     */
    public final void reportRemoval(AdLoader loader, int removeType, int flag) {
        if (loader == null) {
            return;
        }
        StatisticsAdBean statistics = loader.getStatistics();
        AdWorker worker = loader.getWorker();
        String reason = null;
        String poolKey;
        if (worker != null) {
            poolKey = loader.getWorker().getPositionKey();
        } else {
            poolKey = null;
        }
        if (!TextUtils.isEmpty(poolKey)) {
            statistics.setCachePoolStrWhenAdShow(dumpPool(poolKey));
        }
        if (removeType == 3) {
            if (flag == 4 || flag == 8) {
                reason = "请求号重复";
            } else if (flag == 2) {
                reason = "素材重复/回调异常";
            } else if (flag == 16) {
                reason = "素材被替换为流星盘";
            }
        }
        AdEventReporter.reportCacheEvent(statistics, poolKey, removeType, loader.getPositionId(), reason);
    }

    /**
     * Second removal pass: drops every entry whose loader has the same sceneKey and positionId as
     * any listed loader, so a different loader object sharing that pair is dropped too. A null or
     * empty list and an empty set are returned unchanged, and a null set gives null.
     */
    public final ConcurrentSkipListSet<AdCacheEntry> removeLoaders(ConcurrentSkipListSet<AdCacheEntry> entries, List<AdLoader> needRemovedLoaders) {
        if (needRemovedLoaders == null || needRemovedLoaders.size() == 0) {
            return entries;
        }
        if (entries == null) {
            return null;
        }
        if (entries.size() == 0) {
            return entries;
        }
        List remainingEntries = new ArrayList<>();
        // 遍历集合中的每一个元素
        for (AdCacheEntry entry : entries) {
            // 判断当前元素是否需要被过滤
            boolean shouldBeFiltered = false;
            for (AdLoader removedEntry : needRemovedLoaders) {
                if (entry.adLoader.getSceneKey().equals(removedEntry.getSceneKey())
                        && (entry.adLoader.getPositionId().equals(removedEntry.getPositionId()))
                ) {
                    shouldBeFiltered = true;
                    AdLogger.logWarn(logTag, "普通移除广告失败，开始尝试再次移除缓存：" + removedEntry.getPositionId());
                    // 如果找到匹配项，则标记为需要过滤并跳出内层循环
                    break;
                }
            }
            // 如果当前元素不应该被过滤，则将其添加到结果集中
            if (!shouldBeFiltered) {
                remainingEntries.add(entry);
            }
        }

        // Clearing and refilling the same object keeps the reference held in pools valid, unlike
        // restoreAfterFailedRemove, which maps a new set.
        entries.clear();
        entries.addAll(remainingEntries);
        return entries;

    }

    /**
     * Merges a temporary set into the pool under poolName, creating that pool if needed. When
     * needMovedEntries is non-null, shown temp entries are first added to it, and everything it
     * contains is then skipped in the move. When it is null, shown entries are moved as well. The
     * temp set is cleared at the end, so the caller's set is emptied, and the trim and
     * notification run on the public pool.
     */
    public void moveToPublicPool(String poolName, Set<AdCacheEntry> tempEntries, Set<AdCacheEntry> needMovedEntries) {

        AdLogger.logDebug(logTag, "广告组[" + poolName + "]执行 [临时缓存池] 广告位转移 [公用缓存池]");
        // An empty or null temp set returns before any pool is created, which also keeps
        // iterator().next() below from running on an empty set.
        if (tempEntries == null || tempEntries.isEmpty()) {
            AdLogger.logWithLevel(logTag, "广告组[" + poolName + "] [临时缓存池] 空空如也，不用转移", Log.VERBOSE);
            return;
        }
        for (AdCacheEntry item : tempEntries) {
            if (item != null && needMovedEntries != null) {
                AdLoader adLoader = item.adLoader;
                if (adLoader.isShown()) {
                    needMovedEntries.add(item);
                }
            }
        }
        AdLogger.logDebug(logTag, "[临时缓存池]，广告组[" + poolName + "]，" + tempEntries.toString());

        ConcurrentSkipListSet<AdCacheEntry> publicPool = pools.get(poolName);
        if (publicPool == null) {
            publicPool = new ConcurrentSkipListSet<>();
            pools.put(poolName, publicPool);
        }
        if (needMovedEntries == null || needMovedEntries.size() == 0) {
            publicPool.addAll(tempEntries);
        } else {
            for (AdCacheEntry item_temp_cached : tempEntries) {
                if (!needMovedEntries.contains(item_temp_cached)) {
                    publicPool.add(item_temp_cached);
                } else {
                    AdLogger.logWarn(logTag, "广告组[" + poolName + "]执行 [临时缓存池] 广告位转移时，发现一个没有移除成功的Item: " + item_temp_cached.adLoader.getPositionId() + "，本条跳过转移操作");
                }
            }
        }
        // The first temp entry's loader is the trim reference; its worker decides which over-limit
        // entries may still be shown and so are kept.
        trimBidding(publicPool, ((AdCacheEntry) tempEntries.iterator().next()).adLoader);
        if (AdLogger.isVerbose()) {
            AdLogger.logDebug(logTag, "[缓存池]，广告组[" + poolName + "]，" + publicPool.toString());
        }
        tempEntries.clear();
        if (AdLogger.isVerbose()) {
            AdLogger.logDebug(logTag, "[临时缓存池]，广告组[" + poolName + "]，" + tempEntries.toString());
        }
        // 转移完成后，通知订阅者执行替换分析
        MeteorReplaceNotifier.notifyPoolChanged(publicPool, true);
    }

    /**
     * Passing null skips the shown-entry filter, so shown entries are merged too.
     */
    public void moveTempToPublic(String s, Set<AdCacheEntry> adLoaders) {
        moveToPublicPool(s, adLoaders, null);
    }

    /**
     * 将未展示的 AdLoader 副本放入缓存池。
     */
    public void storeLoader(String poolName, AdLoader loader) {
        // A null loader is ignored; non-cacheable or already shown loaders are dropped with only a
        // debug log.
        if (loader == null) return;
        if (!loader.isCacheable()) {
            if (AdSdkFacade.isAppConfigDebug()) {
                AdLogger.logDebug(logTag, "[缓存池]，广告组["+poolName + "]，此广告类型不支持缓存，" + loader.getPositionId() + "「缓存源于："
                        + (loader.getWorker() != null ? loader.getWorker().getVPosIdOrDefault() : "")
                        + "」");
            }
            return;
        }
        if (loader.isShown()) {
            if (AdSdkFacade.isAppConfigDebug()) {
                AdLogger.logDebug(logTag, "[缓存池]，广告组["+poolName + "]，此广告类型已经展示过了，" + loader.getPositionId() + "「缓存源于："
                        + (loader.getWorker() != null ? loader.getWorker().getVPosIdOrDefault() : "")
                        + "」");
            }
            return;
        }
        AdWorker loaderWorker = loader.getWorker();
        boolean allowToPublic = true;
        // Worker flags are tried in the order 32 or 16, then 64, then 1024, and the first match
        // wins. 32 and 16 reset the loader and keep the trim. 64 and 1024 set a pending state and
        // turn the trim off for this store. A null worker or none of these flags changes nothing
        // and keeps the trim.
        if (loaderWorker != null) {
            if (loaderWorker.isFlag32() || loaderWorker.isFlag16()) {
                loader.resetState();
            } else if (loaderWorker.isFlag64()) {
                loader.markPendingShow();
                allowToPublic = false;
            } else if (loaderWorker.isFlag1024()) {
                loader.markCacheShowPending();
                allowToPublic = false;
            }
        }
        // The pool holds the copy, while the trim and the prebidding check below still use the
        // original loader and its worker.
        AdLoader cacheCopy = loader.getCacheCopy();
        ConcurrentSkipListSet<AdCacheEntry> poolSet = null;
        // 注意：放入池中的是复制出的 loader 副本
        if (pools.containsKey(poolName)) {
            poolSet = pools.get(poolName);
            // ConcurrentHashMap stores no null values, so null here only comes from the key
            // vanishing between containsKey and get; the put near the end installs the set in
            // either case.
            if (poolSet == null) {
                poolSet = new ConcurrentSkipListSet<>();
            }
        } else {
            poolSet = new ConcurrentSkipListSet<>();
            pools.put(poolName, poolSet);
        }
        poolSet.add(AdCacheEntry.fromNow(cacheCopy));
        if (AdSdkFacade.isAppConfigDebug()) {
            AdLogger.logWithLevel(logTag, "[缓存池]，广告组[" + poolName + "]，添加到缓存池，" + cacheCopy.getPositionId()
                    + ",ecpm: " + cacheCopy.getEcpm()
                    + " 「缓存源于："
                    + (cacheCopy.getWorker() != null ? cacheCopy.getWorker().getVPosIdOrDefault() : "")
                    + "」", Log.VERBOSE);
        }
        if (allowToPublic) {
            trimBidding(poolSet, loader);
        }
        // Prebidding needs a worker with flag 1 and prebid info on the original loader. Example: a
        // pool of three entries is numbered 1, 2, 3 with prebidding and 0, 1, 2 without.
        boolean prebidding = loaderWorker != null && loaderWorker.isFlag1() && loader.getPrebidInfo() != null;
        setOrder(poolSet, prebidding ? 1 : 0);
        // Re-putting covers the case where a new set was built for a key whose value had
        // disappeared.
        pools.put(poolName, poolSet);
        if (AdSdkFacade.isAppConfigDebug()) {
            AdLogger.logWithLevel(logTag, "[缓存池]，广告组[" + poolName + "]，" + poolSet.toString(), Log.VERBOSE);
        }
    }

    /**
     * sceneId is used as the pool key, and no scene or vaPosId filter values are passed;
     * acceptBidding defaults to the opposite of the bidding-pool switch.
     */
    public boolean hasAvailable(String sceneId) {
        return this.hasAvailableLoader(sceneId, null, null, !isBiddingPoolOn());
    }

    public boolean hasAvailable(String sceneId, boolean acceptBidding) {
        return this.hasAvailableLoader(sceneId, null, null, acceptBidding);
    }

    public boolean hasAvailableForScene(String poolKey, String sceneId, String vaPosId) {
        return this.hasAvailableLoader(poolKey, sceneId, vaPosId, !isBiddingPoolOn());
    }

    /**
     * Answers whether the pool has a usable entry after eviction; a null key, an unknown key or a
     * pool that ends up empty gives false.
     */
    public boolean hasAvailableLoader(String poolKey, String sceneId, String vaPosId, boolean acceptBidding) {
        ConcurrentSkipListSet<AdCacheEntry> poolSet;
        if (poolKey == null) {
            return false;
        }
        if (pools.containsKey(poolKey)) {
            poolSet = pools.get(poolKey);
        } else {
            return false;
        }
        if (poolSet != null && !poolSet.isEmpty()) {
            poolSet = evictInvalid(poolSet);
        }

        if (poolSet == null || poolSet.isEmpty()) {
            return false;
        }
        // In sharing mode, ready biddingType 0 loaders are ignored unless bidding is accepted, and
        // an entry counts only when its non-empty sceneId or vaPosId equals the query's.
        if (poolKey.startsWith("AD_CODE_SHARE_POOL_") && AdFeatureConfig.getInstance().isShareSceneEnabled(sceneId)) {
            for (AdCacheEntry entry : poolSet) {
                AdLoader loader = entry.adLoader;
                boolean blockedByBlackAccount = !acceptBidding && isActiveLoader(loader);
                if (blockedByBlackAccount) continue;
                if (!TextUtils.isEmpty(loader.getSceneId()) && loader.getSceneId().equals(sceneId)
                        || !TextUtils.isEmpty(loader.getVaPosId()) && loader.getVaPosId().equals(vaPosId)) {
                    return true;
                }
            }
        } else if (acceptBidding) {
            // Outside sharing mode, accepting bidding means any surviving entry is enough.
            return true;
        } else {
            // Otherwise only an entry with biddingType above 0 counts, so a not-ready type-0
            // loader is not counted here, although getCount with acceptBidding false would count
            // it.
            for (AdCacheEntry entry : poolSet) {
                if (entry.adLoader.getBiddingType() > 0) {
                    return  true;
                }
            }
        }
        return false;
    }

    /**
     * True when, after eviction, some entry has biddingType above 0; eviction has the same side
     * effects as in getCount, and a null or unknown key gives false.
     */
    public final boolean hasBiddingLoader(String poolKey) {
        if (poolKey == null) {
            return false;
        }
        ConcurrentSkipListSet<AdCacheEntry> poolSet;
        if (pools.containsKey(poolKey)) {
            poolSet = pools.get(poolKey);
        } else {
            return false;
        }
        if (poolSet != null && !poolSet.isEmpty()) {
            poolSet = evictInvalid(poolSet);
        }

        List<AdCacheEntry> loadersInPool = new ArrayList<>();
        if (poolSet != null) {
            for (AdCacheEntry entry : poolSet) {
                AdLoader loader = entry.adLoader;
                if (loader != null && loader.getBiddingType() > 0) {
                    loadersInPool.add(entry);
                }
            }
        }
        return !loadersInPool.isEmpty();
    }

    /**
     * Caps the bidding candidates of a pool, and only when the whole set exceeds the configured
     * limit. Entries that are not bidding-only stay, and so do bidding-only ones that are shown or
     * not biddingType 0. Expired bidding-only entries are removed with a rollback. The rest are
     * ranked and cut to the limit. The limit counts only these ranked candidates, so the pool can
     * stay above it afterwards.
     */
    public final void trimBidding(ConcurrentSkipListSet<AdCacheEntry> sortedSet, AdLoader adLoader) {
        if (sortDisabled || sortedSet == null || sortedSet.size() < 1) {
            return;
        }

        if (adLoader == null) {
            // A null reference defaults to the first entry's loader, whose worker is asked later
            // about over-limit entries.
            adLoader = sortedSet.first().adLoader;
        }

        int poolLimit = AdFeatureConfig.getInstance().getPoolSizeLimit();
        if (sortedSet.size() > poolLimit) {
            // Collects the entries to keep; being a skip-list set, it merges entries that compare
            // as equal.
            ConcurrentSkipListSet<AdCacheEntry> goodAdContainer_T_T = new ConcurrentSkipListSet<>();
            AdLogger.logInfo("ygsdk_AD_LOAD", "bid缓存数量检查-开始：数量限制" + poolLimit + ", 当前缓存池数量" + sortedSet.size());
            // Taken before any removal and used as the winner in every rollback of this pass, even
            // if this entry is removed later itself.
            AdCacheEntry localThis = sortedSet.first();
            List<AdCacheEntry> tempList = new ArrayList<>();
            for (AdCacheEntry entry : sortedSet) {
                AdLoader loader = entry.adLoader;
                if (!loader.isBiddingOnly()) {
                    goodAdContainer_T_T.add(entry);
                    continue;
                }
                // Expiry is checked here only for bidding-only entries; expired entries of other
                // kinds are left for evictInvalid.
                if (entry.isExpired()) {
                    boolean removed = sortedSet.remove(entry);
                    AdLogger.logInfo("ygsdk_AD_CACHE_POOL", "bid缓存数量检查-超时移除：缓存广告[" + loader.getSceneId() + "]，代码位["
                            + loader.getPositionId() + "],ecpm：" + loader.getEcpm() + "，清除 : " + removed + ", @" + Integer.toHexString(entry.hashCode()));
                    handleExpiredLoader(loader, localThis.adLoader);
                    continue;
                }
                boolean isBidding = loader.getBiddingType() == 0;
                boolean isShown = loader.isShown();
                if (isBidding && !isShown) {
                    tempList.add(entry);
                }else{
                    goodAdContainer_T_T.add(entry);
                }
            }
            // 按照优先级和缓存时间排序
            Collections.sort(tempList, (o1, o2) -> {
                // Higher priority first; at equal priority the larger cache time comes first, and
                // the comparator never returns 0.
                if (o1.adLoader.getPriority() > o2.adLoader.getPriority()) {
                    return -1;
                } else if (o1.adLoader.getPriority() < o2.adLoader.getPriority()) {
                    return 1;
                } else {
                    if (o1.getCacheTime() > o2.getCacheTime()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            });
            AdLogger.logInfo("ygsdk_AD_CACHE_POOL", "bid缓存数量检查-准备移除：bid缓存广告数量" + tempList.size());
            // Example: limit 2, pool of 5 holding one entry that is not bidding-only and four
            // unshown type-0 bidding-only entries at priorities 9, 7, 7 and 3. The 9 and the newer
            // 7 are kept. The older 7 and the 3 are removed unless a worker can still show them or
            // their cache limit is above 0, which leaves 3 entries.
            if (tempList.size() > poolLimit) {
                int count = 0;
                for (AdCacheEntry entry : tempList) {
                    count++;
                    if (count <= poolLimit) {
                        goodAdContainer_T_T.add(entry);
                    } else {
                        AdLoader loader = entry.adLoader;
                        // An over-limit entry survives if the reference loader's worker or the
                        // entry's own owner worker can still show it, or if it has a positive
                        // cache limit.
                        boolean inBidding = adLoader.getWorker() != null
                                && adLoader.getWorker().canShowLoader(loader);
                        boolean inBidding1 = loader.getOwnerWorker() != null
                                && loader.getOwnerWorker().canShowLoader(loader);
                        boolean cacheLimited = loader.getCacheLimit() > 0;
                        if (!inBidding && !inBidding1 && !cacheLimited) {
                            boolean removed = sortedSet.remove(entry);
                            AdLogger.logInfo("ygsdk_AD_CACHE_POOL", "bid缓存数量检查-超量移除：缓存广告[" + loader.getSceneId()
                                    + "]，代码位["
                                    + loader.getPositionId() + "],ecpm：" + loader.getEcpm() + "，清除 : " + removed
                                    + ", @" + Integer.toHexString(entry.hashCode()));
                            handleExpiredLoader(loader, localThis.adLoader);
                        } else {
                            goodAdContainer_T_T.add(entry);
                            AdLogger.logInfo("ygsdk_AD_CACHE_POOL",
                                    "bid缓存数量检查-正在使用：缓存广告[" + loader.getSceneId() + "]，代码位["
                                            + loader.getPositionId() + "],ecpm：" + loader.getEcpm() + ", @"
                                            + Integer.toHexString(entry.hashCode()));
                        }
                    }
                }
            } else {
                goodAdContainer_T_T.addAll(tempList);
            }
            if (goodAdContainer_T_T.size() > 0) { // 防止容器为空导致清空了原集合
                // The set is rebuilt only when the kept count differs from its current size;
                // entries dropped above were already removed from it directly.
                if (goodAdContainer_T_T.size() != sortedSet.size()) {
                    sortedSet.clear();
                    sortedSet.addAll(goodAdContainer_T_T);
                }
            }
            if (AdSdkFacade.isAppConfigDebug()) {
                for (AdCacheEntry innerEntry : sortedSet) {
                    AdLoader browAdLoader = innerEntry.adLoader;
                    AdLogger.logInfo("ygsdk_AD_CACHE_POOL",
                            "bid缓存数量检查-完成[" + browAdLoader.getSceneId() + ", " + browAdLoader.getPositionId()
                                    + ", @" + Integer.toHexString(innerEntry.hashCode()) + "], 是否Bidding广告："
                                    + (browAdLoader.getBiddingType() == 0) + ", 已入池："
                                    + (SystemClock.elapsedRealtime() - innerEntry.getCacheTime()) / 1000L + "秒, ecpm:"
                                    + browAdLoader.getPriority());
                }
            }
        }

    }

    /**
     * 缓存广告出池时，若为 Bidding 广告则回传竞败一阶
     *
     * @param entry             出池的广告
     * @param preferredFallback 回传时使用的胜出广告
     */
    public final void handleExpiredLoader(AdLoader entry, AdLoader preferredFallback) {
        // The bidding-pool switch is checked first; when it is off, the method only logs, even for
        // biddingType 0 loaders. When on, only a biddingType 0 loader with a worker triggers
        // dispatchRollback with the given fallback, and every other loader is just logged.
        if (!AdFeatureConfig.getInstance().isBiddingPoolEnabled()) {
            AdLogger.logInfo("ygsdk_AD_LOAD_ygsdk_AD_CACHE_POOL",
                    "缓存广告 [" + entry.getAdSource().getName() + "],[" + entry.getSceneId() + " " + entry.getPositionId()
                            + " " + entry.getEcpm() + "]过期，出池");
            AdLogger.logInfo("ygsdk_AD_CACHE_POOL",
                    "缓存广告 [" + entry.getSceneId() + " " + entry.getPositionId() + "]未启用全部Bidding放缓存池，不需要出池回传竞败");
            return;
        }

        AdLogger.logInfo("ygsdk_AD_CACHE_POOL", "开始检查上报：出池竞败回传");
        if (entry != null && entry.getBiddingType() == 0) {
            AdLogger.logInfo("ygsdk_AD_LOAD_ygsdk_AD_CACHE_POOL", "Bidding [" + entry.getAdSource().getName() + "]" + "缓存广告[" + entry.getSceneId()
                    + " " + entry.getPositionId() + " " + entry.getEcpm() + "]过期，出池，并触发回传一阶");
            if (entry.getWorker() != null) {
                BiddingRollbackHelper.dispatchRollback(entry, preferredFallback);
            } else {
                AdLogger.logWarn("ygsdk_AD_LOAD_ygsdk_AD_CACHE_POOL", "Bidding 广告过期，出池回传一阶失败：targetWorker 为空");
            }
            AdLogger.logInfo("ygsdk_AD_LOAD_ygsdk_AD_CACHE_POOL", "Bidding [" + entry.getAdSource().getName() + "]" + "缓存广告[" + entry.getSceneId()
                    + " " + entry.getPositionId() + " " + entry.getEcpm() + "]，回传一阶结束");
        } else {

            AdLogger.logInfo("ygsdk_AD_LOAD_ygsdk_AD_CACHE_POOL", "瀑布流 [" + entry.getAdSource().getName() + "]" + "缓存广告[" + entry.getSceneId()
                    + " " + entry.getPositionId() + " " + entry.getEcpm() + "]过期，出池，非Bidding类型，不触发回传一阶");
        }
    }

    /**
     * 在相关的几个池中找首位优先级最高的广告；若它的优先级低于当前广告则返回当前广告。
     */
    public final AdLoader findFallbackLoader(AdLoader loader) {
        // Three candidate keys come from the loader's worker: the share-pool prefix plus one
        // position type string, the high-eCPM prefix plus another, and the worker's virtual
        // position id. Without a worker all three are empty strings, so only a pool keyed by the
        // empty string can match.
        String poolKey = loader.getWorker() != null ? "AD_CODE_SHARE_POOL_" + loader.getWorker().getAdPositionTypeString2() : "";
        String poolKey2 = loader.getWorker() != null ? "AD_POOL_HIGH_ECPM_" + loader.getWorker().getAdPositionTypeString() : "";
        String poolKey3 = loader.getWorker() != null ? loader.getWorker().getVPosIdOrDefault() : "";
        AdCacheEntry highest = null;
        try {
            // Scans every key rather than looking up the three, taking the first entry of each
            // matching non-empty pool. A later pool replaces the current best only with strictly
            // higher priority, so ties go to whichever pool the map iterates first.
            for (String key : pools.keySet()) {
                if (key.equals(poolKey) || key.equals(poolKey2) || key.equals(poolKey3)) {
                    ConcurrentSkipListSet<AdCacheEntry> cache = pools.get(key);
                    // Skip empty sets
                    if (cache == null || cache.size() == 0) {
                        continue;
                    }

                    if (highest == null) {
                        highest = cache.first();
                    } else {
                        if (highest.adLoader.getPriority() < cache.first().adLoader.getPriority()) {
                            highest = cache.first();
                        }
                    }
                }
            }
        } catch (NoSuchElementException e) {
            // 集合被并发清空时忽略
        }
        // Null when no related pool had entries. Otherwise the loader itself wins when the best
        // head entry has lower priority. Example: best at 5 against a loader at 8 returns the
        // loader; best at 8 against 8 returns the best entry's loader.
        AdLoader tempAdLoader = (highest != null && highest.adLoader.getPriority() < loader.getPriority()) ? loader : (highest != null ? highest.adLoader : null);
        return tempAdLoader;
    }

    /**
     * 在与 first 相同 ecpm 的候选中，按 sceneId、vaPosId 匹配和入池时间选出最合适的条目。
     */
    public final AdCacheEntry chooseBest(CacheQuery query, AdCacheEntry first, ConcurrentSkipListSet<AdCacheEntry> entries) {
        // Ties are gathered only when the query has a sceneId or vaPosId; otherwise first is
        // returned unchanged.
        String poolName = query.getPoolKey();
        String sceneId = query.getSceneId();
        String vaPosId = query.getVaPosId();
        boolean skipBiddingValidation = query.skipBidCheck();
        boolean shouldCheckShowLimit = query.needsShowLimit();
        if (!TextUtils.isEmpty(sceneId) || !TextUtils.isEmpty(vaPosId)) {
            List<AdCacheEntry> ecpmEntries = new ArrayList<>();
            double topEcpm = first.adLoader.getEcpm();
            // Siblings are passed over if they are null, expired, shown, first itself or
            // show-limited. Ready biddingType 0 loaders are also passed over in bidding-pool mode
            // unless the query skips that check. The first remaining sibling with a different eCPM
            // ends the scan, so ties come only from an unbroken run of equal eCPM at the head of
            // the surviving siblings. first itself is not re-checked.
            for (AdCacheEntry sibling : entries) {
                AdLoader sl = sibling.adLoader;
                if (sl == null) continue;
                if (sibling.isExpired()) continue;
                if (sl.isShown()) continue;
                if (sibling == first) continue;
                if (!skipBiddingValidation && isBiddingPoolOn() && isActiveLoader(sl)) {
                    AdLogger.logDebug(logTag, "[缓存池]，广告组[" + poolName + "]，从缓存池查询，" + sl.getPositionId()
                            + "「缓存源于：" + (sl.getWorker() == null ? "" : sl.getWorker().getVPosIdOrDefault()) + "」, 所有Bidding放缓存池的模式下，不使用该Bidding广告");
                    continue;
                }
                if (shouldCheckShowLimit && ShowLimitChecker.isShowLimited(sl)) continue;

                // Exact double comparison: 10.0 and 10.000001 do not count as a tie.
                if (topEcpm == sl.getEcpm()) {
                    //把第一个元素拿过来统一处理，之后新增的元素就不再拿了
                    if (ecpmEntries.size() == 0) {
                        ecpmEntries.add(first);
                    }
                    ecpmEntries.add(sibling);
                } else {
                    break;
                }
            }
            if (ecpmEntries.size() > 0) {

                // Order: sceneId match first, then vaPosId match, then older cache time, with
                // older first inside each matching group too. Example with query sceneId "b": X
                // (scene "a", cached at 100), Y ("b", 50) and Z ("b", 80) sort to Y, Z, X, so Y is
                // returned. A null query sceneId never matches, since equals(null) is false.
                Collections.sort(ecpmEntries, (o1, o2) -> {
                    boolean o1ScenIdMatchFlag = o1.adLoader.getSceneId()!=null && o1.adLoader.getSceneId().equals(sceneId);
                    boolean o2ScenIdMatchFlag = o2.adLoader.getSceneId()!=null && o2.adLoader.getSceneId().equals(sceneId);
                    boolean o1VaidMatchFlag = o1.adLoader.getVaPosId()!=null && o1.adLoader.getVaPosId().equals(vaPosId);
                    boolean o2VaidMatchFlag = o2.adLoader.getVaPosId()!=null && o2.adLoader.getVaPosId().equals(vaPosId);
                    if (o1ScenIdMatchFlag || o2ScenIdMatchFlag) {
                        if (o1ScenIdMatchFlag && o2ScenIdMatchFlag) {
                            // 当两个广告都满足条件时，按缓存时间升序排序
                            return o1.getCacheTime() < o2.getCacheTime() ? -1 : 1;
                        } else if (o1ScenIdMatchFlag) {
                            // 当只有 o1
                            // 满足条件时，将其排在前面
                            return -1;
                        } else {
                            // 当只有 o2 满足条件时，将其排在前面
                            return 1;
                        }
                    }
                    if (o1VaidMatchFlag || o2VaidMatchFlag) {
                        if (o1VaidMatchFlag && o2VaidMatchFlag) {
                            // 当两个广告都满足条件时，按缓存时间升序排序
                            return o1.getCacheTime() < o2.getCacheTime() ? -1 : 1;
                        } else if (o1VaidMatchFlag) {
                            // 当只有 o1
                            // 满足条件时，将其排在前面
                            return -1;
                        } else {
                            // 当只有 o2 满足条件时，将其排在前面
                            return 1;
                        }
                    }
                    // 若不满足条件，则按缓存时间升序排序
                    return o1.getCacheTime() < o2.getCacheTime() ? -1 : 1;
                });
                logSortOrder(ecpmEntries, poolName, sceneId,vaPosId);
                AdCacheEntry suggestedBest = ecpmEntries.get(0);
                AdLogger.logDebug(logTag, "[缓存池]，广告组[" + poolName + "]，有相同ecpm的AdLoader, 优先使用 " + suggestedBest.adLoader.getSceneId() + " 的缓存：" + suggestedBest.adLoader.getPositionId());
                return suggestedBest;
            } else {
                AdLogger.logDebug(logTag, "[缓存池]，广告组[" + poolName + "]，无相同ecpm的AdLoader,按原缓存池的顺序展示：" + first.adLoader.getPositionId());
            }
        }
        return first;
    }

    /**
     * Builds one debug line listing the tie candidates in sorted order. chooseBest passes the pool
     * name as the sceneId parameter and the query's sceneId as loaderSceneId. The value labelled
     * ecpm is the loader's priority, and the entry time is the raw cache time, not a formatted
     * date.
     */
    public final void logSortOrder(List<AdCacheEntry> filteredSortedCandidates,
                                String sceneId, String loaderSceneId, String vaPosId) {
        StringBuilder sortResult = new StringBuilder();
        sortResult.append("[缓存池]，广告组[" + sceneId + "]，");
        sortResult.append("搜索 sceneId=" + loaderSceneId + "&&vaPoaId=" + vaPosId + "最符合的广告，");
        // 添加排序结果到 sortResult StringBuilder 中
        sortResult.append("出池排序为：[");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA);
        for (AdCacheEntry item : filteredSortedCandidates) {
            sortResult
                    .append("{")
                    .append("sceneId=")
                    .append(item.adLoader.getSceneId())
                    .append(",")
                    .append("vaPosId=")
                    .append(item.adLoader.getVaPosId())
                    .append(",")
                    .append("positionId=")
                    .append(item.adLoader.getPositionId())
                    .append(",")
                    .append("adSource=")
                    .append(item.adLoader.getAdSource().getName())
                    .append(",")
                    .append("ecpm=")
                    .append(item.adLoader.getPriority())
                    .append("入池时间为=")
                    .append(item.getCacheTime())
                    .append("毫秒")
                    .append("}");
        }
        sortResult.append("]");
        AdLogger.logDebug(logTag, sortResult.toString());
    }

    /**
     * Returns the prefix followed, when the pool exists, by the key and each entry's positionId,
     * each with a trailing comma; an unknown key gives the prefix alone. reportRemoval stores this
     * string in a loader's statistics.
     */
    public String dumpPool(String key) {
        StringBuilder info = new StringBuilder();
        info.append("缓存池");
        ConcurrentSkipListSet<AdCacheEntry> entries = pools.get(key);
        if (entries != null) {
            info.append("key:").append(key).append(",");
            for (AdCacheEntry entry : entries) {
                info.append(entry.adLoader.getPositionId()).append(",");
            }
        }
        return info.toString();
    }

    /**
     * Lists every pool whose key lacks the high-eCPM prefix as key, full-width colon, the set's
     * toString and a blank line; dumpHighEcpmPool lists the rest, so the two split the keys by
     * that prefix.
     */
    public String dumpNormalPool() {
        StringBuffer info = new StringBuffer("普通广告池\n");
        Set<String> keys = pools.keySet();
        for (String key : keys) {
            if (!key.startsWith("AD_POOL_HIGH_ECPM_")) {
                ConcurrentSkipListSet<AdCacheEntry> entries = pools.get(key);
                if (entries != null) {
                    info.append(key).append("：").append(entries.toString()).append("\n").append("\n");
                }
            }
        }
        return info.toString();
    }

    /**
     * Complement of dumpNormalPool: only keys with the high-eCPM prefix, in the same layout.
     */
    public String dumpHighEcpmPool() {
        StringBuffer info = new StringBuffer("高价值广告池\n");
        Set<String> keys = pools.keySet();
        for (String key : keys) {
            if (key.startsWith("AD_POOL_HIGH_ECPM_")) {
                ConcurrentSkipListSet<AdCacheEntry> entries = pools.get(key);
                if (entries != null) {
                    info.append(key).append("：").append(entries.toString()).append("\n").append("\n");
                }
            }
        }
        return info.toString();
    }

    /**
     * Looks up by session id: sceneId is the pool key and key is compared with each loader's
     * session id. Returns the first non-expired, unshown loader with that session id whose type
     * matches typ, without eviction and without marking it in use. A null key returns null before
     * the map is touched.
     */
    public AdLoader findLoader(String sceneId, String key, int typ) {
        if (key == null) return null;
        ConcurrentSkipListSet<AdCacheEntry> set;
        if (pools.containsKey(sceneId)) {
            set = pools.get(sceneId);
        } else {
            return null;
        }

        if (set == null) return null;

        for (AdCacheEntry entry : set) {
            if (entry.isExpired()) {
                continue;
            }
            AdLoader l = entry.adLoader;
            if (l != null && !l.isShown() && key.equals(l.getSessionId()) && matchesType(l, typ)) {
                return l;
            }
        }
        return null;
    }

    /**
     * typ 1 accepts loaders that are preload-only or cache-show-only; any other value accepts only
     * loaders that are neither. Example: a preload-only loader matches 1 but not 0 or 2.
     */
    public final boolean matchesType(AdLoader adLoader, int typ) {
        if (typ == 1) {
            return adLoader.isPreloadOnly() || adLoader.isCacheShowOnly();
        }
        return !adLoader.isPreloadOnly() && !adLoader.isCacheShowOnly();
    }

    // 普通移除失败时，按 loader 引用找到条目，重建集合后放回
    public final void restoreAfterFailedRemove(String poolName, ConcurrentSkipListSet<AdCacheEntry> pool, AdCacheEntry target) {
        // Fallback when removal by comparison failed: copies the set to a list, drops the first
        // entry holding the same loader object as the probe, and maps poolName to a new set built
        // from the rest. Even when no entry holds that loader, the pool is replaced by a new set
        // with the same entries, so the caller's local reference no longer tracks the pool.
        if (target == null) {
            return;
        }
        AdLogger.logWarn(logTag, "普通移除广告失败，开始尝试再次移除缓存：" + target.adLoader.getPositionId());
        List<AdCacheEntry> remaining = new ArrayList<>(pool);
        AdCacheEntry found = null;
        for (AdCacheEntry entry : remaining) {
            if (entry.adLoader == target.adLoader) {
                found = entry;
                break;
            }
        }
        if (found != null) {
            remaining.remove(found);
        }
        pools.put(poolName, new ConcurrentSkipListSet<>(remaining));
    }

    /**
     * 从池中取出一个可用的高优先级广告；查询模式下不标记为使用中。
     */
    public AdLoader fetchHighPriority(CacheQuery query) {
        // Returns the first acceptable loader in set order, or null; a missing, empty or fully
        // evicted pool returns null before the loop.
        String poolName = query.getPoolKey();
        boolean isQuery = query.isQuery();
        String sceneId = query.getSceneId();
        String vaPosId = query.getVaPosId();
        AdLoader preferredLoader = query.getPreferredLoader();
        boolean shouldCheckShowLimit = query.needsShowLimit();
        boolean skipBiddingValidation = query.skipBidCheck();

        if (!pools.containsKey(poolName))
            return null;
        ConcurrentSkipListSet<AdCacheEntry> set = pools.get(poolName);
        if (set == null || set.isEmpty()) {
            return null;
        }
        set = evictInvalid(set);
        if (set.isEmpty()) return null;
        boolean sharingCandidate = poolName.startsWith("AD_CODE_SHARE_POOL_") && AdFeatureConfig.getInstance().isShareSceneEnabled(sceneId);
        boolean showLimited = false;

        for (AdCacheEntry entry : set) {
            AdLoader currentLoader = entry.adLoader;
            int loaderType = currentLoader.getAdType();

            // In sharing mode an entry is skipped when both its sceneId and its vaPosId are empty
            // or differ from the query's; sceneMatch and vaPosMatch are true in exactly those
            // cases.
            if (sharingCandidate) {
                boolean sceneMatch = TextUtils.isEmpty(currentLoader.getSceneId())
                        || !currentLoader.getSceneId().equals(sceneId);
                boolean vaPosMatch = TextUtils.isEmpty(currentLoader.getVaPosId())
                        || !currentLoader.getVaPosId().equals(vaPosId);
                if (sceneMatch && vaPosMatch) {
                    continue;
                }
            }

            AdLogger.logWithLevel(logTag, "searchHighPriorityAdLoader sceneId " + sceneId + ", vaPosId " + vaPosId, Log.VERBOSE);
            // In bidding-pool mode, ready biddingType 0 loaders are not handed out unless the
            // query skips that check.
            if (!skipBiddingValidation && isBiddingPoolOn() && isActiveLoader(currentLoader)) {
                AdLogger.logDebug(logTag, "[缓存池]，广告组[" + poolName + "]，从缓存池查询，" + currentLoader.getPositionId() + ",ecpm: " + currentLoader.getEcpm()
                        + "「缓存源于：" + (currentLoader.getWorker() != null ? currentLoader.getWorker().getVPosIdOrDefault() : "")
                        + "」, 所有Bidding放缓存池的模式下，不使用该Bidding广告");
                continue;
            }

            // chooseBest may swap the entry for an equal-eCPM entry that better matches the
            // query's sceneId or vaPosId; the show-limit check below then applies to that result,
            // not to entry.
            AdLoader result = chooseBest(query, entry, set).adLoader;

            // A limited result is skipped. Its limit event is sent at once, unless it is the
            // preferred loader, whose event is deferred through showLimited.
            if (shouldCheckShowLimit && ShowLimitChecker.isShowLimited(result)) {
                AdLogger.logInfo(logTag, "[缓存池]，广告组[" + poolName + "]，"
                        + "[代码位：" + result.getPositionId() + "], [广告大类型：" + loaderType + "],"
                        + "[sessionId：" + result.getSessionId() + "]展示时间，小于最小展示间隔限制, 本次展示不使用该缓存");
                if (preferredLoader != null && result == preferredLoader) {
                    // 自身被限制时先不上报，选出其他广告后再补报
                    showLimited = true;
                    continue;
                }
                AdEventReporter.reportCacheLimitSimple(result.getStatistics(), 1);
                continue;
            }

            // The deferred event for the preferred loader is sent just before another loader is
            // returned. Example: preferred P heads the set and is limited, the next entry Q
            // passes, so P's event is sent and Q is returned; if nothing passes, P is never
            // reported.
            if (showLimited && result != preferredLoader) {
                AdEventReporter.reportCacheLimitSimple(preferredLoader.getStatistics(), 1);
            }

            if (AdSdkFacade.isAppConfigDebug()) {
                if (isQuery) {
                    AdLogger.logDebug(logTag, "[缓存池]，广告组[" + poolName + "]，从缓存池查询，" + result.getPositionId()
                            + "「缓存源于："
                            + (result.getWorker() != null ? result.getWorker().getVPosIdOrDefault() : "")
                            + "」");
                } else {
                    AdLogger.logDebug(logTag, "[缓存池]，广告组[" + poolName + "]，从缓存池获取，" + result.getPositionId()
                            + "「缓存源于："
                            + (result.getWorker() != null ? result.getWorker().getVPosIdOrDefault() : "")
                            + "」");
                }
            }
            if (AdSdkFacade.isAppConfigDebug()) {
                AdLogger.logDebug(logTag, "[缓存池]，广告组[" + poolName + "]，" + set.toString());
            }

            // Only a real fetch marks the loader in use, while the placement eCPM statistic is
            // reset in both modes.
            if (!isQuery) {
                result.markInUse();
            }
            result.getStatistics().setAdPoolCachePlacementEcpm(-1.0);
            return result;
        }
        return null;
    }

    /**
     * Returns the pool's own set, not a copy, or null for a null or unknown key; eviction runs
     * only in get mode and only on a non-empty set.
     */
    public Set<AdCacheEntry> getEntries(String poolKey, boolean isGetMode) {
        if (poolKey == null) return null;
        ConcurrentSkipListSet<AdCacheEntry> entries;
        if (pools.containsKey(poolKey)) {
            entries = pools.get(poolKey);
        } else {
            return null;
        }
        if (isGetMode && entries != null && entries.size() > 0) {
            entries = evictInvalid(entries);
        }
        return entries;
    }

    /**
     * Numbers the entries in iteration order, starting from order, so the pool's current ordering
     * becomes each loader's cache order. Example: three entries with a start of 1 receive 1, 2 and
     * 3.
     */
    public final void setOrder(ConcurrentSkipListSet<AdCacheEntry> entries, int order) {
        if (entries != null) {
            for (AdCacheEntry entry : entries) {
                entry.adLoader.setCacheOrder(order);
                order += 1;
            }
        }
    }

    /**
     * Static pool instances created once when this nested class initialises; the outer class's
     * global accessors and getNormalPool return these same objects.
     */
    public static class BaseRewardAd {
        public static final PoolApi highEcpmPool = new HighEcpmPool();

        public static final SharedPoolApi sharedPool = new SharedPool();

        public static final TempPoolApi tempPool = new TempPool();

        public static final BottomPoolApi bottomPool = new BottomPool();

        /** The normal pool: ads kept per position (virtual or physical id). */
        public static final SharedPoolApi normalPool = new SharedPool("normal", false);

        public static TempPoolApi getTempPool() {
            return tempPool;
        }
        public static SharedPoolApi getSharedPool() {
            return sharedPool;
        }

        public static PoolApi getHighEcpmPool() {
            return highEcpmPool;
        }

        public static BottomPoolApi getBottomPool() {
            return bottomPool;
        }
    }

    /**
     * Unlike the global accessors, these three factories build a new instance on every call. The
     * high-eCPM and bottom variants prefix the id, and the high-eCPM prefix is the one the dump
     * methods and findFallbackLoader look for.
     */
    public static SharedPoolApi sharedPoolFor(String sceneId) {
        return new SharedPool(sceneId, true);
    }

    public static PoolApi highEcpmPoolFor(String sceneId) {
        return new HighEcpmPool("AD_POOL_HIGH_ECPM_" + sceneId);
    }

    public static BottomPoolApi bottomPoolFor(String sceneId) {
        return new BottomPool("AD_POOL_BOTTOM_" + sceneId);
    }

    public static PoolApi globalHighEcpmPool() {
        return BaseRewardAd.getHighEcpmPool();
    }

    public static BottomPoolApi globalBottomPool() {
        return BaseRewardAd.getBottomPool();
    }

    public static SharedPoolApi globalSharedPool() {
        return BaseRewardAd.getSharedPool();
    }

    public static TempPoolApi globalTempPool() {
        return BaseRewardAd.getTempPool();
    }

    public boolean isBiddingPoolOnFor() {
        return isBiddingPoolOn();
    }

    /** The pool key of a caller's key (subclasses add their pool's prefix). */
    protected String poolKey(String key) {
        // Returns its argument unchanged by default. findLoaders, the four-argument findLoader and
        // releaseStrategy all map caller keys through it, so an override changes which pool each
        // of them touches.
        return key;
    }

    /** The two best ads for the key, for comparing with the price loader (only looks). */
    public AdLoader[] findLoaders(String key, AdLoader priceLoader, boolean isShow) {
        // Runs fetchTwoHighPriority with the price loader passed through targetLoader, the
        // show-limit check taken from isShow and keepCache(true). Any slot holding the price
        // loader itself is then set to null, so a slot can be empty even when the pool holds other
        // entries.
        return aboveLoaders(fetchTwoHighPriority(CacheQuery.Builder.create(poolKey(key)).targetLoader(priceLoader)
                .showLimit(isShow).keepCache(true).build()), priceLoader);
    }

    public AdLoader findLoader(String key, AdLoader priceLoader, boolean isShow, boolean query) {
        // Single-pick form of findLoaders: query is passed through keepCache, and a result that is
        // the price loader becomes null.
        return above(fetchHighPriority(CacheQuery.Builder.create(poolKey(key)).targetLoader(priceLoader)
                .showLimit(isShow).keepCache(query).build()), priceLoader);
    }

    /** The price loader itself is not a candidate against itself. */
    protected static AdLoader above(AdLoader loader, AdLoader priceLoader) {
        // Compares by reference, so only the very same loader object is excluded.
        return loader != null && loader != priceLoader ? loader : null;
    }

    /**
     * Rewrites the given array in place and returns it; a null array comes back as null.
     */
    protected static AdLoader[] aboveLoaders(AdLoader[] loaders, AdLoader priceLoader) {
        if (loaders != null) {
            for (int i = 0; i < loaders.length; i++) {
                loaders[i] = above(loaders[i], priceLoader);
            }
        }
        return loaders;
    }

    /** Moves the worker's temporary ads for the key into this pool. */
    public void releaseStrategy(String key, AdStrategy strategy) {
        // A null key or strategy does nothing. The entries the strategy returns for key go through
        // moveTempToPublic, so shown entries are not filtered, and a non-empty set handed over is
        // cleared by the move.
        if (key == null || strategy == null) {
            return;
        }
        moveTempToPublic(poolKey(key), strategy.takeEntries(key));
    }

    /**
     * These static getters return the same instances as BaseRewardAd's fields; getFallbackPool
     * returns the bottom pool.
     */
    public static SharedPoolApi getNormalPool() {
        return BaseRewardAd.normalPool;
    }

    public static PoolApi getHighEcpmPool() {
        return BaseRewardAd.getHighEcpmPool();
    }

    public static SharedPoolApi getSharedPool() {
        return BaseRewardAd.getSharedPool();
    }

    public static BottomPoolApi getFallbackPool() {
        return BaseRewardAd.getBottomPool();
    }

    /** A worker's temporary pool for a normal load, a high-eCPM fill or a fallback fill. */
    public static AdStrategy createNormalStrategy(String positionKey) {
        // Each of these three builds a new TempPool per call; they differ only in the prefix
        // passed to the constructor.
        return new TempPool("AD_TEMP_POOL_NORMAL_");
    }

    public static AdStrategy createHighEcpmStrategy(String positionKey) {
        return new TempPool("AD_TEMP_POOL_HIGH_ECPM_");
    }

    public static AdStrategy createFallbackStrategy(String positionKey) {
        return new TempPool("AD_TEMP_POOL_BOTTOM_");
    }
}
