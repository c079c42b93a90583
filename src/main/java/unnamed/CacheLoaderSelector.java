/*
 * Picks which cached ad loader, if any, should replace or back up the ad currently in use. There
 * are four pools (normal, high-eCPM, fallback and shared), and each is queried only when its own
 * switch or position config allows it. The best cached candidate is then compared with the current
 * loader, first by eCPM and then, on a tie, by getLoaderPriority. selectBestLoader (reached
 * through getBestLoader) returns one winner. findBestCachedLoaders returns a winner slot and a
 * backup slot. A winner is marked used unless the caller asks for a dry run or an interrupted
 * request. getCachedAdItems lists every entry from the enabled pools, sorted.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 缓存加载器选择器。
 */
public class CacheLoaderSelector {

    // ========================================
    // 公开入口：选择最佳广告
    // ========================================

    /**
     * 获取ecpm最佳(最高)的广告缓存数据，高价池、共享池、普通缓存池、兜底池同时使用
     */
    public static @Nullable
    AdLoader getBestLoader(String adPositionKey, @NonNull AdWorker adRequest,
            @Nullable AdLoader priceLoader, boolean isShowLoader) {
        // Passing false as dryRun means a winning cached loader is marked used before it is
        // returned. A null result means no cached loader should replace priceLoader.
        return selectBestLoader(adPositionKey, adRequest, priceLoader, isShowLoader, false);
    }

