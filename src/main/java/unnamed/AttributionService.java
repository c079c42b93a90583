/*
 * Sends the app-start attribution request to the commerce attribution service, along with related
 * install and screen-record reports. requestAttribution gathers environment, market and device
 * flags into one JSON body, then hands off to sendAttribution once the attribution initializer
 * signals ready. sendAttribution waits, up to a configured timeout, for two asynchronous ID
 * lookups counted on a latch, and then posts. A successful response may ask for one delayed retry,
 * which re-enters requestAttribution with retry off and immediate reporting on. The cached
 * installTime is shared state: each send compares the fresh install time against it and emits an
 * install event only on change.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Response;
import com.talratra.guang.adcore.core.managers.ProcessLifecycleObserver;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投放归因接口
 */
public class AttributionService extends BaseNetworkApi {

    /**
     * Persistent store named "scenesdkother"; key_app_install_time holds the last install time
     * that produced an install event.
     */
    public KeyValueStore cache;
    /**
     * Last install time seen; loaded from the cache at construction and rewritten only by
     * updateInstallTime.
     */
    public long installTime;

    /**
     * Instantiates a new Attribution api.
     *
     * @param context the context
     */
    public AttributionService(Context context) {
        super(context);

        // The store is built on the SDK's application context, not on the context passed to this
        // constructor.
        cache = new KeyValueStore(AdSdkFacade.getAppContext(), "scenesdkother");
        installTime = cache.getLong("key_app_install_time");
    }

    @Override
    public String getPathPrefix() {
        return "commerce_attribution_service";
    }

    @Override
    public String buildPathUrl(String path) {
        // Joins the current host, the service prefix and the given path, so "/api/sdk/appStartNew"
        // lands under commerce_attribution_service.
        return UrlBuilder.buildUrl(UrlBuilder.getHost(), getPathPrefix(), path);
    }


    /**
     * Attribute.
     *
     * @param retryOnDelay the retry on delay
     * @param listener     the listener
     * @param errorListener the error listener
     */
    public void attribute(boolean retryOnDelay, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Passes immediateReport as false, so the send waits up to the configured timeout for the
        // ID lookups.
        requestAttribution(retryOnDelay, false, listener, errorListener);
    }

