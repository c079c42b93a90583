/*
 * Picks which ad source an ad position shows by running a bidding group, the loaders in this
 * object's own linked list, against a separate waterfall group and comparing their ecpm. Loader
 * callbacks (onAdLoaded, onAdFailed, onLoaderFinished) go to checkStatus, or to checkStatusB when
 * cacheEnabled is set. These pick the best bidder so far and, once every price is in or the
 * bidding time is up, run compareCompareGroupECPM or its _B twin. Waterfall results and progress
 * arrive as AdEvent notifications through update. The compare runs on a background worker and may
 * first start a post-win fill for an S2S winner, guarded by a main-looper timeout, before it hands
 * the winner to showListener on the UI thread. Shared flags (waterfallDone, biddingTimeout,
 * s2sWin, fillTimedOut, callbackDelivered) gate when to compare, when to report the unit and
 * whether a late result is only cached.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 实现比价
 *
 * 竞价组（Bidding）与瀑布流对比组各自加载，再比较 ECPM，决定最终胜出的广告源
 */
public abstract class CompareAdGroup extends AdLoaderStratifyGroup implements Observer {

    /**
     * The what-code of the per-loader fill timeout message; scheduleFillTimeout posts it and
     * checkStatusB removes it by loader once that loader's fill reports back.
     */
    public static final int MSG_FILL_TIMEOUT = 1;
    public static final int NO_PRICE = -1;
    /**
     * Caps the walk in findBestFilledLoader, isAllFinishedFailed and allBiddingFilled at 25 nodes,
     * so those checks ignore any loader past the 25th; findBestLoader, isAllFailed and
     * findBestExcept walk the whole list.
     */
    public static final int MAX_LOADERS = 25;

    /**
     * Set true only in onWaterfallResult, including when the waterfall reported a null group;
     * until then the compare methods treat the waterfall as still running.
     */
    public boolean waterfallDone;
    /**
     * The high-price-pool S2S bidder that lost to the waterfall but priced at or above the
     * threshold and is being filled anyway; checkStatus records it into the cache pool on success
     * and then clears this field.
     */
    public AdLoader forcedFillLoader;
    /**
     * True when the chosen winner is an S2S bidder whose ad still has to be fetched after winning;
     * tryReportUnit holds the unit report while it is set, and discardBidding resets it.
     */
    public boolean s2sWin;
    /**
     * Must be set through setBiddingRequest before startLoad, onAllFailed or checkStatusB run,
     * since all three call it without a null check.
     */
    public BiddingRequest biddingRequest;
    /**
     * Set by the fill timeout runnables in compareCompareGroupECPM; it lets the next compare
     * proceed without every bidder loaded and makes checkStatus park a late fill in pendingLoaders
     * instead of delivering it.
     */
    public boolean fillTimedOut;
    /**
     * Read throughout as "the bidding time ran out": compares then go ahead with whatever prices
     * are in, and late loader results are logged or cached rather than used.
     */
    public boolean biddingTimeout;
    /**
     * Set by biddingAdLoaderS2SSuccessNoADForceCompare; compareCompareGroupECPM then skips the
     * bidding side entirely (bidBestLoader becomes null), and tryReportUnit stops waiting for the
     * S2S fill.
     */
    public boolean forceCompared;

    /**
     * 瀑布流
     */
    public AdLoader waterfallLoader;
    /**
     * Marks that a result went out to showListener; once true, later compares only return the
     * unused waterfall loader to its pool, and biddingAdLoaderS2SSuccessNoADForceCompare clears it
     * to allow one more compare.
     */
    public boolean callbackDelivered;

    /**
     * 对比广告组
     */
    public AdLoaderStratifyGroup compareGroup;
    /**
     * The S2S winner whose post-win fill was started by compareCompareGroupECPM; checkStatus
     * matches incoming callbacks against it to finish delivery or fall back.
     */
    public AdLoader s2sFillLoader;
    /**
     * The waterfall group from the last COMPARE_BIDDING_GROUP_ECPM_TYPE event; may be null when
     * the waterfall reported no group.
     */
    public AbstractLayeredAdLoader waterfallGroup;
    /**
     * True once the waterfall reported either no group or a group with no best loader; it stays
     * false while the waterfall has not reported at all.
     */
    public boolean waterfallEmpty;
    /**
     * Guards notifyLoadersCallback so winner notifications to the other bidders go out at most
     * once; it is set only after a winner was actually found.
     */
    public boolean layerNotified = false;

    /**
     * Runs on the main looper and carries the bidding timeout task posted in startLoad plus the
     * S2S fill timeouts; every cancel uses removeCallbacksAndMessages(null), which drops all of
     * them at once.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    // S2S 竞胜后拉填充的超时
    public final Handler fillTimeoutHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread when a per-loader fill timeout fires; storing TRUE lets
        // allBiddingFilled count that loader as done and makes checkStatusB cache its late fill
        // instead of using it.
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_FILL_TIMEOUT) {
                AdLoader loader = (AdLoader) msg.obj;
                fillStatus.put(loader, Boolean.TRUE);
                AdLogger.warn(logTag, groupLabel + "S2S竞胜" +
                        loader.getAdSource().getSourceType() + "广告位 " + loader.getPositionId() +
                        "，获取广告源加载失败，失败原因：超时", canRetry);
            }
        }
    };

    /**
     * 已开始拉填充的 S2S 广告源，值为是否已填充超时
     */
    public final Map<AdLoader, Boolean> fillStatus = new HashMap<>();
    /**
     * Lowest ecpm of the waterfall layer that just finished, or -1 until the first
     * COMPARE_GROUP_LOAD_NEXT event; any negative value disables the bidding early-win checks.
     */
    public double waterfallMinEcpm = -1.0;
    public boolean biddingStarted = false;

    /** Set by setBiddingRequest: the request is a C2S or S2S bid. */
    public boolean isBiddingRequest;
    /** The realtime load had nothing and the ad came from the shared or fallback pool. */
    public boolean filledFromPool;

    public CompareAdGroup(AdGroupContext context) {
        super(context);
    }

    /** A bidder's ad arrived: it now belongs to this group. */
    public void onLoaderWin(AdLoader loader) {
        // Marks the loader as owned by this group; checkStatus, checkStatusB and the C2S
        // force-record branch of compareCompareGroupECPM call this when a bidder has actually
        // filled.
        loader.setOwnerGroup(this);
        AdLogger.logD(logTag, groupLabel + "竞价代码位[" + loader.getPositionId() + "]填充成功，ecpm：" + loader.getEcpm());
    }

    /** The bidding time is up: the compare goes on with what is in (as the bidding timeout task). */
    public void finishAfterTimeout() {
        // cacheEnabled chooses between the two compare flows here and in every other dispatch
        // point, so the _B and non-_B paths never mix within one group.
        if (cacheEnabled) {
            compareCompareGroupECPM_B();
        } else {
            compareCompareGroupECPM();
        }
    }

