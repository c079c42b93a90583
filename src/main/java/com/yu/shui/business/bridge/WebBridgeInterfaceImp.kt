/*
 * Exposes native Android features to a web page or Cocos game script through methods marked
 * @JavascriptInterface. Most of these methods log the incoming JSONObject with GBSdkLog and then
 * pass it unchanged to a BridgeInterfaceProxy built from the same IBridgeCallback. The rest answer
 * directly from platform services (vibrator, connectivity, notification state, install checks, app
 * downloads) or from the GameBusinessSdk and TorreRixAdSdk singletons. When a screen is needed
 * they use the callback's current Activity and do nothing if it is null. Asynchronous calls come
 * as DataCallback overrides plus CocosCompletionHandler overloads that return the result as JSON
 * text. Older script names stay as thin aliases of their replacements.
 */
package com.yu.shui.business.bridge

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.webkit.JavascriptInterface

import androidx.core.content.ContextCompat

import com.ju.lang.ad.TorreRixAdSdk
import com.ju.lang.ad.utils.TorreRixCommonUtil
import com.branevan.game.business.api.GameBusinessSdk
import com.branevan.game.business.bridge.BridgeInterfaceProxy
import com.branevan.game.business.bridge.CocosCompletionHandler
import com.branevan.game.business.bridge.CocosIBridgeInterface
import com.branevan.game.business.bridge.IBridgeCallback
import com.branevan.game.business.bridge.IBridgeInterface
import com.branevan.game.business.config.CommonConfig
import com.branevan.game.business.download.DownLoadAppCallback
import com.branevan.game.business.download.DownloadAppManager
import com.branevan.game.business.log.GBSdkLog
import com.branevan.game.business.util.AppInstallUtil
import com.branevan.game.business.util.CommonUtil
import com.branevan.game.business.util.PageJumpUtil
import com.branevan.game.data.callback.DataCallback
import com.branevan.game.utils.util.NotificationUtil
import com.sensorsdata.analytics.android.sdk.util.SADisplayUtil

import org.json.JSONObject

/**
 * Implements both bridge interfaces so one instance can serve either host. The constructor's
 * iBridgeCallback is the only link to the hosting Activity and script engine, and it is shared
 * with the proxy below.
 */