    /**
     * Request attribution.
     *
     * @param retryOnDelay  the retry on delay
     * @param immediateReport 是否立即上报
     * @param listener      the listener
     * @param errorListener the error listener
     */
    public void requestAttribution(boolean retryOnDelay, boolean immediateReport, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String path = buildPathUrl("/api/sdk/appStartNew");

        try {
            JSONObject params = new JSONObject();

            // 当前安装时间
            long timestamp = DeviceUtils.getInstallTime(context);
            // The same timestamp is passed to sendAttribution, so updateInstallTime compares
            // exactly the value that was sent.
            params.put("installTime", timestamp);
            String webUa = DeviceUtils.getUserAgentWeb();
            String httpUa = DeviceUtils.getUserAgentHttp();
            if (!TextUtils.isEmpty(webUa)) {
                // Each user agent is URL-encoded before going into the JSON; a null or empty one
                // is left out entirely.
                params.put("uaWeb", URLEncoder.encode(webUa));
            }
            if (!TextUtils.isEmpty(httpUa)) {
                params.put("uaHttp", URLEncoder.encode(httpUa));
            }

            if (AdSdkFacade.getConfig().isLocationEnabled()) {
                // Only indexes 0 and 1 of the returned array are sent, as point1 and point2; a
                // null result sends neither.
                double[] location = DeviceUtils.getLocation(context);
                if (location != null) {
                    params.put("point1", location[0]);
                    params.put("point2", location[1]);
                }
            }

            // 设备信息
            params.put("isDevelopmentSettings", DeviceUtils.isDevelopmentSettingsEnabled(context));
            params.put("isUsbDebug", DeviceUtils.isUsbDebugEnabled(context));
            params.put("isVpn", NetworkStatus.isVpnActive());
            params.put("isSimCardReady", DeviceUtils.isSimCardReady());


            // 已安装商店
            final String preferedPkg = MarketPackages.getInstance().getPreferredPackage();
            // Only the single preferred market package is sent here, wrapped in a one-element
            // array.
            if (!TextUtils.isEmpty(preferedPkg)) {
                JSONArray packageNameList = new JSONArray();
                packageNameList.put(preferedPkg);
                params.put("packageNameList", packageNameList);
            }

            // 新归因标识
            params.put("newAttribution", 1);

            params.put("oceanengineAttr", 1);

            // 增加录屏接口上报
            if (DeviceUtils.isRecordScreenSupported()) {
                // The key is present only on supporting devices; isRecordScreenAllowed may also
                // fire reports of its own as a side effect.
                boolean allowed = isRecordScreenAllowed();
                params.put("recordScreenV2", allowed ? 1 : 0);
            }

            //增加是否安装微信标识
            params.put("noWeChat", !PackageUtils.isPackageInstalled(context, "com.tencent.mm"));

            // 收集所有已安装市场的包名（异步加载，提前开始）
            Set<String> installedMarketsSet = new HashSet<>();
            // The set is filled from this callback; runTask serializes whatever has arrived by the
            // time it runs, so the sent list can be partial or empty.
            MarketPackages.getInstance().loadInstalledPackages(context, installedPackages -> {
                installedMarketsSet.addAll(MarketPackages.getInstance().getInstalledPackageNames());
            });

            // 等待巨量归因初始化完成，然后调用归因接口
            AdLogger.logInfo("ygsdk_USER", "等待巨量归因初始化完成");
            // The request is sent only from this callback, so nothing is posted until the
            // initializer reports ready.
            AttributionInitializer.getInstance().runWhenReady(() -> {
                AdLogger.logInfo("ygsdk_USER", "巨量归因已初始化完成，继续调用归因接口");
                sendAttribution(retryOnDelay, immediateReport, listener, errorListener, installedMarketsSet, params, path, timestamp);
            });
        } catch (Exception e) {
            // A failure while building params is only printed: no request goes out and neither
            // listener is called.
            e.printStackTrace();
        }
    }

