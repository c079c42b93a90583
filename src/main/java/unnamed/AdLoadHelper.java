/*
 * Turns the ad configs of one ad position into ad loaders and links them into priority groups,
 * plus an optional comparison group. loadAds reads a LoadParams bundle and first places the bid
 * configs into one comparison group; preLoad decides whether that is a NormalCompareGroup or a
 * BiddingCompareGroup. It then walks the waterfall configs and opens a new stratify group each
 * time the priority changes, linking the groups with setNextGroup. buildAdConfig and getAdSource
 * turn one config item into a configured loader, and createAdLoader tries three factories in
 * order. The head of the result goes to the callback: the comparison group when one exists,
 * otherwise the first stratify group.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

public class AdLoadHelper {
    /**
     * Asks the three factories in a fixed order and returns the first non-null loader, so an
     * earlier factory shadows a later one for the same source. It never returns null because
     * UnsupportedAdLoader is the last fallback, and getAdSource detects that fallback with
     * instanceof.
     */
    public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adConfig,
                                          AdEventListener loadAdListener, AdLoadStrategy workerParam, String physicalPosId) {
        AdLoader loader = SourceLoaderFactory.createAdLoader(context, adSource, adConfig,
                loadAdListener, workerParam, physicalPosId);
        if (loader != null) {
            return loader;
        }

        loader = PlatformRegistry.createAdLoader(context, adSource, adConfig,
                loadAdListener, workerParam, physicalPosId);
        if (loader != null) {
            return loader;
        }

        loader = AdPositionLoader.loadAd(context, adSource, adConfig, loadAdListener, workerParam, physicalPosId);
        if (loader != null) {
            return loader;
        }

        return new UnsupportedAdLoader(context, adSource, adConfig, loadAdListener, workerParam, physicalPosId);
    }

    /**
     * fillMode wins over bidMode: (true, true) gives C2sRequest, (false, true) gives S2sRequest
     * and (false, false) gives DefaultRequest. loadAds passes autoStrategy as fillMode.
     */
    public static BiddingRequest createFillStrategy(CompareAdGroup compareAdGroup, boolean fillMode, boolean bidMode) {
        if (fillMode) {
            return new C2sRequest(compareAdGroup);
        } else if (bidMode) {
            return new S2sRequest(compareAdGroup);
        }
        return new DefaultRequest(compareAdGroup);
    }

    /**
     * Applies, in order, the checks for one waterfall config: debug filter, retry-mode ecpm
     * threshold, loader creation, preload support and show-count limit. Any rejection returns a
     * result with a null loader and a message, and only the filter rejection sets filtered, which
     * loadAds turns into a toast.
     */
    public static AdSourceResult buildAdConfig(LoadParams params, PositionConfigBean.PositionConfigItem adConfig,
                                               AdConfig.PositionAdTypeConfig adTypeConfig, @Nullable AdSourceFilter adSourceFilter) {
        // 结果持有者
        AdSourceResult result = new AdSourceResult();
        AdLoader loader;
        String requestId = params.requestId;
        boolean preLoad = params.preLoad;
        Context context = params.context;
        PositionConfigBean stgConfig = params.positionConfig;
        AdWorker request = params.adRequest;
        String physicalPosId = request.getPhysicalPosIdValue();
        AdShowErrorListener workerChain = request.getAdListener();
        AdLoadStrategy workerParam = request.getWorkerParamsOrNull();
        AdPoolRequest poolRequest = params.listener;
        long startTime = params.startTime;
        int adPositionType = adTypeConfig.typeId;
        int positionTypePriority = adTypeConfig.typeIndex;
        // The filter runs before any loader is created, so a filtered source creates no loader and
        // sends no request event.
        if (adSourceFilter != null && adSourceFilter.shouldFilter(adConfig)) {
            result.filtered = true;
            result.message = "已过滤指定广告源";
            return result;
        }
        // 判断缓存竞价请求
        Double ecpm = adConfig.getThirdEcpm();
        // In retry mode a config is dropped when the cached high ecpm is at least its own ecpm.
        // For example, cached 50.0 with config 40.0 is discarded, while config 60.0 goes on; if
        // either value is null, no comparison is made.
        if (request.isRetryMode()) {
            if (request.getHighEcpmValue() != null && ecpm != null) {
                if (request.getHighEcpmValue() >= ecpm) {
                    // 没必要请求了。缓存阈值大于或等于当前代码位ecpm
                    result.message = "缓存比价模式，代码位[" + adConfig.getAdId() + "]，ecpm[" +
                            ecpm + "]，低于缓存阈值：" + request.getHighEcpmValue() + "，丢弃";
                    return result;
                }
            }
        }
        // 获取广告源组装对象
        loader = getAdSource(requestId, context, adConfig, workerChain, workerParam,
                poolRequest, startTime, physicalPosId, request, adPositionType);
        // getAdSource returns null both for an unregistered platform and for an unsupported
        // loader, and it has already sent the matching request event in both cases.
        if (loader == null) {
            result.message = "getAdSource return null : " + adConfig.getAdPlatform();
            AdLogger.warn(null, result.message);
            return result;
        }
        // 设置广告位配置
        loader.setPositionConfig(stgConfig);
        // 如果是缓存，但是广告源不支持
        if (preLoad && !loader.supportsPreLoad()) {
            // 重置
            loader.setPreLoad(false);
            // A source that cannot preload has its preLoad flag cleared and event 508 reported,
            // and the config is then skipped rather than loaded without caching.
            AdEventReporter.sendSourceRequest(loader.getReportInfo(), 508, "代码位不支持缓存");
            result.message = "getAdSource don't support preLoad : " + adConfig.getAdPlatform();
            AdLogger.warn(null, result.message);
            return result;
        }
        // 代码位展示次数限制；标记当前代码位是否经过展示次数判断
        loader.setShowCountChecked(false);
        AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "开始执行代码位展示次数限制");
        String key = adConfig.getRecordShowCountKey();
        if (key == null) {
            AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "当前代码位未配置限制次数限制");
        } else {
            AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "人群ID-物理位/虚拟位ID-代码位：" + key);
            int ecpmLimit = stgConfig.getEcpmLimit();
            AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "当前代码位展示限制的价格ecpm：" + ecpmLimit);
            // Integer.MAX_VALUE is treated as "no limit price issued", which skips the show-count
            // check entirely.
            if (ecpmLimit == Integer.MAX_VALUE) {
                AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "当前代码位ecpm未下发");
            } else {
                AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "开始过滤展示次数超过上限的代码位");
                AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "当前代码位设置的ecpm：" + ecpm);
                if (ecpm != null) {
                    // Example: with ecpmLimit 30, ecpm 35.0, maxShowCount 5 and a cached count of
                    // 5, 5 >= 5 reports limit 4 and rejects the config. With a cached count of 4
                    // the config passes, with showCountChecked set to true.
                    if (ecpm >= ecpmLimit) {
                        AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "‘代码位设置的ecpm’ 大于或者等于 ‘当前代码位展示限制的价格ecpm’");
                        int limitMaxShowCount = adConfig.getMaxShowCount();
                        AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "当前代码位展示限制的次数：" + limitMaxShowCount);
                        int curShowCount = AdShowCountCache.getInstance().getCountByPosition(key);
                        AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "当前代码位已经展示次数：" + curShowCount);
                        loader.setShowCountChecked(true);
                        if (curShowCount >= limitMaxShowCount) {
                            AdEventReporter.reportAdLimit(loader.getReportInfo(), 4);
                            AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "当前代码位已经超过展示次数限制");
                            AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "此代码位限制请求");
                            AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "---瀑布流结束判断代码位是否要加载---");
                            AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "---------------------------------");
                            result.message = "代码位展示限制";
                            return result;
                        }
                    } else {
                        AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "‘代码位设置的ecpm’ 小于 ‘当前代码位展示限制的价格ecpm’");
                        AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "此代码位不限制请求次数");
                    }
                } else {
                    // A null ecpm is logged like the below-limit case and is never count-limited.
                    AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "‘代码位设置的ecpm’ 小于 ‘当前代码位展示限制的价格ecpm’");
                }
            }
        }
        AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "结束执行代码位展示次数限制");
        AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "---瀑布流结束判断代码位是否要加载---");
        AdLogger.debug("ygsdk_RECORD_AD_SHOW_COUNT", "---------------------------------");
        // 设置优先级
        loader.getReportInfo().setPriority(String.valueOf(positionTypePriority));
        result.loader = loader;
        return result;
    }

    /**
     * 构建加载者列表
     *
     * @param bundle 打包的参数
     */
    @WorkerThread
    public static void loadAds(LoadParams bundle, ResultCallback<AdLoaderStratifyGroup> ads) {
        // Runs on a worker thread and delivers its result through ads.onResult exactly once. Bid
        // configs are handled first, then waterfall configs, and the exceptionFound flag is shared
        // between the two loops.
        String requestId = bundle.requestId;
        boolean preLoad = bundle.preLoad;
        Context context = bundle.context;
        PositionConfigBean stgConfig = bundle.positionConfig;
        AdWorker request = bundle.adRequest;
        String physicalPosId = request.getPhysicalPosIdValue();
        String scene = bundle.scene;
        AdShowErrorListener workerChain = request.getAdListener();
        AdLoadStrategy workerParam = request.getWorkerParamsOrNull();
        AdPoolRequest poolRequest = bundle.listener;
        long startTime = bundle.startTime;
        // 自动比价策略类型
        int autoStrategyType = stgConfig.getAutoStrategyType();
        boolean autoStrategy = stgConfig.isAutoStrategy();
        boolean bidRequest = stgConfig.isBidStrategy();
        String autoStrategyId = stgConfig.getAutoStrategyId();
        // 是否支持bidding
        boolean bidMode = bidRequest;
        // 如果实时竞价的广告源空置配置
        if (bidMode) {
            // Bidding is turned off when there are no bid configs or when the config came from
            // cache. bidRequest keeps the configured value, which group contexts still receive
            // through setBidStrategy.
            if (stgConfig.getBidConfigs() == null || stgConfig.getBidConfigs().size() <= 0 || stgConfig.isConfigFromCache()) {
                bidMode = false;
            }
        }
        // 是否显示调试
        if (AdLogger.isEnabled()) {
            // This logging only explains why a requested bid mode was turned off.
            if (bidRequest) {
                if (!bidMode) {
                    if (stgConfig.isConfigFromCache()) {
                        AdLogger.info("ygsdk_AD_LOAD", "广告位[" + physicalPosId + "]开了Bid实时算法，但实时配置请求失败，使用缓存配置时，不走分段请求");
                    } else {
                        AdLogger.info("ygsdk_AD_LOAD", "广告位[" + physicalPosId + "]开了Bid实时算法，但没下发Bid配置，走默认的请求流程");
                    }
                }
            }
        }
        AdLoader loader;
        PositionCompareGroup compareGroup = new PositionCompareGroup(physicalPosId);
        int adPositionType = stgConfig.getAdPositionType();
        // 获取后台配置的广告类型
        AdConfig.PositionAdTypeConfig adTypeConfig = AdFeatureConfig.getInstance().getPositionAdTypeConfig(adPositionType);
        int adPositionTypeValue = adTypeConfig.typeId;
        int positionTypePriority = adTypeConfig.typeIndex;
        // 聚合广告源使用单独的层级超时
        int mediationTimeout = getMediationTimeout(stgConfig);
        // The mediation timeout is used when it is positive and differs from the type's
        // loadTimeout. For example, loadTimeout 8000 with 15000 from getMediationTimeout uses
        // 15000 and logs "15s". Otherwise loadTimeout is used, which also covers the case where
        // both values are equal.
        if (mediationTimeout > 0 && mediationTimeout != adTypeConfig.loadTimeout) {
            AdLogger.error(null, "Gromore 聚合，使用" + (mediationTimeout / 1000) + "s层级超时");
        } else {
            mediationTimeout = adTypeConfig.loadTimeout;
        }
        ArrayList<PositionConfigBean.PositionConfigItem> bidAdConfigs = stgConfig.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> adConfigs = stgConfig.getAdConfig();
        // 竞价模式下只保留一个占位配置
        if (bidMode) {
            // In bid mode the waterfall becomes one empty placeholder item, so the second loop
            // runs once and builds a single priority-1 group that holds no loader.
            adConfigs = new ArrayList<>();
            adConfigs.add(new PositionConfigBean.PositionConfigItem());
        }
        AdSourceFilter adSourceFilter = null;
        // Source filtering is only active when the app config is in debug mode.
        if (AdSdkFacade.isAppConfigDebug()) {
            adSourceFilter = new AdSourceFilterImpl();
        }
        // 构建群组参数持有对象
        final AdGroupContext.GroupParams groupParams = new AdGroupContext.GroupParams();
        // One GroupParams instance is shared by every group context built below, so all groups see
        // the same pool request and start time.
        groupParams.setPoolRequest(poolRequest);
        groupParams.setStartTime(startTime);
        // 默认比较组
        NormalCompareGroup normalCompareGroup = null;
        // 缓存比较组
        BiddingCompareGroup bidCompareGroup = null;
        // Set when any source is filtered in either loop, and shown as a single toast at the end.
        boolean exceptionFound = false;
        // A config without bid configs (a cached or preset one) has no bidding stage.
        for (PositionConfigBean.PositionConfigItem adConfig : bidAdConfigs != null ? bidAdConfigs : new ArrayList<PositionConfigBean.PositionConfigItem>()) {
            if (adSourceFilter != null && adSourceFilter.shouldFilter(adConfig)) {
                exceptionFound = true;
                continue;
            }
            loader = getAdSource(requestId, context, adConfig,
                    workerChain, workerParam, poolRequest, startTime, physicalPosId, request, adPositionTypeValue);
            // A missing loader means the platform is unregistered or its SDK is absent. The config
            // is skipped, and the request event was already sent by getAdSource.
            if (loader == null) {
                String adPlatform = adConfig.getAdPlatform();
                AdLogger.warn(null, "getAdSource return null : " + adPlatform);
                AdLogger.warn(null, adPlatform + " 未依赖，或者未配置AppId");
                continue;
            }
            // 加载配置
            loader.setPositionConfig(stgConfig);
            // Unavailable loaders are skipped without any event, after their position config has
            // been set.
            if (!loader.isAvailable()) {
                continue;
            }
            // 优先级
            int priority = 0;
            // A context is built for every accepted bid loader, but only the first is used, to
            // create the comparison group lazily. Later contexts are discarded.
            AdGroupContext groupContext = new AdGroupContext();
            groupContext.setWorker(request);
            groupContext.setPriority(priority);
            groupContext.setAdPosId(physicalPosId);
            groupContext.setScene(scene);
            groupContext.setListener(workerChain);
            groupContext.setContext(context);
            groupContext.setStrategy(workerParam);
            groupContext.setStgId(stgConfig.getStgId());
            groupContext.setAdPositionType(adPositionType);
            groupContext.setSessionId(requestId);
            groupContext.setFillTargetNum(stgConfig.getFillAdTargetNum());
            groupContext.setGroupParams(groupParams);
            groupContext.setAutoStrategy(autoStrategy);
            groupContext.setAutoStrategyType(autoStrategyType);
            groupContext.setAutoStrategyId(autoStrategyId);
            groupContext.setBidStrategy(bidRequest);
            // preLoad is fixed for the whole call, so only one of the two comparison groups is
            // ever created.
            if (preLoad) {
                if (!loader.supportsPreLoad()) {
                    // 重置
                    loader.setPreLoad(false);
                    // 仅统计
                    AdEventReporter.sendSourceRequest(loader.getReportInfo(), 508, "代码位不支持缓存");
                    AdLogger.warn(null, "getAdSource don't support preLoad : " + adConfig.getAdPlatform());
                    continue;
                }
                // 如果bidCompareGroup不存在，初始化一个
                if (bidCompareGroup == null) {
                    // Created once per call, with a bidding request chosen by createFillStrategy
                    // from autoStrategy and the possibly demoted bidMode.
                    bidCompareGroup = new BiddingCompareGroup(groupContext);
                    bidCompareGroup.setTimeout(mediationTimeout);
                    bidCompareGroup.setBiddingRequest(createFillStrategy(bidCompareGroup,
                            autoStrategy, bidMode));
                }
                // The reported priority comes from the group, replacing any earlier value.
                bidCompareGroup.addAdLoader2(loader);
                // 记录优先级
                loader.getReportInfo().setPriority(String.valueOf(bidCompareGroup.getPriority()));
            } else {
                if (normalCompareGroup == null) {
                    // Mirrors the preload branch for normal loads, with the same lazy, single
                    // creation.
                    normalCompareGroup = new NormalCompareGroup(groupContext);
                    normalCompareGroup.setTimeout(mediationTimeout);
                    normalCompareGroup.setBiddingRequest(createFillStrategy(normalCompareGroup,
                            autoStrategy, bidMode));
                }
                // 主组
                normalCompareGroup.addAdLoader2(loader);
                // 记录优先级
                loader.getReportInfo().setPriority(String.valueOf(normalCompareGroup.getPriority()));
            }
        }

        // 开始循环初始化 广告源
        AdLoaderStratifyGroup firstGroup = null;
        // firstGroup is the head of the linked group chain and lastGroup its tail. Starting
        // lastPriority at -1 makes the first item open a group for any priority other than -1.
        AdLoaderStratifyGroup lastGroup = null;
        AdLoaderStratifyGroup target;
        AdSourceResult result;
        int lastPriority = -1;
        for (PositionConfigBean.PositionConfigItem adConfig : adConfigs) {
            // 自动策略或竞价模式下不在此组装广告源
            boolean assembleAdConfig = autoStrategy || bidMode;
            // 只有在非自动策略且非竞价模式下，才进行遍历组装
            loader = null;
            if (!assembleAdConfig) {
                // Only in plain waterfall mode does each config pass through buildAdConfig. A
                // rejected config is skipped before the priority check, so it never opens a group,
                // and every accepted loader is also added to compareGroup.
                result = buildAdConfig(bundle, adConfig, adTypeConfig, adSourceFilter);
                exceptionFound = exceptionFound | result.filtered;
                loader = result.loader;
                if (loader == null) {
                    continue;
                }
                compareGroup.addLoader(loader);
            }
            int priority = adConfig.getPriorityS();
            // 如果是自动策略，或者竞价策略，强制优先级为1
            if (assembleAdConfig) {
                priority = 1;
            }
            // A new group opens only when the priority differs from the previous accepted item, so
            // list order matters. For example, priorities 1, 1, 2, 1 yield three groups, not two.
            if (lastPriority != priority) {
                AdGroupContext groupContext = new AdGroupContext();
                groupContext.setWorker(request);
                groupContext.setPriority(priority);
                groupContext.setAdPosId(physicalPosId);
                groupContext.setScene(scene);
                groupContext.setListener(workerChain);
                groupContext.setContext(context);
                groupContext.setStrategy(workerParam);
                groupContext.setStgId(stgConfig.getStgId());
                groupContext.setSessionId(requestId);
                groupContext.setGroupParams(groupParams);
                groupContext.setAdPositionType(adPositionType);
                groupContext.setFillTargetNum(stgConfig.getFillAdTargetNum());
                groupContext.setGroupParams(groupParams);

                groupContext.setAutoStrategy(autoStrategy);
                groupContext.setAutoStrategyType(autoStrategyType);
                groupContext.setAutoStrategyId(autoStrategyId);
                groupContext.setBidStrategy(bidRequest);
                // The group class depends on autoStrategy first, then bidMode, then plain mode,
                // and within each pair preLoad picks the cache variant. The auto and bid variants
                // receive stgConfig because no loaders are added to them here.
                if (autoStrategy) {
                    if (preLoad) {
                        // 自动比价，同优先级组内
                        target = new AutoCacheGroup(groupContext, stgConfig);
                    } else {
                        target = new AutoLoadGroup(groupContext, stgConfig);
                    }
                } else if (bidMode) {
                    if (preLoad) {
                        target = new BidCacheGroup(groupContext, stgConfig);
                    } else {
                        target = new BidCompareGroup(groupContext, stgConfig);
                    }
                } else {
                    if (preLoad) {
                        // 缓存组，同优先级组内
                        target = new CacheLoadGroup(groupContext);
                    } else {
                        target = new LoadGroup(groupContext);
                    }
                }
                // Each stratify group observes the same comparison group that is returned at the
                // end, when one exists.
                CompareAdGroup compareAdGroup = preLoad ? bidCompareGroup : normalCompareGroup;
                // 是否存在比较组
                if (compareAdGroup != null) {
                    // 注册为观察者
                    target.addObserver(compareAdGroup);
                }
                // 设置每个组的统一超时
                target.setTimeout(mediationTimeout);
                // Appends the new group to the tail, so groups run in the order their priorities
                // first appear.
                if (firstGroup == null) {
                    firstGroup = target;
                } else {
                    lastGroup.setNextGroup(target);
                }
                lastGroup = target;
                lastPriority = priority;
            }
            // Auto and bid groups get no loaders from this loop.
            if (assembleAdConfig) {
                // 未组装广告源，不向组内添加
                continue;
            }
            // 广告源存在时才添加到当前优先级组
            if (loader != null) {
                // Adds the loader to the group for the current priority, which is the most
                // recently opened one.
                lastGroup.addAdLoader2(loader);
            }
        }
        if (exceptionFound) {
            // Shown once even if several sources were filtered.
            ToastUtils.showShort("注意！已过滤指定广告源");
        }
        // 记录主比较组
        CompareAdGroup compareAdGroup = preLoad ? bidCompareGroup : normalCompareGroup;
        // 如果不是自动策略
        if (!autoStrategy) {
            // Skipped under auto strategy. Otherwise compareGroup is bound even when
            // compareAdGroup is null.
            compareGroup.bindGroup(compareAdGroup, physicalPosId);
        }
        // ----- 绑定比较组 -----
        // 是否存在比较组
        if (compareAdGroup != null) {
            // The comparison group becomes the entry point, with the chain attached. Without it,
            // firstGroup is delivered, which is null when no config opened a group.
            if (firstGroup != null) {
                compareAdGroup.setCompareGroup(firstGroup);
            }
            ads.onResult(compareAdGroup);
        } else {
            ads.onResult(firstGroup);
        }
    }

    /**
     * Scans the waterfall and bid configs together. It returns 15000 ms if any item names the
     * mediation platform checked below, otherwise 0, and also 0 for a null config.
     */
    public static int getMediationTimeout(PositionConfigBean stgConfig) {
        if (stgConfig == null) {
            return 0;
        }
        final List<PositionConfigBean.PositionConfigItem> adConfigs = stgConfig.getAdConfig();
        final List<PositionConfigBean.PositionConfigItem> bidConfigs = stgConfig.getBidConfigs();

        final List<PositionConfigBean.PositionConfigItem> whole = new ArrayList<>();

        if (adConfigs != null) {
            whole.addAll(adConfigs);
        }

        if (bidConfigs != null) {
            whole.addAll(bidConfigs);
        }

        for (PositionConfigBean.PositionConfigItem adConfig : whole) {
            if ("CSJMediation".equals(adConfig.getAdPlatform())) {
                return 15 * 1000;
            }
        }

        return 0;
    }

    public static AdLoader getAdSource(String requestId, Context context, PositionConfigBean.PositionConfigItem
            adConfig, AdShowErrorListener callbackChain, AdLoadStrategy workerParam, AdPoolRequest poolRequest,
                                       long startTime, String physicalPosId,
                                       AdWorker request, int adPositionType) {
        // An unregistered platform still gets a throwaway UnsupportedAdLoader, only to report
        // event 501, and the method then returns null. A null return therefore always means the
        // event was already sent.
        String adPlatform = adConfig.getAdPlatform();
        AdSource adSource = AdSourceManager.getInstance().getSource(adPlatform);
        if (adSource == null) {
            AdLogger.warn(null, "getAdSource return null : " + adPlatform);
            adSource = new FailedAdSource(adPlatform);
            AdLoader loader = new UnsupportedAdLoader(context, adSource, adConfig, callbackChain, workerParam, physicalPosId);
            AdEventReporter.sendSourceRequest(loader.getReportInfo(), 501, "未配置媒体ID等相关初始化配置");
            return null;
        }
        AdLoader loader = createAdLoader(context, adSource, adConfig, callbackChain, workerParam, physicalPosId);
        // The loader is fully configured before the instanceof check, so the 502 event also
        // carries the request id as its position key.
        loader.setAdPoolRequest(poolRequest);
        loader.setStartTime(startTime);
        loader.bindWorker(request, requestId);
        loader.setRequestId(requestId);
        loader.setAdPositionType(adPositionType);
        loader.getReportInfo().setPositionKey(requestId);
        if (loader instanceof UnsupportedAdLoader) {
            AdEventReporter.sendSourceRequest(loader.getReportInfo(), 502, "未依赖广告源sdk");
            return null;
        } else {
            return loader;
        }
    }

    /**
     * loader is non-null only on success; message is set on each rejection; filtered is set only
     * by the debug filter.
     */
    public static final class AdSourceResult {
        public AdLoader loader;
        public String message;
        public boolean filtered;
    }

    /**
     * Plain holder read by loadAds and buildAdConfig. adRequest and positionConfig are
     * dereferenced without null checks, so callers must set both.
     */
    public static final class LoadParams {
        public String requestId;
        public boolean preLoad;
        public Context context;
        public PositionConfigBean positionConfig;
        public AdWorker adRequest;
        public AdPoolRequest listener;
        public String scene;
        public long startTime;
    }
}
