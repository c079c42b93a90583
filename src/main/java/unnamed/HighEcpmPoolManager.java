/*
 * Keeps an ad cache of high-eCPM position types topped up. Pool configuration comes from the
 * stored copy if it is under 12 hours old, or from the server otherwise, and the manager preloads
 * each type whose cached count is below its configured minimum. A batch fill starts in
 * refreshAndFill, which sets fillingInProgress and stores the items in poolItems; fillFromPool
 * then launches up to count preloads, and each completion calls fillNext to start the next head
 * item. When the list is empty the batch ends and the fallback pool starts. loadingTypes, guarded
 * by the read-write lock, blocks two concurrent preloads of one type, while retryCounts and
 * pendingRetries drive a stepped, delayed retry for each type whose cache stays short.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 高价值池管理中心
 */
public final class HighEcpmPoolManager {

    /**
     * Shared log tag for every message here; preloadAndCache appends "_" plus the pool id to make
     * a separate tag for each worker.
     */
    public static final String LOG_TAG = "ygsdk_AD_HIGH_ECPM";

    // 当前是否正在填充中
    public final AtomicBoolean fillingInProgress = new AtomicBoolean(false);
    //配置的有效期(12小时)
    private final long DELTA_TIME = 1000 * 60 * 60 * 12L;
    //配置获取结束的时间
    public long cacheTime;
    // 上一次开始获取配置的时间
    public long lastFetchTime;
    // 上一次成功从服务器获取配置的时间
    public long configTime;
    //高价值池数据
    public List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> poolItems = new ArrayList<>();
    //正在加载缓存的广告类型
    public final Set<String> loadingTypes = new HashSet<>();
    //高价池广告填充失败后的重试机制
    public final Map<String, Integer> retryCounts = new HashMap<>(); // 每种广告类型的重试次数
    //延时等待中的
    public final Set<String> pendingRetries = Collections.synchronizedSet(new HashSet<>());//正在等待重试的 typeKey 集合
    //读写锁
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    //监听器集合
    public final List<PoolEventListener<AdEvent>> listeners = new ArrayList<>();


    /**
     * The single instance is created when InstanceHolder is first initialised, so the fields below
     * are shared by every caller, including the internal getInstance() call in tryFillPosition.
     */
    public static HighEcpmPoolManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static final HighEcpmPoolManager INSTANCE = new HighEcpmPoolManager();

