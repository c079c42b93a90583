/*
 * Runs one layer of a layered ad waterfall and hands off to the next layer through nextGroup. A
 * layer starts in onGroupFinished, which starts its loaders and usually arms a timeout on
 * mainHandler2. Each result comes back through onLoaderReady or loadAd into checkStatus2. That
 * method delivers the ad now, puts it in the cache pool, or treats it as a failure through
 * handleLoadResult. When the layer times out, scheduleTimeout delivers a fallback from a cache, or
 * on the last layer from the layers' pendingLoaders, and then calls startLoading. Once addObserver
 * has registered an observer, results are sent as AdEvents to the CompareObservable and
 * showListener is not called directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Observer;

/**
 * 分层广告加载器基类
 *
 * 按分层逐层加载广告，当前分层超时后从缓存池兜底，并继续加载下一分层
 */
public abstract class AbstractLayeredAdLoader extends AdLoaderStratifyGroup {

    // === 广告状态管理 ===
    /** 广告状态持有者 */
    public final AdState adState = new AdState();

    /** 主线程Handler */
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());

    /** 分层是否完成标记 */
    public boolean finished2;

    /** 当前正在处理的广告加载器 */
    public AdLoader currentLoader;

    /** 观察者模式：用于竞价组比较 */
    public CompareObservable observable;

    /** 当前分层最后一个加载器的ECPM */
    public double ecpmFallback = -1;

    public volatile boolean active = false;

    /** Set when this layer's timeout fired: later results go to the pool. */
    public boolean isTimeout;

    public AbstractLayeredAdLoader(AdGroupContext context) {
        super(context);
    }

    /**
     * 更新广告状态
     */
    public void updateAdState() {
        // Walks the chain and carries activeLoader forward. It moves to each later loader unless
        // the current active one has loaded or the visited one is invalid. The earlier value is
        // kept across calls. Example: A not loaded, B invalid, C loaded, D. A becomes active, B is
        // skipped, C becomes active, and C stays active past D because it has loaded.
        AdLoader loader = firstAdLoader;
        while (loader != null && loader.inChain) {
            if (adState.activeLoader != null) {
                // 上一个活跃的加载成功了 或者 当前的已经失效了
                if (adState.activeLoader.loaded || loader.isInvalid()) {
                    // 忽略
                } else {
                    // 更新最新的活跃广告
                    adState.activeLoader = loader;
                }
            } else {
                adState.activeLoader = loader;
            }
            loader = loader.getNextLoader();
        }
        // displayLoader changes only when some loader is active. It prefers currentLoader, then
        // the loader after the active one, then the first loader of the next layer.
        if (adState.activeLoader != null) {
            if (currentLoader != null) {
                adState.displayLoader = currentLoader;
                return;
            }
            AdLoader nextAdLoader = adState.activeLoader.getNextLoader();
            if (nextAdLoader != null) {
                // 优先使用处理链的下一个
                adState.displayLoader = nextAdLoader;
            } else if (nextGroup != null) {
                AdLoader nextFirstLoader = nextGroup.firstAdLoader;
                if (nextFirstLoader != null) {
                    // 最终切换到下一个分层的首位
                    adState.displayLoader = nextFirstLoader;
                }
            }
        }
    }

    /**
     * 处理广告加载就绪
     */
    @Override
    public void onLoaderReady(AdLoader adLoader) {
        // Success callback. checkStatus2 runs first so that firstAdLoader reflects the outcome
        // before the follow-up below.
        AdLogger.log(logTag, groupLabel + "子位置[" + adLoader.getSubPosition() + "]，" +
                adLoader.getSourceId() + " 加载成功，ecpm：" + adLoader.getEcpm(), 2);
        logBuilder.append("第[").append(adLoader.getLayer()).append("]层.")
                .append("onAdLoaded([").append(adLoader.getSourceId())
                .append(", ").append(adLoader.getWeight())
                .append("]); ");
        checkStatus2(adLoader);
        // After a timeout, scheduleTimeout drives what follows, so nothing more is done here. An
        // emptied chain asks the comparator to compare; a chain that still has loaders reports the
        // unit through onTimeout.
        if (!isTimeout) {
            // 未超时情况下，竞价组比较ECPM
            if (firstAdLoader == null) {
                if (hasObservers()) {
                    // 通过观察者模式通知比较器
                    AdEvent event = new AdEvent("COMPARE_GROUP_COMPARE_ECPM");
                    observable.notifyObservers(event);
                }
            } else {
                onTimeout();
            }
        }
    }

    /**
     * 比较两个广告的权重
     *
     * @param loadAdLoader1 第一个广告加载器
     * @param loadAdLoader2 第二个广告加载器
     * @return true 表示第一个权重更高
     */
    public boolean moreHighEcpm(AdLoader loadAdLoader1, AdLoader loadAdLoader2) {
        return loadAdLoader1.getWeight() > loadAdLoader2.getWeight();
    }

    /**
     * 从缓存池获取广告
     *
     * @param realtimeLoad 是否允许重新从缓存获取
     * @return 广告加载器，可能为null
     */
    public AdLoader getCachedLoader(boolean realtimeLoad) {
        // Serves only once something has been placed first. Otherwise it returns null even when
        // realtimeLoad is true.
        if (insertedFirst) {
            if (firstAdLoader != null) {
                // 检查当前位置是否已有可用广告
                return firstAdLoader.getPreferredLoader();
            }

            // Without realtime permission, a layer whose first slot is empty reports nothing
            // instead of pulling from the pool.
            if (!realtimeLoad) {
                return null;
            }

            // 从缓存池获取新的广告
            AdLoader newLoader = fetchLoaderQuick(false);

            // The newly fetched loader is inserted and the method calls itself again, so the
            // result comes through getPreferredLoader on the first loader rather than being
            // newLoader itself.
            if (newLoader != null) {
                AdLogger.logDebug(logTag, groupLabel + "重新从缓存获取成功，" + newLoader.getSourceId());
                insertedFirst = true;

                // 将新广告设置为首位
                insertFirstAdLoader2(newLoader);

                // 设置后重新获取
                return getCachedLoader(realtimeLoad);
            }
        }
        return null;
    }

    /**
     * 广告就绪后的处理逻辑
     * 竞价组模式下通知比较器，否则回调有填充
     */
    public void onLoaderReady2(AdLoader adLoader) {
        // Delivers a ready ad. In bidding-group mode it sets waterfallGroup to this layer so the
        // comparator knows which layer filled; otherwise it calls showListener on AsyncRunner.
        if (hasObservers()) {
            // 有观察者（竞价组模式），通知比较器
            if (maxLoadCount > 1) {
                AdLogger.logInfo(logTag, groupLabel + "服务器配置填充个数：" + maxLoadCount +
                        ", 当前瀑布流填充个数为：" + groupConfig.getFilledCount());
            }
            AdEvent compareEvent = new AdEvent("COMPARE_BIDDING_GROUP_ECPM_TYPE");
            compareEvent.waterfallGroup = this;
            observable.notifyObservers(compareEvent);
        } else {
            AdLoader firstLoader = getFirstAdLoader();
            if (firstLoader != null) {
                // The first loader is marked no-bid and checked against the share pool before the
                // async callback is scheduled.
                firstLoader.markNoBid();
            }
            checkSharePool(firstLoader);
            AdLogger.logDebug(logTag, groupLabel + "回调有填充 CB_NoBid");

            // The lambda calls getFirstAdLoader again when it runs, so it sees the chain as it is
            // at that moment, not as it was when the task was queued.
            AsyncRunner.execute(() -> {
                if (adContext != null) {
                    AdLoader loader = getFirstAdLoader();
                    if (loader != null) {
                        adContext.logAppend("广告源：" + loader.getSource().getName());
                        adContext.logAppend("策略中的优先级：" + priority);
                        adContext.logAppend("优先级中的权重：" + loader.getWeight());
                        adContext.logAppend("是否从缓存获取：" + adContext.hasLoadedAd());
                        adContext.logAppend("广告源ID：" + loader.getSourceId());
                    }
                }
                AdLoader loader = getFirstAdLoader();
                // With no first loader, the log shows an empty id and tryShowLoader still receives
                // null.
                String sourceId = loader != null ? loader.getSourceId() : "";
                AdLogger.logDebug(logTag, groupLabel + "回调有填充[" + sourceId + "]，触发监听");
                tryShowLoader(loader);
                if (showListener != null) {
                    showListener.onAdLoaded();
                }
            });
            if (adContext != null) {
                adContext.releaseTempPool(adPosKey);
            }
        }
        // Both branches end in the onChainDone hook.
        onChainDone();
    }

    /**
     * Starts this layer and is called by the previous layer's startLoading. pendingLoaders is
     * cleared first so that loaders kept from an earlier timeout do not carry over.
     */
    @Override
    public void onGroupFinished() {
        pendingLoaders.clear();
        // An empty layer passes straight on to the next layer, and no timeout is armed.
        if (isEmpty()) {
            startLoading();
            return;
        }
        if (AdSdkFacade.getConfig().isPostEnabled()) {
            // In post mode, loadSingle starts one loader per main-looper message. Otherwise the
            // loop below starts all loaders synchronously.
            mainHandler.post(() -> loadSingle(firstAdLoader));
        } else {
            AdLoader adLoader = firstAdLoader;
            while (adLoader != null) {
                AdLogger.logDebug(logTag, groupLabel + "子位置[" + adLoader.getSubPosition() + "]，" +
                        adLoader.getSourceId() + "，" + adLoader.getSource().getName() + " 开始加载");
                logBuilder.append("第[").append(getMode()).append("]层开始执行; ");
                adLoader.startRequest();
                // Incremented once for each request that is started, the same as in loadSingle.
                getAdContext().increaseFailCount(groupId);
                AdLoader nextLoader = adLoader.getNextLoader();
                if (nextLoader == null) {
                    // Only the last loader's ECPM is kept. startLoading later sends it as minEcpm;
                    // it stays -1 until a layer has started its last loader.
                    ecpmFallback = adLoader.getEcpm();
                }
                adLoader = nextLoader;
            }
        }
        // No timeout is scheduled when a fill is already recorded at or below this layer's
        // priority.
        if (!isFillComplete()) {
            scheduleTimeout();
        }

        // Before any result arrives, the layer's first loader is the one to display.
        adState.displayLoader = firstAdLoader;
    }

    /**
     * 加载单个广告，之后在主线程依次加载处理链中的下一个
     *
     * @param adLoader 广告加载器
     */
    public final void loadSingle(AdLoader adLoader) {
        // Starts this loader and queues the next on mainHandler. After destroyed is set, for
        // example by loadRealtime, the chain stops and ecpmFallback is left unchanged.
        AdLogger.logDebug(logTag, groupLabel + "子位置[" + adLoader.getSubPosition() + "]，" +
                adLoader.getSourceId() + "，" + adLoader.getSource().getName() + " 开始加载");
        logBuilder.append("第[").append(getMode()).append("]层开始执行; ");
        adLoader.startRequest();
        getAdContext().increaseFailCount(groupId);
        AdLoader nextLoader = adLoader.getNextLoader();
        if (nextLoader != null && !destroyed) {
            mainHandler.post(() -> loadSingle(nextLoader));
        } else if (nextLoader == null) {
            ecpmFallback = adLoader.getEcpm();
        }
    }

    /**
     * 广告加载链完成处理
     * 由子类实现具体逻辑
     */
    public void onChainDone() {
    }

    /**
     * Hook called from handleLoadResult just before an exhausted layer clears its first loader.
     */
    public void onPrepare() {
    }

    /**
     * 获取广告状态管理器
     * 优先从下层获取，保证使用最底层的状态
     */
    public AdState getAdState() {
        // Recurses to the bottom layer. Each layer returns the state from below only if that state
        // has an activeLoader. Example with three layers where only L2 has one: L3 returns its own
        // state, L2 returns its own, and L1 returns L2's. Recursion stops at a next group that is
        // not of this type.
        if (nextGroup != null && nextGroup instanceof AbstractLayeredAdLoader) {
            AbstractLayeredAdLoader nextLayer = (AbstractLayeredAdLoader) nextGroup;
            AdState nextState = nextLayer.getAdState();
            if (nextState.activeLoader != null) {
                // 使用下面最新的 state
                return nextState;
            }
        }
        // 保底使用自己的
        return adState;
    }

    /**
     * 获取共享配置状态
     */
    @Override
    public AdState getShareConfig() {
        // Share config and ad state are the same object, so whichever layer getAdState picks is
        // shared with callers.
        return getAdState();
    }

    /**
     * 检查当前位置是否存在待处理的填充
     * @return true 表示当前位置有填充
     */
    public boolean hasPendingFill() {
        // A recorded stateCode that differs from this layer's priority means a fill is recorded
        // for another layer. Nothing recorded means no fill yet.
        return groupConfig.isModeApplied() && groupConfig.getStateCode() != priority;
    }

    /**
     * 检查当前位置是否已完成填充
     * @return true 表示已填充完成
     */
    public final boolean isFillComplete() {
        // Example with priority 3: a recorded stateCode of 0, 2 or 3 counts as complete, 5 does
        // not, and nothing recorded never does. Any recorded stateCode other than 3 also makes
        // hasPendingFill true, so 2 is both pending and complete.
        return groupConfig.isModeApplied()
                && groupConfig.getStateCode() <= priority;
    }


    /**
     * 上报广告单元请求
     */
    @Override
    public void onTimeout() {
        // Reports the ad-unit request. In bidding mode it only sends the event and returns,
        // leaving the report to the observer.
        if (hasObservers()) {
            // 通过观察者上报
            AdEvent compareEvent = new AdEvent("UPLOAD_AD_UNIT_REQUEST_EVENT_TYPE");
            observable.notifyObservers(compareEvent);
            return;
        }

        // A finished layer, or a processed one with nothing placed first, reports only if it is
        // the last layer. This avoids a report from every layer.
        if (isAllFinished()) {
            if (nextGroup == null) {
                getAdContext().reportUnit(groupId);
            }
        } else if (allParentsProcessed() && !insertedFirst) {
            if (nextGroup == null) {
                getAdContext().reportUnit(groupId);
            }
        } else {
            // After a timeout, a layer with a first loader, or the last layer, reports right away.
            if (isTimeout) {
                AdLoader innerAdLoader = getFirstAdLoader();
                if (innerAdLoader != null) {
                    getAdContext().reportUnit(groupId);
                    return;
                }
                if (nextGroup == null) {
                    getAdContext().reportUnit(groupId);
                    return;
                }
            }
            // Reached after the second condition failed, so a true result here also means
            // insertedFirst is set.
            if (allParentsProcessed()) {
                getAdContext().reportUnit(groupId);
            }
        }
    }

    /**
     * 检查广告加载结果
     * 决定立即回调、放入缓存池还是按失败处理
     *
     * @param adLoader 广告加载器
     */
    public void checkStatus2(AdLoader adLoader) {
        // Decides the fate of each result. An empty layer only pools loaded, unreleased ads.
        // Otherwise a success is handled by timeout first, then by a fill recorded elsewhere, then
        // by whether it can be delivered now. A failure goes to handleLoadResult unless the layer
        // has timed out.
        if (isEmpty()) {
            AdLogger.logDebug(logTag, groupLabel + "adLoadersIsEmpty");
            if (adLoader.loaded && !adLoader.isReleased()) {
                removeLoader(adLoader);
                recordLoader(adPosKey, adLoader);
                if (isAllowedByContext()) {
                    adContext.releaseTempPool(adPosKey);
                }
            }
        } else {
            // 更新广告状态
            updateAdState();
            logBuilder.append("on checkStatus: [").append(adLoader.getSourceId())
                    .append(", ").append(adLoader.getWeight()).append("]; ");
            if (adLoader.loaded) {
                isLoaderReady(adLoader);
                // The fill is counted before branching, so ads that go to the pool also count
                // toward maxLoadCount.
                groupConfig.addFill();
                if (isTimeout) {
                    handleLayerTimeout(adLoader);
                    return;
                } else if (hasPendingFill()) {
                    if (maxLoadCount > 1) {
                        AdLogger.logDebug(logTag, groupLabel + "配置了多个填充[" + maxLoadCount
                                + "]，后续有填充直接放缓存池，当前已填充个数：" + groupConfig.getFilledCount());
                    }
                    // Another layer already recorded a fill. The timeout is cancelled and the ad
                    // is moved to the front, but onLoaderReady2 is not called.
                    mainHandler2.removeCallbacksAndMessages(null);
                    insertedFirst = true;
                    // Moved to the front, not dropped: unlinked without release (a release frees the network's ad).
                    deleteAdLoader2(adLoader, false);
                    recordLoader(adPosKey, adLoader);
                    insertFirstAdLoader2(adLoader);
                    currentLoader = adLoader;
                    if (isAllowedByContext()) {
                        adContext.releaseTempPool(adPosKey);
                    }
                } else {
                    // Delivery happens once per layer. finished2 sends later successes to the pool
                    // branch, and canReachLoader must allow this loader.
                    if (!finished2 && canReachLoader(adLoader)) {
                        // 取消超时任务
                        mainHandler2.removeCallbacksAndMessages(null);
                        insertedFirst = true;
                        logBuilder.append("call deleteAdLoader in checkStatus() 1; ");
                        // Moved to the front, not dropped: unlinked without release (a release frees the network's ad).
                        deleteAdLoader2(adLoader, false);
                        recordLoader(adPosKey, adLoader);
                        insertFirstAdLoader2(adLoader);
                        AdLogger.logDebug(logTag, groupLabel + "子位置[" + adLoader.getSubPosition() + "]，" +
                                adLoader.getSourceId() + " 回调加载成功，id是： " + adLoader.getSourceId());
                        currentLoader = adLoader;

                        onLoaderReady2(adLoader);
                        finished2 = true;
                        // Records this layer's priority for the other layers. Example: after
                        // applying 2, a layer with priority 3 sees 2 ≠ 3 as pending and 2 ≤ 3 as
                        // complete, so onGroupFinished arms no timeout for it.
                        groupConfig.applyMode(priority);
                    } else {
                        // Undelivered successes are pooled. currentLoader keeps the heaviest of
                        // them so that handleLoadResult can deliver it later.
                        if (currentLoader == null || moreHighEcpm(adLoader, currentLoader)) {
                            currentLoader = adLoader;
                        }
                        AdLogger.logDebug(logTag, groupLabel + "子位置[" + adLoader.getSubPosition() + "]，" +
                                adLoader.getSourceId() + " 放缓存池，id是： " + adLoader.getSourceId());
                        logBuilder.append("call deleteAdLoader in checkStatus() 2; ");
                        removeLoader(adLoader);
                        recordLoader(adPosKey, adLoader);
                    }
                }
                // Reached by every success path except the timeout return, so it may start the
                // next layer.
                checkFillCount(adLoader);
            } else {
                // Failure branch. Failures after a timeout are dropped, because the timeout
                // handler already moved on.
                AdLogger.logDebug(logTag, groupLabel + "子位置[" + adLoader.getSubPosition() + "]，" +
                        adLoader.getSourceId() + " 广告加载失败，id是： " + adLoader.getSourceId());
                if (maxLoadCount > 1) {
                    AdLogger.logDebug(logTag, groupLabel + "配置了多个填充[" + maxLoadCount + "]，代码位[" + adLoader.getSourceId()
                            + "]加载失败，当前已填充个数：" + groupConfig.getFilledCount());
                }
                if (isTimeout) {
                    AdLogger.logDebug(logTag, groupLabel + "分层超时，不处理");
                    return;
                }
                handleLoadResult(adLoader);
            }
        }
    }

    public void checkFillCount(AdLoader adLoader) {
        // Example: maxLoadCount 2 with 1 filled starts the next layer, while 2 of 2 only logs
        // completion.
        if (groupConfig.getFilledCount() < maxLoadCount && allParentsProcessed()) {
            AdLogger.logDebug(logTag, groupLabel + "当前填充个数为：" + groupConfig.getFilledCount() +
                    "，不满足服务器配置的填充个数：" + maxLoadCount + "，继续下一层填充");
            startLoading();
        } else if (allParentsProcessed() && maxLoadCount > 1 && groupConfig.getFilledCount() >= maxLoadCount) {
            AdLogger.logDebug(logTag, groupLabel + "当前填充个数为：" + groupConfig.getFilledCount() +
                    "，已满足服务器配置的填充个数：" + maxLoadCount + "，【填充完成】");
        } else {
            // The result is not used here; the call is made only for whatever the method does.
            allParentsProcessed();
        }
    }

    /**
     * 处理分层加载超时
     *
     * @param adLoader 广告加载器
     */
    public void handleLayerTimeout(AdLoader adLoader) {
        // A success that arrives after the layer timed out is pooled and also kept in
        // pendingLoaders. finished marks the layer as done.
        if (adLoader != null) {
            AdLogger.logWarn(logTag, groupLabel + "子位置[" + adLoader.getSubPosition() + "]，" +
                    adLoader.getSourceId() + " 分层已超时，放缓存池，id是： " + adLoader.getSourceId(), canRetry);
            logBuilder.append("call deleteAdLoader in checkIsLoadTimeout(); ");
            removeLoader(adLoader);
            recordLoader(adPosKey, adLoader);
            logBuilder.append("call addAdLoader in checkIsLoadTimeout(); ");
            // The loader is kept in this layer's pendingLoaders. scheduleTimeout on the last layer
            // later picks the best loader from these lists.
            addAdLoader2(adLoader);
            finished = true;
            pendingLoaders.add(adLoader);
            if (isAllowedByContext()) {
                adContext.releaseTempPool(adPosKey);
            }
        } else {
            // A null loader only logs, and the last-group timeout check still runs.
            AdLogger.logWarn(logTag, groupLabel + "分层超时，不处理", canRetry);
        }
        checkLastGroupTimeout();
    }

    @Override
    public void loadAd(AdLoader adLoader) {
        // Failure callback. It runs checkStatus2 and the same post-check as onLoaderReady.
        AdLogger.log(logTag, groupLabel + "子位置[" + adLoader.getSubPosition() + "]，" +
                adLoader.getSourceId() + " 加载失败", 2);
        logBuilder.append("第[").append(adLoader.getLayer()).append("]层.")
                .append("onAdFailed([").append(adLoader.getSourceId())
                .append(", ").append(adLoader.getWeight())
                .append("]); ");
        checkStatus2(adLoader);
        if (!isTimeout) {
            // 未超时
            if (firstAdLoader == null) {
                if (hasObservers()) {
                    AdEvent compareEvent = new AdEvent("COMPARE_GROUP_COMPARE_ECPM");
                    observable.notifyObservers(compareEvent);
                }
            } else {
                onTimeout();
            }
        }
    }

    @Override
    public void startLoading() {
        // In bidding mode, once a layer has started its last loader, the comparator is told the
        // next layer's minimum ECPM.
        if (hasObservers() && ecpmFallback >= 0) {
            // 通过观察者告知进入下一层
            AdEvent event = new AdEvent("COMPARE_GROUP_LOAD_NEXT");
            event.minEcpm = ecpmFallback;
            observable.notifyObservers(event);
        }
        if (nextGroup != null) {
            AdLogger.logDebug(logTag, groupLabel + "开始下一分层加载");
            // The log buffer is cleared so that each layer's log starts empty.
            logBuilder.setLength(0);
            nextGroup.onGroupFinished();
        } else {
            AdLogger.logDebug(logTag, groupLabel + "当前分层为最后分层，无下一分层");
            // With no layer left, the final outcome is decided and the layer is marked as
            // finished.
            loadRealtime();
            finished2 = true;
            loadFinished = true;
        }
    }

    /**
     * Final outcome when no layer is left. Outside bidding mode, a loader left first after
     * checking the share pool is reported as loaded; otherwise the failure listener is called.
     */
    public void loadRealtime() {
        if (hasObservers()) {
            // 有观察者（竞价组模式），通知比较器
            AdEvent compareEvent = new AdEvent("COMPARE_BIDDING_GROUP_ECPM_TYPE");
            compareEvent.waterfallGroup = this;
            observable.notifyObservers(compareEvent);
        } else {
            // 兜底直接通知
            if (checkSharePool(null)) {
                insertedFirst = true;
            }
            AdLoader loader = getFirstAdLoader();
            if (loader != null) {
                // Setting destroyed stops loadSingle from posting further requests.
                destroyed = true;
                insertedFirst = true;
                AdLogger.logDebug(logTag, groupLabel + "实时加载无广告返回，从共享池/兜底池补充了一个");
                AsyncRunner.execute(() -> {
                    AdLogger.logDebug(logTag, groupLabel + "回调有填充[" + loader.getSourceId() + "]，触发监听");
                    if (showListener != null) {
                        showListener.onAdLoaded();
                    }
                });
            } else {
                AdLogger.logDebug(logTag, groupLabel + "所有分层加载失败，回调无填充");
                AsyncRunner.execute(() -> {
                    if (adContext != null) {
                        adContext.logAppend("所有广告源加载失败");
                    }
                    AdLogger.logDebug(logTag, groupLabel + "回调无填充，触发监听");
                    if (showListener != null) {
                        showListener.onAdFailed("所有广告源加载失败");
                    }
                });
            }
            if (adContext != null) {
                adContext.releaseTempPool(adPosKey);
            }
        }
        onChainDone();
    }

    /**
     * 查找广告加载器
     * 优先本地缓存，失败后递归向下层查找
     *
     * @param realtimeRequest 是否允许重新从缓存获取
     * @return 广告加载器
     */
    @Override
    public AdLoader findFirstAdLoader(boolean realtimeRequest) {
        // Searches top-down. Each layer may fetch from the cache when realtimeRequest is true, and
        // the first non-null result wins, so upper layers are preferred.
        AdLoader adLoader = getCachedLoader(realtimeRequest);
        if (adLoader != null) {
            return adLoader;
        }
        if (nextGroup != null) {
            return nextGroup.findFirstAdLoader(realtimeRequest);
        }
        return null;
    }

    public StringBuffer getLogBuffer() {
        // Returns the live buffer; startLoading clears it on each hand-off.
        return logBuilder;
    }

    /**
     * 启动超时处理
     * 超时后自动触发兜底逻辑
     */
    public void scheduleTimeout() {
        // Runs after timeout milliseconds on the main looper. Setting isTimeout makes later
        // successes go to the pool and later failures be ignored.
        mainHandler2.postDelayed(() -> {
            isTimeout = true;
            // Reset so that the check at the end reflects only what this timeout inserted.
            insertedFirst = false;
            AdLoader fallbackLoader = getSharedLoader(adPosKey, 0);
            AdLoader cacheLoader = adContext.getShowCacheLoader();
            // A show-cache loader from this same group overrides the shared-pool loader.
            if (cacheLoader != null && cacheLoader.getGroupId().equals(groupId)) {
                fallbackLoader = cacheLoader;
                AdLogger.logWarn(logTag, groupLabel + "showCache已使用实时加载的广告", canRetry);
            }
            if (fallbackLoader != null) {
                AdLogger.logWarn(logTag, groupLabel + "从缓存获取成功，" + fallbackLoader.getSourceId(), canRetry);
                insertFirstAdLoader2(fallbackLoader);
                insertedFirst = true;

                onLoaderReady2(fallbackLoader);
                AdLogger.logInfo(logTag, groupLabel + "瀑布流超时，保底调用一次Unit上报");
                onTimeout();
            } else {
                AdLogger.logWarn(logTag, groupLabel + "加载失败，失败原因：超时 & 从缓存获取失败", canRetry);
                // On a middle layer with no fallback, the handler goes straight on to startLoading
                // without a report.
                if (nextGroup == null) {
                    // 最后分层时，从各分层的超时列表中保底
                    AdLoaderStratifyGroup adLoaderStratifyGroup = getAdContext().getWorkerGroup();
                    // Scans the groups from the worker group onward. The first group whose
                    // pendingLoaders yields a best loader supplies it, and the scan stops there.
                    while (adLoaderStratifyGroup != null) {
                        if (adLoaderStratifyGroup.pendingLoaders.size() > 0) {
                            AdLoader innerAdLoader = findBestLoader(adLoaderStratifyGroup.pendingLoaders);
                            if (innerAdLoader != null) {
                                AdLogger.logWarn(logTag, groupLabel + "从超时列表获取成功，" + innerAdLoader.getSourceId(), canRetry);
                                insertFirstAdLoader2(innerAdLoader);
                                insertedFirst = true;
                                // Clears this layer's list, not that of the group the loader came
                                // from.
                                pendingLoaders.clear();

                                onLoaderReady2(innerAdLoader);
                                break;
                            }
                        }
                        adLoaderStratifyGroup = adLoaderStratifyGroup.getNextGroup();
                    }
                    AdLogger.logInfo(logTag, groupLabel + "最后一层瀑布流超时，保底调用一次Unit上报");
                    onTimeout();
                }
            }
            // Stops here only if something was inserted and the filled count has reached
            // maxLoadCount, e.g. maxLoadCount 1 with 1 filled. Otherwise the next layer starts
            // even after a fallback was delivered.
            if (insertedFirst && groupConfig.getFilledCount() >= maxLoadCount) {
                // 已满足填充个数，不再加载下一分层
                return;
            }
            startLoading();
        }, timeout);
    }

    /**
     * 处理广告加载失败后的结果
     * 有可回调的候选广告时立即回调，否则当前分层完成后加载下一分层
     */
    public void handleLoadResult(AdLoader adLoader) {
        // Failure path. If an earlier success was pooled as currentLoader and can now be reached,
        // it is delivered in place of the failed one.
        if (currentLoader != null && !finished2 && canReachLoader(currentLoader)) {
            // 取消超时任务
            mainHandler2.removeCallbacksAndMessages(null);
            insertedFirst = true;

            AdLogger.logDebug(logTag, groupLabel + "子位置[" + currentLoader.getSubPosition() + "]，" +
                    currentLoader.getSourceId() + " 回调加载成功，id是： " + currentLoader.getSourceId());
            insertFirstAdLoader2(currentLoader);
            onLoaderReady2(currentLoader);
            finished2 = true;
            groupConfig.applyMode(priority);
            checkFillCount(adLoader);
            return;
        } else if (isAllFinished()) {
            // The next layer starts only when the layer is exhausted with no candidate. A pooled
            // but unreachable candidate does not start it.
            if (currentLoader == null) {
                mainHandler2.removeCallbacksAndMessages(null);
                insertedFirst = false;
                onPrepare();
                clearFirstAdLoader(true);
                // After a timeout, scheduleTimeout itself calls startLoading, so starting here
                // would start the next layer twice.
                if (!isTimeout) { // 超时的无法再去加载
                    AdLogger.logDebug(logTag, groupLabel + "当前分层已完成加载，准备加载下一分层广告");
                    startLoading();
                }
            }
        }

        checkLastGroupTimeout();
    }

    @Override
    public void destroy() {
        // The pending timeout is cancelled and observers are dropped before the parent teardown,
        // so no timeout fires on a destroyed layer.
        mainHandler2.removeCallbacksAndMessages(null);
        if (observable != null) {
            observable.deleteObservers();
        }
        super.destroy();
    }

    @Override
    public void addObserver(final Observer observer) {
        // 创建观察者实例（只创建一次）
        if (observable == null) {
            // Creating the observable switches every hasObservers check into bidding-group mode.
            // The observable is kept after deleteObservers, and hasObservers then reads false
            // again.
            observable = new CompareObservable();
        }
        // 向被观察者添加观察者
        observable.addObserver(observer);
    }

    /**
     * 检查是否有观察者
     */
    public boolean hasObservers() {
        // Counts registered observers, so an empty observable still means direct mode.
        return observable != null && observable.countObservers() > 0;
    }
}
