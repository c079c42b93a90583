/*
 * Keeps a fallback ad pool topped up to a configured minimum per ad position type. A config
 * arrives through onConfigLoaded or applyConfig, which also records the position types to watch.
 * loadFallbackPool, called directly or through refreshConfig, builds a work list that fillPool
 * consumes one item at a time; each load callback re-enters fillPool with the same, now shorter,
 * list. When the list is empty, checkFillStatus compares cached counts with the minimums and may
 * post a delayed refresh, capped by maxRetryCount. The flags isLoading and delayedRetryPending
 * keep passes from overlapping, and cacheCounts tracks in-flight loads under the read/write lock.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.BottomAdPoolConfig;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Keeps the fallback ad pool filled up to the configured minimum cache count per ad type.
 */
public class BottomAdPoolManager {

    public static final String LOG_TAG = "ygsdk_AD_HIGH_ECPM";
    public static final int RETRY_DELAY_MS = 30000;
    public static final int DEFAULT_RETRY_LIMIT = 2;
    public static final int RETRY_COUNT_MARGIN = 2;
    /**
     * Shared instance returned by getInstance; every field below is per-instance state that the
     * fill cycle reads and writes on it.
     */
    public static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();

    public static BottomAdPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null until onConfigLoaded or applyConfig runs; while null, loadFallbackPool refuses to start
     * and getMinCacheCount returns 0 for every type.
     */
    public BottomAdPoolConfig config;

    /**
     * True from the first fillPool call with a non-empty list until fillPool receives an empty
     * list, so it spans the whole pass across asynchronous callbacks.
     */
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Set when a delayed fill is posted and cleared when that task runs; loadFallbackPool does
     * nothing while it is set.
     */
    public boolean delayedRetryPending = false;
    /**
     * Counts consecutive passes that ended short of the minimums; reset to 0 when every type is
     * filled or when the cap is reached.
     */
    public final AtomicInteger retryCount = new AtomicInteger(0);
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    public final Set<Integer> adPositionTypes = new HashSet<Integer>();
    /**
     * Starts at DEFAULT_RETRY_LIMIT and is only ever raised, by onConfigLoaded; applyConfig leaves
     * it unchanged.
     */
    public int maxRetryCount = DEFAULT_RETRY_LIMIT;
    /**
     * Keyed by the position type as a decimal string, it holds the number of loads started but not
     * yet answered by a callback.
     */
    public final Map<String, Integer> cacheCounts = new HashMap<String, Integer>();

    /**
     * Returns false only when the global config has a base pool entry of the same position type
     * whose non-empty id list contains adPoolId. For example, an entry for type 3 with ids [a, b]
     * gives false for "a" and true for "c". A type with no entry, or a null bean or global config,
     * gives true. Only the first entry matching the type is consulted.
     */
    public boolean isFallbackEnabled(String adPoolId, PositionConfigBean config) {
        AdConfig adConfig = ConfigHolder.getAdConfig();
        if (config != null && adConfig != null) {
            List<AdConfig.PoolConfig> poolConfigs = adConfig.basePoolConfigs;
            if (poolConfigs != null && poolConfigs.size() != 0) {
                if (AdSdkFacade.isAppConfigDebug()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("当前全局兜底池过滤配置为：");
                    for (AdConfig.PoolConfig poolConfig : adConfig.basePoolConfigs) {
                        sb.append("类型【");
                        sb.append(poolConfig.adPositionType);
                        sb.append("】:");
                        List<String> positionIds = poolConfig.positionIds;
                        if (positionIds != null) {
                            for (String positionId : positionIds) {
                                sb.append(positionId);
                                sb.append(", ");
                            }
                        }
                        sb.append("=======");
                    }
                    AdLogger.debug("ygsdk_AD_HIGH_ECPM", sb.toString());
                }
                // The debug dump above lists the filter only; the decision is made by this loop.
                int targetAdPositionType = config.getAdPositionType();
                for (AdConfig.PoolConfig poolConfig : adConfig.basePoolConfigs) {
                    if (targetAdPositionType == poolConfig.adPositionType) {
                        List<String> positionIds = poolConfig.positionIds;
                        if (positionIds != null && !positionIds.isEmpty()) {
                            boolean fallbackEnabled = !poolConfig.positionIds.contains(adPoolId);
                            AdLogger.debug("ygsdk_AD_HIGH_ECPM", "检查当前广告位：" + adPoolId + ", 类型：" + targetAdPositionType + ", 是否启用兜底池: " + fallbackEnabled);
                            return fallbackEnabled;
                        }
                        AdLogger.debug("ygsdk_AD_HIGH_ECPM", "当前广告类型：" + targetAdPositionType + ", 没有配置广告位过滤规则，视为支持兜底池");
                        return true;
                    }
                }
                AdLogger.debug("ygsdk_AD_HIGH_ECPM", "当前广告类型：" + targetAdPositionType + ", 没有配置广告位过滤规则，视为支持兜底池");
                return true;
            }
        }
        AdLogger.warn("ygsdk_AD_HIGH_ECPM", "全局配置没有兜底池过滤配置，默认开启兜底池");
        return true;
    }