    /**
     * Returns true only when every loader in the list has finished without success and no S2S
     * bidder holds a fetched price; an empty list also gives true. For example, loaders
     * [finished-failed, S2S with price but unfilled] give false, because an S2S bidder is only
     * filled after it wins.
     */
    public final boolean isAllFailed() {
        for (AdLoader loader = firstAdLoader; loader != null; loader = loader.getNext()) {
            if (loader.isBidding() && loader.isS2S() && loader.isPriceFetched()) {
                return false;
            }
            if (!loader.finished) {
                return false;
            }
            if (loader.succeeded) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only C2sRequest and S2sRequest instances count as a bidding request; any other subtype
     * leaves isBiddingRequest false.
     */
    public void setBiddingRequest(BiddingRequest request) {
        biddingRequest = request;
        isBiddingRequest = request instanceof C2sRequest || request instanceof S2sRequest;
    }

    @Override
    public void onAllFailed() {
        // Reached from checkStatus after clearFirstAdLoader(true) once all bidders failed; the
        // request object carries the failure onward.
        biddingRequest.notifyFailed();
    }

    /**
     * A loader may become the best source either as an S2S bidder holding a price that was not
     * discarded, before any fill, or as any loader that finished and succeeded. A discarded S2S
     * bidder still passes the second test only if it succeeded, which checkStatusB prevents by
     * clearing succeeded when it discards.
     */
    public boolean isBidReady(AdLoader anchor) {
        // 判断是否可以成为最优广告源的条件
        if (anchor.isBidding() && anchor.isS2S() && anchor.isPriceFetched() && !anchor.discarded) {
            return true;
        }

        return anchor.finished && anchor.succeeded;
    }

    /**
     * Scans the whole list for the ready loader with the highest ecpm; the comparison is strict,
     * so on a tie the earlier loader stays. For example, ready ecpms 3.0, 5.0, 5.0 return the
     * second node. Loaders with a null ecpm are skipped.
     */
    public final AdLoader findBestLoader() {
        AdLoader first = firstAdLoader;
        if (first == null) {
            return null;
        }

        AdLoader res = null;
        while (first != null) {
            if (isBidReady(first)) {
                // When res is still null and this loader's ecpm is null, the else branch is taken
                // but its null check stops before res.ecpm is read.
                if (res == null && first.ecpm != null) {
                    res = first;
                } else {
                    Double oldEcpm = first.ecpm;
                    if (oldEcpm != null && oldEcpm > res.ecpm) {
                        res = first;
                    }
                }
            }

            first = first.getNext();
        }

        return res;
    }


    /**
     * Same selection as findBestLoader but only among loaders that finished and succeeded, so an
     * S2S bidder with a price but no fill yet is left out; the walk stops after MAX_LOADERS nodes.
     */
    public AdLoader findBestFilledLoader() {

        AdLoader first = firstAdLoader;
        if (first == null) {
            return null;
        }

        int count = MAX_LOADERS;
        AdLoader res = null;
        while (first != null && count > 0) {
            if (isBidReady(first)) {

                if (first.finished && first.succeeded) {
                    if (res == null && first.ecpm != null) {
                        res = first;
                    } else {
                        Double oldEcpm = first.ecpm;
                        if (oldEcpm != null && oldEcpm > res.ecpm) {
                            res = first;
                        }
                    }
                }

            }

            count--;
            first = first.getNext();
        }

        return res;
    }

    @Override
    public void tryReportUnit() {

        // The cache flow has its own, looser reporting rule in tryReportUnitB.
        if (this.cacheEnabled) {
            tryReportUnitB();
            return;
        }

        // When a waterfall group exists, the unit is reported only after its result arrived and
        // the group has finished or fully loaded.
        AdLoaderStratifyGroup waterfall = waterfallGroup;
        if (waterfall != null) {
            if (!waterfallDone) {
                AdLogger.logReport(logTag, groupLabel + "对比广告组还未有结果，先不上报Unit", 2);
                return;
            }
            if (!waterfall.loadFinished && !waterfall.isAllLoaded()) {
                AdLogger.logReport(logTag, groupLabel + "对比广告组还未全部加载完，先不上报Unit", 2);
                return;
            }
        } else if (!waterfallDone && !biddingTimeout) {
            AdLogger.logReport(logTag, groupLabel + "对比组为空且还没加载完，不上报Unit", 2);
            return;
        }

        // An S2S win delays the report until the fill delivered a callback with a best loader, or
        // until a force compare gave up on that fill.
        if (s2sWin) {
            if (callbackDelivered && getBestLoader() != null) {
                AdLogger.logReport(logTag, groupLabel + "回调出去后，上报Unit", 2);
                getAdContext().reportUnit(groupId);
                return;
            }
            if (!forceCompared) {
                AdLogger.logReport(logTag, groupLabel + "s2s竞价成功，还在获取填充中，不上报Unit", 2);
                return;
            }
        }

        // Without a timeout every bidder must be loaded; after a timeout the fallback report below
        // goes out regardless.
        if (!biddingTimeout && !isAllLoaded()) {
            // 竞价组还没有全部拿到价格
            AdLogger.logReport(logTag, groupLabel + "Bidding 还有价格正在获取中，不上报Unit", 2);
            return;
        }

        AdLogger.logI(logTag, groupLabel + "保底逻辑，上报Unit");
        getAdContext().reportUnit(groupId);

    }

    /**
     * Reports once the bidding side is complete (timed out, or every one of the first 25 bidders
     * finished or had its fill time out) and the waterfall side is complete. Waterfall completion
     * means no compare group, or a reported empty waterfall, or a waterfall group that is fully
     * loaded or finished. For example, biddingTimeout true and compareGroup null reports
     * immediately.
     */
    public final void tryReportUnitB() {

        boolean biddingAllFilled = biddingTimeout;
        if (!biddingAllFilled) {
            biddingAllFilled = allBiddingFilled();
        }

        boolean compareFilled = compareGroup == null;

        // True only when the waterfall reported without a group.
        boolean waterfallFilled = waterfallDone && waterfallGroup == null;

        boolean fullFillCount = false;
        if (waterfallGroup != null) {
            fullFillCount = waterfallGroup.isAllLoaded() || waterfallGroup.loadFinished;
        }

        compareFilled = compareFilled || waterfallFilled || fullFillCount;

        AdLogger.logReport(logTag, groupLabel + "检查是否可以上报Unit，Bidding组是否已完成：" + biddingAllFilled + ", 瀑布流是否已完成：" + compareFilled, 2);

        if (biddingAllFilled && compareFilled) {
            getAdContext().reportUnit(groupId);
        }
    }

    /**
     * The inserted loader is the winner; every other bidder is told about it, S2S ones always and
     * C2S ones only if they filled, since an unfilled C2S has no ad to lose. The list is then
     * cleared and the winner set as best. If no winner is found, layerNotified stays false so a
     * later call can retry.
     */
    public final void notifyLoadersCallback() {

        if (!layerNotified) {
            AdLogger.logStep(logTag, groupLabel + "分层开始通知源执行回调媒体", 2);
            if (firstAdLoader != null) {
                AdLoader validLoader = getInsertedLoader();
                if (validLoader != null) {
                    AdLoader tmp = firstAdLoader;
                    while (tmp != null) {
                        if (tmp != validLoader && tmp.isBidding()) {
                            if (tmp.isS2S()) {
                                tmp.notifyWinner(validLoader);
                            } else if (tmp.finished && tmp.succeeded) {
                                tmp.notifyWinner(validLoader);
                            }
                        }
                        tmp = tmp.getNext();
                    }
                    clearFirstAdLoader(false);
                    setBestLoader(validLoader);
                    AdLogger.logD(logTag, groupLabel + "分层通知源执行回调媒体结束");
                    layerNotified = true;
                }
            }
        }
    }

    /**
     * Hands the current best loader to the app: post-fills bidding or multi-stage winners against
     * the waterfall loader, retains the winner, reports the unit, lets checkSharePool swap in a
     * pooled ad, then fires showListener on the UI thread. Called by onWaterfallLayerLoaded and at
     * the end of compareCompareGroupECPM_B.
     */
    public final void deliverResult() {

        // 胜出广告源
        AdLoader result = getBestLoader();

        if (result != null) {

            // Only bidding and multi-stage winners need postFill with the waterfall loader as the
            // price to compare against; a plain waterfall winner skips it.
            if (result.isBidding() || result.isMultiStage()) {
                // 后置填充回调数据
                postFill(result, waterfallLoader);
            }

            // 保留需要的 loader，剔除掉不需要的
            result.retain();
        }

        String hints = "";
        if (result != null) {
            hints = "广告[" + result.getAdTypeName() + ", " + result.getPositionId() + ", " + result.getEcpm() + "]";
        }
        AdLogger.logD(logTag, groupLabel + "实时请求竟胜" + hints);


        AdLogger.logD(logTag, groupLabel + "开始检查缓存池是否有更高价的缓存");

        tryReportUnit();
        // checkSharePool may replace the best loader, so the winner is read again below for the
        // log and the UI callback.
        checkSharePool(result);

        result = getBestLoader();
        hints = "";
        if (result != null) {
            hints = "广告[" + result.getAdTypeName() + ", " + result.getPositionId() + ", " + result.getEcpm() + "]";
        }
        AdLogger.logD(logTag, groupLabel + "回调有填充, " + hints);

        // 回调
        AsyncRunner.runOnUiThread(() -> {
            AdLoader validLoader = getBestLoader();
            if (adContext != null && validLoader != null) {
                adContext.logAppend("广告源：" + validLoader.getAdSource().getSourceType());
                adContext.logAppend("策略中的优先级：" + validLoader.getPriority());
                adContext.logAppend("优先级中的权重：" + validLoader.getWeight());
                adContext.logAppend("是否从缓存获取：" + adContext.hasLoadedAd());
                adContext.logAppend("广告源ID：" + validLoader.getPositionId());
            }
            String id = "";
            if (validLoader != null) {
                id = validLoader.getPositionId();
            }
            AdLogger.logD(logTag, groupLabel + "回调有填充[" + id + "]，触发监听");
            // tryShowLoader runs before the listener is told, and only in this delivery path; the
            // other delivery paths call the listener directly.
            tryShowLoader(validLoader);
            if (showListener != null) {
                showListener.onAdLoaded();
            }
        });
        // 已回调标记
        callbackDelivered = true;

        // 刷新临时池
        if (adContext != null) {
            // The temp pool for this position key is released after every delivery, including the
            // already-delivered paths of both compares.
            adContext.releaseTempPool(adPosKey);
        }
    }


    /**
     * Returns a loader only after insertedFirst was set by a compare or status check; peekValid
     * looks at the list without removing, unlike pollValid in getNextLoader.
     */
    public AdLoader getInsertedLoader() {

        AdLoader loader = null;
        if (insertedFirst) {
            if (firstAdLoader != null) {
                loader = firstAdLoader.peekValid();
            }
        }

        return loader;
    }

    /**
     * Hands out the next valid loader by polling the list when insertedFirst is set; when the list
     * is already empty and fromPool is true it tries one quick fetch from the cache pool and makes
     * that the best loader.
     */
    @Override
    public AdLoader getNextLoader(boolean fromPool) {

        AdLoader loader = null;
        if (insertedFirst) {
            if (firstAdLoader != null) {
                loader = firstAdLoader.pollValid();
            } else {

                // 链表已取空时，可以再从缓存池取一个
                if (fromPool) {

                    AdLoader tmp = fetchLoaderQuick(false);
                    if (tmp != null) {
                        AdLogger.warn(logTag, groupLabel + "重新从缓存获取成功，" + tmp.getPositionId(), canRetry);
                        setBestLoader(tmp);
                        loader = getBestLoader();
                    }
                }
            }
        }

        return loader;
    }

    /**
     * Non-cache compare: waits until every bidder has a price (or bidding or fill timed out),
     * finds the best bidder and, while the waterfall is still running, checks whether bidding can
     * already win against the waterfall's progress. It then compares against the waterfall winner,
     * applies the high-price-pool threshold, notifies losing bidders, and either starts the S2S
     * winner's fill or delivers the result on the UI thread.
     */
    public void compareCompareGroupECPM() {

        // All compare logic runs on the AsyncRunner background worker, while the timeout handlers
        // and listener callbacks run on the main thread; the shared flags are read from both.
        AsyncRunner.execute(() -> {
            // After delivery the only job left is to return an unused waterfall loader to its own
            // group's cache pool under adPosKey.
            if (callbackDelivered) {
                if (waterfallLoader != null) {
                    AdLoader validLoader = getBestLoader();
                    if ((validLoader == null || validLoader != waterfallLoader) && waterfallLoader.getGroup() != null) {
                        // 已回调且瀑布流源未被选中，放回其所在组的缓存池
                        waterfallLoader.getGroup().recordLoader(adPosKey, waterfallLoader);
                        if (waterfallLoader.getWorker() != null) {
                            waterfallLoader.getWorker().releaseTempPool(adPosKey);
                            return;
                        }
                    }
                }

            } else {

                // Without a timeout of either kind, the compare waits for the next loader callback
                // to call it again.
                if (!biddingTimeout && !fillTimedOut && !isAllLoaded()) {
                    AdLogger.logD(logTag, groupLabel + "竞价广告组所有源还未全部加载");
                    return;
                }

                // After a force compare the bidding side is ignored, so the flow falls through to
                // useWaterfallOnBiddingFailed.
                AdLoader bidBestLoader = forceCompared ? null : findBestLoader();
                if (bidBestLoader == null) {
                    AdLogger.logD(logTag, groupLabel + "当前分层ecpm最高代码位为 null");
                } else {
                    AdLogger.logD(logTag, groupLabel + "当前分层ecpm最高的代码位 " +
                            bidBestLoader.getPositionId() + "，ecpm " + bidBestLoader.getEcpm());
                }

                // 瀑布流中可作为竞价组第二名的源
                AdLoader waterfallNext;
                // 瀑布流未出结果时，竞价组是否已能提前胜出
                boolean biddingWins;
                // While the waterfall is still running, bidding may win early only against its
                // progress; otherwise the method returns and waits for onWaterfallResult to call
                // it again.
                if (!waterfallDone) {
                    AdLogger.logD(logTag, groupLabel + "瀑布流还未有所有代码位填充完回调");
                    if (bidBestLoader != null) {
                        AdLoaderStratifyGroup compare = compareGroup;
                        if (compare != null) {
                            WaterfallProgress progress = compare.getProgress();
                            AdLoader highest = progress.highestLoaded;
                            waterfallNext = progress.nextLoader;
                            double bidPrice = bidBestLoader.getPrice();
                            // Example: best bid 8, highest loaded waterfall source priced 10. If
                            // that source succeeded, bidding must wait. If it failed and the next
                            // source is priced 7, bidding wins with the next source as runner-up
                            // candidate; if the next is 9, bidding waits; with no next source
                            // bidding wins with no candidate.
                            if (highest != null) {
                                double highestPrice = highest.getPrice();
                                AdLogger.logD(logTag, groupLabel + "当前瀑布流已完成加载最高源 "
                                        + highest.getPositionId() + "，ecpm " + highestPrice);
                                if (!(bidPrice >= highestPrice)) {
                                    if (!highest.succeeded) {
                                        if (waterfallNext == null) {
                                            AdLogger.logD(logTag, groupLabel + " 瀑布流已完成加载最高源ecpm无下个源ecpm");
                                            highest = null;
                                            biddingWins = true;
                                        } else {
                                            double nextPrice = waterfallNext.getPrice();
                                            AdLogger.logStep(logTag, groupLabel + "瀑布流已完成加载最高源ecpm下个源ecpm "
                                                    + waterfallNext.getPositionId() + "，ecpm " + nextPrice, 2);
                                            if (bidPrice >= nextPrice) {
                                                AdLogger.logD(logTag, groupLabel + "竞价组广告源ECPM价值 大于或等于 瀑布流已加载最高源ecpm下个源ecpm");
                                                highest = waterfallNext;
                                                biddingWins = true;
                                            } else {
                                                highest = null;
                                                biddingWins = false;
                                            }
                                        }
                                    } else {
                                        highest = null;
                                        biddingWins = false;
                                    }
                                } else {
                                    AdLogger.logD(logTag, groupLabel + " 竞价组广告源ECPM价值 大于或等于 瀑布流已完成加载最高源ecpm");
                                    biddingWins = true;
                                }
                                // From here on waterfallNext holds the runner-up candidate taken
                                // from the waterfall, or null.
                                waterfallNext = highest;
                            } else if (waterfallNext != null) {
                                double nextPrice = waterfallNext.getPrice();
                                AdLogger.logD(logTag, groupLabel + "瀑布流首个源ecpm " + waterfallNext.getPositionId()
                                        + "，ecpm " + nextPrice);
                                if (bidPrice >= nextPrice) {
                                    AdLogger.logD(logTag, groupLabel + "竞价组广告源ECPM价值 大于或等于 瀑布流首个源ecpm");
                                    biddingWins = true;
                                } else {
                                    waterfallNext = null;
                                    biddingWins = false;
                                }
                            } else {
                                waterfallNext = null;
                                biddingWins = false;
                            }
                        } else {
                            waterfallNext = null;
                            biddingWins = false;
                        }
                    } else {
                        waterfallNext = null;
                        biddingWins = false;
                    }
                    if (!biddingWins) {
                        return;
                    }
                } else {
                    waterfallNext = null;
                    biddingWins = false;
                }

                if (bidBestLoader != null) {
                    AdLogger.logD(logTag, groupLabel + "竞价广告组加载成功");
                    // With the high-price-pool flag, the best bid must first reach
                    // getHighEcpmLimit before it takes part in the normal compare; without the
                    // flag it always does.
                    boolean compareWithWaterfall = !adContext.isFlag64();
                    boolean highPricePool = adContext.isFlag64();
                    Double threshold = adContext.getHighEcpmLimit();
                    if (highPricePool) {
                        // Below the threshold the whole bidding side is dropped in favour of the
                        // waterfall; example threshold 10, bid ecpm 8 leads to discardBidding and
                        // then useWaterfallOnBiddingFailed.
                        if (threshold != null && bidBestLoader.getEcpm() < threshold) {
                            AdLogger.logE(logTag, groupLabel + "竞价广告组-高价池bidding "
                                    + bidBestLoader.sourceId + " ecpm 比阈值 " + adContext.getHighEcpmLimit()
                                    + " 低，当作失败并丢弃");
                            // discardBidding walks from the loader passed in, here the best
                            // bidder, not from the head of the list.
                            discardBidding(bidBestLoader, bidBestLoader, false);
                            if (useWaterfallOnBiddingFailed()) {
                                return;
                            }
                        } else {
                            AdLogger.warn(logTag, groupLabel + "竞价广告组-高价池bidding ECPM价值大于阈值："
                                    + adContext.getHighEcpmLimit(), canRetry);
                            compareWithWaterfall = true;
                        }
                    }
                    if (compareWithWaterfall) {
                        // A full price compare runs unless bidding already won early or the
                        // waterfall came back empty.
                        if (!biddingWins && (!waterfallDone || !waterfallEmpty)) {
                            AdLogger.warn(logTag, groupLabel + "开始对比ECPM -> 竞价组广告源ECPM："
                                    + bidBestLoader.getEcpm() + ",瀑布流广告源ECPM：" + waterfallLoader.getEcpm(), canRetry);
                            // Ties go to bidding. The runner-up is the waterfall loader unless
                            // another bidder beats it: bid 10, waterfall 6, other bidder 7 gives
                            // runner-up 7; other bidder 5 gives the waterfall.
                            if (bidBestLoader.getEcpm() >= waterfallLoader.getEcpm()) {
                                AdLogger.warn(logTag, groupLabel + "竞价组广告源ECPM价值大于或等于瀑布流广告源", canRetry);
                                AdLoader runnerUp = findBestExcept(bidBestLoader);
                                AdLoader waterfall = waterfallLoader;
                                bidBestLoader.setRunnerUp(runnerUp == null || !(runnerUp.getEcpm() > waterfallLoader.getEcpm())
                                        ? waterfall : runnerUp);
                                if (bidBestLoader.isBidding() && bidBestLoader.isS2S()) {
                                    s2sWin = true;
                                }
                                setBestLoader(bidBestLoader);
                            } else {
                                AdLogger.logD(logTag, groupLabel + "竞价组广告源ECPM价值小于瀑布流广告源");
                                // The waterfall wins; insertedFirst makes getInsertedLoader and
                                // getNextLoader serve from the list, and the waterfall loader is
                                // removed from its own group and set as best.
                                insertedFirst = true;
                                // In the high-price pool a losing bidder priced at or above the
                                // threshold is still worth keeping: an unfilled S2S one is
                                // force-filled with a timeout, a filled C2S one goes straight to
                                // the cache pool.
                                if (adContext.isFlag64() && adContext.getHighEcpmLimit() != null
                                        && bidBestLoader.getPrice() >= adContext.getHighEcpmLimit()) {
                                    AdLogger.warn(logTag, groupLabel + "竞价组广告源ECPM价值大于阈值："
                                            + adContext.getHighEcpmLimit(), canRetry);
                                    logBuilder.append("call deleteAdLoader in compareCompareGroupECPM() 2; ");
                                    deleteAdLoader2(bidBestLoader, false);
                                    bidBestLoader.setRunnerUp(null);
                                    if (bidBestLoader.isS2S()) {
                                        if (!bidBestLoader.succeeded) {
                                            // 高于阈值的 S2S 源强制拉填充
                                            callbackDelivered = true;
                                            forcedFillLoader = bidBestLoader;
                                            timeoutHandler.postDelayed(() -> {
                                                fillTimedOut = true;
                                                AdLogger.logD(logTag, groupLabel + "S2S竞胜广告位，获取广告源加载失败，失败原因：超时");
                                                biddingAdLoaderS2SSuccessNoADForceCompare(bidBestLoader);
                                            }, timeout);
                                            ((BaseRewardAd) bidBestLoader).startFill();
                                        }
                                    } else if (bidBestLoader.succeeded) {
                                        AdLogger.logD(logTag, groupLabel + "C2S竞胜广告位，直接添加到缓存池");
                                        recordLoader(adPosKey, bidBestLoader);
                                        onLoaderWin(bidBestLoader);
                                    }
                                }
                                AdLoader waterfall = waterfallLoader;
                                if (waterfall != null) {
                                    AdLoaderStratifyGroup group = waterfall.getGroup();
                                    if (group != null) {
                                        logBuilder.append("call deleteAdLoader in compareCompareGroupECPM() 3; ");
                                        group.deleteAdLoader2(waterfallLoader, false);
                                    }
                                }
                                setBestLoader(waterfallLoader);
                            }
                        } else {
                            if (biddingWins) {
                                AdLogger.warn(logTag, groupLabel + "竞价广告组比价成功", canRetry);
                            }
                            if (waterfallDone && waterfallEmpty) {
                                AdLogger.warn(logTag, groupLabel + "对比广告组加载失败", canRetry);
                            }
                            AdLoader runnerUp = findBestExcept(bidBestLoader);
                            // A waterfall candidate becomes the runner-up only if it finished,
                            // succeeded, and either there is no other bidder or its ecpm is
                            // strictly higher than the best other bidder's; otherwise the other
                            // bidder (possibly null) is used.
                            bidBestLoader.setRunnerUp(waterfallNext == null || !waterfallNext.finished || !waterfallNext.succeeded
                                    || runnerUp != null && !(waterfallNext.getEcpm() > runnerUp.getEcpm()) ? runnerUp : waterfallNext);
                            if (bidBestLoader.isBidding() && bidBestLoader.isS2S()) {
                                s2sWin = true;
                            }
                            setBestLoader(bidBestLoader);
                        }
                    }
                } else if (useWaterfallOnBiddingFailed()) {
                    return;
                }

                // Notifies losing bidders and moves the winner from the list to best before any
                // fill or delivery.
                notifyLoadersCallback();

                // S2S 竞胜的源还没有填充，需要先拉填充
                if (s2sWin) {
                    AdLogger.logD(logTag, groupLabel + "S2S竞胜广告位，开始检查拉填充");
                    AdLoader bestLoader = getInsertedLoader();
                    if (bestLoader == null) {
                        // A null winner with insertedFirst already set needs no log; with it
                        // unset, no fill is requested.
                        if (!insertedFirst) {
                            AdLogger.logE(logTag, groupLabel + "S2S竞胜广告位，超时不去请求填充");
                        }
                    } else {
                        bestLoader.retain();
                    }
                    if (bestLoader instanceof BaseRewardAd && bestLoader.isBidding() && bestLoader.isS2S()
                            && !bestLoader.succeeded) {
                        AdLogger.logStep(logTag, groupLabel + "S2S竞胜广告位，开始真正拉填充", 2);
                        s2sFillLoader = bestLoader;
                        // Delivery is marked early so concurrent compares stand down; the timeout
                        // runnable removes the loader and forces a compare on the waterfall side
                        // if the fill takes longer than timeout.
                        callbackDelivered = true;
                        timeoutHandler.postDelayed(() -> {
                            fillTimedOut = true;
                            AdLogger.logD(logTag, groupLabel + "S2S竞胜广告位，获取广告源加载失败，失败原因：超时");
                            biddingAdLoaderS2SSuccessNoADForceCompare(s2sFillLoader);
                        }, timeout);
                        ((BaseRewardAd) s2sFillLoader).startFill();
                        s2sFillLoader.statistics.setFillStartTime(SystemClock.uptimeMillis());
                        // Returning here leaves delivery to the checkStatus branch for
                        // s2sFillLoader.
                        return;
                    }
                }

                // Direct delivery for a winner that already has its ad; same steps as
                // deliverResult except that tryShowLoader is not called.
                AdLoader result = getBestLoader();
                if (result != null) {
                    if (result.isBidding() || result.isMultiStage()) {
                        // 后置填充回调数据
                        postFill(result, waterfallLoader);
                    }
                    result.retain();
                }
                tryReportUnit();
                String hints = result != null
                        ? "广告[" + result.getAdTypeName() + ", " + result.getPositionId() + ", " + result.getEcpm() + "]"
                        : "";
                AdLogger.logD(logTag, groupLabel + "实时请求竟胜" + hints);
                AdLogger.warn(logTag, groupLabel + "开始检查缓存池是否有更高价的缓存", canRetry);
                checkSharePool(result);
                AdLoader finalLoader = getBestLoader();
                String finalHints = finalLoader != null
                        ? "广告[" + finalLoader.getAdTypeName() + ", " + finalLoader.getPositionId() + ", " + finalLoader.getEcpm() + "]"
                        : "";
                AdLogger.logD(logTag, groupLabel + "回调有填充, " + finalHints);
                AsyncRunner.runOnUiThread(() -> {
                    AdLoader validLoader = getBestLoader();
                    if (adContext != null && validLoader != null) {
                        adContext.logAppend("广告源：" + validLoader.getAdSource().getSourceType());
                        adContext.logAppend("策略中的优先级：" + validLoader.getPriority());
                        adContext.logAppend("优先级中的权重：" + validLoader.getWeight());
                        adContext.logAppend("是否从缓存获取：" + adContext.hasLoadedAd());
                        adContext.logAppend("广告源ID：" + validLoader.getPositionId());
                    }
                    String id = validLoader != null ? validLoader.getPositionId() : "";
                    AdLogger.logD(logTag, groupLabel + "回调有填充[" + id + "]，触发监听");
                    if (showListener != null) {
                        showListener.onAdLoaded();
                    }
                });
                callbackDelivered = true;
                if (adContext != null) {
                    adContext.releaseTempPool(adPosKey);
                }
            }
        }, false);
    }

    /**
     * True when at least one loader passes isBidReady with a non-null ecpm.
     */
    public boolean hasBestBid() {

        AdLoader loader = findBestLoader();
        if (loader != null) {
            return true;
        }

        return false;
    }

    /**
     * Records the waterfall outcome, then compares only if every bidder has a price or bidding
     * timed out; otherwise a later loader callback triggers the compare.
     */
    public final void onWaterfallResult(AbstractLayeredAdLoader group) {

        waterfallGroup = group;
        waterfallDone = true;
        if (group == null) {
            waterfallEmpty = true;
        } else {
            waterfallLoader = group.getBestLoader();
            // A waterfall group without a best loader counts as empty, the same as a null group.
            waterfallEmpty = waterfallLoader == null;
        }

        if (!isAllLoaded() && !biddingTimeout) {
            AdLogger.logD(logTag, groupLabel + "竞价广告组所有源还未全部拿到价格");
            return;
        }

        if (this.cacheEnabled) {
            compareCompareGroupECPM_B();
            return;
        }
        compareCompareGroupECPM();
    }

    /**
     * Best ecpm among all other loaders that are either S2S bidders, whatever their state, or
     * finished and succeeded; no discard check applies. A loader matching both tests is checked
     * twice, which cannot change the result. Used to pick the winner's runner-up.
     */
    public final AdLoader findBestExcept(AdLoader oldLoader) {

        AdLoader loader = firstAdLoader;
        if (loader == null) {
            return null;
        }

        AdLoader res = null;
        while (loader != null) {

            if (loader != oldLoader) {

                if (loader.isBidding() && loader.isS2S()) {
                    if (res == null && loader.ecpm != null) {
                        res = loader;
                    } else {
                        Double oldEcpm = loader.ecpm;
                        if (oldEcpm != null && oldEcpm > res.ecpm) {
                            res = loader;
                        }
                    }
                }

                if (loader.finished && loader.succeeded) {
                    if (res == null && loader.ecpm != null) {
                        res = loader;
                    } else {
                        Double oldEcpm = loader.ecpm;
                        if (oldEcpm != null && oldEcpm > res.ecpm) {
                            res = loader;
                        }
                    }
                }
            }

            loader = loader.getNext();
        }

        return res;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onAdLoaded(AdLoader loader) {

        // Building the formatted line is skipped entirely when logging is off.
        if (AdLogger.isLogEnabled()) {
            AdLogger.logD(logTag,
                    String.format("%s子位置[%d]，ecpm：%s，id：%s，type：%s 加载成功",
                            groupLabel, loader.getIndex(), loader.ecpm, loader.getPositionId(), loader.getAdSource().getSourceType()));
        }

        logBuilder.append("Bidding.onAdLoaded([").append(loader.getPositionId()).append(", ").append(loader.getWeight()).append("]); ");
        if (this.cacheEnabled) {
            checkStatusB(loader);
        } else {
            checkStatus(loader);
        }

        // After a bidding timeout the unit is reported from here only once the waterfall has a
        // result.
        if (!biddingTimeout || waterfallDone) {
            tryReportUnit();
        }

        // Each result that reaches this group, success or failure through onLoaderFinished, marks
        // the loader as compared.
        markCompared(loader);

    }

    /**
     * The loader is the message object, so removeMessages(MSG_FILL_TIMEOUT, loader) in
     * checkStatusB cancels only that loader's timeout.
     */
    public final void scheduleFillTimeout(AdLoader loader) {
        Message msg = Message.obtain(fillTimeoutHandler, MSG_FILL_TIMEOUT, loader);
        fillTimeoutHandler.sendMessageDelayed(msg, timeout);
    }

    /**
     * Copies the waterfall group's call log into this group's logBuilder between markers, so one
     * log shows both sides; a null group or buffer adds nothing.
     */
    public final void mergeWaterfallCallStack(AbstractLayeredAdLoader group) {
        StringBuffer buffer;
        if (group != null) {
            buffer = group.getLogBuffer();
        } else {
            buffer = null;
        }
        if (buffer != null) {
            logBuilder.append("=====合并瀑布流调用栈=======");
            logBuilder.append(buffer);
            logBuilder.append("=====合并瀑布流调用栈===完成====");
        }
    }

    /**
     * Falls back to the waterfall when bidding has nothing. Returns true when the flow ended here,
     * because the waterfall is empty too and onAllLayersFailed already answered the listener;
     * returns false after making the waterfall loader the best, so callers go on to notify and
     * deliver.
     */
    public final boolean useWaterfallOnBiddingFailed() {

        AdLogger.logD(logTag, groupLabel + "竞价组所有广告组加载失败");

        // waterfallEmpty only becomes true after onWaterfallResult, so before that this method
        // always takes the waterfall branch with whatever waterfallLoader holds.
        if (waterfallEmpty) {
            // 瀑布流也没有结果
            onAllLayersFailed();
            return true;
        }

        AdLogger.logD(logTag, groupLabel + "使用瀑布流源 PositionID:" + adPosId);

        insertedFirst = true;

        AdLoader waterfall = waterfallLoader;
        if (waterfall != null) {
            AdLoaderStratifyGroup group = waterfall.getGroup();
            if (group != null) {
                logBuilder.append("call deleteAdLoader in compareCompareGroupECPM_B() 3; ");
                group.deleteAdLoader2(waterfallLoader, false);
            }
        }

        setBestLoader(waterfallLoader);

        return false;
    }

    /**
     * Like isAllFailed, but an S2S bidder holding only a price counts as not failed only if it is
     * unfinished, and the walk stops after MAX_LOADERS nodes; an empty list gives true.
     */
    public final boolean isAllFinishedFailed() {
        AdLoader temp = firstAdLoader;
        int count = MAX_LOADERS;
        while (temp != null && count > 0) {

            if (!temp.finished) {
                return false;
            }
            if (temp.succeeded) {
                return false;
            }
            count--;
            temp = temp.getNext();
        }

        return true;
    }

    /**
     * True when each of the first 25 loaders either finished or is an S2S loader whose fill timed
     * out (fillStatus TRUE); an empty list gives true.
     */
    public boolean allBiddingFilled() {
        AdLoader temp = firstAdLoader;
        int count = MAX_LOADERS;
        while (temp != null && count > 0) {

            boolean successAutoFill = false;
            Boolean status = fillStatus.get(temp);
            if (temp.isS2S() && Boolean.TRUE.equals(status)) {
                // S2S 拉填充已超时
                successAutoFill = true;
            }

            if (temp.finished || successAutoFill) {
                count--;
                temp = temp.getNext();
            } else {
                // 确有没完成价格的
                return false;
            }
        }

        return true;
    }

    /**
     * Non-cache result handling, checked in order: the S2S winner being filled, the high-price
     * force-filled loader, then any loader after a bidding timeout, and finally the normal
     * per-bidder progress toward a compare.
     */
    public void checkStatus(AdLoader loader) {
        if (!destroyed) {
            AdLoader s2sLoader = s2sFillLoader;
            if (s2sLoader != null && loader == s2sLoader) {
                // The compare already moved on after the fill timeout, so a late success is parked
                // in pendingLoaders, which startLoad clears, and nothing is delivered.
                if (fillTimedOut) {
                    AdLogger.warn(logTag, groupLabel + "分层S2S拉取填充超时，临时保存一下，不放缓存池", canRetry);
                    if (loader.isBidding() && loader.isS2S() && loader.succeeded) {
                        pendingLoaders.add(loader);
                        return;
                    }
                    return;
                }
                if (loader.isBidding() && loader.isS2S()) {
                    // The fill answered in time, so its timeout runnable, and any other pending
                    // one, is cancelled.
                    timeoutHandler.removeCallbacksAndMessages(null);
                    if (loader.succeeded) {
                        onLoaderWin(loader);
                        postFill(loader, waterfallLoader);
                        AdLoader result = getBestLoader();
                        String hints = result != null
                                ? "广告[" + result.getAdTypeName() + ", " + result.getPositionId() + ", "
                                + result.getEcpm() + "]" : "";
                        AdLogger.logD(logTag, groupLabel + "实时请求竟胜" + hints);
                        AdLogger.warn(logTag, groupLabel + "开始检查缓存池是否有更高价的缓存", canRetry);
                        checkSharePool(result);
                        AdLoader finalLoader = getBestLoader();
                        String finalHints = finalLoader != null
                                ? "广告[" + finalLoader.getAdTypeName() + ", " + finalLoader.getPositionId() + ", "
                                + finalLoader.getEcpm() + "]" : "";
                        AdLogger.logD(logTag, groupLabel + "回调有填充 " + finalHints);
                        AsyncRunner.runOnUiThread(() -> {
                            if (adContext != null) {
                                AdLoader validLoader = getBestLoader();
                                if (validLoader != null) {
                                    adContext.logAppend("广告源：" + validLoader.getAdSource().getSourceType());
                                    adContext.logAppend("策略中的优先级：" + validLoader.getPriority());
                                    adContext.logAppend("优先级中的权重：" + validLoader.getWeight());
                                    adContext.logAppend("是否从缓存获取：" + adContext.hasLoadedAd());
                                    adContext.logAppend("广告源ID：" + validLoader.getPositionId());
                                }
                            }
                            if (showListener != null) {
                                AdLoader validLoader = getBestLoader();
                                String id = validLoader != null ? validLoader.getPositionId() : "";
                                AdLogger.logD(logTag, groupLabel + "回调有填充[" + id + "]，触发监听");
                                showListener.onAdLoaded();
                            }
                        });
                        callbackDelivered = true;
                        if (adContext != null) {
                            adContext.releaseTempPool(adPosKey);
                            return;
                        }
                        return;
                    }
                    AdLogger.logD(logTag, groupLabel + "S2S竞胜广告位，获取广告源加载失败，positionId："
                            + s2sFillLoader.getPositionId());
                    AdLogger.warn(logTag, groupLabel + "positionId：" + s2sFillLoader.getPositionId(), canRetry);
                    // The S2S winner bid but returned no ad: it is removed and a force compare
                    // gives the result to the waterfall side.
                    biddingAdLoaderS2SSuccessNoADForceCompare(s2sFillLoader);
                }
            }
            AdLoader forcedLoader = forcedFillLoader;
            if (forcedLoader != null && loader == forcedLoader) {
                // Either way the result concerns only the cache pool, so the method ends here
                // without a compare.
                if (loader.succeeded) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    recordLoader(adPosKey, loader);
                    forcedFillLoader = null;
                    AdLogger.warn(logTag, groupLabel + "高价池Bidding 竟价失败，但高于阈值，强制拉填充成功", canRetry);
                    return;
                }
                AdLogger.warn(logTag, groupLabel + "高价池Bidding 竟价失败，但高于阈值，强制拉填充【失败】", canRetry);
                return;
            }
            // After the bidding timeout, a late S2S price is stamped and reported as a 500 error,
            // and the compare runs once the waterfall has a result; without one, onWaterfallResult
            // runs it later.
            if (biddingTimeout) {
                if (loader.isS2S() && loader.isPriceFetched() && !loader.finished) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    loader.getStatData().setPriceTime(uptimeMillis);
                    if (loader.isS2S()) {
                        loader.getStatData().setS2sRequestPriceTime(uptimeMillis);
                    }
                    AdLogger.logD(logTag, groupLabel + "S2S获取价格成功但超时，不处理");
                    StatReporter.reportError(loader.getStatData(), 500, "S2S获取价格超时");
                } else {
                    AdLogger.logD(logTag, groupLabel + "分层超时，不处理");
                }
                if (waterfallDone) {
                    finishAfterTimeout();
                    return;
                }
            } else {
                // A ready loader refreshes the best bid so far, which is made the group's best
                // loader; the compare runs only once every bidder is loaded.
                if (isBidReady(loader)) {
                    if (loader.succeeded) {
                        onLoaderWin(loader);
                    }
                    AdLoader bestLoader = findBestLoader();
                    if (bestLoader != null) {
                        AdLogger.logStep(logTag, groupLabel + "当前已加载完的 代码位 中挑选出ecpm最高的 代码位"
                                + bestLoader.getPositionId() + ", ecpm : " + bestLoader.getEcpm(), 2);
                        logBuilder.append("call deleteAdLoader in checkStatus(); ");
                        deleteAdLoader2(bestLoader, false);
                        setBestLoader(bestLoader);
                    }
                    if (isAllLoaded()) {
                        timeoutHandler.removeCallbacksAndMessages(null);
                        if (bestLoader != null) {
                            insertedFirst = true;
                        }
                        compareCompareGroupECPM();
                        return;
                    }
                    AdLogger.logD(logTag, groupLabel + "分层当中所有价值ecpm广告还未加载成功");
                    return;
                }
                // A loader that is not ready, such as a failure, can still complete the set; the
                // compare then runs if some other bidder is ready.
                if (isAllLoaded() && hasBestBid()) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    insertedFirst = true;
                    compareCompareGroupECPM();
                    return;
                }
                // All bidders failed and no S2S price is pending: the list is cleared and the
                // request told of the failure.
                if (isAllFailed()) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    AdLogger.logD(logTag, groupLabel + "全部加载失败");
                    clearFirstAdLoader(true);
                    onAllFailed();
                }
            }
        }
    }

    /**
     * Gives up on bidding: notifies bidders from loader onward of the winner (S2S always, C2S only
     * if filled), clears the list, resets s2sWin and makes the waterfall loader the best after
     * removing it from its own group.
     */
    public final void discardBidding(AdLoader loader, AdLoader winner, boolean insertFirst) {
        for (; loader != null; loader = loader.getNext()) {
            if (loader.isBidding()) {
                if (loader.isS2S()) {
                    loader.notifyWinner(winner);
                } else if (loader.finished && loader.succeeded) {
                    loader.notifyWinner(winner);
                }
            }
        }
        clearFirstAdLoader(false);
        insertedFirst = insertFirst;
        s2sWin = false;
        AdLoader waterfall = waterfallLoader;
        if (waterfall != null) {
            AdLoaderStratifyGroup group = waterfall.getGroup();
            if (group != null) {
                logBuilder.append("call deleteAdLoader in compareCompareGroupECPM() 1; ");
                group.deleteAdLoader2(waterfallLoader, false);
            }
            setBestLoader(waterfallLoader);
        }
    }

    /**
     * Called on the UI thread when the waterfall starts its next layer; minEcpm is the lowest
     * price of the layer just finished. Bidding wins early if its best filled ecpm is at least
     * that price, e.g. minEcpm 5 and best filled 6 delivers at once, while best filled 4 or
     * minEcpm -1 keeps waiting.
     */
    public final void onWaterfallLayerLoaded(double minEcpm) {
        waterfallMinEcpm = minEcpm;

        // 已回调出去，不再参与竞价
        if (callbackDelivered) {
            AdLogger.logI(logTag, groupLabel + "瀑布流上一层加载完，最低Ecpm[" + minEcpm + "]，之前已回调出去了，不需要再关心竟价");
            return;
        }

        if (biddingTimeout) {
            AdLogger.logI(logTag, groupLabel + "瀑布流上一层加载完，最低Ecpm[" + minEcpm + "]，但Bidding组已超时，继续等待瀑布流出结果");
            return;
        }

        // Early win needs every bidder settled, so an unanswered bidder cannot later turn out to
        // be higher.
        if (!allBiddingFilled()) {
            AdLogger.logI(logTag, groupLabel + "瀑布流上一层加载完，最低Ecpm[" + minEcpm + "]，但Bidding组还没填充完，继续等待Bidding组出结果");
            return;
        }

        // Bidding 组已填充的最高价不低于瀑布流上一层的最低价时，Bidding 组提前胜出
        AdLoader bestLoader = findBestFilledLoader();
        if (bestLoader != null) {
            if (bestLoader.getEcpm() >= minEcpm && minEcpm >= 0.0) {
                AdLogger.logI(logTag, groupLabel + "瀑布流上一层加载完，最低Ecpm[" + minEcpm + "]，Bidding组已填充的最高Ecpm[" + bestLoader.getEcpm() + "]，Bidding组提前竟胜");
                setBestLoader(bestLoader);
                deliverResult();
            } else {
                AdLogger.logI(logTag, groupLabel + "瀑布流上一层加载完，最低Ecpm[" + minEcpm + "]，Bidding组已填充的最高Ecpm[" + bestLoader.getEcpm() + "]，Bidding组[无法]提前竟胜，继续等待瀑布流");
            }
        } else {
            AdLogger.logI(logTag, groupLabel + "瀑布流上一层加载完，最低Ecpm[" + minEcpm + "]，Bidding组[无]已填充的广告，Bidding组[无法]提前竟胜，继续等待瀑布流");
        }
    }

    @Override
    public void destroy() {
        // The compare group is destroyed with this group, and both handlers are cleared so no
        // pending timeout fires after destroy.
        super.destroy();
        AdLoaderStratifyGroup group = compareGroup;
        if (group != null) {
            group.destroy();
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        fillTimeoutHandler.removeCallbacksAndMessages(null);
    }

    public final void markCompared(AdLoader loader) {

        loader.setCompared(true);
    }

    /**
     * Cache-enabled compare, built on filled bidders. Before the waterfall finishes, bidding may
     * win early against waterfallMinEcpm; after it finishes, the waterfall may win early by strict
     * price, otherwise filled bidders are compared with the waterfall winner. The S2S fill is not
     * started here, since checkStatusB fills S2S bidders before they compete, and delivery goes
     * through deliverResult.
     */
    public void compareCompareGroupECPM_B() {

        AsyncRunner.execute(() -> {
            if (!callbackDelivered) {
                if (!biddingTimeout && !isAllLoaded()) {
                    AdLogger.logD(logTag, groupLabel + "竞价广告组所有源还未全部拿到价格，等待竟价组继续执行");
                    return;
                }
                // bidBestLoader may be an S2S bidder holding only a price; bestFilledLoader only
                // counts bidders that actually have an ad.
                AdLoader bidBestLoader = findBestLoader();
                AdLoader bestFilledLoader = findBestFilledLoader();
                if (bestFilledLoader == null) {
                    AdLogger.logD(logTag, groupLabel + "当前分层ecpm最高代码位为 null");
                } else {
                    AdLogger.logD(logTag, groupLabel + "当前分层ecpm最高的代码位 " +
                            bestFilledLoader.getPositionId() + "，ecpm " + bestFilledLoader.getEcpm());
                }

                boolean biddingEarlyWin;
                boolean waterfallEarlyWin;
                if (!waterfallDone) {
                    AdLogger.logI(logTag, groupLabel + "瀑布流还没有结果，开始检查Bidding组是否可以提前竟胜");
                    double ecpm;
                    // Example: waterfallMinEcpm 5 and best filled ecpm 5 wins early (greater or
                    // equal); with waterfallMinEcpm still -1 no early win is possible and the
                    // compare returns to wait.
                    if (waterfallMinEcpm >= 0.0 && bestFilledLoader != null
                            && (ecpm = bestFilledLoader.getEcpm()) >= waterfallMinEcpm) {
                        AdLogger.logD(logTag, groupLabel + "Bidding广告Ecpm[" + ecpm + "] 大于上一层瀑布流的最低Ecpm["
                                + waterfallMinEcpm + "]，Bidding提前竟胜");
                        biddingEarlyWin = true;
                    } else {
                        biddingEarlyWin = false;
                    }
                    if (!biddingEarlyWin) {
                        AdLogger.logI(logTag, groupLabel + " 瀑布流还没有结果，Bidding组也不能提前竟胜，那么需要继续等待瀑布流出结果");
                        return;
                    }
                    waterfallEarlyWin = false;
                } else {
                    boolean hasBid = bidBestLoader != null;
                    // The waterfall wins outright only when its price is strictly higher than the
                    // best bid, filled or not; e.g. waterfall 7 and best bid 6 win for the
                    // waterfall, while equal prices go on to the full compare.
                    waterfallEarlyWin = hasBid && !waterfallEmpty && waterfallLoader.getPrice() > bidBestLoader.getEcpm();
                    if (waterfallEarlyWin) {
                        AdLogger.logD(logTag, groupLabel + "瀑布流价格[" + waterfallLoader.getPrice() + "]大于Bidding整组的价格[" + bidBestLoader.getEcpm() + "]，直接提前竟胜");
                    } else if (!hasBid) {
                        AdLogger.logI(logTag, groupLabel + " Bidding组还没有拿完价格，瀑布流不能提前竟胜，需要继续等待Bidding组出结果");
                    }
                    biddingEarlyWin = false;
                }

                if (waterfallEarlyWin) {
                    AdLogger.logD(logTag, groupLabel + "瀑布流价格[" + waterfallLoader.getPrice() + "]大于Bidding整组的价格[" + bidBestLoader.getEcpm() + "]，直接提前竟胜");

                    insertedFirst = true;

                    AdLoaderStratifyGroup group = waterfallLoader.getGroup();
                    if (group != null) {
                        logBuilder.append("call deleteAdLoader in compareCompareGroupECPM_B() 1; ");
                        group.deleteAdLoader2(waterfallLoader, false);
                    }

                    setBestLoader(waterfallLoader);

                } else if (biddingEarlyWin) {

                    if (bestFilledLoader.isBidding() && bestFilledLoader.isS2S()) {
                        s2sWin = true;
                    }

                    setBestLoader(bestFilledLoader);

                } else {
                    // Without an early winner every bidder must be settled, or bidding must have
                    // timed out, before the full compare.
                    if (!allBiddingFilled() && !biddingTimeout) {
                        AdLogger.logD(logTag, groupLabel + "竞价广告组所有源还未全部拿到价格，等待竟价组继续执行");
                        return;
                    }
                    if (bestFilledLoader != null) {
                        AdLogger.logD(logTag, groupLabel + "竞价广告组加载成功");
                        // An empty waterfall hands the win to the best filled bidder without a
                        // price check.
                        if (waterfallDone && waterfallEmpty) {
                            AdLogger.logD(logTag, groupLabel + "对比广告组加载失败");

                            if (bestFilledLoader.isBidding() && bestFilledLoader.isS2S()) {
                                s2sWin = true;
                            }

                            setBestLoader(bestFilledLoader);

                        } else {
                            AdLogger.logD(logTag, groupLabel + "开始对比ECPM -> " + "竞价组广告源ECPM：" + bestFilledLoader.getEcpm() + ",瀑布流广告源ECPM：" + waterfallLoader.getEcpm());
                            // Ties go to the bidder; only a strictly higher waterfall ecpm takes
                            // the win.
                            if (bestFilledLoader.getEcpm() >= waterfallLoader.getEcpm()) {
                                AdLogger.logD(logTag, groupLabel + "竞价组广告源ECPM价值大于或等于瀑布流广告源");

                                if (bestFilledLoader.isBidding() && bestFilledLoader.isS2S()) {
                                    s2sWin = true;
                                }

                                setBestLoader(bestFilledLoader);
                            } else {
                                AdLogger.logD(logTag, groupLabel + "竞价组广告源ECPM价值小于瀑布流广告源");

                                insertedFirst = true;

                                AdLoader waterfall = waterfallLoader;
                                if (waterfall != null) {
                                    AdLoaderStratifyGroup group = waterfall.getGroup();
                                    if (group != null) {
                                        logBuilder.append("call deleteAdLoader in compareCompareGroupECPM_B() 2; ");
                                        group.deleteAdLoader2(waterfallLoader, false);
                                    }
                                }

                                setBestLoader(waterfallLoader);
                            }
                        }
                    } else if (useWaterfallOnBiddingFailed()) {
                        return;
                    }
                }

                // S2S 竞胜时，记录需要拉填充的源
                if (s2sWin) {
                    // The winner is served through getInsertedLoader only when some bidder
                    // actually filled; the S2S winner is then kept as s2sFillLoader.
                    insertedFirst = findBestFilledLoader() != null;
                    AdLoader bestLoader = getInsertedLoader();
                    if (bestLoader instanceof BaseRewardAd && bestLoader.isBidding() && bestLoader.isS2S()) {
                        s2sFillLoader = bestLoader;
                    }
                }

                deliverResult();
                return;
            }

            // Already delivered: only the temp pool is refreshed.
            AdLogger.logD(logTag, groupLabel + "之前已回调出去过了，这里直接返回并刷新临时池");
            if (getAdContext() != null) {
                getAdContext().releaseTempPool(adPosKey);
                return;
            }
        }, false);
    }

    /**
     * Cache-flow result handling. A late fill after a timeout is cached; after the bidding timeout
     * the compare runs; in the high-price pool a low bid is discarded; an S2S bidder that just
     * priced starts its fill and returns. When a fill result arrives, a filled bidder goes to the
     * cache pool and the best filled bidder is updated, and the compare runs once all bidders
     * settle.
     */
    public void checkStatusB(AdLoader loader) {
        if (!destroyed) {
            Boolean status = fillStatus.get(loader);
            if (loader.succeeded) {
                // A fill that arrives after its own fill timeout, or any bidding or multi-stage
                // success after the bidding timeout, is removed from the list and only recorded
                // into the cache pool.
                boolean fillTimeoutLoader = loader.isS2S() && Boolean.TRUE.equals(status);
                if (fillTimeoutLoader || (loader.isBidding() || loader.isMultiStage()) && biddingTimeout) {
                    if (fillTimeoutLoader) {
                        fillStatus.remove(loader);
                    }
                    AdLogger.logE(logTag, logTag + "，单个广告加载超时：" + loader.getPositionId());
                    logBuilder.append("call deleteAdLoader in checkStatusB() 1; ");
                    removeLoader(loader);
                    recordLoader(adPosKey, loader);
                    if (callbackDelivered) {
                        if (adContext != null) {
                            adContext.releaseTempPool(adPosKey);
                            return;
                        }
                    }
                    return;
                }
            }
            // After the bidding timeout every further callback just reruns the compare; a late S2S
            // price that never started a fill is stamped and reported as a 500 error.
            if (biddingTimeout) {
                if (loader.isS2S() && loader.isPriceFetched() && !fillStatus.containsKey(loader)) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    loader.getStatData().setPriceTime(uptimeMillis);
                    if (loader.isS2S()) {
                        loader.getStatData().setS2sRequestPriceTime(uptimeMillis);
                    }
                    AdLogger.logD(logTag, groupLabel + "S2S获取价格成功但超时，不处理");
                    StatReporter.reportError(loader.getStatData(), 500, "S2S获取价格超时");
                } else {
                    AdLogger.logD(logTag, groupLabel + "分层超时，不处理");
                }
                finishAfterTimeout();
                return;
            }
            // Example: threshold 10 and bid ecpm 8 marks the loader finished, failed and
            // discarded, so isBidReady and the fill start below both skip it; a fetched price is
            // also reported lost with code 515.
            if (adContext.isFlag64() && loader.isBidding()) {
                Double threshold = adContext.getHighEcpmLimit();
                double ecpm = loader.getEcpm();
                if (threshold != null && ecpm < threshold) {
                    // 低于高价池阈值，按失败处理并丢弃
                    loader.finished = true;
                    loader.succeeded = false;
                    loader.discarded = true;
                    AdLogger.logE(logTag, "高价池[" + adPosId + "]Bidding代码位[" + loader.getPositionId()
                            + "],ecpm：" + ecpm + ", 小于服务器阈值：" + threshold
                            + ", 直接丢弃，不请求填充");
                    if (loader.isPriceFetched()) {
                        loader.reportBidLoss(515, "bid竟胜但低于门槛值");
                    }
                }
            }
            // Once every bidder is loaded the bidding timeout is cancelled and the request is told
            // it completed; the handling below still continues.
            if (isAllLoaded()) {
                timeoutHandler.removeCallbacksAndMessages(null);
                biddingRequest.notifyComplete();
            }
            // First callback from an S2S bidder, with a price but no ad: FALSE marks its fill as
            // started, a per-loader timeout is scheduled and the fill begins. The fill result
            // re-enters this method, and the fillStatus key then routes it past this block.
            if (!fillStatus.containsKey(loader) && loader instanceof BaseRewardAd && loader.isBidding()
                    && loader.isS2S() && !loader.succeeded && !loader.discarded) {
                fillStatus.put(loader, Boolean.FALSE);
                scheduleFillTimeout(loader);
                AdLogger.logI(logTag, groupLabel + " 竟价组广告：" + loader.getAdTypeName() + ", 代码位："
                        + loader.getPositionId() + "开始拉填充");
                ((BaseRewardAd) loader).startFill();
                loader.statistics.setFillStartTime(SystemClock.uptimeMillis());
                return;
            }
            AdLogger.logI(logTag, groupLabel + " 竟价组广告：" + loader.getAdTypeName() + ", 代码位："
                    + loader.getPositionId() + " 填充有结果(成功、失败或超时)");
            // The fill answered (success, failure or timeout), so its own timeout message and its
            // fillStatus entry are dropped.
            fillTimeoutHandler.removeMessages(MSG_FILL_TIMEOUT, loader);
            fillStatus.remove(loader);
            if (isBidReady(loader)) {
                if (loader.succeeded) {
                    onLoaderWin(loader);
                    logBuilder.append("call deleteAdLoader in checkStatusB() 2; ");
                    // The filled bidder is recorded into the cache pool under adPosKey and
                    // re-added to the list after deleteAdLoader2.
                    deleteAdLoader2(loader, false);
                    recordLoader(adPosKey, loader);
                    logBuilder.append("call addAdLoader in checkStatusB() 1; ");
                    addAdLoader2(loader);
                }
                AdLoader bestLoader = findBestFilledLoader();
                if (bestLoader != null) {
                    bestLoader.setOwnerGroup(this);
                    AdLogger.logD(logTag, groupLabel + "当前已加载完的 代码位 中挑选出ecpm最高的 代码位 "
                            + bestLoader.getPositionId() + ", ecpm : " + bestLoader.getEcpm());
                    // Once delivered, the best loader is no longer changed; the filled ad only
                    // stays in the pool.
                    if (!callbackDelivered) {
                        logBuilder.append("call deleteAdLoader in checkStatusB() 3; ");
                        deleteAdLoader2(bestLoader, false);
                        setBestLoader(bestLoader);
                    }
                }
                if (allBiddingFilled()) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    if (bestLoader != null) {
                        insertedFirst = true;
                        AdLogger.logD(logTag, groupLabel + bestLoader.getPositionId() + "，"
                                + bestLoader.getAdSource().getSourceType() + " 竟价组内部胜利，开始比价");
                    }
                    compareCompareGroupECPM_B();
                    return;
                }
                AdLogger.logD(logTag, groupLabel + "分层当中所有价值ecpm广告还未加载成功");
                return;
            }
            // A non-ready result, such as a failed fill, can still complete the set; the compare
            // runs only if some bidder has filled.
            if (allBiddingFilled() && findBestFilledLoader() != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
                insertedFirst = true;
                compareCompareGroupECPM_B();
                return;
            }
            // Every one of the first 25 bidders finished without an ad, so the request is told
            // that all failed.
            if (isAllFinishedFailed()) {
                timeoutHandler.removeCallbacksAndMessages(null);
                AdLogger.logD(logTag, groupLabel + "全部加载失败");
                biddingRequest.notifyAllFailed();
            }
        }
    }

    /**
     * Called when a loader finishes. After the bidding timeout its bid price is zeroed before the
     * state reset and status check, and its load type is set to 2 afterwards, so only the status
     * check sees the loader before the load type changes.
     */
    public void onLoaderFinished(AdLoader loader) {

        if (biddingTimeout) {
            loader.setBidPrice(0.0);
        }

        loader.resetState();

        markCompared(loader);

        if (this.cacheEnabled) {
            checkStatusB(loader);
        } else {
            checkStatus(loader);
        }

        if (biddingTimeout) {
            loader.setLoadType(2);
        }
    }

    @Override
    public void startLoad() {

        // Results parked from an earlier run are dropped before a new load.
        pendingLoaders.clear();

        // Nothing loads until the bidding request reports ready; no timeout is posted in that
        // case.
        if (!biddingRequest.isReady()) {
            return;
        }

        AdLoader loader = firstAdLoader;
        AdLogger.logD(logTag,
                groupLabel + "所有竟价组广告，全部拉填充功能 " + (this.cacheEnabled ?
                        "[开启]" : "[未启用]"));
        while (loader != null) {

            String type = "未知";
            if (loader.isMultiStage()) {
                type = "多阶";
            } else if (loader.isS2S()) {
                type = "S2S";
            } else if (loader.isBidding()) {
                type = "C2S";
            }

            AdLogger.logD(logTag, groupLabel + "子位置[" + loader.getIndex() + "]，" + loader.getPositionId() + "，" + loader.getAdSource().getSourceType() + "，竟价类型：【" + type + "】" + " 开始加载");
            loader.load();
            // The unit's fail count grows by one for each loader started.
            getAdContext().increaseFailCount(groupId);
            loader = loader.getNext();
        }

        // 所有竞价组广告加载的超时监听
        timeoutHandler.postDelayed(biddingRequest.getTimeoutTask(), timeout);

        new AdWorker.WorkerAccessor(adContext).recordStart();
    }

    /**
     * Receives the waterfall's events: a unit-report request runs a compare then reports; a
     * waterfall result merges its log and starts the final compare; a new-layer event tries an
     * early bidding win on the UI thread; a compare request just runs the compare.
     */
    @Override
    public void update(Observable observable, Object data) {

        if (data instanceof AdEvent) {

            AdEvent event = (AdEvent) data;
            String type = event.type;
            if ("UPLOAD_AD_UNIT_REQUEST_EVENT_TYPE".equals(type)) {

                if (this.cacheEnabled) {
                    compareCompareGroupECPM_B();
                } else {
                    compareCompareGroupECPM();
                }

                tryReportUnit();
                return;

            }

            if ("COMPARE_BIDDING_GROUP_ECPM_TYPE".equals(type)) {
                mergeWaterfallCallStack(event.waterfallGroup);
                onWaterfallResult(event.waterfallGroup);
                return;
            }

            if ("COMPARE_GROUP_LOAD_NEXT".equals(type)) {
                AdLogger.logI(logTag, groupLabel + "收到瀑布流开始加载下一层的事件，当前最低Ecpm为：" + event.minEcpm);
                // Hopping to the UI thread puts onWaterfallLayerLoaded on the same thread as the
                // main-looper timeouts.
                AsyncRunner.runOnUiThread(() -> {
                    CompareAdGroup.this.onWaterfallLayerLoaded(event.minEcpm);
                });
                return;
            }

            if ("COMPARE_GROUP_COMPARE_ECPM".equals(type)) {
                AdLogger.logI(logTag, groupLabel + "收到瀑布流发过来的比价请求");
                if (this.cacheEnabled) {
                    compareCompareGroupECPM_B();
                    return;
                }
                compareCompareGroupECPM();
            }
        }
    }

    public void setCompareGroup(AdLoaderStratifyGroup loaderStratifyGroup) {
        compareGroup = loaderStratifyGroup;
    }

    public AdLoaderStratifyGroup getCompareGroup() {
        return compareGroup;
    }

    @Override
    public void onAdFailed(AdLoader loader) {

        AdLogger.logD(logTag, groupLabel + "子位置[" + loader.getIndex() + "]，" + loader.getPositionId() + " 加载失败");

        logBuilder.append("Bidding.onAdFailed([").append(loader.getPositionId()).append(", ").append(loader.getWeight()).append("]); ");

        // Only the cache flow tells a failed bidder who won, through notifyLoserIfNeeded.
        if (this.cacheEnabled) {
            checkStatusB(loader);
            notifyLoserIfNeeded(loader);
        } else {
            checkStatus(loader);
        }

        // After the bidding timeout, failures report the unit only once the waterfall has a
        // result.
        if (biddingTimeout && !waterfallDone) {
            return;
        }
        tryReportUnit();

    }

    /**
     * Tells a loader that needs it who won; if there is no winner yet, or the winner's ecpm is
     * lower, the loader itself is named. Example: winner 4 and loader 6 notifies the loader with
     * itself.
     */
    public final void notifyLoserIfNeeded(AdLoader loader) {

        if (loader.needNotify()) {
            AdLoader winBestLoader = getInsertedLoader();
            if (winBestLoader == null || !(winBestLoader.getEcpm() >= loader.getEcpm())) {
                winBestLoader = loader;
            }

            loader.notifyWinner(winBestLoader);
        }
    }

    /**
     * Fallback after an S2S winner had no ad or its fill timed out: the loader is removed,
     * delivery and insertion flags are cleared and forceCompared makes the next compare choose the
     * waterfall.
     */
    public final void biddingAdLoaderS2SSuccessNoADForceCompare(AdLoader loader) {

        if (loader != null) {
            logBuilder.append("call deleteAdLoader in biddingAdLoaderS2SSuccessNoADForceCompare(); ");
            removeLoader(loader);
        }

        callbackDelivered = false;
        insertedFirst = false;
        forceCompared = true;

        if (this.cacheEnabled) {
            compareCompareGroupECPM_B();
            return;
        }
        compareCompareGroupECPM();
    }

    /**
     * Last resort after bidding and waterfall both failed: reports the unit, asks checkSharePool
     * for a pooled ad and tells the listener either loaded or failed on the UI thread; either way
     * delivery is marked and the temp pool released.
     */
    public void onAllLayersFailed() {
        tryReportUnit();
        checkSharePool(null);
        AdLoader loader = getBestLoader();
        if (loader != null) {
            filledFromPool = true;
            AdLogger.logD(logTag, groupLabel + "实时加载无广告返回，从共享池/兜底池补充了一个");
            AsyncRunner.runOnUiThread(() -> {
                AdLogger.logD(logTag, groupLabel + "回调有填充[" + loader.getPositionId() + "]，触发监听");
                if (showListener != null) {
                    showListener.onAdLoaded();
                }
            });
        } else {
            AdLogger.logD(logTag, groupLabel + "瀑布流所有广告组加载失败 PositionID:" + adPosId);
            AdLogger.logD(logTag, groupLabel + "所有分层加载失败，回调无填充");
            AsyncRunner.runOnUiThread(() -> {
                if (adContext != null) {
                    adContext.logAppend("瀑布流所有广告组加载失败");
                }
                AdLogger.logD(logTag, groupLabel + "回调无填充，触发监听");
                if (showListener != null) {
                    showListener.onAdFailed("瀑布流所有广告组加载失败");
                }
            });
        }
        callbackDelivered = true;
        if (adContext != null) {
            adContext.releaseTempPool(adPosKey);
        }
    }

    /**
     * Called with a bidding or multi-stage winner and the waterfall loader it competed against,
     * before that winner is delivered or after its S2S fill succeeded in checkStatus.
     */
    public abstract void postFill(AdLoader bestAdLoader, AdLoader compareLoader);
}
