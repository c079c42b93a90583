/*
 * Swaps a cached ad for one from the "meteor" source. exchangeAd runs a chain of checks on the
 * original loader and posts its statistics to a server. From the reply it builds a new loader,
 * then scans the temporary, normal, high-ecpm, shared and fallback cache pools for entries with
 * the same source session id. It marks those entries pending removal and stores the new loader in
 * their place. Each passed check appends "<code>-<elapsed ms>," to one StringBuilder, and
 * reportStep uploads that trace with the final code and tells a ReplaceCallback. Loaders that
 * already come from "meteor" go through replaceMeteorAd on a background task instead.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.SortedSet;

import org.json.JSONObject;

/**
 * Holds only static members; the one piece of mutable shared state is mockSessionId, and each
 * exchange keeps its own trace and timing values in locals captured by its listeners.
 */
public class AdReplaceHelper {
    /**
     * Final code given to reportStep. This is the only code that makes reportStep call onComplete;
     * every other code goes to onStep.
     */
    public static final int CODE_REPLACED_OK = 1;

    public static final int CODE_REPLACEMENT_SHOWN = 2;

    /**
     * Return value of collectFromPool, not a report code. CODE_NOT_FOUND, CODE_FOUND,
     * CODE_FOUND_SHOWN and this code reuse the numbers 1 to 4 of the report codes, so they must
     * only be compared with that method's result.
     */
    public static final int CODE_METEOR_FOUND = 4;

    public static final int CODE_NOT_FOUND = 1;

    public static final int CODE_FOUND_SHOWN = 3;

    public static final int CODE_FOUND = 2;

    /**
     * Codes 5 to 9, together with CODE_REPLACEMENT_SHOWN, CODE_INVALID_DATA and
     * CODE_REQUEST_ERROR, are reported from the request listeners after the server has been asked.
     */
    public static final int CODE_NO_CACHE_AD = 5;

    public static final int CODE_BUILD_FAILED = 6;

    public static final int CODE_NULL_RESPONSE = 7;

    public static final int CODE_ALREADY_REMOVED = 8;

    public static final int CODE_CREATE_FAILED = 9;

    public static final int CODE_INVALID_DATA = 3;

    public static final int CODE_REQUEST_ERROR = 4;

    /**
     * Codes in the twenties belong to checks made before any request. Each is appended to the step
     * trace when its check passes, and reported with its elapsed time when it fails.
     */
    public static final int CODE_EMPTY_PACKAGE = 25;

    public static final int CODE_NULL_LOADER = 22;

    public static final int CODE_NO_METEOR_SDK = 27;

    public static final int CODE_FEATURE_DISABLED = 21;

    public static final int CODE_METEOR_SKIP = 29;

    public static final int CODE_UNSUPPORTED_TYPE = 28;

    public static final int CODE_ALREADY_SHOWN = 23;

    public static final int CODE_NULL_STATISTICS = 24;

    /**
     * Used only when the app config is in debug mode and the value is non-empty; it is then
     * written into the original loader's statistics through setMockSessionId before the request
     * parameters are built.
     */
    public static String mockSessionId = null;

    /**
     * Has an empty body, so every message routed here through logExchange is dropped.
     */
    public static void discardLog(String message) {
    }

    /**
     * Returns "" for a null loader; otherwise returns one brace-wrapped line whose fields are
     * separated by full-width commas, for the debug logs of applyReplacements.
     */
    public static String describeLoader(AdLoader l) {
        if (l == null) return "";
        return "{adPosType=" + l.getAdPosType()
                + "，level=" + l.getLevel()
                + "，index=" + l.getIndex()
                + "，positionId=" + l.getPositionId()
                + "，adSource=" + l.getSource().getName()
                + "，ecpm=" + l.getEcpm() + "}";
    }