    /**
     * A type whose minimum is 0, either unconfigured or listed only as an error item, never needs
     * filling, since the cached count cannot be negative.
     */
    public final boolean needsFill(int adPositionType) {
        int cached = this.getCachedCount(adPositionType);
        int min_cache_count = this.getMinCacheCount(adPositionType);
        boolean needFill = cached < min_cache_count;
        AdLogger.debug("ygsdk_AD_HIGH_ECPM", "兜底池缓存，类型【" + adPositionType + "】的缓存个数：" + cached + "，配置的最小缓存个数为：" + min_cache_count + "，是否需要填充：" + needFill);
        return needFill;
    }

    /**
     * Compares the number of in-flight loads, not the cached count, with the minimum. With a
     * minimum of 2 and two loads outstanding, this returns true and no third load is started for
     * that type.
     */
    public final boolean isCacheSufficient(String typeKey, int adPositionType) {
        try {
            this.lock.readLock().lock();
            Integer current = this.cacheCounts.get(typeKey);
            return (current != null ? current : 0) >= getMinCacheCount(adPositionType);
        } finally {
            this.lock.readLock().unlock();
        }

    }

    public final int getCachedCount(int positionType) {
        // The key is the same decimal-string form of the type used as typeKey in cacheCounts.
        return AdCacheManager2.getFallbackPool().getCount(String.valueOf(positionType), false);
    }

    /**
     * Success items are searched first, so a type that has a success item gets its minimum even if
     * an error item also lists it. For example, a success item for type 2 with minCacheAdCount 3
     * returns 3; a type found only among error items, or nowhere, returns 0.
     */
    public final int getMinCacheCount(int positionType) {
        BottomAdPoolConfig successConfig = this.config;
        if (successConfig != null) {
            List<BottomAdPoolConfig.SuccessPositionConfigItem> poolConfigs = successConfig.poolConfigs;
            if (poolConfigs != null) {
                for (BottomAdPoolConfig.SuccessPositionConfigItem successItem : poolConfigs) {
                    if (positionType == successItem.getAdPositionType()) {
                        int minCacheAdCount = successItem.minCacheAdCount;
                        AdLogger.log("ygsdk_AD_HIGH_ECPM", "广告类型[" + positionType + "]配置的最小兜底缓存个数为：" + minCacheAdCount, 2);
                        return minCacheAdCount;
                    }
                }
            }
        }
        BottomAdPoolConfig errorConfig = this.config;
        if (errorConfig != null) {
            List<BottomAdPoolConfig.ErrorPositionConfigItem> errorPoolConfigs = errorConfig.errorPoolConfigs;
            if (errorPoolConfigs != null) {
                for (BottomAdPoolConfig.ErrorPositionConfigItem errorItem : errorPoolConfigs) {
                    if (positionType == errorItem.getAdPositionType()) {
                        AdLogger.warn("ygsdk_AD_HIGH_ECPM", "兜底池[" + errorItem.getAdPoolId() + "]配置异常: " + errorItem.errorMsg + ", 返回个数0，不触发该兜底广告位");
                        return 0;
                    }
                }
            }
        }
        AdLogger.debug("ygsdk_AD_HIGH_ECPM", "广告类型[" + positionType + "]没有配置最小兜底缓存个数, 返回个数0，不触发该兜底广告位");
        return 0;
    }

