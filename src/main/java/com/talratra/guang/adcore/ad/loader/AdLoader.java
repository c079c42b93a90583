/*
 * Base class for network loaders: a subclass implements load() and show(Activity) and calls
 * listener's onAdLoaded or onAdFailed, while the rest of the state lives here. A request runs
 * startRequest, load(), LoaderListener, then onLoadSucceeded, or reportError plus loadNext, which
 * hands control back to the parent group. A show runs its checks, then posts to the main thread,
 * where show(activity) runs, and the show events go out through LoaderListener to adListener.
 * Pools and groups share one instance, since getCacheCopy and copyForShow return this. Call
 * bindWorker before startRequest so the session reaches the statistics.
 */
package com.talratra.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

import unnamed.AdCacheEntry;
import unnamed.AdEventListener;
import unnamed.AdEventReporter;
import unnamed.AdErrorInfo;
import unnamed.AdLoadStrategy;
import unnamed.AdLoaderStratifyGroup;
import unnamed.AdLogger;
import unnamed.AdPoolRequest;
import unnamed.AdRenderer;
import unnamed.AdShowErrorListener;
import unnamed.AdShowListenerAdapter;
import unnamed.AdSource;
import unnamed.AdSourceInfo;
import unnamed.AdSourceItem;
import unnamed.AdSourceManager;
import unnamed.AdWorker;
import unnamed.CacheAdGroup;
import unnamed.CompareAdGroup;
import unnamed.EcpmRangeHelper;
import unnamed.NativeAdData;
import unnamed.StatisticsAdBean;

/**
 * One code position of one ad network: the base of every network loader. It holds the code
 * position's config, its eCPM (the strategy's, until a bidding network reports its own), its
 * place in a group's chain (prev/next, index), the worker and session that requested it, the pool
 * state once it is cached, its statistics bean, and its life: startRequest calls the network's
 * load(), whose result comes back through {@link #listener} (onAdLoaded / onAdFailed), and is
 * handed to the owning group; show(activity, type, fromCache) shows it through the network's
 * show(activity), and the show callbacks go to the caller's listener ({@link #adListener}).
 *
 * Flags (hasFlag/addFlags): 2 risk code position, 4 show limit reached, 8 duplicate material,
 * 16 replaced by a meteor ad.
 */
public abstract class AdLoader {
    /**
     * Single bits so several fit in one int: addFlags(2) then addFlags(8) gives flags 10, and
     * hasFlag(2) and hasFlag(8) are then true while hasFlag(4) is false.
     */
    public static final int FLAG_RISK = 2;
    public static final int FLAG_SHOW_LIMIT = 4;
    public static final int FLAG_DUPLICATE = 8;
    public static final int FLAG_REPLACED = 16;
    /** The price type of a bidding code position (PositionConfigItem.adType). */
    public static final int PRICE_TYPE_BIDDING = 5;
    /** Minutes a pooled ad stays valid when nothing else is configured. */
    public static final int DEFAULT_CACHE_MINUTES = 30;

    public Context context;
    public final AdSource adSource;
    public final PositionConfigBean.PositionConfigItem positionConfig;
    /** The caller's listener (the worker's callback chain). */
    public AdEventListener adListener;
    /** The listener a network loader reports its events to. */
    public AdEventListener listener;
    /**
     * The caller's strategy. show() fills it from the worker when it is still null, and uses its
     * container for the renderer.
     */
    public AdLoadStrategy adLoadStrategy;
    /** The network's code position id (the ad unit). */
    public final String positionId;
    /** The physical ad position that asked for this loader. */
    public String physicalPosId;
    public String logTag;
    public AdRenderer<?> adRenderer;
    /**
     * statBean and statistics point to the same object from the constructor on, and every report
     * call here passes statBean.
     */
    public StatisticsAdBean statBean;
    /** The strategy's price type of this code position: 5 means bidding. */
    public int adPositionConfigType;
    /** The ad kind (AdSourceType numbering: 1 reward video, 3 feed, 5 splash, ...). */
    public int adPosType;
    /** Set when the network's reward callback passes through the loader's listener. */
    private boolean rewardVerified;

    /**
     * Volatile so that a state written on a network callback thread is seen by other threads. Each
     * flag is written on its own, so a reader can see part of a transition.
     */
    public volatile boolean loading;
    public volatile boolean finished;
    public volatile boolean loaded;
    public volatile boolean loadSuccess;
    public volatile boolean succeeded;
    public volatile boolean ready;
    public volatile boolean loadStarted;
    public boolean inChain = true;
    public boolean discarded;
    /**
     * Public and nullable. The code here always writes it non-null, and getEcpm reads a null
     * written from outside as 0. Writing it directly skips the statBean update that setEcpm makes.
     */
    public Double ecpm;
    public String sourceId;
    public StatisticsAdBean statistics;

