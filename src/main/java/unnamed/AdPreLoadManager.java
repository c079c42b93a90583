/*
 * A process-wide singleton that preloads ads into cache pools and then starts filling the
 * high-value and fallback pools. fetchConfigAndPreLoad fetches the preload config once, and
 * preLoadAdsFromBean starts up to the configured number of loads from a copy of the position list.
 * Each load's callback clears its in-flight markers, starts the next pending entry through
 * preLoadFirstAd, and then calls tryFillHighPricePool, so loads run as a rolling window.
 * loadingPositionIds, guarded by cacheLock, is the shared dedup set for both this chain and the
 * single-group path in preLoadGroupWithCache. startCacheBidding picks a cached loader and attaches
 * its bid data to a worker copy.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 预加载策略
 * 1.按下发的广告位列表预加载，同时请求数量由下发配置决定
 * 2.加载缓存池广告成功/失败，去加载下一个广告位
 * 3.如果所有广告位都尝试预加载，则开始填充高价值广告池
 */
public class AdPreLoadManager {

    /**
     * Per-position logs use this tag plus "_" and a physical id or posKey.
     */
    public static final String LOG_TAG = "ygsdk_AD_LOAD_PRE_LOAD";

    // 当前正在加载缓存的广告组集合，用于避免重复加载
    public final Set<String> loadingPositionIds = new HashSet<>();

    // 保存正在加载的列表
    public final List<PreLoadBean.AdConfigBean> loadingAdList = new CopyOnWriteArrayList<>();

    /**
     * Guards loadingPositionIds, a plain HashSet: add and remove take the write lock and lookups
     * take the read lock. loadingAdList is a CopyOnWriteArrayList and is not covered by this lock.
     */
    public final ReadWriteLock cacheLock = new ReentrantReadWriteLock();

    // 预加载配置数据
    public PreLoadBean preLoadBean;
    // 高价值广告填充标识
    public final AtomicBoolean highPricePoolStarted = new AtomicBoolean(false);
    // 预加载初始化标识，防止重复调用fetchConfigAndPreLoad
    public final AtomicBoolean preLoadStarted = new AtomicBoolean(false);
    // 兜底广告填充标识，防止兜底广告重复填充
    public final AtomicBoolean fallbackPoolStarted = new AtomicBoolean(false);
    // 同时请求数量
    public int maxConcurrentRequests = 3;

    /**
     * 获取单例实例
     *
     * @return 单例
     */
    public static AdPreLoadManager getInstance() {
        // The JVM creates INSTANCE once, when SingletonHolder is first initialised, so every
        // caller gets the same object and the same loading state.
        return SingletonHolder.getInstance();
    }

    /**
     * 是否已开始预加载
     * @return 是否已开始预加载
     */
    public boolean isPreLoadStarted() {
        return preLoadStarted.get();
    }

    public static class SingletonHolder {
        public static final AdPreLoadManager INSTANCE = new AdPreLoadManager();

        public static AdPreLoadManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 预加载广告组
     *
     * @param group 广告组实体类
     */
    public void preLoadGroup(AdLoaderStratifyGroup group) {
        // Passing true applies the position-config checks in preLoadGroupWithCache before loading.
        preLoadGroupWithCache(group,true);
    }