    /**
     * The driver of the pass: a non-empty list hands its head to fillPoolItem, which removes it,
     * and an empty list means the pass is over and triggers the status check.
     */
    public final void fillPool(List<BottomAdPoolConfig.BottomAdPoolConfigItem> config) {
        if (config != null && !config.isEmpty()) {
            isLoading.set(true);
            fillPoolItem(config);
        } else {
            isLoading.set(false);
            AdLogger.debug("ygsdk_AD_HIGH_ECPM", "兜底池加载完成");
            checkFillStatus();
        }

    }

    /**
     * Expects a non-empty list, since it reads index 0. At most one load is started per call, and
     * the next item is handled only from that load's callback, so loads run one after another.
     * Items that need no load are dropped and the walk continues synchronously, one nested call
     * per skipped item.
     */
    public final void fillPoolItem(final List<BottomAdPoolConfig.BottomAdPoolConfigItem> config) {
        BottomAdPoolConfig.BottomAdPoolConfigItem item = config.get(0);
        final int adPositionType = item.getAdPositionType();
        final String adPoolId = item.getAdPoolId();
        AdLogger.debug("ygsdk_AD_HIGH_ECPM", "检查是否开始兜底池广告：" + adPoolId + ", 类型：" + adPositionType);
        final String typeKey = String.valueOf(adPositionType);
        boolean needsFill = this.needsFill(adPositionType);
        // Example: minimum 3, cached 1, none in flight starts a load; cached 3, or three loads
        // already in flight, skips the item.
        if (needsFill && !this.isCacheSufficient(typeKey, adPositionType)) {
            // Incremented before the worker is created, so the decrement in either callback always
            // has a matching entry.
            this.incrementCacheCount(typeKey);
            AdPoolRequest fillAdConfig = new AdPoolRequest(adPoolId);
            AdWorker fillAd = new AdWorker(AdSdkFacade.getAppContext(), fillAdConfig, new AdLoadStrategy(), new AdLoadCallback() {
                @Override
                public void onAdLoaded() {
                    // Both callbacks release the in-flight slot and then continue with the rest of
                    // the shared list, so a failed load still moves the pass forward.
                    AdLoadCallback.super.onAdLoaded();
                    BottomAdPoolManager.this.decrementCacheCount(typeKey);
                    AdLogger.info("ygsdk_AD_HIGH_ECPM", "兜底广告加载成功，物理广告位：" + adPoolId + "，广告类型：" + adPositionType);
                    BottomAdPoolManager.this.fillPool(config);
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    AdLoadCallback.super.onAdFailed(errorMsg);
                    BottomAdPoolManager.this.decrementCacheCount(typeKey);
                    AdLogger.info("ygsdk_AD_HIGH_ECPM", "兜底广告加载失败，物理广告位：" + adPoolId + "，广告类型：" + adPositionType);
                    BottomAdPoolManager.this.fillPool(config);
                }
            });
            fillAd.setFillResponse(new AdPoolItemWrapper(item));
            // The callbacks hold this same list object, so removing the handled item here makes
            // their fillPool call start from the next one.
            config.remove(item);
            AdLogger.info("ygsdk_AD_HIGH_ECPM", "开始填充兜底广告，物理广告位：" + adPoolId + "，广告类型：" + adPositionType);
        } else {
            AdLogger.info("ygsdk_AD_HIGH_ECPM", "当前广告组在兜底" + (!needsFill ? "缓存池已满足个数" : "正在填充中") + "，不需要继续填充，物理广告位：" + adPoolId + "，广告类型：" + adPositionType);
            config.remove(item);
            this.fillPool(config);
        }
    }

