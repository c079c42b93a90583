/*
 * Serves one ad position from an already loaded, pooled AdLoader instead of sending a request of
 * its own. create builds the group and passes it the loader through addCacheLoader.
 * onGroupFinished replays that loader through onLoaderReady, and handleLoadResult turns the result
 * into hasLoaded plus an asynchronous onAdLoaded or onAdFailed callback. isLoadable,
 * findFirstAdLoader and showAd check the first loader and swap in another one from the pool when
 * it was shown, has expired or repeats material. showAd fails unless hasLoaded is set, may switch
 * to a higher-ecpm pooled loader, and displays a sub-loader only when the bid check passes.
 */
package unnamed;

import android.app.Activity;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class CacheAdGroup extends AdLoaderStratifyGroup {
    /** The pooled loader this group serves, and the one it currently shows. */
    public AdLoader cachedLoader;
    public AdLoader currentLoader;
    /** Set once the pooled loader was reported loaded; gates showAd and findFirstAdLoader. */
    public boolean hasLoaded;

    public CacheAdGroup(AdGroupContext context) {
        super(context);
        // The log prefix marks which of two modes the group runs in, chosen by the context's
        // isFlag512, so every later log line of this group names its mode.
        String sharedTag = adContext.isFlag512() ? "[共享虚拟位加载模式]" : "[纯缓存加载模式]";
        groupLabel = "广告组[" + adPosId + "]，策略ID[" + context.getStgId() + "],"
                + "分层[" + mode + "]，"
                + sharedTag + "：";
    }

    /**
     * A cache group holds its pooled loader even while another cache group heads it (addCacheLoader
     * leaves such a loader where it is), so it is empty only without one.
     */
    @Override
    public boolean isEmpty() {
        return cachedLoader == null && super.isEmpty();
    }

    /**
     * Order matters: the constructor builds groupLabel and logBuilder state first, then
     * addCacheLoader may detach the loader from its previous group and attach it here.
     */
    public static CacheAdGroup create(AdGroupContext context, AdLoader loader) {
        CacheAdGroup group = new CacheAdGroup(context);
        group.addCacheLoader(loader);
        return group;
    }

    /**
     * Empty: this group starts no load of its own; its result arrives through onGroupFinished and
     * onLoaderReady.
     */
    @Override
    public void startLoading() {
    }

    /**
     * Ready when a first loader exists and is still usable, or after a spent one (referenced,
     * displayed or finished, and also already shown or expired) is replaced from the pool. If no
     * first loader exists, or the pool returns nothing, the result is false.
     */
    @Override
    public boolean isLoadable() {
        boolean isReady = false;
        AdLoader firstAdLoader = getFirstAdLoader();
        if (firstAdLoader != null) {
            if ((firstAdLoader.isReferenced() || firstAdLoader.isDisplayed() || firstAdLoader.isLoadFinished()) &&
                    (firstAdLoader.isHasShow() || AdCacheEntry.isLoaderExpired(firstAdLoader))) {
                //获取一次缓存
                AdLoader cachedAdLoader = fetchLoaderQuick(firstAdLoader.isLoadFinished());
                if (cachedAdLoader != null) {
                    AdLogger.d(logTag, groupLabel + "重新从缓存获取成功，" + cachedAdLoader.getAdId(), canRetry);
                    logBuilder.append("call deleteAdLoader in CacheGroup.isReady(); ");
                    // 移除当前加载器，插入新加载器
                    removeLoader(firstAdLoader);
                    insertFirstAdLoader2(cachedAdLoader);
                    // The recursion re-checks the replacement with the same rule. Example: a
                    // displayed, already-shown loader is swapped for a fresh pooled one, whose
                    // second check sets isReady to true.
                    return isLoadable();
                }
            } else {
                isReady = true;
            }
        }
        return isReady;
    }

    @Override
    public void onLoaderReady(AdLoader loader) {
        if (loader == null) return;
        AdLogger.d(logTag, groupLabel + "子位置[" + loader.getSubPosId() + "]，" + loader.getAdId() + " 加载成功", canRetry);
        handleLoadResult(loader);
    }

    /**
     * Both this and onLoaderReady go through handleLoadResult, which decides success from
     * loader.loadSuccess alone, not from which of the two entry points was called.
     */
    @Override
    public void loadAd(AdLoader loader) {
        AdLogger.d(logTag, groupLabel + "子位置[" + loader.getSubPosId() + "]，" + loader.getAdId() + " 加载失败", canRetry);
        handleLoadResult(loader);
    }

    /**
     * 处理加载结果：有填充时通知加载成功，否则通知加载失败
     */
    private void handleLoadResult(final AdLoader loader) {
        // Once the group holds no loader, late results are dropped, so neither hasLoaded nor the
        // listener changes.
        if (isEmpty()) return;

        if (loader.loadSuccess) {
            hasLoaded = true;

            // 仅成功时需要打印广告信息
            AdLoader firstAd = getFirstAdLoader();
            String adInfo = (firstAd != null)
                    ? "广告[" + firstAd.getPlatform() + ", " + firstAd.getAdId() + ", " + firstAd.getSource() + "]"
                    : "";

            AdLogger.d(logTag, groupLabel + "子位置[" + loader.getSubPosId() + "]，" + loader.getAdId() + " 回调加载成功，id是： " + loader.getAdId(), canRetry);
            AdLogger.d(logTag, groupLabel + "回调有填充, " + adInfo, canRetry);

            // 触发加载成功回调
            AsyncRunner.execute(() -> {
                // showListener is read when the task runs, so a listener set or cleared in between
                // is what gets called.
                AdLogger.d(logTag, groupLabel + "回调有填充，触发监听", canRetry);
                if (showListener != null) {
                    showListener.onAdLoaded();
                }
            });

        } else {
            // 无填充，触发加载失败回调
            hasLoaded = false;
            // A failed result clears hasLoaded, so a following showAd reports load failure (-500)
            // instead of showing.
            AsyncRunner.execute(() -> {
                if (showListener != null) {
                    showListener.onAdFailed("无广告");
                }
            });
        }
    }

    @Override
    public void onGroupFinished() {
        // The task reads self.cachedLoader when it runs, not now; if the field is null by then,
        // onLoaderReady returns without effect.
        if (isEmpty()) return;
        AdLogger.v(logTag, groupLabel + "从缓存获取成功，" + cachedLoader.getAdId());
        CacheAdGroup self = this;
        AsyncRunner.executeDelayed(() -> self.onLoaderReady(self.cachedLoader), false);
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void showAd(Activity activity, int biddingType) {
        AdLogger.d(logTag, groupLabel + "调用show", canRetry);
        // Without a successful load result nothing is attempted and the caller gets error -500.
        if (hasLoaded) {
            AdLoader loader = getFirstAdLoader();
            // An empty group yields 506 when the context's isFlag512 holds and a listener is set,
            // and 509 in every other case.
            if (loader == null) {
                // 共享虚拟位广告仍在加载中
                if (getAdContext() != null && getAdContext().isFlag512() && showListener != null) {
                    showListener.onAdShowFailed(new AdErrorInfo(506, "该虚拟位广告正在加载中"));
                    return;
                }
                AdLogger.d(logTag, groupLabel + "加载失败，回调", canRetry);
                notifyShowFailed(new AdErrorInfo(509, "没有广告填充"));
                return;
            }

            // 关联Group
            loader.attachGroup(this);
            AdLogger.d(logTag, groupLabel + "加载成功，调用AdLoader.show", canRetry);

            boolean isShowing = loader.isHasShow();
            boolean isExpired = AdCacheEntry.isLoaderExpired(loader);
            // The duplicate-material check runs only for a loader that is neither shown nor
            // expired and whose ad type is enabled with the given position index and first-try
            // flag. A duplicate then follows the same replace-or-fail path as an already-shown
            // loader.
            if (!isShowing && !isExpired && MaterialDeduplicator.isAdTypeEnabled(loader.getAdConfig().getAdTypeName(), loader.getAdPosIndex(), loader.getRetryTimes() == 0)
                    && isDuplicateMaterial(loader)) {
                // 素材重复时按不可展示处理
                isShowing = true;
            }

            if (isShowing || isExpired) {
                AdErrorInfo error = buildShowError(loader, isShowing, isExpired);
                AdLogger.d(logTag, groupLabel + error.getMessage() + "，" + loader.getAdId(), canRetry);

                AdLoader cacheLoader = null;
                // The spent loader leaves the list before the pool is asked, and the result is
                // used only if it is a different loader. Recursion then repeats every check on it.
                // If nothing is found, the failure detail joins code and message with a hyphen,
                // e.g. code 7 and message "x" give "7-x".
                removeLoader(loader);
                cacheLoader = fetchAdLoader(loader.isLoadFinished(), true);

                if (cacheLoader != null && cacheLoader != loader) {
                    AdLogger.d(logTag, groupLabel + "重新从缓存获取成功，" + cacheLoader.getAdId(), canRetry);
                    logBuilder.append("call deleteAdLoader in CacheGroup.show(); 1 ");
                    deleteAdLoader2(loader, false);
                    insertFirstAdLoader2(cacheLoader);
                    this.showAd(activity, biddingType);
                    return;
                }
                AdLogger.d(logTag, groupLabel + "获取不到缓存的AdLoader返回展示失败", canRetry);
                String detail = error.getCode() + "-" + error.getMessage();
                loader.reportFailure(getAdContext(), detail);
                notifyShowFailed(error);
                return;
            }

            // 尝试从缓存池获取更高ecpm的广告
            if (!isShowing && !isExpired) {
                AdLoader candidateLoader = null;
                AdLoader compareLoader = null;
                AdLogger.i(logTag, groupLabel + "展示本次[纯缓存]的广告，尝试从缓存池拿更高ecpm的广告 " + loader.getAdId());
                boolean isNoAdShow = CacheShowPolicy.isPreferRealtime(loader);
                // Both branches pick either a pooled candidate, the current loader, or fail
                // outright in pure cache mode with -500 and hasLoaded cleared. Only the
                // cache-enabled branch also releases a held reference and may swap loaders against
                // compareLoader.
                if (this.cacheEnabled) {
                    //已启用缓存，从缓存池中查找更优价格的广告
                    AdLoader[] results = findLoaders(loader, isNoAdShow);
                    // findLoaders returns a pair: index 0 is the loader to show instead, or null;
                    // index 1 is the loader passed to swapLoaders as the third argument.
                    candidateLoader = results[0];
                    compareLoader = results[1];
                    if (candidateLoader != null) {
                        //成功获取
                        if (loader.isReferenced()) {
                            loader.releaseRef();
                        }
                        logBuilder.append("call deleteAdLoader in CacheGroup.show(); 3 ");
                        removeLoader(loader);
                        insertFirstAdLoader2(candidateLoader);
                        // A loader that holds no reference here, including one just released
                        // above, is counted through recordLoader before the temporary pool of
                        // adPosKey is released.
                        if (!loader.isReferenced()) {
                            //当前的最优加载器还未被算次数，这里需要算
                            recordLoader(adPosKey, loader);
                            getAdContext().releaseTempPool(adPosKey);
                        }
                        if (CacheShowPolicy.isPureCacheMode(loader)) {
                            AdEventReporter.reportCacheLimitSimple(loader.getStatBean(), 1);
                        }
                        AdLogger.i(logTag , groupLabel + "检测到缓存池的广告，ecpm: " + candidateLoader.getEcpm() + " 比当前广告ecpm: " + loader.getEcpm() + " 高，优先展示缓存的广告");
                    } else if (CacheShowPolicy.isPureCacheMode(loader)) {
                        AdLogger.w(logTag, groupLabel + "纯缓存触发展示限制行为，又没找到可用的缓存，回调为失败 ");
                        if (loader.isReferenced()) {
                            AdLogger.i(logTag, groupLabel + "修正引用计数，减一");
                            loader.releaseRef();
                        }
                        AdEventReporter.reportCacheLimitSimple(loader.getStatBean(), 1);
                        this.hasLoaded = false;
                        if (this.showListener != null) {
                            this.showListener.onAdShowFailed(new AdErrorInfo(-500, "纯缓存触发展示限制行为，又没找到可用的缓存，回调为失败 "));
                        }
                        return;
                    } else {
                        AdLogger.i(logTag,groupLabel + "继续展示本次实时请求的广告，缓存池没有更高ecpm的广告");
                        candidateLoader = loader;
                    }
                    if (this.adContext != null && !this.adContext.isBidBelowLimit(null, candidateLoader)) {
                        LoaderSwapper.swapLoaders(candidateLoader, loader, compareLoader);
                    }
                } else {
                    //未启用缓存，从缓存池挑选更优的广告
                    candidateLoader = pickCandidate(loader, isNoAdShow);
                    if (candidateLoader != null) {
                        logBuilder.append("call deleteAdLoader in CacheGroup.show(); 2 ");
                        removeLoader(loader);
                        insertFirstAdLoader2(candidateLoader);
                        if (!loader.isReferenced()) {
                            //当前的最优加载器还未被算次数，这里需要算
                            recordLoader(adPosKey, loader);
                            getAdContext().releaseTempPool(adPosKey);
                        }
                        AdLogger.i(logTag , groupLabel + "检测到缓存池的广告，ecpm: " + candidateLoader.getEcpm() + " 比当前广告ecpm: " + loader.getEcpm() + " 高，优先展示缓存的广告");
                    } else if (CacheShowPolicy.isPureCacheMode(loader)) {
                        AdLogger.w(logTag, groupLabel + "纯缓存触发展示限制行为，又没找到可用的缓存，回调为失败 ");
                        if (loader.isReferenced()) {
                            AdLogger.i(logTag, groupLabel + "修正引用计数，减一");
                            loader.releaseRef();
                        }
                        AdEventReporter.reportCacheLimitSimple(loader.getStatBean(), 1);
                        this.hasLoaded = false;
                        if (this.showListener != null) {
                            this.showListener.onAdShowFailed(new AdErrorInfo(-500, "纯缓存触发展示限制行为，又没找到可用的缓存，回调为失败 "));
                        }
                        return;
                    } else {
                        AdLogger.i(logTag,groupLabel + "继续展示本次实时请求的广告，缓存池没有更高ecpm的广告");
                        candidateLoader = loader;
                    }
                }

                //竞争判定
                if (this.adContext != null) {
                    // 进行出价判定
                    if (!this.adContext.isBidBelowLimit(null, candidateLoader)) {
                        // 创建子加载器并展示
                        AdLoader finalLoader = candidateLoader.createSubLoader(context, getAdContext(), requestParams, groupId, showListener);
                        finalLoader.attachGroup(this);
                        finalLoader.display(activity, biddingType);
                    } else {
                        reportBidFailed(candidateLoader);
                    }
                } else {
                    // Without an ad context the bid cannot be checked, so the candidate is
                    // reported as a failed bid and nothing is shown.
                    reportBidFailed(candidateLoader);
                }
                return;
            }
        } else {
            AdLogger.d(logTag, groupLabel + "加载失败", canRetry);
            notifyShowFailed(new AdErrorInfo(-500, "加载失败"));
        }

    }

    /**
     * 设置缓存的AdLoader
     */
    public final void addCacheLoader(AdLoader loader) {
        // When the loader already belongs to another CacheAdGroup it is left attached there and
        // only referenced here. Any other loader, including one with no owner, is removed from its
        // group by deleteAdLoader2, and only after that are both fields set again and the loader
        // attached to this group.
        this.cachedLoader = loader;
        currentLoader = loader;
        if (loader.getOwnerGroup() == null || !(loader.getOwnerGroup() instanceof CacheAdGroup)) {
            logBuilder.append("call deleteAdLoader in CacheGroup.addCacheAdLoader(); ");
            deleteAdLoader2(loader, false);
            // 重新关联加载器
            this.cachedLoader = loader;
            currentLoader = loader;
            currentLoader.attachGroup(this);
        }
    }

    @Override
    public AdLoader findFirstAdLoader(boolean isNotShowing) {
        // Returns nothing until a load succeeded. The pooled loader's delegate wins, and the pool
        // is asked only when no pooled loader is held and the caller passes isNotShowing.
        if (hasLoaded) {
            if (cachedLoader != null) return cachedLoader.getDelegate();
            if (isNotShowing) {
                AdLoader cached = fetchLoaderQuick(false);
                if (cached != null) {
                    AdLogger.d(logTag, groupLabel + "重新从缓存获取成功，" + cached.getAdId(), canRetry);
                    // 插入为首个加载器
                    insertFirstAdLoader2(cached);
                    return getFirstAdLoader();
                }
            }
        }
        return null;
    }

}
