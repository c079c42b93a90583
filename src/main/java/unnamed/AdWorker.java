/*
 * Drives one ad position through loading and showing. A caller picks a mode with one of the set or
 * reset methods, which clear stateFlags, set one or two FLAG_ bits and call loadNext. loadNext
 * checks SDK init, destruction and the server's disabled list, then routes to the high-ECPM fill,
 * the fallback-pool fill or loadFromBean; loadFromBean tries the cache pools before asking
 * AdController for the position config with a WorkerLoadCallback. That callback builds the loader
 * chain through requestAds, stores it in workerChain, starts it and posts a timeout on
 * mainHandler. Shows go through loadWithActivity on workerChain, or through showCacheLoad, which
 * picks the best pooled loader; per-session statistics live in positionStates and reportUnit sends
 * them once per session.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Many static methods below only read or write one field of the worker passed to them; the nested
 * WorkerLoadCallback reaches the worker's state through them.
 */
public class AdWorker {

    // Load-mode flags, combined in stateFlags
    public static final int FLAG_NATIVE = 1 << 11;
    /**
     * hasFlags needs every bit of its mask to be set, so a combined mask such as FLAG_SPLASH |
     * FLAG_PAIR only matches workers that carry both bits.
     */
    public static final int FLAG_FALLBACK_POOL = 1 << 10;
    public static final int FLAG_SHARED_POOL = 1 << 9;
    public static final int FLAG_SPLASH = 1 << 8;
    public static final int FLAG_CACHE_SHOW = 1 << 5;
    public static final int FLAG_RETRY = 1 << 2;
    public static final int FLAG_HIGH_PRIORITY = 1 << 6;
    public static final int FLAG_PRELOAD = 1 << 3;
    public static final int FLAG_BIDDING = 1 << 4;
    public static final int FLAG_SINGLE = 1 << 0;
    public static final int FLAG_PAIR = 1 << 1;
    public static final int FLAG_CACHE_ONLY = 1 << 7;

    public static long defaultTimeoutMillis = 5000L;

    /**
     * Shared by every worker in the process and keyed by position id or a free key; setPoolStatus,
     * setStaticString and setStaticFlag write into it, and WorkerAccessor reads it as a whole.
     */
    public static final SharedWorkerState sharedState = new SharedWorkerState();

    /**
     * Resolved once in the constructor: either the request's own position id, or the physical id
     * that AdFeatureConfig maps a product id to.
     */
    public final String physicalPosId;
    /**
     * Non-null only when the request id was recognised as a product position id; it is passed on
     * as the product id in every config request and as the scene in requestAds.
     */
    public final String productPosId;
    public final Handler mainHandler;
    /**
     * Guards against overlapping loads: loadFromBean claims it with compareAndSet(false, true),
     * and only onLoadTimeout or markDestroyedAndCancel release it, so a second load stays blocked
     * until one of them runs.
     */
    public final AtomicBoolean loading;
    public final WorkerTracker reporter;
    /**
     * Set to false just before the chain starts and to true by markDestroyedAndCancel;
     * showCacheLoad treats true plus a current loader as "load is over, show what we have", and
     * showCacheEntry fails at once when it is true but no config exists.
     */
    public boolean loadCallbackDone;
    /**
     * Set when showCacheLoad has chosen a loader to show and cleared at the start of each
     * loadNext; while true, getCurrentLoader falls back to the pools whenever the chain has no
     * unshown winner.
     */
    public boolean showCacheActive = false;
    /**
     * Read by requestAds only to silence the debug warning about replacing an unshown ad;
     * requestAds resets it to false each time it replaces a chain.
     */
    public boolean reloadRequested;
    /**
     * Head of a linked list of loader groups followed through getNextGroup; replaced by
     * requestAds, showCachePrepare and loadWithWorker.
     */
    public AdLoaderStratifyGroup workerChain;
    /**
     * The loader chosen by showCacheLoad; reportUnit prefers it over the chain's winner when it
     * belongs to the same session and has a higher ECPM.
     */
    public AdLoader showCacheLoader = null;
    /**
     * Supplied by setLastLoader for FLAG_PRELOAD mode and then run as a single-loader chain
     * instead of requesting sources.
     */
    public AdLoader lastLoader;
    /**
     * Installed by showCacheEntry while no position config is known; WorkerLoadCallback forwards
     * its own success or error to it before anything else, which is how a waiting show resumes.
     */
    public LoadCallback showFailCallback;
    public String sessionId;
    /**
     * Input of the fallback-pool mode, set by setFillResponse and read by fillFallbackPool.
     */
    public AdPoolItemWrapper fillResponse;
    @Deprecated
    public static final String SDK_TAG = "ygsdk";

    public Context context;
    public AdPoolRequest workerParams;
    public AdShowListenerAdapter adListener;
    /**
     * Handed to the listener holder in setLoadCallback; addCallback appends to this same list
     * object.
     */
    public List<AdEventListener> callbacks = new CopyOnWriteArrayList<>();
    public volatile boolean loadRequested;
    /**
     * Set only inside the task that destroy posts, so isDestroyed stays false until that task has
     * run.
     */
    public final AtomicBoolean destroyed = new AtomicBoolean();

    public AdLoadStrategy config;
    public HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    public AdStrategy strategy;
    /**
     * Bit set of the FLAG_ constants; zero means no mode has been chosen yet, and both show entry
     * points return early in that state.
     */
    public int stateFlags = 0;
    public int adPositionType;
    public String adPositionTypeName;
    /**
     * Key of the temporary pool strategy: the virtual id or the physical id in normal modes, or
     * the position type as text in high-ECPM and fallback modes, as set by WorkerLoadCallback.
     */
    public String positionKey;
    public String logTag;
    public String vAdPosId;
    /**
     * Set by setBidReportData for FLAG_RETRY mode; reportUnit reads its start time, ids and price
     * in that mode, so it must be non-null whenever FLAG_RETRY is set.
     */
    public BidReportData highEcpmInfo;
    /**
     * The third argument of setHighEcpmItem; in high-ECPM mode the statistics use it as the config
     * request's finish time instead of the current uptime.
     */
    public long ecpmTimeMillis;
    public long highEcpmRequestTime;
    public long loadStartTime;
    public long lastRequestTime;
    public boolean hasLoadedAd;
    /**
     * Per-session statistics, keyed by session id and filled lazily by getOrCreateLoadResult.
     */
    public final Map<String, AdWorkerStatisticsAdBean> positionStates = new ConcurrentHashMap<>();

    /**
     * Created lazily by getDebugLog or logAppend; only logAppend in a debug app config adds text
     * to it.
     */
    public StringBuilder debugLog;

    public AdWorker(Context context, @NonNull AdPoolRequest adRequest) {
        this(context, adRequest, null, null);
    }

    public AdWorker(Context context, @NonNull AdPoolRequest adRequest, AdLoadStrategy config) {
        this(context, adRequest, config, null);
    }

    /**
     * The request's position id may be a product id: then AdFeatureConfig maps it to a physical id
     * and both are kept; otherwise the physical id is the request id and productPosId stays null.
     */
    public AdWorker(Context context, @NonNull AdPoolRequest adRequest, AdLoadStrategy config, AdEventListener listener) {
        this.context = context;
        // Posts the whole-chain load timeout; it is cleared with removeCallbacksAndMessages(null)
        // before a new timeout is posted and in markDestroyedAndCancel.
        mainHandler = new Handler(Looper.getMainLooper());
        if (AdFeatureConfig.getInstance().isProductPosId(adRequest.getPositionId())) {
            String id = productPosId = adRequest.getPositionId();
            physicalPosId = AdFeatureConfig.getInstance().getPhysicalPosId(id);
        } else {
            productPosId = null;
            physicalPosId = adRequest.getPositionId();
        }
        this.config = config;
        // Field initializers run before the constructor body, so callbacks already exists here; a
        // holder is made even when listener is null.
        setLoadCallback(listener);
        workerParams = adRequest;
        // Every log line of this worker is tagged with its physical id; the high-ECPM and fallback
        // fills later switch the prefix.
        logTag = "ygsdk_AD_LOAD_" + physicalPosId;
        loading = new AtomicBoolean(false);
        reporter = new WorkerTracker(physicalPosId);
        // Besides this constructor, loadRequested is written only by loadNext, which sets it to
        // false again.
        loadRequested = false;
    }

    public static void setPoolStatus(String posId, int status) {
        sharedState.putInt(posId, status);
    }

    public static String getPhysicalPosId(AdWorker adWorker) {
        return adWorker.physicalPosId;
    }

    public static void setStaticString(String key, String value) {
        sharedState.putString(key, value);
    }

    public static long getEcpmTime(AdWorker adWorker) {
        return adWorker.ecpmTimeMillis;
    }

    public static LoadCallback getShowFailCallback(AdWorker adWorker) {
        return adWorker.showFailCallback;
    }

    public static AdShowListenerAdapter getListener(AdWorker adWorker) {
        return adWorker.adListener;
    }

    public static Handler getMainHandler(AdWorker adWorker) {
        return adWorker.mainHandler;
    }

    public static Context getContext(AdWorker adWorker) {
        return adWorker.context;
    }

    public static AdLoadStrategy getConfig(AdWorker adWorker) {
        return adWorker.config;
    }

    public static AdLoaderStratifyGroup getWorkerChain(AdWorker adWorker) {
        return adWorker.workerChain;
    }

    public static void handleLoadTimeout(AdWorker adWorker) {
        adWorker.onLoadTimeout();
    }

    public static void startShowCache(AdWorker adWorker, Activity activity, int type, PositionConfigBean adBean) {
        adWorker.showCacheLoad(activity, type, adBean);
    }

    /**
     * Builds a fresh worker for the same request with a copy of the load strategy and no listener;
     * a worker whose context was cleared by destroy falls back to the app context.
     */
    public static AdWorker copyWorker(AdWorker adWorker) {
        Context context = adWorker.context;
        Context workerContext = context == null ? AdSdkFacade.getAppContext() : context;
        AdLoadStrategy config = adWorker.config;
        AdLoadStrategy configCopy = config != null ? config.copy() : null;
        return new AdWorker(workerContext, adWorker.workerParams, configCopy);
    }

    /**
     * Walks the chain from its head through getNextGroup and returns false at the first unfinished
     * group; no chain at all counts as done.
     */
    public boolean isAllLoadersDone() {
        AdLoaderStratifyGroup adLoaderStratifyGroup = workerChain;
        if (adLoaderStratifyGroup == null) {
            return true;
        }
        while (adLoaderStratifyGroup != null) {
            if (!adLoaderStratifyGroup.isFinished()) {
                return false;
            }
            adLoaderStratifyGroup = adLoaderStratifyGroup.getNextGroup();
        }
        return true;
    }

    public static AdLoader getCachedLoader(AdWorker adWorker, PositionConfigBean adConfig, boolean shareCache) {
        return adWorker.loadFromCaches(adConfig, shareCache);
    }

    public static void setStaticFlag(String posId, boolean flag) {
        sharedState.putBoolean(posId, flag);
    }