    /**
     * 从各缓存池中查找最佳缓存广告
     *
     * @param adPositionKey      广告位
     * @param adRequest          当前广告请求基本信息
     * @param priceLoader        当前价格广告
     * @param isRequestInterrupt 为true时不标记使用
     * @return [0]为胜出的缓存广告，[1]为备选广告
     */
    public static @Nullable
    AdLoader[] findBestCachedLoaders(String adPositionKey, @NonNull AdWorker adRequest,
            @Nullable AdLoader priceLoader, boolean isShowLoader, boolean isRequestInterrupt) {
        // With no current ad the reference eCPM is -1, so any cached loader with a non-negative
        // eCPM passes the "cache is cheaper" check further down.
        double loaderEcpm;
        if (priceLoader != null) {
            loaderEcpm = priceLoader.getEcpm();
        } else {
            loaderEcpm = -1;
        }

        // The config may be null. The normal pool is then skipped, while the high-price and
        // fallback managers receive the null config as is.
        PositionConfigBean positionConfig = ConfigHolder.getPositionConfig(adPositionKey);
        @Nullable String mPosId = adRequest.getVPosIdOrDefault();
        @Nullable String highPricePositionType = adRequest.getAdPositionTypeString();
        @Nullable String sharedPositionType = adRequest.getAdPositionTypeString2();
        @NonNull String fallbackPositionType = adRequest.getAdPositionTypeStringOrEmpty();
        @NonNull String logTag = adRequest.getWorkerLogTag();

        AdLoader adLoader;
        AdLoader[] highPriceCachedLoaders = null;
        AdLoader[] sharedPoolCachedLoaders = null;

        // Slot [0] is filled only when the cached winner beats the current ad. Slot [1] carries a
        // backup loader. Both start as null.
        AdLoader[] cachedLoaders = new AdLoader[2];

        // - 检查是否支持高价广告池
        boolean isSupportHighPricePool = HighEcpmPoolManager.getInstance().shouldUseHighEcpm(adPositionKey, positionConfig);
        if (isSupportHighPricePool) {
            AdLogger.logWithLevel(logTag, "支持从高价广告池获取广告", 2);
            // - 从高价广告池中查询广告
            highPriceCachedLoaders = AdCacheManager2.getHighEcpmPool().findLoaders(highPricePositionType, priceLoader, isShowLoader);
            if (highPriceCachedLoaders != null && highPriceCachedLoaders[0] != null) {
                AdLoader adLoader1 = highPriceCachedLoaders[0];
                AdLogger.log(logTag, "高价广告池中查询广告 " + adLoader1.getAdPosId());
                AdLogger.log(logTag, "高价广告池中查询广告ECPM " + adLoader1.getEcpm());
            } else {
                AdLogger.logWithLevel(logTag, "高价广告池无缓存广告", 2);
            }
        } else {
            AdLogger.log(logTag, "不支持从高价广告池查询广告");
        }

        // - 检查是否支持共享池
        boolean isEnableSharedPool = SharedPoolSwitch.isEnabled();
        if (isEnableSharedPool) {
            AdLogger.logWithLevel(logTag, "支持从共享广告池中查询广告", 2);
            sharedPoolCachedLoaders = AdCacheManager2.getSharedPool().findLoaders(sharedPositionType, adPositionKey, adRequest.getVirtualPosId(), priceLoader, isShowLoader);
            if (sharedPoolCachedLoaders != null) {
                AdLoader adLoader1 = sharedPoolCachedLoaders[0];
                if (adLoader1 != null) {
                    AdLogger.log(logTag, "共享广告池中查询广告 " + adLoader1.getAdPosId());
                    AdLogger.log(logTag, "共享广告池中查询广告ECPM " + adLoader1.getEcpm());
                } else {
                    AdLogger.logWithLevel(logTag, "共享广告池无缓存广告", 2);
                }
            } else {
                AdLogger.logWithLevel(logTag, "共享广告池无缓存广告", 2);
            }
        } else {
            AdLogger.log(logTag, "不支持从共享广告池查询广告");
        }

        AdLoader[] cachedLoaders1 = null;

        // - 检查是否支持广告池
        if (positionConfig == null || !positionConfig.isEnableCache()) {
            AdLogger.log(logTag, "广告池配置不支持缓存，不从普通缓存池获取广告");
        } else {
            AdLogger.logWithLevel(logTag, "支持从普通广告池配置支持缓存", 2);
            cachedLoaders1 = AdCacheManager2.getNormalPool().findLoaders(mPosId, priceLoader, isShowLoader);
            if (cachedLoaders1 != null) {
                AdLoader adLoader1 = cachedLoaders1[0];
                if (adLoader1 != null) {
                    AdLogger.log(logTag, "普通广告池中查询广告 " + adLoader1.getAdPosId());
                    AdLogger.log(logTag, "普通广告池中查询广告ECPM " + adLoader1.getEcpm());
                } else {
                    AdLogger.logWithLevel(logTag, "普通广告池无缓存广告", 2);
                }
            } else {
                AdLogger.logWithLevel(logTag, "普通广告池无缓存广告", 2);
            }
        }

        // 兜底广告池
        AdLoader[] cachedLoaders2 = null;
        if (BottomAdPoolManager.getInstance().isFallbackEnabled(adPositionKey, positionConfig)) {
            AdLogger.logWithLevel(logTag, "支持从兜底广告池中查询广告", 2);
            cachedLoaders2 = AdCacheManager2.getFallbackPool().findLoaders(fallbackPositionType, priceLoader, isShowLoader);
            if (cachedLoaders2 != null) {
                AdLoader adLoader1 = cachedLoaders2[0];
                if (adLoader1 != null) {
                    AdLogger.log(logTag, "兜底广告池中查询广告 " + adLoader1.getAdPosId());
                    AdLogger.log(logTag, "兜底广告池中查询广告ECPM " + adLoader1.getEcpm());
                } else {
                    AdLogger.logWithLevel(logTag, "兜底广告池无缓存广告", 2);
                }
            } else {
                AdLogger.logWithLevel(logTag, "兜底广告池无缓存广告", 2);
            }
        } else {
            AdLogger.log(logTag, "不支持从兜底广告池查询广告");
        }

        // The candidates go into a TreeSet, so their order comes from LoaderHolder's natural
        // ordering, and holders that compare as equal are kept only once. The insertion order
        // below therefore does not decide which holder comes first.
        TreeSet<LoaderHolder> cachedLoaderHolders = new TreeSet<>();
        addWrappedLoaders(cachedLoaderHolders, cachedLoaders1);
        addWrappedLoaders(cachedLoaderHolders, highPriceCachedLoaders);
        addWrappedLoaders(cachedLoaderHolders, cachedLoaders2);
        addWrappedLoaders(cachedLoaderHolders, sharedPoolCachedLoaders);

        // 取排序后的第一个
        LoaderHolder bestLoaderHolder = null;
        LoaderHolder bestLoaderHolder1 = null;
        // When every pool is disabled or empty there is no winner, and the method ends up
        // returning {null, null}.
        if (!cachedLoaderHolders.isEmpty()) {
            bestLoaderHolder = cachedLoaderHolders.first();
        }

        if (bestLoaderHolder != null) {
            adLoader = bestLoaderHolder.loader;
        } else {
            adLoader = null;
        }

        // priceLoader joins the set only after the winner has been taken, so it can serve as the
        // backup. A null priceLoader arrives as a one-element array holding null and is skipped.
        addWrappedLoaders(cachedLoaderHolders, priceLoader);
        // The size check skips the scan when the winner is the only candidate, because then no
        // backup can exist.
        if (bestLoaderHolder != null && cachedLoaderHolders.size() > 1) {
            for (LoaderHolder loaderHolder : cachedLoaderHolders) {
                if (loaderHolder != null && !bestLoaderHolder.equals(loaderHolder)) {
                    // The scan walks the candidates in set order and ignores the winner itself. It
                    // skips any candidate with a higher eCPM than the winner, and any candidate
                    // that shouldKeepCurrent says the winner should be kept over. The first
                    // remaining candidate becomes the backup. Example: winner 5.0 with candidates
                    // 6.0 and 4.0. The 6.0 candidate is skipped, and the 4.0 candidate becomes the
                    // backup unless shouldKeepCurrent(winner, 4.0 loader) returns true.
                    if ((bestLoaderHolder.loader != null && loaderHolder.loader != null && bestLoaderHolder.loader.getEcpm() < loaderHolder.loader.getEcpm()) || LoaderComparisonUtil.shouldKeepCurrent(logTag, bestLoaderHolder.loader, loaderHolder.loader)) {
                        continue;
                    }
                    bestLoaderHolder1 = loaderHolder;
                    break;
                }
            }
        }

        // Slot [0] stays null on every early return below. It is set only at the end of the
        // accepted path.
        cachedLoaders[0] = null;
        cachedLoaders[1] = bestLoaderHolder1 == null ? null : bestLoaderHolder1.loader;

        if (adLoader != null) {
            // 极端情况,最终加载的缓存广告位就是当前广告自己,不需要再做处理了
            if (adLoader == priceLoader) {
                AdLogger.log(logTag, "最终加载的缓存广告位就是当前广告自己，不需要再做处理");
                return cachedLoaders;
            }
            // 最终加载的缓存广告位
            double priceEcpm = adLoader.getEcpm();
            AdLogger.log(logTag, "胜出的缓存广告位 " + adLoader.getPositionKey() + " - " + adLoader.getAdPosId() + ", ecpm: " + priceEcpm);

            // 考虑到相对高价的缓存都处于展示限制中,最终使用低价缓存
            if (isShowLoader && priceLoader != null && ShowLimitChecker.isShowLimited(priceLoader)) {
                AdLogger.log(logTag, "考虑到相对高价的缓存都处于展示时间限制中，最终使用低价的缓存广告位ecpm: " + priceEcpm);
            } else if (priceEcpm < loaderEcpm) {
                // 缓存ECPM更低：不直接使用缓存，视比较结果放入备选位
                AdLogger.log(logTag, "胜出的缓存广告位ecpm: " + priceEcpm + " 小于当前使用的广告ecpm: " + loaderEcpm + ", 不使用缓存");
                // The cache is cheaper, so it never goes into [0]. If shouldKeepCurrent prefers
                // priceLoader, the backup from the scan stays; otherwise the cached winner
                // replaces it in [1]. Example: current 6.0, cache 4.0.
                if (LoaderComparisonUtil.shouldKeepCurrent(logTag, priceLoader, adLoader)) {
                    return cachedLoaders;
                }
                cachedLoaders[1] = adLoader;
                return cachedLoaders;
            } else if (priceEcpm == loaderEcpm) {

                // On equal eCPM, priority decides, and the current ad keeps its place unless its
                // priority is strictly lower. Example: both are 3.0, the current ad is a normal
                // cache (9) and the cached one is bidding (8), so the current ad is kept and the
                // same backup rule applies.
                int ecpmLoaderPriority = getLoaderPriority(adLoader);
                int priceLoaderPriority = getLoaderPriority(priceLoader);
                if (priceLoaderPriority >= ecpmLoaderPriority) {
                    AdLogger.log(logTag, "Ecpm相同：" + priceEcpm +
                            "，缓存池广告位[" + adLoader.getAdPosId() +
                            "]优先级低于当前使用的广告[" + priceLoader.getAdPosId() +
                            "], 继续使用原来的广告");
                    if (LoaderComparisonUtil.shouldKeepCurrent(logTag, priceLoader, adLoader)) {
                        return cachedLoaders;
                    }
                    cachedLoaders[1] = adLoader;
                    return cachedLoaders;
                }
            }

            // This is the only path that fills [0]. An interrupted request leaves the loader
            // unmarked so it can still be picked later.
            if (!isRequestInterrupt) {
                adLoader.markUsed(); // 标记已使用。
            }
            cachedLoaders[0] = adLoader;
        }

        return cachedLoaders;
    }