    /**
     * Any Throwable, for example a null context or a missing service, yields 0. The "memoryTotal"
     * request field is then 0 rather than missing. totalMem is in bytes.
     */
    public static long getTotalMemory() {
        try {
            ActivityManager am = (ActivityManager) AdSdkFacade.getAppContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return mi.totalMem;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Returns an empty object for a null bean. All puts share one try block, so an exception from
     * any put, such as JSONObject rejecting a non-finite double, stops filling at that field. The
     * fields already put are kept.
     */
    public static JSONObject buildExchangeParams(StatisticsAdBean sad) {
        JSONObject params = new JSONObject();
        if (sad != null) {
            try {
                params.put("adPosType", sad.getAdPosType());
                params.put("adPosTypeName", sad.getAdPosTypeName());
                // "meteorSdkVersionCode" is present only when source info for "meteor" is
                // registered.
                AdSourceInfo afi = AdSourceManager.getSourceInfo("meteor");
                if (afi != null) {
                    params.put("meteorSdkVersionCode", afi.sdkVersionCode);
                }
                params.put("requestId", AdEventReporter.getVersionName());
                params.put("sessionId", sad.getSessionId());
                params.put("vAdposId", sad.getVAdposId());
                params.put("adPosId", sad.getAdPosId());
                params.put("replaceAdEcpm", sad.getAdEcpm());
                params.put("replacePlatform", sad.getSourceId());
                params.put("replacePlacementId", sad.getPlacementId());
                params.put("replaceSessionId", sad.getSourceSessionId());
                params.put("adHeadline", sad.getAdTitle());
                params.put("adSummary", sad.getAdDesc());
                params.put("adAppDeveloperName", sad.getAdAppDeveloperName());
                params.put("adAppName", sad.getAdAppName());
                params.put("adAppPackageName", sad.getAdAppPackageName());
                params.put("networkType", NetworkUtil.getNetworkType(AdSdkFacade.getAppContext()));
                params.put("appStartCount", AppLaunchStats.getInstance().getStartCount());
                params.put("memoryTotal", getTotalMemory());
            } catch (Exception ignore) {
            }
        }
        return params;
    }

    /**
     * The checks run on the calling thread up to the post; after that the outcome arrives through
     * the request listeners. For a "meteor" source the outcome comes from the AsyncRunner task
     * instead. Each path ends in exactly one report, except the cache-pool scan, which can report
     * more than once. On success mockItem is rewritten in place to describe the meteor placement.
     */
    public static void exchangeAd(Context context, String sessionId, AdLoader adLoader,
                                  PositionConfigBean.PositionConfigItem mockItem, ReplaceCallback callback) {
        // Base for the total time that reportStep uploads, and also the request start time used
        // after the response.
        long startTime = SystemClock.uptimeMillis();
        // Trace of the passed steps as "<code>-<elapsed ms>," entries
        StringBuilder stepBuilder = new StringBuilder();
        // Start of the step now being checked. It is reset before each check so that each trace
        // entry holds that step's own duration.
        long tmpTime;

        String logTag = "exchange：";
        if (AdSdkFacade.isAppConfigDebug()) {
            AdLogger.log("ygsdk_AD_LOAD", logTag
                    + "广告替换流程开始..."
            );
        }
        // Reports made before the request upload this small object (session id and, later, package
        // name) instead of the full request parameters.
        JSONObject resultParam = new JSONObject();
        try {
            resultParam.put("sessionId", sessionId);
        } catch (Exception ignore) {
        }
        tmpTime = SystemClock.uptimeMillis();
        boolean enabled = AdFeatureConfig.getInstance().isExchangeEnabled();
        if (!enabled) {
            reportStep(CODE_FEATURE_DISABLED,
                    "不替换，功能未开启",
                    logTag, callback, true, resultParam, null, startTime,
                    tmpTime,
                    SystemClock.uptimeMillis() - startTime, 0L, stepBuilder);
            return;
        }

        // Example: if the feature check took 0 ms, the trace now reads "21-0,". A failed check is
        // appended by reportStep instead, with its code and elapsed time.
        stepBuilder.append(CODE_FEATURE_DISABLED);
        stepBuilder.append("-");
        stepBuilder.append(SystemClock.uptimeMillis() - tmpTime);
        stepBuilder.append(",");

        tmpTime = SystemClock.uptimeMillis();
        // Both are needed later. The loader supplies statistics, worker and pools, and mockItem is
        // reshaped into the meteor config.
        if (adLoader == null || mockItem == null) {

            reportStep(CODE_NULL_LOADER,
                    "不替换，AdLoader或PositionConfigItem为空",
                    logTag, callback, true, resultParam, null, startTime,
                    tmpTime,
                    SystemClock.uptimeMillis() - startTime, 0L, stepBuilder);
            return;
        }

        stepBuilder.append(CODE_NULL_LOADER);
        stepBuilder.append("-");
        stepBuilder.append(SystemClock.uptimeMillis() - tmpTime);
        stepBuilder.append(",");
        tmpTime = SystemClock.uptimeMillis();
        // Flag 16 is the flag this class adds when it marks a loader pending removal. A loader
        // already swapped out once therefore stops here, along with shown loaders and the other
        // listed flags.
        if (adLoader.isShown() || adLoader.hasFlag(2)
                || adLoader.hasFlag(4)
                || adLoader.hasFlag(8)
                || adLoader.hasFlag(16)) {
            reportStep(CODE_ALREADY_SHOWN,
                    "不替换，原广告已展示或待删除",
                    logTag, callback, true, resultParam, null, startTime,
                    tmpTime,
                    SystemClock.uptimeMillis() - startTime, 0L, stepBuilder);
            return;
        }

        stepBuilder.append(CODE_ALREADY_SHOWN);
        stepBuilder.append("-");
        stepBuilder.append(SystemClock.uptimeMillis() - tmpTime);
        stepBuilder.append(",");
        tmpTime = SystemClock.uptimeMillis();

        // Built from mockItem's platform and id before they are overwritten with "meteor" values
        // after the response.
        String logStr = logTag + "[" + mockItem.getAdPlatform() + "-" + mockItem.getAdId() + "] ";

        StatisticsAdBean statisticsBean = adLoader.getStatisticsBean();
        if (statisticsBean == null) {
            reportStep(CODE_NULL_STATISTICS,
                    "不替换，AdLoader-StatisticsAdBean为空",
                    logStr, callback, true, resultParam, null, startTime,
                    tmpTime,
                    SystemClock.uptimeMillis() - startTime, 0L, stepBuilder);
            return;
        }

        stepBuilder.append(CODE_NULL_STATISTICS);
        stepBuilder.append("-");
        stepBuilder.append(SystemClock.uptimeMillis() - tmpTime);
        stepBuilder.append(",");
        tmpTime = SystemClock.uptimeMillis();

        // Must run before buildExchangeParams, so that the overridden session id is the one sent
        // as "sessionId".
        if (AdSdkFacade.isAppConfigDebug() && !TextUtils.isEmpty(mockSessionId)) {
            statisticsBean.setMockSessionId(mockSessionId);
        }

        // Only an ad with an app package name is exchanged; the name is also put into resultParam
        // so that later pre-request reports carry it.
        String packageName = statisticsBean.getAdAppPackageName();
        if (TextUtils.isEmpty(packageName)) {

            reportStep(CODE_EMPTY_PACKAGE,
                    "不替换，AdAppPackageName为空",
                    logStr, callback, true, resultParam, null, startTime,
                    tmpTime,
                    SystemClock.uptimeMillis() - startTime, 0L, stepBuilder);
            return;
        }
        try {
            resultParam.put("adAppPackageName", packageName);
        } catch (Exception ignore) {
        }

        stepBuilder.append(CODE_EMPTY_PACKAGE);
        stepBuilder.append("-");
        stepBuilder.append(SystemClock.uptimeMillis() - tmpTime);
        stepBuilder.append(",");
        tmpTime = SystemClock.uptimeMillis();

        // A FailedAdSource counts as missing, the same as null.
        AdSource meteorSs = AdSourceManager.getInstance().getSource("meteor");
        if (meteorSs == null || meteorSs instanceof FailedAdSource) {

            reportStep(CODE_NO_METEOR_SDK,
                    "不替换，流星盘未依赖",
                    logStr, callback, true, resultParam, null, startTime,
                    tmpTime,
                    SystemClock.uptimeMillis() - startTime, 0L, stepBuilder);
            return;
        }

        stepBuilder.append(CODE_NO_METEOR_SDK);
        stepBuilder.append("-");
        stepBuilder.append(SystemClock.uptimeMillis() - tmpTime);
        stepBuilder.append(",");
        tmpTime = SystemClock.uptimeMillis();

        // Only position types 1, 3, 4, 5, 6 and 8 pass. For example, type 2 stops here with code
        // 28, and this report passes 0 as the consumed time.
        int adPosType = adLoader.getAdPosType();
        if (adPosType != 6
                && adPosType != 5
                && adPosType != 4
                && adPosType != 3
                && adPosType != 1
                && adPosType != 8) {

            reportStep(CODE_UNSUPPORTED_TYPE,
                    "不替换，不支持的广告类型" + adPosType,
                    logStr, callback, true, resultParam, null, startTime,
                    tmpTime,
                    0L, 0L, stepBuilder);
            return;
        }

        stepBuilder.append(CODE_UNSUPPORTED_TYPE);
        stepBuilder.append("-");
        stepBuilder.append(SystemClock.uptimeMillis() - tmpTime);
        stepBuilder.append(",");
        tmpTime = SystemClock.uptimeMillis();

        // A loader whose source is already "meteor" is not sent to the server. replaceMeteorAd
        // runs on AsyncRunner, and code 29 is reported whatever it returns; only the message says
        // whether the entry was marked for removal.
        String sid = statisticsBean.getSourceId();
        if ("meteor".equalsIgnoreCase(sid)) {
            // Copied so that the lambda captures an effectively final value of the step start
            // time.
            long finalTmpTime = tmpTime;
            AsyncRunner.execute(() -> {
                boolean replacedSameId = replaceMeteorAd(adLoader, logStr);
                reportStep(CODE_METEOR_SKIP,
                        "不替换，广告源为meteor。" + (replacedSameId ? "需丢弃，相同sessionId已替换完成" : "不丢弃，相同sessionId未替换"),
                        logStr, callback, true, resultParam, null, startTime,
                        finalTmpTime,
                        0L, 0L, stepBuilder);

            });
            return;
        }

        stepBuilder.append(CODE_METEOR_SKIP);
        stepBuilder.append("-");
        stepBuilder.append(SystemClock.uptimeMillis() - tmpTime);
        stepBuilder.append(",");
        // Equal to startTime, so every duration measured after the response counts from the start
        // of exchangeAd.
        long requestStartTime = startTime;
        JSONObject params = buildExchangeParams(statisticsBean);
        // Time from the start of exchangeAd until the parameters were built, sent as the consumed
        // time in every report from the listeners.
        long diff = SystemClock.uptimeMillis() - requestStartTime;

        if (AdSdkFacade.isAppConfigDebug()) {
            AdLogger.log("ygsdk_AD_LOAD", logStr
                    + "发起接口请求..."
            );
        }
        AdHttpClient.post(AdSdkFacade.getAppContext(), params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (AdSdkFacade.isAppConfigDebug()) {
                            AdLogger.log("ygsdk_AD_LOAD", logStr
                                    + "接口请求成功。"
                            );
                        }
                        // Marks when the response arrived. Each listener report passes the time
                        // elapsed since then as its pack time.
                        long expandTime, jPackTime = SystemClock.uptimeMillis();
                        expandTime = SystemClock.uptimeMillis();
                        // The package name goes through logExchange, which drops it. The report
                        // then uploads the full request params rather than resultParam.
                        if (response == null) {
                            logExchange(packageName);
                            reportStepResult(CODE_NULL_RESPONSE,
                                    "替换失败，接口数据为空",
                                    logStr, callback, true, params, null, requestStartTime,
                                    expandTime,
                                    diff, SystemClock.uptimeMillis() - jPackTime, stepBuilder);
                            return;
                        }

                        stepBuilder.append(CODE_NULL_RESPONSE);
                        stepBuilder.append("-");
                        stepBuilder.append(SystemClock.uptimeMillis() - expandTime);
                        stepBuilder.append(",");
                        expandTime = SystemClock.uptimeMillis();

                        // Missing keys fall back to "" or -1 so that the check below rejects them.
                        // adSort is not checked and may stay -1.
                        String positionId = response.optString("positionId", "");
                        double adEcpmOffer = response.optDouble("adEcpmOffer", -1);
                        int adSort = response.optInt("adSort", -1);
                        String adPlanId = response.optString("adPlanId", "");
                        String adIdeasId = response.optString("adIdeasId", "");
                        String logStr2 = logStr + "->[" + positionId + "]";

                        // Example: an adEcpmOffer of 0 passes and -1 fails. Any empty positionId,
                        // adPlanId or adIdeasId fails too.
                        if (TextUtils.isEmpty(positionId) || adEcpmOffer < 0 || TextUtils.isEmpty(adPlanId)
                                || TextUtils.isEmpty(adIdeasId)) {
                            logExchange(packageName);
                            reportStepResult(CODE_INVALID_DATA,
                                    "替换失败，接口返回数据无效：" +
                                            "PositionIdId或AdPlanId或AdIdeasId为空",
                                    logStr2, callback, true, params, response, requestStartTime,
                                    expandTime,
                                    diff, SystemClock.uptimeMillis() - jPackTime, stepBuilder);
                            return;
                        }

                        stepBuilder.append(CODE_INVALID_DATA);
                        stepBuilder.append("-");
                        stepBuilder.append(SystemClock.uptimeMillis() - expandTime);
                        stepBuilder.append(",");
                        expandTime = SystemClock.uptimeMillis();

                        // Repeats the check made before the request, because the original loader
                        // may have been shown or marked while the request was pending.
                        if (adLoader.isShown() || adLoader.hasFlag(2)
                                || adLoader.hasFlag(4)
                                || adLoader.hasFlag(8)
                                || adLoader.hasFlag(16)) {

                            reportStepResult(CODE_ALREADY_REMOVED,
                                    "不替换，替换广告已展示或已标记删除",
                                    logStr2, callback, true, params, response, requestStartTime,
                                    expandTime,
                                    diff, SystemClock.uptimeMillis() - jPackTime, stepBuilder);
                            return;
                        }

                        stepBuilder.append(CODE_ALREADY_REMOVED);
                        stepBuilder.append("-");
                        stepBuilder.append(SystemClock.uptimeMillis() - expandTime);
                        stepBuilder.append(",");
                        expandTime = SystemClock.uptimeMillis();

                        // Read before the new loader is created. They are the keys that
                        // collectFromPool matches against cached entries.
                        String scj = statisticsBean.getSessionId();
                        String ssi = statisticsBean.getSourceSessionId();
                        String adPositionId = statisticsBean.getAdPosId();

                        // Rewrites the caller's item in place. Platform and id now point to the
                        // meteor position, both names get the meteor label prefix, the ad type is
                        // copied from the position type and the offered ecpm becomes the
                        // third-party ecpm.
                        mockItem.setAdPlatform("meteor");
                        mockItem.setAdId(positionId);
                        mockItem.setAdName("【流星盘】" + mockItem.getAdName());
                        mockItem.setAdType(mockItem.getAdPositionType());
                        mockItem.setAdTypeName("【流星盘】" + mockItem.getAdTypeName());
                        mockItem.setThirdEcpm(adEcpmOffer);

                        // Type id from the feature config for this position type, handed to
                        // getAdSource as its last argument.
                        int limit = AdFeatureConfig.getInstance().getPositionAdTypeConfig(adPosType).typeId;
                        long dsrst = SystemClock.uptimeMillis() - requestStartTime;
                        // The original error listener is passed on only when it is an
                        // AdShowErrorListener; otherwise null is passed.
                        AdShowErrorListener errorListener = adLoader.getErrorListener() instanceof AdShowErrorListener
                                ? (AdShowErrorListener) adLoader.getErrorListener() : null;
                        // The new loader reuses the original's session id, strategy, pool request,
                        // position id and worker.
                        AdLoader adLoader2 = AdLoadHelper.getAdSource(scj,
                                context, mockItem, errorListener, adLoader.adLoadStrategy,
                                adLoader.getAdPoolRequest(), dsrst, adPositionId, adLoader.getAdWorker(),
                                limit);

                        if (adLoader2 == null) {

                            reportStepResult(CODE_CREATE_FAILED,
                                    "替换失败，AdLoader创建失败",
                                    logStr2, callback, true, params, response, requestStartTime, expandTime,
                                    diff, SystemClock.uptimeMillis() - jPackTime, stepBuilder);
                            return;
                        }

                        if (AdSdkFacade.isAppConfigDebug()) {
                            AdLogger.log("ygsdk_AD_LOAD", logStr2
                                    + "AdLoader创建成功"
                            );
                        }

                        stepBuilder.append(CODE_CREATE_FAILED);
                        stepBuilder.append("-");
                        stepBuilder.append(SystemClock.uptimeMillis() - expandTime);
                        stepBuilder.append(",");
                        expandTime = SystemClock.uptimeMillis();

                        // Makes the new loader's statistics start at the beginning of the
                        // exchange, not when it was created.
                        adLoader2.getStatisticsBean().setStartRequestTime(requestStartTime);

                        adLoader2.getStatisticsBean().setMeteorAdSort(adSort);
                        adLoader2.getStatisticsBean().setPredict(false);

                        // The new loader is prepared only when the original one needed preparing.
                        if (adLoader.isPrepareRequired()) {
                            adLoader2.prepareForShow();
                        }

                        adLoader2.setCachePoolStr(adLoader.getCachePoolStr());

                        // Wraps the request params and the response. The same object is passed to
                        // applyResponse after a successful swap. Adding "startTimeExchange"
                        // mutates params, so every later upload includes that field too.
                        JSONObject jobj = new JSONObject();
                        try {
                            params.put("startTimeExchange", requestStartTime);
                            jobj.put("params", params);
                            jobj.put("response", response);
                        } catch (Exception ignore) {
                        }
                        boolean jPackSuc = adLoader2.buildFromResponse(jobj);
                        if (!jPackSuc) {

                            reportStepResult(CODE_BUILD_FAILED,
                                    "替换失败，AdLoader信息构建失败",
                                    logStr2, callback, true, params, response, requestStartTime, expandTime,
                                    diff, SystemClock.uptimeMillis() - jPackTime, stepBuilder);
                            return;
                        }

                        if (AdSdkFacade.isAppConfigDebug()) {
                            AdLogger.log("ygsdk_AD_LOAD", logStr2
                                    + "AdLoader信息构建成功"
                            );
                        }

                        stepBuilder.append(CODE_BUILD_FAILED);
                        stepBuilder.append("-");
                        stepBuilder.append(SystemClock.uptimeMillis() - expandTime);
                        stepBuilder.append(",");
                        expandTime = SystemClock.uptimeMillis();
                        // Stays false until some pool actually receives the new loader. After
                        // that, matches in later pools are only marked for removal.
                        boolean replaced = false;
                        List<ReplaceCandidate> list = new ArrayList<>();
                        // Order sets priority: the worker's temporary pool (only when a worker
                        // exists), then normal, high-ecpm, shared and fallback. The first pool
                        // holding a same-source-session match receives the new loader.
                        List<Pair<String, Collection<? extends SortedSet<AdCacheEntry>>>> plist = new ArrayList<>();
                        if (adLoader.getAdWorker() != null) {
                            plist.add(new Pair<>("临时池", adLoader.getAdWorker().getStrategy().getAllSets()));
                        }
                        plist.add(new Pair<>("普通池", AdCacheManager2.getNormalPool().getAllSets()));
                        plist.add(new Pair<>("高价池", AdCacheManager2.getHighEcpmPool().getAllSets()));
                        plist.add(new Pair<>("共享池", AdCacheManager2.getSharedPool().getAllSets()));
                        plist.add(new Pair<>("兜底池", AdCacheManager2.getFallbackPool().getAllSets()));

                        // The candidate list is emptied only by applyCandidates. Entries collected
                        // from a pool that is not applied stay in the list, for example meteor
                        // matches found before any swap, and are handled with the next applied
                        // pool.
                        for (Pair<String, Collection<? extends SortedSet<AdCacheEntry>>> pair : plist) {
                            int cr = collectCandidates(pair.second, scj, ssi, list, pair.first, logStr2);
                            // A matching entry that is already shown ends the whole exchange at
                            // once; pools later in the order are not scanned.
                            if (cr == CODE_FOUND_SHOWN) {
                                reportStepResult(CODE_REPLACEMENT_SHOWN,
                                        "替换失败，替换广告已展示",
                                        logStr2, callback, true, params, response, requestStartTime, expandTime,
                                        diff, SystemClock.uptimeMillis() - jPackTime, stepBuilder);
                                return;
                            }
                            if (cr == CODE_FOUND) {
                                // On success the result is reported before applyResponse runs, so
                                // the callback's onComplete fires before the new loader receives
                                // the response.
                                replaced = applyCandidates(list, adLoader2, replaced, logStr2);
                                if (replaced) {
                                    reportStepResult(CODE_REPLACED_OK,
                                            "替换成功", logStr2, callback, true, params, response, requestStartTime, expandTime,
                                            diff, SystemClock.uptimeMillis() - jPackTime, stepBuilder);
                                    adLoader2.applyResponse(jobj);
                                    if (adLoader != null && adLoader.getAdWorker() != null) {
                                        // Status -2 is sent only when the original worker has flag
                                        // 1 set and the new loader needs preparing.
                                        if (adLoader.getAdWorker().isFlag1() && adLoader2.isPrepareRequired()) {

                                            MeteorReplaceNotifier.notifyStatus(adLoader2, -2);
                                        }
                                    }
                                }
                            } else if (cr == CODE_METEOR_FOUND && replaced) {
                                applyCandidates(list, adLoader2, true, logStr2);
                            } else if (cr == CODE_NOT_FOUND && AdSdkFacade.isAppConfigDebug()) {
                                AdLogger.log("ygsdk_AD_LOAD", logStr2 + "(" + pair.first + ")未找到需替换或剔除的广告");
                            }
                        }
                        // Nothing was stored in any pool, so one final code is reported.
                        if (!replaced) {
                            reportStepResult(CODE_NO_CACHE_AD,
                                    "所有缓存池未找到替换广告",
                                    logStr2, callback, true, params, response, requestStartTime, expandTime,
                                    diff, SystemClock.uptimeMillis() - jPackTime, stepBuilder);
                        }
                        if (AdSdkFacade.isAppConfigDebug()) {
                            AdLogger.log("ygsdk_AD_LOAD", logStr2
                                    + "替换流程结束"
                            );
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A null error leaves just the prefix as the message.
                        String errMsg = "接口错误：";
                        if (error != null) {
                            if (error instanceof YGServerError) {
                                errMsg += ((YGServerError) error).getMessage();
                            } else {
                                errMsg += error.getMessage();
                            }
                        }
                        // The current time is passed as the step start, so the trace entry for
                        // this code shows about 0 ms, and the pack time is 0.
                        reportStepResult(CODE_REQUEST_ERROR,
                                errMsg,
                                logStr, callback, true, params, null, requestStartTime,
                                SystemClock.uptimeMillis(),
                                diff, 0, stepBuilder);

                    }
                });
    }

    /**
     * Forwards every argument to reportStep unchanged; the listeners use it for codes reported
     * after the server has answered.
     */
    public static void reportStepResult(int code, String logMsg, String tag,
                                        ReplaceCallback callback,
                                        boolean report,
                                        JSONObject exchangeParams,
                                        JSONObject jsonResponse,
                                        long startTime,
                                        long requestStartTime,
                                        long requestConsumeTime,
                                        long jsonPackTime,
                                        StringBuilder stepBuilder) {
        reportStep(code, logMsg, tag, callback,
                report, exchangeParams, jsonResponse, startTime,
                requestStartTime,
                requestConsumeTime, jsonPackTime, stepBuilder);
    }

    /**
     * requestStartTime is the start of the step being reported. Example: exchange started at 1000
     * ms, the failing step started at 1040 and it is now 1045. The trace gets "22-5," and the
     * total time is 45. The total is clamped at 0. The debug log and the callback run even when
     * report is false.
     */
    public static void reportStep(int code, String logMsg, String tag,
                                  ReplaceCallback callback,
                                  boolean report,
                                  JSONObject exchangeParams,
                                  JSONObject jsonResponse,
                                  long startTime,
                                  long requestStartTime,
                                  long requestConsumeTime,
                                  long jsonPackTime,
                                  StringBuilder stepBuilder) {
        if (AdSdkFacade.isAppConfigDebug()) {
            AdLogger.log("ygsdk_AD_LOAD", tag + logMsg);
        }
        if (report) {
            long totalConsumeTime = Math.max(
                    SystemClock.uptimeMillis() - startTime, 0);
            stepBuilder.append(code);
            stepBuilder.append("-");
            stepBuilder.append(SystemClock.uptimeMillis() - requestStartTime);
            stepBuilder.append(",");
            AdReportUploader.upload(exchangeParams, jsonResponse, code, logMsg, requestConsumeTime,
                    jsonPackTime, totalConsumeTime, stepBuilder.toString());
        }
        // On success onComplete gets two nulls; the new loader is not handed to the callback.
        if (callback != null) {
            if (code == CODE_REPLACED_OK) {
                callback.onComplete(null, null);
            } else {
                callback.onStep(code, logMsg);
            }
        }
    }

    /**
     * onStep has an empty default, so an implementer must only supply onComplete. onComplete is
     * called only for CODE_REPLACED_OK.
     */
    public interface ReplaceCallback {

        default void onStep(int code, String message) {
        }

        void onComplete(AdLoader newLoader, AdLoader needShowLoader);
    }

    /**
     * Raw-typed wrapper that forwards to collectFromPool unchanged.
     */
    public static int collectCandidates(Collection poolCollection, String sessionId, String sourceSessionId,
                                        List list, String poolName, String logStr) {
        return collectFromPool(poolCollection, sessionId, sourceSessionId, list, poolName, logStr);
    }

    /**
     * Raw-typed wrapper that forwards to applyReplacements unchanged.
     */
    public static boolean applyCandidates(List list, AdLoader newLoader, boolean alreadyReplaced, String dlog) {
        return applyReplacements(list, newLoader, alreadyReplaced, dlog);
    }

    /**
     * Returns CODE_NOT_FOUND, CODE_FOUND, CODE_FOUND_SHOWN (the ad to replace was already shown)
     * or CODE_METEOR_FOUND (only meteor ads of the same session were found).
     */
    public static int collectFromPool(
            Collection<? extends SortedSet<AdCacheEntry>> poolCollection,
            String sessionId,
            String sourceSessionId,
            List<ReplaceCandidate> list, String poolName, String logStr) {

        // A null or empty pool collection counts as not found. Null sets, entries and loaders
        // inside are skipped.
        if (poolCollection == null || poolCollection.isEmpty()) {
            return CODE_NOT_FOUND;
        }
        int result = CODE_NOT_FOUND;
        for (SortedSet<AdCacheEntry> pool : poolCollection) {
            if (pool == null) {
                continue;
            }
            for (AdCacheEntry ad : pool) {
                if (ad == null) {
                    continue;
                }
                AdLoader loader = ad.adLoader;
                if (loader == null) {
                    continue;
                }

                // sourceSessionId must be non-null, since equals is called on it. When a match is
                // shown, the method returns at once, but candidates added earlier stay in the
                // caller's list.
                if (sourceSessionId.equals(loader.getSourceSessionId())) {

                    if (loader.isShown()) {

                        if (AdSdkFacade.isAppConfigDebug()) {
                            AdLogger.log("ygsdk_AD_LOAD", logStr + "(" + poolName + ")替换广告已展示。" + ad.toString());
                        }
                        return CODE_FOUND_SHOWN;
                    }
                    if (AdSdkFacade.isAppConfigDebug()) {
                        AdLogger.log("ygsdk_AD_LOAD", logStr + "(" + poolName + ")替换广告已找到：" + ad.toString());
                    }
                    // Source-session matches are the in-pool candidates that may receive the new
                    // loader. The temporary and shared flags come from the pool label text.
                    list.add(new ReplaceCandidate(pool, ad, true,
                            poolName.contains("临时池"), poolName.contains("共享池")));
                    result = CODE_FOUND;
                }

                // An entry matched above is checked again here, so one entry can enter the list
                // twice, once in each role.
                String adSource = loader.getSource() != null ? loader.getSource().getName() : null;
                if ("meteor".equals(adSource)
                        && sessionId.equals(loader.getSessionId()) && !loader.isSkipped()) {
                    if (AdSdkFacade.isAppConfigDebug()) {
                        AdLogger.log("ygsdk_AD_LOAD", logStr + "(" + poolName + ")替换广告找到流星盘：" + ad.toString());
                    }
                    // CODE_FOUND outranks this result. For example, a meteor match followed by a
                    // source match in the same collection returns CODE_FOUND.
                    if (result == CODE_NOT_FOUND) {
                        result = CODE_METEOR_FOUND;
                    }
                    // inPool false means applyReplacements marks this entry for removal but never
                    // stores the new loader into its set.
                    list.add(new ReplaceCandidate(pool, ad, false,
                            poolName.contains("临时池"), poolName.contains("共享池")));
                }
            }
        }
        return result;
    }

    /**
     * Each candidate's loader is marked pending removal with flag 16. Then each in-pool candidate
     * stores newLoader, unless alreadyReplaced is set. Returns whether anything was stored. The
     * list is always emptied on return unless it was null or empty.
     */
    public static boolean applyReplacements(
            List<ReplaceCandidate> list,
            AdLoader newLoader,
            boolean alreadyReplaced, String dlog) {

        boolean changed = false;

        if (list == null || list.isEmpty()) {
            return changed;
        }

        for (ReplaceCandidate vo : list) {
            // Candidates without a set are skipped entirely, so their entries are not marked
            // either.
            if (vo == null || ReplaceCandidate.getPool(vo) == null) {
                continue;
            }

            if (ReplaceCandidate.getAd(vo) != null) {
                ReplaceCandidate.getAd(vo).adLoader.setPendingRemove(true);
                ReplaceCandidate.getAd(vo).adLoader.addFlags(16);
                if (AdSdkFacade.isAppConfigDebug()) {
                    AdLogger.log("ygsdk_AD_LOAD", dlog + "开始替换-标记为待出池 " + ReplaceCandidate.getAd(vo).toString());
                }

            }

            // With alreadyReplaced set, the method only marks entries; no store happens, so it
            // returns false.
            if (alreadyReplaced || !ReplaceCandidate.isInPool(vo)) {

                continue;
            }

            boolean temp = ReplaceCandidate.isTemporary(vo);

            // The target pool depends on the new loader's worker, not on the pool the candidate
            // came from. The candidate's own set is used only when there is no worker.
            AdWorker worker = newLoader.getAdWorker();

            if (worker != null) {

                // Checked in this order: worker flag 64 goes to the high-ecpm pool, flag 1024 to
                // the fallback pool, a shared candidate to the shared pool, and anything else to
                // the normal pool.
                if (!temp) {
                    if (worker.isFlag64()) {
                        AdCacheManager2.getHighEcpmPool()
                                .storeLoader(worker.getAdPositionTypeString(), newLoader);
                        if (AdSdkFacade.isAppConfigDebug()) {
                            AdLogger.log("ygsdk_AD_LOAD", dlog + "开始替换-入高价池" + describeLoader(newLoader));
                        }

                    } else if (worker.isFlag1024()) {
                        AdCacheManager2.getFallbackPool()
                                .storeLoader(worker.getAdPositionTypeStringOrEmpty(), newLoader);
                        if (AdSdkFacade.isAppConfigDebug()) {
                            AdLogger.log("ygsdk_AD_LOAD", dlog + "开始替换-入兜底池" + describeLoader(newLoader));
                        }

                    } else if (ReplaceCandidate.isShared(vo)) {

                        AdCacheManager2.getSharedPool()
                                .storeLoader(worker.getAdPositionTypeString2(), newLoader);
                        if (AdSdkFacade.isAppConfigDebug()) {
                            AdLogger.log("ygsdk_AD_LOAD", dlog + "开始替换-入共享池" + describeLoader(newLoader));
                        }

                    } else {
                        AdCacheManager2.getNormalPool()
                                .storeLoader(worker.getVPosIdOrDefault(), newLoader);
                        if (AdSdkFacade.isAppConfigDebug()) {
                            AdLogger.log("ygsdk_AD_LOAD", dlog + "开始替换-入普通池" + describeLoader(newLoader));

                        }

                    }
                } else {
                    // A temporary candidate is put back into the worker under its position key
                    // instead of into a global pool.
                    worker.setLoaderForPosition(worker.getPositionKey(), newLoader);
                    if (AdSdkFacade.isAppConfigDebug()) {
                        AdLogger.log("ygsdk_AD_LOAD", dlog + "开始替换-入临时池" + describeLoader(newLoader));
                    }
                }
            } else {
                // Without a worker the entry is added straight to the candidate's sorted set.
                // markAsPooled is called only when the candidate is not temporary.
                if (!temp) {

                    newLoader.markAsPooled();
                }
                ReplaceCandidate.getPool(vo).add(AdCacheEntry.fromNow(newLoader));
                if (AdSdkFacade.isAppConfigDebug()) {
                    AdLogger.log("ygsdk_AD_LOAD", dlog + "开始替换-入池" + describeLoader(newLoader));
                }

            }

            // Set once per stored candidate, so several in-pool candidates in one list each store
            // the new loader.
            changed = true;
        }

        // Empties the caller's list so the next pool's scan starts fresh.
        list.clear();

        return changed;
    }

    /**
     * Scans every pool for the cache entry holding curLoader and for any other loader with the
     * same session id that is skipped. If such a skipped loader exists, curLoader's entry is
     * marked pending removal and true is returned. If no entry holds curLoader, curLoader itself
     * is marked. curLoader must have a non-null session id.
     */
    public static boolean replaceMeteorAd(AdLoader curLoader, String dlog) {
        if (curLoader == null) {
            return false;
        }
        List<Pair<String, Collection<? extends SortedSet<AdCacheEntry>>>> all = new ArrayList<>();
        if (curLoader.getAdWorker() != null) {
            all.add(new Pair<>("临时池", curLoader.getAdWorker().getStrategy().getAllSets()));
        }
        all.add(new Pair<>("普通池", AdCacheManager2.getNormalPool().getAllSets()));
        all.add(new Pair<>("高价池", AdCacheManager2.getHighEcpmPool().getAllSets()));
        all.add(new Pair<>("共享池", AdCacheManager2.getSharedPool().getAllSets()));
        all.add(new Pair<>("兜底池", AdCacheManager2.getFallbackPool().getAllSets()));
        boolean sidFound = false;
        String sessionId = curLoader.getSessionId();
        AdCacheEntry needOut = null;
        for (Pair<String, Collection<? extends SortedSet<AdCacheEntry>>> item : all) {
            if (item == null) continue;
            Collection<? extends SortedSet<AdCacheEntry>> collection = item.second;
            if (collection == null) continue;
            // The scan stops at every nesting level as soon as both the skipped sibling and
            // curLoader's own entry are known.
            if (sidFound && needOut != null) {
                break;
            }
            for (SortedSet<AdCacheEntry> set : collection) {
                if (set == null) {
                    continue;
                }
                if (sidFound && needOut != null) {
                    break;
                }
                for (AdCacheEntry ad : set) {
                    if (ad == null) {
                        continue;
                    }
                    if (sidFound && needOut != null) {
                        break;
                    }
                    AdLoader loader = ad.adLoader;
                    // curLoader's own entry is only remembered and never counted as a sibling with
                    // the same session.
                    if (curLoader.equals(loader)) {
                        needOut = ad;
                        continue;
                    }
                    if (sessionId.equals(loader.getSessionId()) && loader.isSkipped()) {
                        sidFound = true;
                    }

                }
            }
        }
        if (sidFound) {
            if (needOut != null) {
                needOut.adLoader.setPendingRemove(true);
                needOut.adLoader.addFlags(16);
            } else {
                // curLoader was found in no pool, so it is marked directly and still counts as
                // discarded.
                curLoader.setPendingRemove(true);
                curLoader.addFlags(16);
            }
            if (AdSdkFacade.isAppConfigDebug()) {
                AdLogger.log("ygsdk_AD_LOAD", dlog + "开始替换-标记为待出池 "
                        + (needOut != null ? needOut.toString() : curLoader.toString()));
            }
            return true;
        }
        return false;
    }

    /**
     * One match from collectFromPool: the sorted set it sits in and its entry. inPool marks a
     * same-source-session match that may take the new loader, while a meteor match has inPool
     * false and is only removed. The temporary and shared flags come from the pool label.
     */
    public static class ReplaceCandidate {
        public final SortedSet<AdCacheEntry> pool;
        public final AdCacheEntry ad;

        public boolean inPool;

        public boolean temporary;

        public boolean shared;

        public ReplaceCandidate(SortedSet<AdCacheEntry> pool, AdCacheEntry ad,
                                boolean inPool, boolean temporary, boolean shared) {
            this.pool = pool;
            this.ad = ad;
            this.inPool = inPool;
            this.temporary = temporary;
            this.shared = shared;
        }

        /**
         * Returns the raw SortedSet type, so applyReplacements can add a new AdCacheEntry to it
         * without a cast.
         */
        public static SortedSet getPool(ReplaceCandidate vo) {
            return vo.pool;
        }

        public static boolean isInPool(ReplaceCandidate vo) {
            return vo.inPool;
        }

        public static AdCacheEntry getAd(ReplaceCandidate vo) {
            return vo.ad;

        }

        public static boolean isTemporary(ReplaceCandidate vo) {
            return vo.temporary;
        }

        public static boolean isShared(ReplaceCandidate vo) {
            return vo.shared;
        }
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void onExchangeStart(Context context, String scj, AdLoader old,
                                       PositionConfigBean.PositionConfigItem mock) {

    }

    /**
     * Forwards to discardLog, which does nothing.
     */
    public static void logExchange(String message) {
        discardLog(message);
    }

}