    /**
     * Destroys the loader and then recycles it; a null loader is ignored.
     */
    public final void releaseLoader(AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }
        adLoader.destroy();
        adLoader.recycle();
    }

    /** 展示缓存流程主体 */
    public final void showCacheLoad(Activity activity, int adPositionType, PositionConfigBean adBean) {
        AdLogger.verbose("ygsdk_AD_LOAD", "ShowCache开始物理位" + physicalPosId + "：isStartLoad=" + (workerChain != null) + ", isLoadCallback=" + loadCallbackDone + ", adWorker=" + this);
        // Returns without any callback when the worker is destroyed, no mode has been chosen yet
        // or no position config is given.
        if (isDestroyed() || stateFlags == 0 || adBean == null) {
            return;
        }
        AdLoader adLoader = getCurrentLoader();
        // 已走完load流程且有广告源时，直接展示
        if (loadCallbackDone && adLoader != null) {
            showCacheActive = true;
            showCacheLoader = adLoader;
            loadWithActivityId(activity, adPositionType);
            return;
        }
        // Stores the config's position fields on the worker before the pools are searched, because
        // pickLoaders hands this worker to the pool selector.
        vAdPosId = adBean.getVAdPosId();
        this.adPositionType = adBean.getAdPositionType();
        this.adPositionTypeName = adBean.getAdPositionTypeName();
        // Index 0 is the highest-ECPM candidate and index 1 the runner-up, merged from the cache
        // pools and the temporary pool.
        AdLoader[] bestLoaders = pickLoaders();
        AdLoader adLoader2 = bestLoaders[0];
        AdLogger.verbose("ygsdk_AD_LOAD", "ShowCache是否有可用的AdLoader=" + adLoader2);
        // 判断广告源是否可展示&限制的bidEcpm门槛
        if (adLoader2 != null && !adLoader2.isShown() && !isBidBelowLimit(adBean, adLoader2)) {
            AdLogger.verbose("ygsdk_AD_LOAD", "ShowCache可展示的AdLoader: adPosId=" + adLoader2.getAdPosId() + ", adPositionId=" + adLoader2.getPositionId()
                    + ", vPosId=" + adLoader2.getVAdPosId() + ", isCache=" + adLoader2.isCache() + ", ecpm=" + adLoader2.getEcpm() + ", isBid=" + adLoader2.isBidding()
                    + ", sessionId=" + adLoader2.getSessionId() + ", workerSessionId=" + sessionId);
            // A pooled loader is copied for this show with the worker's config, session and
            // listener, and tied to the current chain when one exists; if the copy is null the
            // code falls through to the empty-fill report.
            if (adLoader2.isCache()) {
                adLoader2 = adLoader2.copyForShow(activity, this, config, sessionId, adListener);
                if (adLoader2 != null && workerChain != null) {
                    adLoader2.setGroup(workerChain);
                }
            }

            if (adLoader2 != null) {
                reporter.onShowStart(this, physicalPosId, sessionId);
                showCacheActive = true;
                showCacheLoader = adLoader2;
                String groupId;
                // Reports are grouped under the chain's group id, or under the worker's session id
                // when no chain was built yet.
                if (workerChain != null) {
                    groupId = workerChain.getGroupId();
                } else {
                    groupId = getSessionId();
                }
                AdEventReporter.reportShowStart(physicalPosId, groupId);
                // Only loaders whose source is named meteor get the chosen and runner-up loaders
                // passed to MeteorStrategy before showing.
                if (adLoader2.getAdSource() != null && "meteor".equals(adLoader2.getAdSource().getSourceName())) {
                    MeteorStrategy.applyMeteorSort(adLoader2, adLoader2, bestLoaders[1]);
                }

                adLoader2.show(activity, adPositionType, true);
                // The post-show hook runs here only if the unit request event of this group was
                // already uploaded; otherwise reportUnit calls it right after its upload.
                AdWorkerStatisticsAdBean adWorkerStatisticsAdBean = getOrCreateLoadResult(groupId);
                if (adWorkerStatisticsAdBean != null && adWorkerStatisticsAdBean.isHasUploadAdUnitRequestEvent()) {
                    postShowCacheLoader(adBean);
                }
                return;
            }
        }
        // Reached when no candidate exists, it was already shown, it is a bid below the configured
        // limit, or its copy came back null; the failure is reported and sent to the listener with
        // code 701.
        reportEmptyFill(adBean, adPositionType);
        if (adListener != null) {
            AdErrorInfo adError = new AdErrorInfo();
            adError.setCode(701);
            adError.setMessage("没有广告填充");
            adListener.onAdShowFailed(adError);
        }
    }

    /**
     * This and the setters below store the value and return it unchanged, so a caller can use them
     * inside an expression.
     */
    public static boolean setLoadFinished(AdWorker adWorker, boolean flag) {
        adWorker.loadCallbackDone = flag;
        return flag;
    }

    public static String setVPosId(AdWorker adWorker, String str) {
        adWorker.vAdPosId = str;
        return str;
    }

    public static int setAdPositionType(AdWorker adWorker, int i) {
        adWorker.adPositionType = i;
        return i;
    }

    public static String setAdPositionTypeName(AdWorker adWorker, String str) {
        adWorker.adPositionTypeName = str;
        return str;
    }

    public static String getLogTag(AdWorker adWorker) {
        return adWorker.logTag;
    }

    public static WorkerTracker getReporter(AdWorker adWorker) {
        return adWorker.reporter;
    }

    /**
     * Sends the error to the reporter on AsyncRunner together with whatever getCurrentLoader
     * returns at that moment.
     */
    public static void notifyShowFailure(AdWorker adWorker, AdErrorInfo adError2) {
        adWorker.dispatchFillError(adError2);
    }

    // 判断当前资源位是否走完load流程
    public static boolean isLoadFinished(AdWorker adWorker) {
        return adWorker.loadCallbackDone;
    }

    public static void requestLoad(AdWorker adWorker, String str, PositionConfigBean positionConfigBean, Runnable runnable) {
        adWorker.requestAds(str, positionConfigBean, runnable);
    }

    public static void cancelPendingLoad(AdWorker adWorker) {
        adWorker.markDestroyedAndCancel();
    }

    public static String getVirtualPosIdOf(AdWorker adWorker) {
        return adWorker.vAdPosId;
    }

    public static String getProductPosId(AdWorker adWorker) {
        return adWorker.productPosId;
    }

    public static SharedWorkerState getStaticState() {
        return sharedState;
    }

    public static void clearStaticState(String posId) {
        sharedState.remove(posId);
    }

    public static void startLoadWithLoader(AdWorker worker, PositionConfigBean config, AdLoader loader) {
        worker.loadWithWorker(config, loader);
    }

    public static void startShowCacheLoad(AdWorker worker, PositionConfigBean config, AdLoader loader, String sessionId) {
        worker.showCachePrepare(config, loader, sessionId);
    }

    /**
     * Sets the given bits without touching the others; for example stateFlags 2 with
     * FLAG_CACHE_ONLY (128) gives 130.
     */
    public final void addFlag(int flag) {
        stateFlags = flag | stateFlags;
    }

    /**
     * Clears only the given bits; 130 with FLAG_PAIR removed gives 128.
     */
    public final void removeFlag(int flag) {
        stateFlags = ~flag & stateFlags;
    }

    /**
     * Worked example: stateFlags 258 (FLAG_SPLASH | FLAG_PAIR) and mask 258 give 258 == 258, true;
     * stateFlags 256 gives 256 != 258, false.
     */
    public final boolean hasFlags(int flag) {
        return (stateFlags & flag) == flag;
    }

    public final void clearFlags() {
        stateFlags = 0;
    }

    /**
     * Entry point of every mode: the set and reset methods choose the flags first and then call
     * this, so the flags must be in place before it runs.
     */
    public final void loadNext() {
        if (!AdSdkFacade.isInitialized()) {
            AdShowListenerAdapter adListenerHolder = adListener;
            if (adListenerHolder != null) {
                adListenerHolder.onAdFailed("pleases init sdk first");
                return;
            }
            return;
        }

        if (isDestroyed()) {
            AdLogger.warn(logTag, "AdWorker 已经执行destroy() 了");
            return;
        }

        // Cleared on each new load so that getCurrentLoader stops falling back to the pools until
        // a new show-cache pass sets the flag again.
        loadRequested = false;
        showCacheActive = false;

        AdConfig disabledConfig = ConfigHolder.getAdConfig();
        //服务器配置关闭了广告位，不走广告请求
        List<String> disabledPosIds = disabledConfig != null ? disabledConfig.disabledPositions : null;
        // A position listed as disabled in the server config fails through the listener without
        // any request; with no listener it returns silently.
        if (disabledPosIds != null && disabledPosIds.size() > 0 && disabledPosIds.contains(physicalPosId)) {
            AdLogger.error(logTag, "=========================该广告位服务器已配置为[关闭]，不再发起广告请求===========================");
            AdShowListenerAdapter adListenerHolder = adListener;
            if (adListenerHolder != null) {
                adListenerHolder.onAdFailed("该广告位服务器已配置为[关闭]，不再发起广告请求");
                return;
            }
            return;
        }

        //清楚以前的worker数据 防止串数据
        reporter.reset();

        // FLAG_HIGH_PRIORITY is checked before FLAG_FALLBACK_POOL; both fills are posted to the
        // main thread and then move their work onto AsyncRunner.
        if (isFlag64()) {
            AdLogger.debug(logTag, "AdWorker 开始填充高价值池广告位：" + physicalPosId);
            MainThreadRunner.post(this::fillHighEcpmAsync);
        } else if (isFlag1024()) {
            AdLogger.debug(logTag, "AdWorker 开始填充兜底池广告位：" + physicalPosId);
            MainThreadRunner.post(this::fillFallbackPool);
        } else {
            // The config lookup and a fresh session id are taken on the main thread, then
            // loadFromBean runs on AsyncRunner; every call starts a new session.
            MainThreadRunner.runOnMainThreadIfNeeded(() -> {
                final PositionConfigBean adBean = ConfigHolder.getPositionConfig(physicalPosId);
                final String sessionId2 = AdEventReporter.createSessionId();
                AsyncRunner.execute(() -> loadFromBean(adBean, sessionId2));
            });
        }
    }

    /**
     * These predicates are named after the bit value they test: 1 << 0 is 1 for FLAG_SINGLE, 1 <<
     * 6 is 64 for FLAG_HIGH_PRIORITY, 1 << 10 is 1024 for FLAG_FALLBACK_POOL, and so on.
     */
    public boolean isFlag1() {
        return hasFlags(FLAG_SINGLE);
    }

    public boolean isFlag2() {
        return hasFlags(FLAG_PAIR);
    }

    public boolean isFlag4() {
        return hasFlags(FLAG_RETRY);
    }

    public boolean isFlag8() {
        return hasFlags(FLAG_PRELOAD);
    }

    public boolean isFlag16() {
        return hasFlags(FLAG_BIDDING);
    }

    public boolean isFlag64() {
        return hasFlags(FLAG_HIGH_PRIORITY);
    }

    public boolean isFlag32() {
        return hasFlags(FLAG_CACHE_SHOW);
    }

    public boolean hasLoadedAd() {
        return hasLoadedAd;
    }

    public boolean isFlag256() {
        return hasFlags(FLAG_SPLASH);
    }

    public boolean isFlag512() {
        return hasFlags(FLAG_SHARED_POOL);
    }

    public boolean isFlag1024() {
        return hasFlags(FLAG_FALLBACK_POOL);
    }

    public boolean isFlag2048() {
        return hasFlags(FLAG_NATIVE);
    }

    /**
     * Tests FLAG_CACHE_ONLY (128), which only resetToFlag2Or128 sets; in that mode a load that
     * finds a cached ad just reports it as loaded.
     */
    public boolean isCacheEnabled() {
        return hasFlags(FLAG_CACHE_ONLY);
    }

    public static void setParallelMode(AdWorker adWorker, String str) {
        adWorker.setParallelStrategyInternal(str);
    }

    public boolean isDestroyed() {
        return destroyed.get();
    }

    /**
     * Tests the same bit as isFlag4; it is the bit setBidReportData sets.
     */
    public boolean isRetryMode() {
        return hasFlags(FLAG_RETRY);
    }

    /**
     * Each call builds a new holder around the listener and the worker's callback list, replacing
     * the previous adListener.
     */
    public void setLoadCallback(AdEventListener adEventListener) {
        this.adListener = new AdListenerHolderImpl(this, adEventListener, callbacks);
    }

    public AdPosInfo getReportInfo() {
        return reporter.getPosInfo();
    }

    /**
     * Null until setBidReportData stores data; the price is sent as the bid price of every config
     * request and stored in the unit request bean.
     */
    public Double getHighEcpmValue() {
        BidReportData bidReportData = highEcpmInfo;
        if (bidReportData == null) {
            return null;
        }
        return bidReportData.getPrice();
    }

    /**
     * Starts the fallback-pool mode: the response is stored before loadNext so that
     * fillFallbackPool can read it.
     */
    public void setFillResponse(AdPoolItemWrapper response) {
        clearFlags();
        this.fillResponse = response;
        addFlag(FLAG_FALLBACK_POOL);
        loadNext();
    }

    public Double getHighEcpmLimit() {
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = highEcpmItem;
        if (item == null) {
            return null;
        }
        return item.bidLimitEcpm;
    }

    /**
     * Keeps the loader with the higher ECPM, and the first one on a tie; for ECPM 10 against 12
     * the second wins, for 10 against 10 the first stays, and a null second returns the first
     * unchanged, even if that is null too.
     */
    public final AdLoader pickBetterLoader(AdLoader adLoader, AdLoader adLoader2) {
        if (adLoader2 == null) {
            return adLoader;
        }
        if (adLoader == null || adLoader.getEcpm() < adLoader2.getEcpm()) {
            adLoader = adLoader2;
        }
        return adLoader;
    }

    /**
     * This and the next two methods all return the position type as text, for example type 3 gives
     * "3"; each pool lookup uses one of them as its key.
     */
    public String getAdPositionTypeString() {
        return String.valueOf(adPositionType);
    }

    public String getAdPositionTypeStringOrEmpty() {
        return String.valueOf(adPositionType);
    }

    public String getAdPositionTypeString2() {
        return String.valueOf(adPositionType);
    }

    public String getPhysicalPosIdValue() {
        return physicalPosId;
    }

    public String getVirtualPosId() {
        return vAdPosId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getWorkerLogTag() {
        return logTag;
    }

    public void setLogTag(String tag) {
        logTag = tag;
    }

    /**
     * For example FLAG_SPLASH | FLAG_PAIR (258) gives "100000010"; the string goes into statistics
     * beans so a report shows the mode bits.
     */
    public String getFlagsBinary() {
        return Integer.toBinaryString(stateFlags);
    }

    /**
     * getCurrentLoader is called twice, and while showCacheActive is set each call may search the
     * pools again.
     */
    public boolean isAdReady() {
        return getCurrentLoader() != null && getCurrentLoader().isReady();
    }

    public AdShowListenerAdapter getAdListener() {
        return adListener;
    }

    public AdLoader getShowCacheLoader() {
        return showCacheLoader;
    }

    /**
     * Gathers one candidate from each pool in play, the high-ECPM pool only when asked and the
     * fallback pool only when BottomAdPoolManager allows it for this position, then sorts them
     * with LoaderEcpmComparator and returns the first.
     */
    public AdLoader selectBestLoader(boolean highEcpm, boolean isCache) {
        String key2 = getVPosIdOrDefault();
        String adPositionTypeString = getAdPositionTypeString();
        String adPositionTypeString2 = getAdPositionTypeString2();
        String highEcpmKey = getAdPositionTypeStringOrEmpty();

        List<AdLoader> loaders = new ArrayList<>();

        // 如果允许查询高价值缓存，添加到列表中
        if (highEcpm) {
            loaders.add(AdCacheManager2.getHighEcpmPool().fetch(adPositionTypeString, isCache));
        }

        // 添加共享池的 AdLoader
        loaders.add(AdCacheManager2.getSharedPool().findLoader(adPositionTypeString2, getPhysicalPosIdValue(), getVirtualPosId(), isCache));

        // 添加普通缓存的 AdLoader
        loaders.add(AdCacheManager2.getNormalPool().findLoader(key2, isCache));

        PositionConfigBean adBean = ConfigHolder.getPositionConfig(physicalPosId);
        if (BottomAdPoolManager.getInstance().isFallbackEnabled(physicalPosId, adBean)) {
            loaders.add(AdCacheManager2.getFallbackPool().findCachedLoader(highEcpmKey));
        }

        Collections.sort(loaders, new LoaderEcpmComparator());

        return loaders.get(0);
    }

    // 检测代码位的bidEcpm是否小于后台限制的ecpm门槛
    public boolean isBidBelowLimit(PositionConfigBean positionConfigBean, AdLoader adLoader) {
        // Only bidding loaders are checked, and only a strictly lower ECPM counts as below; with a
        // limit of 20, ECPM 15 returns true and 20 returns false; without a position config the
        // limit is -1.
        if (adLoader != null && adLoader.isBidding()) {
            if (positionConfigBean == null) {
                positionConfigBean = ConfigHolder.getPositionConfig(physicalPosId);
            }
            double ecpmLimit = positionConfigBean != null ? positionConfigBean.getBidEcpmLimit() : -1.0d;
            AdLogger.verbose("ygsdk_AD_LOAD", "广告位：" + physicalPosId + "，代码位：" + adLoader.getPositionId() + ", ecpm:" + adLoader.getEcpm() + ", bid门槛：" + ecpmLimit);
            if (adLoader.getEcpm() < ecpmLimit) {
                return true;
            }
        }
        return false;
    }

    // 获取物理位和虚拟位
    public String getVPosIdOrDefault() {
        // An empty or null virtual id falls back to the physical id, so the result is non-null
        // whenever the physical id is.
        if (TextUtils.isEmpty(vAdPosId)) {
            return physicalPosId;
        }
        return vAdPosId;
    }

    public String getPositionKey() {
        return this.positionKey;
    }

    /**
     * In FLAG_SINGLE mode it first tries to hand back a pending ad or a pooled one; otherwise,
     * unless FLAG_PRELOAD applies with a config, it asks AdController for the position config and
     * continues in WorkerLoadCallback. A null config still leads to a config request.
     */
    public final void loadFromBean(@Nullable PositionConfigBean adBean, final String sessionId) {
        // requestAds later turns this into the elapsed time between the start of the load and the
        // building of the chain.
        loadStartTime = SystemClock.uptimeMillis();

        int bidStrategyType = adBean != null ? adBean.getBidStrategyType() : 0;
        AdLogger.print(logTag, "当前代码位[" + getPhysicalPosIdValue() + "]请求模式为：" + AdLoadRequest.bidStrategyName(bidStrategyType), 2);

        this.sessionId = sessionId;

        // Only FLAG_SINGLE loads report a start event here and try the shortcuts below before
        // requesting anything.
        if (isFlag1()) {
            StatisticsAdBean adBean2 = new StatisticsAdBean();
            adBean2.setPhysicalPosId(physicalPosId);
            adBean2.setSessionId(sessionId);
            AdEventReporter.reportAdStart(adBean2);

            if (adBean != null) {
                vAdPosId = adBean.getVAdPosId();
                adPositionType = adBean.getAdPositionType();
                adPositionTypeName = adBean.getAdPositionTypeName();
                reporter.prepare(adBean, sessionId);
                positionKey = getVPosIdOrDefault();

                // VirtualPosRegistry lets one worker host a virtual id at a time; a second worker
                // with the same id returns here without claiming the loading flag.
                if (!TextUtils.isEmpty(vAdPosId)) {
                    boolean exists = VirtualPosRegistry.getInstance().tryRegister(vAdPosId, this);
                    if (exists) { // 当前广告位不是虚拟位宿主
                        AdLogger.info(logTag, physicalPosId + " " + vAdPosId + " 该广告有相同虚拟位在加载");
                        return;
                    }
                    AdLogger.info(logTag, physicalPosId + " " + vAdPosId + " 该广告作为虚拟位宿主在加载");
                }
            }

            // 当前广告位正在加载
            if (!loading.compareAndSet(false, true)) {
                AdLogger.warn(logTag, "当前 AdWorker 正在加载中，拦截load重复加载");
                return;
            }

            // While the chain is still running and its current ad is unshown, not below the bid
            // limit and not expired, the caller gets onAdLoaded for that ad instead of a reload.
            if (!isAllLoadersDone()) {
                AdLoader defaultAdLoader = getCurrentLoader();
                if (defaultAdLoader != null && !defaultAdLoader.isShown() && !isBidBelowLimit(adBean, defaultAdLoader) && !AdCacheEntry.isLoaderExpired(defaultAdLoader)) {
                    AdLogger.warn(logTag, "当前 AdWorker 有广告填充但未展示，拦截load重复加载");
                    AdShowListenerAdapter adListenerHolder = adListener;
                    if (adListenerHolder != null) {
                        adListenerHolder.onAdLoaded();
                        return;
                    }
                    return;
                }
            }

            String title = getWorkerParamsOrNull() != null ? getWorkerParamsOrNull().getTitle() : null;
            reporter.setLoadTitle(title);

            if (adBean != null) {
                vAdPosId = adBean.getVAdPosId();
                adPositionType = adBean.getAdPositionType();
                adPositionTypeName = adBean.getAdPositionTypeName();

                // isCache false makes loadFromCaches mark the found loader as taken; the loader
                // then runs as a one-loader chain through showCachePrepare.
                AdLoader loader = loadFromCaches(adBean, false);
                if (loader != null && !isBidBelowLimit(adBean, loader)) {
                    showCachePrepare(adBean, loader, sessionId);
                    // For strategies other than auto, a config request is still sent, but without
                    // a WorkerLoadCallback, so its answer does not continue this load.
                    if (!AdLoadRequest.isAutoStrategy(bidStrategyType)) {
                        AdLoadRequest request = AdLoadRequest.builder()
                                .setProductPosId(productPosId)
                                .setPhysicalPosId(physicalPosId)
                                .setAdPositionType(adPositionType)
                                .setRequestId(sessionId)
                                .setBidPrice(getHighEcpmValue())
                                .setPriority(getFlagPriority())
                                .setBidStrategyType(bidStrategyType)
                                .build();
                        AdController.getInstance(context).loadAdConfig(request);
                        return;
                    }
                    return;
                }
            }
        }

        // Reached by every mode except FLAG_PRELOAD with a config, including FLAG_SINGLE loads
        // that found no usable pooled ad.
        if (!isFlag8() || adBean == null) {
            // In FLAG_CACHE_ONLY mode a pooled ad is only looked at (isCache true) and not taken;
            // finding one ends the load with onAdLoaded and no request.
            if (isCacheEnabled() && adBean != null) {
                vAdPosId = adBean.getVAdPosId();
                AdLoader adLoader3 = loadFromCaches(adBean, true);
                if (adLoader3 != null && !isBidBelowLimit(adBean, adLoader3)) {
                    AdLogger.debug(logTag, physicalPosId + " " + vAdPosId + " 该广告已经有缓存了，不填充了");
                    reporter.markCacheHit(adBean);
                    AdShowListenerAdapter adListenerHolder = adListener;
                    if (adListenerHolder != null) {
                        adListenerHolder.onAdLoaded();
                    }
                    return;
                }
            }

            AdLogger.info(logTag, "物理位：" + physicalPosId + "，开始请求广告配置数据");
            // WorkerLoadCallback reads this start time back for the same session to time the
            // config request.
            getOrCreateLoadResult(sessionId).setStartRequestTimeMillis(SystemClock.uptimeMillis());
            if (adBean != null) {
                adPositionType = adBean.getAdPositionType();
            } else {
                adPositionType = 0;
            }

            // The builder carries the same mode values as the shortcut request above, and adds the
            // callback that drives the rest of the load.
            AdLoadRequest.Builder builder = AdLoadRequest.builder()
                    .setProductPosId(productPosId)
                    .setPhysicalPosId(physicalPosId)
                    .setAdPositionType(adPositionType)
                    .setRequestId(sessionId)
                    .setBidPrice(getHighEcpmValue())
                    .setPriority(getFlagPriority())
                    .setBidStrategyType(bidStrategyType)
                    .setCallback(new WorkerLoadCallback(this, sessionId));
            AdLoadStrategy workerConfig = config;
            // The fallback-show flag follows whether the load strategy reports itself as
            // dismissed; no strategy means false.
            AdLoadRequest request = builder.setShowFallback(workerConfig != null && workerConfig.isDismissed()).build();

            AdController.getInstance(context).loadAdConfig(request);
            return;
        }

        // FLAG_PRELOAD with a config skips the request and runs lastLoader; when lastLoader is
        // null nothing further happens and no listener is told.
        vAdPosId = adBean.getVAdPosId();
        adPositionType = adBean.getAdPositionType();
        adPositionTypeName = adBean.getAdPositionTypeName();
        positionKey = getVPosIdOrDefault();
        AdLoader preloadAdLoader = this.lastLoader;
        if (preloadAdLoader != null) {
            loadWithWorker(adBean, preloadAdLoader);
            AdLogger.info(logTag, physicalPosId + " " + vAdPosId + " 该广告从其他物理位加载虚拟位中获取广告源");
        }
    }

    /**
     * Bound to one worker and one session; AdController calls it when the config request ends, and
     * the fill methods call it directly with config already in hand.
     */
    public static class WorkerLoadCallback implements LoadCallback {

        private final String sessionId;
        private final AdWorker worker;

        public WorkerLoadCallback(AdWorker worker, String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }

        // 配置加载成功
        @Override
        public void onSuccess(PositionConfigBean config) {
            // A destroyed worker ignores the answer, so no listener call and no statistics follow.
            if (worker == null || worker.isDestroyed()) {
                return;
            }

            // Forwarded first so that a show waiting in showCacheEntry resumes with this config
            // before the load continues.
            if (AdWorker.getShowFailCallback(worker) != null) {
                AdWorker.getShowFailCallback(worker).onSuccess(config);
            }

            AdWorker.setVPosId(worker, config.getVAdPosId());
            AdWorker.setAdPositionType(worker, config.getAdPositionType());
            AdWorker.setAdPositionTypeName(worker, config.getAdPositionTypeName());
            AdWorker.getReporter(worker).prepare(config, sessionId);

            //高阶池，或者兜底池
            if (!worker.isFlag64() && !worker.isFlag1024()) {
                // Pool modes key the temporary pool by position type, for example type 3 gives
                // "3"; other modes use the virtual id or the physical id.
                worker.positionKey = worker.getVPosIdOrDefault();
            } else {
                worker.positionKey = String.valueOf(config.getAdPositionType());
            }
            // 如果服务器配置为自动策略，设置自动填充启动
            if (config.isAutoStrategy() || config.isBidStrategy()) {
                AdLogger.verbose(AdEventReporter.TAG, worker.getPhysicalPosIdValue() + "使用自动策略，设置全局开启Bidding填充放缓存");
                AdFeatureConfig.getInstance().enableBiddingFill();
            }

            // Repeats the FLAG_SINGLE shortcuts because loadFromBean skips them when it started
            // without a config.
            if (worker.isFlag1()) {
                if (!TextUtils.isEmpty(getVirtualPosIdOf(worker))) {
                    boolean exists = VirtualPosRegistry.getInstance().tryRegister(getVirtualPosIdOf(worker), worker);
                    if (exists) { // 当前广告位不是虚拟位宿主
                        AdLogger.info(getLogTag(worker), "物理位：" + AdWorker.getPhysicalPosId(worker) + ",虚拟位：" + getVirtualPosIdOf(worker) + " 该广告有相同虚拟位在加载");
                        return;
                    }
                    AdLogger.info(getLogTag(worker), "物理位：" + AdWorker.getPhysicalPosId(worker) + ",虚拟位：" + getVirtualPosIdOf(worker) + " 该广告作为虚拟位宿主在加载");
                }
                AdLoader adLoader = getCachedLoader(worker, config, false);
                if (adLoader != null) {
                    startShowCacheLoad(worker, config, adLoader, sessionId);
                    return;
                }
            }

            // FLAG_PRELOAD loads reach here when loadFromBean had no config; a present lastLoader
            // runs instead of requesting sources.
            if (worker.isFlag8() && getLastLoader(worker) != null) {
                AdWorker.startLoadWithLoader(worker, config, getLastLoader(worker));
                AdLogger.info(getLogTag(worker), getPhysicalPosId(worker) + " " + getVirtualPosIdOf(worker) + " 该广告从其他物理位加载虚拟位中获取广告源");
                return;
            }

            // In FLAG_CACHE_ONLY mode a pooled ad ends the load with onAdLoaded; with no listener
            // the method simply ends, because the else branch is skipped.
            if (worker.isCacheEnabled() && getCachedLoader(worker, config, true) != null) {
                AdLogger.debug(getLogTag(worker), getPhysicalPosId(worker) + " " + getVirtualPosIdOf(worker) + " 该广告已经有缓存了，不填充了");
                AdWorker.getReporter(worker).markCacheHit(config);
                if (getListener(worker) != null) {
                    getListener(worker).onAdLoaded();
                    return;
                }
            } else {
                AdWorker.getReporter(worker).applyConfig(config);
                int adPositionType = config.getAdPositionType();
                // Load timeout configured for this position type, copied into every statistics
                // bean below.
                int loadTimeout = AdFeatureConfig.getInstance().getPositionAdTypeConfig(adPositionType).loadTimeout;
                AdWorkerStatisticsAdBean loadResult = worker.getOrCreateLoadResult(sessionId);
                long requestTime = loadResult.getStartRequestTimeMillis();
                boolean empty = config.isEmpty();
                // An empty strategy with a strategy id is reported and fails the load through the
                // listener; an empty one without an id goes on to the normal request.
                if (empty && !TextUtils.isEmpty(config.getStgId())) {
                    StatisticsAdBean emptyBean = StatisticsAdBean.createFromPositionConfig(config);
                    emptyBean.setTargetAdWorkerHashCode(worker.hashCode());
                    AdEventReporter.applyPositionConfig(emptyBean, config);
                    emptyBean.setSessionId(sessionId);
                    emptyBean.setPhysicalPosId(AdWorker.getPhysicalPosId(worker));
                    emptyBean.setStartRequestTime(SystemClock.uptimeMillis());
                    // The strategy type is taken from the first matching mode in this order: retry
                    // 2, high-ECPM 3, fallback 6, splash 4, shared 5, native 7, else 0 or 1 by
                    // whether the config came from cache; FLAG_SPLASH | FLAG_PAIR gives "4".
                    if (worker.isRetryMode()) {
                        emptyBean.setStgType("2");
                    } else if (worker.isFlag64()) {
                        emptyBean.setStgType("3");
                    } else if (worker.isFlag1024()) {
                        emptyBean.setStgType("6");
                    } else if (worker.isFlag256()) {
                        emptyBean.setStgType("4");
                    } else if (worker.isFlag512()) {
                        emptyBean.setStgType("5");
                    } else if (worker.isFlag2048()) {
                        emptyBean.setStgType("7");
                    } else {
                        emptyBean.setStgType(config.isConfigFromCache() ? "0" : "1");
                    }
                    emptyBean.setUseLocalStg(config.isConfigFromCache());
                    // In high-ECPM mode the finish time is the value setHighEcpmItem stored, not
                    // the current uptime.
                    if (worker.isFlag64()) {
                        emptyBean.setFinishRequestTime(AdWorker.getEcpmTime(worker));
                    } else {
                        emptyBean.setFinishRequestTime(SystemClock.uptimeMillis());
                    }
                    emptyBean.setErrorCode(0);
                    emptyBean.setLoadTimeout(loadTimeout);
                    emptyBean.setFlagsBinary(worker.getFlagsBinary());
                    if (AdWorker.getConfig(worker) != null) {
                        emptyBean.setEventDataJsonObject(AdWorker.getConfig(worker).getJson());
                    }
                    AdEventReporter.reportAdError(emptyBean);
                    AdLogger.info(getLogTag(worker), getPhysicalPosId(worker) + " " + getVirtualPosIdOf(worker) + " 广告位策略为空");
                    AsyncRunner.execute(() -> {
                        worker.logAppend(config.getAdPosName());
                        if (AdWorker.getListener(worker) != null) {
                            AdWorker.getListener(worker).onAdFailed(config.getAdPosName() + " 广告位策略为空");
                        }
                    });
                    return;
                }

                // Marks when source requests begin; reportUnit measures the fill time from this
                // value.
                long uptimeMillis = SystemClock.uptimeMillis();
                loadResult.setStartRequestAdSourceTimeMillis(uptimeMillis);
                // Kept as the session's unit request bean; reportUnit later fills it in and sends
                // it when no loader won, or uses it for shared-pool ads from another session.
                StatisticsAdBean workerBean = StatisticsAdBean.createFromPositionConfig(config);
                workerBean.setSessionId(sessionId);
                workerBean.setPhysicalPosId(AdWorker.getPhysicalPosId(worker));
                workerBean.setFillAdTargetNum(config.getFillAdTargetNum());
                workerBean.setStartRequestTime(uptimeMillis);
                if (worker.isRetryMode()) {
                    workerBean.setStgType("2");
                } else if (worker.isFlag64()) {
                    workerBean.setStgType("3");
                } else if (worker.isFlag1024()) {
                    workerBean.setStgType("6");
                } else if (worker.isFlag256()) {
                    workerBean.setStgType("4");
                } else if (worker.isFlag512()) {
                    workerBean.setStgType("5");
                } else if (worker.isFlag2048()) {
                    workerBean.setStgType("7");
                } else {
                    workerBean.setStgType(config.isConfigFromCache() ? "0" : "1");
                }
                workerBean.setLoadTimeout(loadTimeout);
                workerBean.setUseLocalStg(config.isConfigFromCache());
                workerBean.setUsePresetStrategy(config.isUsePresetCache());
                workerBean.setFetchLocalStgReason(config.getUseLocalStgReason());
                workerBean.setFlagsBinary(worker.getFlagsBinary());
                if (AdWorker.getConfig(worker) != null) {
                    workerBean.setEventDataJsonObject(AdWorker.getConfig(worker).getJson());
                }
                workerBean.setRequestBidPrice(worker.getHighEcpmValue());
                AdEventReporter.applyPositionConfig(workerBean, config);
                loadResult.setAdUnitRequestBean(workerBean);

                // Sent at once through reportAdError with error code 0, carrying the start time
                // saved by loadFromBean and the finish time of the config request.
                StatisticsAdBean resultBean = StatisticsAdBean.createFromPositionConfig(config);
                AdEventReporter.applyPositionConfig(resultBean, config);
                resultBean.setSessionId(sessionId);
                resultBean.setTargetAdWorkerHashCode(worker.hashCode());
                resultBean.setPhysicalPosId(AdWorker.getPhysicalPosId(worker));
                resultBean.setStartRequestTime(requestTime);
                if (worker.isRetryMode()) {
                    resultBean.setStgType("2");
                } else if (worker.isFlag64()) {
                    resultBean.setStgType("3");
                } else if (worker.isFlag1024()) {
                    resultBean.setStgType("6");
                } else if (worker.isFlag256()) {
                    resultBean.setStgType("4");
                } else if (worker.isFlag512()) {
                    resultBean.setStgType("5");
                } else if (worker.isFlag2048()) {
                    resultBean.setStgType("7");
                } else {
                    resultBean.setStgType(config.isConfigFromCache() ? "0" : "1");
                }
                resultBean.setUseLocalStg(config.isConfigFromCache());
                resultBean.setFetchLocalStgReason(config.getUseLocalStgReason());
                if (worker.isFlag64()) {
                    resultBean.setFinishRequestTime(AdWorker.getEcpmTime(worker));
                } else {
                    resultBean.setFinishRequestTime(SystemClock.uptimeMillis());
                }
                resultBean.setErrorCode(0);
                resultBean.setLoadTimeout(loadTimeout);
                resultBean.setFlagsBinary(worker.getFlagsBinary());
                if (AdWorker.getConfig(worker) != null) {
                    resultBean.setEventDataJsonObject(AdWorker.getConfig(worker).getJson());
                }
                AdEventReporter.reportAdError(resultBean);

                worker.logAppend("产品位ID：" + AdWorker.getProductPosId(worker));
                worker.logAppend("物理位ID：" + AdWorker.getPhysicalPosId(worker));
                worker.logAppend("全局物理位ID：" + config.getCpAdPosId());
                worker.logAppend("虚拟广告位ID：" + config.getVAdPosId());
                worker.logAppend("广告位名称：" + config.getAdPosName());
                worker.logAppend("策略ID：" + config.getStgId());
                AdLogger.debug(getLogTag(worker), "产品位ID：" + AdWorker.getProductPosId(worker)
                        + "，物理位ID：" + AdWorker.getPhysicalPosId(worker)
                        + "，广告配置请求成功，虚拟位：" + config.getVAdPosId());

                // requestAds builds the loader chain and stores it in workerChain before this
                // runnable runs, so the code inside can rely on the new chain.
                AdWorker.requestLoad(worker, sessionId, config, () -> {
                    // No chain means the config produced no loaders; retry mode still sends its
                    // unit report, and the listener is told the load failed.
                    if (AdWorker.getWorkerChain(worker) == null) {
                        AdLogger.warn(getLogTag(worker), "产品位ID：" + AdWorker.getProductPosId(worker)
                                + "，物理位ID：" + AdWorker.getPhysicalPosId(worker)
                                + "，广告配置解析获取loader为空");
                        AsyncRunner.execute(() -> {
                            if (worker.isRetryMode()) {
                                AdLogger.verbose(getLogTag(worker), "未加载广告源无大于缓存广告源ecpm");
                                worker.reportUnit(sessionId);
                            }
                            if (AdWorker.getListener(worker) != null) {
                                AdWorker.getListener(worker).onAdFailed("产品位ID："
                                        + AdWorker.getProductPosId(worker)
                                        + "，物理位ID：" + AdWorker.getPhysicalPosId(worker)
                                        + "，广告配置解析获取loader为空");
                            }
                        });
                        return;
                    }
                    // The unit type is recorded and loadCallbackDone cleared before the chain
                    // starts, because the chain's callbacks may read both.
                    AdWorker.setParallelMode(worker, sessionId);
                    AdLogger.debug(getLogTag(worker), "开始第一个广告分层组加载 物理位ID:" + AdWorker.getPhysicalPosId(worker));
                    AdWorker.setLoadFinished(worker, false);
                    AdWorker.getWorkerChain(worker).startLoad();
                    int groupCount = worker.getGroupCount();
                    // Removes any earlier timeout before posting the new one;
                    // removeCallbacksAndMessages(null) clears every pending task of this handler.
                    AdWorker.getMainHandler(worker).removeCallbacksAndMessages(null);
                    // Example: a group timeout of 3000 ms and 3 groups post onLoadTimeout after
                    // 9000 ms, which releases the loading flag.
                    Handler handler = AdWorker.getMainHandler(worker);
                    // 每个分层组各给一个超时时长
                    handler.postDelayed(() -> AdWorker.handleLoadTimeout(worker), AdWorker.getWorkerChain(worker).getTimeout() * groupCount);
                });
            }
        }

        // 配置加载失败
        @Override
        public void onError(int errorCode, String message) {
            // A destroyed worker ignores the error, so neither statistics nor listener calls
            // follow.
            if (worker == null || worker.isDestroyed()) {
                return;
            }

            if (AdWorker.getShowFailCallback(worker) != null) {
                AdWorker.getShowFailCallback(worker).onError(errorCode, message);
            }

            // Start time stored by loadFromBean or by the fill methods for this session.
            long timeRequestStart = worker.getOrCreateLoadResult(sessionId).getStartRequestTimeMillis();

            // Error code -2 gets a framed warning asking to check the app key settings; any other
            // code gets one line.
            if (errorCode == -2) {
                AdLogger.warn(null, "===================================================================");
                AdLogger.warn(null, "========         " + AdWorker.getPhysicalPosId(worker) + " 错误码: " + errorCode + " " + message + "        =========");
                AdLogger.warn(null, "==                                                               ==");
                AdLogger.warn(null, "===========请检查Mustang Appkey、SecurityKey 是否配置正确============");
                AdLogger.warn(null, "==                                                               ==");
                AdLogger.warn(null, "===================================================================");
            } else {
                AdLogger.warn(null, AdWorker.getPhysicalPosId(worker) + " 错误码: " + errorCode + " " + message);
            }

            long requestEcpmDuration = SystemClock.uptimeMillis() - timeRequestStart;
            AdLogger.verbose(null, "请求广告" + AdWorker.getPhysicalPosId(worker) + "配置耗时： " + requestEcpmDuration);

            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            statisticsAdBean.setTargetAdWorkerHashCode(worker.hashCode());
            statisticsAdBean.setSessionId(sessionId);
            statisticsAdBean.setPhysicalPosId(AdWorker.getPhysicalPosId(worker));
            statisticsAdBean.setStartRequestTime(timeRequestStart);
            if (worker.isFlag64()) {
                statisticsAdBean.setFinishRequestTime(AdWorker.getEcpmTime(worker));
            } else {
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }

            // Same mode order as in onSuccess, except that the default type is always "1".
            if (worker.isRetryMode()) {
                statisticsAdBean.setStgType("2");
            } else if (worker.isFlag64()) {
                statisticsAdBean.setStgType("3");
            } else if (worker.isFlag1024()) {
                statisticsAdBean.setStgType("6");
            } else if (worker.isFlag256()) {
                statisticsAdBean.setStgType("4");
            } else if (worker.isFlag512()) {
                statisticsAdBean.setStgType("5");
            } else if (worker.isFlag2048()) {
                statisticsAdBean.setStgType("7");
            } else {
                statisticsAdBean.setStgType("1");
            }

            statisticsAdBean.setErrorCode(errorCode);
            statisticsAdBean.setErrorMessage(message);
            statisticsAdBean.setFlagsBinary(worker.getFlagsBinary());
            if (AdWorker.getConfig(worker) != null) {
                statisticsAdBean.setEventDataJsonObject(AdWorker.getConfig(worker).getJson());
            }

            AdEventReporter.reportAdError(statisticsAdBean);
            // The error message goes to AnalyticsReporter as a source report with type 3 and empty
            // source fields.
            AnalyticsReporter.getInstance(AdWorker.getContext(worker))
                    .reportAdSource(3, AdWorker.getPhysicalPosId(worker), "", "", message);

            // The listener hears of the failure on AsyncRunner, after the debug log has recorded
            // the message.
            AsyncRunner.execute(() -> {
                worker.logAppend(message);
                if (AdWorker.getListener(worker) != null) {
                    AdWorker.getListener(worker).onAdFailed(message);
                }
            });
        }
    }

    /**
     * Wraps one pooled loader in a CacheAdGroup that becomes workerChain and starts it; the group
     * context flag is 0 for priority 0 and 1 otherwise.
     */
    public final void showCachePrepare(final PositionConfigBean positionConfigBean, AdLoader adLoader, String str) {
        AdGroupContext adCoordinatorContext = new AdGroupContext();
        adCoordinatorContext.setWorker(this);
        adCoordinatorContext.setAdPosId(physicalPosId);
        adCoordinatorContext.setListener(adListener);
        adCoordinatorContext.setContext(context);
        adCoordinatorContext.setStrategy(config);
        adCoordinatorContext.setStgId(positionConfigBean.getStgId());
        adCoordinatorContext.setAdPositionType(positionConfigBean.getAdPositionType());
        adCoordinatorContext.setSessionId(str);
        adCoordinatorContext.setFlag(adLoader.getPriority() == 0 ? 0 : 1);

        AdWorker adWorker = adLoader.getTargetWorker();
        if (adWorker != null) {
            adWorker.hasLoadedAd = true;
            // The loader's own worker gets its statistics adjusted: normal modes record whether
            // the config is a local cache ("0") or not ("1"), high-ECPM mode copies the module and
            // position names from this config.
            if (!adWorker.isRetryMode() && !adWorker.isFlag64()) {
                //是否是本地配置
                if (positionConfigBean.isLocalCacheConfig()) {
                    adLoader.getStatisticsBean().setStgType("0");
                } else {
                    adLoader.getStatisticsBean().setStgType("1");
                }
            } else if (adWorker.isFlag64()) {
                adLoader.getStatisticsBean().setAdModule(positionConfigBean.getModuleId());
                adLoader.getStatisticsBean().setAdModuleName(positionConfigBean.getModuleName());
                adLoader.getStatisticsBean().setAdPosName(positionConfigBean.getAdPosName());
                adLoader.getStatisticsBean().setAdPositionType(positionConfigBean.getAdPositionType());
                adLoader.getStatisticsBean().setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
            }
        }

        workerChain = CacheAdGroup.create(adCoordinatorContext, adLoader);
        // Set both on the loader's own worker and on this one, since they can differ for pooled
        // ads.
        hasLoadedAd = true;

        logAppend("广告源：" + adLoader.getAdSource().getSourceName());
        logAppend("策略中的优先级：" + adLoader.getPriority());
        logAppend("优先级中的权重：" + adLoader.getWeight());
        logAppend("是否从缓存获取：true");
        logAppend("广告源ID：" + adLoader.getPositionId());

        // Marked as a cache hit before the chain starts, so the reporter knows the source before
        // any callback arrives.
        reporter.markCacheHit(positionConfigBean);
        workerChain.startLoad();
    }

    public AdLoaderStratifyGroup getWorkerGroup() {
        return workerChain;
    }

    /**
     * Creates the session's entry on first use, seeded with AdFeatureConfig's item for this
     * position as the unit request bean; onSuccess later replaces that bean. A null session id
     * throws NullPointerException, as ConcurrentHashMap allows no null keys.
     */
    public AdWorkerStatisticsAdBean getOrCreateLoadResult(String str) {
        if (positionStates.containsKey(str)) {
            return positionStates.get(str);
        }
        AdWorkerStatisticsAdBean adWorkerStatisticsAdBean = new AdWorkerStatisticsAdBean();
        adWorkerStatisticsAdBean.setAdUnitRequestBean(AdFeatureConfig.getInstance().getPosConfigItem(physicalPosId));
        positionStates.put(str, adWorkerStatisticsAdBean);
        return adWorkerStatisticsAdBean;
    }

    // 上报无广告填充
    public final void reportEmptyFill(PositionConfigBean adBean, int i) {
        StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        AdLoadStrategy workerConfig = config;
        if (workerConfig != null) {
            statisticsAdBean.setPopupTitle(workerConfig.getTitle());
            statisticsAdBean.setPhysicalPosId(physicalPosId);
            statisticsAdBean.setMediationId(config.getTitle());
            statisticsAdBean.setEventDataJsonObject(config.getJson());
        }
        if (adBean == null) {
            adBean = ConfigHolder.getPositionConfig(physicalPosId);
        }
        if (adBean != null) {
            statisticsAdBean.setCpAdPosId(adBean.getCpAdPosId());
            statisticsAdBean.setVAdPosId(adBean.getVAdPosId());
            statisticsAdBean.setVadPosName(adBean.getVadPosName());
            statisticsAdBean.setAdPosName(adBean.getAdPosName());
            statisticsAdBean.setAdPositionType(adBean.getAdPositionType());
            statisticsAdBean.setAdPositionTypeName(adBean.getAdPositionTypeName());
            statisticsAdBean.setMediation("Mustang");
            statisticsAdBean.setAdStyle(String.valueOf(i));
            statisticsAdBean.setStgType("0");
            statisticsAdBean.setStgId(adBean.getStgId());
            statisticsAdBean.setStgName(adBean.getStgName());
            statisticsAdBean.setCrowdId(adBean.getCrowdId());
            statisticsAdBean.setAdModule(adBean.getModuleId());
            statisticsAdBean.setAdModuleName(adBean.getModuleName());
            statisticsAdBean.setEcpmLimit(adBean.getEcpmLimit());
            statisticsAdBean.setSessionId(sessionId);
        }

        AdEventReporter.reportAdImpression(statisticsAdBean, getReportInfo(), 701, "没有广告填充");
    }

    /**
     * An ad can only be shown by this worker if it belongs to the current chain; with no chain the
     * answer is false.
     */
    public boolean canShowLoader(AdLoader adLoader) {
        AdLoaderStratifyGroup adLoaderStratifyGroup = workerChain;
        if (adLoaderStratifyGroup != null) {
            return adLoaderStratifyGroup.containsLoader(adLoader);
        }
        return false;
    }

    public static AdLoader getLastLoader(AdWorker adWorker) {
        return adWorker.lastLoader;
    }

    public static boolean setReloadRequested(AdWorker adWorker, boolean z) {
        adWorker.reloadRequested = z;
        return z;
    }

    public AdSourceItem getCurrentShowLoader() {
        AdLoader defaultAdLoader = getCurrentLoader();
        if (defaultAdLoader != null) {
            return defaultAdLoader.getLoaderInfo();
        }
        return null;
    }

    public AdSource getBidCacheHolder() {
        AdLoader defaultAdLoader = getCurrentLoader();
        if (defaultAdLoader != null) {
            return defaultAdLoader.getAdSource();
        }
        return null;
    }

    /**
     * Created on first use for the mode and positionKey of that moment and kept afterwards, so
     * later flag or key changes do not replace it.
     */
    public AdStrategy getStrategy() {
        AdStrategy current = strategy;
        if (current != null) {
            return current;
        }
        if (isFlag64()) {
            strategy = AdCacheManager2.createHighEcpmStrategy(positionKey);
        } else if (isFlag1024()) {
            strategy = AdCacheManager2.createFallbackStrategy(positionKey);
        } else {
            strategy = AdCacheManager2.createNormalStrategy(positionKey);
        }
        return strategy;
    }

    /**
     * FLAG_SPLASH together with FLAG_CACHE_SHOW.
     */
    public void resetToFlag256Or32() {
        clearFlags();
        addFlag(FLAG_SPLASH);
        addFlag(FLAG_CACHE_SHOW);
        loadNext();
    }

    public long getEcpmTimeOf(String str) {
        return reporter.getRequestTime(str);
    }

    public void setLoaderForPosition(String sessionId, AdLoader adLoader) {
        getStrategy().bindLoader(sessionId, adLoader);
    }

    /**
     * Merges the two best pooled candidates with the temporary pool's waterfall and bidding
     * loaders. Example: pools [A 30, B 10], waterfall C 20 gives [A 30, C 20], then bidding D 40
     * gives [D 40, A 30].
     */
    public final AdLoader[] pickLoaders() {
        AdLoader adLoader = null;
        AdLoader adLoader2;
        AdLoader[] bestLoaders = CacheLoaderSelector.findBestCachedLoaders(physicalPosId, this, null, true, false);

        if (bestLoaders != null && bestLoaders[0] != null) {
            AdLogger.verbose("ygsdk_AD_LOAD", "showCache缓存池-0: adPosId=" + bestLoaders[0].getAdPosId() + ", adPositionId=" + bestLoaders[0].getPositionId()
                    + ", vPosId=" + bestLoaders[0].getVAdPosId() + ", isCache=" + bestLoaders[0].isCache() + ", ecpm=" + bestLoaders[0].getEcpm()
                    + ", isBid=" + bestLoaders[0].isBidding() + ", sessionId=" + bestLoaders[0].getSessionId() + ", workerSessionId=" + sessionId);
        }

        if (bestLoaders != null && bestLoaders[1] != null) {
            AdLogger.verbose("ygsdk_AD_LOAD", "showCache缓存池-2: adPosId=" + bestLoaders[1].getAdPosId() + ", adPositionId=" + bestLoaders[1].getPositionId()
                    + ", vPosId=" + bestLoaders[1].getVAdPosId() + ", isCache=" + bestLoaders[1].isCache() + ", ecpm=" + bestLoaders[1].getEcpm()
                    + ", isBid=" + bestLoaders[1].isBidding() + ", sessionId=" + bestLoaders[1].getSessionId() + ", workerSessionId=" + sessionId);
        }

        // The temporary pool is only searched once positionKey has been set by a load; type 0 is
        // the waterfall loader, type 1 the bidding loader.
        String key = getPositionKey();
        if (key != null) {
            adLoader = getTempPoolLoader(key, sessionId, 0);
            if (adLoader != null) {
                AdLogger.verbose("ygsdk_AD_LOAD", "showCache临时池瀑布流: adPosId=" + adLoader.getAdPosId() + ", adPositionId=" + adLoader.getPositionId()
                        + ", vPosId=" + adLoader.getVAdPosId() + ", isCache=" + adLoader.isCache() + ", ecpm=" + adLoader.getEcpm()
                        + ", isBid=" + adLoader.isBidding() + ", sessionId=" + adLoader.getSessionId() + ", workerSessionId=" + sessionId);
            }

            adLoader2 = getTempPoolLoader(key, sessionId, 1);
            if (adLoader2 != null) {
                AdLogger.verbose("ygsdk_AD_LOAD", "showCache临时池Bidding: adPosId=" + adLoader2.getAdPosId() + ", adPositionId=" + adLoader2.getPositionId()
                        + ", vPosId=" + adLoader2.getVAdPosId() + ", isCache=" + adLoader2.isCache() + ", ecpm=" + adLoader2.getEcpm()
                        + ", isBid=" + adLoader2.isBidding() + ", sessionId=" + adLoader2.getSessionId() + ", workerSessionId=" + sessionId);
            }
        } else {
            adLoader2 = null;
        }

        // A new array is made, so the merge does not change the array returned by the selector;
        // without pool results it starts as two nulls.
        AdLoader[] bestLoaders2 = bestLoaders != null ? new AdLoader[]{bestLoaders[0], bestLoaders[1]} : new AdLoader[2];

        // 合入临时池瀑布流广告
        if (bestLoaders2[0] == null) {
            bestLoaders2[0] = adLoader;
        } else if (adLoader != null) {
            if (adLoader.getEcpm() >= bestLoaders2[0].getEcpm()) {
                bestLoaders2[1] = bestLoaders2[0];
                bestLoaders2[0] = adLoader;
            } else if (bestLoaders2[1] == null || adLoader.getEcpm() >= bestLoaders2[1].getEcpm()) {
                bestLoaders2[1] = adLoader;
            }
        }

        // 合入临时池Bidding广告
        if (bestLoaders2[0] == null) {
            bestLoaders2[0] = adLoader2;
        } else if (adLoader2 != null) {
            if (adLoader2.getEcpm() >= bestLoaders2[0].getEcpm()) {
                bestLoaders2[1] = bestLoaders2[0];
                bestLoaders2[0] = adLoader2;
            } else if (bestLoaders2[1] == null || adLoader2.getEcpm() >= bestLoaders2[1].getEcpm()) {
                bestLoaders2[1] = adLoader2;
            }
        }

        return bestLoaders2;
    }

    /**
     * Runs the full search and merge on every call.
     */
    public final AdLoader getFirstCachedLoader() {
        return pickLoaders()[0];
    }

    public String getDebugLog() {
        if (debugLog == null) {
            debugLog = new StringBuilder("");
        }
        return debugLog.toString();
    }

    /**
     * Outside a debug app config nothing is stored and a fixed text is returned; otherwise each
     * entry ends with a newline and the whole log so far is returned.
     */
    public String logAppend(String log) {
        if (!AdSdkFacade.isAppConfigDebug()) {
            return "非测试环境不输出";
        }
        if (debugLog == null) {
            debugLog = new StringBuilder("");
        }
        debugLog.append(log);
        debugLog.append("\n");
        return debugLog.toString();
    }

    public AdLoadStrategy getWorkerParamsOrNull() {
        return config;
    }

    /**
     * This and the accessors below create the session's entry if it is missing, so they never
     * return a null entry.
     */
    public boolean isPositionFlag(String str) {
        return getOrCreateLoadResult(str).isHasUploadAdUnitRequestEvent();
    }

    public void setSessionFlag(String str, boolean z) {
        getOrCreateLoadResult(str).getAdUnitRequestBean().setCacheTake(z);
    }

    public int getPositionCount(String str) {
        return getOrCreateLoadResult(str).getAdLoadedSuccessCount();
    }

    public String getUnitType(String str) {
        return getOrCreateLoadResult(str).getUnitRequestType();
    }

    public boolean hasShowEvent(String str) {
        return getOrCreateLoadResult(str).isDelayUploadMShow();
    }

    // 展示广告
    public void loadWithActivity(final Activity activity, final int type, AdLoadStrategy adWorkerExt) {
        if (adWorkerExt != null) {
            config = adWorkerExt;
        }
        AsyncRunner.execute(() -> {
            if (isDestroyed()) {
                return;
            }
            AdLoaderStratifyGroup group = workerChain;
            if (group == null) {
                return;
            }
            reporter.onShowStart(AdWorker.this, physicalPosId, group.getGroupId());
            AdEventReporter.reportShowStart(physicalPosId, workerChain.getGroupId());
            workerChain.showAd(activity, type);
        });
    }

    public void loadWithActivityId(Activity activity, int type) {
        loadWithActivity(activity, type, null);
    }

    /**
     * Passes type -1, as does loadWithoutConfig.
     */
    public void stopAdTasks(Activity activity, AdLoadStrategy adWorkerExt) {
        loadWithActivity(activity, -1, adWorkerExt);
    }

    public void loadWithoutConfig(Activity activity) {
        loadWithActivity(activity, -1, null);
    }

    /**
     * The listener hears the close first; the current ad is released only if it was shown.
     */
    public void onLoadCompleted() {
        final AdShowListenerAdapter adListenerHolder = adListener;
        if (adListenerHolder != null) {
            adListenerHolder.onAdClosed();
        }
        AdLoader defaultAdLoader = getCurrentLoader();
        if (defaultAdLoader != null && defaultAdLoader.isShown()) {
            releaseLoader(defaultAdLoader);
        }
    }

    /** 设置高价值池配置并开始填充 */
    public void setHighEcpmItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, long requestTime, long timeoutMillis) {
        // Clears other modes first, so this worker loads in high-ECPM mode only.
        clearFlags();
        addFlag(FLAG_HIGH_PRIORITY);
        highEcpmItem = config;
        highEcpmRequestTime = requestTime;
        // Stored as the finish time of the config request for statistics in high-ECPM mode.
        this.ecpmTimeMillis = timeoutMillis;
        loadNext();
    }

    /**
     * True once the chain has succeeded and its current loader is not a bid below the limit; a
     * null or non-bidding loader counts as not below, so it gives true too.
     */
    public boolean isBidLoaderStale() {
        AdLoaderStratifyGroup chain = workerChain;
        if (chain != null && chain.isLoadSucceeded()) {
            return !isBidBelowLimit(null, getCurrentLoader());
        }
        return false;
    }

    public void addFlag16() {
        addFlag(FLAG_BIDDING);
    }

    public void checkFillTimeout() {
        finishFill(getCurrentLoader());
    }

    /**
     * The reporter is told of the check either way; a fill error with code 500 follows only while
     * the loading flag is still set.
     */
    public final void finishFill(AdLoader adLoader) {
        reporter.onCheckTimeout(this);
        if (loading.get()) {
            dispatchFillError(new AdErrorInfo(500, "填充超时"));
        }
    }

    public final void dispatchFillError(AdErrorInfo adError) {
        AsyncRunner.execute(() -> reporter.onFillError(AdWorker.this, getCurrentLoader(), adError));
    }

    /**
     * Normally the chain's winner; while a pool show is active and that winner is missing or
     * shown, the pools are searched again and their best candidate is returned.
     */
    public AdLoader getCurrentLoader() {
        AdLoaderStratifyGroup chain = workerChain;
        AdLoader current = chain != null ? chain.getWinnerLoader() : null;
        return (showCacheActive && (current == null || current.isShown())) ? getFirstCachedLoader() : current;
    }

    /**
     * Runs as a posted task; it marks the worker destroyed, detaches the listener, and releases a
     * shown ad unless VirtualPosRegistry says its virtual position is still in use, before
     * dropping context and config.
     */
    public void destroy() {
        AsyncRunner.postTask(() -> {
            AdLogger.debug(logTag, this + " 执行了destroy");

            destroyed.set(true);

            if (adListener != null) {
                adListener.setWorker(null);
            }

            AdLoader defaultAdLoader = getCurrentLoader();
            if (defaultAdLoader != null) {
                if (!VirtualPosRegistry.getInstance().canRelease(this)) {
                    AdLogger.print(logTag, this + " 虚拟广告位在用，别回收广告", 2);
                } else if (defaultAdLoader.isShown()) {
                    AdLogger.print(logTag, this + " 销毁广告 " + defaultAdLoader, 2);
                    releaseLoader(defaultAdLoader);
                }
            }

            context = null;
            config = null;
        }, false);
    }

    public void addCallback(AdEventListener listener) {
        this.callbacks.add(listener);
    }

    /**
     * FLAG_SINGLE mode, which tries pending and pooled ads before a request.
     */
    public void startWorker() {
        AdLogger.debug(logTag, this + "执行了load");
        clearFlags();
        addFlag(FLAG_SINGLE);
        loadNext();
    }

    /**
     * FLAG_RETRY mode; data must be stored before loadNext, since the request reads its price.
     */
    public void setBidReportData(BidReportData data) {
        clearFlags();
        addFlag(FLAG_RETRY);
        highEcpmInfo = data;
        loadNext();
    }

    /**
     * FLAG_PRELOAD mode; the loader is stored before loadNext so that loadFromBean or
     * WorkerLoadCallback can run it.
     */
    public void setLastLoader(AdLoader adLoader) {
        clearFlags();
        addFlag(FLAG_PRELOAD);
        lastLoader = adLoader;
        loadNext();
    }

    public void resetToFlag2() {
        clearFlags();
        addFlag(FLAG_PAIR);
        loadNext();
    }

    public void resetToFlag32() {
        clearFlags();
        addFlag(FLAG_CACHE_SHOW);
        loadNext();
    }

    public void setRequestTimeFromPos(String str, int i) {
        getOrCreateLoadResult(str).setAutoConfigWtfCount(i);
    }

    /**
     * FLAG_NATIVE together with FLAG_PAIR.
     */
    public void resetToFlag2048() {
        clearFlags();
        addFlag(FLAG_NATIVE);
        addFlag(FLAG_PAIR);
        loadNext();
    }

    /**
     * FLAG_SHARED_POOL together with FLAG_CACHE_SHOW.
     */
    public void resetToFlag512Or32() {
        clearFlags();
        addFlag(FLAG_SHARED_POOL);
        addFlag(FLAG_CACHE_SHOW);
        loadNext();
    }

    public void resetToFlag512And2() {
        clearFlags();
        addFlag(FLAG_SHARED_POOL);
        addFlag(FLAG_PAIR);
        loadNext();
    }

    /**
     * FLAG_PAIR together with FLAG_CACHE_ONLY.
     */
    public void resetToFlag2Or128() {
        clearFlags();
        addFlag(FLAG_PAIR);
        addFlag(FLAG_CACHE_ONLY);
        loadNext();
    }

    /**
     * FLAG_SPLASH together with FLAG_PAIR.
     */
    public void resetToFlag256() {
        clearFlags();
        addFlag(FLAG_SPLASH);
        addFlag(FLAG_PAIR);
        loadNext();
    }

    /**
     * With a config known it shows at once through showCacheLoad; without one it installs
     * showFailCallback, which WorkerLoadCallback calls when the config arrives, and fails with 701
     * right away if the load already finished.
     */
    public void showCacheEntry(final Activity activity, final int adPositionType) {
        if (isDestroyed() || stateFlags == 0) {
            return;
        }
        PositionConfigBean adBean = ConfigHolder.getPositionConfig(this.physicalPosId);
        if (adBean == null) {
            showFailCallback = new LoadCallback() {
                @Override
                public void onError(int errorCode, String message) {
                    if (AdWorker.getListener(AdWorker.this) != null) {
                        AdErrorInfo adError = new AdErrorInfo();
                        adError.setCode(errorCode);
                        adError.setMessage(message);
                        AdWorker.getListener(AdWorker.this).onAdShowFailed(adError);
                    }
                }

                @Override
                public void onSuccess(PositionConfigBean config) {
                    AdWorker.startShowCache(AdWorker.this, activity, adPositionType, config);
                }
            };
            if (loadCallbackDone) {
                AdLogger.debug(logTag, "showCache无配置，已回调但配置为空，物理位" + this.physicalPosId);
                showFailCallback.onError(701, "没有广告填充");
                return;
            }
            AdLogger.debug(logTag, "showCache无配置，等待配置信息返回，物理位" + this.physicalPosId);
            return;
        }
        AdLogger.debug(logTag, "showCache有配置，进入showCache逻辑，物理位" + this.physicalPosId);
        showCacheLoad(activity, adPositionType, adBean);
    }

    /**
     * Increments the session's unit request count.
     */
    public void increaseFailCount(String sessionId) {
        AdWorkerStatisticsAdBean adWorkerStatisticsAdBean = getOrCreateLoadResult(sessionId);
        adWorkerStatisticsAdBean.setUnitRequestNum(adWorkerStatisticsAdBean.getUnitRequestNum() + 1);
    }

    /**
     * Cancels the pending timeout, releases the loading flag and marks the load callback as done;
     * it does not set destroyed.
     */
    public final void markDestroyedAndCancel() {
        mainHandler.removeCallbacksAndMessages(null);
        loading.compareAndSet(true, false);
        loadCallbackDone = true;
    }

    /**
     * Releases the loading flag; the virtual position is freed only when the load had not finished
     * by then.
     */
    public final void onLoadTimeout() {
        loading.compareAndSet(true, false);
        if (!loadCallbackDone) {
            VirtualPosRegistry.getInstance().unregister(this);
        }
    }

    /**
     * Without an ad config and a bid strategy it returns before building anything, so runnable
     * does not run.
     */
    public final void requestAds(String str, PositionConfigBean adBean, Runnable runnable) {
        if (adBean.getAdConfig() == null && !adBean.isBidStrategy()) {
            return;
        }
        AdLoaderStratifyGroup group = workerChain;
        // The old chain is destroyed before a new one is built; in a debug app config, replacing
        // an unshown ad also shows a toast.
        if (group != null) {
            if (AdSdkFacade.isAppConfigDebug()) {
                AdLoader defaultAdLoader = getCurrentLoader();
                if (defaultAdLoader != null && !defaultAdLoader.isShown() && !reloadRequested) {
                    AdLogger.warn(logTag, "重复调用androidx.core.support.adcore.core.AdWorker.load，须在androidx.core.support.adcore.core.IAdListener.onAdClosed中调用");
                    AdLogger.warn(logTag, "当前AdWorker未走完一个广告展示周期，重复调用androidx.core.support.adcore.core.AdWorker.load，会导致当前展示的广告源无回调，请调整至androidx.core.support.adcore.core.IAdListener.onAdClosed中调用androidx.core.support.adcore.core.AdWorker.load");
                    ToastUtils.showShort("重复调用AdWorker.load，须在onAdClosed中调用");
                }
            }
            reloadRequested = false;
            workerChain.destroy();
        }
        // Time in milliseconds since loadFromBean started, passed to the loader helper as its
        // start time.
        long requestEcpmDuration = SystemClock.uptimeMillis() - loadStartTime;
        // True for pair, retry, cache-show, high-ECPM and fallback modes.
        boolean preLoad = isFlag2() || isRetryMode() || isFlag32() || isFlag64() || isFlag1024();
        AdLoadHelper.LoadParams requestParams = new AdLoadHelper.LoadParams();
        requestParams.requestId = str;
        requestParams.scene = productPosId;
        requestParams.preLoad = preLoad;
        requestParams.context = context;
        requestParams.adRequest = this;
        requestParams.positionConfig = adBean;
        requestParams.listener = workerParams;
        requestParams.startTime = requestEcpmDuration;

        // The helper's result moves to AsyncRunner, where workerChain is set before runnable runs;
        // that order lets the callback in onSuccess start the new chain.
        Runnable loadCallback = () -> AdLoadHelper.loadAds(requestParams, adLoaderStratifyGroup ->
                AsyncRunner.postTask(() -> {
                    workerChain = adLoaderStratifyGroup;
                    runnable.run();
                }, false));
        // With asynchronous loading configured the helper starts on the main thread; otherwise it
        // starts on the current thread.
        if (AdSdkFacade.getConfig().isAsyncLoad()) {
            MainThreadRunner.runOnMainThreadIfNeeded(loadCallback);
            return;
        }
        loadCallback.run();
    }

    /**
     * The first matching check wins: FLAG_RETRY gives 2, FLAG_SPLASH 4, FLAG_SHARED_POOL 5,
     * FLAG_FALLBACK_POOL 6, FLAG_NATIVE 7, and anything else -1; for example FLAG_SPLASH |
     * FLAG_PAIR gives 4.
     */
    public int getFlagPriority() {
        if (isFlag4()) {
            return 2;
        }
        if (isRetryMode()) {
            return 3;
        }
        if (isFlag256()) {
            return 4;
        }
        if (isFlag512()) {
            return 5;
        }
        if (isFlag1024()) {
            return 6;
        }
        if (isFlag2048()) {
            return 7;
        }
        return -1;
    }

    /**
     * Increments the session's loaded-success count.
     */
    public void increaseShowCount(String sessionId) {
        AdWorkerStatisticsAdBean adWorkerStatisticsAdBean = getOrCreateLoadResult(sessionId);
        adWorkerStatisticsAdBean.setAdLoadedSuccessCount(adWorkerStatisticsAdBean.getAdLoadedSuccessCount() + 1);
    }

    /**
     * Copies the loader's request ids, source, placement, ECPM and style into the session's unit
     * request bean, if it has one.
     */
    public void copyLoaderState(String str, AdLoader adLoader) {
        AdWorkerStatisticsAdBean adWorkerStatisticsAdBean = getOrCreateLoadResult(str);
        StatisticsAdBean loaderBean = adLoader.getStatisticsBean();
        StatisticsAdBean statisticsAdBean = adWorkerStatisticsAdBean.getAdUnitRequestBean();
        if (statisticsAdBean != null) {
            statisticsAdBean.setCsjRequestId(loaderBean.getCsjRequestId());
            statisticsAdBean.setPlacementRequestId(loaderBean.getPlacementRequestId());
            statisticsAdBean.setSourceId(loaderBean.getSourceId());
            statisticsAdBean.setPlacementId(loaderBean.getPlacementId());
            statisticsAdBean.setAdEcpm(loaderBean.getAdEcpm());
            statisticsAdBean.setAdEcpmReveal(loaderBean.getCachePlacementEcpm());
            statisticsAdBean.setAdStyleName(loaderBean.getAdStyleName());
        }
    }

    /**
     * A null result or a session without a unit request bean leaves everything unchanged; the bid
     * type is set to "2".
     */
    public void applyBiddingResult(String str, BiddingResult.Item result) {
        if (result == null) {
            return;
        }
        StatisticsAdBean statisticsAdBean = getOrCreateLoadResult(str).getAdUnitRequestBean();
        if (statisticsAdBean == null) {
            return;
        }
        statisticsAdBean.setWinAdnName(result.winAdnName);
        statisticsAdBean.setLossAdnName(result.lossAdnName);
        statisticsAdBean.setWinPrice(result.winPrice);
        statisticsAdBean.setLossPrice(result.lossPrice);
        statisticsAdBean.setBidderCount(result.bidderCount);
        statisticsAdBean.setBidType("2");
        BidDetail.Info detail = result.detail;
        if (detail != null) {
            statisticsAdBean.setBidRequestId(detail.getRequestId());
            statisticsAdBean.setWinInfo(result.detail.getWinPrice(), result.detail.getWinSource());
        }
    }

    /**
     * Synchronized, and guarded by the session's uploaded flag, so each session sends its unit
     * event once; the temporary pool is released on every call, and the post-show hook runs only
     * after an actual upload.
     */
    public synchronized void reportUnit(String sessionId) {
        AdWorkerStatisticsAdBean loadResult = getOrCreateLoadResult(sessionId);
        boolean uploaded = loadResult.isHasUploadAdUnitRequestEvent();
        int unitRequestNum = loadResult.getUnitRequestNum();
        int sourceRequestNum = loadResult.getSourceRequestNum();
        int loadedCount = loadResult.getAdLoadedSuccessCount();
        String unitType = loadResult.getUnitRequestType();
        StatisticsAdBean workerBean = loadResult.getAdUnitRequestBean();
        int fillAdTargetNum = workerBean.getFillAdTargetNum();
        boolean configFromCache = workerBean.isUseLocalStg();
        String useLocalStgReason = workerBean.getFetchLocalStgReason();
        workerBean.setLoadScene(reporter.getLoadScene());
        boolean reported;
        if (!uploaded) {
            AdLoader loader = getCurrentLoader();
            long requestTime = workerBean.getStartRequestTime();
            long uptimeMillis = SystemClock.uptimeMillis();
            AdLoader cacheLoader = showCacheLoader;
            // Example: chain winner with ECPM 10 and a show-cache loader of the same session with
            // 15 gives the show-cache loader; a null winner also yields to it.
            if (cacheLoader != null && cacheLoader.getSessionId().equals(sessionId) && (loader == null || loader.getEcpm() < showCacheLoader.getEcpm())) {
                loader = showCacheLoader;
                AdLogger.debug("ygsdk_AD_STATIST_" + physicalPosId,
                        "showCache已展示了实时加载的AdLoader代码位" + loader.getPositionId());
            }
            if (loader != null) {
                StatisticsAdBean unitBean;
                // Shared-pool ads loaded by another session report with this worker's bean; in
                // retry mode it copies its own placement, source, ECPM and session into the cache
                // fields.
                if (loader.isFromSharedPool() && !loader.getSessionId().equals(sessionId)) {
                    AdLogger.verbose("ygsdk_AD_STATIST_" + physicalPosId,
                            "如果是从共享缓存池里拿出来的广告，那么它的ad_unit 埋点，需要用原来广告自己的，不能用共享池里的广告的");
                    if (isRetryMode()) {
                        workerBean.setCachePlacementId(workerBean.getPlacementId());
                        workerBean.setCacheSourceId(workerBean.getSourceId());
                        workerBean.setCachePlacementEcpm(workerBean.getAdEcpm());
                        workerBean.setCacheSessionId(workerBean.getSessionId());
                        // Cache age is measured from the start time in highEcpmInfo to now on the
                        // elapsed-realtime clock.
                        workerBean.setCacheAge(SystemClock.elapsedRealtime() - highEcpmInfo.getStartTime());
                    }
                    unitBean = workerBean;
                } else {
                    unitBean = loader.getStatisticsBean();
                    unitBean.setPlacementId(loader.getPositionId());
                    if (isRetryMode()) {
                        unitBean.setCachePlacementId(loader.getPositionId());
                        unitBean.setCacheSourceId(loader.getAdSource().getSourceName());
                        unitBean.setCachePlacementEcpm(loader.getEcpm());
                        unitBean.setCacheSessionId(loader.getStatisticsBean().getSessionId());
                        unitBean.setCacheAge(loader.getLoadedTime() - highEcpmInfo.getStartTime());
                    }
                }
                AdLogger.debug("ygsdk_AD_STATIST_" + physicalPosId,
                        "当前Unit所使用的代码位：" + unitBean.getPlacementId()
                        + ",来自物理位：" + unitBean.getPhysicalPosId() + ", ecpm : " + unitBean.getAdEcpm());
                fillLoadType(unitBean, getReportInfo());
                // No default branch here, so in normal modes the loader's own strategy type stays
                // in the report.
                if (isRetryMode()) {
                    unitBean.setStgType("2");
                    unitBean.setBidSourceId(highEcpmInfo.getSourceId());
                    unitBean.setBidPositionId(highEcpmInfo.getPositionId());
                    unitBean.setBidPrice(highEcpmInfo.getPrice());
                    unitBean.setBidSessionId(highEcpmInfo.getSessionId());
                } else if (isFlag64()) {
                    unitBean.setStgType("3");
                } else if (isFlag1024()) {
                    unitBean.setStgType("6");
                } else if (isFlag256()) {
                    unitBean.setStgType("4");
                } else if (isFlag512()) {
                    unitBean.setStgType("5");
                } else if (isFlag2048()) {
                    unitBean.setStgType("7");
                }
                if (loader.getTargetWorker() != null) {
                    unitBean.setTargetAdWorkerHashCode(loader.getTargetWorker().hashCode());
                }
                unitBean.setCacheTake(workerBean.isCacheTake());
                unitBean.setUnitRequestNum(unitRequestNum);
                unitBean.setSourceRequestNum(sourceRequestNum);
                unitBean.setAdLoadedSuccessCount(loadedCount);
                unitBean.setUnitRequestType(unitType);
                unitBean.setFillAdTargetNum(fillAdTargetNum);
                unitBean.setUseLocalStg(configFromCache);
                unitBean.setFetchLocalStgReason(useLocalStgReason);
                long fillStartTime = loadResult.getStartRequestAdSourceTimeMillis();
                long takeTime = uptimeMillis - fillStartTime;
                // A non-positive duration is measured again against a fresh uptime reading.
                if (takeTime <= 0L) {
                    takeTime = SystemClock.uptimeMillis() - fillStartTime;
                }
                reporter.setFillDuration(takeTime);
                AdLogger.print("ygsdk_AD_LOAD", "=================================================", 2);
                AdLogger.print("ygsdk_AD_LOAD",
                        "开始上报Unit " + unitBean.getPlacementId() + ", take : " + takeTime, 2);
                AdLogger.print("ygsdk_AD_LOAD", "=================================================", 2);
                AdEventReporter.reportAdUnitRequest(unitBean, fillStartTime, uptimeMillis, takeTime);
                loadResult.setHasUploadAdUnitRequestEvent(true);
                // The group report goes out at most once per session, after the unit event.
                if (loadResult.isPositionIsSourceRequestUpload()) {
                    loadResult.setPositionIsSourceRequestUpload(false);
                    reporter.reportGroup(workerChain);
                }
                StatisticsAdBean loaderBean = loader.getStatisticsBean();
                // BidRecordCache gets the winning loader's ids, type, ECPM and source type with a
                // wall-clock timestamp.
                BidRecordCache.getInstance()
                        .notifyLoaded(true, getSessionId(), loader.getSourceSessionId(), loaderBean.getPhysicalPosId(), loader.getPositionId(),
                        loader.getAdType(), loader.getEcpm(), loader.getSourceType(), false, System.currentTimeMillis());
            } else {
                // With no loader, the session's own request bean is reported, timed from its start
                // request time.
                fillLoadType(workerBean, getReportInfo());
                if (isRetryMode()) {
                    workerBean.setStgType("2");
                } else if (isFlag64()) {
                    workerBean.setStgType("3");
                } else if (isFlag1024()) {
                    workerBean.setStgType("6");
                } else if (isFlag256()) {
                    workerBean.setStgType("4");
                } else if (isFlag512()) {
                    workerBean.setStgType("5");
                } else if (isFlag2048()) {
                    workerBean.setStgType("7");
                }
                workerBean.setTargetAdWorkerHashCode(hashCode());
                workerBean.setUnitRequestNum(unitRequestNum);
                workerBean.setSourceRequestNum(sourceRequestNum);
                workerBean.setAdLoadedSuccessCount(loadedCount);
                workerBean.setUnitRequestType(unitType);
                workerBean.setFinishRequestTime(SystemClock.uptimeMillis());
                AdEventReporter.reportAdUnitRequest(workerBean, requestTime, uptimeMillis, workerBean.getRequestDuration());
                AdLogger.print("ygsdk_AD_LOAD", "=================================================", 2);
                AdLogger.print("ygsdk_AD_LOAD",
                        "开始上报Unit " + physicalPosId + " , take : " + workerBean.getRequestDuration(), 2);
                AdLogger.print("ygsdk_AD_LOAD", "=================================================", 2);
                reporter.setFillDuration(workerBean.getRequestDuration());
                loadResult.setHasUploadAdUnitRequestEvent(true);
                if (loadResult.isPositionIsSourceRequestUpload()) {
                    loadResult.setPositionIsSourceRequestUpload(false);
                    reporter.reportGroup(workerChain);
                }
            }
            reported = true;
        } else {
            AdLogger.debug("ygsdk_AD_LOAD_" + physicalPosId, "已上报过Unit，不重复上报");
            reported = false;
        }
        releaseTempPool(positionKey);
        if (reported) {
            postShowCacheLoader(null);
        }
    }

    /**
     * Retry mode gives 3 and high-ECPM mode 4; without FLAG_PAIR or FLAG_CACHE_SHOW it is 0;
     * otherwise splash gives 1, shared pool or native gives 2, else 0. startWorker gives 0,
     * resetToFlag512Or32 gives 2.
     */
    public final void fillLoadType(StatisticsAdBean statisticsAdBean, AdPosInfo posInfo) {
        statisticsAdBean.setLoadScene(posInfo.getLoadScene());
        if (isRetryMode()) {
            statisticsAdBean.setLoadType(3);
            return;
        }
        if (isFlag64()) {
            statisticsAdBean.setLoadType(4);
            return;
        }
        if (!isFlag2() && !isFlag32()) {
            statisticsAdBean.setLoadType(0);
            return;
        }
        if (isFlag256()) {
            statisticsAdBean.setLoadType(1);
            return;
        }
        if (isFlag512()) {
            statisticsAdBean.setLoadType(2);
            return;
        }
        if (isFlag2048()) {
            statisticsAdBean.setLoadType(2);
            return;
        }
        statisticsAdBean.setLoadType(0);
    }

    /**
     * Walks the chain and stops once both a serial group (parallel count below 2) and a parallel
     * group were seen; the head being a CompareAdGroup marks it mixed, giving one of four labels
     * stored as the session's unit type.
     */
    public final void setParallelStrategyInternal(String sessionId) {
        AdLoaderStratifyGroup group = workerChain;
        boolean mixed = group instanceof CompareAdGroup;
        boolean hasParallel = false;
        boolean hasSerial = false;
        for (; group != null; group = group.getNextGroup()) {
            if (group.getParallelCount() < 2) {
                if (!hasSerial) {
                    hasSerial = true;
                }
            } else if (!hasParallel) {
                hasParallel = true;
            }
            if (hasSerial && hasParallel) {
                break;
            }
        }
        String unitType = hasParallel ? mixed ? "混合串并行" : "串并行"
                : mixed ? "并行" : "串行";
        getOrCreateLoadResult(sessionId).setUnitRequestType(unitType);
    }

    /**
     * A CompareAdGroup head is replaced by its compare group before counting; a chain A to B to C
     * gives 3, and no group at all gives 1.
     */
    public int getGroupCount() {
        AdLoaderStratifyGroup group = workerChain;
        if (group instanceof CompareAdGroup) {
            group = ((CompareAdGroup) group).getCompareGroup();
        }
        int count;
        if (group == null) {
            count = 1;
        } else {
            count = 0;
        }
        while (group != null) {
            group = group.getNextGroup();
            count++;
        }
        return count;
    }

    /**
     * Releases the strategy into the pool that matches the mode: high-ECPM, fallback or normal.
     */
    public void releaseTempPool(String key) {
        AdStrategy current = getStrategy();
        if (isFlag64()) {
            AdCacheManager2.getHighEcpmPool().releaseStrategy(key, current);
            return;
        }
        if (isFlag1024()) {
            AdCacheManager2.getFallbackPool().releaseStrategy(key, current);
            return;
        }
        AdCacheManager2.getNormalPool().releaseStrategy(key, current);
    }

    public AdLoader getTempPoolLoader(String key, String sessionId, int type) {
        return getStrategy().getLoader(key, sessionId, type);
    }

    @Deprecated
    public void showToastMGet() {
        if (AdSdkFacade.isAppConfigDebug()) {
            Toast.makeText(context, "如需使用MGet功能，请在SDK初始时设置builder.enableMTrack(true)", Toast.LENGTH_SHORT).show();
        }
        WorkerTracker tracker = reporter;
        AdLoadStrategy workerConfig = config;
        tracker.setPopupTitle(workerConfig != null ? workerConfig.getTitle() : null);
    }

    /**
     * On AsyncRunner it feeds the stored response straight into a WorkerLoadCallback with a new
     * session, as success or as error -1; without a response or config item the listener is told
     * the load failed.
     */
    public final void fillFallbackPool() {
        AsyncRunner.execute(() -> {
            setLogTag("ygsdk_AD_HIGH_ECPM_" + physicalPosId);
            AdPoolItemWrapper response = fillResponse;
            if (response != null && response.getConfigItem() != null) {
                final String newSessionId = AdEventReporter.createSessionId();
                getOrCreateLoadResult(newSessionId).setStartRequestTimeMillis(SystemClock.uptimeMillis());
                if (fillResponse.getConfigItem().isSuccess()) {
                    new WorkerLoadCallback(this, newSessionId).onSuccess(fillResponse.getConfigItem());
                    return;
                }
                new WorkerLoadCallback(this, newSessionId).onError(-1, fillResponse.getConfigItem().errorMsg);
                return;
            }
            AdShowListenerAdapter adListenerHolder = adListener;
            if (adListenerHolder != null) {
                adListenerHolder.onAdFailed("填充兜底广告池配置为空");
            }
        });
    }

    /**
     * Like fillFallbackPool, but the session's start time is the request time given to
     * setHighEcpmItem.
     */
    public final void fillHighEcpmAsync() {
        AsyncRunner.execute(() -> {
            setLogTag("ygsdk_AD_HIGH_ECPM_" + physicalPosId);
            if (highEcpmItem != null) {
                final String newSessionId = AdEventReporter.createSessionId();
                getOrCreateLoadResult(newSessionId).setStartRequestTimeMillis(highEcpmRequestTime);
                if (highEcpmItem.isSuccess()) {
                    new WorkerLoadCallback(this, newSessionId).onSuccess(highEcpmItem);
                    return;
                }
                new WorkerLoadCallback(this, newSessionId).onError(-1, highEcpmItem.errorMsg);
                return;
            }
            AdShowListenerAdapter adListenerHolder = adListener;
            if (adListenerHolder != null) {
                adListenerHolder.onAdFailed("填充高价值广告池配置为空");
            }
        });
    }

    /**
     * Builds a one-loader CacheAdGroup as showCachePrepare does, but takes the session from the
     * loader, applies the config instead of marking a cache hit, and leaves the loader's own
     * worker untouched.
     */
    public final void loadWithWorker(final PositionConfigBean config, AdLoader lastLoader) {
        AdGroupContext groupContext = new AdGroupContext();
        groupContext.setWorker(this);
        groupContext.setAdPosId(physicalPosId);
        groupContext.setListener(adListener);
        groupContext.setContext(context);
        groupContext.setStrategy(this.config);
        groupContext.setStgId(config.getStgId());
        groupContext.setAdPositionType(config.getAdPositionType());
        groupContext.setFlag(lastLoader.getPriority() == 0 ? 0 : 1);
        groupContext.setSessionId(lastLoader.getSessionId());

        workerChain = CacheAdGroup.create(groupContext, lastLoader);

        logAppend("广告源：" + lastLoader.getAdSource().getSourceName());
        logAppend("策略中的优先级：" + lastLoader.getPriority());
        logAppend("优先级中的权重：" + lastLoader.getWeight());
        logAppend("是否从缓存获取：false");
        logAppend("广告源ID：" + lastLoader.getPositionId());

        reporter.applyConfig(config);
        workerChain.startLoad();
    }

    /**
     * Asks the high-ECPM, shared and normal pools for a loader and returns the best by ECPM, or
     * null; isCache false marks it taken. Each pool is skipped when its own rule forbids it.
     */
    public final AdLoader loadFromCaches(PositionConfigBean adBean, boolean isCache) {
        String key = getVPosIdOrDefault();
        String adPositionTypeString = getAdPositionTypeString();
        String adPositionTypeString2 = getAdPositionTypeString2();
        boolean ignoreHighEcpm = getWorkerParamsOrNull() != null && getWorkerParamsOrNull().isIgnoreHighEcpm();
        AdLoader highHolder;

        if (!ignoreHighEcpm && HighEcpmPoolManager.getInstance().shouldUseHighEcpm(physicalPosId, adBean)) {
            AdLogger.log(logTag, "支持从高价广告池获取广告", 2);
            highHolder = AdCacheManager2.getHighEcpmPool().fetch(adPositionTypeString, false);
            if (highHolder != null) {
                AdLogger.verbose(logTag, "高价广告池中查询广告 " + highHolder.getPositionId());
                AdLogger.verbose(logTag, "高价广告池中查询广告ECPM " + highHolder.getEcpm());
            } else {
                AdLogger.log(logTag, "高价广告池无缓存广告", 2);
                // An empty high-ECPM pool is asked to fill itself for this position type; the
                // current load gets nothing from it.
                HighEcpmPoolManager.getInstance().autoFillPool(adPositionTypeString);
            }
        } else {
            if (ignoreHighEcpm) {
                AdLogger.verbose(logTag, "本次加载，AdWorker 参数指定 不从高价广告池查询广告");
            } else {
                AdLogger.verbose(logTag, "不支持从高价广告池查询广告");
            }
            highHolder = null;
        }

        // 检查共享广告池缓存
        AdLoader sharedHolder = AdCacheManager2.getSharedPool().findLoader(adPositionTypeString2, getPhysicalPosIdValue(), getVirtualPosId(), false);
        boolean shareLoader = AdCacheManager2.getSharedPool().hasSharedLoader(key, adPositionTypeString2);
        if (sharedHolder != null) {
            AdLogger.verbose(logTag, "共享广告池中查询广告 " + sharedHolder.getPositionId());
            AdLogger.verbose(logTag, "共享广告池中查询广告ECPM " + sharedHolder.getEcpm());
        } else {
            AdLogger.log(logTag, "共享广告池无缓存广告", 2);
        }

        // 检查普通广告池缓存
        AdLoader normalHolder;
        if (adBean.isEnableCache()) {
            AdLogger.log(logTag, "广告池配置支持缓存", 2);
            normalHolder = AdCacheManager2.getNormalPool().getLoader(key);
            if (normalHolder != null) {
                AdLogger.verbose(logTag, "普通广告池中查询广告 " + normalHolder.getPositionId());
                AdLogger.verbose(logTag, "普通广告池中查询广告ECPM " + normalHolder.getEcpm());
            } else {
                AdLogger.log(logTag, "普通广告池无缓存广告", 2);
            }
        } else {
            AdLogger.verbose(logTag, "广告池配置不支持缓存，不从普通缓存池获取广告");
            normalHolder = null;
        }

        // Example: normal 8, high 12 and shared 10 give high 12, since 12 beats 10 and then beats
        // 8.
        AdLoader betterLoader = pickBetterLoader(normalHolder, pickBetterLoader(highHolder, sharedHolder));
        // A shared-pool hit alone is dropped when the shared pool has no loader registered for
        // this worker's key and type.
        if (highHolder == null && normalHolder == null && !shareLoader) {
            AdLogger.debug(logTag, "普通缓存为空 且 共享池没有该物理位或虚拟位的缓存，继续走实时请求");
            betterLoader = null;
        }

        if (betterLoader != null) {
            // When the high-ECPM ad loses, its statistics record its own ECPM as bid price and the
            // winner's ECPM as the maximum.
            if (highHolder != null && betterLoader != highHolder) {
                highHolder.getStatisticsBean().setBidPrice(highHolder.getEcpm());
                double ecpm = betterLoader.getEcpm();
                highHolder.getStatisticsBean().setBidPriceMax(ecpm);
            }

            AdLogger.verbose(logTag, "最终加载的缓存广告位 " + betterLoader.getPositionId());
            if (!isCache) {
                betterLoader.markTaken();
            }

            if (betterLoader.isFromHighEcpmPool()) {
                this.positionKey = adPositionTypeString;
            }

            if (betterLoader.isFromSharedPool()) {
                this.positionKey = adPositionTypeString2;
            }

            // Whichever pool supplied the loader, positionKey ends as the virtual-or-physical key,
            // since this assignment comes last.
            this.positionKey = key;
            return betterLoader;
        }
        return null;
    }

    /**
     * Ties the show-cache loader to the current chain and gives it its worker's positionKey as
     * cache key; a missing loader, chain or worker is only logged.
     */
    public final void postShowCacheLoader(final PositionConfigBean adConfigBean) {
        AdLoader cacheLoader = showCacheLoader;
        if (cacheLoader != null) {
            AdLoaderStratifyGroup group = workerChain;
            if (group != null) {
                // 关联当前广告组合
                cacheLoader.setGroup(group);
                if (showCacheLoader.getTargetWorker() != null) {
                    AdLoader loader = showCacheLoader;
                    loader.setCacheKey(loader.getTargetWorker().getPositionKey());
                    return;
                }
                AdLogger.log("ygsdk_AD_LOAD", "ShowCache检查展示后预加载失败，showCacheAdLoader.getTargetWorker()为空", 2);
                return;
            }
        }
        AdLogger.log("ygsdk_AD_LOAD", "ShowCache检查展示后预加载失败，showCacheAdLoader=" + showCacheLoader + ", group=" + workerChain, 2);
    }

    /** The auto strategy's range for this session goes into the M tracking. */
    public void fillReport(String sessionId, EcpmRangeHelper.EcpmRange range) {
        // A null range leaves the report info unchanged.
        if (range == null) {
            return;
        }
        AdPosInfo posInfo = reporter.getPosInfo();
        posInfo.setBidRange(range.describe());
        posInfo.setBidEcpm(range.maxEcpm);
        posInfo.setBidSourceId(range.topKey);
    }

    /** A load of its own: not a pool fill and not a cache compare. */
    public boolean isNormalMode() {
        return !isFlag64() && !isFlag1024() && !isRetryMode();
    }

    /** The worker's current ad is on screen. */
    public boolean isUsing() {
        AdLoader loader = getCurrentLoader();
        return loader != null && loader.isShown();
    }

    public boolean isLoading() {
        return loading.get();
    }

    public boolean isClicked() {
        AdLoader loader = getCurrentLoader();
        return loader != null && loader.isClicked();
    }

    /** A show from the pools is in progress. */
    public boolean isFocused() {
        return showCacheActive;
    }

    /** The server configured this position as closed. */
    public boolean isLoadDisabled() {
        // Same check as in loadNext, but safe when the config or its list is missing.
        AdConfig adConfig = ConfigHolder.getAdConfig();
        return adConfig != null && adConfig.disabledPositions != null && adConfig.disabledPositions.contains(physicalPosId);
    }

    /**
     * Gives other classes access to one worker's reporter and to the shared static state, which
     * its static methods read and write as a whole.
     */
    public static final class WorkerAccessor {
        public final AdWorker worker;

        public WorkerAccessor(AdWorker worker) {
            this.worker = worker;
        }

        public static Map<String, String> getStaticValues() {
            return AdWorker.getStaticState().getAll();
        }

        public static boolean hasStaticValues() {
            return AdWorker.getStaticState().hasValues();
        }

        public static void putStaticValues(JSONObject object) {
            AdWorker.getStaticState().putAll(object);
        }

        public void recordStart() {
            AdWorker.getReporter(worker).recordStart();
        }

        public void recordEnd() {
            AdWorker.getReporter(worker).recordEnd();
        }

        /** A range the auto strategy matched for one of the worker's sources. */
        public void recordRange(EcpmRangeHelper.EcpmRange range) {
            AdWorker.getReporter(worker).getPosInfo().setBidRange(range.describe());
        }

        public boolean isLoadFinished() {
            return AdWorker.isLoadFinished(worker);
        }

        public void recordBidResult(BiddingResult.Item result) {
            AdWorker.getReporter(worker).recordBidResult(result);
        }

        /**
         * The same price and source name are written as both winner and loser; a session without a
         * unit request bean is left unchanged.
         */
        public void updateBidInfo(double price, String adnName, String sessionId) {
            StatisticsAdBean statisticsAdBean = worker.getOrCreateLoadResult(sessionId).getAdUnitRequestBean();
            if (statisticsAdBean != null) {
                statisticsAdBean.setLossPrice(price);
                statisticsAdBean.setWinPrice(price);
                statisticsAdBean.setLossAdnName(adnName);
                statisticsAdBean.setWinAdnName(adnName);
            }
        }
    }

    // config: what the global config request (CombinedConfigClient) tells the server of the ads
    // ready in the normal pool: the count per position.
    public static final class WorkerHelper {
        private WorkerHelper() {
        }

        public static boolean hasReadyAd() {
            return !getCacheMap().isEmpty();
        }

        /**
         * Counts ready ads per position in the normal pool and keeps only positive counts as text;
         * pools {"a": 2, "b": 0} give {"a": "2"}.
         */
        public static Map<String, String> getCacheMap() {
            Map<String, String> counts = new java.util.HashMap<>();
            AdCacheManager2 pool = (AdCacheManager2) AdCacheManager2.getNormalPool();
            for (String position : pool.pools.keySet()) {
                int count = pool.getCount(position, true);
                if (count > 0) {
                    counts.put(position, String.valueOf(count));
                }
            }
            return counts;
        }

        /**
         * The count map is stored under "customTagMap"; an empty pool still adds an empty object.
         */
        public static void setConfigJson(JSONObject params) throws org.json.JSONException {
            params.put("customTagMap", new JSONObject(getCacheMap()));
        }
    }
}