    public final void addLoadingPosition(String posKey) {
        // Pool names from preLoadSingleAd and posKeys from preLoadGroupWithCache go into the same
        // set, so equal strings from the two paths block each other.
        cacheLock.writeLock().lock();
        try {
            loadingPositionIds.add(posKey);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    /**
     * 启动缓存比价
     * @param adWorker 广告实体类
     */
    public void startCacheBidding(AdWorker adWorker) {
        if (adWorker == null) {
            return;
        }
        // This physical id drives the config lookup and the per-position log tag.
        String physicalPosId = adWorker.getPhysicalPosIdValue();
        // 如果不支持广告缓存比价，则不走预加载逻辑
        PositionConfigBean positionConfigBean =
            AdConfigRepository.getPositionConfig(physicalPosId);
        if (positionConfigBean == null) {
            return;
        }
        // Bidding only proceeds when the position config explicitly enables it; a missing config
        // also ends here silently.
        if (!positionConfigBean.isCacheNotEmptyAutoBidding()) {
            AdLogger.warn(LOG_TAG, "物理位未开启缓存比价");
            return;
        }
        // The shared pool is searched first by type, physical id and virtual id.
        AdLoader adLoader =
            AdCacheManager2.getSharedPool().findLoader(
                adWorker.getAdPositionTypeString2(), adWorker.getPhysicalPosIdValue(), adWorker.getVirtualPosId(), false);
        if (adLoader == null) {
            // 如果虚拟位无缓存代码位，则去取共享池代码位，只用共享池数据比价
            AdLoader sharedPoolDataAdLoader =
                AdCacheManager2.getNormalPool().findLoader(adWorker.getVPosIdOrDefault());
            // Fallback lookup in the normal pool, keyed by getVPosIdOrDefault; if both lookups
            // fail, nothing is set up.
            if (sharedPoolDataAdLoader == null) {
                AdLogger.warn(LOG_TAG, "无缓存代码位，不启动缓存比价");
                return;
            }
            adLoader = sharedPoolDataAdLoader;
        }
        // isSharedPool only changes the log label here.
        String cacheType = adLoader.isSharedPool() ? "共享池缓存" : "普通池缓存";
        // 开始缓存比价
        String tag = LOG_TAG + "_" + physicalPosId;
        AdLogger.info(tag,
            "缓存比价开始：当前" + cacheType + "，adSource=" + adLoader.getSource().getSourceType() + "，positionId="
                + adLoader.getPositionId() + "，ecpm=" + adLoader.getEcpm());
        // Bid data from the chosen loader is set on the worker returned by copyWorker, not on the
        // adWorker passed in.
        AdWorker copy = AdWorker.copyWorker(adWorker);
        BidReportData bidReportData = new BidReportData();
        bidReportData.setPositionId(adLoader.getPositionId());
        bidReportData.setSourceType(adLoader.getSource().getSourceType());
        bidReportData.setEcpm(adLoader.getEcpm());
        bidReportData.setAdId(adLoader.getAdId());
        bidReportData.setAdType(adLoader.getAdType());
        copy.setBidReportData(bidReportData);
    }

    /**
     * 启动兜底广告填充
     */
    public void startFallbackPool() {
        // compareAndSet lets only the first call load the fallback pool; this class never resets
        // the flag.
        if (fallbackPoolStarted.compareAndSet(false, true)) {
            AdLogger.info(LOG_TAG, "开始自动填充兜底广告池");
            BottomAdPoolManager.getInstance().loadFallbackPool();
        }
    }

    /**
     * 填充高价值广告池
     */
    public final void fillHighPricePool() {
        // Runs at most once, since the flag is never reset. The concurrency passed on is whatever
        // preLoadAdsFromBean last stored, or 3 if no config has arrived.
        if (highPricePoolStarted.compareAndSet(false, true)) {
            AdLogger.info(LOG_TAG, "开始填充高价值广告池");
            HighEcpmPoolManager.getInstance().refreshAndFill(maxConcurrentRequests);
        }
    }

    /**
     * 预加载单个广告代码位
     *
     * @param list               预加载列表
     * @param adConfigBean       预加载广告实体类
     * @param enableHighPriority 预加载完成后是否自动填充高价值广告池
     */
    public final void preLoadSingleAd(List<PreLoadBean.AdConfigBean> list,
        PreLoadBean.AdConfigBean adConfigBean, boolean enableHighPriority) {
        // 使用虚拟广告位的缓存池
        String physicalPosId = adConfigBean.adPosId;
        String virtualPosId = adConfigBean.vAdPosId;
        // 检查缓存池是否已存在，true-是；false-否
        String poolName;
        // The pool key is the virtual id when present, otherwise the physical id: adPosId "p1"
        // with an empty vAdPosId gives "p1".
        if (TextUtils.isEmpty(virtualPosId)) {
            poolName = physicalPosId;
        } else {
            poolName = virtualPosId;
        }
        boolean hasPreloaded = AdCacheManager2.getNormalPool().hasCache(poolName);
        if (hasPreloaded) {
            AdLogger.info(LOG_TAG, "当前广告组在缓存池已有，忽略重复调用，物理广告位：" + physicalPosId + "，虚拟广告位：" + virtualPosId);
            // 已加载过 → 处理下一个
            list.remove(adConfigBean);
            preLoadFirstAd(list, enableHighPriority);
            return;
        }
        // 检查是否正在加载，true-是；false-否
        if (isLoadingPosition(poolName)) {
            AdLogger.info(LOG_TAG, "当前广告组正在预加载缓存中，忽略重复调用，物理广告位：" + physicalPosId + "，虚拟广告位：" + virtualPosId);
            // 正在加载 → 处理下一个
            list.remove(adConfigBean);
            preLoadFirstAd(list, enableHighPriority);
            return;
        }
        // 记为正在加载
        addLoadingPosition(poolName);
        // 创建广告工作单元
        AdPoolRequest poolRequest = new AdPoolRequest(physicalPosId);
        AdWorker adWorker = new AdWorker(
            AdSdkFacade.getAppContext(),
            poolRequest,
            new AdLoadStrategy(),
            new AdLoadCallback() {
                @Override
                public void onAdFailed(String message) {
                    // The failure and success handlers do the same thing, so a failed load does
                    // not stall the chain. The entry leaves loadingAdList before the next load
                    // starts, and tryFillHighPricePool runs after it. Example with a window of 2
                    // and entries A, B, C: A and B start. When A ends, C starts. When B ends, C is
                    // still loading, so the fill waits. When C ends, the list is empty and the
                    // fill starts.
                    AdLoadCallback.super.onAdFailed(message);
                    // 移除正在加载标识
                    removeLoadingPosition(poolName);
                    // 将当前广告源从加载中的列表中移除
                    loadingAdList.remove(adConfigBean);
                    AdLogger.info(LOG_TAG, "预加载结束，物理广告位：" + physicalPosId + "，虚拟广告位：" + virtualPosId);
                    AdLogger.info(LOG_TAG, "正在加载的广告位，数量：" + loadingAdList.size() + "，列表" + loadingAdList.toString());
                    // 尝试加载下一个广告源
                    preLoadFirstAd(list, enableHighPriority);
                    // 判断是否需要开始填充高价值广告池
                    tryFillHighPricePool(enableHighPriority);
                }

                @Override
                public void onAdLoaded() {
                    AdLoadCallback.super.onAdLoaded();
                    // 移除正在加载标识
                    removeLoadingPosition(poolName);
                    // 将当前广告源从加载中的列表中移除
                    loadingAdList.remove(adConfigBean);
                    AdLogger.info(LOG_TAG, "预加载结束，物理广告位：" + physicalPosId + "，虚拟广告位：" + virtualPosId);
                    AdLogger.info(LOG_TAG, "正在加载的广告位，数量：" + loadingAdList.size() + "，列表" + loadingAdList.toString());
                    // 尝试加载下一个广告源
                    preLoadFirstAd(list, enableHighPriority);
                    // 判断是否需要开始填充高价值广告池
                    tryFillHighPricePool(enableHighPriority);
                }
            });
        // 从待加载列表中移除当前已开始加载的广告位，并加入正在加载的列表
        list.remove(adConfigBean);
        // The entry moves from pending to in-flight here; tryFillHighPricePool treats a non-empty
        // loadingAdList as a reason to wait.
        loadingAdList.add(adConfigBean);
        // 根据是否有虚拟广告位，选择加载方式
        if (!TextUtils.isEmpty(virtualPosId)) {
            // The reset call is chosen by whether a virtual id exists.
            adWorker.resetToFlag512And2();
        } else {
            adWorker.resetToFlag256();
        }

        AdLogger.info(LOG_TAG, "开始预加载，物理广告位：" + physicalPosId + "，虚拟广告位：" + virtualPosId);
        AdLogger.info(LOG_TAG, "正在加载的广告位，数量：" + loadingAdList.size() + "，列表" + loadingAdList.toString());
    }

    /**
     * 启动预加载
     */
    public void startPreLoad() {
        // This entry point always lets preloading roll into the high-value pool fill.
        boolean enableHighPrice = true;
        fetchConfigAndPreLoad(enableHighPrice);
    }

    /**
     * 预加载广告组
     *
     * @param group      广告组
     * @param checkCache 是否检查预加载限制，false 时忽略限制直接预加载
     */
    public void preLoadGroupWithCache(AdLoaderStratifyGroup group, boolean checkCache) {
        // 检查 adLoaderStratifyGroup 参数是否为空
        if (group == null) {
            // A null group ends the call; nothing is marked as loading.
            AdLogger.error(AdPreLoadManager.LOG_TAG,
                "adLoaderStratifyGroup 参数为空，后续重新预加载逻辑自动跳过");
            return;
        }
        // 检查能否使用预加载广告
        String physicalPosId = group.getAdPosId();
        String posKey = group.adPosKey;
        // 打印日志
        if (checkCache) {
            // With checkCache, an existing config must enable auto push and the group must be
            // finished. When no config exists, this branch only logs and the load still goes
            // ahead.
            AdLogger.log(LOG_TAG + "_" + posKey, group.groupLabel + "非强制预加载", 2);
            PositionConfigBean positionConfigBean =
                AdConfigRepository.getPositionConfig(physicalPosId);
            if (positionConfigBean != null) {
                if (!positionConfigBean.isCacheEmptyAutoPush()) {
                    String tag = LOG_TAG + "_" + posKey;
                    AdLogger.info(tag, group.groupLabel + "广告位未开始预加载功能");
                    return;
                }
                // 检查广告组是否已走完
                if (!group.isFinished()) {
                    String tag = LOG_TAG + "_" + posKey;
                    AdLogger.info(tag, group.groupLabel + "上一轮广告未走完，不预加载");
                    return;
                }
            } else {
                String tag = LOG_TAG + "_" + posKey;
                AdLogger.info(tag, group.groupLabel + "无广告配置，不预加载");
            }
        } else {
            String tag = LOG_TAG + "_" + posKey;
            AdLogger.info(tag, group.groupLabel + "忽略缓存限制，开始预加载");
        }

        // 若前序调用该位置还未加载完，重复调用不加载
        if (isLoadingPosition(posKey)) {
            String tag = LOG_TAG + "_" + posKey;
            AdLogger.info(tag, group.groupLabel + "当前广告组正在缓存中，忽略重复调用");
            return;
        }
        // 记录当前广告组
        addLoadingPosition(posKey);


        String tag = LOG_TAG + "_" + posKey;
        AdLogger.info(tag, group.groupLabel + "开始预加载");

        AdWorker adWorker = group.getAdContext();
        // The callback and reset are applied to the copy returned by copyWorker; the callback only
        // clears the posKey marker.
        AdWorker copy = AdWorker.copyWorker(adWorker);

        copy.setLoadCallback(new AdLoadCallback() {
            @Override
            public void onAdFailed(String message) {
                AdLoadCallback.super.onAdFailed(message);
                removeLoadingPosition(posKey);
            }

            @Override
            public void onAdLoaded() {
                AdLoadCallback.super.onAdLoaded();
                removeLoadingPosition(posKey);
            }
        });
        // Virtual id presence and checkCache together select one of four reset calls.
        if (!TextUtils.isEmpty(adWorker.getVirtualPosId())) {
            if (checkCache) {
                copy.resetToFlag512Or32();
            } else {
                copy.resetToFlag512And2();
            }
        } else {
            if (checkCache) {
                copy.resetToFlag2Or128();
            } else {
                copy.resetToFlag2();
            }
        }
    }


    /**
     * 移除正在预加载的当前广告组
     * @param posKey 正在预加载的广告位key
     */
    public final void removeLoadingPosition(String posKey) {
        // Removing a key that is not in the set changes nothing.
        cacheLock.writeLock().lock();
        try {
            loadingPositionIds.remove(posKey);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    /**
     * 检查某广告位是否正在加载缓存
     *
     * @param posKey 广告位key
     * @return true 表示正在加载，false 表示未在加载
     */
    public final boolean isLoadingPosition(String posKey) {
        try {
            cacheLock.readLock().lock();
            return loadingPositionIds.contains(posKey);
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    /**
     * 查找预加载虚拟广告位
     *
     * @param adPosId 广告位id
     * @return 虚拟广告位id，可能为空
     */
    public String findVirtualPositionId(String adPosId) {
        // Linear search of the last received config; it returns the vAdPosId of the first entry
        // whose adPosId matches. It returns null when no config has arrived, the list is null or
        // empty, adPosId is empty, or nothing matches.
        if (preLoadBean != null) {
            List<PreLoadBean.AdConfigBean> positionList = preLoadBean.positionList;
            if (positionList != null && !positionList.isEmpty()) {
                if (!TextUtils.isEmpty(adPosId)) {
                    for (PreLoadBean.AdConfigBean bean : preLoadBean.positionList) {
                        if (adPosId.equals(bean.adPosId)) {
                            return bean.vAdPosId;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 判断高价值广告池是否已开始广告填充
     *
     * @return true：高价值广告池开始广告预加载，false：未开始
     */
    public boolean isHighPricePoolFilled() {
        // Reports whether fillHighPricePool has run its body, not whether the pool holds ads.
        return highPricePoolStarted.get();
    }

    /**
     * 根据广告预加载配置预加载广告
     *
     * @param preLoadBean        预加载配置实体类
     * @param enableHighPriority 预加载完成后是否自动填充高价值广告池
     */
    public final void preLoadAdsFromBean(PreLoadBean preLoadBean, boolean enableHighPriority) {
        // An uninitialised SDK returns before maxConcurrentRequests or any list is touched.
        if (!AdSdkFacade.isInitialized()) {
            AdLogger.error(null, "请先初始化再调用 AdPreLoader.preLoadAd");
            return;
        }
        // 获取同时请求广告数量
        int adLoadQueueSize = preLoadBean.adLoadQueueSize;
        // The configured value replaces the default 3. A value of 0 or less lets the loop run zero
        // times, so nothing is loaded and no fill is attempted.
        maxConcurrentRequests = adLoadQueueSize;
        AdLogger.log(LOG_TAG, "下发的预加载广告允许同时请求数量，" + maxConcurrentRequests, 2);
        // Entries are removed from this copy, so preLoadBean.positionList stays whole for
        // findVirtualPositionId.
        List<PreLoadBean.AdConfigBean> positionList = preLoadBean.positionList == null
            ? null : new CopyOnWriteArrayList<>(preLoadBean.positionList);
        // 只在调试模式下打印数据
        if (AdLogger.isDebug()) {
            AdLogger.info(LOG_TAG, "预加载下发的物理广告位 " + positionList);
        }
        // 广告预加载数量设置
        if (positionList == null || positionList.isEmpty()) {
            AdLogger.info(LOG_TAG, "预加载下发的物理广告位为空");
            // 直接尝试填充高价值广告池
            tryFillHighPricePool(enableHighPriority);
            return;
        }
        // The window is clamped to the list size: a queue of 3 with 2 positions starts 2.
        if (positionList.size() < maxConcurrentRequests) {
            adLoadQueueSize = positionList.size();
        }
        // 立即取出前 adLoadQueueSize 个进行加载
        for (int i = 0; i < adLoadQueueSize; i++) {
            // 防止 positionList 已被清空
            if (positionList.isEmpty()) {
                // One preLoadSingleAd call can remove several skipped entries, so the list may run
                // out before the loop count is reached.
                break;
            }
            // preLoadSingleAd always removes the head it receives, so each iteration sees the next
            // entry at index 0.
            preLoadSingleAd(positionList, positionList.get(0), enableHighPriority);
        }
    }

    /**
     * 拉取配置并预加载
     *
     * @param enableHighPriority 预加载完成后是否自动填充高价值广告池，true-是；false-否
     */
    public void fetchConfigAndPreLoad(boolean enableHighPriority) {
        // Only the first caller proceeds. onFail resets the flag, so a failed fetch can be
        // retried.
        if (preLoadStarted.compareAndSet(false, true)) {
            PayLogger.init();
            AdController.getInstance(AdSdkFacade.getAppContext()).loadPreLoadConfig(new ConfigCallback<PreLoadBean>() {
                @Override
                public void onSuccess(PreLoadBean response) {
                    // Stored so findVirtualPositionId can answer later lookups.
                    preLoadBean = response;
                    // 启动预加载逻辑
                    preLoadAdsFromBean(response, enableHighPriority);
                }

                @Override
                public void onFail(String message) {
                    // 失败时重置状态，允许下次重试
                    preLoadStarted.set(false);
                }
            });
        } else {
            AdLogger.error(LOG_TAG, "已启动过预加载，请不要重复调用");
        }
    }

    /**
     * 预加载广告处理完后尝试填充高价值广告池
     *
     * @param enableHighPriority 是否自动填充高价值广告池，true-是；false-否
     */
    public final void tryFillHighPricePool(boolean enableHighPriority) {
        // The fill starts only when nothing is in flight; fillHighPricePool's compareAndSet keeps
        // repeated triggers to one run.
        if (enableHighPriority && loadingAdList.isEmpty()) {
            fillHighPricePool();
        } else {
            if (!enableHighPriority) {
                AdLogger.warn(LOG_TAG,
                    "分离预加载广告和高价池广告的调用时机，请之后手动调用高价池广告预加载");
            } else {
                AdLogger.warn(LOG_TAG,
                    "等待预加载广告还没处理完，再开始高价池广告");
            }
        }
    }

    /**
     * 外部调用：仅填充高价值广告池（用于分离调用）
     */
    public void startHighPricePool() {
        // The manual path skips the in-flight check in tryFillHighPricePool.
        fillHighPricePool();
    }

    /**
     * 预加载下一个广告位
     *
     * @param list               预加载广告位列表
     * @param enableHighPriority 预加载完成后是否自动填充高价值广告池，true-是；false-否
     */
    public final void preLoadFirstAd(List<PreLoadBean.AdConfigBean> list, boolean enableHighPriority) {
        // An empty pending list ends the chain; the callbacks then only call tryFillHighPricePool.
        if (!list.isEmpty()) {
            preLoadSingleAd(list, list.get(0), enableHighPriority);
        }
    }
}
