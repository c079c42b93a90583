/*
 * Connects calls from a game script layer to native Android actions. Most methods write the
 * incoming JSON payload to GBSdkLog and pass it to one BridgeInterfaceProxy, built from the same
 * IBridgeCallback. Other methods act directly through the Activity that callback currently
 * reports; when there is none they return without doing anything. Asynchronous operations come in
 * pairs: an override that takes a DataCallback, and an overload that takes a
 * CocosCompletionHandler. The overload wraps the handler in a DataCallback, so each JSON reply
 * reaches the script side as a string through complete or setProgressData. Download progress is
 * pushed back to the script separately, by evaluating JavaScript calls through the callback.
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
import com.branevan.game.business.util.PageJumpUtil
import com.branevan.game.data.callback.DataCallback
import com.branevan.game.utils.util.NotificationUtil
import com.sensorsdata.analytics.android.sdk.util.SADisplayUtil

import org.json.JSONObject

/**
 * Serves both IBridgeInterface and CocosIBridgeInterface from one object. The single
 * IBridgeCallback given at construction supplies the Activity and runs script, and it also backs
 * the proxy, so every path works against the same host.
 */
class CocosBridgeInterfaceImp(iBridgeCallback: IBridgeCallback):IBridgeInterface, CocosIBridgeInterface {
    private val iBridgeCallback=iBridgeCallback
    /**
     * Asks the callback each time instead of caching the result, so callers always get whichever
     * Activity is attached now, or null. Every direct-acting method below must handle that null.
     */
    private fun getActivity(): Activity? {
        return iBridgeCallback.getActivityInstance()
    }

    /**
     * One shared tag, so every log line written by this bridge can be filtered together, whichever
     * method wrote it.
     */
    private  val TAG="BridgeInterface"
    /**
     * Created once, when this object is built, and reused by every forwarding method, so any state
     * the proxy keeps carries over between calls.
     */
    private val bridgeInterfaceProxy = BridgeInterfaceProxy(iBridgeCallback)
    /**
     * Uses the application context rather than the Activity, so a header string is produced even
     * when no Activity is attached.
     */
    override fun createRequestHeaderStr(): String {
        return TorreRixAdSdk.instance.createRequestHeaderStr(GameBusinessSdk.application)
    }

    /**
     * Only the string under the "data" key is signed; every other field of the incoming object is
     * ignored.
     */
    override fun signRequestBody(jsonObject: JSONObject): String {
        return TorreRixAdSdk.instance.signRequestBody(jsonObject.optString("data"))
    }

    override fun getPheadString(jsonObject: JSONObject): String {
        GBSdkLog.logI(TAG, "getPheadString：$jsonObject")
        return bridgeInterfaceProxy.getPheadString(jsonObject)
    }


    override fun isTest(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI(TAG, "isTest: $jsonObject")
        return bridgeInterfaceProxy.isTest(jsonObject)
    }

    /**
     * A deprecated alias that goes through isTest. Both names therefore give the same answer and
     * write the same isTest log line.
     */
    @Deprecated("this method is deprecated", ReplaceWith("isTest(jsonObject)"))
    override fun isTestServer(jsonObject: JSONObject): Boolean {
        return isTest(jsonObject)
    }

    override fun getStatusBarHeight(jsonObject: JSONObject): Int {
        GBSdkLog.logI(TAG, "getStatusBarHeight：$jsonObject")
        return bridgeInterfaceProxy.getStatusBarHeight(jsonObject)
    }

    override fun getNotchHeight(jsonObject: JSONObject): Int {
        GBSdkLog.logI(TAG, "getNotchHeight：$jsonObject")
        return bridgeInterfaceProxy.getNotchHeight(jsonObject)
    }

    override fun getScreenResolution(jsonObject: JSONObject): String {
        GBSdkLog.logI(TAG, "getScreenResolution：$jsonObject")
        return bridgeInterfaceProxy.getScreenResolution(jsonObject)
    }