    // ========================================
    // 多池查询 + ECPM比较
    // ========================================

    /**
     * 统一的缓存广告选择逻辑
     *
     * @param adPositionKey 广告位置key
     * @param adRequest     广告请求
     * @param priceLoader   价格加载器（用于ECPM比较）
     * @param isShowLoader  是否用于展示（影响频率控制）
     * @param dryRun        是否为试运行（true则不标记使用）
     * @return 最佳缓存广告，如果当前广告更优则返回null
     */
    public static @Nullable
    AdLoader selectBestLoader(String adPositionKey, @NonNull AdWorker adRequest,
            @Nullable AdLoader priceLoader, boolean isShowLoader, boolean dryRun) {

        // The same -1 convention applies: with no current ad, a cached loader with a non-negative
        // eCPM is not rejected as cheaper.
        double loaderEcpm = priceLoader != null ? priceLoader.getEcpm() : -1;
        PositionConfigBean config = ConfigHolder.getPositionConfig(adPositionKey);

        String posId = adRequest.getVPosIdOrDefault();
        String highPriceType = adRequest.getAdPositionTypeString();
        String sharedType = adRequest.getAdPositionTypeString2();
        String fallbackType = adRequest.getAdPositionTypeStringOrEmpty();
        String logTag = adRequest.getWorkerLogTag();

        // 1. 从不同池子获取缓存广告
        AdLoader highPriceLoader;
        // Each pool yields at most one loader here. A disabled pool contributes null and simply
        // drops out of the comparison below.
        if (HighEcpmPoolManager.getInstance().shouldUseHighEcpm(adPositionKey, config)) {
            AdLogger.logWithLevel(logTag, "支持从高价广告池获取广告", 2);
            highPriceLoader = AdCacheManager2.getHighEcpmPool().findLoader(
                    highPriceType, priceLoader, isShowLoader, true);
            if (highPriceLoader != null) {
                AdLogger.log(logTag, "高价广告池中查询广告 " + highPriceLoader.getAdPosId());
                AdLogger.log(logTag, "高价广告池中查询广告ECPM " + highPriceLoader.getEcpm());
            } else {
                AdLogger.logWithLevel(logTag, "高价广告池无缓存广告", 2);
            }
        } else {
            AdLogger.log(logTag, "不支持从高价广告池查询广告");
            highPriceLoader = null;
        }

        AdLoader sharedLoader;
        if (SharedPoolSwitch.isEnabled()) {
            AdLogger.logWithLevel(logTag, "支持从共享广告池中查询广告", 2);
            sharedLoader = AdCacheManager2.getSharedPool().findLoader(
                    sharedType, adPositionKey, adRequest.getVirtualPosId(), priceLoader, isShowLoader, true);
            if (sharedLoader != null) {
                AdLogger.log(logTag, "共享广告池中查询广告 " + sharedLoader.getAdPosId());
                AdLogger.log(logTag, "共享广告池中查询广告ECPM " + sharedLoader.getEcpm());
            } else {
                AdLogger.logWithLevel(logTag, "共享广告池无缓存广告", 2);
            }
        } else {
            AdLogger.log(logTag, "不支持从共享广告池查询广告");
            sharedLoader = null;
        }

        AdLoader normalLoader;
        if (config != null && config.isEnableCache()) {
            AdLogger.logWithLevel(logTag, "支持从普通广告池配置支持缓存", 2);
            normalLoader = AdCacheManager2.getNormalPool().findLoader(
                    posId, priceLoader, isShowLoader, true);
            if (normalLoader != null) {
                AdLogger.log(logTag, "普通广告池中查询广告 " + normalLoader.getAdPosId());
                AdLogger.log(logTag, "普通广告池中查询广告ECPM " + normalLoader.getEcpm());
            } else {
                AdLogger.logWithLevel(logTag, "普通广告池无缓存广告", 2);
            }
        } else {
            AdLogger.log(logTag, "广告池配置不支持缓存，不从普通缓存池获取广告");
            normalLoader = null;
        }

        AdLoader fallbackLoader;
        if (BottomAdPoolManager.getInstance().isFallbackEnabled(adPositionKey, config)) {
            AdLogger.logWithLevel(logTag, "支持从兜底广告池查询广告", 2);
            // Unlike the other three pool lookups, the fallback lookup passes no trailing boolean
            // flag.
            fallbackLoader = AdCacheManager2.getFallbackPool().findLoader(
                    fallbackType, priceLoader, isShowLoader);
            if (fallbackLoader != null) {
                AdLogger.log(logTag, "兜底广告池中查询广告 " + fallbackLoader.getAdPosId());
                AdLogger.log(logTag, "兜底广告池中查询广告ECPM " + fallbackLoader.getEcpm());
            } else {
                AdLogger.logWithLevel(logTag, "兜底广告池无缓存广告", 2);
            }
        } else {
            AdLogger.log(logTag, "不支持从兜底广告池查询广告");
            fallbackLoader = null;
        }

        // 2. 选择ECPM最高的缓存（ECPM相同时依次优先普通池、高价池、兜底池、共享池）
        AdLoader bestLoader = pickHigherEcpm(normalLoader,
                pickHigherEcpm(highPriceLoader,
                        pickHigherEcpm(fallbackLoader, sharedLoader)));

        // 3. 如果没有缓存，返回null
        if (bestLoader == null) {
            return null;
        }

        // 4. 极端情况：缓存广告位是当前广告自己
        if (bestLoader == priceLoader) {
            // Returning null here reads the same as "current ad is better", so callers keep
            // priceLoader and nothing is marked.
            AdLogger.log(logTag, "最终加载的缓存广告位就是当前广告自己，不需要再做处理");
            return null;
        }

        // 5. 展示频率/时长限制判定
        double bestLoaderEcpm = bestLoader.getEcpm();
        AdLogger.log(logTag, "胜出的缓存广告位 " + bestLoader.getPositionKey() + " - " + bestLoader.getAdPosId() + ", ecpm: " + bestLoaderEcpm);

        // When the current ad is show-limited for display, the cached loader wins regardless of
        // eCPM and falls through to marking.
        if (isShowLoader && priceLoader != null && ShowLimitChecker.isShowLimited(priceLoader)) {
            // 当前广告处于展示限制，使用低价缓存
            AdLogger.log(logTag, "考虑到相对高价的缓存都处于展示时间限制中，最终使用低价的缓存广告位ecpm: " + bestLoaderEcpm);
        } else if (bestLoaderEcpm < loaderEcpm) {
            // 缓存ECPM低于当前广告，不使用缓存
            AdLogger.log(logTag, "最终加载的缓存广告位ecpm: " + bestLoaderEcpm +
                    " 小于当前使用的广告ecpm: " + loaderEcpm + ",不使用缓存");
            return null;
        } else if (bestLoaderEcpm == loaderEcpm) {
            // ECPM相同，比较优先级
            int bestPriority = getLoaderPriority(bestLoader);
            int currentPriority = getLoaderPriority(priceLoader);
            // Example with equal eCPM: the current ad is bidding (8) and the cache is normal (9).
            // Since 8 < 9, the cache is used. If the scores were reversed, null would be returned.
            if (currentPriority >= bestPriority) {
                AdLogger.log(logTag, "Ecpm相同：" + bestLoaderEcpm +
                        "，缓存池广告位[" + bestLoader.getAdPosId() +
                        "]优先级低于当前使用的广告[" + priceLoader.getAdPosId() +
                        "], 不使用缓存");
                return null;
            }
        }

        // 6. 标记使用
        if (!dryRun) {
            bestLoader.markUsed();
        }
        return bestLoader;
    }