class WebBridgeInterfaceImp(private val iBridgeCallback: IBridgeCallback) : IBridgeInterface,
    CocosIBridgeInterface {

    /**
     * One tag for every GBSdkLog entry, so all bridge traffic can be filtered under a single
     * label.
     */
    private val TAG = "BridgeInterface"

    /**
     * Built from the same iBridgeCallback, so forwarded calls act on the same Activity and script
     * engine as the methods implemented directly in this class. It is created once per bridge
     * instance.
     */
    private val bridgeInterfaceProxy: BridgeInterfaceProxy = BridgeInterfaceProxy(iBridgeCallback)

    /**
     * Kotlin requires an explicit override when a member is inherited from both interfaces with a
     * body. This override chooses the CocosIBridgeInterface body through the qualified super call.
     */
    override fun updateHealthValue(jsonObject: JSONObject?) {
        super<CocosIBridgeInterface>.updateHealthValue(jsonObject)
    }

    /**
     * Returns the callback's current Activity, or null when the host has none. Screen-dependent
     * methods below call this through a safe call, so a null Activity makes them no-ops.
     */
    @JavascriptInterface
    fun getActivity(): Activity? {
        return iBridgeCallback.getActivityInstance()
    }

    override fun preloadAd(jsonObject: JSONObject, callback: DataCallback) {
        bridgeInterfaceProxy.preloadAd(jsonObject, callback)
    }

    @JavascriptInterface
    override fun isTest(jsonObject: JSONObject): Boolean {
        // Each forwarding method logs the raw argument before delegating. The log entry is
        // therefore written even if the proxy call fails.
        GBSdkLog.logI(TAG, "isTest: $jsonObject")
        // The proxy's Boolean goes back to script unchanged. Compare isTestServer, which asks
        // TorreRixAdSdk directly and ignores its argument.
        return bridgeInterfaceProxy.isTest(jsonObject)
    }

    @JavascriptInterface
    override fun preloadAd(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "preloadAd：$jsonObject")
        return bridgeInterfaceProxy.preloadAd(jsonObject)
    }

    @JavascriptInterface
    override fun playNextVideo(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "playNextVideo：$jsonObject")
        return bridgeInterfaceProxy.playNextVideo(jsonObject)
    }

    @JavascriptInterface
    override fun playLastVideo(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "playLastVideo：$jsonObject")
        return bridgeInterfaceProxy.playLastVideo(jsonObject)
    }

    @JavascriptInterface
    override fun reportAnswer(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "reportAnswer：$jsonObject")
        return bridgeInterfaceProxy.reportAnswer(jsonObject)
    }

    @JavascriptInterface
    override fun resumeVideo(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "resumeVideo：$jsonObject")
        return bridgeInterfaceProxy.resumeVideo(jsonObject)
    }

    @JavascriptInterface
    override fun getSpData(jsonObject: JSONObject): String {
        GBSdkLog.logI(TAG, "getSpData：$jsonObject")
        return bridgeInterfaceProxy.getSpData(jsonObject)
    }

    @JavascriptInterface
    override fun saveSpData(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "saveSpData：$jsonObject")
        return bridgeInterfaceProxy.saveSpData(jsonObject)
    }

    @JavascriptInterface
    override fun removeSpData(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "removeSpData：$jsonObject")
        return bridgeInterfaceProxy.removeSpData(jsonObject)
    }

    @JavascriptInterface
    override fun track(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "track：$jsonObject")
        return bridgeInterfaceProxy.track(jsonObject)
    }

    @JavascriptInterface
    override fun hideAdView(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "hideAdView：$jsonObject")
        return bridgeInterfaceProxy.hideAdView(jsonObject)
    }

    @JavascriptInterface
    override fun showAdView(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "showAdView：$jsonObject")
        return bridgeInterfaceProxy.showAdView(jsonObject)
    }

    @JavascriptInterface
    override fun setVibrator(jsonObject: JSONObject) {
        // Returns without vibrating when no Activity is attached. The Vibrator comes from the
        // Activity here, while vibrate() below takes it from the application.
        val vibrator =
            (getActivity() ?: return).getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The pattern [0, time] means no initial delay, then vibrate for "time" milliseconds, and
        // a repeat index of -1 plays it once. For example, {"time":200} gives [0,200], one 200 ms
        // buzz. A missing "time" makes optInt return 0, so the pattern has zero length. Levels
        // above 26 take the VibrationEffect path; level 26 and below use the long-array overload
        // with the same pattern.
        if (Build.VERSION.SDK_INT > 26) {
            vibrator.vibrate(
                VibrationEffect.createWaveform(
                    longArrayOf(0, jsonObject.optInt("time").toLong()), -1
                )
            )
        } else {
            vibrator.vibrate(longArrayOf(0, jsonObject.optInt("time").toLong()), -1)
        }
    }

    @JavascriptInterface
    override fun launchH5Page(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "launchH5Page：$jsonObject")
        return bridgeInterfaceProxy.launchH5Page(jsonObject)
    }

    @JavascriptInterface
    override fun downloadNewVersionApk(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun ReqUserInfo(jsonObject: JSONObject?, cocosCompletionHandler: CocosCompletionHandler) {
    }

    @JavascriptInterface
    override fun modifyDataFile(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun retryToken(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun recordLog(jsonObject: JSONObject) {
    }

    //配置推送
    @JavascriptInterface
    override fun configPush(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "configPush：$jsonObject")
        return bridgeInterfaceProxy.configPush(jsonObject)
    }

    @JavascriptInterface
    override fun getPheadString(jsonObject: JSONObject): String {
        GBSdkLog.logI(TAG, "getPheadString：$jsonObject")
        return bridgeInterfaceProxy.getPheadString(jsonObject)
    }

    @JavascriptInterface
    override fun exitGameForOnlineOverHour(jsonObject: JSONObject) {
        // The online-time counter in CommonConfig is reset before the Activity is finished. With
        // no Activity, neither step runs and the counter keeps its value.
        iBridgeCallback.getActivityInstance()?.let {
            CommonConfig.resetOnlineTime()

            //关闭游戏
            it.finish()
        }
    }

    @JavascriptInterface
    override fun showAd(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "showAd：$jsonObject")
        return bridgeInterfaceProxy.showAd(jsonObject)
    }

    @JavascriptInterface
    override fun exitPage(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "exitPage：$jsonObject")
        return bridgeInterfaceProxy.exitPage(jsonObject)
    }

    @JavascriptInterface
    override fun isWechatInstall(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI(TAG, "isWechatInstall: $jsonObject")
        return bridgeInterfaceProxy.isWechatInstall(jsonObject)
    }

    @JavascriptInterface
    override fun isAliPayInstall(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI(TAG, "isAliPayInstall：$jsonObject")
        return bridgeInterfaceProxy.isAliPayInstall(jsonObject)
    }

    //判断应用是否已经安装 packageName
    @JavascriptInterface
    override fun isAppInstall(jsonObject: JSONObject?): Boolean {
        // The check uses the application context, so it works with no Activity. A null argument or
        // a missing "packageName" is turned into an empty name instead of returning early, and the
        // answer for that name is left to AppInstallUtil.
        return AppInstallUtil.isAppInstall(GameBusinessSdk.application,
            jsonObject?.optString("packageName") ?: "")
    }

    /**
     * Like the other unannotated DataCallback overrides, this one is reached from script only
     * through the CocosCompletionHandler overload of the same name further down.
     */
    override fun bindAliPay(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "bindAliPay：$jsonObject")
        return bridgeInterfaceProxy.bindAliPay(jsonObject, callback)
    }

    override fun bindWechat(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "bindWechat：$jsonObject")
        return bridgeInterfaceProxy.bindWechat(jsonObject, callback)
    }

    override fun checkAntiAddictionPage(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "checkAntiAddictionPage：$jsonObject")
        return bridgeInterfaceProxy.checkAntiAddictionPage(jsonObject, callback)
    }

    override fun downloadApp(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "downloadApp：$jsonObject")
        return bridgeInterfaceProxy.downloadApp(jsonObject, callback)
    }

    override fun downloadFile(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "downloadFile：$jsonObject")
        return bridgeInterfaceProxy.downloadFile(jsonObject, callback)
    }

    override fun findAdPoolHighAd(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "findAdPoolHighAd：$jsonObject")
        return bridgeInterfaceProxy.findAdPoolHighAd(jsonObject, callback)
    }

    override fun getCommonFilter(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "getCommonFilter：$jsonObject")
        return bridgeInterfaceProxy.getCommonFilter(jsonObject, callback)
    }

    override fun getSystemConfig(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "getSystemConfig：$jsonObject")
        return bridgeInterfaceProxy.getSystemConfig(jsonObject, callback)
    }

    @JavascriptInterface
    override fun handlerEvent(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "handlerEvent：$jsonObject")
        return bridgeInterfaceProxy.handlerEvent(jsonObject, callback)
    }

    override fun isAliPayBind(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "isAliPayBind：$jsonObject")
        return bridgeInterfaceProxy.isAliPayBind(jsonObject, callback)
    }

    override fun isWechatBind(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "isWechatBind：$jsonObject")
        return bridgeInterfaceProxy.isWechatBind(jsonObject, callback)
    }

    override fun loadAd(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "loadAd：$jsonObject")
        return bridgeInterfaceProxy.loadAd(jsonObject, callback)
    }

    override fun loadAdView(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "loadAdView：$jsonObject")
        return bridgeInterfaceProxy.loadAdView(jsonObject, callback)
    }

    override fun loadHighPriceAd(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "loadHighPriceAd：$jsonObject")
        return bridgeInterfaceProxy.loadHighPriceAd(jsonObject, callback)
    }

    override fun postHttp(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "postHttp：$jsonObject")
        return bridgeInterfaceProxy.postHttp(jsonObject, callback)
    }

    override fun setVideoQuestionListener(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "setVideoQuestionListener：$jsonObject")
        return bridgeInterfaceProxy.setVideoQuestionListener(jsonObject, callback)
    }

    //是否为开发测试
    @JavascriptInterface
    override fun isDebug(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI(TAG, "isDebug：$jsonObject")
        return bridgeInterfaceProxy.isDebug(jsonObject)
    }

    @JavascriptInterface
    fun hideLoadingPage(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun hideVideoView(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "hideVideoView：$jsonObject")
        return bridgeInterfaceProxy.hideVideoView(jsonObject)
    }

    @JavascriptInterface
    override fun showVideoView(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "showVideoView：$jsonObject")
        return bridgeInterfaceProxy.showVideoView(jsonObject)
    }

    //获取设备id
    @JavascriptInterface
    override fun getDeviceId(jsonObject: JSONObject): String {
        GBSdkLog.logI(TAG, "getDeviceId：$jsonObject")
        return bridgeInterfaceProxy.getDeviceId(jsonObject)
    }

    //判断是否有网络
    @JavascriptInterface
    override fun isNetworkConnected(jsonObject: JSONObject): Boolean {
        // Reads connectivity from the application rather than the Activity, so no screen is
        // needed. With no active network the answer is false; otherwise it is that network's
        // isAvailable flag.
        val cm =
            GameBusinessSdk.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val networkInfo = cm!!.activeNetworkInfo
        return if (networkInfo != null) {
            networkInfo.isAvailable
        } else false
    }

    @JavascriptInterface
    override fun getNetworkState(jsonObject: JSONObject): String {
        GBSdkLog.logI(TAG, "getNetworkState：$jsonObject")
        return bridgeInterfaceProxy.getNetworkState(jsonObject)
    }

    @JavascriptInterface
    override fun getHost(jsonObject: JSONObject): String {
        GBSdkLog.logI(TAG, "getHost：$jsonObject")
        return bridgeInterfaceProxy.getHost(jsonObject)
    }

    @JavascriptInterface
    override fun setH5Version(jsonObject: JSONObject) {
        // setH5Version and getScreenResolution forward without a GBSdkLog entry, so they never
        // appear in the bridge log.
        bridgeInterfaceProxy.setH5Version(jsonObject)
    }


    @JavascriptInterface
    override fun getScreenResolution(jsonObject: JSONObject): String {
        return bridgeInterfaceProxy.getScreenResolution(jsonObject)
    }

    @JavascriptInterface
    override fun notifyConfig(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun isCalendarPermissionGranted(jsonObject: JSONObject): Boolean {
        return false
    }

    @JavascriptInterface
    override fun requestCalendarPermission(
        jsonObject: JSONObject,
        cocosCompletionHandler: CocosCompletionHandler
    ) {
    }



    @JavascriptInterface
    override fun addCalendarRemind(jsonObject: JSONObject) {
    }


    @JavascriptInterface
    override fun deleteCalendarRemind(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun updateSignInStatus(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun toNewIdiomAnswer(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun showCustomerService(jsonObject: JSONObject) {
        // The customer-service page needs an Activity to start from; with none attached the call
        // does nothing.
        getActivity()?.let { PageJumpUtil.toJumpCustomerService(it) }
    }

    @JavascriptInterface
    override fun vibrate(jsonObject: JSONObject) {
        // "duration" defaults to 500 ms and "amplitude" to -1, which is
        // VibrationEffect.DEFAULT_AMPLITUDE; createOneShot otherwise accepts 1 to 255. For
        // example, {} gives a 500 ms buzz at default strength, and
        // {"duration":100,"amplitude":255} gives 100 ms at full strength.
        val duration = jsonObject.optLong("duration", 500)
        val amplitude = jsonObject.optInt("amplitude", -1)
        val vibrator =
            GameBusinessSdk.application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Devices that report no vibrator return before any effect is built.
        if (!vibrator.hasVibrator()) {
            return
        }
        // From level 26 the amplitude is applied. Older levels use the duration-only overload and
        // ignore "amplitude".
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude))
        } else {
            vibrator.vibrate(duration)
        }
    }


    @JavascriptInterface
    override fun launchPrivacyPolicy(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "launchPrivacyPolicy：$jsonObject")
        return bridgeInterfaceProxy.launchPrivacyPolicy(jsonObject)
    }

    @JavascriptInterface
    override fun launchUserProtocol(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "launchUserProtocol：$jsonObject")
        return bridgeInterfaceProxy.launchUserProtocol(jsonObject)
    }

    @JavascriptInterface
    override fun justActivityType(jsonObject: JSONObject?): Int {
        return -1
    }

    @JavascriptInterface
    override fun isStartClosed(jsonObject: JSONObject): Boolean {
        // The answer comes from CommonConfig's splash-ad setting; the argument is not read.
        return CommonConfig.isCloseSplashAd()
    }

    @JavascriptInterface
    override fun startNotificationSetting(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun isNotificationEnabled(jsonObject: JSONObject): Boolean {
        // The Activity is used only to reach its application context. Without an Activity the
        // result is false whatever the real notification setting is.
        val activity = getActivity()
        return if (null != activity) {
            NotificationUtil.isNotificationEnable(activity.applicationContext)
        } else false
    }

    override fun createNotification(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun showNoNetworkDialog(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "showNoNetworkDialog：$jsonObject")
        return bridgeInterfaceProxy.showNoNetworkDialog(jsonObject)
    }

    @JavascriptInterface
    override fun isPrivacyAgree(jsonObject: JSONObject): Boolean {
        // Forwarded without a log entry, as are logcat and vibrator further down.
        return bridgeInterfaceProxy.isPrivacyAgree(jsonObject)
    }

    @JavascriptInterface
    override fun getClipboardText(jsonObject: JSONObject): String {
        GBSdkLog.logI(TAG, "getClipboardText：$jsonObject")
        return bridgeInterfaceProxy.getClipboardText(jsonObject)
    }

    @JavascriptInterface
    override fun copyToClipboard(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "copyToClipboard：$jsonObject")
        return bridgeInterfaceProxy.copyToClipboard(jsonObject)
    }

    @JavascriptInterface
    override fun onGameBegin(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "onGameBegin：$jsonObject")
        return bridgeInterfaceProxy.onGameBegin(jsonObject)
    }


    @JavascriptInterface
    override fun exitGame(jsonObject: JSONObject) {
        // Finishes the Activity without touching CommonConfig's online time, unlike
        // exitGameForOnlineOverHour.
        iBridgeCallback.getActivityInstance()?.let {
            it.finish()
        }
    }

    @JavascriptInterface
    override fun isAppDownloading(jsonObject: JSONObject?): Boolean {
        // A null argument returns false at once. A missing "taskId" becomes 0 through optInt and
        // that id is queried. A null manager instance also yields false.
        val taskId = jsonObject?.optInt("taskId") ?: return false
        return DownloadAppManager.getInstance(GameBusinessSdk.application)
            ?.isAppDownloading(taskId) ?: false
    }

    @JavascriptInterface
    override fun executeDownloadTask(jsonObject: JSONObject) {
        // Nothing happens without an Activity. Missing string fields take optString's default and
        // a missing "taskId" becomes 0.
        iBridgeCallback.getActivityInstance()?.let { activity ->
            val taskId = jsonObject.optInt("taskId")
            val packageName = jsonObject.optString("packageName")
            val appName = jsonObject.optString("appName")
            val downloadUrl = jsonObject.optString("downloadUrl")
            // 仅在已获得存储读写权限时开始下载
            if (ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                // The download starts only when both storage read and write permissions are
                // already granted. No permission is requested here, and on refusal script gets no
                // callback at all.
                val downloadAppManager =
                    DownloadAppManager.getInstance(GameBusinessSdk.application,
                        object : DownLoadAppCallback {
                            override fun downloadComplete(taskId: Int?) {
                                // The task id is inserted into the script as quoted text. Task 7
                                // runs taskDownloadComplete('7'), so the page receives a string,
                                // and a null id becomes the text null.
                                iBridgeCallback.evaluateJavascript("taskDownloadComplete('${taskId}')")
                            }

                            override fun installComplete(taskId: Int?) {
                                // Installation completion is reported the same way through
                                // taskInstallComplete.
                                iBridgeCallback.evaluateJavascript("taskInstallComplete('${taskId}')")
                            }

                        })
                // The fourth argument is appName followed by a fixed suffix. A null manager from
                // getInstance skips the download without any error reaching script.
                downloadAppManager?.downloadApp(
                    taskId, packageName, appName, "${appName}下载", downloadUrl)
            }
        }
    }

    @JavascriptInterface
    fun updateUserProperties(jsonObject: JSONObject) {

    }

    @JavascriptInterface
    override fun launchSceneSdkPage(jsonObject: JSONObject) {
        getActivity()?.let {
            // The whole argument object is passed to TorreRixAdSdk together with the current
            // Activity.
            TorreRixAdSdk.instance.launch(it, jsonObject)
        }
    }

    @JavascriptInterface
    override fun logout(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "logout：$jsonObject")
        return bridgeInterfaceProxy.logout(jsonObject)
    }

    @JavascriptInterface
    override fun getLiuHaiHeight(jsonObject: JSONObject): Int {
        // Routed through getNotchHeight, so this name also logs and takes its value from the
        // proxy.
        return getNotchHeight(jsonObject)
    }

    @JavascriptInterface
    override fun setUserGenderVideoType(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "setUserGenderVideoType：$jsonObject")
        return bridgeInterfaceProxy.setUserGenderVideoType(jsonObject)
    }

    @JavascriptInterface
    override fun setUserAgeVideoType(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "setUserAgeVideoType：$jsonObject")
        return bridgeInterfaceProxy.setUserAgeVideoType(jsonObject)
    }

    @JavascriptInterface
    override fun launchSdkSettingPage(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "launchSdkSettingPage：$jsonObject")
        return bridgeInterfaceProxy.launchSdkSettingPage(jsonObject)
    }

    @Deprecated(
        message = "this method is deprecated",
        replaceWith = ReplaceWith("takeOverBackpressed(jsonObject)")
    )
    @JavascriptInterface
    override fun enableOnBackpressed(jsonObject: JSONObject) {
        // Both names reach the same proxy call, so enableOnBackpressed and takeOverBackpressed
        // behave identically.
        return takeOverBackpressed(jsonObject)
    }

    @Deprecated("this method is deprecated")
    @JavascriptInterface
    fun enableOnResumeOnPause(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "enableOnResumeOnPause：$jsonObject")
    }

    @JavascriptInterface
    override fun takeOverBackpressed(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "takeOverBackpressed：$jsonObject")
        return bridgeInterfaceProxy.takeOverBackpressed(jsonObject)
    }

    @JavascriptInterface
    override fun registerPublicProperties(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "registerPublicProperties：$jsonObject")
        return bridgeInterfaceProxy.registerPublicProperties(jsonObject)
    }

    @JavascriptInterface
    override fun vibrator(jsonObject: JSONObject) {
        // One of three vibration entry points. Only this one goes through the proxy, while
        // setVibrator and vibrate drive the Vibrator here.
        return bridgeInterfaceProxy.vibrator(jsonObject)
    }

    @JavascriptInterface
    override fun reload(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "reload：$jsonObject")
        return bridgeInterfaceProxy.reload(jsonObject)
    }

    @JavascriptInterface
    override fun launchFeedbackPage(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "launchFeedbackPage：$jsonObject")
        return bridgeInterfaceProxy.launchFeedbackPage(jsonObject)
    }

    @JavascriptInterface
    override fun toast(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "toast：$jsonObject")
        return bridgeInterfaceProxy.toast(jsonObject)
    }

    @JavascriptInterface
    override fun pauseVideo(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "pauseVideo：$jsonObject")
        return bridgeInterfaceProxy.pauseVideo(jsonObject)
    }

    @JavascriptInterface
    override fun showPrivacyPolicy(jsonObject: JSONObject) {
        // Like showUserProtocol, showWithdrawRule and showSharePage, this opens its page from the
        // current Activity and does nothing without one.
        getActivity()?.let { PageJumpUtil.toJumpPolicyPage(it) }
    }

    @JavascriptInterface
    override fun showUserProtocol(jsonObject: JSONObject) {
        getActivity()?.let { PageJumpUtil.toJumpAgreementPage(it) }
    }

    @JavascriptInterface
    override fun showWithdrawRule(jsonObject: JSONObject) {
        getActivity()?.let { PageJumpUtil.toJumpWithdrawRulePage(it) }
    }

    @JavascriptInterface
    override fun showSharePage(jsonObject: JSONObject) {
        getActivity()?.let { PageJumpUtil.toJumpSharePage(it) }
    }

    @JavascriptInterface
    override fun isTestServer(jsonObject: JSONObject): Boolean {
        // Answered by TorreRixAdSdk directly, without the proxy and without reading the argument.
        return TorreRixAdSdk.instance.isTest()
    }

    @JavascriptInterface
    override fun getAppName(): String {
        return GameBusinessSdk.appName
    }

    @JavascriptInterface
    override fun getBottomBannerHeight(jsonObject: JSONObject): Int {
        // Converts a fixed 45 dp to pixels for the Activity's screen; at density 3.0 that is about
        // 135. Without an Activity the result is 0.
        return getActivity()?.run {
           SADisplayUtil.dip2px(this, 45.0f)
        } ?: 0
    }