    override fun isWechatInstall(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI(TAG, "isWechatInstall: $jsonObject")
        return bridgeInterfaceProxy.isWechatInstall(jsonObject)
    }

    override fun isPrivacyAgree(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI(TAG, "isPrivacyAgree：$jsonObject")
        return bridgeInterfaceProxy.isPrivacyAgree(jsonObject)
    }

    override fun isAliPayInstall(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI(TAG, "isAliPayInstall：$jsonObject")
        return bridgeInterfaceProxy.isAliPayInstall(jsonObject)
    }

    override fun isAdShield(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI(TAG, "isAdShield：$jsonObject")
        return bridgeInterfaceProxy.isAdShield(jsonObject)
    }

    override fun getDeviceId(jsonObject: JSONObject): String {
        GBSdkLog.logI(TAG, "getDeviceId：$jsonObject")
        return bridgeInterfaceProxy.getDeviceId(jsonObject)
    }

    override fun isDebug(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI(TAG, "isDebug：$jsonObject")
        return bridgeInterfaceProxy.isDebug(jsonObject)
    }

    /**
     * Opens the agreement page directly through PageJumpUtil, unlike launchUserProtocol, which
     * goes through the proxy. The payload is not read, and nothing opens when no Activity is
     * attached.
     */
    override fun showUserProtocol(jsonObject: JSONObject) {
        getActivity()?.let {
            PageJumpUtil.toJumpAgreementPage(it)
        }
    }

    /**
     * Same direct-jump pattern as showUserProtocol: the payload is ignored, and the jump needs an
     * attached Activity.
     */
    override fun showSharePage(jsonObject: JSONObject) {
        getActivity()?.let {
            PageJumpUtil.toJumpSharePage(it)
        }
    }