    /**
     * 获取加载器优先级。
     */
    public static int getLoaderPriority(@Nullable AdLoader loader) {
        // A null loader scores -1. Any non-null cached loader therefore outranks a missing current
        // ad in the tie comparison.
        if (loader == null) {
            return -1;
        }

        boolean isBidding = loader.isBidding();
        boolean isFallback = loader.isFallback();
        boolean isShared = loader.isShared();
        // 普通缓存：支持且非竞价/兜底/共享
        boolean isNormal = loader.isSupported() && !isBidding && !isFallback && !isShared;

        // 优先级从高到低返回数值
        // 不支持 > 普通缓存 > 竞价 > 兜底 > 共享 > 其他
        if (!loader.isSupported()) {
            return 10; // 不支持（最高优先级）
        } else if (isNormal) {
            return 9;  // 普通缓存
        } else if (isBidding) {
            return 8;  // 竞价
        } else if (isFallback) {
            return 7;  // 兜底
        } else if (isShared) {
            return 6;  // 共享
        } else {
            return 0;  // 其他
        }
    }

    // ========================================
    // 辅助方法
    // ========================================

    /**
     * 从两个广告中选择ECPM更高的
     */
    public static AdLoader pickHigherEcpm(AdLoader loader1, AdLoader loader2) {
        // Ties keep loader1, and a null argument yields the other one, so two nulls give null.
        // Example: 4.0 vs 4.0 returns loader1, and 4.0 vs 4.5 returns loader2.
        if (loader2 == null) {
            return loader1;
        }

        if (loader1 == null || loader1.getEcpm() < loader2.getEcpm()) {
            return loader2;
        }

        return loader1;
    }