//-------------------------------------------------------------------------------------------------

    @JavascriptInterface
    override fun createRequestHeaderStr():String {
        // Built from the application context, so it works even when no Activity is attached.
        return TorreRixAdSdk.instance.createRequestHeaderStr(GameBusinessSdk.application)
    }

    @JavascriptInterface
    override fun getAdheadString():String {
        // Serializes the JSON produced by TorreRixCommonUtil, whereas getPheadString obtains its
        // text through the proxy.
        return TorreRixCommonUtil.getPheadJson(GameBusinessSdk.application).toString()
    }

    @JavascriptInterface
    override fun signRequestBody(jsonObject: JSONObject): String {
        // Only the "data" field, read as a string, is signed. The rest of the argument object is
        // ignored, and a missing field passes optString's default.
        return TorreRixAdSdk.instance.signRequestBody(jsonObject.optString("data"))
    }

    @JavascriptInterface
    override fun logcat(jsonObject: JSONObject) {
        // Forwarded without its own GBSdkLog entry.
        bridgeInterfaceProxy.logcat(jsonObject)
    }

    @JavascriptInterface
    override fun showDaoliangPage(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "showDaoliangPage：$jsonObject")
        return bridgeInterfaceProxy.showDaoliangPage(jsonObject)
    }

    @JavascriptInterface
    override fun showHighPriceAd(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "showHighPriceAd：$jsonObject")
        return bridgeInterfaceProxy.showHighPriceAd(jsonObject)
    }

    @JavascriptInterface
    override fun finishGameLaunch(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "finishGameLaunch：$jsonObject")
        return bridgeInterfaceProxy.finishGameLaunch(jsonObject)
    }

    @JavascriptInterface
    override fun triggerBehavior(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "triggerBehavior：$jsonObject")
        return bridgeInterfaceProxy.triggerBehavior(jsonObject)
    }

    @JavascriptInterface
    override fun hideBannerAdView(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun loadBannerAd(params: JSONObject) {
    }

    @JavascriptInterface
    override fun loadBannerAdView(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun setKeyIsEnergyFull(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun showBannerAdView(jsonObject: JSONObject) {
    }

//-------------------------------------------------------------------------------------------------

    @JavascriptInterface
    fun getItem(jsonObject: JSONObject): String {
        return ""
    }

    @JavascriptInterface
    fun setItem(jsonObject: JSONObject): Boolean {
        return false
    }

    @JavascriptInterface
    fun enableUploadAdSdkStatistic(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    override fun getStatusBarHeight(jsonObject: JSONObject): Int {
        GBSdkLog.logI(TAG, "getStatusBarHeight：$jsonObject")
        return bridgeInterfaceProxy.getStatusBarHeight(jsonObject)
    }

    @JavascriptInterface
    override fun getNotchHeight(jsonObject: JSONObject) :Int{
        GBSdkLog.logI(TAG, "getNotchHeight：$jsonObject")
        return bridgeInterfaceProxy.getNotchHeight(jsonObject)
    }

    @JavascriptInterface
    fun preloadAd(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Wraps the script's handler in a DataCallback. The anonymous DataCallback makes overload
        // resolution pick the DataCallback override rather than this method, so there is no
        // recursion. When the proxy delivers its JSONObject, it is serialized with toString and
        // passed to handler.complete, so script receives text it must parse. The handler completes
        // only when, and if, the proxy calls back. The overloads below repeat this pattern.
        preloadAd(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    fun loadAdView(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    fun showCoverPageLoading(jsonObject: JSONObject) {
    }

    @JavascriptInterface
    fun hideCoverPageLoading(jsonObject: JSONObject) {
    }


    @Deprecated(
        message = "this method is deprecated", replaceWith = ReplaceWith("preloadAd(jsonObject)")
    )
    @JavascriptInterface
    fun cacheAd(jsonObject: JSONObject) {
        // Single-argument preloadAd, so the call logs and forwards exactly as the current name
        // does.
        preloadAd(jsonObject)
    }

    @Deprecated(
        message = "this method is deprecated", replaceWith = ReplaceWith("loadAd(jsonObject,handler)")
    )
    @JavascriptInterface
    fun loadAdSdk(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Identical to the loadAd handler overload further down; both adapt the handler into the
        // DataCallback form of loadAd.
        loadAd(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @Deprecated(
        message = "this method is deprecated", replaceWith = ReplaceWith("exitPage(jsonObject)")
    )
    @JavascriptInterface
    fun close(jsonObject: JSONObject) {
        exitPage(jsonObject)
    }

    @Deprecated(
        message = "this method is deprecated", replaceWith = ReplaceWith("onGameBegin(jsonObject)")
    )
    @JavascriptInterface
    fun gameBegin(jsonObject: JSONObject) {
        onGameBegin(jsonObject)
    }

    @JavascriptInterface
    fun bindWechat(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Adapts the handler into the DataCallback form of bindWechat, whose result goes back to
        // script as JSON text.
        bindWechat(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    /**
     * 绑定微信
     */
    @Deprecated(message = "this method is deprecated",
        replaceWith = ReplaceWith("bindWechat(jsonObject,handler)"))
    @JavascriptInterface
    fun bind(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Same body as the bindWechat handler overload, so bind and bindWechat give script the
        // same result.
        bindWechat(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    fun bindAliPay(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Same adapter pattern for bindAliPay; the proxy's JSONObject reaches script as a string.
        bindAliPay(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    fun isAliPayBind(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Same adapter pattern; the bind status comes from the proxy through the DataCallback
        // override.
        isAliPayBind(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    fun isWechatBind(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Same adapter pattern for isWechatBind.
        isWechatBind(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    fun loadAd(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Resolves to the DataCallback override of loadAd, which logs and forwards to the proxy.
        loadAd(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    fun loadAdView(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Resolves to the DataCallback override of loadAdView rather than the single-argument
        // method of the same name.
        loadAdView(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    override fun cancelAccount(jsonObject: JSONObject) {
        // Opens the TorreRixAdSdk logout page from the current Activity; the argument is not read.
        getActivity()?.let { TorreRixAdSdk.instance.openLogoutPage(it) }
    }

    @JavascriptInterface
    fun loadHighPriceAd(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Same adapter pattern for loadHighPriceAd.
        loadHighPriceAd(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    fun findAdPoolHighAd(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Same adapter pattern for findAdPoolHighAd.
        findAdPoolHighAd(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    fun setVideoQuestionListener(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Same adapter pattern. The proxy may keep this DataCallback as a listener, in which case
        // the handler can be completed on each delivery it makes.
        setVideoQuestionListener(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    fun getSystemConfig(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Same adapter pattern for getSystemConfig.
        getSystemConfig(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    fun postHttp(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Same adapter pattern; the HTTP response, as the proxy builds it, reaches script as JSON
        // text.
        postHttp(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    fun handlerEvent(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Resolves to the annotated DataCallback override of handlerEvent.
        handlerEvent(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    fun getCommonFilter(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Same adapter pattern for getCommonFilter.
        getCommonFilter(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @Deprecated("this method is deprecated")
    @JavascriptInterface
    fun getNetworkState(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Completes synchronously. The single-argument getNetworkState is chosen by arity, and if
        // it returns s the handler receives {"state":s} as text.
        handler.complete(JSONObject().apply {
            put("state", getNetworkState(jsonObject))
        }.toString())
    }

    @JavascriptInterface
    fun downloadFile(
        jsonObject: JSONObject,
        handler: CocosCompletionHandler
    ) {
        // Same adapter pattern for downloadFile.
        downloadFile(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    fun downloadApp(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Same adapter pattern; this goes through the proxy, unlike executeDownloadTask, which
        // drives DownloadAppManager here.
        downloadApp(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @JavascriptInterface
    fun checkAntiAddictionPage(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Same adapter pattern for checkAntiAddictionPage.
        checkAntiAddictionPage(jsonObject, object : DataCallback {
            override fun callback(data: JSONObject) {
                handler.complete(data.toString())
            }
        })
    }

    @Deprecated(
        message = "this method is deprecated", replaceWith = ReplaceWith("isAdShield(jsonObject)")
    )
    @JavascriptInterface
    fun advertShield(jsonObject: JSONObject): Boolean {
        // advertShield, isCloseAd and isAdShield share one path, so all three names return the
        // same answer and log under "isAdShield".
        return isAdShield(jsonObject)
    }

    @JavascriptInterface
    fun isCloseAd(jsonObject: JSONObject): Boolean {
        // Same delegation as advertShield above.
        return isAdShield(jsonObject)
    }

    @Deprecated(
        message = "this method is deprecated", replaceWith = ReplaceWith("getDeviceId(jsonObject)")
    )
    @JavascriptInterface
    fun getPhoneId(jsonObject: JSONObject): String {
        // Alias of getDeviceId, so it logs and returns the proxy's device id.
        return getDeviceId(jsonObject)
    }


    @Deprecated("this method is deprecated")
    @JavascriptInterface
    fun getEightUserType(jsonObject: JSONObject): Int {
        GBSdkLog.logI(TAG, "getEightUserType：$jsonObject")
        // Prefers the callback's Context and falls back to the application when that Context is
        // null.
        return CommonUtil.getEightUserType(iBridgeCallback.getContextInstance()?:GameBusinessSdk.application)
    }

    @Deprecated(
        message = "this method is deprecated",
        replaceWith = ReplaceWith("finishGameLaunch(jsonObject)")
    )
    @JavascriptInterface
    fun finishCocosLaunch(jsonObject: JSONObject) {
        // Alias of finishGameLaunch, forwarded to the proxy unchanged.
        finishGameLaunch(jsonObject);
    }

    @Deprecated(
        message = "this method is deprecated",
        replaceWith = ReplaceWith("showDaoliangPage(jsonObject)")
    )
    @JavascriptInterface
    fun showAppDownloadTask(jsonObject: JSONObject){
        // Alias of showDaoliangPage, forwarded to the proxy unchanged.
        showDaoliangPage(jsonObject);
    }

    @JavascriptInterface
    override fun isAdShield(jsonObject: JSONObject):Boolean{
        GBSdkLog.logI(TAG, "isAdShield：$jsonObject")
        // The single path behind advertShield and isCloseAd as well.
        return bridgeInterfaceProxy.isAdShield(jsonObject)
    }

    @JavascriptInterface
    fun getLaunchStatus(jsonObject: JSONObject, handler: CocosCompletionHandler){

    }

    @JavascriptInterface
    fun notchHeight(jsonObject: JSONObject): Double {
        // Widens the proxy's integer to Double; for example, a notch height of 80 is returned as
        // 80.0.
        return getNotchHeight(jsonObject).toDouble();
    }

}
