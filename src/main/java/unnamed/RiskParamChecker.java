/*
 * Removes cached ads that belong to risky ad platforms and reloads replacements for them.
 * checkRisk is the entry point. It is guarded by the shared checking flag, and it stops early when
 * the shown eCPM is below a threshold, which is 500 unless AdFeatureConfig supplies one. Otherwise
 * fetchRiskPlatforms queries a risk endpoint and passes the parsed list, or null, to an Observer.
 * toPlatformMap keys that list by lowercased platform name. removeRiskAds then scans all four
 * cache pools, marking matching loaders and collecting them in one map. reloadRiskAds starts a new
 * AdWorker for each collected loader that shouldLoadAd finds without a cached replacement. Each
 * exit path of checkRisk and of its callback clears the flag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.talratra.guang.adcore.ad.data.AbnormalParamResp;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class RiskParamChecker {
    public static final String TAG = "ygsdk_risk_check";

    /**
     * True from the start of checkRisk until its early return or the end of the fetch callback;
     * while it is set, further checkRisk calls return at once.
     */
    public static final AtomicBoolean checking = new AtomicBoolean(false);

    static {
        // Runs once, when the class is loaded, registering the log tag with StatsReporter using
        // the argument 2.
        StatsReporter.enableTag(TAG, 2);
    }

    public static void fetchRiskPlatforms(Observer<List<AbnormalParamResp.AbnormalParam>> observer) {
        // The servers' host is the start's setting (UrlBuilder.setHost).
        String domain = UrlBuilder.getHost();
        String url = UrlBuilder.buildUrl(domain, "publish_indicator_service", "/api/risk/queryAdRisk");
        // The Volley retry policy is a 15000 ms (3 * 5 * 1000) initial timeout, 3 retries and a
        // backoff multiplier of 1.0.
        OkHttpRequest httpRequest = (OkHttpRequest) HttpClientHolder
                .with(AdSdkFacade.getAppContext())
                .get(url)
                .onSuccess(result -> {
                    // Stays null when the body is null or parses to null, so the observer sees the
                    // same null as on a request error.
                    List<AbnormalParamResp.AbnormalParam> riskPlatforms = null;
                    if (result != null) {
                        if (AdSdkFacade.isAppConfigDebug()) {
                            AdLogger.log(TAG, "异常检测：过滤条件=" + result.toString());
                        }
                        AbnormalParamResp resp = JSON.parseObject(result.toString(), AbnormalParamResp.class);
                        if (resp != null) {
                            riskPlatforms = resp.getRiskPlatforms();
                        }
                    }
                    if (observer != null) {
                        observer.onChanged(riskPlatforms);
                    }
                })
                .onError(error -> {
                    if (observer != null) {
                        observer.onChanged(null);
                    }
                })
                .setMethod(1)
                .setRetryPolicy(new DefaultRetryPolicy(3 * 5 * 1000, 3, 1.0F))
                .build();
        httpRequest.dispatch();
    }

    /**
     * Does nothing for a null or empty map; each collected loader is reloaded only when
     * shouldLoadAd finds no replacement already cached.
     */
    public static void reloadRiskAds(
            Context context,
            ArrayMap<String, AdLoader> removedCacheKeys
    ) {
        if (removedCacheKeys != null && !removedCacheKeys.isEmpty()) {
            Set<String> cacheKeys = removedCacheKeys.keySet();
            for (String key : cacheKeys) {
                AdLoader adLoader = removedCacheKeys.get(key);
                if (adLoader != null && shouldLoadAd(adLoader)) {
                    reloadAd(context, adLoader);
                }
            }
        }
    }

    /**
     * Lowercased keys make the lookups in removeRiskAds case-insensitive. If two entries share a
     * platform name, the later one replaces the earlier. The list and every platform name must be
     * non-null.
     */
    public static ArrayMap<String, AbnormalParamResp.AbnormalParam> toPlatformMap(List<AbnormalParamResp.AbnormalParam> riskPlatforms) {
        ArrayMap<String, AbnormalParamResp.AbnormalParam> riskPlatformsMap = new ArrayMap<>();
        for (AbnormalParamResp.AbnormalParam riskPlatform : riskPlatforms) {
            riskPlatformsMap.put(riskPlatform.getPlatform().toLowerCase(), riskPlatform);
        }
        return riskPlatformsMap;
    }

    /**
     * 删除满足条件的缓存
     */
    public static void removeRiskAds(
            Collection<? extends SortedSet<AdCacheEntry>> collection,
            ArrayMap<String, AbnormalParamResp.AbnormalParam> riskPlatformsMap,
            ArrayMap<String, AdLoader> removedCacheKeys,
            String cacheType) {
        if (collection == null || collection.isEmpty()) {
            AdLogger.log(TAG, "异常检测：" + cacheType + "无缓存广告");
            return;
        }
        // Null sets, null entries and entries without a loader are skipped; only the first
        // loader-based checks can exclude an entry.
        for (SortedSet<AdCacheEntry> sortedSet : collection) {
            if (sortedSet == null) {
                continue;
            }
            for (AdCacheEntry warp : sortedSet) {
                if (warp == null) {
                    continue;
                }
                AdLoader loader = warp.adLoader;
                if (loader == null) {
                    continue;
                }
                if (AdLogger.isDebug()) {
                    AdLogger.log(TAG, "异常检测：" + cacheType + "广告信息=" + warp.toString());
                }
                // A loader with no ad source is looked up as "empty", which matches only if the
                // server lists such a platform.
                String display = loader.getAdSource() != null
                        ? loader.getAdSource().getPlatformName() : "EMPTY";
                if (!riskPlatformsMap.containsKey(display.toLowerCase())) {
                    if (AdLogger.isDebug()) {
                        AdLogger.log(TAG, "需要处理的广告源" + riskPlatformsMap.keySet().toString());
                    }
                    continue;
                }
                AbnormalParamResp.AbnormalParam riskPlatform = riskPlatformsMap.get(display.toLowerCase());
                if (riskPlatform == null) {
                    continue;
                }
                // A loader is marked only when all four tests pass. Its code id must be listed, or
                // the list must contain "-99". Its position type must be listed, or the list must
                // contain -99. Its eCPM must be strictly above the rule's. Finally, the rule must
                // include bidding ads, or the loader must be neither bidding nor from cache.
                // Example: with a rule eCPM of 100, a loader at 100 is kept and one at 101 is
                // marked.
                if (riskPlatform.getAdIds().contains("-99")
                        || riskPlatform.getAdIds().contains(loader.getCodeId())) {
                    if (riskPlatform.getAdPosTypes().contains(-99)
                            || riskPlatform.getAdPosTypes().contains(loader.getAdPosType())) {
                        if (riskPlatform.getEcpm() < loader.getEcpm()) {
                            if (riskPlatform.isIncludeBid()
                                    || (!loader.isBidding() && !loader.isFromCache())) {
                                // Uses the physical position id when there is no cache key;
                                // loaders with the same key overwrite each other in the map, so
                                // only the last one is reloaded.
                                String cacheKey = TextUtils.isEmpty(loader.getCacheKey())
                                        ? loader.getPhysicalPosId() : loader.getCacheKey();
                                AdLogger.logWithLevel(TAG, "异常检测：" + cacheType + "剔除广告" + cacheKey, 1);
                                // The loader is flagged and given status 2, but this method does
                                // not take it out of the sorted set.
                                loader.setPendingRemove(true);
                                loader.setStatus(2);
                                removedCacheKeys.put(cacheKey, loader);
                            } else {
                                AdLogger.log(TAG, "异常检测：" + cacheType + "无需处理bid广告");
                            }
                        } else {
                            AdLogger.log(TAG, "异常检测：" + cacheType + "无需处理ECPM " + loader.getEcpm() + "<=" + riskPlatform.getEcpm());
                        }
                    } else {
                        AdLogger.log(TAG, "异常检测：" + cacheType + "无需处理广告类型" + loader.getAdPosType());
                    }
                } else {
                    AdLogger.log(TAG, "异常检测：" + cacheType + "无需处理代码位" + loader.getCodeId());
                }
            }
        }
    }

    /**
     * 达到显示门槛后检查是否需要处理异常广告
     */
    public static void checkRisk(Context context, double showEcpm) {
        // A call made while a check is already running is dropped, not queued.
        if (checking.get()) {
            AdLogger.log(TAG, "异常检测正在进行中，不重复检测");
            return;
        }
        checking.set(true);
        AdLogger.log(TAG, "异常检测开始...");
        // Default threshold, used when no risk config is available.
        double riskEcpm = 500.0;
        AdConfig.RiskShowConfig riskConfig = AdFeatureConfig.getInstance().getRiskConfig();
        if (riskConfig != null) {
            riskEcpm = riskConfig.riskEcpm;
            AdLogger.log(TAG, "异常检测：全局接口下发的riskECPM=" + riskEcpm);
        }
        // Example with the default: a showEcpm of 499.9 ends the check here, while 500 goes on to
        // the fetch.
        if (showEcpm < riskEcpm) {
            AdLogger.log(TAG, "异常检测结束：当前展示ECPM" + showEcpm + "<" + riskEcpm);
            checking.set(false);
            return;
        }
        fetchRiskPlatforms(riskPlatforms -> {
            // A failed or unparsable request (null) and an empty list both end the check without
            // touching any cache.
            if (riskPlatforms == null || riskPlatforms.size() < 1) {
                AdLogger.log(TAG, "异常检测结束：服务器异常(riskPlatforms=null)或无数据(riskPlatforms is empty)");
                checking.set(false);
                return;
            }
            ArrayMap<String, AbnormalParamResp.AbnormalParam> riskPlatformsMap = toPlatformMap(riskPlatforms);
            if (AdSdkFacade.isAppConfigDebug()) {
                AdLogger.log(TAG, "异常检测：过滤条件按平台整理=" + JSON.toJSONString(riskPlatformsMap));
            }
            // 1.删除所有满足条件的缓存
            // 1.1 收集满足条件的缓存
            ArrayMap<String, AdLoader> removedCacheKeys = new ArrayMap<>();
            // All four pools feed one map before any reload starts, so a key found in several
            // pools is reloaded once.
            removeRiskAds(
                    AdCacheManager2.getNormalPool().getAllSets(),
                    riskPlatformsMap,
                    removedCacheKeys,
                    "普通池-");
            removeRiskAds(
                    AdCacheManager2.getHighEcpmPool().getAllSets(),
                    riskPlatformsMap,
                    removedCacheKeys,
                    "高价池-");
            removeRiskAds(
                    AdCacheManager2.getSharedPool().getAllSets(),
                    riskPlatformsMap,
                    removedCacheKeys,
                    "共享池-");
            removeRiskAds(
                    AdCacheManager2.getFallbackPool().getAllSets(),
                    riskPlatformsMap,
                    removedCacheKeys,
                    "兜底池-");
            // 1.2 发起重新加载
            reloadRiskAds(context, removedCacheKeys);
            // Cleared only after the reloads have been started, so a new check cannot overlap this
            // one's marking and reloading.
            checking.set(false);
            AdLogger.log(TAG, "异常检测结束：正常结束");
        });
    }

    /**
     * Returns true only when the worker has none of the 64, 1024 and 256 flags and no pool holds a
     * replacement. The pools are checked in the order normal, high-price, shared, fallback, and
     * the first hit returns false with a log line naming that pool.
     */
    public static boolean shouldLoadAd(AdLoader adLoader) {
        if (adLoader == null || adLoader.getWorker() == null) {
            return false;
        }
        AdWorker worker = adLoader.getWorker();
        if (worker.isFlag64()) {
            AdLogger.log(TAG, "异常检测：广告[物理位" + adLoader.getPhysicalPosId()
                    + "代码位" + adLoader.getCodeId() + "]无需加载-来源于高价池");
            return false;
        }
        if (worker.isFlag1024()) {
            AdLogger.log(TAG, "异常检测：广告[物理位" + adLoader.getPhysicalPosId()
                    + "代码位" + adLoader.getCodeId() + "]无需加载-来源于兜底池");
            return false;
        }
        if (worker.isFlag256()) {
            AdLogger.log(TAG, "异常检测：广告[物理位" + adLoader.getPhysicalPosId()
                    + "代码位" + adLoader.getCodeId() + "]无需加载-来源于启动预加载");
            return false;
        }
        SharedPoolApi normalCache = AdCacheManager2.getNormalPool();
        if (normalCache.findLoader(worker.getVPosIdOrDefault(), true) != null) {
            AdLogger.log(TAG, "异常检测：广告[物理位" + adLoader.getPhysicalPosId()
                    + "代码位" + adLoader.getCodeId() + "]无需加载-普通池有缓存");
            return false;
        }
        // The high-price pool is consulted only for workers that use it; the others go straight to
        // the shared and fallback checks.
        if ((worker.getWorkerParamsOrNull() != null && worker.getWorkerParamsOrNull().isIgnoreHighEcpm())
                || AdCacheManager2.getHighEcpmPool().fetch(worker.getAdPositionTypeString(), true) == null) {
            // Shared pool first, then fallback; true is reached only when both have nothing.
            if (AdCacheManager2.getSharedPool().findLoader(
                    worker.getAdPositionTypeString2(),
                    worker.getPhysicalPosIdValue(),
                    worker.getVirtualPosId(),
                    true) != null) {
                AdLogger.log(TAG, "异常检测：广告[物理位" + adLoader.getPhysicalPosId()
                        + "代码位" + adLoader.getCodeId() + "]无需加载-共享池有缓存");
                return false;
            } else if (AdCacheManager2.getFallbackPool().findCachedLoader(worker.getAdPositionTypeStringOrEmpty()) != null) {
                AdLogger.log(TAG, "异常检测：广告[物理位" + adLoader.getPhysicalPosId()
                        + "代码位" + adLoader.getCodeId() + "]无需加载-兜底池有缓存");
                return false;
            } else {
                return true;
            }
        } else {
            AdLogger.log(TAG, "异常检测：广告[物理位" + adLoader.getPhysicalPosId()
                    + "代码位" + adLoader.getCodeId() + "]无需加载-高价池有缓存");
            return false;
        }
    }

    /**
     * A null context or loader makes this a no-op. The new request and worker are built from the
     * physical position id alone, and apart from resetToFlag2048 nothing else is done with the new
     * worker here.
     */
    public static void reloadAd(Context context, AdLoader adLoader) {
        if (context == null || adLoader == null) {
            return;
        }
        AdLogger.log(TAG, "异常检测：广告[物理位" + adLoader.getPhysicalPosId()
                + "]开始重新加载");
        AdPoolRequest adConfig2 = new AdPoolRequest(adLoader.getPhysicalPosId());
        AdWorker adWorker = new AdWorker(context, adConfig2);
        adWorker.resetToFlag2048();
    }
}
