/*
 * Holds the shared attribution state from getInstance and runs three network requests: a pure
 * prejudge request, a first attribution and a final activation attribution. Callers queue
 * AttributionResultCallback or BeanCallback objects through queryResult or queryBean. Responses
 * arrive in the listener classes, may pass a NatureChecker, and return through
 * completePureAttribution, onFirstAttributionDone or onActivated, which update the fields and
 * drain the queues once. The final request waits until ready, hasPhonePermission and initialized
 * all hold, which onInitStatus and dispatchActivation set; a first attribution still in flight
 * defers it through retryPending. Channel results are mirrored into a KeyValueStore and reloaded
 * when the manager is constructed.
 */
package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AttributionManager {
    /**
     * Written under the class lock and read without it; volatile lets the double-checked lazy init
     * in getInstance publish a fully built manager.
     */
    public static volatile AttributionManager instance;

    public static AttributionManager getInstance() {
        if (instance == null) {
            synchronized (AttributionManager.class) {
                if (instance == null) {
                    instance = new AttributionManager();
                }
            }
        }
        return instance;
    }

    public DeviceActivateBean attributionBean;
    public KeyValueStore cache;

    /**
     * Last known channel result; an empty activityChannel means nothing was received or restored,
     * and queryResult then asks the network.
     */
    public String activityChannel;
    public boolean natureChannel;
    public int attributionType;
    public boolean attributionSuccess;
    /**
     * Verdict from a NatureChecker; null when no checker ran and none was stored, in which case
     * resolveNatureChannel falls back to natureChannel.
     */
    public Boolean logicNature;

    /**
     * In-flight guards: requesting for the final attribution and requestingFirst for the first
     * one, each blocking a second concurrent request of its kind.
     */
    public boolean requesting;
    public boolean requestingFirst;
    /**
     * Set when a final attribution was asked for while the first was in flight; the first
     * request's success or error path then starts the final one.
     */
    public boolean retryPending;
    /**
     * Set by a failed init; queryBean then answers code -2 at once instead of queuing.
     */
    public boolean attributionDenied;
    /**
     * Set when tryActivate had to wait for ready or initialized; onInitStatus and
     * dispatchActivation call tryActivate again once the missing flag arrives.
     */
    public boolean waitingActivation;
    public boolean delayedActivation;

    /**
     * Each counter allows one automatic retry of its request after a network error.
     */
    public int pureRetryCount = 0;
    public int finalRetryCount = 0;
    public boolean cacheLoaded = false;

    public List<AttributionResultCallback> resultCallbacks;
    public List<BeanCallback> beanCallbacks;

    public PrejudgeRequester requester;

    /**
     * Guard for the pure prejudge request, cleared by completePureAttribution or by its error
     * path.
     */
    public boolean pureRequesting;

    /**
     * Together with lastTimestamp, suppresses the final attribution until the calendar day
     * changes.
     */
    public boolean activated;
    public long lastTimestamp;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Per-device minute from 0 to 9 after midnight at which delayed activation fires; computed
     * lazily.
     */
    public int delayMinute;
    /**
     * Set when a successful update could not refresh AdFeatureConfig because
     * AdSdkFacade.isOaidPresent() was true; it keeps updateState retrying the refresh on later
     * successes.
     */
    public boolean pendingActivate = false;

    /**
     * The three gates tryFinalAttribution needs. ready comes from onInitStatus(true),
     * hasPhonePermission from the constructor or activation type 1 or 2, and initialized from type
     * 3 or 4.
     */
    public boolean ready = false;
    public boolean hasPhonePermission = false;
    public boolean initialized = false;

    public AttributionManager() {
        // From Android Q on, the permission is not checked and counts as held; below Q,
        // READ_PHONE_STATE must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(AdSdkFacade.getAppContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            hasPhonePermission = true;
        }
        this.cache = new KeyValueStore(AdSdkFacade.getAppContext(), "scenesdkother");
        // Copy-on-write lists let the dispatch loops remove each callback while iterating over a
        // snapshot.
        this.resultCallbacks = new CopyOnWriteArrayList();
        this.beanCallbacks = new CopyOnWriteArrayList();
        // Restores the persisted channel fields so queryResult can answer without a request.
        loadCache();
    }

    /**
     * Answers from memory with code 200 when a channel is known. Otherwise it queues the callback
     * and starts the pure prejudge request if a network is available, or replies at once with code
     * -1 when it is not. Queued callbacks are answered by dispatchResults.
     */
    public void queryResult(AttributionResultCallback callback) {
        if (!TextUtils.isEmpty(activityChannel)) {
            PrejudgeNatureBean result = new PrejudgeNatureBean();
            result.code = 200;
            result.activityChannel = activityChannel;
            result.isNatureChannel = natureChannel;
            result.attributionType = attributionType;
            result.isAttributionSuccess = attributionSuccess;
            callback.onResult(result);
            return;
        }
        if (DeviceIdUtils.isNetworkAvailable(AdSdkFacade.getAppContext().getApplicationContext())) {
            addResultCallback(callback);
            requestPureAttribution();
        } else {
            PrejudgeNatureBean result = new PrejudgeNatureBean();
            result.code = -1;
            callback.onResult(result);
        }
    }

    /**
     * Final step of a successful final attribution. It marks the day activated so
     * tryFinalAttribution skips until tomorrow, persists the channel fields (reportCache true) and
     * answers queued bean callbacks. It then clears requesting, preloads ad sources for a
     * non-natural channel and saves the whole bean in the background for offline queryBean calls.
     */
    public final void onActivated(DeviceActivateBean bean, Boolean logicNatureResult) {
        AttributionManager.getInstance().markActivated();
        OperationStatusManager.getInstance().handleStopInfo(bean);
        updateState(bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess, true, logicNatureResult);
        markRequested();
        UserApi userApi = AppUtils2.getService(UserApi.class);
        if (userApi != null && bean.secondaryAttribution != null) {
            userApi.setAttributionTime(bean.secondaryAttribution.reCallTime);
        }
        notifyBeanCallbacks(bean);
        // Cleared only after the callbacks ran, so a tryFinalAttribution call made from inside
        // them returns early.
        requesting = false;
        reportNatureChannel();
        persistBean(bean);
    }

    /**
     * DeviceActivateBean is passed here where a PrejudgeNatureBean is expected, so the first
     * attribution's bean also answers the queued result callbacks.
     */
    public final void onFirstAttributionDone(DeviceActivateBean bean, Boolean logicNatureResult) {
        OperationStatusManager.getInstance().handleStopInfo(bean);
        markRequested();
        String channel = bean.activityChannel;
        boolean nature = bean.isNatureChannel;
        // Only a non-natural channel is persisted after the first attribution
        updateState(channel, nature, bean.attributionType, bean.isAttributionSuccess, !nature, logicNatureResult);
        UserApi userApi = AppUtils2.getService(UserApi.class);
        if (userApi != null && bean.secondaryAttribution != null) {
            userApi.setAttributionTime(bean.secondaryAttribution.reCallTime);
        }
        dispatchResults(bean);
        // requestingFirst must be false before tryFinalAttribution runs, or that call would only
        // set retryPending again and return.
        requestingFirst = false;
        if (retryPending) {
            AdLogger.info("ygsdk_USER", "首次归因完成，再次归因发起请求");
            tryFinalAttribution();
        }
    }

    /**
     * Allows one pure prejudge request at a time; success goes through PrejudgeListener.
     */
    public final void requestPureAttribution() {
        if (pureRequesting) {
            return;
        }
        pureRequesting = true;
        new BehaviorUploader(AdSdkFacade.getAppContext().getApplicationContext()).requestPrejudge(new PrejudgeListener(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AdLogger.debug("ygsdk_USER", "纯预判归因接口(ip+ua)报错 " + volleyError.getMessage());
                reportError(AttributionManager.this, "纯预判", volleyError.getMessage());
                // On the first failure the counter goes from 0 to 1, the guard is dropped so the
                // recursive call is not blocked, and the request is sent again. Any later failure
                // answers the queued result callbacks with code 500. Nothing in this class resets
                // pureRetryCount.
                if (getPureRetryCount(AttributionManager.this) == 0) {
                    incrementPureRetry(AttributionManager.this);
                    AdLogger.debug("ygsdk_USER", "纯预判接口(ip+ua)报错重试一次");
                    setPureRequesting(AttributionManager.this, false);
                    triggerPureRequest(AttributionManager.this);
                    return;
                }
                PrejudgeNatureBean result = new PrejudgeNatureBean();
                result.code = 500;
                setPureRequesting(AttributionManager.this, false);
                dispatchResultsFor(AttributionManager.this, result);
            }
        });
    }

    /**
     * Pure prejudge results stay in memory only (reportCache false), so loadCache does not restore
     * them after a restart.
     */
    public final void completePureAttribution(PrejudgeNatureBean bean, Boolean logicNatureResult) {
        updateState(bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess, false, logicNatureResult);
        ExtraInfoRecorder.record(bean.extraInfo);
        dispatchResults(bean);
        pureRequesting = false;
    }

    /**
     * With a NatureChecker, the verdict arrives asynchronously through ActivationCallback and
     * ActivationRunnable and ends in completePureAttribution; without one, logicNature is null.
     */
    public final void checkLogicNature(PrejudgeNatureBean bean) {
        if (AdSdkFacade.getConfig().getNatureChecker() != null) {
            AdSdkFacade.getConfig().getNatureChecker().check(bean, new ActivationCallback(this, bean));
            return;
        }
        completePureAttribution(bean, null);
    }

    /**
     * Clears waitingActivation, then calls each queued result callback once and removes it. A
     * callback queued twice is called twice, and none is called again by a later dispatch.
     */
    public final void dispatchResults(PrejudgeNatureBean result) {
        waitingActivation = false;
        if (resultCallbacks != null) {
            for (AttributionResultCallback cb : resultCallbacks) {
                cb.onResult(result);
                resultCallbacks.remove(cb);
            }
        }
    }

    /**
     * Builds the analytics payload for a failed request, replacing a null message with a fixed
     * fallback text. A JSONException only prints its trace, and the partly filled object is still
     * tracked.
     */
    public final void logRequestError(String interfaceName, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("attribution_request_interface", interfaceName);
            json.put("attribution_request_msg", message == null ? "未知错误" : message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AdLogger.isDebug()) {
            AdLogger.log("ygsdk_USER", "attribution_request_process " + json.toString(), 2);
        }
        AnalyticsReporter.getInstance(AdSdkFacade.getAppContext()).track("attribution_request_process", json);
    }

    /**
     * Uses the same event name as logRequestError, with the parsed result fields added for a
     * successful response.
     */
    public final void logRequestDetail(String interfaceName, String activityChannel, boolean isNatureChannel, int attributionType, boolean attributionSuccess) {
        JSONObject json = new JSONObject();
        try {
            json.put("attribution_request_interface", interfaceName);
            json.put("attribution_request_msg", "接口正常");
            json.put("attribution_request_activityChannel", activityChannel);
            json.put("attribution_request_isNatureChannel", isNatureChannel);
            json.put("attribution_request_attributionType", attributionType);
            json.put("attribution_request_isAttributionSuccess", attributionSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AdLogger.isDebug()) {
            AdLogger.log("ygsdk_USER", "attribution_request_process " + json.toString(), 2);
        }
        AnalyticsReporter.getInstance(AdSdkFacade.getAppContext()).track("attribution_request_process", json);
    }

    /**
     * Sends the attribution request with false as its first argument (tryFinalAttribution passes
     * true); success goes through FirstAttributionListener.
     */
    public final void requestFirstAttribution() {
        if (requestingFirst) {
            return;
        }
        requestingFirst = true;
        new AttributionService(AdSdkFacade.getAppContext().getApplicationContext()).attribute(false, new FirstAttributionListener(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AdLogger.debug("ygsdk_USER", "首次归因接口报错 " + volleyError.getMessage());
                reportError(AttributionManager.this, "首次归因", volleyError.getMessage());
                PrejudgeNatureBean result = new PrejudgeNatureBean();
                result.code = 500;
                // The error answers queued result callbacks with code 500 and, unlike the pure
                // request, is not retried.
                dispatchResultsFor(AttributionManager.this, result);
                // Cleared before the pending check so the deferred final attribution is not
                // deferred again.
                setRequestingFirst(AttributionManager.this, false);
                if (isRetryPending(AttributionManager.this)) {
                    AttributionManager.this.tryFinalAttribution();
                }
            }
        });
    }

    /**
     * Independent of the attribution state. It reuses one lazily created PrejudgeRequester, tracks
     * each outcome and reports it to the optional callback. It returns without calling the
     * callback when no application context exists.
     */
    public void requestPrejudgeNature(String channel, QueryCallback callback) {
        Application app = AdSdkFacade.getAppContext();
        if (app == null) {
            return;
        }
        if (requester == null) {
            requester = new PrejudgeRequester(app);
        }
        requester.request(channel, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                PreLoadInitializer.trackPrejudgeNature(channel, true);
                QueryCallback cb = callback;
                if (cb != null) {
                    cb.onResult(true, "");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                PreLoadInitializer.trackPrejudgeNature(channel, false);
                QueryCallback cb = callback;
                if (cb != null) {
                    cb.onResult(false, volleyError.getMessage());
                }
            }
        });
    }

    /**
     * Answers in this order: the in-memory bean once activated; when offline, the persisted bean
     * or code -1; code -2 after a failed init. Otherwise the callback is queued and
     * dispatchActivation may start the final attribution.
     */
    public void queryBean(int activationType, BeanCallback callback) {
        if (activated) {
            callback.attributionCallback(attributionBean);
            return;
        }
        if (!DeviceIdUtils.isNetworkAvailable(AdSdkFacade.getAppContext().getApplicationContext())) {
            DeviceActivateBean cached = loadCachedBean();
            if (cached == null) {
                cached = new DeviceActivateBean();
                cached.code = -1;
            }
            callback.attributionCallback(cached);
        } else if (attributionDenied) {
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -2;
            callback.attributionCallback(bean);
        } else {
            addBeanCallback(callback);
            dispatchActivation(activationType);
        }
    }

    /**
     * Same one-shot drain as dispatchResults, applied to the BeanCallback queue.
     */
    public final void notifyBeanCallbacks(DeviceActivateBean bean) {
        if (beanCallbacks != null) {
            for (BeanCallback cb : beanCallbacks) {
                cb.attributionCallback(bean);
                beanCallbacks.remove(cb);
            }
        }
    }

    /**
     * Reads the persisted fields only once per instance. natureChannel defaults to true when never
     * stored, and logicNature stays null unless its key exists. A known channel is pushed into the
     * SDK config on every call.
     */
    public void loadCache() {
        if (!cacheLoaded) {
            activityChannel = this.cache.getString("key_source_activity_channel");
            natureChannel = this.cache.getBooleanOrDefault("key_source_is_nature_channel", true);
            attributionType = this.cache.getInt("key_source_attributionType");
            attributionSuccess = this.cache.getBoolean("key_source_isAttributionSuccess");
            if (this.cache.contains("key_source_isLogicNature")) {
                logicNature = this.cache.getBoolean("key_source_isLogicNature");
            }
            cacheLoaded = true;
        }
        if (!TextUtils.isEmpty(activityChannel) && AdSdkFacade.getConfig() != null) {
            AdSdkFacade.getConfig().setActivityChannel(this.activityChannel);
        }
    }

    /**
     * Skips the upload only when a bean exists with a non-empty customizeCodeList that lacks the
     * code as a string. For example, with list 101 and 205, code 300 is skipped and tracked while
     * code 205 is uploaded; with no bean or an empty list, any code is uploaded.
     */
    public void uploadBusinessCode(int businessCode, String extraInfo) {
        Application app = AdSdkFacade.getAppContext();
        if (app == null) {
            return;
        }
        if (attributionBean != null && attributionBean.customizeCodeList != null && !attributionBean.customizeCodeList.isEmpty() && !attributionBean.customizeCodeList.contains(String.valueOf(businessCode))) {
            AdLogger.debug("ygsdk_BEHAVIOR", "业务类型code " + businessCode + " 不匹配，不触发回传");
            PreLoadInitializer.trackBehaviorUpload(businessCode, extraInfo, true, false);
        } else {
            new BehaviorUploader(app).uploadBusinessBehavior(businessCode, extraInfo);
        }
    }

    /**
     * Null callbacks are ignored; duplicates are kept and each copy is called.
     */
    public final void addBeanCallback(BeanCallback callback) {
        if (callback == null) {
            return;
        }
        if (beanCallbacks == null) {
            beanCallbacks = new ArrayList<BeanCallback>();
        }
        beanCallbacks.add(callback);
    }

    /**
     * Serializes with fastjson on an AsyncRunner task, so the caller does not wait for the write.
     */
    public final void persistBean(DeviceActivateBean bean) {
        AsyncRunner.execute(new Runnable() {
            @Override
            public void run() {
                getCache(AttributionManager.this).putString("key_source_attribution_bean", JSON.toJSONString(bean));
            }
        });
    }

    /**
     * Returns null for a missing or empty entry and for any parse failure; queryBean turns that
     * null into code -1.
     */
    public final DeviceActivateBean loadCachedBean() {
        try {
            String json = cache.getString("key_source_attribution_bean");
            return !TextUtils.isEmpty(json) ? JSON.parseObject(json, DeviceActivateBean.class) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Compares calendar dates formatted in the default time zone. For example, 23:59 and 00:01 the
     * next day give different strings and false, while 00:01 and 23:59 on the same day give true.
     */
    public final boolean isSameDay(long firstDate, long lastDate) {
        return new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(firstDate)).equals(new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(lastDate)));
    }

    /**
     * Runs on AsyncRunner. Types 1 and 2 act only the first time hasPhonePermission becomes true,
     * and types 3 and 4 only the first time initialized does. Any other type changes nothing,
     * leaving a queued callback to a later attribution.
     */
    public void dispatchActivation(int type) {
        AsyncRunner.post(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    case 1:
                    case 2:
                        if (!hasPhonePermission) {
                            hasPhonePermission = true;
                            tryFinalAttribution();
                        }
                        break;
                    case 3:
                    case 4:
                        if (!initialized) {
                            initialized = true;
                            // The first attribution needs both ready and initialized, so a waiting
                            // tryActivate resumes here once init has also finished.
                            if (waitingActivation && ready) {
                                tryActivate();
                            }
                            tryFinalAttribution();
                        }
                        break;
                }
            }
        });
    }

    public DeviceActivateBean currentBean() {
        return attributionBean;
    }

    /**
     * Starts the first attribution only while phone permission is missing, no final request is
     * running, and both ready and initialized hold. Otherwise it sets waitingActivation so
     * onInitStatus or dispatchActivation retries later.
     */
    public void tryActivate() {
        boolean shouldProceed = !hasPhonePermission && !requesting;
        if (!shouldProceed) {
            return;
        }
        if (ready && initialized) {
            requestFirstAttribution();
        } else {
            waitingActivation = true;
            // A login is requested while not ready; its listeners do nothing here.
            if (!ready) {
                UserApi userApi = AppUtils2.getService(UserApi.class);
                if (userApi != null) {
                    userApi.login(new Response.Listener<UserInfo>() {
                        @Override
                        public void onResponse(UserInfo userInfo) {}
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {}
                    });
                }
            }
        }
    }

    /**
     * Sends the final activation request only when none is running, the day is not already
     * activated, and ready, hasPhonePermission and initialized all hold. If a gate is false it
     * returns; the code that sets that gate calls here again.
     */
    public void tryFinalAttribution() {
        if (requesting) {
            return;
        }
        // After activation the request is skipped for the rest of that calendar day; on a new day
        // activated is reset and the request may run.
        if (activated && isSameDay(System.currentTimeMillis(), lastTimestamp)) {
            return;
        } else {
            activated = false;
        }
        if (ready && hasPhonePermission && initialized) {
            // Deferred rather than run in parallel: onFirstAttributionDone or the first request's
            // error handler calls back here once requestingFirst is cleared.
            if (requestingFirst) {
                retryPending = true;
                return;
            }
            AdLogger.info("ygsdk_USER", "最终归因接口调用");
            requesting = true;
            new AttributionService(AdSdkFacade.getAppContext().getApplicationContext()).attribute(true, new FinalAttributionListener(this), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    AdLogger.debug("ygsdk_USER", "最终归因接口失败 " + volleyError.getMessage());
                    reportError(AttributionManager.this, "最终归因", volleyError.getMessage());
                    // Cleared before the retry so the recursive call passes the requesting guard.
                    setRequesting(AttributionManager.this, false);
                    // Post-increment: the first failure sees 0, bumps the counter to 1 and
                    // retries; later failures answer queued bean callbacks with code 500. Nothing
                    // in this class resets the counter.
                    if (getFinalRetryCount(AttributionManager.this) == 0) {
                        incrementFinalRetry(AttributionManager.this);
                        AdLogger.debug("ygsdk_USER", "设备激活归因失败重试一次");
                        tryFinalAttribution();
                    } else {
                        DeviceActivateBean bean = new DeviceActivateBean();
                        bean.code = 500;
                        notifyBeanCallbacksFor(AttributionManager.this, bean);
                    }
                }
            });
        }
    }

    public final void addResultCallback(AttributionResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (resultCallbacks == null) {
            resultCallbacks = new ArrayList<AttributionResultCallback>();
        }
        resultCallbacks.add(callback);
    }

    /**
     * Persisted flag set on both first and final attribution success.
     */
    public final void markRequested() {
        cache.putBoolean("key_has_request_attribution", true);
    }

    /**
     * False until markRequested has run on this store.
     */
    public boolean hasRequestedAttribution() {
        return cache.getBooleanOrDefault("key_has_request_attribution", false);
    }

    public void markActivated() {
        activated = true;
        lastTimestamp = System.currentTimeMillis();
    }

    public void uploadBehavior(int businessCode) {
        Application app = AdSdkFacade.getAppContext();
        if (app == null) {
            return;
        }
        new BehaviorUploader(app).uploadBehavior(businessCode);
    }

    /**
     * Between 00:00 and 00:10 the final attribution is delayed to a per-device minute; at any
     * other time it runs at once. For example, delayMinute 7 at 00:03 gives (7 - 3) * 60 * 1000 =
     * 240000 ms, while delayMinute 2 at 00:03 is already past and gives 0.
     */
    public void scheduleDelayedActivation() {
        if (activated && isSameDay(System.currentTimeMillis(), lastTimestamp)) {
            return;
        }
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 0) {
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            if (minute <= 10) {
                // Only one delayed run is scheduled at a time; the flag clears when that run
                // fires.
                if (delayedActivation) {
                    AdLogger.debug("ygsdk", "已经有延迟激活事件");
                    return;
                }
                // Spread activations just after midnight over the first minutes by device id
                if (delayMinute == 0) {
                    // The remainder keeps the sign of a negative hash, so abs brings it into 0 to
                    // 9; a result of 0 is recomputed on each call but stays 0.
                    delayMinute = Math.abs(DeviceIdUtils.getDeviceId(AdSdkFacade.getAppContext()).hashCode() % 10);
                }
                // The second is only logged and does not affect the delay.
                int second = Calendar.getInstance().get(Calendar.SECOND);
                long adjustedDelay = delayMinute < minute ? 0 : (delayMinute - minute) * 60 * 1000;
                if (adjustedDelay < 0) {
                    adjustedDelay = 0;
                }
                AdLogger.debug("ygsdk", "minute：" + minute + "，second：" + second);
                AdLogger.debug("ygsdk", "开始延迟激活，延迟时间：" + adjustedDelay);
                // Runs on the main looper; delayedActivation is reset before tryFinalAttribution
                // so a later call can schedule again.
                handler.postDelayed(() -> {
                    delayedActivation = false;
                    tryFinalAttribution();
                }, adjustedDelay);
                delayedActivation = true;
            } else {
                tryFinalAttribution();
            }
        } else {
            tryFinalAttribution();
        }
    }

    /**
     * Init success sets ready, resumes a waiting tryActivate if initialized already holds, and
     * tries the final attribution. Failure sets attributionDenied and answers every queued result
     * and bean callback with code -2.
     */
    public void onInitStatus(boolean initResult) {
        if (initResult) {
            ready = true;
            if (waitingActivation && initialized) {
                tryActivate();
            }
            tryFinalAttribution();
        } else {
            PrejudgeNatureBean result;
            DeviceActivateBean bean;
            attributionDenied = true;
            result = new PrejudgeNatureBean();
            result.code = -2;
            dispatchResults(result);
            bean = new DeviceActivateBean();
            bean.code = -2;
            notifyBeanCallbacks(bean);
        }
    }

    /**
     * Overwrites the in-memory channel fields and, when reportCache is true, mirrors them into the
     * store for loadCache. onActivated passes true, completePureAttribution passes false, and
     * onFirstAttributionDone passes true only for non-natural channels.
     */
    public final void updateState(String channel, boolean nature, int type, boolean success, boolean reportCache, Boolean logicNatureResult) {
        AdFeatureConfig config;
        activityChannel = channel;
        natureChannel = nature;
        attributionType = type;
        // The refresh runs when attributionSuccess changes from false to true or while a refresh
        // is pending. With isOaidPresent() false, AdFeatureConfig refreshes once. With it true,
        // pendingActivate is set, so the next success enters again although attributionSuccess is
        // already true.
        if (success && (!attributionSuccess || pendingActivate)) {
            if (!AdSdkFacade.isOaidPresent()) {
                config = AdFeatureConfig.getInstance();
                config.refresh();
                pendingActivate = false;
            } else {
                pendingActivate = true;
            }
        }
        attributionSuccess = success;
        logicNature = logicNatureResult;
        // Keeps the SDK config's channel in step with every update that carries a known channel.
        if (!TextUtils.isEmpty(activityChannel) && AdSdkFacade.getConfig() != null) {
            AdSdkFacade.getConfig().setActivityChannel(activityChannel);
        }
        if (reportCache) {
            // An empty channel is not written, so a previously stored channel survives; a null
            // logicNatureResult likewise leaves the stored verdict in place.
            if (!TextUtils.isEmpty(activityChannel)) {
                cache.putString("key_source_activity_channel", activityChannel);
            }
            cache.putBoolean("key_source_is_nature_channel", natureChannel);
            cache.putInt("key_source_attributionType", attributionType);
            cache.putBoolean("key_source_isAttributionSuccess", attributionSuccess);
            if (logicNatureResult != null) {
                cache.putBoolean("key_source_isLogicNature", logicNatureResult);
            }
        }
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    /**
     * A checker verdict overrides the server's flag; for example, natureChannel true with
     * logicNature false resolves to false.
     */
    public boolean resolveNatureChannel() {
        return logicNature != null ? logicNature : natureChannel;
    }

    /**
     * Preloads ad sources only when resolveNatureChannel reports a non-natural channel.
     */
    public final void reportNatureChannel() {
        if (!resolveNatureChannel() && AdSdkFacade.getConfig() != null) {
            AdSourceManager.init(AdSdkFacade.getConfig()).preloadSources();
        }
    }

    /**
     * The static accessors below let the listener classes and anonymous error handlers read and
     * change the manager's state.
     */
    public static boolean isRetryPending(AttributionManager manager) {
        return manager.retryPending;
    }

    public static void reportError(AttributionManager manager, String type, String message) {
        manager.logRequestError(type, message);
    }

    public static void triggerPureRequest(AttributionManager manager) {
        manager.requestPureAttribution();
    }

    public static void completeActivation(AttributionManager manager, DeviceActivateBean bean, Boolean logicNatureResult) {
        manager.onActivated(bean, logicNatureResult);
    }

    public static int getFinalRetryCount(AttributionManager manager) {
        return manager.finalRetryCount;
    }

    /**
     * Returns the count before the increment.
     */
    public static int incrementFinalRetry(AttributionManager manager) {
        return manager.finalRetryCount++;
    }

    /**
     * Returns the value just set, not the previous one.
     */
    public static boolean setRequesting(AttributionManager manager, boolean value) {
        manager.requesting = value;
        return value;
    }

    public static int incrementPureRetry(AttributionManager manager) {
        return manager.pureRetryCount++;
    }

    public static KeyValueStore getCache(AttributionManager manager) {
        return manager.cache;
    }

    public static boolean setPureRequesting(AttributionManager manager, boolean value) {
        manager.pureRequesting = value;
        return value;
    }

    public static boolean setRequestingFirst(AttributionManager manager, boolean value) {
        manager.requestingFirst = value;
        return value;
    }

    public static void notifyBeanCallbacksFor(AttributionManager manager, DeviceActivateBean bean) {
        manager.notifyBeanCallbacks(bean);
    }

    public static void dispatchResultsFor(AttributionManager manager, PrejudgeNatureBean result) {
        manager.dispatchResults(result);
    }

    public static DeviceActivateBean getAttributionBeanFrom(AttributionManager manager) {
        return manager.attributionBean;
    }

    public static void activateBean(AttributionManager manager, PrejudgeNatureBean bean) {
        manager.checkLogicNature(bean);
    }

    public static DeviceActivateBean setAttributionBean(AttributionManager manager, DeviceActivateBean bean) {
        manager.attributionBean = bean;
        return bean;
    }

    public static void logRequest(AttributionManager manager, String interfaceName, String activityChannel, boolean isNatureChannel, int attributionType, boolean attributionSuccess) {
        manager.logRequestDetail(interfaceName, activityChannel, isNatureChannel, attributionType, attributionSuccess);
    }

    public static int getPureRetryCount(AttributionManager manager) {
        return manager.pureRetryCount;
    }

    public static void finishPureAttribution(AttributionManager manager, PrejudgeNatureBean bean, Boolean logicNatureResult) {
        manager.completePureAttribution(bean, logicNatureResult);
    }

    public static void finishFirstAttribution(AttributionManager manager, DeviceActivateBean bean, Boolean logicNatureResult) {
        manager.onFirstAttributionDone(bean, logicNatureResult);
    }
}