    /**
     * 异步获取各种Id参数后发起归因请求
     *
     * @param retryOnDelay        the retry on delay
     * @param immediateReport     是否立即上报
     * @param listener            the listener
     * @param errorListener       the error listener
     * @param installedMarketsSet 已安装市场的包名
     * @param params              归因参数
     * @param path                请求地址
     * @param timestamp           当前安装时间
     */
    public final void sendAttribution(boolean retryOnDelay, boolean immediateReport, Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener, Set<String> installedMarketsSet,
                                      JSONObject params, String path, long timestamp) {
        // 记录是否拿到数盟Id
        final AtomicBoolean includeShumengId = new AtomicBoolean(false);
        // Atomics are used because the ID callbacks write these values while runTask reads them on
        // another thread.
        final AtomicReference<String> shumengLabels = new AtomicReference<>("");

        // 使用 CountDownLatch 等待异步获取各种ID参数完成
        CountDownLatch latch = new CountDownLatch(2);

        // 组装参数并发起归因请求
        Runnable runTask = new Runnable() {
            @Override
            public void run() {

                // 传入已安装应用包名列表
                try {
                    JSONArray array = new JSONArray();
                    int index = 0;
                    for (String pkgName : installedMarketsSet) {
                        // The index increments per element; HashSet iteration order is
                        // unspecified, so the package order in the array is arbitrary.
                        array.put(index++, pkgName);
                    }
                    params.put("installedMarketPkgNames", array);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (AdSdkFacade.isAppConfigDebug()) {
                    AdLogger.logInfo("ygsdk_USER", "【归因】appStart传参 " + params.toString());
                }

                // The body is serialized from params as they stand at this point, after the latch
                // wait or its timeout.
                SdkRequest request = (SdkRequest) HttpClientHolder.builder(context)
                        .url(path)
                        .json(params)
                        .onSuccess(response -> {
                            // 返回重试延时>0则delay执行，否则直接返回响应
                            int delayTime = response.optInt("retryAppStartDelay", -1);
                            if (retryOnDelay) {
                                if (delayTime > 0) {
                                    AdLogger.logInfo("ygsdk_USER", "服务端下发归因重试，延时：" + delayTime + "ms");
                                } else {
                                    AdLogger.logAtLevel("ygsdk_USER", "服务端下发【不需要】归因重试", 2);
                                }
                            }
                            // Example: with retryOnDelay true and retryAppStartDelay 3000, the
                            // listener is skipped for now. After 3000 ms,
                            // requestAttribution(false, true, ...) runs, and its response is
                            // always passed to the listener because retry is then off.
                            if (retryOnDelay && delayTime > 0) {
                                AsyncRunner.runDelayed(() -> {
                                    AdLogger.logInfo("ygsdk_USER", "开始归因重试");
                                    // 再次发起归因，且不再重试
                                    requestAttribution(false, true, listener, errorListener);
                                }, delayTime);
                            } else {
                                listener.onResponse(response);
                            }
                            // This is true on the delayed retry call. A positive delay in that
                            // second response triggers ShumengReporter.retryReport while still
                            // delivering the response.
                            if (immediateReport && delayTime > 0) {
                                // 重试时补报数盟数据
                                ShumengReporter.retryReport();
                            }
                        })
                        .onError(errorListener)
                        .retry(1)
                        .build();
                request.execute();


                // Runs right after execute returns, whatever the request's later outcome.
                updateInstallTime(timestamp);

                // 上报appStart数盟数据
                Map<String, Boolean> reportFlags = new HashMap<>();
                // Flags are read when runTask runs; if the latch timed out, they may still be
                // false or empty even if the callbacks finish later.
                reportFlags.put("shumengId", includeShumengId.get());
                Map<String, String> reportLabels = new HashMap<>();
                reportLabels.put("shumengLabels", shumengLabels.get());
                ShumengReporter.report(reportFlags, reportLabels);
            }
        };

        // 等待异步任务
        SessionManager.getInstance().runOnReady(() -> {
            // Countdown happens in finally, so the latch is released even if putting did into
            // params throws.
            final String did = AdSdkFacade.getTrackerHolder().getDeviceId();
            try {
                // 将did放到归因参数
                if (!TextUtils.isEmpty(did)) {
                    params.put("did", did);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 标记是否包含数盟ID
                includeShumengId.set(!TextUtils.isEmpty(did));
                // 通知CountDownLatch，获取shumengId异步任务完成
                latch.countDown();
            }
        });

        // 标签异步获取
        SessionManager.getInstance().fetchDeviceId(new ConfigCallback<String>() {
            @Override
            public void onSuccess(String deviceId) {
                try {
                    // 将didLabel放到归因参数
                    params.put("didLabel", deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // 记录标签内容，用于上报
                    shumengLabels.set(deviceId);
                    // 通知CountDownLatch，shumengLabels异步拿取任务完成
                    latch.countDown();
                }
            }

            // On failure, no didLabel is added and shumengLabels stays "".
            @Override
            public void onFail(String message) {
                // 通知CountDownLatch，shumengLabels异步拿取任务完成
                latch.countDown();
            }
        });

        // 根据配置决定是否等待数盟Id获取完成，不论成功或者失败都开始执行归因
        AsyncRunner.runAsync(() -> {
            long timeoutMillis = 0;
            // With immediateReport true the timeout stays 0, so await returns at once, reporting
            // whether both callbacks had already finished.
            if (!immediateReport) {
                // 非立即上报时按配置的超时时间等待
                timeoutMillis = TimeoutConfig.getTimeoutMillis();
            }
            boolean all = false;
            try {
                // Returns false on timeout; an interruption is caught and also leaves all false.
                all = latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                // 等待被打断时按超时处理
            } finally {
                if (AdSdkFacade.isAppConfigDebug()) {
                    if (!all) {
                        AdLogger.logError("ygsdk_USER", "等待"
                                + (!params.has("did") ? "数盟超时" : "")
                                + "(" + timeoutMillis + "ms)，直接发起归因");
                    } else {
                        AdLogger.logDebug("ygsdk_USER", "异步拿各种Id参数完成，发起归因");
                    }
                }
                // Scheduled from finally, so the attribution request is always sent, whether the
                // lookups completed, timed out or were interrupted.
                AsyncRunner.runTask(runTask);
            }
        });
    }

    /**
     * 上报附加信息
     *
     * @param immediateReport 是否在前台
     * @param scene           场景描述
     */
    public void reportAdditionalInfo(final boolean immediateReport, final String scene) {
        // Posts the additional-info request without listeners, then always queues a screencap
        // event with the same front flag and scene.
        String path = buildPathUrl("/api/sdk/additionalInfo");
        try {
            JSONObject params = new JSONObject();

            // The screen-record flag is always sent as true by this method.
            params.put("isRecordScreenV2", true);
            params.put("front", immediateReport);

            SdkRequest request = (SdkRequest) HttpClientHolder.builder(context)
                    .url(path)
                    .json(params)
                    .retry(1)
                    .build();
            request.execute();

            // 录屏上报
            reportScreencap(immediateReport, scene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 尝试录屏上报
     *
     * @param isFront 是否在前台
     * @param scene   场景描述
     */
    public final void reportScreencap(final boolean isFront, final String scene) {
        // Runs asynchronously, so callers return before the tracking event is built or sent.
        AsyncRunner.runAsync(new Runnable() {
            @Override
            public void run() {
                // 埋点设备信息
                JSONObject properties = new JSONObject();
                try {
                    properties.put("prd_id", AdSdkFacade.getPrdId());
                    properties.put("isFront", isFront);
                    properties.put("scene", scene);
                    // The SDK version is a hard-coded string, not read from the build.
                    properties.put("sdk_version_name", "3.10.1.3.3");
                    // 设备型号
                    properties.put("$brand", android.os.Build.BRAND);
                    String model = android.os.Build.MODEL;
                    if (!TextUtils.isEmpty(model)) {
                        // The model is trimmed; a null or empty model omits the key.
                        properties.put("$model", model.trim());
                    }
                    // APP信息
                    try {
                        PackageManager pm = AdSdkFacade.getAppContext().getPackageManager();
                        PackageInfo packageInfo = pm.getPackageInfo(AdSdkFacade.getAppContext().getPackageName(), 0);
                        properties.put("$app_version", packageInfo.versionName);
                    } catch (Exception ignore) {
                    }

                    // 直接将设备信息通过track接口上报
                    EventTracker.getInstance().track("sdk_screencap", properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 录屏记录，返回当前是否允许录屏，允许录屏立即上报信息，不在前台时延迟2秒再次判断是否允许录屏
     *
     * @return 是否允许录屏
     */
    public final boolean isRecordScreenAllowed() {
        boolean foreground = ProcessLifecycleObserver.isAppForeground();
        // In the foreground, the result is checked now and an allowed result is reported at once
        // under scene "归因".
        if (foreground) {
            boolean allowed = DeviceUtils.isDeviceAllowed(context);
            if (allowed) {
                // 立即上报
                reportScreencap(true, "归因");
            }
            return allowed;
        } else {
            // 延迟2秒再次判断并上报
            long delayMillis = 2000;
            AsyncRunner.scheduleDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ProcessLifecycleObserver.isAppForeground() && DeviceUtils.isDeviceAllowed(context)) {
                        reportAdditionalInfo(true, "归因后延迟");
                    }
                }
            }, delayMillis);
            // In the background this always returns false, so the attribution body carries
            // recordScreenV2 0. A later allowed result arrives through reportAdditionalInfo after
            // 2000 ms, which also queues a screencap event.
            return false;
        }
    }


    /**
     * 更新installTime标识
     *
     * @param timestamp timestamp
     */
    public final void updateInstallTime(long timestamp) {
        // Example: a cached value equal to the timestamp does nothing; a different value, as after
        // a reinstall, rewrites the cache and tracks attribution_install once.
        if (timestamp != installTime) {
            installTime = timestamp;
            cache.putLong("key_app_install_time", installTime);
            JSONObject properties = new JSONObject();
            try {
                properties.put("prd_id", AdSdkFacade.getPrdId());
                properties.put("install_time", TimeFormatter.format(installTime, null));
                //增加是否安装微信标识
                properties.put("install_no_weChat", !PackageUtils.isPackageInstalled(context, "com.tencent.mm"));
                EventTracker.getInstance().track("attribution_install", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