    private AdLoaderStratifyGroup parentGroup;
    /**
     * Separate from parentGroup: only setOwnerGroup writes it and only getCompareGroup reads it.
     */
    private CompareAdGroup ownerGroup;
    private AdLoader next;
    private AdLoader prev;
    public int index;
    private AdWorker worker;
    /**
     * Set together with worker by bindWorker and copyForShow, and cleared with it by recycle.
     */
    private AdWorker holdingWorker;
    private String sessionId;
    private String requestId;
    private String cacheKey;
    private String cachePoolStr;
    private long cacheTime;
    private long loadedTime;
    private long startTime;
    private int flags;
    private boolean shown;
    private boolean clicked;
    private boolean released;
    private boolean preLoad;
    private boolean showCountChecked;
    private boolean duplicate;
    private boolean fromCache;
    private boolean fromSharedPool;
    private boolean fromHighEcpmPool;
    private boolean fromFallbackPool;
    private boolean taken;
    private boolean inUse;
    private boolean compared;
    private boolean pendingRemove;
    private boolean priceFetched;
    /**
     * Counted by retain and releaseRef; releaseRef stops at 0, so extra releases never make it
     * negative.
     */
    private int refCount;
    private int cacheOrder;
    private int loadType;
    private int status;
    private int showCount;
    private Double bidPrice;
    private AdLoader runnerUp;
    private AdLoader delegate;
    private PositionConfigBean positionConfigBean;
    private AdPoolRequest adPoolRequest;
    private EcpmRangeHelper.EcpmRange loadRange;
    /**
     * Hex of elapsedRealtimeNanos, a dash, then hex of the identity hash: nanos 0x2f1a and hash
     * 0x7c give "2f1a-7c".
     */
    private final String loadId;

