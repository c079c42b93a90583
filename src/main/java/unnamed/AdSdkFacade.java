/*
 * Static entry point for an ad and analytics SDK. It holds the process-wide state: the
 * application, the SdkParams config, the init flags, the token, and a buffered channel. Most
 * methods forward to singletons or to services looked up through AppUtils2.getService.
 * initWithConfig does the full start-up, and initLight does a lighter start that only sets the
 * initializing flag. Many calls accept either flag and log a warning when neither is set, while
 * those that call checkInitialized throw until initWithConfig has finished. A channel code passed
 * in before init is kept in pendingChannel and applied once initialized becomes true.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.talratra.guang.adcore.ad.cacheNoty.AdCacheMonitor;
import com.talratra.guang.adcore.core.managers.ProcessLifecycleObserver;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.beans.ali.IAliCallback;
import com.talratra.guang.base.beans.wx.IWxCallback;
import com.talratra.guang.base.log.LogConfigE;
import com.talratra.guang.base.services.function.FunctionInnerBuy;
import com.talratra.guang.convert.Convert;
import com.talratra.guang.pack.activity.LogoutTipActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSdkFacade {
    public static boolean debugEnabled = false;
    /**
     * Set by initLight before it runs initSdkComponents, and cleared by initWithConfig. While it
     * is true, initWithConfig skips initSdkComponents so lifecycle callbacks are not registered a
     * second time, and the guarded tracking and logout calls already accept requests.
     */
    public static boolean initializing = false;
    /**
     * Assigned by initCore, initWithConfig and initLight. getAppContext falls back to
     * Utils.getApp() while this is still null, but most other methods read the field directly.
     */
    public static Application appContext;
    /**
     * Shared holder that the channel setters return, so callers can chain on it.
     * getDeviceIdentifier also reads its device id value first.
     */
    public static TrackerHolder trackerHolder = new TrackerHolder();
    /**
     * Becomes true only inside initWithConfig, after the process check passes. In a process whose
     * name ends in the downloader suffix it stays false.
     */
    public static boolean initialized;
    /**
     * Null until setConfig runs. Some getters check for null and return defaults, but getDeviceId,
     * requestOaid, checkImeiReady and initSdkComponents dereference it directly.
     */
    public static SdkParams config;
    public static IWxCallback wxCallback;
    /**
     * Scene id stored by setChannelValue and returned by getChannel. It is separate from the
     * channel code inside config that getChannelName resolves.
     */
    public static String channel;
    /**
     * Filled lazily by getCachedDeviceId. An empty result is not cached, so the lookup is retried
     * on the next call.
     */
    public static String deviceIdCache;
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_TWO = 2;
    /**
     * Replaced as a whole by setToken. hasToken treats a bean with an empty token the same as no
     * bean.
     */
    public static PrejudgeNatureBean tokenInfo;
    /**
     * Holds the last channel code given to setPendingChannel before init, so later calls overwrite
     * earlier ones. flushPendingChannel applies it and clears it.
     */
    public static String pendingChannel;
    /**
     * One-shot guard so that startAttributionHeartbeat posts its HeartbeatTask only once per
     * process.
     */
    public static boolean startupEventSent;

    public static TrackerHolder setChannelAndGet(String str) {
        trackerHolder.appendChannel(str);
        return trackerHolder;
    }

    public static TrackerHolder setChannel(String str) {
        trackerHolder.setChannel(str);
        return trackerHolder;
    }

    public static TrackerHolder getTrackerHolder() {
        return trackerHolder;
    }

    /**
     * Besides storing the init channel, this posts the attribution heartbeat. That heartbeat
     * happens only on the first call in the process, whatever code later calls pass.
     */
    public static TrackerHolder initWithChannel(String str) {
        trackerHolder.setInitChannel(str);
        startAttributionHeartbeat(str);
        return trackerHolder;
    }

    @Deprecated
    public static void setDebugLevel() {
        LogLevelController.setLevel(6);
    }

    /**
     * Does nothing before a config exists. Otherwise it calls AdSourceManager.init with the
     * current config on every call before toggling the sources.
     */
    public static void setDebugMode(boolean z) {
        SdkParams sdkParams = config;
        if (sdkParams == null) {
            //没有初始化
            return;
        }

        AdSourceManager.init(sdkParams).setSourcesEnabled(z);
    }

    public static String getPrdId() {
        SdkParams sdkParams = config;
        return sdkParams != null ? sdkParams.getPrdId() : "";
    }

    public static String getExtraParam() {
        SdkParams sdkParams = config;
        return sdkParams != null ? sdkParams.getExtraParam() : "";
    }

    /**
     * Throws a RuntimeException before initWithConfig has completed, even if initLight already
     * ran.
     */
    public static String getAppParam() {
        checkInitialized();
        return config.getAppParam();
    }

    public static int getAppStatus() {
        checkInitialized();
        return config.getOperateMode();
    }

    /**
     * Accepts either the initializing or the initialized state. It returns false with a warning
     * when neither is set.
     */
    @Deprecated
    public static boolean checkUserLogout() {
        if (!isInitializing() && !isInitialized()) {
            AdLogger.w((String) null, "请先初始化再调用 checkUserLogout");
            return false;
        }
        return AccountController.getInstance(appContext).isLoggedOut();
    }

    @Deprecated
    public static void checkUserLogout(Activity activity) {
        if (!isInitializing() && !isInitialized()) {
            AdLogger.w((String) null, "请先初始化再调用 checkUserLogout");
            return;
        }
        AccountController.getInstance(activity).showLogoutTipIfNeeded(activity);
    }

    @Deprecated
    public static void onlyCheckUserLogout(final Activity activity) {
        if (!isInitializing() && !isInitialized()) {
            AdLogger.w((String) null, "请先初始化再调用 onlyCheckUserLogout");
            return;
        }

        // The status check reports back asynchronously, and the tip page is started only when the
        // callback receives true.
        AccountController.getInstance(activity).checkLogoutStatus(
                b -> {
                    if (b) {
                        LogoutTipActivity.start(activity);
                    }
                }
        );
    }

    public static void preLoadAd() {
        if (!isInitialized()) {
            //没有初始化
            AdLogger.w(null, "请先初始化再调用 preLoadAd");
            return;
        }

        AdPreLoadManager.getInstance().startPreLoad();
    }

    /**
     * Refreshes only when the user service exists and holds no user yet. refreshUser then also
     * requires privacy agreement, so this can still end without a request.
     */
    public static void refreshUserInfo() {
        UserApi userApi = AppUtils2.getService(UserApi.class);
        if (userApi != null && userApi.getUserInfo() == null) {
            refreshUser();
        }
    }

    public static void clearCache() {
        checkInitialized();
        config.getCacheHolder().clear();
    }

    /**
     * Checks only the full-init flag. After initLight alone, every caller of this method throws.
     */
    public static void checkInitialized() {
        if (!initialized) {
            throw new RuntimeException("please call the init() method first!");
        }
    }

    /**
     * Despite the name, this only records app launch stats and stops nothing itself.
     */
    public static void stopAdTasks() {
        AppLaunchStats.getInstance().record();
    }

    public static void preLoadAdWithFlag(boolean preLoadOnly) {
        if (!isInitialized()) {
            //没有初始化
            AdLogger.w(null, "请先初始化再调用 preLoadAd");
            return;
        }

        AdPreLoadManager.getInstance().fetchConfigAndPreLoad(preLoadOnly);
    }

    public static void preLoadHighEcpmPoolAd() {
        if (!isInitialized()) {
            //没有初始化
            AdLogger.w(null, "请先初始化再调用 preLoadHighEcpmPoolAd");
            return;
        }

        AdPreLoadManager.getInstance().startHighPricePool();
    }

    public static void registerAdListener(String str, SourceCallback sourceCallback) {
        AdSourceManager.getInstance().loadSourceWithCallback(str, sourceCallback);
    }

    public static void registerListener(int i, BeanCallback beanCallback) {
        AttributionManager.getInstance().queryBean(i, beanCallback);
    }

    public static void addEventListener(String str, QueryCallback queryCallback) {
        AttributionManager.getInstance().requestPrejudgeNature(str, queryCallback);
    }

    public static void reportEvent(String str, String str2, String str3, String str4) {
        AdEventReporter.reportInfoImpression(str, str2, str3, str4);
    }

    /**
     * Status codes in the listed set are dropped silently and every other code is uploaded. For
     * example, reportStatus(5, "x") does nothing, while reportStatus(3, "x") uploads code 3 with
     * "x".
     */
    public static void reportStatus(int i, String str) {
        if (i != 5
                && i != 6
                && i != 7
                && i != 10
                && i != 10029
                && i != 10030) {
            AttributionManager.getInstance().uploadBusinessCode(i, str);
            return;
        }
    }

    /**
     * Same as initCore with the second flag fixed to true. initWithConfig calls this on every
     * invocation, even when already initialized.
     */
    public static void init2(Application application, boolean z) {
        initCore(application, z, true);
    }

    public static void initCore(Application application, boolean z, boolean z2) {
        appContext = application;
        LifecycleHub.getInstance().init(z, z2);
    }

    public static void flushEvents() {
        AttributionManager.getInstance().tryFinalAttribution();
    }

    public static void onActivityPause(Activity activity) {
        LifecycleHub.getInstance().onActivityPause(activity);
    }

    public static void onActivityStart(Activity activity) {
        LifecycleHub.getInstance().onActivityStart(activity);
    }

    public static void setAliCallback(Activity activity, PrivacyAgreementCallback aliLoginCallback) {
        LifecycleHub.getInstance().setAliCallback(activity, aliLoginCallback);
    }

    public static boolean setTargetSecondLevel(SecondLevelTarget target) {
        return LifecycleHub.getInstance().setTargetSecondLevel(target);
    }

    public static BigDecimal getAmount() {
        return ArpuManager.getInstance().getArpu();
    }

    public static boolean isSceneAdEnabled() {
        return AttributionManager.getInstance().resolveNatureChannel();
    }

    /**
     * Despite the name, it sends an app-start report through AnalyticsReporter. No cache is
     * cleared here.
     */
    public static void clearAdCache() {
        AnalyticsReporter.getInstance(appContext).reportAppStart();
    }

    /**
     * No null check here, unlike getPrdId, so calling this before setConfig throws a
     * NullPointerException.
     */
    public static String getDeviceId() {
        return config.getDeviceId();
    }

    /**
     * Builds prdid and platform, then the two signatures derived from the device id. If the first
     * block fails, the object comes back without signatures. If signing fails, prdid and platform
     * are kept. An empty device id gives "" for both signatures instead of calling Convert.
     */
    public static JSONObject buildSignatureParams() {
        JSONObject jSONObject = new JSONObject();
        String deviceId;
        try {
            deviceId = DeviceIdUtils.getDeviceId(appContext);
            jSONObject.put("prdid", config.getPrdId());
            jSONObject.put("platform", "android");
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
            return jSONObject;
        }
        try {
            jSONObject.put("signatureD",
                    TextUtils.isEmpty(deviceId)
                            ? ""
                            : Convert.signRequestBody(deviceId));
            jSONObject.put("signatureWebD",
                    TextUtils.isEmpty(deviceId)
                            ? ""
                            : Convert.webSignature(deviceId));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return jSONObject;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setConfig(SdkParams sdkParams) {
        config = sdkParams;
    }

    public static IWxCallback getWxCallback() {
        return wxCallback;
    }

    public static boolean isAppConfigDebug() {
        SdkParams sdkParams = config;
        if (sdkParams == null) {
            return false;
        }
        return sdkParams.isDebug();
    }

    /**
     * Reads the time that setTrackerId recorded for the same key through StoragePermissionHelper.
     */
    public static long getLong(String str) {
        return StoragePermissionHelper.getInstance().getRequestTime(str);
    }

    /**
     * Returns 0 when the auth service is not registered.
     */
    public static long getLongValue() {
        AuthApi authApi = AppUtils2.getService(AuthApi.class);
        if (authApi == null) {
            return 0;
        }
        return authApi.getLongValue();
    }

    public static Activity getTopActivity() {
        return TopActivityTracker.getCurrent();
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void sendLog(String str, String str2) {
        EventPayload payload = new EventPayload();
        payload.setTitle(str);
        payload.setUrl(str2);
        PostTarget.getInstance().post(payload);
    }

    /**
     * The timestamp is added before signing so the signature covers it. CommonParamsHook runs
     * after signing, so whatever it adds is not part of the signed content. If a JSONException
     * occurs, the params built so far are returned.
     */
    public static String getSignedParams(Context context) {
        JSONObject jSONObject = UrlBuilder.getCommonParams(context);
        try {
            jSONObject.put("timestamp", System.currentTimeMillis());
            jSONObject.put("signature", Convert.signJson(jSONObject));
            CommonParamsHook.apply(jSONObject);
        } catch (JSONException ignored) {
            // the params are returned as far as they could be built
        }
        return jSONObject.toString();
    }

    public static boolean checkAppUnusableOffline() {
        if (!isInitializing() && !isInitialized()) {
            AdLogger.w((String) null, "请先初始化再调用 checkAppUnusableOffline");
            return false;
        }
        return OperationStatusManager.getInstance().isStopped();
    }

    /**
     * Unlike the other guarded calls, this logs the warning but still goes on. It sets the log
     * level to 0 and queries the operation status even before init.
     */
    public static void checkAppUnusable(Activity activity, AppStatusListener appStatusListener) {
        if (!isInitializing() && !isInitialized()) {
            AdLogger.w((String) null, "请先初始化再调用 checkAppUnusable");
        }

        LogLevelController.setLevel(0);
        OperationStatusManager.getInstance().queryOperationStatus(appStatusListener);
    }

    public static void openDebugPage(Activity activity) {
        if (!isInitializing() && !isInitialized()) {
            AdLogger.w((String) null, "请先初始化再调用 SceneAdSdk.openDebugPage");
            return;
        }

        DebugLauncher.showDebugPage(activity);
    }

    public static int getSdkCode() {
        return 31013;
    }

    /**
     * True only when the process name equals the package name exactly, so any ":"-suffixed
     * secondary process gives false.
     */
    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(getPackageNameOfProcess(), context.getPackageName());
    }

    /**
     * Assumes the WeChat login service is registered, because the result of getService is used
     * without a null check.
     */
    public static void wxLogin(Context context, IWxCallback iWxCallback) {
        AppUtils2.getService(WxLoginService.class)
                .login(context, 1, iWxCallback);
    }

    public static void loginAliWithFlag(Activity activity, boolean isPhone, IAliCallback iAliCallback) {
        LoginService service = AppUtils2.getService(LoginService.class);
        service.login(activity, isPhone, iAliCallback);
    }

    /**
     * Same as loginAliWithFlag(activity, true, callback).
     */
    public static void loginAli(Activity activity, IAliCallback iAliCallback) {
        LoginService service = AppUtils2.getService(LoginService.class);
        service.login(activity, true, iAliCallback);
    }

    public static void setToken(String token, long expireTime) {
        tokenInfo = new PrejudgeNatureBean(token, expireTime);
    }

    public static PrejudgeNatureBean getTokenInfo() {
        return tokenInfo;
    }

    public static boolean hasToken() {
        PrejudgeNatureBean bean = tokenInfo;
        return bean != null && !TextUtils.isEmpty(bean.getToken());
    }

    /**
     * Without the auth service, a non-null callback gets an immediate failure with code "-9999"
     * and an empty JSONObject. A null callback means nothing happens at all.
     */
    public static void getCommonInfo(String type, AuthApi.AuthCallback callback) {
        AuthApi authApi = AppUtils2.getService(AuthApi.class);
        if (authApi == null) {
            if (callback != null) {
                callback.onResult(false, "-9999", "初始化服务异常", new JSONObject());
                return;
            }
            return;
        }
        authApi.getCommonInfo(type, callback);
    }

    public static void bindPhone(String phone, String extra, AuthApi.AuthCallback callback) {
        AuthApi authApi = AppUtils2.getService(AuthApi.class);
        if (authApi == null) {
            if (callback != null) {
                callback.onResult(false, "-9999", "初始化服务异常", new JSONObject());
                return;
            }
            return;
        }
        authApi.bindPhone(phone, extra, callback);
    }

    /**
     * Unlike the getters, this calls the user service without a null check.
     */
    public static void setUserListener(LoginCallback loginCallback) {
        UserApi userApi = AppUtils2.getService(UserApi.class);
        userApi.requestUserInfo(loginCallback);
    }

    /**
     * Passes the web page opener a JSON string of the form
     * {"type":"webview","param":{"htmlUrl":..., "withHead":true}}. The URL is the base URL plus
     * the logout agreement path, with the app name as a query value. Any exception is printed and
     * the page is not opened.
     */
    public static void openLogoutPage(Activity activity) {
        if (!isInitialized()) {
            //没有初始化
            AdLogger.w(null, "请先初始化再调用 openLogoutPage");
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("type", "webview");
            JSONObject param = new JSONObject();
            param.put("htmlUrl",
                    UrlBuilder.getBaseUrl()
                            + "scenead-frontend/logout/agreement?appname="
                            + DeviceIdProvider.getAppName(getAppContext())
            );
            param.put("withHead", true);
            json.put("param", param);
            WebPageOpener.open(activity, json.toString());

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Returns null both before full init and when no ExtraService is registered, so callers must
     * handle null.
     */
    @Nullable
    public static ExtraApi getTrackerDelegate() {
        if (initialized) {
            ExtraService extraService = AppUtils2.getService(ExtraService.class);
            if (extraService != null) {
                return extraService;
            }
        }
        return null;
    }

    @Nullable
    public static FunctionInnerBuy getInnerBuy() {
        if (initialized) {
            FunctionInnerBuy innerBuyService = AppUtils2.getService(FunctionInnerBuy.class);
            if (innerBuyService != null) {
                return innerBuyService;
            }
        }
        return null;
    }

    /**
     * Throws before full init. Otherwise each ad source gets the resume event, in list order.
     */
    public static void notifyActivityResumed(Activity activity) {
        checkInitialized();
        List<AdSource> allSources = AdSourceManager.getInstance().getAllSources();
        for (int i2 = 0; i2 < allSources.size(); i2++) {
            allSources.get(i2).onActivityResumed(activity);
        }
    }

    public static void openWebPage(Context context, String str) {
        WebPageOpener.open(context, str);
    }

    /**
     * Prefers the device id held by the tracker holder. When that is empty, it falls back to
     * DeviceIdUtils.
     */
    public static String getDeviceIdentifier(Context context) {
        String deviceIdValue = getTrackerHolder().getDeviceIdValue();
        if (TextUtils.isEmpty(deviceIdValue)) {
            return DeviceIdUtils.getDeviceId(context);
        }
        return deviceIdValue;
    }

    public static boolean isUserLogout() {
        AuthApi authApi = AppUtils2.getService(AuthApi.class);
        if (authApi == null) {
            return false;
        }
        return authApi.isLogout();
    }

    public static Application getAppContext() {
        Application application = appContext;
        return application == null ? Utils.getApp() : application;
    }

    /**
     * Returns the config's net mode and defaults to 1 without a config. isOperateModeEnabled is
     * true for any other value, so it is false for 1 and true for 2.
     */
    public static int getOperateMode() {
        SdkParams sdkParams = config;
        if (sdkParams == null) {
            return 1;
        }
        return sdkParams.getNetMode();
    }

    public static boolean isOperateModeEnabled() {
        return getOperateMode() != 1;
    }

    /**
     * Stores the callback so that refreshUser can reach it, then hands it to the login service.
     * That service must be registered, because its result is not null-checked.
     */
    public static void setWxCallback(IWxCallback iWxCallback) {
        IWxCallback wxCallback2 = iWxCallback;

        wxCallback = wxCallback2;
        AppUtils2.getService(WxLoginService.class).setCallback(wxCallback);
    }

    public static void setChannelValue(String sceneId) {
        channel = sceneId;
    }

    /**
     * The profile and track calls below share one guard. Before init or initLight they log a
     * warning and drop the data.
     */
    public static void profileSet(JSONObject jSONObject) {
        if (!isInitializing() && !isInitialized()) {
            AdLogger.w((String) null, "请先初始化再调用 SceneAdSdk.profileSet");
            return;
        }
        EventTracker.getInstance().profileSet(jSONObject);
    }

    public static void profileSetOnce(JSONObject jSONObject) {
        if (!isInitializing() && !isInitialized()) {
            AdLogger.w((String) null, "请先初始化再调用 SceneAdSdk.profileSetOnce");
            return;
        }
        EventTracker.getInstance().profileSetOnce(jSONObject, null, null);
    }

    public static void registerSuperProperties(JSONObject jSONObject) {
        if (!isInitializing() && !isInitialized()) {
            AdLogger.w((String) null, "请先初始化再调用 SceneAdSdk.registerSuperProperties");
            return;
        }
        EventTracker.getInstance().registerSuperProperties(jSONObject);
    }

    public static void track(String event, JSONObject jSONObject) {
        if (!isInitializing() && !isInitialized()) {
            AdLogger.w((String) null, "请先初始化再调用 SceneAdSdk.track");
            return;
        }
        EventTracker.getInstance().track(event, jSONObject);
    }

    /**
     * Inside this method, config names the parameter and hides the static field, which is assigned
     * only through setConfig(sdk). That assignment must precede AppContext and initSdkComponents,
     * because initSdkComponents reads the static field. Only the app key and init2 run when
     * already initialized.
     */
    @MainThread
    public static void initWithConfig(Application application, SdkParams config) {
        SdkParams sdk = config;

        StatsReporter.setAppKey(sdk.getAppKey());
        init2(application, false);

        if (!initialized) {
            if (sdk.isDebug()) {
                String channel = sdk.getChannelCode();
                if (!TextUtils.isEmpty(channel)) {
                    // In debug builds, a channel code that is not numeric throws
                    // NumberFormatException here and aborts init. The parsed value itself is not
                    // kept.
                    Integer.parseInt(channel);
                }
            }

            Utils.init(application);

            appContext = application;

            //初始化日志
            AdLogger.setDebugEnabled(config.isDebug());

            setConfig(sdk);

            //运行时上下文
            AppContext.init(application, config.isDebugMode());

            AppInitHelper.init(application);

            SystemClock.currentThreadTimeMillis();

            // Everything below runs in any process except one whose name ends in the file
            // downloader suffix. There, neither initialized nor any SDK component is set up.
            if (isMainProcessCheck(appContext)) {
                disableHiddenApiWarning();

                SessionMonitor.getInstance().start(appContext);
                AttributionManager.getInstance().loadCache();
                DeviceIdUtils.init(appContext);

                // Skipped after initLight, which has already run initSdkComponents and set
                // initializing.
                if (!initializing) {
                    initSdkComponents();
                }

                SessionManager.getInstance().start(appContext, config);
                PreLoadInitializer.init(config);

                ConfigHolder.load();
                AdFeatureConfig.getInstance().init();
                AdFeatureConfig.getInstance().load();
                AdFeatureConfig.getInstance().start();

                ImageLoaderUtils.init(appContext);
                AdSourceManager.init(config);
                // initialized must be true before flushPendingChannel runs. Otherwise
                // setPendingChannel would buffer the value again, and the flush would then clear
                // it, losing the channel.
                initialized = true;
                initializing = false;
                if (isMainProcess(application)) {
                    AnalyticsReporter.getInstance(application).reportSdkInit();
                    ProcessLifecycleObserver.register();
                    runStartupTasks(application);
                }

                // A negative interval leaves the heartbeat configuration untouched. Zero or more
                // is applied.
                int heartbeatInterval = config.getHeartbeatInterval();
                if (heartbeatInterval >= 0) {
                    HeartbeatConfig.getInstance().setInterval(heartbeatInterval);
                }

                flushPendingChannel();

                AdStatsCollector.getInstance().start();
                // Debug-only start-up checks, keyed to the static config that setConfig has just
                // assigned.
                if (isAppConfigDebug()) {
                    DebugLauncher.initCheck(application);
                    SigningCertUtil.checkBlackSign(application);
                }
            }
        }
    }

    /**
     * Applies the channel buffered before init, then clears it. It must run after initialized is
     * set, as initWithConfig does.
     */
    public static void flushPendingChannel() {
        if (!TextUtils.isEmpty(pendingChannel)) {
            setPendingChannel(pendingChannel);
            pendingChannel = null;
        }
    }

    /**
     * Lighter start-up that sets the config, logging, attribution cache and components without
     * setting initialized. Calls guarded by checkInitialized therefore keep throwing until
     * initWithConfig runs.
     */
    @MainThread
    public static void initLight(Application application, SdkParams params) {
        appContext = application;
        StatsReporter.setAppKey(params.getAppKey());
        if (isMainProcessCheck(appContext)) {
            setConfig(params);
            AdLogger.setDebugEnabled(params.isDebug());
            AppContext.init(application, params.isDebugMode());
            AttributionManager.getInstance().loadCache();

            // Device id setup is skipped when DeviceCheck's fallback check matches.
            if (!DeviceCheck.Checks.matchesFallback()) {
                DeviceIdUtils.init(appContext);
            }
            if (!initialized) {
                // Marks components as set up, so a later initWithConfig does not repeat
                // initSdkComponents.
                initializing = true;
                initSdkComponents();
            }

            PreLoadInitializer.setPrivacyAgreed(LifecycleHub.getInstance().isPrivacyAgreed());
            if (isMainProcess(appContext)) {

                // OAID is requested only when the config asks for it and
                // DeviceCheck.Checks.alwaysTrue() returns false. Otherwise requestOaid would throw
                // if the flag were off.
                if (config.isNeedInitOaid() && !DeviceCheck.Checks.alwaysTrue()) {
                    requestOaid();
                }
                refreshUser();
            }
        }
    }

    public static void registerHighEcpmListener(int id, AdCallback adCallback) {
        AdCacheMonitor.addHighEcpmCallback(id, adCallback);
    }

    /**
     * Before full init, the code is only buffered, and the last value wins. After init, an empty
     * code is ignored, and a non-empty one is written into the config and the analytics client.
     */
    public static void setPendingChannel(String channelCode) {
        if (!initialized) {
            pendingChannel = channelCode;
            return;
        }
        checkInitialized();
        if (TextUtils.isEmpty(channelCode)) {
            return;
        }
        if (config != null) {
            config.setChannelValue(channelCode);
        }
        AnalyticsClient.getInstance(appContext).setChannel(channelCode);
    }

    public static void setTrackerId(String str) {
        StoragePermissionHelper.getInstance().recordRequestTime(str);
    }

    public static boolean isInitializing() {
        return initializing;
    }

    /**
     * Caches only a non-empty device id from DeviceIdProvider.
     */
    public static String getCachedDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceIdCache)) {
            deviceIdCache = DeviceIdProvider.getDeviceId(context);
        }
        return deviceIdCache;
    }

    public static boolean isChannelEnabled(String str) {
        return SigningCertUtil.checkSignature(appContext, str);
    }

    /**
     * Requires appContext and the static config to be set, because config.getLogConfigs() is
     * dereferenced without a check. Each call registers new lifecycle callbacks in the main
     * process, which is why both init paths guard against running it twice.
     */
    public static void initSdkComponents() {
        Utils.init(appContext);
        MMKV.initialize(appContext);
        if (isAppConfigDebug()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        AppUtils2.init(appContext);

        LogConfigE[] logConfigs = config.getLogConfigs();
        // Without log configs in the params, the configs cached by the debug launcher are used
        // instead.
        if (logConfigs == null) {
            logConfigs = DebugLauncher.getCacheLogConfigs();
            LogConfigRegistry.getInstance().setLogConfigs(logConfigs);
        } else {
            LogConfigRegistry.getInstance().setLogConfigs(logConfigs);
        }

        boolean isMain = isMainProcess(appContext);
        if (isMain) {
            appContext.registerActivityLifecycleCallbacks(new TopActivityTracker(config));
            appContext.registerActivityLifecycleCallbacks(AdCacheManager.getInstance());
            AppLifecycleTracker.getInstance().init(appContext);
        }
        AnalyticsReporter.getInstance(appContext).initStatCache();

        // The session lifecycle callbacks and device info polling start only in the main process,
        // and only when the config asks for heartbeats.
        if (isMain && config != null && config.isNeedHeartbeat()) {
            appContext.registerActivityLifecycleCallbacks(new SessionLifecycleCallbacks());
            DeviceInfoUtil.init();
            DeviceInfoUtil.start();
        }

        if (config != null) {
            DownloadLogger.debugEnabled = config.isDebug();
        }

        AppStartupHelper.init(appContext);
        new StartupTask().start();

        AdFeatureConfig.getInstance().prepare();
        ConfigHolder.refresh();
        PolicyHelper.setPolicyUrl(config.getPolicyUrl());
    }

    /**
     * Returns true for any process except one whose suffix after the last ':' is a substring of
     * "filedownloader". For "app:filedownloader" the regex yields "filedownloader", so the result
     * is false. For "app" there is no ':', the whole name is kept, it is not a substring, and the
     * result is true. A null name or any exception also gives true.
     */
    public static boolean isMainProcessCheck(Application application) {
        try {
            String str2 = getPackageNameOfProcess();
            // the part after the last ':' is the sub-process name; the file downloader process is skipped
            return str2 == null || !"filedownloader".contains(str2.replaceAll(".*:(.*)", "$1"));
        } catch (Exception exception) {
            exception.printStackTrace();
            return true;
        }
    }

    public static String getPackageNameOfProcess() {
        return ProcessHelper.getProcessName(appContext);
    }

    /**
     * Only on API 28 and above. Each reflective step has its own try block, so a failure in the
     * first does not stop the second.
     */
    public static void disableHiddenApiWarning() {
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(new Class[]{String.class}).setAccessible(true);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                // Gets the current ActivityThread through its static accessor and sets its
                // mHiddenApiWarningShown field to true. The framework then treats its hidden-API
                // warning as already shown.
                Class<?> cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread", new Class[0]);
                declaredMethod.setAccessible(true);
                Object invoke = declaredMethod.invoke((Object) null, new Object[0]);
                Field declaredField = cls.getDeclaredField("mHiddenApiWarningShown");
                declaredField.setAccessible(true);
                declaredField.setBoolean(invoke, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on a single-thread executor, so OAID, the IMEI check and the user refresh happen in
     * that order, off the calling thread. Each step checks config for null because the task runs
     * later.
     */
    public static void runStartupTasks(Application application) {
        SingleThreadExecutor.execute(() -> {
            if (config != null && config.isNeedInitOaid()) {
                requestOaid();
            }
            if (config != null && config.isNeedRequestImei()) {
                checkImeiReady();
            }
            if (config != null) {
                refreshUser();
            }
            FirstTimeReporter.report();
            Log.i("MTS", "channel = " + getChannelName() + " ; deviceId = " + getDeviceIdentifier(application));
        });
    }

    /**
     * Returns the privacy agreement flag from LifecycleHub. It does not query any OAID value.
     */
    public static boolean isOaidPresent() {
        return LifecycleHub.getInstance().isPrivacyAgreed();
    }

    public static String getChannelName() {
        return getChannelInternal(appContext);
    }

    /**
     * Priority order: the config's channel code first; then, in debug, any non-null channel from
     * the debug launcher; then ChannelResolver when the result is still empty; and finally "0".
     * With a null context, only the config value or "0" can come back.
     */
    public static String getChannelInternal(Context context) {
        String channel = null;
        SdkParams sdkParams = config;
        if (sdkParams != null) {
            channel = sdkParams.getChannelCode();
        }
        if (context != null) {
            if (isAppConfigDebug()) {
                String channel2 = DebugLauncher.getChannel();
                if (channel2 != null) {
                    channel = channel2;
                }
            }
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelResolver.resolve(context);
            }
        }
        if (TextUtils.isEmpty(channel)) {
            return "0";
        }
        return channel;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * Throws an IllegalStateException unless the config asked for IMEI. runStartupTasks checks the
     * flag before calling.
     */
    public static void checkImeiReady() {
        if (config.isNeedRequestImei()) {
            StoragePermissionHelper.getInstance().reportPermissionEvent(appContext);
            return;
        }
        throw new IllegalStateException("请先设置 SceneAdParams.builder().needRequestIMEI(true)");
    }

    /**
     * Despite the name, this reports a page-hide event with the given key and duration.
     */
    public static void setLongValue(String str, long j) {
        AnalyticsReporter.getInstance(appContext).reportPageHide(str, j);
    }

    /**
     * Despite the name, this reports a page launch for the given key.
     */
    public static void setUserChannel(String str) {
        AnalyticsReporter.getInstance(appContext).reportPageLaunch(str);
    }

    /** The OAID source (the MSA SDK's answer, kept once it came). */
    public static OaidManager getOaidProvider() {
        return OaidManager.getInstance(appContext);
    }

    public static String getAndroidId(Context context) {
        return DeviceIdUtils.getAndroidId(context);
    }

    public static void setAndroidIdDisabled(Application application, boolean disabled) {
        DeviceIdUtils.setAndroidIdDisabled(application, disabled);
    }

    public static SdkParams getConfig() {
        return config;
    }

    /**
     * Throws unless the config enables OAID, so callers test isNeedInitOaid first. Once the
     * OaidManager fetch calls back, attribution is initialized.
     */
    public static void requestOaid() {
        if (!config.isNeedInitOaid()) {
            throw new IllegalStateException("请先设置 SceneAdParams.builder().needInitOaid(true)");
        }
        OaidManager.getInstance(appContext).fetch(appContext, new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                initOaidSdk();
            }
        });
    }

    public static void initOaidSdk() {
        AttributionInitializer.getInstance().init(appContext);
    }

    public static String signRequestBody(@NonNull String str) {
        return Convert.signRequestBody(str);
    }


    public static void registerCacheCallback(@NonNull CacheListener cacheListener) {
        AdCacheMonitor.addCacheListener(cacheListener);
    }

    public static void registerCacheCallbackWithOwner(@Nullable LifecycleOwner lifecycleOwner, @NonNull CacheListener cacheListener) {
        AdCacheMonitor.addLifecycleCacheListener(lifecycleOwner, cacheListener);
    }

    public static String getSdkVersion() {
        return "3.10.1.3.3";
    }

    /**
     * Does nothing until privacy is agreed, or when no user service is registered. The WeChat
     * callback is read when the response arrives, so a callback set after this call still gets the
     * user on success, or null on failure.
     */
    public static void refreshUser() {
        if (!LifecycleHub.getInstance().isPrivacyAgreed()) {
            return;
        }
        UserApi userApi = AppUtils2.getService(UserApi.class);
        if (userApi == null) {
            // No account service in this app: there is no user to refresh.
            return;
        }
        userApi.login(new Response.Listener<UserInfo>() {

            @Override
            public void onResponse(UserInfo userInfo) {
                AdLogger.i("ygsdk_USER", "账号创建成功(login result) : " + userInfo.toString());
                if (AdSdkFacade.getWxCallback() != null) {
                    AdSdkFacade.getWxCallback().loginCallback(userInfo);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AdLogger.e("ygsdk_USER", "账号创建失败 : " + volleyError.getMessage());
                if (AdSdkFacade.getWxCallback() != null) {
                    AdSdkFacade.getWxCallback().loginCallback(null);
                }
            }
        });
    }

    /**
     * Returns 0 when there is no user service or no cached user.
     */
    public static int getMustangUserNum() {
        UserInfo userInfo;
        UserApi userApi = AppUtils2.getService(UserApi.class);
        if (userApi == null || (userInfo = userApi.getUserInfo()) == null) {
            return 0;
        }
        return userInfo.getMustangUserNum();
    }

    public static String getUserIdValue() {
        AuthApi authApi = AppUtils2.getService(AuthApi.class);
        if (authApi == null) {
            return null;
        }
        return authApi.getTokenValue();
    }

    /**
     * Returns "Default" when there is no config, matching the default-mode case.
     */
    public static String getInfoMode() {
        SdkParams sdkParams = config;
        return (sdkParams == null || sdkParams.isDefaultMode()) ? "Default" : "InfoClear";
    }

    /**
     * Requests account info with both arguments null, and only after full init.
     */
    public static void restoreAccount(Context context) {
        if (!isInitialized()) {
            //没有初始化
            AdLogger.w(null, "请先初始化再调用 restoreAccount");
            return;
        }

        AccountController.getInstance(context).requestAccountInfo(null, null);
    }

    public static String encryptString(String str2) {
        return StringEncryptor.encrypt(str2);
    }

    /**
     * The flag is set after posting, so only the first caller's code is sent.
     */
    public static void startAttributionHeartbeat(String code) {
        if (startupEventSent) {
            return;
        }
        AdLogger.w("CsjAttributionInitializer", "巨量归因 启用心跳事件[发布]");
        PostTarget.getInstance().post(new HeartbeatTask(code));
        startupEventSent = true;
    }

    public static String getUserId() {
        UserInfo userInfo;
        UserApi userApi = AppUtils2.getService(UserApi.class);
        if (userApi == null || (userInfo = userApi.getUserInfo()) == null) {
            return null;
        }
        return userInfo.getUserId();
    }

    public static String getAliUserId2() {
        UserInfo userInfo;
        UserApi userApi = AppUtils2.getService(UserApi.class);
        if (userApi == null || (userInfo = userApi.getUserInfo()) == null) {
            return null;
        }
        return userInfo.getAliUserId();
    }

    /**
     * Hands the status value to AttributionManager as an activation event.
     */
    public static void setStatus(int i) {
        AttributionManager.getInstance().dispatchActivation(i);
    }

    public static UserInfoHolder getUserInfoHolder() {
        return UserInfoHolder.getInstance();
    }

    public interface Listener {
        void onFinished();
    }

}