        public static HighEcpmPoolManager getInstance() {
            return INSTANCE;
        }
    }


    /**
     * Reads loadingTypes under the read lock so it never overlaps addLoadingType or
     * removeLoadingType, which take the write lock.
     */
    public final boolean isLoading(String typeKey) {
        try {
            lock.readLock().lock();
            return loadingTypes.contains(typeKey);
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 预加载结束后的处理
     */
    public final void onPreloadFinished(boolean isSuccess, final String typeKey, final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {

        //预加载成功时，首先重置重试次数
        if (isSuccess) {
            // Resetting before the sufficiency check means a later shortfall starts again at retry
            // step 1 rather than continuing the old escalation.
            resetRetryCount(typeKey);
        }
        // If the cache already meets minCacheCount, no retry is scheduled at all.
        if (checkCacheSufficient(highEcpmPositionConfigItem)) {
            AdLogger.d(LOG_TAG, "高价池类型【" + highEcpmPositionConfigItem.getAdPositionType() + "】缓存填充完成");
            return;
        }

        // At most one delayed retry waits per type; a second completion for the same type while
        // one is waiting does not stack another.
        if (pendingRetries.contains(typeKey)) {
            AdLogger.w(LOG_TAG, "填充高价值广告池 " + typeKey + ", 已在延时重试中，本次不需要触发重试");
            return;
        }


        //增加重试次数
        int count = getRetryCount(typeKey) + 1;
        // Step number is the stored count plus one, so the first shortfall after a reset uses step
        // 1, which gives a delay of exactly minDuration seconds.
        int delay = computeRetryDelay(count, highEcpmPositionConfigItem);
        AdLogger.i(LOG_TAG, "开始准备延迟自动填充高价值广告池，高价值类型：" + typeKey + "，延迟时间：" + delay + "ms" + "，当前重试阶级：" + count);
        // The type is added to pendingRetries right after scheduling. When the task runs, it
        // rechecks the cache first: if the cache filled in the meantime, the count resets and the
        // pending mark clears with no new load.
        AsyncRunner.executeDelayed(() -> {
            AdLogger.d(LOG_TAG, "高价池类型【" + highEcpmPositionConfigItem.getAdPositionType() + "】延时填充任务开始执行");
            if (checkCacheSufficient(highEcpmPositionConfigItem)) {
                AdLogger.d(LOG_TAG, "高价池类型【" + highEcpmPositionConfigItem.getAdPositionType() + "】缓存填充完成");
                resetRetryCount(typeKey);
                pendingRetries.remove(typeKey);
                return;
            }

            //记录当前重试阶级，成功后会重置
            setRetryCount(typeKey, count);
            // The pending mark clears before autoFillPool so that the completion of that fill can
            // schedule the next, longer retry through onPreloadFinished.
            pendingRetries.remove(typeKey);

            // autoFillPool returns early unless the high-price pool has been marked filled, and in
            // that case the retry chain for this type stops here.
            autoFillPool(typeKey);
        }, delay);

        //标记该类型正在延迟重试中，避免重复触发
        pendingRetries.add(typeKey);
    }

    /**
     * 计算当前重试的时间(毫秒)
     */
    public static int computeRetryDelay(int scheduledCount, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        // 1. 计算步长
        int delta = Math.max(1, highEcpmPositionConfigItem.stepCount - 1);

        // duration = min + (count -1) * (max - min)/delta
        int duration = (highEcpmPositionConfigItem.maxDuration - highEcpmPositionConfigItem.minDuration) / delta;
        // 2. 计算最终时间
        int time = highEcpmPositionConfigItem.minDuration + (scheduledCount - 1) * duration;
        // This is linear interpolation: delta = max(1, stepCount - 1), step = (max - min) / delta
        // using integer division, and time = min + (count - 1) * step, capped at max. For example,
        // with min 10, max 70 and stepCount 4, delta is 3 and step is 20, so counts 1 to 4 give
        // 10, 30, 50 and 70; count 5 gives 90, which is capped to 70.
        time = Math.min(time, highEcpmPositionConfigItem.maxDuration);
        AdLogger.d(LOG_TAG, "计算高价池重试时间，配置最小时间为：" + highEcpmPositionConfigItem.minDuration + "s, 最大时间为："
                + highEcpmPositionConfigItem.maxDuration + "s，次数为：" + highEcpmPositionConfigItem.stepCount +
                ", 步进为：" + duration + "s，最终计算得时间为：" + time + "s");

        // The configured durations are in seconds, so they are converted to milliseconds for the
        // delayed task; 70 seconds becomes 70000.
        return time * 1000;
    }

    /**
     * ensureRetryEntry first stores 0 for a missing or null entry, so the auto-unboxing on return
     * does not meet null for a type seen for the first time.
     */
    public final int getRetryCount(String typeKey) {
        ensureRetryEntry(typeKey);
        return retryCounts.get(typeKey);
    }

    public final void setRetryCount(String typeKey, int count) {
        retryCounts.put(typeKey, count);
    }

    /**
     * 重置重试次数
     */
    public final void resetRetryCount(String typeKey) {
        // Also called from the delayed task when the cache turned out sufficient, not only after a
        // successful load, even though the log mentions success.
        retryCounts.put(typeKey, 0);
        AdLogger.d(LOG_TAG, "高价池【" + typeKey + "】填充成功，重置重试次数为0");
    }

    /**
     * fillNext uses this to decide that a batch is finished: an empty pool list and an empty
     * loadingTypes set together end the batch.
     */
    public final boolean hasLoadingTypes() {
        try {
            lock.readLock().lock();
            return loadingTypes.size() > 0;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Builds a new mutable list with the success items first and then the error items; null or
     * empty lists are skipped, so a bean with neither yields an empty list. Removing entries from
     * the result leaves the bean's own lists untouched.
     */
    public final List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> getPoolItems(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> poolConfigs = highEcpmPositionConfigBean.poolConfigs;
        if (poolConfigs != null && !poolConfigs.isEmpty()) {
            items.addAll(poolConfigs);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPoolConfigs = highEcpmPositionConfigBean.errorPoolConfigs;
        if (errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
            items.addAll(errorPoolConfigs);
        }
        return items;
    }

    /**
     * Listeners are kept in a plain list and are called in order of registration by
     * notifyListeners.
     */
    public void addListener(PoolEventListener<AdEvent> listener) {
        listeners.add(listener);
    }

    /**
     * Returns true only if the listener was registered.
     */
    public boolean removeListener(PoolEventListener<AdEvent> listener) {
        return listeners.remove(listener);
    }

    /**
     * 判断高价池是否已启用
     */
    public boolean shouldUseHighEcpm(String adPositionId, PositionConfigBean positionConfig) {
        // Filtering is opt-in: with no position config, no global config, or an empty
        // highPoolConfigs list, every position uses the high-eCPM pool.
        AdConfig adConfig = ConfigHolder.getAdConfig();
        if (positionConfig == null || adConfig == null || adConfig.highPoolConfigs == null || adConfig.highPoolConfigs.size() == 0) {
            AdLogger.logWithLevel(LOG_TAG, "全局配置没有高价池过滤配置，默认开启高价池", 2);
            return true;
        }

        // In debug mode only, dumps each filter entry's type and position ids to the log before
        // the check.
        if (AdSdkFacade.isAppConfigDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("当前高价池过滤配置为：");
            for (AdConfig.PoolConfig poolConfig : adConfig.highPoolConfigs) {
                sb.append("类型【").append(poolConfig.adPositionType).append("】:");
                if (poolConfig.positionIds != null) {
                    for (String posId : poolConfig.positionIds) {
                        sb.append(posId).append(", ");
                    }
                }
                sb.append("=======");
            }
            AdLogger.d(LOG_TAG, sb.toString());
        }

        // The first PoolConfig with a matching type decides the result, and its positionIds act as
        // an exclusion list. For example, with type 3 and ids [a, b], position "a" returns false
        // and position "c" returns true.
        int adPositionType = positionConfig.getAdPositionType();
        for (AdConfig.PoolConfig poolConfig : adConfig.highPoolConfigs) {
            if (adPositionType == poolConfig.adPositionType) {
                if (poolConfig.positionIds == null || poolConfig.positionIds.isEmpty()) {
                    AdLogger.d(LOG_TAG, "当前广告类型：" + adPositionType + ", 没有配置广告位过滤规则，视为使用高价池");
                    return true;
                }

                boolean isContains = !poolConfig.positionIds.contains(adPositionId);
                AdLogger.d(LOG_TAG, "检查当前广告位：" + adPositionId + ", 类型：" + adPositionType + ", 是否启用高价池: " + isContains);
                return isContains;
            }
        }
        // A type with no filter entry falls back to using the high-eCPM pool.
        AdLogger.d(LOG_TAG, "当前广告类型：" + adPositionType + ", 没有配置广告位过滤规则，视为使用高价池");
        return true;
    }

    /**
     * 创建worker对象并预加载指定类型的高价池
     */
    public final void preloadPoolItem(final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        // The string form of the integer type is the key shared by loadingTypes, retryCounts,
        // pendingRetries and the cache count lookup.
        final String typeKey = String.valueOf(highEcpmPositionConfigItem.getAdPositionType());
        final String poolId = highEcpmPositionConfigItem.getAdPoolId();
        AdPoolRequest adPoolRequest = new AdPoolRequest(poolId);

        // This single-type path skips the call entirely when the type is already loading; unlike
        // preloadAndCache, it does not advance any batch list.
        if (isLoading(typeKey)) {
            AdLogger.i(LOG_TAG, "当前高价值类型正在预加载缓存中，忽略重复调用，高价值类型：" + typeKey + "，ID：" + poolId);
            return;
        }

        // The worker here gets a null strategy, whereas the batch path in preloadAndCache passes a
        // new AdLoadStrategy.
        AdWorker adWorker = new AdWorker(AdSdkFacade.getAppContext(), adPoolRequest, null);
        AdLoadCallback adLoadCallback = new AdLoadCallback() {
            @Override
            public void onAdLoaded() {
                AdLogger.i(LOG_TAG, "预加载结束，高价值广告池：" + poolId);
                // This single-type path never touches poolItems. While a batch waits on this type
                // with no items left, fillNext ends that batch.
                removeLoadingType(typeKey);
                // removeLoadingType must run first so that fillNext's hasLoadingTypes check no
                // longer counts this type.
                if (fillingInProgress.get() && poolItems.isEmpty()) {
                    fillNext();
                }
                // Listeners are notified only on success, before the retry bookkeeping in
                // onPreloadFinished runs.
                notifyListeners(adWorker.getCurrentShowLoader(), highEcpmPositionConfigItem.getAdPositionType());
                onPreloadFinished(true, typeKey, highEcpmPositionConfigItem);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                AdLogger.i(LOG_TAG, "预加载结束，高价值广告池：" + poolId);
                // On failure this path always goes on to onPreloadFinished(false); the batch path
                // only does so when the item has ad or bid configs.
                removeLoadingType(typeKey);
                if (fillingInProgress.get() && poolItems.isEmpty()) {
                    fillNext();
                }
                onPreloadFinished(false, typeKey, highEcpmPositionConfigItem);
            }
        };
        adWorker.setLoadCallback(adLoadCallback);
        AdLogger.i(LOG_TAG, "开始预加载，高价值广告池：" + poolId);
        // The worker receives the times of the last fetch start and the last config resolution
        // alongside the item; the type is marked loading only after the worker is fully
        // configured.
        adWorker.setHighEcpmItem(highEcpmPositionConfigItem, lastFetchTime, cacheTime);
        addLoadingType(typeKey);
    }

    /**
     * 通知监听器事件
     */
    public final void notifyListeners(AdSourceItem adSourceItem, int adPositionType) {
        // Each listener gets its own new AdEvent that carries the source item and the integer
        // type.
        for (PoolEventListener<AdEvent> listener : listeners) {
            listener.onEvent(new AdEvent(adSourceItem, 2, adPositionType));
        }
    }

    /**
     * 安全的添加记录
     */
    public final void addLoadingType(String typeKey) {
        // The write lock excludes the readers in isLoading and hasLoadingTypes while the set
        // changes.
        lock.writeLock().lock();
        try {
            loadingTypes.add(typeKey);
        } finally {
            lock.writeLock().unlock();
        }

    }

    /**
     * 安全的删除记录
     */
    public final void removeLoadingType(String typeKey) {
        lock.writeLock().lock();
        try {
            loadingTypes.remove(typeKey);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 从池中获取广告数据
     * 自动填充数据
     */
    public final void fillFromPool(int count) {
        // A null or empty list ends the batch and hands over to the fallback pool straight away.
        if (poolItems == null || poolItems.isEmpty()) {
            AdLogger.i(LOG_TAG, "自动填充高价值广告池为空");
            fillingInProgress.compareAndSet(true, false);
            //由于此时自动填充任务中的高价池已用完，需要开启兜底的其他广告池，进行广告的填充
            AdPreLoadManager.getInstance().startFallbackPool();
            return;
        }

        //先检测高价值缓存池是否需要填充
        final List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> removeList = new ArrayList<>();
        // Items whose cache already meets its minimum are pruned first so that they are never
        // preloaded in this batch.
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigItem : poolItems) {
            if (checkCacheSufficient(positionConfigItem)) {
                removeList.add(positionConfigItem);
            }
        }
        poolItems.removeAll(removeList);

        // If pruning removed every item, the batch ends the same way as for an empty list.
        if (poolItems.isEmpty()) {
            AdLogger.i(LOG_TAG, "高价值广告池为空");
            //由于此时所有的高价池已用完，且都已经充足，需要开启兜底的其他广告池，进行广告的填充
            AdPreLoadManager.getInstance().startFallbackPool();
            fillingInProgress.compareAndSet(true, false);
            return;
        }


        //确保一次最多拉前n个
        if (poolItems.size() < count) {
            count = poolItems.size();
        }

        // Each pass takes the head item because preloadAndCache removes it from poolItems. When a
        // type is already loading, preloadAndCache's own fillNext may consume further items, which
        // is why the emptiness check can stop the loop early.
        for (int i = 0; i < count; i++) {
            if (poolItems.isEmpty()) {
                break;
            }
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem = poolItems.get(0);
            preloadAndCache(highEcpmPositionConfigItem);
        }
    }

    /**
     * 检查对应广告池缓存是否充足
     */
    public final boolean checkCacheSufficient(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        String typeKey = String.valueOf(highEcpmPositionConfigItem.getAdPositionType());
        // The count comes from the high-eCPM cache for this type key. For example, 2 cached
        // against a minimum of 3 is insufficient, while a minimum of 0 is met by any count.
        int cachedCount = AdCacheManager2.getHighEcpmPool().getCount(typeKey, true);
        boolean isSufficient = cachedCount >= highEcpmPositionConfigItem.minCacheCount;
        AdLogger.d(LOG_TAG, "检查高价池类型【" + typeKey + "】，当前缓存个数：" + cachedCount + "，服务器配置最低个数：" + highEcpmPositionConfigItem.minCacheCount);
        return isSufficient;
    }


    /**
     * 获取配置，并自动填充
     */
    public void refreshAndFill(final int count) {
        // The flag is set before the config loads, so tryFillPosition stays quiet during the whole
        // batch. If the flag is already true it stays true and the refresh still proceeds.
        fillingInProgress.compareAndSet(false, true);
        loadConfigWithCache(new ConfigCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                // Replaces the list with the fresh one from getPoolItems before the fill walks and
                // shrinks it.
                poolItems = data;
                fillFromPool(count);
            }

            @Override
            public void onFail(String msg) {
                AdLogger.i(LOG_TAG, "自动填充高价值广告池异常：" + msg);
                // A config failure clears the flag without starting the fallback pool.
                fillingInProgress.compareAndSet(true, false);
            }
        });
    }

    /**
     * 重新获取服务器配置，并填充指定广告类型
     */
    public void refreshPosition(final String typeKey) {
        AdLogger.i(LOG_TAG, "开始 《刷新》 并自动填充高价值广告池，高价值类型：" + typeKey);
        // Forces a server fetch; fetchRemoteConfig itself falls back to the stored config if the
        // request fails.
        fetchRemoteConfig(new ConfigCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                if (data == null || data.isEmpty()) {
                    AdLogger.i(LOG_TAG, "开始自动填充高价值广告池，高价值类型：" + typeKey + " 下发数据为空");
                    return;
                }

                // Only the first item with the matching type is used. It goes through the
                // single-type preloadPoolItem path, not the batch list.
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigItem : data) {
                    String currentTypeKey = String.valueOf(positionConfigItem.getAdPositionType());
                    if (typeKey.equals(currentTypeKey)) {
                        //当前刷新了广告配置，还需要判断当前的缓存是否足够
                        if (checkCacheSufficient(positionConfigItem)) {
                            AdLogger.d(LOG_TAG, "高价池[" + typeKey + "]缓存数据充足，不需要填充");
                            return;
                        }
                        //缓存不足，继续填充
                        preloadPoolItem(positionConfigItem);
                        return;
                    }
                }

                // Reached when the fresh data has no item of this type.
                AdLogger.i(LOG_TAG, "开始自动填充高价值广告池，高价值类型：" + typeKey + " 下发数据为空");
            }

            @Override
            public void onFail(String msg) {
                AdLogger.i(LOG_TAG, "自动填充高价值广告池，发生异常：" + msg);
            }
        });
    }

    /**
     * 自动填充指定广告类型的缓存
     */
    public void autoFillPool(final String typeKey) {
        // Single-type refills are refused until the preload manager reports that the high-price
        // pool has been filled.
        boolean isInit = AdPreLoadManager.getInstance().isHighPricePoolFilled();
        if (!isInit) {
            AdLogger.w(LOG_TAG, "高价池还未开始填充，暂不单独填充该类型：" + typeKey + ", 请检查是否使用了高价池填充时机分离的功能");
            return;
        }

        AdLogger.i(LOG_TAG, "开始自动填充高价值广告池，高价值类型：" + typeKey);
        // Unlike refreshPosition, this uses the stored config when it is still fresh and only
        // contacts the server once it has expired.
        loadConfigWithCache(new ConfigCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                if (data == null || data.isEmpty()) {
                    AdLogger.i(LOG_TAG, "开始自动填充高价值广告池，高价值类型：" + typeKey + " 下发数据为空");
                    return;
                }

                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem positionConfigItem : data) {
                    String currentTypeKey = String.valueOf(positionConfigItem.getAdPositionType());
                    if (typeKey.equals(currentTypeKey)) {
                        //判断当前的缓存是否足够
                        if (checkCacheSufficient(positionConfigItem)) {
                            AdLogger.d(LOG_TAG, "高价池类型【" + positionConfigItem.getAdPositionType() + "】缓存个数充足，不需要填充");
                            return;
                        }
                        //缓存不足，继续填充
                        preloadPoolItem(positionConfigItem);
                        return;
                    }
                }
                AdLogger.i(LOG_TAG, "开始自动填充高价值广告池，高价值类型：" + typeKey + " 下发数据为空");
            }

            @Override
            public void onFail(String msg) {
                AdLogger.i(LOG_TAG, "自动填充高价值广告池，发生异常：" + msg);
            }
        });
    }

    /**
     * 检查指定类型的高价池缓存，配置为空或缓存不足时刷新配置并填充
     */
    public void tryFillPosition(final String typeKey, String positionId) {
        // No single-type check runs during a batch fill, or while a delayed retry for the type is
        // waiting, because either one already covers it.
        if (fillingInProgress.get()) {
            AdLogger.w(LOG_TAG, "高价池填充中，本次检查，不需要发起填充");
            return;
        }
        if (pendingRetries.contains(typeKey)) {
            AdLogger.w(LOG_TAG, "填充高价值广告池 " + typeKey + ", 已在延时重试中，不重复发起填充");
            return;
        }

        // A null result means the stored config is expired or missing, or has no item of this
        // type; each of these cases leads to a forced refresh, as does a short cache.
        final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem = findPoolItem(typeKey);
        if (highEcpmPositionConfigItem == null || !checkCacheSufficient(highEcpmPositionConfigItem)) {
            AdLogger.d(LOG_TAG, "positionId：" + positionId + "，[高价值广告位] 类型-[" + typeKey + "] 配置为空或缓存数量不足");
            getInstance().refreshPosition(typeKey);
        }
    }

    /**
     * 从已保存且未过期的配置中查找指定类型
     */
    public final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findPoolItem(final String typeKey) {
        HighEcpmPositionConfigBean remoteConfig = ConfigHolder.getHighEcpmConfig();
        //获取配置
        if (!isConfigExpired(remoteConfig)) {
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = getPoolItems(remoteConfig);
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                String textType = String.valueOf(item.getAdPositionType());
                if (textType.equals(String.valueOf(typeKey))) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 检查配置是否过期
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean remoteConfig) {
        // configTime is set only by a successful server fetch in fetchRemoteConfig. While it is
        // still 0, the elapsed time exceeds 12 hours, so any stored config counts as expired until
        // the first successful fetch in this process.
        return System.currentTimeMillis() - configTime > DELTA_TIME || remoteConfig == null;
    }

    /**
     * 对pool中的数据进行填充
     */
    public final void preloadAndCache(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem) {
        final String typeKey = String.valueOf(highEcpmPositionConfigItem.getAdPositionType());
        final String poolId = highEcpmPositionConfigItem.getAdPoolId();
        // If the type is already loading, for example through a single-type preload, the item is
        // dropped from the list and the next one is tried instead.
        if (isLoading(typeKey)) {
            AdLogger.i(LOG_TAG, "当前高价值类型正在预加载缓存中，忽略重复调用，高价值类型：" + typeKey + "，ID：" + poolId);
            poolItems.remove(highEcpmPositionConfigItem);
            fillNext();
            return;
        }

        AdPoolRequest adPoolRequest = new AdPoolRequest(poolId);
        // The batch path passes a new AdLoadStrategy to the worker.
        final AdWorker adWorker = new AdWorker(AdSdkFacade.getAppContext(), adPoolRequest, new AdLoadStrategy());
        AdLoadCallback adLoadCallback = new AdLoadCallback() {
            @Override
            public void onAdLoaded() {
                AdLogger.i(LOG_TAG, "预加载结束，高价值类型：" + typeKey + "，ID：" + poolId);
                // The loading mark is cleared before fillNext so that the batch-end check does not
                // count this type.
                removeLoadingType(typeKey);
                fillNext();
                notifyListeners(adWorker.getCurrentShowLoader(), highEcpmPositionConfigItem.getAdPositionType());
                onPreloadFinished(true, typeKey, highEcpmPositionConfigItem);
            }

            @Override
            public void onAdFailed(String errorMsg) {
                AdLogger.w(LOG_TAG, "预加载结束，高价值类型：" + typeKey + "，ID：" + poolId);
                removeLoadingType(typeKey);
                // Items with neither ad configs nor bid configs schedule no retry after a failure.
                fillNext();

                //广告配置不为空时才继续执行重试机制
                ArrayList<PositionConfigBean.PositionConfigItem> adConfig = highEcpmPositionConfigItem.getAdConfig();
                ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = highEcpmPositionConfigItem.getBidConfigs();
                if ((adConfig != null && !adConfig.isEmpty()) || (bidConfigs != null && !bidConfigs.isEmpty())) {
                    onPreloadFinished(false, typeKey, highEcpmPositionConfigItem);
                }
            }
        };
        adWorker.setLoadCallback(adLoadCallback);
        AdLogger.i(LOG_TAG, "开始预加载，高价值类型：" + typeKey + "，ID：" + poolId);
        adWorker.setLogTag(LOG_TAG + "_" + poolId);
        adWorker.setHighEcpmItem(highEcpmPositionConfigItem, lastFetchTime, cacheTime);
        // Removal happens before the loading mark, which keeps the head of the list advancing for
        // the loop in fillFromPool.
        this.poolItems.remove(highEcpmPositionConfigItem);
        addLoadingType(typeKey);
    }

    /**
     * 确保键值对不为空
     */
    public final void ensureRetryEntry(String typeKey) {
        // Covers both a missing key and a key that maps to null, leaving 0 in either case.
        if (retryCounts.containsKey(typeKey)) {
            if (retryCounts.get(typeKey) == null) {
                retryCounts.put(typeKey, 0);
            }
        } else {
            retryCounts.put(typeKey, 0);
        }
    }

    //填充下一个并刷新高价值广告池的缓存
    public final void fillNext() {
        // This starts only the head item. If the list is empty while other types are still
        // loading, it does nothing, and the last completion to arrive ends the batch.
        if (!poolItems.isEmpty()) {
            preloadAndCache(poolItems.get(0));
            return;
        }

        //没有正在加载的了，说明高价池已填充完成
        if (!hasLoadingTypes()) {
            AdLogger.d(LOG_TAG, "填充高价缓存池完成");
            fillingInProgress.compareAndSet(true, false);
            //此时高价池填充完成后，开启兜底广告池对广告进行缓存
            AdPreLoadManager.getInstance().startFallbackPool();
        }
    }

    /**
     * 从服务器获取配置
     */
    public void fetchRemoteConfig(final ConfigCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> configCallback) {
        // The stored config is captured before the request so that a failed fetch can fall back to
        // it.
        lastFetchTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean remoteConfig = ConfigHolder.getHighEcpmConfig();
        ConfigCallback<HighEcpmPositionConfigBean> proxyCallback = new ConfigCallback<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean data) {
                //数据下发成功，记录时间
                configTime = System.currentTimeMillis();
                //记录配置时间
                cacheTime = System.currentTimeMillis();
                // The bottom pool is told about the new config before the caller gets its items;
                // the config is saved last, so it is still the old stored one while the caller's
                // callback runs.
                BottomAdPoolManager.getInstance().onConfigLoaded(data);
                configCallback.onSuccess(getPoolItems(data));
                ConfigHolder.saveHighEcpmConfig(data);
            }

            @Override
            public void onFail(String msg) {
                //配置下发失败，记录缓存时间
                cacheTime = System.currentTimeMillis();
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.action = "获取高价值广告池配置";
                errorInfo.message = msg;
                AdEventReporter.reportErrorEvent(errorInfo);
                if (remoteConfig != null) {
                    AdLogger.i(LOG_TAG, " 《强制刷新》 高价值广告池，失败，使用上一次的缓存，回调成功");
                    BottomAdPoolManager.getInstance().onConfigLoaded(remoteConfig);
                    configCallback.onSuccess(getPoolItems(remoteConfig));
                } else {
                    AdLogger.i(LOG_TAG, " 《强制刷新》 高价值广告池，失败，也没有可供使用的缓存，回调失败！");
                    configCallback.onFail(msg);
                }
            }
        };
        //拿高价值广告业务的配置
        AdController.getInstance(AdSdkFacade.getAppContext()).loadHighEcpmConfig(proxyCallback);
    }

    /**
     * 先从本地缓存中读取，如果配置已过期或不存在，再从服务器请求
     */
    public final void loadConfigWithCache(final ConfigCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> configCallback) {
        // The stored config is read inside a task posted to MainThreadRunner, and the expiry check
        // then runs inside an AsyncRunner task, where the fresh-config callback also runs.
        lastFetchTime = System.currentTimeMillis();
        MainThreadRunner.post(() -> {
            final HighEcpmPositionConfigBean remoteConfig = ConfigHolder.getHighEcpmConfig();
            AsyncRunner.execute(() -> {
                //获取配置
                if (isConfigExpired(remoteConfig)) {
                    // An expired or missing config is loaded from the server through
                    // HighEcpmConfigLoadCallback, which receives this manager, the caller's
                    // callback and the stored config.
                    AdController.getInstance(AdSdkFacade.getAppContext()).loadHighEcpmConfig(new HighEcpmConfigLoadCallback(HighEcpmPoolManager.this, configCallback, remoteConfig));
                    return;
                }

                //记录配置时间
                cacheTime = System.currentTimeMillis();
                BottomAdPoolManager.getInstance().onConfigLoaded(remoteConfig);
                configCallback.onSuccess(getPoolItems(remoteConfig));
            });
        });
    }
}