    public AdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                    AdEventListener adListener, AdLoadStrategy adLoadStrategy, String physicalPosId) {
        this.context = context;
        this.adSource = adSource;
        this.positionConfig = positionConfig;
        this.adListener = adListener;
        this.adLoadStrategy = adLoadStrategy;
        this.physicalPosId = physicalPosId;
        // With a null item the loader has no code position, eCPM 0 and ad kinds 0, and isAvailable
        // returns false.
        this.positionId = positionConfig != null ? positionConfig.getAdId() : null;
        this.sourceId = adSource != null ? adSource.getSourceName() : null;
        this.adPositionConfigType = positionConfig != null ? positionConfig.getAdType() : 0;
        this.adPosType = positionConfig != null ? positionConfig.getAdPositionType() : 0;
        Double configEcpm = positionConfig != null ? positionConfig.getThirdEcpm() : null;
        // A strategy without thirdEcpm starts at 0. A bidding network can replace it through
        // setEcpm, or add a separate bid through setBidPrice.
        this.ecpm = configEcpm != null ? configEcpm : 0d;
        // Example: physical position "p7" and network "src" give "ygsdk_AD_LOAD_p7_src"; a null
        // part prints as null.
        this.logTag = "ygsdk_AD_LOAD_" + physicalPosId + "_" + sourceId;
        this.loadId = Long.toHexString(SystemClock.elapsedRealtimeNanos()) + "-" + Integer.toHexString(System.identityHashCode(this));
        this.statBean = new StatisticsAdBean();
        this.statistics = statBean;
        statBean.setPhysicalPosId(physicalPosId);
        statBean.setSourceId(sourceId);
        statBean.setPlacementId(positionId);
        // Runs after ecpm is set above, so the stat starts with the strategy's eCPM, or 0.
        statBean.setAdEcpm(getEcpm());
        if (positionConfig != null) {
            statBean.setCpAdPosId(positionConfig.getCpAdPosId());
            statBean.setVAdPosId(positionConfig.getVAdPosId());
            statBean.setAdPosName(positionConfig.getAdPosName());
            statBean.setAdPositionType(positionConfig.getAdPositionType());
            statBean.setAdPositionTypeName(positionConfig.getAdPositionTypeName());
            statBean.setStgId(positionConfig.getStgId());
            statBean.setPriority(String.valueOf(positionConfig.getPriorityS()));
            statBean.setWeight(positionConfig.getWeight());
        }
        // One listener per loader: every network callback lands in the LoaderListener below, which
        // reads this loader's fields at call time.
        this.listener = new LoaderListener();
    }

    // ------------------------------------------------------------------ the network's part

    /** Starts the network's request; the result comes back through {@link #listener}. */
    public abstract void load();

    /** Shows the loaded ad. */
    public abstract void show(Activity activity);

    /** The ad kind for the reports. */
    public AdSourceType getAdSourceType() {
        // Subclasses override this; the base value is what getLoaderInfo reports for a network
        // that does not.
        return AdSourceType.OTHER;
    }

    /** Bidding networks answer win/loss notices. */
    public boolean supportsBidding() {
        return false;
    }

    public boolean supportsPreLoad() {
        return true;
    }

    /** The network's advertiser details for the reports (read by reflection by some networks). */
    public void reflectAdInfo() {
    }

    public void onBidWin(AdLoader loser) {
        // The price sent is getEcpm() times 100, rounded: 12.345 gives 1235, because Math.round
        // rounds 1234.5 up.
        AdEventReporter.reportBidResult(statBean, true, (int) Math.round(getEcpm() * 100));
    }

    public void onBidLoss(AdLoader winner) {
        // Reports the winner's eCPM times 100, or 0 when no winner is known, as in reportBidLoss.
        AdEventReporter.reportBidResult(statBean, false, winner != null ? (int) Math.round(winner.getEcpm() * 100) : 0);
    }

    /** The network's native material, when it has one. */
    public NativeAdData getNativeAdData() {
        return null;
    }

    // ------------------------------------------------------------------ lifecycle

    /** Starts the load: flags reset, request reported, then the network's load(). */
    public void startRequest() {
        // Every outcome flag is cleared first, so a loader restarted after a failure is not still
        // seen as finished or failed while the new request runs.
        loading = true;
        finished = false;
        loaded = loadSuccess = succeeded = false;
        ready = false;
        loadStarted = false;
        // startTime and the stat times use uptimeMillis, while loadedTime uses elapsedRealtime,
        // which keeps counting in deep sleep. Compare each value only with a value from the same
        // clock.
        startTime = SystemClock.uptimeMillis();
        statBean.setStartRequestTime(startTime);
        // sessionId comes from bindWorker or copyForShow; a loader started before either sends a
        // null session.
        statBean.setSessionId(sessionId);
        try {
            // A throw from the network's load() is handled like onAdFailed: the loader is marked
            // failed and the group moves on to the next loader, so one broken network does not
            // stop the chain.
            load();
        } catch (Throwable t) {
            AdLogger.error(logTag, "load failed: " + t);
            reportError(t.toString());
            loadNext();
        }
    }

    /** The group has taken this loader's result: the request is over. */
    public void startLoad() {
        // Clears only loading; the outcome flags set by onLoadSucceeded or reportError stay.
        loading = false;
    }

    /** A failure reported by the network: ends the load and tells the group. */
    public void reportError(String message) {
        AdLogger.warn(logTag, "code position " + positionId + " failed: " + message);
        // finished with loaded false makes isFailed and isInvalid true. ready is set too, so a
        // caller waiting on isReady stops on a failure as well. This does not move the group on;
        // the callers pair it with loadNext.
        finished = true;
        ready = true;
        loaded = loadSuccess = succeeded = false;
        statBean.setAdError(message);
        // The request report goes out with code -1 and the network's message.
        AdEventReporter.sendSourceRequest(statBean, -1, message);
    }

    /** After a failure, the group goes on with the next loader. */
    public void loadNext() {
        // parentGroup is read once into a local, so a release() from another thread between the
        // check and the call cannot cause a NullPointerException. With no group, nothing happens.
        AdLoaderStratifyGroup group = parentGroup;
        if (group != null) {
            group.postLoad(this);
        }
    }

    private void onLoadSucceeded() {
        // The mirror of reportError with loaded true: the loader now qualifies for peekValid,
        // isCacheable and getPreferredLoader.
        finished = true;
        ready = true;
        loaded = loadSuccess = succeeded = true;
        loadedTime = SystemClock.elapsedRealtime();
        statBean.setFinishRequestTime(SystemClock.uptimeMillis());
        // Refreshed here because a bidding network may have written ecpm directly during the load,
        // which bypasses setEcpm.
        statBean.setAdEcpm(getEcpm());
        if (worker != null) {
            worker.increaseShowCount(sessionId);
        }
        // Code 200 marks a successful request in the same report that reportError sends with -1.
        AdEventReporter.sendSourceRequest(statBean, 200, "");
        AdLoaderStratifyGroup group = parentGroup;
        if (group != null) {
            // Without a group, after release() or when none was set, the success stays only in the
            // flags.
            group.reportLoaderShown(this);
        }
    }

    /** Shows the ad: used or expired ads are refused, otherwise the network shows it. */
    public void show(Activity activity, int adPositionType, boolean fromCache) {
        // Code 503 means already shown and -500 means expired. The shown check comes first, so an
        // ad that is both shown and expired reports 503.
        if (shown) {
            notifyShowError(new AdErrorInfo(503, "该广告位已经展示过了"));
            return;
        }
        if (AdCacheEntry.isLoaderExpired(this)) {
            notifyShowError(new AdErrorInfo(-500, "该广告位已经过期了"));
            return;
        }
        // Set before the post to the main thread, so a second show call that arrives before the
        // post runs is refused with 503 instead of showing twice.
        shown = true;
        statBean.setStartShowTime(SystemClock.uptimeMillis());
        // getAdType returns adPosType, the AdSourceType numbering, not the item's adType price
        // value.
        unnamed.ShowLimitChecker.recordShow(getAdType());
        // A loader held without a strategy takes the worker's current params at show time.
        if (adLoadStrategy == null && worker != null) {
            adLoadStrategy = worker.getWorkerParamsOrNull();
        }
        // The groups decide on the engine's task thread; the network's show touches views, so it
        // runs on the main thread.
        unnamed.MainThreadRunner.runOnMainThreadIfNeeded(() -> {
            // The renderer gets the strategy's container, or null when there is none, plus the
            // activity, before the network's show draws.
            if (adRenderer != null) {
                adRenderer.setContainer(adLoadStrategy != null ? adLoadStrategy.getContainer() : null);
                adRenderer.attachActivity(activity);
            }
            show(activity);
        });
    }

    public void display(Activity activity, int adPositionType) {
        // Passes the loader's own fromCache mark, which getCacheCopy and the mark methods set.
        show(activity, adPositionType, fromCache);
    }

    /** Called by the network loaders after their show call. */
    public void finishShow() {
        AdLogger.debug(logTag, "show finished: " + positionId);
    }

    private void notifyShowError(AdErrorInfo error) {
        // An AdShowErrorListener gets the code and message, and a plain listener only learns that
        // the show failed. With no listener, as after recycle, the error is dropped.
        if (adListener instanceof AdShowErrorListener) {
            ((AdShowErrorListener) adListener).onAdShowFailed(error);
        } else if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    public void cancel() {
        // discarded makes isInvalid, isStarted and isTimeout true, and keeps peekValid from
        // choosing the loader even if a late network result still sets loaded.
        loading = false;
        discarded = true;
    }

    public void destroy() {
        // released blocks isCacheable and copyForShow, and the renderer, if there is one, is
        // released at once.
        released = true;
        if (adRenderer != null) {
            adRenderer.release();
        }
    }

    /** Detaches the loader from its group (the ad itself stays: destroy() ends it). */
    public void release() {
        // released stays false here, so a detached loader can still be pooled and shown; only
        // destroy() marks it released.
        parentGroup = null;
        next = prev = null;
    }

    public void recycle() {
        // After this the show callbacks reach no listener, and impressions are reported with null
        // report info, because both read the cleared fields.
        worker = null;
        holdingWorker = null;
        adListener = null;
        context = null;
    }

    // ------------------------------------------------------------------ chain

    public AdLoader getNext() {
        return next;
    }

    /**
     * getNext and getNextLoader read the same field. The chain is doubly linked through setNext
     * and setPrev, and a group has to keep the two in step, because neither setter updates the
     * other side.
     */
    public AdLoader getNextLoader() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    /**
     * getParentGroup, getGroup and getOwnerGroup all return parentGroup, and setParentGroup and
     * setGroup both write it.
     */
    public AdLoaderStratifyGroup getParentGroup() {
        return parentGroup;
    }

    public AdLoaderStratifyGroup getGroup() {
        return parentGroup;
    }

    public void setParentGroup(AdLoaderStratifyGroup group) {
        this.parentGroup = group;
    }

    public void setGroup(AdLoaderStratifyGroup group) {
        this.parentGroup = group;
    }

    /** Ties this loader to a cache group; a group without loaders takes it as its head. */
    public void attachGroup(CacheAdGroup group) {
        // The group is always set on the loader, but the group's own chain changes only when it is
        // empty. For a non-empty group the loader merely points at it.
        this.parentGroup = group;
        if (group != null && group.isEmpty()) {
            group.insertFirstAdLoader2(this);
        }
    }

    public AdLoaderStratifyGroup getOwnerGroup() {
        return parentGroup;
    }

    public CompareAdGroup getCompareGroup() {
        return ownerGroup;
    }

    public void setOwnerGroup(CompareAdGroup group) {
        this.ownerGroup = group;
    }

    public String getGroupId() {
        // Falls back to the session id when the loader has no group, for example after release().
        return parentGroup != null ? parentGroup.getGroupId() : sessionId;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The same index is returned by getSequence, getSortIndex, getSubPosition, getAdPosIndex and,
     * as text, by getSubPosId.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public int getSequence() {
        return index;
    }

    public int getSortIndex() {
        return index;
    }

    public int getSubPosition() {
        return index;
    }

    public String getSubPosId() {
        return String.valueOf(index);
    }

    public int getAdPosIndex() {
        return index;
    }

    /** Waterfall layer (priorityS + 1); 0 for a bidding code position. */
    public int getLevel() {
        // Example: priorityS 0 gives level 1 and priorityS 2 gives level 3, while any bidding item
        // gives 0 whatever its priorityS.
        return isBidding() ? 0 : getPriority() + 1;
    }

    public int getLayer() {
        return getPriority();
    }

    /** 0 for bidding, 1 for a waterfall price. */
    public int getBiddingType() {
        // 0 for bidding and 1 for waterfall; getBidMode returns the same value.
        return isBidding() ? 0 : 1;
    }

    public int getBidMode() {
        return getBiddingType();
    }

    public int getPriority() {
        // Without an item, every priority and weight getter returns 0.
        return positionConfig != null ? positionConfig.getPriorityS() : 0;
    }

    public int getCachePriority() {
        return getPriority();
    }

    public int getWeight() {
        return positionConfig != null ? positionConfig.getWeight() : 0;
    }

    public int getSubRank() {
        return getWeight();
    }

    /** The first loaded loader from here on, or this one. */
    public AdLoader getPreferredLoader() {
        // Walks the next links from this loader, skipping shown or unloaded ones. Unlike peekValid
        // it ignores discarded and expiry, and when nothing matches it returns this loader even
        // without an ad, so callers still have to check loaded.
        AdLoader p = this;
        while (p != null) {
            if (p.loaded && !p.shown) {
                return p;
            }
            p = p.next;
        }
        return this;
    }

    public AdLoader getDelegate() {
        return delegate != null ? delegate : this;
    }

    public boolean isInvalid() {
        // A loader still waiting for its result is not invalid; it must be released, discarded, or
        // finished without an ad.
        return released || discarded || (finished && !loaded);
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isNotReady() {
        // Reads loaded, not ready: a failed loader is ready but still not loaded.
        return !loaded;
    }

    public boolean isAvailable() {
        // Needs both a network and a non-empty code position id; isSupported checks only the
        // network.
        return adSource != null && !TextUtils.isEmpty(positionId);
    }

    public boolean isLoadFinished() {
        return finished;
    }

    /** Started once its request was made (loading, ended or cancelled); failed once it ended without an ad. */
    public boolean isStarted() {
        return loading || finished || discarded;
    }

    public boolean isFailed() {
        return finished && !loaded;
    }

    /** A prefetch timeout cancels the loader, which marks it discarded. */
    public boolean isTimeout() {
        return discarded;
    }

    public boolean isSupported() {
        return adSource != null;
    }

    // ------------------------------------------------------------------ ids

    public String getPositionId() {
        return positionId;
    }

    public String getCodeId() {
        return positionId;
    }

    public String getAdId() {
        return positionId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getPhysicalPosId() {
        return physicalPosId;
    }

    public String getAdPosId() {
        return physicalPosId;
    }

    /**
     * Returns the session id, not a position id.
     */
    public String getPosId() {
        return sessionId;
    }

    public String getVAdPosId() {
        // The virtual-position getters read the item at call time, so a change to the item's
        // vAdPosId shows up here, unlike positionId.
        return positionConfig != null ? positionConfig.getVAdPosId() : null;
    }

    public String getVPosId() {
        return getVAdPosId();
    }

    public String getVaPosId() {
        return getVAdPosId();
    }

    public String getVirtualPositionId() {
        return getVAdPosId();
    }

    public String getSceneId() {
        return physicalPosId;
    }

    /** The key that groups a scene's pooled ads: physical position and code position. */
    public String getSceneKey() {
        // Example: "p7" and "unit9" give "p7_unit9"; a null part prints as null.
        return physicalPosId + "_" + positionId;
    }

    public String getAdPosName() {
        return positionConfig != null ? positionConfig.getAdPosName() : null;
    }

    /**
     * adPosType can change through setAdPositionType after construction, and getAdType returns it
     * too.
     */
    public int getAdPositionType() {
        return adPosType;
    }

    public int getAdPosType() {
        return adPosType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPosType = adPositionType;
    }

    public int getAdType() {
        return adPosType;
    }

    public String getAdTypeName() {
        return positionConfig != null ? positionConfig.getAdTypeName() : null;
    }

    public PositionConfigBean.PositionConfigItem getAdConfig() {
        return positionConfig;
    }

    public PositionConfigBean.PositionConfigItem getSourceConfig() {
        return positionConfig;
    }

    public String getSourceExtra() {
        return positionConfig != null ? positionConfig.getAdName() : null;
    }

    public String getPlatform() {
        return sourceId;
    }

    public String getSourceType() {
        return adSource != null ? adSource.getSourceType() : null;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public AdSource getSource() {
        return adSource;
    }

    public AdSourceInfo getSourceInfo() {
        // Never null: when there is no network, or the manager has no info for it, a fresh
        // AdSourceInfo built from sourceId comes back.
        AdSourceInfo info = adSource != null ? AdSourceManager.getSourceInfo(adSource.getSourceName()) : null;
        return info != null ? info : new AdSourceInfo(sourceId);
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSourceSessionId() {
        return sessionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        // The stat bean gets the same id as its placement request id at the same moment.
        this.requestId = requestId;
        statBean.setPlacementRequestId(requestId);
    }

    public String getLoadId() {
        return loadId;
    }

    public AdEventListener getAdEventListener() {
        return listener;
    }

    public AdEventListener getErrorListener() {
        return adListener;
    }

    public int getRetryTimes() {
        return showCount;
    }

    // ------------------------------------------------------------------ worker

    /** Binds the loader to the worker and session that requested it. */
    public void bindWorker(AdWorker worker, String sessionId) {
        // The stat bean records the session and the worker's hashCode, or 0 when the worker is
        // null.
        this.worker = worker;
        this.holdingWorker = worker;
        this.sessionId = sessionId;
        statBean.setSessionId(sessionId);
        statBean.setTargetAdWorkerHashCode(worker != null ? worker.hashCode() : 0);
    }

    public AdWorker getWorker() {
        return worker;
    }

    public AdWorker getAdWorker() {
        return worker;
    }

    public AdWorker getTargetWorker() {
        return worker;
    }

    public AdWorker getOwnerWorker() {
        return worker;
    }

    public AdWorker getHoldingAdWorker() {
        return holdingWorker;
    }

    public void setAdPoolRequest(AdPoolRequest request) {
        this.adPoolRequest = request;
    }

    public AdPoolRequest getAdPoolRequest() {
        return adPoolRequest;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public void setPositionConfig(PositionConfigBean config) {
        // The whole position's config, as opposed to positionConfig, which is this loader's single
        // item.
        this.positionConfigBean = config;
    }

    public PositionConfigBean getPositionConfig() {
        return positionConfigBean;
    }

    public void setPreLoad(boolean preLoad) {
        this.preLoad = preLoad;
    }

    public boolean isPreLoad() {
        return preLoad;
    }

    public void setShowCountChecked(boolean checked) {
        this.showCountChecked = checked;
    }

    public boolean isShowCountChecked() {
        return showCountChecked;
    }

    public void setLoadRange(EcpmRangeHelper.EcpmRange range, EcpmRangeHelper.EcpmRange bidRange) {
        this.loadRange = range;
    }

    public EcpmRangeHelper.EcpmRange getLoadRange() {
        return loadRange;
    }

    // ------------------------------------------------------------------ eCPM and bidding

    public double getEcpm() {
        // A null ecpm reads as 0.
        return ecpm != null ? ecpm : 0;
    }

    public void setEcpm(double ecpm) {
        // Keeps the stat eCPM in step; any bid price is separate and stays as it was set.
        this.ecpm = ecpm;
        statBean.setAdEcpm(ecpm);
    }

    public double getFinalEcpm() {
        return getEcpm();
    }

    /** The price: the bid when a bidding network reported one, else the eCPM. */
    public double getPrice() {
        // Example: eCPM 8.0 with no bid gives 8.0. After setBidPrice(9.5) it gives 9.5, while
        // getEcpm and the win/loss reports still use 8.0.
        return bidPrice != null ? bidPrice : getEcpm();
    }

    public void setBidPrice(double price) {
        this.bidPrice = price;
        this.priceFetched = true;
    }

    public boolean isPriceFetched() {
        return priceFetched;
    }

    public boolean isBidding() {
        // Depends only on the item's adType being 5; supportsBidding plays no part.
        return adPositionConfigType == PRICE_TYPE_BIDDING;
    }

    public boolean isBiddingAd() {
        return isBidding();
    }

    public boolean isBiddingOnly() {
        return isBidding();
    }

    /** A server-side (S2S) bid: the price comes from the server before the material. */
    public boolean isS2S() {
        return false;
    }

    public boolean isMultiStage() {
        return false;
    }

    public boolean isClientBidding() {
        // With isS2S false in this class, every bidding loader is a client bid, and
        // isServerBidding stays false unless a subclass overrides isS2S.
        return isBidding() && !isS2S();
    }

    public boolean isServerBidding() {
        return isBidding() && isS2S();
    }

    public boolean isMultiBidding() {
        return isMultiStage();
    }

    public void setRunnerUp(AdLoader runnerUp) {
        this.runnerUp = runnerUp;
    }

    public AdLoader getRunnerUp() {
        return runnerUp;
    }

    public void setCompared(boolean compared) {
        this.compared = compared;
    }

    public boolean isCompared() {
        return compared;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
        statBean.setLoadType(loadType);
    }

    /** Win/loss notices are sent once a bidding loader has been compared. */
    public boolean needNotify() {
        // Needs both a bidding item and setCompared(true). resetState clears compared, so a reset
        // loader sends no notice until it is compared again.
        return isBidding() && compared;
    }

    /** Tells the network whether it won against [winner] (itself when it won). */
    public void notifyWinner(AdLoader winner) {
        // The win notice gets the runner-up, which is null when none was set; a loss notice
        // carries the winner's eCPM.
        if (winner == this) {
            onBidWin(runnerUp);
        } else {
            onBidLoss(winner);
        }
    }

    public void reportBidLoss(int code, String message) {
        // Sends the given code on the request report, then a loss with no winner, which reports
        // price 0.
        AdEventReporter.sendSourceRequest(statBean, code, message);
        onBidLoss(null);
    }

    /** Back to the state before a load, keeping config and chain. */
    public void resetState() {
        // Leaves loaded, finished, discarded, released and the pool marks alone, so a reset ad
        // that is still loaded can be shown again. Clearing flags also drops FLAG_DUPLICATE, while
        // the duplicate field keeps its value.
        shown = false;
        taken = false;
        inUse = false;
        compared = false;
        flags = 0;
    }

    /** A loaded, unshown loader of this chain that is still valid (this one first). */
    public AdLoader peekValid() {
        AdLoader p = this;
        while (p != null) {
            // A loader qualifies only if it is loaded, not shown, not discarded and not expired by
            // AdCacheEntry; taken and released are not checked here.
            if (p.loaded && !p.shown && !p.discarded && !AdCacheEntry.isLoaderExpired(p)) {
                return p;
            }
            p = p.next;
        }
        return null;
    }

    /** As peekValid, and the loader found is marked taken. */
    public AdLoader pollValid() {
        AdLoader p = peekValid();
        if (p != null) {
            // Only the taken mark is added; shown stays false until show() runs.
            p.markTaken();
        }
        return p;
    }

    // ------------------------------------------------------------------ show state

    public boolean isShown() {
        return shown;
    }

    public boolean isDisplayed() {
        return shown;
    }

    public boolean isUsed() {
        // True once show() has run, or once the loader was taken or marked used.
        return shown || taken;
    }

    public boolean isHasShow() {
        return shown;
    }

    public boolean isReadyToShow() {
        return shown;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void increaseShowCount() {
        showCount++;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    // ------------------------------------------------------------------ flags

    public boolean hasFlag(int flag) {
        // Every bit of the argument must be set: with flags 6, hasFlag(2) and hasFlag(6) are true
        // but hasFlag(10) is false, and hasFlag(0) is always true.
        return (flags & flag) == flag;
    }

    public void addFlags(int flag) {
        flags |= flag;
    }

    public void setRejectCode(int code) {
        // The code is or-ed in as bits: 4 sets FLAG_SHOW_LIMIT, while 3 sets bits 1 and 2.
        addFlags(code);
    }

    public void setDuplicate(boolean duplicate) {
        this.duplicate = duplicate;
        // Passing false only clears the field; the flag bit stays until resetState.
        if (duplicate) addFlags(FLAG_DUPLICATE);
    }

    public void setMaterialDuplicated(boolean duplicated) {
        setDuplicate(duplicated);
    }

    public boolean isDuplicate() {
        return duplicate;
    }

    public void setPendingRemove(boolean pendingRemove) {
        this.pendingRemove = pendingRemove;
    }

    public boolean isPendingRemove() {
        return pendingRemove;
    }

    public boolean isSkipped() {
        // Any one of the four marks makes the loader skipped; bit 1 plays no part.
        return hasFlag(FLAG_RISK) || hasFlag(FLAG_SHOW_LIMIT) || hasFlag(FLAG_DUPLICATE) || hasFlag(FLAG_REPLACED);
    }

    public void markNoBid() {
        statBean.setBidType("0");
    }

    // ------------------------------------------------------------------ pools

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getPositionKey() {
        return cacheKey;
    }

    public String getCachePoolStr() {
        return cachePoolStr;
    }

    public void setCachePoolStr(String cachePoolStr) {
        this.cachePoolStr = cachePoolStr;
    }

    public void setCacheOrder(int order) {
        this.cacheOrder = order;
    }

    public int getCacheOrder() {
        return cacheOrder;
    }

    /** Minutes a pooled copy stays valid: the SDK's maximum cache minutes, or 30. */
    public int getCacheExpireMinutes() {
        // Example: a configured maximum of 45 gives 45, and a missing config or a maximum of 0 or
        // below gives 30.
        int max = unnamed.AdSdkFacade.getConfig() != null ? unnamed.AdSdkFacade.getConfig().getMaxAdCacheMinute() : 0;
        return max > 0 ? max : DEFAULT_CACHE_MINUTES;
    }

    /** How many pooled copies of this code position a pool keeps; 0 means no limit. */
    public int getCacheLimit() {
        // Reads the item's fillAdTargetNum, which defaults to 1; without an item the result is 0.
        return positionConfig != null ? positionConfig.getFillAdTargetNum() : 0;
    }

    public boolean isCacheable() {
        // Only a loaded, unshown and undestroyed loader may go into a pool; discarded and expiry
        // are not checked here.
        return loaded && !shown && !released;
    }

    public boolean isPreloadOnly() {
        return preLoad;
    }

    public boolean isCacheShowOnly() {
        // False without a worker, for example after recycle.
        return worker != null && worker.isFlag32();
    }

    /** A prebidding pass is not part of this engine part: no prebid info is held. */
    public Object getPrebidInfo() {
        return null;
    }

    /**
     * The copy a pool keeps: this loader itself, marked as pooled (the network's ad object stays
     * with it), detached from the group that loaded it.
     */
    public AdLoader getCacheCopy() {
        // The pool keeps the same instance the group loaded, so a show from either side sets shown
        // for both, and the group's loader is marked as from cache too.
        fromCache = true;
        return this;
    }

    public void markAsPooled() {
        fromCache = true;
    }

    public void markHighEcpm() {
        // Each pool mark also sets fromCache. The marks only accumulate; nothing here clears them.
        fromCache = true;
        fromHighEcpmPool = true;
    }

    public void markShared() {
        fromCache = true;
        fromSharedPool = true;
    }

    public void markFallback() {
        fromCache = true;
        fromFallbackPool = true;
    }

    public void markPendingShow() {
        // markPendingShow, markCacheShowPending and markInUse all set the same inUse field, which
        // resetState clears.
        inUse = true;
    }

    public void markCacheShowPending() {
        inUse = true;
    }

    public void markInUse() {
        inUse = true;
    }

    public boolean isInUse() {
        return inUse;
    }

    public void markTaken() {
        taken = true;
    }

    public void markUsed() {
        taken = true;
    }

    public boolean isCache() {
        return fromCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isFromPoolCache() {
        // Example: a loader marked by markFallback or markAsPooled counts as pool cache, while one
        // marked by markShared or markHighEcpm does not.
        return fromCache && !fromSharedPool && !fromHighEcpmPool;
    }

    public boolean isFromSharedCache() {
        return fromSharedPool;
    }

    public boolean isFromSharedPool() {
        return fromSharedPool;
    }

    public boolean isShared() {
        return fromSharedPool;
    }

    public boolean isSharedPool() {
        return fromSharedPool;
    }

    public boolean isFromHighEcpmPool() {
        return fromHighEcpmPool;
    }

    public boolean isHighPricePool() {
        return fromHighEcpmPool;
    }

    public boolean isFallback() {
        return fromFallbackPool;
    }

    public void retain() {
        refCount++;
    }

    public void releaseRef() {
        if (refCount > 0) refCount--;
    }

    public boolean isReferenced() {
        return refCount > 0;
    }

    /**
     * A pooled loader shown for another worker: the same ad, now owned by that worker, its
     * session and listener. Null when the ad can no longer be shown.
     */
    public AdLoader copyForShow(Activity activity, AdWorker worker, AdLoadStrategy strategy, String sessionId, AdShowListenerAdapter listener) {
        // Returns this loader rebound to the new worker, not a copy. The previous worker's
        // listener and session are replaced, so later show events go only to the new listener.
        if (shown || released) {
            return null;
        }
        holdingWorker = worker;
        this.worker = worker;
        this.sessionId = sessionId;
        this.adListener = listener;
        // A null strategy keeps the one already held.
        if (strategy != null) {
            this.adLoadStrategy = strategy;
        }
        statBean.setSessionId(sessionId);
        return this;
    }

    public AdLoader createSubLoader(Context context, AdWorker worker, AdLoadStrategy strategy, String groupId, AdShowErrorListener listener) {
        // When copyForShow refuses because the ad is shown or released, the loader itself comes
        // back unchanged, with its old worker and listener. Otherwise the context and the listener
        // are replaced as well.
        AdLoader copy = copyForShow(null, worker, strategy, groupId, null);
        if (copy != null) {
            copy.context = context;
            copy.adListener = listener;
        }
        return copy != null ? copy : this;
    }

    /** Failure of a show that could not happen, reported with the worker's position info. */
    public void reportFailure(AdWorker worker, String detail) {
        // Sent as an impression with code -1 and the given detail, under the passed worker's
        // report info rather than that of the loader's own worker.
        AdEventReporter.reportAdImpression(statBean, worker != null ? worker.getReportInfo() : null, -1, detail);
    }

    // ------------------------------------------------------------------ statistics

    public StatisticsAdBean getStatBean() {
        return statBean;
    }

    public StatisticsAdBean getStatistics() {
        return statBean;
    }

    public StatisticsAdBean getStatisticsBean() {
        return statBean;
    }

    public StatisticsAdBean getStatData() {
        return statBean;
    }

    public StatisticsAdBean getReportInfo() {
        return statBean;
    }

    /** The network's ad object that the advertiser details are read from (reflectAdInfo), or null. */
    public Object getAdInfo() throws Throwable {
        return null;
    }

    /** What a caller is told about this ad. */
    public AdSourceItem getLoaderInfo() {
        // Builds a fresh snapshot on each call, so later changes to eCPM or duplicate do not reach
        // an item already handed out.
        return new AdSourceItem(sourceId, positionId, getAdSourceType(), getEcpm(), duplicate, isRewardVerified());
    }

    /**
     * Whether the network's reward reached this ad; an ad kind without a reward step (not a reward
     * video) counts as rewarded.
     */
    public boolean isRewardVerified() {
        // Example: a feed ad always counts as rewarded, while a reward video counts only after
        // onRewardFinish or onStimulateSuccess has passed through the listener.
        return rewardVerified || adPosType != AdSourceType.REWARD_VIDEO.getType();
    }

    /** What this loader's ad is: its network and code position. */
    public unnamed.AdDataInfo getAdData() {
        return new unnamed.AdDataInfo(sourceId, positionId);
    }

    /** Applies a meteor swap's response to this loader: its eCPM when the response has one. */
    public void applyResponse(JSONObject response) {
        // optDouble falls back to the current eCPM when the value is not a number, so
        // {"ecpm":"abc"} keeps the eCPM. A response without the key leaves both the eCPM and the
        // stat untouched.
        if (response != null && response.has("ecpm")) {
            setEcpm(response.optDouble("ecpm", getEcpm()));
        }
    }

    /** Builds the loader from a meteor swap's answer; false when it cannot. */
    public boolean buildFromResponse(JSONObject response) {
        // Always true in this class once the response is applied.
        applyResponse(response);
        return true;
    }

    /** Ready the material before the show (nothing to prepare for a loaded ad). */
    public boolean isPrepareRequired() {
        return false;
    }

    public void prepareForShow() {
    }

    @Override
    public String toString() {
        // Prints the boxed ecpm field, so a null written from outside shows as null, though
        // getEcpm gives 0.
        return getClass().getSimpleName() + "[" + sourceId + ", " + positionId + ", ecpm=" + ecpm + "]";
    }

    /**
     * The listener a network loader reports to: load results go to the group, show events to the
     * caller's listener and the reports.
     */
    public class LoaderListener extends AdShowListenerAdapter {
        LoaderListener() {
            super(null, null);
        }

        @Override
        public void onAdLoaded() {
            // The load result goes through onLoadSucceeded, which also tells the group.
            onLoadSucceeded();
        }

        @Override
        public void onAdFailed(String msg) {
            // Marks the failure before asking the group for the next loader, so the group already
            // sees this loader as finished when it moves on.
            reportError(msg);
            loadNext();
        }

        @Override
        public void onAdShowed() {
            // The impression is reported before the caller is told, with the current worker's
            // report info, which is null after recycle.
            AdEventReporter.reportAdImpression(statBean, worker != null ? worker.getReportInfo() : null, 200, "");
            if (adListener != null) adListener.onAdShowed();
        }

        @Override
        public void onAdShowFailed() {
            notifyShowError(new AdErrorInfo(-1, "展示失败"));
        }

        @Override
        public void onAdShowFailed(AdErrorInfo error) {
            notifyShowError(error);
        }

        @Override
        public void onAdClicked() {
            // Set before the report and before the caller hears of it, so isClicked is already
            // true inside the caller's callback.
            clicked = true;
            AdEventReporter.reportAdClick(statBean);
            if (adListener != null) adListener.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            AdEventReporter.reportAdClose(statBean);
            if (adListener != null) adListener.onAdClosed();
        }

        @Override
        public void onVideoFinish() {
            if (adListener != null) adListener.onVideoFinish();
        }

        @Override
        public void onRewardFinish() {
            // Set before forwarding, so isRewardVerified and getLoaderInfo already show the reward
            // inside the caller's onRewardFinish.
            rewardVerified = true;
            AdEventReporter.reportAdRewarded(statBean);
            if (adListener != null) adListener.onRewardFinish();
        }

        @Override
        public void onSkippedVideo() {
            if (adListener != null) adListener.onSkippedVideo();
        }

        @Override
        public void onStimulateSuccess() {
            // A stimulate success counts as a reward too, but unlike onRewardFinish it sends no
            // reward report.
            rewardVerified = true;
            if (adListener != null) adListener.onStimulateSuccess();
        }

        @Override
        public void onStimulateFail(AdErrorInfo error) {
            AdEventReporter.reportRewardedFailure(statBean, error);
            // Always reported, but forwarded only to an AdShowErrorListener; a plain listener is
            // not told, and rewardVerified stays as it was.
            if (adListener instanceof AdShowErrorListener) ((AdShowErrorListener) adListener).onStimulateFail(error);
        }
    }
}
