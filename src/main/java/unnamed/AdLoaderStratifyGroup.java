/*
 * Runs one layer of a tiered ad waterfall: each instance holds a doubly linked chain of AdLoader
 * nodes from firstAdLoader to lastAdLoader, and layers link through nextGroup into a chain of the
 * same concrete class. Subclasses supply loading, showing and the ready, finished and timeout
 * callbacks, while this base edits the chain, scans it, orders loaders by ecpm, subRank and
 * sequence, and swaps in a shared-pool or fallback-pool loader. The edit methods append a trace to
 * logBuilder, which is sent as an error report when allParentsProcessed finds a cycle. postLoad
 * and reportLoaderShown post work through AsyncRunner and use loadStarted so each loader is
 * started once. destroy walks down nextGroup and clears every callback posted to mainHandler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

public abstract class AdLoaderStratifyGroup {

    /**
     * Worker that owns the ad position; loader selection, pool lookups, show counts and reports
     * all go through it.
     */
    public final AdWorker adContext;
    public final int mode;
    public final AdLoadStrategy requestParams;
    public final Handler mainHandler;
    public final String adPosId;
    public final String scene;
    public final String adPosKey;
    public final int priority;
    public final Context context;
    @Nullable
    public final String strategyId;
    public final int adType;
    public boolean finished;
    public boolean stopped;
    public boolean destroyed;
    public boolean reportEnabled;
    public String logTag;
    /**
     * Trace of chain edits, appended by the add, insert and delete methods; its text is sent with
     * the common error report when a cycle is found.
     */
    public StringBuffer logBuilder;
    /**
     * Range per source key, shared by every layer from the first group on; assignEcpmLevels sets
     * it, and its values can be null when no range matched.
     */
    public Map<String, EcpmRangeHelper.EcpmRange> levelResultMap;
    public String groupLabel;
    public String groupId;
    @Nullable
    public AdShowErrorListener showListener;
    public AdGroupContext.GroupParams groupConfig;
    public int maxLoadCount;
    public AdLoader firstAdLoader;
    public AdLoader lastAdLoader;
    /**
     * Set when a loader has been placed at the head as this group's result; getBestLoader returns
     * the head only while it is set.
     */
    public boolean insertedFirst;
    public long timeout;
    /**
     * Next, lower layer; setNextGroup only accepts an instance of exactly this class.
     */
    public AdLoaderStratifyGroup nextGroup;
    public List<AdLoader> pendingLoaders;
    public boolean cacheEnabled;
    public boolean preloadEnabled;
    public boolean canRetry;
    public boolean paused;
    public boolean sharePoolOpen;
    /** Set on the last layer once the whole chain has loaded (delivered or failed). */
    public boolean loadFinished;

    public AdLoaderStratifyGroup(AdGroupContext adGroupContext) {
        this.adContext = adGroupContext.getWorker();
        this.groupId = adGroupContext.getSessionId();
        this.mode = adGroupContext.getFlag();
        this.adPosId = adGroupContext.getAdPosId();
        this.scene = adGroupContext.getScene();
        this.adPosKey = adContext.getPositionKey();
        this.showListener = adGroupContext.getListener();
        this.requestParams = adGroupContext.getStrategy();
        this.context = adGroupContext.getContext();
        this.priority = adGroupContext.getPriority();
        this.groupConfig = adGroupContext.getGroupParams();
        this.maxLoadCount = adGroupContext.getFillTargetNum();
        this.stopped = false;
        this.logTag = adContext.getWorkerLogTag() + "_GROUP";
        this.pendingLoaders = new ArrayList<>();
        // Global share-pool switch, kept apart from sharePoolOpen, which comes from this request's
        // context.
        this.cacheEnabled = AdFeatureConfig.getInstance().isSharePoolEnabled();
        this.logBuilder = new StringBuffer();
        this.sharePoolOpen = adGroupContext.isSharePoolOpen();
        this.preloadEnabled = adGroupContext.isPreloadEnabled();
        this.strategyId = adGroupContext.getStgId();
        this.adType = adGroupContext.getAdPositionType();
        paused = false;
        // Bound to the main looper; destroy removes every callback and message posted to it.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public abstract void startLoading();

    public abstract AdLoader findFirstAdLoader(boolean firstGroup);

    public abstract void loadAd(AdLoader adLoader);

    public abstract void showAd(Activity activity, int position);

    public abstract boolean isLoadable();

    /** Whether the layer can serve (the compare groups' name). */
    public boolean isReady() {
        return isLoadable();
    }

    /**
     * 是否已经执行过插入第一广告操作
     *
     * @return boolean 是否已经插入第一广告操作
     */
    public boolean getInsertedFirst() {
        return this.insertedFirst;
    }

    /**
     * 获取超时时长
     *
     * @return 超时时长
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * 判断该加载器是否为当前组的首个广告
     *
     * @param loader 广告加载器
     * @return 是否为首个广告
     */
    public boolean isHeadLoader(AdLoader loader) {
        // Compares by identity with the head that findFirstAdLoader(false) picks, so an empty
        // chain gives false.
        AdLoader firstLoader = findFirstAdLoader(false);
        return firstLoader != null && firstLoader == loader;
    }

    public abstract void onLoaderReady(AdLoader loader);

    public abstract void onGroupFinished();

    public abstract void onTimeout();

    public boolean getReportEnabled() {
        return reportEnabled;
    }

    public void addObserver(Observer observer) {
    }

    public int getMode() {
        return mode;
    }

    public int getPriority() {
        return priority;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * 把广告放到链表头部
     *
     * @param loader AdLoader
     */
    public void insertFirstAdLoader2(AdLoader loader) {
        logBuilder.append("-> insertFirstAdLoader([")
                .append(loader.getCodeId())
                .append(", ")
                .append(loader.getSequence())
                .append("]); ");
        // A loader that is already the head is left as is, and insertedFirst is not changed in
        // that case.
        if (loader == firstAdLoader) {
            return;
        }
        logBuilder.append("call deleteAdLoader in insertFirstAdLoader(); ");
        // Unlinks the loader from whichever group owns it, without releasing it, so no stale
        // neighbour keeps pointing at it before it is relinked here.
        deleteAdLoader2(loader, false);
        if (firstAdLoader != null) {
            firstAdLoader.setPrev(loader);
            loader.setNext(firstAdLoader);
            // When the old head had no successor it was the only node, so it becomes the tail
            // behind the new head.
            if (firstAdLoader.getNext() == null) {
                lastAdLoader = firstAdLoader;
            }
        } else {
            loader.setPrev(null);
            loader.setNext(null);
            lastAdLoader = loader;
        }
        firstAdLoader = loader;
        insertedFirst = true;
        loader.setParentGroup(this);
        // The index is found by walking from the head, so a node inserted here always gets 0.
        loader.setIndex(indexOfLoader(loader));
    }

    /**
     * Writes code ids from root up to and including end, each followed by "->"; stopping at end
     * lets it finish on a looped chain, e.g. A->B->C with end B writes "A->B->".
     */
    public void appendLoaderChain(AdLoader root, AdLoader end) {
        while (root != null) {
            logBuilder.append(root.getCodeId());
            logBuilder.append("->");
            if (root == end) {
                root = null;
            } else {
                root = root.getNext();
            }
        }
    }


    public void setNextGroup(AdLoaderStratifyGroup nextLoaderGroup) {
        // Only the exact runtime class is accepted, so a different subclass of this base throws
        // IllegalArgumentException.
        if (nextLoaderGroup.getClass() != getClass()) {
            throw new IllegalArgumentException("传入的nextLoaderGroup必须跟当前类同一类型");
        }
        nextGroup = nextLoaderGroup;
    }

    public AdLoader fetchAdLoader(boolean checkSort, boolean checkReady) {
        AdLoader available = adContext.selectBestLoader(checkSort, checkReady);
        return available;
    }

    /**
     * 检查广告素材重复度
     *
     * @param loader 对应素材
     * @return true 存在素材重复情况，false 不存在素材重复情况
     */
    public boolean isDuplicateMaterial(AdLoader loader) {
        // Deduplication is keyed by the stat bean's placement request id, so a loader with no id
        // is never checked and yields false.
        String requestId = loader.statBean.getPlacementRequestId();
        // In debug app config a non-empty MaterialDeduplicator.dateKey replaces the id, both on
        // the stat bean and for this check.
        if (AdSdkFacade.isAppConfigDebug()) {
            String dateKey = MaterialDeduplicator.dateKey;
            if (!TextUtils.isEmpty(dateKey)) {
                loader.statBean.setPlacementRequestId(dateKey);
                requestId = dateKey;
            }
        }
        if (!TextUtils.isEmpty(requestId)) {
            AdLogger.logInfo("ygsdk_WIND_CONTROL", "广告位： " + loader.getAdPosName() + "，代码位：" + loader.getCodeId() + " 检查素材重复度");
            // A true result marks the loader as a duplicate: reject code 8 and the duplicate flag
            // are set before returning true.
            if (MaterialDeduplicator.checkAvailable(loader.getCodeId(), requestId)) {
                AdLogger.logError(logTag, "当前广告位[" + loader.getCodeId() + "]，素材id：" + requestId + ", 检测到已重复");
                loader.setRejectCode(8);
                loader.setDuplicate(true);
                return true;
            } else {
                AdLogger.logInfo("ygsdk_WIND_CONTROL", "素材[" + requestId + "]正常，未重复");
            }
        }
        return false;
    }

    /**
     * True when every loader ahead of the given one has a result: an unfinished loader, or a
     * finished one still loading and not ready, gives false. The head is read before any null
     * check, so the chain must be non-empty when the loader is not the head.
     */
    public boolean canReachLoader(AdLoader loader) {
        AdLoader root = firstAdLoader;
        while (root != loader) {
            if (!root.finished) {
                return false;
            } else if (root.loading && !root.ready) {
                return false;
            }
            root = root.getNext();
            // The walk stops early once it passes the loader's sequence, e.g. looking for sequence
            // 3 in a chain 1, 2, 5 stops at 5 and returns true.
            if (root == null || root.getSequence() > loader.getSequence()) {
                break;
            }
        }
        return true;
    }

    /**
     * 检查共享池和兜底池中是否有比当前加载结果更优的广告
     *
     * @param loader 当前实时加载返回的最优广告，可为空
     * @return 是否改用了缓存池中的广告
     */
    public boolean checkSharePool(AdLoader loader) {
        if (adContext == null) {
            return false;
        }
        // Pool comparison only happens for a worker in normal mode; any other mode keeps the live
        // result.
        if (!adContext.isNormalMode()) {
            AdLogger.logDebug(logTag, groupLabel + " !isNormalMode, 不需要检查共享池比价");
            return false;
        }
        SharedPoolApi adCacheManager = AdCacheManager2.getSharedPool();
        AdLoader sharePoolLoader = adCacheManager.findLoader(adContext.getAdPositionTypeString2(), adContext.getPhysicalPosIdValue(), adContext.getVirtualPosId(), false);
        if (sharePoolLoader != null) {
            // A pool entry that this same worker put there is not swapped in, since it is this
            // request's own ad.
            if (sharePoolLoader.getWorker() != adContext) {
                AdLogger.logDebug(logTag, groupLabel + "加载完毕，检查共享池是否有比当前加载高的广告");
                // With no live result, any cached loader for this position becomes the sole node
                // of the chain.
                if (loader == null) {
                    AdLoader poolLoader = adCacheManager.findCachedLoader(adContext.getAdPositionTypeString2(), adContext.getPhysicalPosIdValue(), adContext.getVirtualPosId());
                    if (poolLoader != null) {
                        AdLogger.logDebug(logTag, groupLabel + "当前实时加载无广告返回，直接使用共享池广告");
                        logBuilder.append("call insertFirstAdLoaderForCache in checkFromShareAdPool() 1; ");
                        insertCachedAdLoader(poolLoader);
                        insertedFirst = true;
                        return true;
                    }
                } else if (loader.getEcpm() < sharePoolLoader.getEcpm()) {
                    AdLogger.logDebug(logTag, groupLabel + "共享池广告 ecpm 比实时加载返回最高的广告 高");
                    AdLoader poolLoader = adCacheManager.findCachedLoader(adContext.getAdPositionTypeString2(), adContext.getPhysicalPosIdValue(), adContext.getVirtualPosId());
                    if (poolLoader != null) {
                        logBuilder.append("call deleteAdLoader in checkFromShareAdPool(); ");
                        // The losing live loader is unlinked and released, kept under adPosKey,
                        // and its state copied into its worker before the pool loader takes its
                        // place.
                        removeLoader(loader);
                        recordLoader(adPosKey, loader);
                        if (loader.getWorker() != null) {
                            loader.getWorker().copyLoaderState(loader.getPosId(), loader);
                        }
                        logBuilder.append("call insertFirstAdLoaderForCache in checkFromShareAdPool() 2; ");
                        insertCachedAdLoader(poolLoader);
                        return true;
                    }
                }
            } else {
                AdLogger.logDebug(logTag, groupLabel + "共享池里当前广告缓存就是这次请求放进去的");
            }
        } else {
            AdLogger.logDebug(logTag, groupLabel + " 检查共享池无合适的广告缓存");
            // The fallback pool is read only when the shared pool has nothing and there is no live
            // result, and only if fallback is on for the physical position id.
            boolean fallbackEnabled = BottomAdPoolManager.getInstance().isFallbackEnabled(adContext.getPhysicalPosIdValue(),
                    ConfigHolder.getPositionConfig(adContext.getPhysicalPosIdValue()));
            if (loader == null && fallbackEnabled) {
                AdLogger.logDebug(logTag, groupLabel + "当前实时加载无广告返回且共享池为空，开始检查兜底池的广告缓存");
                AdLoader fallbackLoader = AdCacheManager2.getFallbackPool().getPoolLoader(AdWorker.getContext(adContext));
                if (fallbackLoader != null) {
                    AdLogger.logDebug(logTag, groupLabel + "有可用的兜底池广告：" + fallbackLoader.getCodeId() + ", ecpm : " + fallbackLoader.getFinalEcpm());
                    logBuilder.append("call insertFirstAdLoaderForCache in checkFromShareAdPool() 3; ");
                    insertCachedAdLoader(fallbackLoader);
                    insertedFirst = true;
                    return true;
                }
            } else {
                if (!fallbackEnabled) {
                    AdLogger.logInfo(logTag, "该广告位[" + adContext.getPhysicalPosIdValue() + "]未开始兜底池，不从兜底池查找可用广告");
                }
            }
        }
        return false;
    }

    /**
     * 放入从共享池中取出的广告缓存
     *
     * @param loader 广告加载器
     */
    public void insertCachedAdLoader(AdLoader loader) {
        logBuilder.append("-> insertFirstAdLoaderForCache; ");
        // Unlinks the loader from any owner without releasing it; this group's chain then becomes
        // just this node, and earlier nodes are no longer reachable from its head.
        deleteAdLoader2(loader, false);
        loader.setPrev(null);
        loader.setNext(null);
        firstAdLoader = loader;
        lastAdLoader = loader;
        // A loader with no parent, which is what a pool entry can be, gets this group as its
        // parent; with a null parent, removeAdLoader releases nothing and only traces an anomaly
        // if links remain. A loader that already has a parent keeps it.
        if (loader.getParentGroup() == null) {
            logBuilder.append("call deleteAdLoader in insertFirstAdLoaderForCache(); ");
            removeLoader(loader);
            firstAdLoader = loader;
            lastAdLoader = loader;
            loader.setParentGroup(this);
        }
    }

    public void destroy() {
        destroyed = true;
        showListener = null;
        if (nextGroup != null) {
            // Every lower layer is destroyed as well, so destroying the first group tears down the
            // whole chain.
            nextGroup.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void releaseGroup(AdLoader loader) {
        AdWorker worker = getAdContext();
        worker.increaseShowCount(groupId);
    }

    public AdErrorInfo buildShowError(AdLoader loader, boolean showedOrOver, boolean show) {
        // Message and code are chosen apart: flag 8 always gives 605; otherwise showedOrOver or
        // show gives 503 and neither gives -500. E.g. showedOrOver false, show true, no flag 8
        // gives 503 with the expired message.
        String eMsg = showedOrOver ? (loader.hasFlag(8) ? "请求号重复" : "该广告位已经展示过了") : "该广告位已经过期了";
        int eCode = loader.hasFlag(8) ? 605 : (showedOrOver || show ? 503 : -500);
        AdErrorInfo error = new AdErrorInfo(eCode, eMsg);
        return error;
    }

    public AdLoader getFirstAdLoader() {
        // Passes true, whereas getWinnerLoader and isHeadLoader pass false to findFirstAdLoader.
        return findFirstAdLoader(true);
    }

    public AdLoader getFirstUnfinishedLoader() {
        // First loader in chain order whose finished flag is false, or null when the chain is
        // empty or every loader is finished.
        AdLoader p = firstAdLoader;
        while (p != null) {
            if (!p.finished) {
                return p;
            }
            p = p.getNext();
        }
        return null;
    }

    public void clearFirstAdLoader(boolean destroy) {
        if (firstAdLoader == null) {
            return;
        }
        // Only the head reference is cleared; lastAdLoader and the nodes' own links are kept, and
        // the head is cancelled only when destroy is true.
        if (destroy) {
            firstAdLoader.cancel();
        }
        firstAdLoader = null;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * 如果是最后一组且所有广告都已处理，补充触发超时上报
     */
    public void checkLastGroupTimeout() {
        // Only the last layer reports, and only once every loader in it is ready and the chain has
        // no loop left.
        if (nextGroup == null && allParentsProcessed()) {
            AdLogger.logInfo(logTag, groupLabel + "最后一层，广告超时失败，补充触发上报Unit");
            onTimeout();
        }
    }


    public AdLoader fetchLoaderQuick(boolean requireFresh) {
        // requireFresh is passed as the sort check, and the ready check is always off.
        return this.fetchAdLoader(requireFresh, false);
    }

    public AdLoaderStratifyGroup getNextGroup() {
        return nextGroup;
    }

    /**
     * @param loader   加载器
     * @param loadable 是否可加载
     */
    public AdLoader[] findLoaders(AdLoader loader, boolean loadable) {
        return CacheLoaderSelector.findBestCachedLoaders(adPosId, adContext, loader, loadable, false);
    }

    public String getAdPosId() {
        return adPosId;
    }

    public boolean isAllowedByContext() {
        return getAdContext() != null && getAdContext().isPositionFlag(groupId);
    }

    public AdWorker getAdContext() {
        return adContext;
    }

    /**
     * 依次按 ecpm、子排序、序号比较两个广告加载器
     *
     * @param loader1 广告加载器
     * @param loader2 广告加载器
     * @return 比较结果
     */
    public int compareLoaders(AdLoader loader1, AdLoader loader2) {
        // Null sorts below any loader and two nulls compare equal.
        if (loader1 == null || loader2 == null) {
            if (loader1 != null && loader2 == null) {
                return 1;
            } else if (loader1 == null && loader2 != null) {
                return -1;
            } else {
                return 0;
            }
        }
        // Ties go to subRank, then sequence, so two non-null loaders never compare equal, e.g.
        // equal ecpm 10 and subRank with sequences 4 and 2 returns 1.
        if (loader1.getEcpm() == loader2.getEcpm()) {
            if (loader1.getSubRank() == loader2.getSubRank()) {
                if (loader1.getSequence() > loader2.getSequence()) {
                    return 1;
                }
                return -1;
            }
            if (loader1.getSubRank() > loader2.getSubRank()) {
                return 1;
            }
            return -1;
        }
        if (loader1.getEcpm() > loader2.getEcpm()) {
            return 1;
        }
        return -1;
    }


    public AdLoader getSharedLoader(String group, int adPriority) {
        return adContext.getTempPoolLoader(group, groupId, adPriority);
    }

    public void tryShowLoader(@Nullable AdLoader loader) {
        // Counts a show only for the first-sorted loader that belongs to this group id, and only
        // while the worker is in normal mode.
        if (loader != null && getGroupId().equals(loader.getPosId()) && loader.getSortIndex() == 0) {
            AdWorker worker = adContext;
            if (worker != null && worker.isNormalMode()) {
                loader.increaseShowCount();
            }
        }
    }

    /**
     * 广告组放置的广告是否为空
     *
     * @return true表示放置的广告为空，false表示有广告
     */
    public boolean isEmpty() {
        return firstAdLoader == null;
    }

    public String getGroupId() {
        return groupId;
    }


    public void removeLoader(AdLoader loader) {
        // Same as deleteAdLoader2 but releases the loader when this group owns it.
        deleteAdLoader2(loader, true);
    }

    /**
     * @param cachedPool 广告加载器
     * @param all        是否考虑全部
     * @return 最优的广告
     */
    public AdLoader pickCandidate(AdLoader cachedPool, boolean all) {
        return CacheLoaderSelector.getBestLoader(adPosId, adContext, cachedPool, all);
    }


    public void recordLoader(String key, AdLoader loader) {
        adContext.setLoaderForPosition(key, loader);
    }

    public void postLoad(final AdLoader loader) {
        // The loadStarted check runs inside the posted task, so repeated posts for one loader
        // start it once; the flag is set before loadAd is called.
        AsyncRunner.post(() -> {
            if (loader.loadStarted) {
                return;
            }
            loader.startLoad();
            loader.loadStarted = true;
            loadAd(loader);
        }, false);
    }

    public void reportLoaderShown(final AdLoader loader) {
        // Uses the same guard as postLoad, but hands the loader to onLoaderReady instead of
        // loadAd, and reports a bid record only while reportEnabled is set.
        AsyncRunner.post(() -> {
            if (!loader.loadStarted) {
                loader.startLoad();
                loader.loadStarted = true;
                onLoaderReady(loader);
                if (reportEnabled) {
                    BidRecordCache.getInstance().notifyLoaded(false,
                            adContext != null ? adContext.getSessionId() : null,
                            loader.getSourceSessionId(),
                            adPosId,
                            loader.getCodeId(),
                            loader.getAdType(),
                            loader.getEcpm(),
                            loader.getSourceType(),
                            false, System.currentTimeMillis());
                }
            }
        }, false);
    }

    public boolean isLoaderReady(AdLoader loader) {
        return loader.isReady();
    }

    public int indexOfLoader(AdLoader loader) {
        AdLoader current = firstAdLoader;
        // An empty chain gives -1.
        if (current == null) {
            return -1;
        }
        int ptr = 0;
        // A loader not in the chain gives the node count, e.g. for A, B, C it returns 2 for C and
        // 3 for an absent loader.
        while (current != null) {
            if (current == loader) {
                break;
            }
            current = current.getNext();
            ptr++;
        }
        return ptr;
    }

    public void notifyShowFailed(AdErrorInfo error) {
        // The listener is read once into a local, so a destroy that nulls the field cannot change
        // which listener this call uses.
        AdShowErrorListener listener = showListener;
        if (listener == null) {
            return;
        }
        listener.onAdShowFailed(error);
    }

    public int countLoaders() {
        AdLoader current = firstAdLoader;
        int count = 0;
        // Counts by following next links from the head, with no loop check.
        while (current != null) {
            count++;
            current = current.getNext();
        }
        return count;
    }

    public void addAdLoader2(AdLoader loader) {
        logBuilder.append("-> addAdLoader([")
                .append(loader.getCodeId())
                .append(", ")
                .append(loader.getSequence())
                .append("]); ");
        // Appends at the tail; a non-null head is taken to mean lastAdLoader is set. The loader is
        // not unlinked from any earlier chain first.
        if (firstAdLoader == null) {
            firstAdLoader = loader;
        } else {
            lastAdLoader.setNext(loader);
            loader.setPrev(lastAdLoader);
        }
        lastAdLoader = loader;
        loader.setParentGroup(this);
        loader.setIndex(indexOfLoader(loader));
    }

    public void deleteAdLoader2(AdLoader loaderOld, boolean release) {
        logBuilder.append("-> deleteAdLoader([")
                .append(loaderOld.getCodeId())
                .append(", ")
                .append(loaderOld.getSequence())
                .append("]); ");
        removeAdLoader(loaderOld, release);
    }

    /**
     * Routes removal to the group that owns the loader, so only the owner's head and tail pointers
     * are changed.
     */
    public final void removeAdLoader(AdLoader loaderOld, boolean release) {
        if (loaderOld == null) {
            return;
        }
        AdLoaderStratifyGroup parentAdLoaderStratifyGroup = loaderOld.getParentGroup();
        if (parentAdLoaderStratifyGroup == this) {
            // 在链表中查找并摘除该节点
            AdLoader p = firstAdLoader;
            // When the loader isn't the head, p ends at the loader or at null if it is missing
            // from the chain.
            if (loaderOld != p) {
                while (p != null && p != loaderOld) {
                    p = p.getNext();
                }

                if (p == firstAdLoader) {
                    p = null;
                }
            }

            if (p != null) {
                // Removing the head moves the head to its successor.
                if (p == firstAdLoader) {
                    firstAdLoader = p.getNext();
                } else if (p == lastAdLoader) {
                    lastAdLoader = p.getPrev();
                    if (p.getPrev() != null) {
                        p.getPrev().setNext(null);
                    }
                } else {
                    // A middle node's neighbours are linked to each other.
                    if (p.getPrev() != null) {
                        p.getPrev().setNext(p.getNext());
                    }
                    if (p.getNext() != null) {
                        p.getNext().setPrev(p.getPrev());
                    }
                }
                // The detached node loses its links but keeps its parent group.
                p.setPrev(null);
                p.setNext(null);
            }

            // Release follows ownership, not whether the node was found in the chain.
            if (release) {
                loaderOld.release();
            }
        } else if (parentAdLoaderStratifyGroup != null) {
            parentAdLoaderStratifyGroup.removeAdLoader(loaderOld, release);
        } else if (loaderOld.getPrev() != null || loaderOld.getNext() != null) {
            logBuilder.append("==============！！deleteAdLoader【异常】：");
            logBuilder.append("parentAdLoaderStratifyGroup == null =================");
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isAllFinished() {
        // False if any loader is unfinished or still loading; an empty chain gives true.
        AdLoader p = firstAdLoader;
        while (p != null) {
            if (!p.finished) {
                return false;
            } else if (p.loading) {
                return false;
            }
            p = p.getNext();
        }
        return true;
    }

    public boolean allParentsProcessed() {
        AdLoader lp = firstAdLoader;
        // Visited nodes are kept to notice a node seen twice, which means the next links form a
        // loop.
        Set<AdLoader> map = new HashSet<>();
        while (lp != null) {
            // The first loader that is not ready ends the walk with false.
            if (!isLoaderReady(lp)) {
                return false;
            } else {
                boolean exists = map.contains(lp);
                if (exists) {
                    logBuilder.append("==============！！allAdLoaderParentHasProcess【异常】：链表出现闭环，关键节点： ");
                    appendLoaderChain(firstAdLoader, lp);
                    logBuilder.append(" =================");
                    // On a loop the trace gets the chain up to the repeated node, the next link of
                    // that node's prev is cut, the trace is reported, and the walk ends with true.
                    AdLoader lpPrev = lp.getPrev();
                    if (lpPrev != null) {
                        lpPrev.setNext(null);
                    }
                    AdEventReporter.reportCommonError(1, logBuilder.toString());
                    lp = null;
                } else {
                    map.add(lp);
                    lp = lp.getNext();
                }
            }
        }
        return true;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * 按 ecpm、子排序、序号选出最优加载器
     *
     * @param loaders 加载器列表
     * @return 最优加载器
     */
    public AdLoader findBestLoader(List<AdLoader> loaders) {
        AdLoader target = null;
        if (loaders == null || loaders.size() == 0) {
            return null;
        }
        for (AdLoader loader : loaders) {
            // Only loaders with loading set take part; none gives null.
            if (loader.loading) {
                // Higher ecpm wins, then higher subRank, then higher sequence, e.g. two loaders at
                // ecpm 5 and subRank 1 with sequences 2 and 3 give the one with 3; a full tie
                // keeps the earlier one.
                if (target == null
                        || target.getEcpm() < loader.getEcpm()
                        || (target.getEcpm() == loader.getEcpm() && target.getSubRank() < loader.getSubRank())
                        || (target.getEcpm() == loader.getEcpm() && target.getSubRank() == loader.getSubRank() && target.getSequence() < loader.getSequence())
                ) {

                    target = loader;
                }
            }
        }
        return target;
    }

    /**
     * 报告bid广告竞胜但低于门槛值
     */
    public void reportBidFailed(AdLoader loader) {
        AdErrorInfo error = new AdErrorInfo();
        error.setCode(515);
        error.setMessage("bid竞胜但低于门槛值");
        // The listener hears the 515 failure even when no loader is given; the impression report
        // needs the loader's stat bean.
        notifyShowFailed(error);
        if (loader == null) {
            return;
        }
        StatisticsAdBean statBean = loader.getStatBean();
        AdWorker adWorker = adContext;
        AdEventReporter.reportAdImpression(statBean, adWorker != null ? adWorker.getReportInfo() : null, 515, "bid竞胜但低于门槛值");
    }

    /**
     * 根据各来源的 bidEcpm 生成自动策略的瀑布流 Ecpm 分段
     *
     * @param ecpmEntities 各来源的 ecpm
     * @param firstGroup   首个分层组
     */
    public void assignEcpmLevels(Map<String, Double> ecpmEntities, AdLoaderStratifyGroup firstGroup) {
        Map<String, EcpmRangeHelper.EcpmRange> targetResultMap = null;
        AdWorker worker = adContext;
        AdWorker.WorkerAccessor autoPortken = new AdWorker.WorkerAccessor(worker);
        double maxEcpm = 0.0;
        double avgEcpm = 0.0;
        String tempMaxKey = "EMPTY";
        EcpmRangeHelper.EcpmRange groupRange = null;
        // An empty map leaves levelResultMap null and falls back to a default group range.
        if (ecpmEntities.size() > 0) {
            targetResultMap = new HashMap<>();
            double totalEcpm = 0;
            int limit = 0;
            Iterator<Map.Entry<String, Double>> iterator = ecpmEntities.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Double> entry = iterator.next();
                double ecpm = entry.getValue();
                String key = entry.getKey();
                // Negative values are left out of the count, the total and the maximum, e.g. {a
                // 4.0, b -1.0, c 8.0} gives count 2, total 12, max 8 and top key c.
                if (ecpm < 0) {
                    continue;
                }
                limit++;
                totalEcpm += ecpm;
                if (maxEcpm < ecpm) {
                    maxEcpm = ecpm;
                    tempMaxKey = key;
                }
            }

            // The average is taken only when the total is positive, so all-zero values leave it 0;
            // the example gives 6.0.
            if (totalEcpm > 0) {
                avgEcpm = totalEcpm / limit;
            }

            // Adds the average under the key "EMPTY" to the caller's map, so the second pass finds
            // a range for it as well.
            ecpmEntities.put("EMPTY", avgEcpm);

            // 自动策略时生成ecpm分段
            iterator = ecpmEntities.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Double> entry = iterator.next();
                String key = entry.getKey();
                String label = key;
                if ("EMPTY".equals(key)) {
                    label = "avg";
                }
                EcpmRangeHelper.EcpmRange range = null;
                if (firstGroup != null) {
                    double bidEcpm = entry.getValue();
                    boolean usedFallback = false;
                    // A negative value is matched with the maximum instead, and the top key is
                    // stored as fallbackKey, e.g. b at -1.0 is matched at 8.0 with fallback key c.
                    if (bidEcpm < 0) {
                        usedFallback = true;
                        bidEcpm = maxEcpm;
                    }
                    AdLogger.logDebug(logTag, groupLabel + "开始生成自动策略ID[" + strategyId + "]," +
                            "[" + label + "]，bidEcpm：" + bidEcpm + " 所属的瀑布流Ecpm分段");
                    range = EcpmRangeHelper.find(adType, strategyId, priority, bidEcpm, key);
                    // The group range is the first range seen, replaced by the top key's range
                    // when that key comes up; if every value is 0 the top key stays "EMPTY", so
                    // the average's range is used.
                    if (groupRange == null || key.equals(tempMaxKey)) {
                        groupRange = range;
                    }

                    if (range == null) {
                        AdLogger.logError(logTag, groupLabel + "自动策略ID[" + strategyId + "]," +
                                "[" + label + "], bidEcpm：" + bidEcpm + " 没有匹配到Ecpm分段");
                        // A value with no matching range is counted against the first group's
                        // position id and stored as null.
                        AdFeatureConfig.getInstance().recordNoMatch(firstGroup.getAdPosId());
                    } else {
                        range.maxEcpm = maxEcpm;
                        range.avgEcpm = avgEcpm;
                        range.topKey = tempMaxKey;
                        if (usedFallback) {
                            range.fallbackKey = tempMaxKey;
                        }
                        AdLogger.logDebug(logTag, groupLabel + "自动策略ID[" + strategyId + "],[" + label + "], bidEcpm：" + bidEcpm + " 匹配到瀑布流区段：" + range.describe());
                        autoPortken.recordRange(range);
                    }
                }
                targetResultMap.put(key, range);
            }

            // Only in mode 0 does each loader of this layer get the range of its source key, or a
            // default built from the same max, average and top key when none matched.
            if (mode == 0) {
                AdLoader head = firstAdLoader;
                while (head != null) {
                    EcpmRangeHelper.EcpmRange tempRange = targetResultMap.get(head.getSourceInfo().getKey());
                    if (tempRange == null) {
                        tempRange = EcpmRangeHelper.EcpmRange.createDefault(strategyId, maxEcpm, avgEcpm, tempMaxKey);
                    }
                    head.setLoadRange(tempRange, null);
                    head = head.getNext();
                }
            }
        }
        levelResultMap = targetResultMap;
        if (groupRange == null) {
            groupRange = EcpmRangeHelper.EcpmRange.createDefault(strategyId, maxEcpm, avgEcpm, tempMaxKey);
        }
        if (getAdContext() != null) {
            getAdContext().fillReport(groupId, groupRange);
        }
        // Every layer from firstGroup shares one map; bidRange is set on each ShareStratifyGroup
        // after firstGroup, since the assignment comes after the step to the next layer.
        AdLoaderStratifyGroup p = firstGroup;
        while (p != null) {
            p.levelResultMap = targetResultMap;
            p = p.nextGroup;
            if (p instanceof ShareStratifyGroup) {
                ((ShareStratifyGroup) p).bidRange = groupRange;
            }
        }
    }

    public AdState getShareConfig() {
        return null;
    }

    /** Starts this chain: its first layer loads. */
    public void startLoad() {
        // Delegates to onGroupFinished, so what starting does is whatever the subclass does there.
        onGroupFinished();
    }

    /** A loader's success, as the compare groups name it. */
    public void onAdLoaded(AdLoader loader) {
        onLoaderReady(loader);
    }

    /** A loader's failure, as the compare groups name it. */
    public void onAdFailed(AdLoader loader) {
        // A failed loader is passed back to loadAd, so the subclass decides what loads next.
        loadAd(loader);
    }

    public AdLoader getNextLoader(boolean fromPool) {
        return findFirstAdLoader(fromPool);
    }

    /** Reports the unit (load) result of this chain's session. */
    public void tryReportUnit() {
        if (adContext != null) {
            adContext.reportUnit(groupId);
        }
    }

    /** Every loader of the chain failed. */
    public void onAllFailed() {
    }

    /** The loader this chain delivered, or null while it has none. */
    public AdLoader getWinnerLoader() {
        return findFirstAdLoader(false);
    }

    /** The loader inserted as this group's result (its head once a result is in). */
    public AdLoader getBestLoader() {
        // Null until a loader has been placed at the head as the result.
        return insertedFirst ? firstAdLoader : null;
    }

    public void setBestLoader(AdLoader loader) {
        // Installs the loader as the sole node and marks it as the result, which
        // insertCachedAdLoader alone does not.
        insertCachedAdLoader(loader);
        insertedFirst = true;
    }

    public boolean isLoadSucceeded() {
        return getWinnerLoader() != null;
    }

    /** Loaders of a layer load at once, so a layer's parallel count is its number of loaders. */
    public int getParallelCount() {
        return countLoaders();
    }

    public boolean containsLoader(AdLoader loader) {
        // Searches this layer and every lower one, comparing by identity.
        for (AdLoaderStratifyGroup group = this; group != null; group = group.nextGroup) {
            for (AdLoader p = group.firstAdLoader; p != null; p = p.getNext()) {
                if (p == loader) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when every loader of this chain (all its groups) has its result or its price. */
    public boolean isAllLoaded() {
        for (AdLoader p = firstAdLoader; p != null; p = p.getNext()) {
            // A loader counts as loaded when it is finished, or when it is server-to-server and
            // its price has been fetched; the check then goes on to the lower layers.
            if (!p.finished && !(p.isS2S() && p.isPriceFetched())) {
                return false;
            }
        }
        return nextGroup == null || nextGroup.isAllLoaded();
    }

    /**
     * How far the waterfall got, in chain order (highest price first): the last loader that has
     * its result, and the first one still loading.
     */
    public WaterfallProgress getProgress() {
        WaterfallProgress progress = new WaterfallProgress();
        for (AdLoaderStratifyGroup group = this; group != null; group = group.nextGroup) {
            // highestLoaded follows finished loaders only until the first unfinished one is found,
            // e.g. finished, finished, unfinished, finished gives the second and third loaders;
            // when all are finished nextLoader stays null.
            for (AdLoader p = group.firstAdLoader; p != null; p = p.getNext()) {
                if (p.finished) {
                    if (progress.nextLoader == null) {
                        progress.highestLoaded = p;
                    }
                } else if (progress.nextLoader == null) {
                    progress.nextLoader = p;
                }
            }
        }
        return progress;
    }
}