    /**
     * 将缓存条目转换为CacheAdItem列表。
     */
    public static void appendCacheItems(List<CacheAdItem> output, Set<AdCacheEntry> entries) {
        // A null or empty set leaves output untouched. Otherwise each entry is wrapped in the
        // set's iteration order.
        if (entries == null || entries.size() == 0) {
            return;
        }

        for (AdCacheEntry entry : entries) {
            output.add(new CacheAdItem(entry.adLoader));
        }
    }

    /**
     * 将AdLoader数组添加到加载器集合中。
     */
    public static void addWrappedLoaders(Collection<LoaderHolder> output, AdLoader... loaders) {
        // Both a null array (for example from a disabled pool) and null elements inside it are
        // skipped, so holders never wrap null.
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    output.add(new LoaderHolder(loader));
                }
            }
        }
    }

    // ========================================
    // 将缓存转换为CacheAdItem列表
    // ========================================

    /**
     * 获取缓存中所有的广告
     */
    public static List<CacheAdItem> getCachedAdItems(
            @NonNull String adPositionKey, int adFormatType) {

        PositionConfigBean config = ConfigHolder.getPositionConfig(adPositionKey);
        // The virtual position id comes from the config when one exists.
        String virtualPosId = config != null ? config.getVAdPosId() : null;

        // The mapper lookup runs only when there is no config at all. A config whose vAdPosId is
        // empty skips the lookup and falls back to adPositionKey on the next line.
        if (config == null && TextUtils.isEmpty(virtualPosId)) {
            virtualPosId = PositionIdMapper.getInstance().findVirtualPositionId(adPositionKey);
        }

        String vPosId = TextUtils.isEmpty(virtualPosId) ? adPositionKey : virtualPosId;
        // All three type keys are the same string, for example adFormatType 3 gives "3". Only the
        // normal pool is keyed by position id instead.
        String positionType = String.valueOf(adFormatType);
        String highPriceType = String.valueOf(adFormatType);
        String fallbackPositionType = String.valueOf(adFormatType);

        List<CacheAdItem> result = new ArrayList<>();

        boolean enableHighPricePool = HighEcpmPoolManager.getInstance().shouldUseHighEcpm(adPositionKey, config);
        boolean enableSharedPool = SharedPoolSwitch.isEnabled();
        boolean enableNormalPool = config != null && config.isEnableCache();
        boolean enableFallbackPool = BottomAdPoolManager.getInstance().isFallbackEnabled(adPositionKey, config);

        // 处理普通池
        if (enableNormalPool) {
            // Entries are appended in pool order normal, high, fallback, shared. Because
            // Collections.sort is stable, that order survives only among items the comparator
            // treats as equal.
            Set<AdCacheEntry> normalEntries = AdCacheManager2.getNormalPool().getEntries(vPosId, true);
            appendCacheItems(result, normalEntries);
        }

        // 处理高价池
        if (enableHighPricePool) {
            Set<AdCacheEntry> highPriceEntries = AdCacheManager2.getHighEcpmPool().getEntries(highPriceType, true);
            appendCacheItems(result, highPriceEntries);
        }

        // 处理兜底池
        if (enableFallbackPool) {
            Set<AdCacheEntry> fallbackEntries = AdCacheManager2.getFallbackPool().getEntries(fallbackPositionType, true);
            appendCacheItems(result, fallbackEntries);
        }

        // 处理共享池
        if (enableSharedPool) {
            Set<AdCacheEntry> sharedEntries = AdCacheManager2.getSharedPool().getEntries(positionType, true);

            // 共享池过滤策略
            if (sharedEntries != null && SharedPoolSwitch.getInstance().isPositionEnabled(adPositionKey)) {
                Iterator<AdCacheEntry> iter = sharedEntries.iterator();
                while (iter.hasNext()) {
                    AdCacheEntry entry = iter.next();
                    AdLoader loader = entry.adLoader;

                    // 过滤条件：实际位置或虚拟位置匹配
                    boolean matchActualPos = !TextUtils.isEmpty(loader.getPositionKey())
                            && loader.getPositionKey().equals(adPositionKey);
                    boolean matchVirtualPos = !TextUtils.isEmpty(virtualPosId)
                            && !TextUtils.isEmpty(loader.getVPosId())
                            && loader.getVPosId().equals(virtualPosId);

                    if (!matchActualPos && !matchVirtualPos) {
                        // The removal goes through the iterator, because removing from the set
                        // directly while looping over it would throw
                        // ConcurrentModificationException.
                        iter.remove();
                    }
                }
            }

            appendCacheItems(result, sharedEntries);
        }

        // The final order is decided by LoaderComparator across all pools, not by the order in
        // which the pools were appended.
        Collections.sort(result, new LoaderComparator());

        return result;
    }
}