    public final void decrementCacheCount(String typeKey) {
        this.lock.writeLock().lock();

        try {
            // Unboxes directly, relying on incrementCacheCount having created the key before the
            // load whose callback calls this; Math.max keeps the count from going below 0.
            int current = this.cacheCounts.get(typeKey);
            int newCount = Math.max(0, current - 1);
            this.cacheCounts.put(typeKey, newCount);
        } finally {
            this.lock.writeLock().unlock();
        }

    }

    public final void incrementCacheCount(String typeKey) {
        this.lock.writeLock().lock();

        try {
            Integer current = this.cacheCounts.get(typeKey);
            // A missing key counts as 0, so the first load for a type stores 1.
            int newCount = current != null ? current + 1 : 1;
            this.cacheCounts.put(typeKey, newCount);
        } finally {
            this.lock.writeLock().unlock();
        }

    }

    /**
     * Expiry is judged by HighEcpmPoolManager against the currently held high-eCPM config.
     */
    public final boolean isConfigExpired() {
        HighEcpmPositionConfigBean config = ConfigHolder.getHighEcpmConfig();
        return HighEcpmPoolManager.getInstance().isConfigExpired(config);
    }

    public final boolean isDelayedRetryPending() {
        return this.delayedRetryPending;
    }

    public final void checkFillStatus() {
        AdLogger.debug("ygsdk_AD_HIGH_ECPM", "开始检查兜底池缓存个数是否达标");
        boolean anyNeedsFill = false;

        // Every type is checked without stopping early, so each one logs its own counts.
        for (Integer type : this.adPositionTypes) {
            if (this.needsFill(type)) {
                anyNeedsFill = true;
            }
        }

        if (anyNeedsFill) {
            this.scheduleRetryFill();
        } else {
            AdLogger.info("ygsdk_AD_HIGH_ECPM", "兜底池广告填充完成, 并重置计数");
            this.retryCount.set(0);
        }

    }

    public final void scheduleRetryFill() {
        // With maxRetryCount 2, the first short pass gets count 1 and posts a delayed fill; the
        // next consecutive short pass gets count 2, stops retrying and resets the count. A cap of
        // N therefore allows N-1 delayed retries per streak.
        int count = this.retryCount.incrementAndGet();
        if (count >= this.maxRetryCount) {
            AdLogger.warn("ygsdk_AD_HIGH_ECPM", "连续延时填充兜底池次数达到上限：" + this.maxRetryCount + "，暂停延时填充，并重置计数");
            this.retryCount.set(0);
        } else {

            long delayMs = RETRY_DELAY_MS;
            this.scheduleDelayedFill(delayMs);
            AdLogger.debug("ygsdk_AD_HIGH_ECPM", "兜底池广告缓存数据不满足配置，延时30S再次重试，当前重试次数为：" + count + ", 最大重试次数为：" + this.maxRetryCount);
        }

    }

    public final void scheduleDelayedFill(final long delay) {
        // Set before posting so that loadFallbackPool is blocked for the whole delay; the task
        // clears it before refreshConfig so that the new pass is allowed to start.
        this.delayedRetryPending = true;
        AsyncRunner.postDelayed(() -> {
            delayedRetryPending = false;
            AdLogger.debug("ygsdk_AD_HIGH_ECPM", "延时任务开始工作，开始扫描兜底池");
            refreshConfig();
        }, delay);
        AdLogger.debug("ygsdk_AD_HIGH_ECPM", "延时填充兜底池任务已添加，延时：" + delay / 1000L + "秒");
    }