    override fun configPush(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "configPush：$jsonObject")
        return bridgeInterfaceProxy.configPush(jsonObject)
    }

    override fun launchH5Page(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "launchH5Page：$jsonObject")
        return bridgeInterfaceProxy.launchH5Page(jsonObject)
    }

    override fun removeSpData(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "removeSpData：$jsonObject")
        return bridgeInterfaceProxy.removeSpData(jsonObject)
    }

    /**
     * Also jumps directly, without writing a log line, and does nothing when getActivity returns
     * null.
     */
    override fun showCustomerService(jsonObject: JSONObject) {
        getActivity()?.let {
            PageJumpUtil.toJumpCustomerService(it)
        }
    }

    override fun getHost(jsonObject: JSONObject): String {
        GBSdkLog.logI(TAG, "getHost：$jsonObject")
        return bridgeInterfaceProxy.getHost(jsonObject)
    }

    override fun launchFeedbackPage(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "launchFeedbackPage：$jsonObject")
        return bridgeInterfaceProxy.launchFeedbackPage(jsonObject)
    }

    /**
     * Opens the policy page directly, while launchPrivacyPolicy below routes through the proxy and
     * logs first.
     */
    override fun showPrivacyPolicy(jsonObject: JSONObject) {
        getActivity()?.let {
            PageJumpUtil.toJumpPolicyPage(it)
        }
    }

    override fun getNetworkState(jsonObject: JSONObject): String {
        GBSdkLog.logI(TAG, "getNetworkState：$jsonObject")
        return bridgeInterfaceProxy.getNetworkState(jsonObject)
    }

    override fun launchPrivacyPolicy(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "launchPrivacyPolicy：$jsonObject")
        return bridgeInterfaceProxy.launchPrivacyPolicy(jsonObject)
    }


    override fun copyToClipboard(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "copyToClipboard：$jsonObject")
        return bridgeInterfaceProxy.copyToClipboard(jsonObject)
    }


    override fun showVideoView(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "showVideoView：$jsonObject")
        return bridgeInterfaceProxy.showVideoView(jsonObject)
    }

    override fun launchSdkSettingPage(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "launchSdkSettingPage：$jsonObject")
        return bridgeInterfaceProxy.launchSdkSettingPage(jsonObject)
    }

    override fun hideVideoView(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "hideVideoView：$jsonObject")
        return bridgeInterfaceProxy.hideVideoView(jsonObject)
    }

    override fun launchUserProtocol(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "launchUserProtocol：$jsonObject")
        return bridgeInterfaceProxy.launchUserProtocol(jsonObject)
    }

    override fun playNextVideo(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "playNextVideo：$jsonObject")
        return bridgeInterfaceProxy.playNextVideo(jsonObject)
    }

    override fun getSpData(jsonObject: JSONObject): String {
        GBSdkLog.logI(TAG, "getSpData：$jsonObject")
        return bridgeInterfaceProxy.getSpData(jsonObject)
    }

    override fun logout(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "logout：$jsonObject")
        return bridgeInterfaceProxy.logout(jsonObject)
    }

    /**
     * Forwarded without logging here, so the payload is not written twice.
     */
    override fun logcat(jsonObject: JSONObject) {
        bridgeInterfaceProxy.logcat(jsonObject)
    }

    override fun playLastVideo(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "playLastVideo：$jsonObject")
        return bridgeInterfaceProxy.playLastVideo(jsonObject)
    }

    override fun saveSpData(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "saveSpData：$jsonObject")
        return bridgeInterfaceProxy.saveSpData(jsonObject)
    }

    override fun getClipboardText(jsonObject: JSONObject): String {
        GBSdkLog.logI(TAG, "getClipboardText：$jsonObject")
        return bridgeInterfaceProxy.getClipboardText(jsonObject)
    }

    override fun reload(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "reload：$jsonObject")
        return bridgeInterfaceProxy.reload(jsonObject)
    }


    override fun pauseVideo(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "pauseVideo：$jsonObject")
        return bridgeInterfaceProxy.pauseVideo(jsonObject)
    }

    /**
     * One of three vibration entry points. This one defers entirely to the proxy. setVibrator
     * reads "time" and needs an Activity; vibrate reads "duration" and "amplitude" through the
     * application context.
     */
    override fun vibrator(jsonObject: JSONObject) {
        bridgeInterfaceProxy.vibrator(jsonObject)
    }

    /**
     * Finishes only the current Activity. The process and other Activities are not touched, and
     * nothing happens when none is attached.
     */
    override fun exitGame(jsonObject: JSONObject) {
        getActivity()?.finish()
    }

    override fun resumeVideo(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "resumeVideo：$jsonObject")
        return bridgeInterfaceProxy.resumeVideo(jsonObject)
    }

    override fun track(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "track：$jsonObject")
        return bridgeInterfaceProxy.track(jsonObject)
    }

    override fun exitPage(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "exitPage：$jsonObject")
        return bridgeInterfaceProxy.exitPage(jsonObject)
    }

    override fun triggerBehavior(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "triggerBehavior：$jsonObject")
        return bridgeInterfaceProxy.triggerBehavior(jsonObject)
    }

    override fun setH5Version(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "setH5Version：$jsonObject")
        return bridgeInterfaceProxy.setH5Version(jsonObject)
    }

    override fun setUserAgeVideoType(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "setUserAgeVideoType：$jsonObject")
        bridgeInterfaceProxy.setUserAgeVideoType(jsonObject)
    }

    override fun setUserGenderVideoType(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "setUserGenderVideoType：$jsonObject")
        bridgeInterfaceProxy.setUserGenderVideoType(jsonObject)
    }

    override fun showDaoliangPage(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "showDaoliangPage：$jsonObject")
        return bridgeInterfaceProxy.showDaoliangPage(jsonObject)
    }

    override fun toNewIdiomAnswer(jsonObject: JSONObject) {
    }

    override fun setVibrator(jsonObject: JSONObject) {
        // Returns before touching the vibrator when no Activity is attached, whereas vibrate below
        // works from the application context.
        val activity = getActivity() ?: return
        val vibrator= activity.getSystemService(
            Context.VIBRATOR_SERVICE
        ) as Vibrator
        // 检查设备 sdk 版本是否大于 26
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            // VibrationEffect.createWaveform: 前面的 0 表示立即启动，后面的 time 表示震动时长（毫秒），最后的 -1 表示不重复。
            vibrator.vibrate(VibrationEffect.createWaveform(
                longArrayOf(0, jsonObject.optInt("time").toLong()), -1)
            )
        } else {
            // Same one-shot pattern on the legacy API. For example {"time":300} gives [0, 300]: no
            // delay, then 300 ms of vibration, not repeated. A missing "time" makes optInt return
            // 0, which gives [0, 0].
            vibrator.vibrate(longArrayOf(0,jsonObject.optInt("time").toLong()), -1)
        }
    }


    /**
     * An alias for getNotchHeight, so the log line it writes is labelled getNotchHeight.
     */
    override fun getLiuHaiHeight(jsonObject: JSONObject): Int {
        return getNotchHeight(jsonObject)
    }

    /**
     * Takes no payload. It builds the JSON from TorreRixCommonUtil with the application context
     * and returns it as a string.
     */
    override fun getAdheadString(): String {
        return TorreRixCommonUtil.getPheadJson(GameBusinessSdk.application).toString()
    }

    override fun reportAnswer(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "reportAnswer：$jsonObject")
        return bridgeInterfaceProxy.reportAnswer(jsonObject)
    }

    /**
     * The base asynchronous path. The proxy answers through the DataCallback, and the overload
     * below adapts that reply for script callers.
     */
    override fun postHttp(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "postHttp：$jsonObject")
        return bridgeInterfaceProxy.postHttp(jsonObject,callback)
    }

    /**
     * Goes through the override above, so the request is logged. Each reply object is turned into
     * a string and handed to handler.complete.
     */
    fun postHttp(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        postHttp(jsonObject, object :DataCallback{
            override fun callback(jsonObject: JSONObject) {
                handler.complete(jsonObject.toString())
            }

        })
    }

    override fun showWithdrawRule(jsonObject: JSONObject) {
        getActivity()?.let {
            PageJumpUtil.toJumpWithdrawRulePage(it)
        }
    }

    override fun recordLog(jsonObject: JSONObject) {
    }

    override fun toast(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "toast：$jsonObject")
        return bridgeInterfaceProxy.toast(jsonObject)
    }

    override fun showAd(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "showAd：$jsonObject")
        bridgeInterfaceProxy.showAd(jsonObject)
    }

    override fun showAdView(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "showAdView：$jsonObject")
        bridgeInterfaceProxy.showAdView(jsonObject)
    }

    override fun showNoNetworkDialog(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "showNoNetworkDialog：$jsonObject")
        bridgeInterfaceProxy.showNoNetworkDialog(jsonObject)
    }

    /**
     * Returns -1 for every payload, including null.
     */
    override fun justActivityType(jsonObject: JSONObject?): Int {
        return -1
    }

    /**
     * 判断App是否安装
     */
    override fun isAppInstall(jsonObject: JSONObject?): Boolean {
        // A null payload or missing key does not throw; the elvis fallback is passed to
        // AppInstallUtil as the package name.
        val packName = jsonObject?.optString("packageName") ?: ""

        return AppInstallUtil.isAppInstall(GameBusinessSdk.application,packName)
    }

    /**
     * 判断App是否正在下载
     */
    override fun isAppDownloading(jsonObject: JSONObject?): Boolean {

        // Returns false when the payload is null or DownloadAppManager.getInstance returns null. A
        // missing "taskId" is read by optInt as 0.
        if (jsonObject != null) {
            val taskId = jsonObject.optInt("taskId")
            val instance = DownloadAppManager.getInstance( GameBusinessSdk.application)
            if (instance != null) {
                return instance.isAppDownloading(taskId)
            }
        }
            return false
    }

    /**
     * 获取App名称
     */
    override fun getAppName(): String {
       // Reads GameBusinessSdk.appName on each call, so the current value is returned and no copy
       // is kept here.
       return GameBusinessSdk.appName
    }

    /**
     * 执行下载任务
     */
    override fun executeDownloadTask(jsonObject: JSONObject) {
        // Needs an Activity, because the permission check runs against it. Without one, the
        // payload is ignored entirely.
        val activity = getActivity()
        if (activity != null) {
            val taskId = jsonObject.optInt("taskId")
            val packageName = jsonObject.optString("packageName")
            val appName = jsonObject.optString("appName")
            val downloadUrl = jsonObject.optString("downloadUrl")

            // 检查读写权限
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // The callback sends each task id back to the script as a quoted string argument.
                // For example, task 7 runs taskDownloadComplete('7'), and a null id becomes
                // 'null'.
                val instance = DownloadAppManager.getInstance(GameBusinessSdk.application, object : DownLoadAppCallback {
                    override fun downloadComplete(integer: Int?) {
                        val result = "'$integer'"
                        iBridgeCallback.evaluateJavascript("taskDownloadComplete($result)")
                    }
                    // Reports installation the same way, through taskInstallComplete, so the
                    // script side can tell finished downloads from finished installs.
                    override fun installComplete(integer: Int?) {
                        val result = "'$integer'"
                        iBridgeCallback.evaluateJavascript("taskInstallComplete($result)")
                    }
                })
                if (instance != null) {
                    // The fourth argument is the app name with 下载 appended. For example, appName
                    // "Demo" gives "Demo下载". Nothing happens when getInstance returns null.
                    instance.downloadApp(taskId, packageName, appName, "$appName"+"下载", downloadUrl)
                }
            }
        }
    }


    override fun retryToken(jsonObject: JSONObject) {
    }


    override fun updateSignInStatus(jsonObject: JSONObject) {
    }

    override fun handlerEvent(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "handlerEvent：$jsonObject")
        bridgeInterfaceProxy.handlerEvent(jsonObject, callback)
    }

    /**
     * Unlike most adapters, it sends each reply to setProgressData instead of complete, so the
     * handler receives every reply the proxy delivers as progress data.
     */
    fun handlerEvent(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        handlerEvent(jsonObject, object : DataCallback{
            override fun callback(jsonObject: JSONObject) {
                handler.setProgressData(jsonObject.toString());
            }

        })
        return
    }

    override fun loadAd(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "loadAd：$jsonObject")
        bridgeInterfaceProxy.loadAd(jsonObject, callback)
    }

    /**
     * Calls the local loadAd, so the log line is written before the proxy runs.
     */
    fun loadAd(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        loadAd(jsonObject, object : DataCallback{
            override fun callback(jsonObject: JSONObject) {
                handler.complete(jsonObject.toString());
            }

        })
        return
    }

    override fun loadAdView(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "loadAdView：$jsonObject")
        bridgeInterfaceProxy.loadAdView(jsonObject, callback)
    }

    /**
     * Calls the proxy directly instead of the local override, so this path writes no log line. The
     * reply is still turned into a string and passed to complete.
     */
    fun loadAdView(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        bridgeInterfaceProxy.loadAdView(jsonObject, object : DataCallback{
            override fun callback(jsonObject: JSONObject) {
                handler.complete(jsonObject.toString());
            }

        })
        return
    }

    override fun preloadAd(jsonObject: JSONObject, callback: DataCallback) {
        bridgeInterfaceProxy.preloadAd(jsonObject, callback)
    }

    /**
     * Goes through the two-argument preloadAd override, which itself does not log, unlike the
     * one-argument preloadAd further down.
     */
    fun preloadAd(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        preloadAd(jsonObject, object : DataCallback{
            override fun callback(jsonObject: JSONObject) {
                handler.complete(jsonObject.toString());
            }

        })
        return
    }

    override fun bindAliPay(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "bindAliPay：$jsonObject")
        bridgeInterfaceProxy.bindAliPay(jsonObject, callback)
    }

    /**
     * Goes through the local bindAliPay, so this path is logged before the reply is adapted.
     */
    fun bindAliPay(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        bindAliPay(jsonObject, object : DataCallback{
            override fun callback(jsonObject: JSONObject) {
                handler.complete(jsonObject.toString());
            }

        })
        return
    }

    override fun isAliPayBind(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "isAliPayBind：$jsonObject")
        bridgeInterfaceProxy.isAliPayBind(jsonObject, callback)
    }

    /**
     * Calls the proxy directly, skipping the logging override.
     */
    fun isAliPayBind(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        bridgeInterfaceProxy.isAliPayBind(jsonObject, object : DataCallback{
            override fun callback(jsonObject: JSONObject) {
                handler.complete(jsonObject.toString());
            }

        })
        return
    }

    override fun getSystemConfig(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "getSystemConfig：$jsonObject")
        bridgeInterfaceProxy.getSystemConfig(jsonObject, callback)
    }

    /**
     * Also calls the proxy directly, so no log line is written for handler-based callers.
     */
    fun getSystemConfig(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        bridgeInterfaceProxy.getSystemConfig(jsonObject, object : DataCallback{
            override fun callback(jsonObject: JSONObject) {
                handler.complete(jsonObject.toString());
            }

        })
        return
    }

    override fun getCommonFilter(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "getCommonFilter：$jsonObject")
        bridgeInterfaceProxy.getCommonFilter(jsonObject, callback)
    }

    fun getCommonFilter(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        // Reduces the reply to a single flag instead of passing the whole object through. The
        // reply's "body" string is parsed, and its "data" object supplies "filter".
        bridgeInterfaceProxy.getCommonFilter(jsonObject, object : DataCallback{
            override fun callback(jsonObject: JSONObject) {
                val body = jsonObject.optString("body")
                // A missing or blank body finishes the handler with complete() and no argument, so
                // the script side receives no value at all.
                if (body.isNullOrBlank()){
                    handler.complete()
                    return
                }
                // For example, a body of {"data":{"filter":true}} gives complete("true"), and
                // {"data":{}} gives "false". A body that is not valid JSON makes the JSONObject
                // constructor throw inside this callback.
                val result = JSONObject(body).optJSONObject("data")
                if (result!=null) {
                    val isFilter =  result.optBoolean("filter",false)
                    handler.complete(isFilter.toString());
                } else {
                    handler.complete()
                }

            }

        })
        return
    }

    override fun isWechatBind(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "isWechatBind：$jsonObject")
        bridgeInterfaceProxy.isWechatBind(jsonObject, callback)
    }

    /**
     * Calls the proxy directly, without logging, and forwards the reply unchanged as a string.
     */
    fun isWechatBind(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        bridgeInterfaceProxy.isWechatBind(jsonObject, object : DataCallback{
            override fun callback(jsonObject: JSONObject) {
                handler.complete(jsonObject.toString());
            }

        })
        return
    }

    override fun downloadApp(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "downloadApp：$jsonObject")
        bridgeInterfaceProxy.downloadApp(jsonObject, callback)
    }

    /**
     * Calls the proxy directly. It is separate from executeDownloadTask, which drives
     * DownloadAppManager itself.
     */
    fun downloadApp(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        bridgeInterfaceProxy.downloadApp(jsonObject, object : DataCallback{
            override fun callback(jsonObject: JSONObject) {
                handler.complete(jsonObject.toString());
            }

        })
        return
    }

    override fun bindWechat(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "bindWechat：$jsonObject")
        bridgeInterfaceProxy.bindWechat(jsonObject, callback)
    }

    /**
     * Goes through the local bindWechat, so the request is logged.
     */
    fun bindWechat(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        bindWechat(jsonObject, object : DataCallback{
            override fun callback(jsonObject: JSONObject) {
                handler.complete(jsonObject.toString());
            }

        })
        return
    }

    override fun checkAntiAddictionPage(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "checkAntiAddictionPage：$jsonObject")
        bridgeInterfaceProxy.checkAntiAddictionPage(jsonObject, callback)
    }

    /**
     * Calls the proxy directly. The reply is turned into a string and passed to complete.
     */
    fun checkAntiAddictionPage(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        bridgeInterfaceProxy.checkAntiAddictionPage(jsonObject, object : DataCallback{
            override fun callback(jsonObject: JSONObject) {
                handler.complete(jsonObject.toString());
            }

        })
        return
    }

    override fun setVideoQuestionListener(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "setVideoQuestionListener：$jsonObject")
        bridgeInterfaceProxy.setVideoQuestionListener(jsonObject, callback)
    }

    /**
     * Goes through the logging override, and routes every reply to setProgressData, so the
     * listener can report repeatedly.
     */
    fun setVideoQuestionListener(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        setVideoQuestionListener(jsonObject, object : DataCallback{
            override fun callback(jsonObject: JSONObject) {
                handler.setProgressData(jsonObject.toString());
            }

        })
        return
    }

    override fun downloadFile(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "downloadFile：$jsonObject")
        bridgeInterfaceProxy.downloadFile(jsonObject, callback)
    }

    /**
     * Calls the proxy directly without logging, then finishes the handler with the string form of
     * the reply.
     */
    fun downloadFile(jsonObject: JSONObject, handler: CocosCompletionHandler) {
        bridgeInterfaceProxy.downloadFile(jsonObject, object : DataCallback{
            override fun callback(jsonObject: JSONObject) {
                handler.complete(jsonObject.toString());
            }

        })
        return
    }

    /**
     * An alias that goes through takeOverBackpressed, so both names produce the same behaviour and
     * log line.
     */
    override fun enableOnBackpressed(jsonObject: JSONObject) {
        takeOverBackpressed(jsonObject)
    }

    override fun takeOverBackpressed(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "takeOverBackpressed：$jsonObject")
        bridgeInterfaceProxy.takeOverBackpressed(jsonObject)
    }

    @Deprecated("this method is deprecated")
    fun enableOnResumeOnPause(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "enableOnResumeOnPause：$jsonObject")
    }

    @Deprecated("this method is deprecated", ReplaceWith("finishGameLaunch(jsonObject)"))
    fun finishCocosLaunch(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "finishCocosLaunch")
        finishGameLaunch(jsonObject)
    }

    override fun finishGameLaunch(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "finishGameLaunch：$jsonObject")
        bridgeInterfaceProxy.finishGameLaunch(jsonObject)
    }


    override fun hideBannerAdView(jsonObject: JSONObject) {
    }

    override fun hideAdView(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "hideAdView：$jsonObject")
        return bridgeInterfaceProxy.hideAdView(jsonObject)
    }


    /**
     * Ignores the payload and reports CommonConfig.isCloseSplashAd as it stands when called.
     */
    override fun isStartClosed(jsonObject: JSONObject): Boolean {
        return CommonConfig.isCloseSplashAd()
    }

    override fun onGameBegin(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "onGameBegin：$jsonObject")
        return bridgeInterfaceProxy.onGameBegin(jsonObject)
    }

    /**
     * Converts a fixed 45 dp into pixels for the current Activity. On a screen with density 3 that
     * is about 135 px, and it returns 0 when no Activity is attached.
     */
    override fun getBottomBannerHeight(jsonObject: JSONObject): Int {
        val activity = getActivity()
        if (activity != null) {
            return SADisplayUtil.dip2px(activity, 45f)
        }
        return 0
    }

    override fun showBannerAdView(jsonObject: JSONObject) {

    }

    /**
     * Opens the logout page through TorreRixAdSdk only while an Activity is attached. The payload
     * is not read.
     */
    override fun cancelAccount(jsonObject: JSONObject) {
        val activity = getActivity()
        if (activity != null) {
            TorreRixAdSdk.instance.openLogoutPage(activity)
        }
    }

    /**
     * The online-time counter is reset before the Activity finishes, and only when one exists.
     * Without an Activity neither step runs, so the counter keeps its value.
     */
    override fun exitGameForOnlineOverHour(jsonObject: JSONObject) {
      val activity=  getActivity()
        if (activity!=null){
            CommonConfig.resetOnlineTime()
            activity.finish()
        }
    }

    override fun notifyConfig(jsonObject: JSONObject) {
    }

    /**
     * The whole payload is passed unchanged to TorreRixAdSdk.launch, which reads whatever fields
     * it needs.
     */
    override fun launchSceneSdkPage(jsonObject: JSONObject) {
        val activity = getActivity()
        if (activity != null) {
            TorreRixAdSdk.instance.launch(activity, jsonObject)
        }
    }

    /**
     * Uses the application context, so it answers even without an Activity. It gives false when
     * there is no active network, and otherwise the network's isAvailable flag.
     */
    override fun isNetworkConnected(jsonObject: JSONObject): Boolean {
        val cm = GameBusinessSdk.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        if (networkInfo != null) {
            return networkInfo.isAvailable
        }
        return false
    }

    override fun loadHighPriceAd(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI(TAG, "loadHighPriceAd：$jsonObject")
        return bridgeInterfaceProxy.loadHighPriceAd(jsonObject,callback)
    }



    override fun showHighPriceAd(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "showHighPriceAd：$jsonObject")
        return bridgeInterfaceProxy.showHighPriceAd(jsonObject)
    }



    /**
     * Reports false whenever no Activity is attached, regardless of the real notification setting.
     * Otherwise it asks NotificationUtil with the application context.
     */
    override fun isNotificationEnabled(jsonObject: JSONObject): Boolean {
       val activity= getActivity()
        var enabled=false
        activity?.let {
            enabled=NotificationUtil.isNotificationEnable(it.applicationContext)
        }
        return enabled
    }

    override fun createNotification(jsonObject: JSONObject) {
    }

    override fun startNotificationSetting(jsonObject: JSONObject) {
    }

    override fun loadBannerAdView(jsonObject: JSONObject) {
    }

    override fun loadBannerAd(params: JSONObject) {
    }

    /**
     * Forwarded without a log line, like logcat and the callback form of preloadAd.
     */
    override fun findAdPoolHighAd(jsonObject: JSONObject, callback: DataCallback) {
        bridgeInterfaceProxy.findAdPoolHighAd(jsonObject,callback)
    }

    /**
     * This one-argument preloadAd writes a log line and hands the proxy no callback. The
     * two-argument form above neither logs nor returns without a callback.
     */
    override fun preloadAd(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "preloadAd：$jsonObject")
        bridgeInterfaceProxy.preloadAd(jsonObject)
    }

    override fun ReqUserInfo(params: JSONObject?, cocosCompletionHandler: CocosCompletionHandler) {
    }

    override fun requestCalendarPermission(jsonObject: JSONObject, cocosCompletionHandler: CocosCompletionHandler) {
    }

    override fun modifyDataFile(jsonObject: JSONObject) {
    }

    override fun addCalendarRemind(jsonObject: JSONObject) {
    }

    override fun deleteCalendarRemind(jsonObject: JSONObject) {
    }

    /**
     * Always reports false, whatever the payload holds.
     */
    override fun isCalendarPermissionGranted(jsonObject: JSONObject): Boolean {
        return false
    }

    override fun downloadNewVersionApk(jsonObject: JSONObject) {
    }

    override fun registerPublicProperties(jsonObject: JSONObject) {
        GBSdkLog.logI(TAG, "registerPublicProperties：$jsonObject")
        bridgeInterfaceProxy.registerPublicProperties(jsonObject)
    }

    override fun setKeyIsEnergyFull(jsonObject: JSONObject) {
    }

    override fun vibrate(jsonObject: JSONObject) {
        // Defaults apply when keys are missing: 500 ms, and amplitude -1, which is
        // VibrationEffect.DEFAULT_AMPLITUDE.
        val duration=jsonObject.optLong("duration",500L)
        val amplitude= jsonObject.optInt("amplitude",-1)
        val vibrator = GameBusinessSdk.application.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Devices without a vibrator are skipped silently, so the call has no effect and raises no
        // error.
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // amplitude 为 -1 时使用默认振动强度
                vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude))
            } else {
                // Below API 26 there is no amplitude control, so only the duration is used and
                // "amplitude" is ignored.
                vibrator.vibrate(duration)
            }
        }
    }




}
