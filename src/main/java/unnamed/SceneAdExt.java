/*
 * Initializes an advertising SDK in the app's main process and adds device risk checks on top of
 * it. init wraps the device-ID callback held in the config and starts the SDK. Unless a risk gate
 * reports disabled, it also registers network and foreground listeners and starts report
 * dispatching. The wrapped callback feeds queryDeviceIfNeeded, which hands queryDeviceState to a
 * background runner to fetch a device verdict over HTTP, pass it to the caller and report it. The
 * static riskEnabled flag and the key-value store named SceneAdExt_SP are shared state; the store
 * holds the last IP address, the clone-app flag and the server reward position list read by
 * isRewardAdPosition.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.talratra.guang.ext.WCUtils;

import ext.sdk.net.receiver.ConnectivityReceiver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SceneAdExt {
    /**
     * Starts true; each init call that passes the process check sets it, false when the gate is
     * off and true otherwise.
     */
    public static boolean riskEnabled = true;

    /**
     * 获取当前SDK的版本名
     */
    public static String getVersionName() {
        // Fixed string, also registered as an analytics property by reportRiskInfo.
        return "3.0.0.4";
    }

    public static boolean isRiskEnabled() {
        return riskEnabled;
    }

    /**
     * Does nothing outside the main process, judged by comparing the process name with the package
     * name. riskGate may be null, which counts as enabled.
     */
    public static void init(Application application, SdkParams config, RiskGate riskGate, DeviceStateCallback callback) {
        String processName = ProcessHelper.getProcessName(application);
        if (!TextUtils.equals(processName, application.getPackageName())) {
            // 不在主进程
            return;
        }
        // 商业化数盟回调监听
        config.setShuMengCallback(new ShuMengCallback(config.getShuMengCallback()) {
            @Override
            public void onResult(boolean isSuccess, String shuMengId) {
                AdLogger.log("xmscenesdk_WIND_CONTROL", "商业化数盟回调：isSuccess=" + isSuccess + ", id=" + shuMengId);
                // A null gate counts as enabled, so the device query starts unless a gate exists
                // and reports disabled.
                if (riskGate != null && !riskGate.isEnabled()) {
                    // 风控已关闭，不请求数盟
                } else {
                    // 风控未处理或者风控处理结果为开启，则主动请求数盟
                    queryDeviceIfNeeded(application, isSuccess, shuMengId, callback);
                }
                // Runs in both branches, after any query has been started; the query itself
                // completes later on the background runner.
                super.onResult(isSuccess, shuMengId);
            }
        });

        // 初始化SDK
        AdSdkFacade.initWithConfig(application, config);

        String channelId = SPUtils.getInstance().getString("localAndroidId");
        // The stored value becomes the SDK channel only when the config opts in and the value is
        // non-empty.
        if (config.isUseLocalAndroid() && !TextUtils.isEmpty(channelId)) {
            AdSdkFacade.setChannel(channelId);
        }

        // 风控关闭时不再继续初始化
        if (riskGate != null && !riskGate.isEnabled()) {
            // The SDK is already initialized here; only the listeners and report dispatching are
            // skipped.
            riskEnabled = false;
            AdLogger.log("ext", "risk disabled");
            return;
        }

        riskEnabled = true;

        // 注册网络监听、前后台监听
        registerListeners(application);

        // Reached only on the enabled path, after the listeners are registered.
        ReportDispatcher.INSTANCE.init(config.getAppKey(), config.getChannelCode());
    }

    public static void queryDeviceIfNeeded(Context context, boolean isSuccess, String shuMengId, DeviceStateCallback callback) {
        // With a callback, a failed result or an empty ID is answered at once as (false, -1, null)
        // and marked queried, with no network call. Without a callback, even a failed result goes
        // on to queryDeviceState, which returns early on an empty ID.
        if (callback != null && (!isSuccess || TextUtils.isEmpty(shuMengId))) {
            callback.onDeviceStateResult(false, -1, null);
            // 数盟获取失败
            new SceneAdExtManager(context).setDeviceStateQueried(true);
            return;
        }

        // The blocking HTTP request runs on the background runner, not on the calling thread.
        AsyncRunner.execute(() -> queryDeviceState(shuMengId, context, callback));
    }

    /**
     * 获取用户当前的风控信息
     */
    public static String getUserRiskInfo(Context context) {
        // Returns whatever is stored under this key; no method here writes it.
        return new KeyValueStore(context, "SceneAdExt_SP").getString("ext_user_risk_info");
    }

    /**
     * 注册监听事件
     */
    public static void registerListeners(Application application) {
        // 仅在主进程中注册
        if (!application.getPackageName().equals(ProcessUtils.getCurrentProcessName())) {
            return;
        }

        // The gyroscope flag is reset to false on each registration.
        KeyValueStore keyValueStore = new KeyValueStore(application, "SceneAdExt_SP");
        keyValueStore.putBoolean("ext_gyroscope_changed", false);
        ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(application);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The same receiver instance is registered here, registered again on foreground and
        // unregistered on background.
        connectivityReceiver.context.registerReceiver(connectivityReceiver, intentFilter);

        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                try {
                    IntentFilter foregroundFilter = new IntentFilter();
                    foregroundFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    connectivityReceiver.context.registerReceiver(connectivityReceiver, foregroundFilter);
                } catch (Exception e) {
                    AdLogger.log("ext", "onForeground error = " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onBackground(Activity activity) {
                try {
                    // Unregistering a receiver that is not registered throws
                    // IllegalArgumentException, which is caught and logged.
                    connectivityReceiver.context.unregisterReceiver(connectivityReceiver);
                } catch (Exception e) {
                    AdLogger.log("ext", "onBackground error = " + e.getLocalizedMessage());
                }
            }
        });

        // Everything below runs on the background runner: an IP lookup, clone detection and a
        // first risk-property report, with the IP and clone results arriving in their own
        // callbacks.
        AsyncRunner.execute(() -> {
            // 获取当前设备的IP地址
            NetworkUtils.getIPAddressAsync(true, (address) -> {
                String lastAddress = keyValueStore.getString("ext_ip_address");
                boolean ipAddressChanged = false;
                // The change flag is set only for a non-empty address that differs from the stored
                // one, and a first address counts as a change. Example: stored A, new A gives
                // false; stored A, new B gives true and stores B.
                if (!TextUtils.isEmpty(address) && (TextUtils.isEmpty(lastAddress) || !lastAddress.equals(address))) {
                    keyValueStore.putString("ext_ip_address", address);
                    ipAddressChanged = true;
                }
                AdLogger.log("ext", "初始化SDK，上报当前设备信息到服务器 isIpAddressChanged = " + ipAddressChanged);
                // 上报当前设备信息到服务器
                ServerReporter reporter = new ServerReporter(application);
                // The device report is sent whether or not the address changed; the third argument
                // carries that flag.
                reporter.report(true, null, ipAddressChanged, null, false, false, null, null);
            });


            // 检测是否存在多个分身
            keyValueStore.putBoolean("ext_has_twins_app", false);
            // The flag was reset to false just before detection, so a detection in this run can
            // trigger a report.
            CloneAppDetector cloneAppDetector = CloneAppDetector.getInstance();
            cloneAppDetector.detect(() -> {
                // Checking the flag first means repeated detector callbacks report only once per
                // registration.
                if (!keyValueStore.getBoolean("ext_has_twins_app", false)) {
                    AdLogger.log("ext", "当前App存在多个分身");
                    keyValueStore.putBoolean("ext_has_twins_app", true);
                    // 上报设备信息到服务器
                    ServerReporter reporter = new ServerReporter(application);
                    // The fifth argument marks this as the clone-app report.
                    reporter.report(false, null, false, null, true, false, null, null);
                    //上报设备相关风控信息，用于神策事件自定义属性
                    reportRiskInfo(application, true);
                }
            });

            //上报设备相关风控信息，用于神策事件自定义属性
            reportRiskInfo(application, false);
        });
    }

    /**
     * With hasTwinsApp true only the clone flag is registered; otherwise the SIM, USB debugging
     * and SDK version properties are. A JSONException from a put skips the registration entirely.
     */
    public static void reportRiskInfo(Context context, boolean hasTwinsApp) {
        try {
            JSONObject propsObj = new JSONObject();
            if (hasTwinsApp) {
                propsObj.put("risk_has_twins_app", true);
            } else {
                WCUtils weChatCompat = WCUtils.INSTANCE;
                propsObj.put("risk_sim_card_ready", weChatCompat.isSimCardReady());
                propsObj.put("risk_usb_debug_open", weChatCompat.isUSBDebugSetting(context));
                propsObj.put("risk_sdk_version_name", SceneAdExt.getVersionName());
            }
            // 设置神策公共属性
            AdSdkFacade.registerSuperProperties(propsObj);
            AdLogger.log("ext", "设置神策公共属性:" + propsObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询数盟设备状态，并将结果上报到服务器
     */
    public static void queryDeviceState(String shuMengId, Context context, DeviceStateCallback callback) {
        try {
            // Returns without calling the callback, so a caller with an empty ID hears nothing.
            if (TextUtils.isEmpty(shuMengId)) {
                AdLogger.log("ext", "数盟ID为空，无法查询设备状态");
                return;
            }

            // Marked as queried before the request, so a later network or parse failure still
            // leaves the flag set.
            new SceneAdExtManager(context).setDeviceStateQueried(true);

            // 请求数盟接口查询设备状态
            URL url = new URL(String.format("https://ddi2.shuzilm.cn/q?protocol=2&did=%s&pkg=%s", shuMengId, context.getPackageName()));
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            // Gives up after 5 seconds connecting or 10 seconds waiting for data; a timeout
            // surfaces as an IOException caught below.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.connect();
            // Any non-200 status ends silently, with no callback and no report.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                StringBuilder stringBuffer = new StringBuilder();
                String line;
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()))) {
                    while ((line = bufferedReader.readLine()) != null) {
                        stringBuffer.append(line);
                    }
                } catch (Throwable readError) {
                    // Disconnects before rethrowing, so the connection is closed on the error path
                    // as well as after a normal read.
                    httpURLConnection.disconnect();
                    throw readError;
                }
                httpURLConnection.disconnect();
                AdLogger.log("ext", "shumeng query response：\n" + stringBuffer);
                JSONObject object = new JSONObject(stringBuffer.toString());
                // Missing fields fall back to device_type -1 and an empty cheat_type, and the
                // callback receives these defaults too.
                int deviceType = object.optInt("device_type", -1);
                String cheatType = object.optString("cheat_type", "");
                if (callback != null) {
                    callback.onDeviceStateResult(true, deviceType, cheatType);
                }
                // Only a non-negative device_type is reported, and cheat_type is added only when
                // non-empty. Example: a response with device_type 0 and no cheat_type uploads just
                // device_type 0.
                if (deviceType >= 0) {
                    JSONObject uploadObj = new JSONObject();
                    uploadObj.put("device_type", deviceType);
                    if (!TextUtils.isEmpty(cheatType)) {
                        uploadObj.put("cheat_type", cheatType);
                    }
                    AdLogger.log("ext", "上报数盟设备状态到服务器 json = " + uploadObj);
                    ServerReporter reporter = new ServerReporter(context);
                    reporter.report(false, uploadObj.toString(), false, null, false, false, null, null);
                }
            }
        } catch (IOException | JSONException e) {
            // IOException and JSONException are only printed; other runtime exceptions propagate
            // to the background runner.
            e.printStackTrace();
        }
    }

    /**
     * Passes a null gate, which init treats as enabled, so the full initialization runs in the
     * main process.
     */
    public static void initSdk(Application application, SdkParams config, DeviceStateCallback callback) {
        // 不传入风控开关
        init(application, config, null, callback);
    }

    /**
     * 本地兜底的激励视频广告位ID列表
     */
    public static String[] rewardAdPositionIds;

    /**
     * 是否是激励视频广告位
     */
    public static boolean isRewardAdPosition(String adPositionId) {
        // The list is read fresh on each call: a non-empty server list in the store decides, and
        // the locally set array is the fallback.
        KeyValueStore keyValueStore = new KeyValueStore(AdSdkFacade.getAppContext(), "SceneAdExt_SP");
        String positionArrayStr = keyValueStore.getString("ext_reward_video_ad_position_array");
        AdLogger.log("ext", "当前广告位ID = " + adPositionId);
        AdLogger.log("ext", "服务器配置的激励视频广告位ID列表 = " + positionArrayStr);
        AdLogger.log("ext", "本地兜底的激励视频广告位ID列表 = " + (rewardAdPositionIds != null ? Arrays.toString(rewardAdPositionIds) : null));

        try {
            if (!TextUtils.isEmpty(positionArrayStr)) {
                // 如果服务器配置了广告位ID，则按照服务器配置来
                JSONArray positionArray = new JSONArray(positionArrayStr);
                if (positionArray.length() > 0) {
                    for (int i = 0; i < positionArray.length(); i++) {
                        JSONObject positionObj = positionArray.getJSONObject(i);
                        String positionId = positionObj.optString("positionId");
                        if (!TextUtils.isEmpty(positionId) && positionId.equals(adPositionId)) {
                            return true;
                        }
                    }
                } else {
                    // 服务器配置为空，则按照本地兜底的广告位ID列表判断
                    if (rewardAdPositionIds != null && rewardAdPositionIds.length > 0) {
                        for (String position : rewardAdPositionIds) {
                            if (!TextUtils.isEmpty(position) && position.equals(adPositionId)) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                // 取接入方传入的广告位ID列表
                if (rewardAdPositionIds != null && rewardAdPositionIds.length > 0) {
                    for (String position : rewardAdPositionIds) {
                        if (!TextUtils.isEmpty(position) && position.equals(adPositionId)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        } catch (Exception e) {
            // Malformed JSON or a non-object element lands here, and the answer is false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置激励视频广告位ID列表
     */
    public static void setRewardAdPositionIds(String[] positionIds) {
        // Keeps the caller's array reference, not a copy; null disables the fallback.
        rewardAdPositionIds = positionIds;
    }


    public static String getRewardVideoCountKey() {
        // The suffix is the current local date as year, month and day digits, so a count stored
        // under this key starts over each calendar day.
        return "ext_current_reward_video_count" + new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
    }
}