    /**
     * Builds the config from both lists and raises the retry cap to the largest minimum plus 2.
     * For example, minimums of 1 and 4 give max(2, 3, 6) = 6.
     */
    public void onConfigLoaded(HighEcpmPositionConfigBean config) {
        if (config != null) {
            this.config = new BottomAdPoolConfig(config.bottomAdPoolConfigs, config.errorBottomAdPoolConfigs);
            AdLogger.log("ygsdk_AD_HIGH_ECPM", "请求/刷新 兜底池配置成功", 2);
            this.collectPositionTypes(this.config);

            for (Integer type : this.adPositionTypes) {
                int cacheCount = this.getMinCacheCount(type);
                int calculatedRetry = cacheCount + 2;
                this.maxRetryCount = Math.max(this.maxRetryCount, calculatedRetry);
            }

        }
    }

    /**
     * Clears and rebuilds the set from success items only; a null list leaves it empty, so
     * checkFillStatus then finds nothing to fill.
     */
    public final void collectPositionTypes(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> configs = config.poolConfigs;
        this.adPositionTypes.clear();

        if (configs != null) {
            for(BottomAdPoolConfig.SuccessPositionConfigItem item : configs){
                int type = item.getAdPositionType();
                this.adPositionTypes.add(type);
                AdLogger.log("ygsdk_AD_HIGH_ECPM", "解析得下发兜底池，广告类型为：" + type, 2);
            }
        }

    }

    /**
     * When the config has expired, the remote fetch runs first and the pool is loaded whether the
     * fetch succeeds or fails; otherwise loading starts at once.
     */
    public void refreshConfig(){
        if(this.isConfigExpired()) {
            AdLogger.warn("ygsdk_AD_HIGH_ECPM", "兜底池配置已过期，重新请求服务器配置");
            HighEcpmPoolManager.getInstance().fetchRemoteConfig(new ConfigCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                @Override
                public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                    loadFallbackPool();
                }

                @Override
                public void onFail(String error) {
                    loadFallbackPool();
                }
            });
        } else {
            this.loadFallbackPool();
        }

    }


    public void applyConfig(BottomAdPoolConfig config) {
        if (config != null) {
            this.config = config;
            AdLogger.debug("ygsdk_AD_HIGH_ECPM", "请求兜底池配置成功");
            this.collectPositionTypes(config);
        }
    }

    public final boolean isLoadingFlag() {
        return this.isLoading.get();
    }

    /**
     * The three guards keep a single pass at a time: no config, a pass already walking its list,
     * or a delayed retry still waiting.
     */
    public void loadFallbackPool() {
        if (this.config == null) {
            AdLogger.warn("ygsdk_AD_HIGH_ECPM", "兜底池广告配置获取失败，无法启动");
        } else if (this.isLoadingFlag()) {
            AdLogger.warn("ygsdk_AD_HIGH_ECPM", "兜底池广告正在请求中，不需要重复启动");
        } else if (this.isDelayedRetryPending()) {
            AdLogger.warn("ygsdk_AD_HIGH_ECPM", "兜底池广告正在延时重试等待中，不需要重复启动");
        } else {
            List<BottomAdPoolConfig.BottomAdPoolConfigItem> configItems = collectPoolItems(this.config);
            if (!configItems.isEmpty()) {
                this.fillPool(configItems);
            } else {
                AdLogger.warn("ygsdk_AD_HIGH_ECPM", "未启用兜底池功能，配置兜底池列表为空");
            }

        }
    }

    /**
     * Returns a fresh LinkedList on each call because fillPool consumes and mutates it. Success
     * items come first and error items last; error-only types get a minimum of 0, so fillPoolItem
     * drops them without loading.
     */
    public final List<BottomAdPoolConfig.BottomAdPoolConfigItem> collectPoolItems(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> configItems = new LinkedList();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> successConfigs = config.poolConfigs;
        if (successConfigs != null && !successConfigs.isEmpty()) {
            configItems.addAll(successConfigs);
        }

        List<BottomAdPoolConfig.ErrorPositionConfigItem> errorConfigs = config.errorPoolConfigs;
        if (errorConfigs != null && !errorConfigs.isEmpty()) {
            configItems.addAll(errorConfigs);
        }

        return configItems;
    }

}
