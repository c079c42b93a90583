/*
 * Implements every bridge call on top of one IBridgeCallback host and answers each asynchronous
 * call with a JSONObject. Ads run through one private load routine that creates an ad SDK loader,
 * follows its state changes and answers at most once. Preloaded loaders are kept per position in a
 * map that showAd and findAdPoolHighAd draw on, while a separate field holds the single feed ad.
 * Account binding writes the bound user id into KV under a fixed key, which the bind checks read
 * back. Device, page, network and storage calls are thin wrappers that resolve the activity or
 * context from the host each time.
 */
package com.branevan.game.business.bridge

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.branevan.game.business.api.GameBusinessSdk
import com.branevan.game.business.config.CommonConfig
import com.branevan.game.business.data.BindAccountData
import com.branevan.game.business.download.DownloadAppManager
import com.branevan.game.business.log.GBSdkLog
import com.branevan.game.business.util.AppInstallUtil
import com.branevan.game.business.util.SensorDataUtil
import com.branevan.game.data.callback.DataCallback
import com.branevan.game.data.net.RequestNetData
import com.branevan.game.utils.util.KVUtil
import com.ju.lang.ad.TorreRixAdSdk
import com.ju.lang.ad.callback.ITorreRixAdStateCallback
import com.ju.lang.ad.constants.TorreRixAdState
import com.ju.lang.ad.data.TorreRixAdInfo
import com.ju.lang.ad.loader.ITorreRixAdLoader
import com.ju.lang.ad.utils.TorreRixAntiAddiction
import com.ju.lang.ad.utils.TorreRixLaunch
import com.talratra.guang.base.beans.UserInfo
import com.talratra.guang.base.beans.wx.IWxCallback
import com.talratra.guang.base.beans.wx.WxLoginResult

import java.io.File

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import unnamed.AdSdkFacade
import unnamed.PreLoadInitializer
import unnamed.UrlBuilder

/**
 * What the Cocos, Web and Unity bridges do with a game's calls. Ads load and show through the ad
 * SDK (TorreRixAdSdk) by the call's "position"; storage is KV; pages are the ad SDK's; the rest is
 * the device and the host screen (IBridgeCallback). A call that answers later answers once through
 * its DataCallback.
 */
class BridgeInterfaceProxy(private val iBridgeCallback: IBridgeCallback) : IBridgeInterface {

    /**
     * Serves as the tag for the ad state logs and as logcat's fallback tag.
     */
    private val TAG = "BridgeInterfaceProxy"

    /**
     * Read from the host on every call, so a recreated activity is picked up. Null means there is
     * no activity, and activity-bound work is skipped.
     */
    private fun activity(): Activity? = iBridgeCallback.getActivityInstance()

    /**
     * Falls back to the application context, so context() never yields null.
     */
    private fun context(): Context = iBridgeCallback.getContextInstance() ?: GameBusinessSdk.application

    /**
     * Fetched per call with the application context, never the activity, so stored values outlive
     * any screen.
     */
    private fun kv() = KVUtil.getInstance(GameBusinessSdk.application)

    // ---------------------------------------------------------------- ads

    /** Loaders of preloaded positions, until shown. */
    private val preloaded = LinkedHashMap<String, ITorreRixAdLoader>()

    /**
     * Holds the single feed ad in the host's feed container. loadAdView destroys the previous one
     * before replacing it, and hideAdView destroys and clears it.
     */
    private var feedLoader: ITorreRixAdLoader? = null

    /**
     * Builds the common ad answer. With no info, as when there is no activity, it becomes
     * {"position":"p","success":false,"ecpm":0.0,"adType":-1}.
     */
    private fun result(position: String, info: TorreRixAdInfo?, success: Boolean): JSONObject =
        JSONObject().put("position", position)
            .put("success", success)
            .put("ecpm", info?.ecpm ?: 0.0)
            .put("adType", info?.adSourceType?.type ?: -1)

    /**
     * Loads the position and, with autoShow, shows it when loaded. The callback gets the result
     * once: closed (a reward ad only when its reward is verified), shown (an ad in a container),
     * loaded (no autoShow), or failed.
     */
    private fun load(position: String, container: ViewGroup?, autoShow: Boolean, callback: DataCallback?): ITorreRixAdLoader? {
        // Nothing can load without an activity, so the failure answer goes out at once and the
        // caller gets no loader.
        val activity = activity() ?: run {
            callback?.callback(result(position, null, false))
            return null
        }
        val adapter = TorreRixAdSdk.instance.getAdLoaderAdapter()
        // A container gives a loader bound to that view; without one the loader is tied to the
        // activity alone.
        val loader = if (container != null) adapter.adLoader(activity, container) else adapter.adLoader(activity)
        // Several states arrive per ad, such as AD_SHOWED then AD_CLOSED for a container ad, or a
        // show failure after a preload answered true. This flag lets only the first of them reach
        // the callback.
        var answered = false
        val answer = { info: TorreRixAdInfo, success: Boolean ->
            if (!answered) {
                answered = true
                callback?.callback(result(position, info, success))
            }
        }
        loader.load(position, object : ITorreRixAdStateCallback {
            override fun onStateChange(info: TorreRixAdInfo) {
                GBSdkLog.logI(TAG, "$position: ${info.state}")
                when (info.state) {
                    // Shown once the load has finished: the loaded ad reaches its pool after this call.
                    TorreRixAdState.AD_LOADED ->
                        if (autoShow) activity.window.decorView.post { loader.show(activity) } else answer(info, true)
                    // Only container ads answer on show. Full-screen ads have no container, so
                    // they answer at close or on failure.
                    TorreRixAdState.AD_SHOWED -> if (container != null) answer(info, true)
                    // A null isRewardVerify counts as success, so only an explicit false fails; an
                    // ordinary ad closing with null answers true.
                    TorreRixAdState.AD_CLOSED -> answer(info, info.isRewardVerify != false)
                    // Every failure state, including STIMULATE_FAIL, answers false unless an
                    // earlier state already answered.
                    TorreRixAdState.AD_LOAD_FAIL, TorreRixAdState.AD_SHOW_FAIL, TorreRixAdState.STIMULATE_FAIL ->
                        answer(info, false)
                    else -> {}
                }
            }
        })
        // The loader is returned before any state arrives, so callers can store it while loading
        // continues.
        return loader
    }

    override fun loadAd(jsonObject: JSONObject, callback: DataCallback) {
        // A missing "position" becomes an empty string through optString and is passed on
        // unchanged.
        load(jsonObject.optString("position"), null, true, callback)
    }

    override fun preloadAd(jsonObject: JSONObject, callback: DataCallback) {
        val position = jsonObject.optString("position")
        // With autoShow off, the callback answers on load, and the loader is kept in the map for
        // showAd or findAdPoolHighAd.
        load(position, null, false, callback)?.let { preloaded[position] = it }
    }

    override fun preloadAd(jsonObject: JSONObject) {
        val position = jsonObject.optString("position")
        load(position, null, false, null)?.let { preloaded[position] = it }
    }

    /** Shows a preloaded position when it is ready, else loads and shows it. */
    override fun showAd(jsonObject: JSONObject) {
        val position = jsonObject.optString("position")
        // The loader is removed before its readiness is checked, so the pool shows a position at
        // most once. A loader that is not ready yet leaves the pool, and a fresh load-and-show
        // starts instead.
        val loader = preloaded.remove(position)
        val activity = activity() ?: return
        if (loader != null && loader.isReady()) {
            loader.show(activity)
        } else {
            // This fallback load reports to no callback.
            load(position, null, true, null)
        }
    }

    /**
     * The high-price calls reuse the ordinary preload and show paths unchanged.
     */
    override fun loadHighPriceAd(jsonObject: JSONObject, callback: DataCallback) = preloadAd(jsonObject, callback)

    override fun showHighPriceAd(jsonObject: JSONObject) = showAd(jsonObject)

    /** The preloaded position that is ready with the highest eCPM, or success false. */
    override fun findAdPoolHighAd(jsonObject: JSONObject, callback: DataCallback) {
        // Loaders without ad info count as eCPM 0.0. maxByOrNull keeps the first of equal maxima
        // in insertion order: with a at 5.0, b at 8.0 and c at 8.0, b is chosen. The chosen loader
        // stays in the pool.
        val best = preloaded.entries.filter { it.value.isReady() }
            .maxByOrNull { it.value.getAdInfo()?.ecpm ?: 0.0 }
        callback.callback(if (best == null) JSONObject().put("success", false)
            else result(best.key, best.value.getAdInfo(), true))
    }

    /** A feed ad in the host's feed container, shown when loaded. */
    override fun loadAdView(jsonObject: JSONObject, callback: DataCallback) {
        val container = iBridgeCallback.getFeedAdContainer()
        // The old feed loader is destroyed before the new load, so two feed ads never share the
        // container.
        feedLoader?.destroy()
        // A null container still gets a load, just one not bound to a view.
        container?.visibility = View.VISIBLE
        feedLoader = load(jsonObject.optString("position"), container, true, callback)
    }

    override fun showAdView(jsonObject: JSONObject) {
        // Only reveals the container; loadAdView is what loads and shows the feed ad.
        iBridgeCallback.getFeedAdContainer()?.visibility = View.VISIBLE
    }

    override fun hideAdView(jsonObject: JSONObject) {
        // Views are removed before hiding, so a later loadAdView starts from an empty container.
        iBridgeCallback.getFeedAdContainer()?.let {
            it.removeAllViews()
            it.visibility = View.GONE
        }
        feedLoader?.destroy()
        feedLoader = null
    }

    override fun isAdShield(jsonObject: JSONObject): Boolean = CommonConfig.isAdvertShield()

    override fun triggerBehavior(jsonObject: JSONObject) {
        // A missing type reads as 0 and a missing value as an empty string.
        TorreRixAdSdk.instance.triggerBehavior(jsonObject.optInt("type"), jsonObject.optString("value"))
    }

    // ---------------------------------------------------------------- signing and network

    override fun getPheadString(jsonObject: JSONObject): String = TorreRixAdSdk.instance.getSdkRequestHeader().toString()

    override fun isTest(jsonObject: JSONObject): Boolean = TorreRixAdSdk.instance.isTest()

    override fun getHost(jsonObject: JSONObject): String = UrlBuilder.getHost()

    /**
     * These three calls pass the JSON unchanged to the same postRequest.
     */
    override fun postHttp(jsonObject: JSONObject, callback: DataCallback) = RequestNetData.postRequest(jsonObject, callback)

    override fun getSystemConfig(jsonObject: JSONObject, callback: DataCallback) = RequestNetData.postRequest(jsonObject, callback)

    override fun getCommonFilter(jsonObject: JSONObject, callback: DataCallback) = RequestNetData.postRequest(jsonObject, callback)

    /** "wifi", "mobile" or "none". */
    override fun getNetworkState(jsonObject: JSONObject): String {
        val cm = context().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, reads as "none". Wi-Fi is checked first,
        // so a network with both transports reports "wifi", and one with neither, such as
        // ethernet, reports "none".
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> "none"
        }
    }

    /** Downloads "url" into the app's cache; the answer has the file's "path", or success false. */
    override fun downloadFile(jsonObject: JSONObject, callback: DataCallback) {
        val url = jsonObject.optString("url")
        // The file is named after the last URL segment, so a URL ending in /b.zip gives b.zip and
        // one ending in a slash gives "download". Downloads with the same name write to the same
        // file.
        val file = File(context().cacheDir, url.substringAfterLast('/').ifEmpty { "download" })
        // A URL that OkHttp cannot parse answers false at once, before any request is made.
        val request = try { Request.Builder().url(url).build() } catch (e: IllegalArgumentException) {
            callback.callback(JSONObject().put("success", false))
            return
        }
        // A new client is built per call. enqueue runs the request off the calling thread and
        // calls back on OkHttp's thread.
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: java.io.IOException) = answer(false)

            override fun onResponse(call: Call, response: Response) {
                val saved = try {
                    // A response with no body writes nothing and still counts as saved here; an
                    // I/O error while writing makes saved false.
                    response.body()?.use { body -> file.outputStream().use { body.byteStream().copyTo(it) } }
                    true
                } catch (e: java.io.IOException) {
                    false
                }
                // Both the write and the HTTP status must succeed, so a 404 page written to disk
                // still answers false.
                answer(saved && response.isSuccessful)
            }

            private fun answer(success: Boolean) {
                // The answer is posted to the UI thread of the current activity and carries the
                // path even when success is false.
                activity()?.runOnUiThread {
                    callback.callback(JSONObject().put("success", success).put("path", file.absolutePath))
                }
            }
        })
    }

    /** Starts the app download of a task; the answer says it has started. */
    override fun downloadApp(jsonObject: JSONObject, callback: DataCallback) {
        val taskId = jsonObject.optInt("taskId")
        val appName = jsonObject.optString("appName")
        // The answer below is sent whatever happens here, so success true means only that the
        // request was handed on. appName fills two arguments of downloadApp.
        DownloadAppManager.getInstance(GameBusinessSdk.application)?.downloadApp(
            taskId, jsonObject.optString("packageName"), appName, appName, jsonObject.optString("downloadUrl"))
        callback.callback(JSONObject().put("taskId", taskId).put("success", true))
    }

    // ---------------------------------------------------------------- device

    override fun getDeviceId(jsonObject: JSONObject): String = AdSdkFacade.getDeviceIdentifier(context()) ?: ""

    override fun isDebug(jsonObject: JSONObject): Boolean = GameBusinessSdk.isDebugMode()

    override fun getStatusBarHeight(jsonObject: JSONObject): Int {
        val res = context().resources
        // Looks up the platform's status-bar dimension by resource name. An id of 0 means it was
        // not found and yields 0.
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    override fun getNotchHeight(jsonObject: JSONObject): Int {
        // Display cutouts are reported only from API 28 (P). Earlier devices, and a decor view
        // without insets, report 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return 0
        return activity()?.window?.decorView?.rootWindowInsets?.displayCutout?.safeInsetTop ?: 0
    }

    /** "width*height" in pixels. */
    override fun getScreenResolution(jsonObject: JSONObject): String {
        val dm = context().resources.displayMetrics
        // Reads the current display metrics, for example 1080*2340, so a rotation swaps the two
        // numbers.
        return "${dm.widthPixels}*${dm.heightPixels}"
    }

    /**
     * Detection goes by the apps' package names.
     */
    override fun isWechatInstall(jsonObject: JSONObject): Boolean =
        AppInstallUtil.isAppInstall(context(), "com.tencent.mm")

    override fun isAliPayInstall(jsonObject: JSONObject): Boolean =
        AppInstallUtil.isAppInstall(context(), "com.eg.android.AlipayGphone")

    override fun copyToClipboard(jsonObject: JSONObject) {
        val cm = context().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("text", jsonObject.optString("text")))
    }

    override fun getClipboardText(jsonObject: JSONObject): String {
        val cm = context().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first clip item is read, and coerceToText turns non-text items into text. An
        // absent or empty clip gives an empty string.
        return cm.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(context())?.toString() ?: ""
    }

    override fun toast(jsonObject: JSONObject) {
        // A Toast must be shown on the UI thread, so with no activity no toast is shown.
        activity()?.runOnUiThread { Toast.makeText(context(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show() }
    }

    /** Vibrates for "time" milliseconds. */
    override fun vibrator(jsonObject: JSONObject) {
        val vibrator = context().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The duration defaults to 100 ms when "time" is absent; createOneShot accepts only
        // positive durations.
        vibrator.vibrate(VibrationEffect.createOneShot(jsonObject.optLong("time", 100L), VibrationEffect.DEFAULT_AMPLITUDE))
    }

    override fun logcat(jsonObject: JSONObject) {
        // The script's tag is used when it is given, else this class's tag.
        GBSdkLog.logI(jsonObject.optString("tag", TAG), jsonObject.optString("msg"))
    }

    override fun createNotification(jsonObject: JSONObject) {
    }

    // ---------------------------------------------------------------- account

    /** WeChat login through the ad SDK; the answer has the bound user's id. */
    override fun bindWechat(jsonObject: JSONObject, callback: DataCallback) {
        // Two callbacks may arrive. An authorization that is not OK answers failure right away; an
        // OK one answers only once loginCallback delivers the user.
        AdSdkFacade.wxLogin(context(), object : IWxCallback {
            // A cancelled or failed sign-in (not WeChat's ERR_OK, 0) ends here: no user follows.
            override fun onWxLoginAuthorizeResult(res: WxLoginResult?) {
                if (res?.errCode != 0) bound(BindAccountData(WECHAT, ""), false, callback)
            }

            override fun loginCallback(userInfo: UserInfo?) {
                val userId = userInfo?.userId ?: ""
                // An empty or missing user id counts as failure and is not stored.
                bound(BindAccountData(WECHAT, userId), userId.isNotEmpty(), callback)
            }
        })
    }

    override fun bindAliPay(jsonObject: JSONObject, callback: DataCallback) {
        // With no activity the call answers failure at once and returns.
        val activity = activity() ?: return callback.callback(JSONObject().put("success", false))
        TorreRixAdSdk.instance.callAliLoginAuthorization(activity) { isSuccess, aliUserId ->
            bound(BindAccountData(ALIPAY, if (isSuccess) aliUserId else ""), isSuccess, callback)
        }
    }

    /**
     * All bind results pass through here. Only on success is the user id stored under the account
     * type key and the host told; the answer always carries success and userId, which is empty on
     * failure.
     */
    private fun bound(data: BindAccountData, success: Boolean, callback: DataCallback) {
        if (success) {
            kv().putString(data.type, data.userId)
            iBridgeCallback.bindAccountSuccess(data)
        }
        callback.callback(JSONObject().put("success", success).put("userId", data.userId))
    }

    override fun isWechatBind(jsonObject: JSONObject, callback: DataCallback) {
        // Bound means a non-empty id is stored under the key. The same store backs removeSpData,
        // so key "wechat" there clears this state.
        callback.callback(JSONObject().put("bind", !kv().getString(WECHAT, null).isNullOrEmpty()))
    }

    override fun isAliPayBind(jsonObject: JSONObject, callback: DataCallback) {
        callback.callback(JSONObject().put("bind", !kv().getString(ALIPAY, null).isNullOrEmpty()))
    }

    /** Asks the ad SDK whether the account is logged out (unusable); a logged-out user cannot go on. */
    override fun logout(jsonObject: JSONObject) {
        val activity = activity() ?: return
        // The activity ends only when the ad SDK reports a logged-out account.
        TorreRixAdSdk.instance.checkLogout(activity) { loggedOut -> if (loggedOut) activity.finish() }
    }

    /** Whether the user has agreed to the ad SDK's privacy terms. */
    override fun isPrivacyAgree(jsonObject: JSONObject): Boolean = PreLoadInitializer.isPrivacyAgreed()

    /** The ad SDK's anti-addiction login; the answer is its first result. */
    override fun checkAntiAddictionPage(jsonObject: JSONObject, callback: DataCallback) {
        // The flag drops every result after the first. isAdult defaults to false when unknown, and
        // the maximum hours go out as a double.
        var answered = false
        TorreRixAntiAddiction.instance.checkAndLogin { data ->
            if (!answered) {
                answered = true
                callback.callback(JSONObject().put("action", data.action.name)
                    .put("isAdult", data.isAdult ?: false)
                    .put("juvenilesPlayGameMaxHour", data.juvenilesPlayGameMaxHour.toDouble()))
            }
        }
    }

    // ---------------------------------------------------------------- pages

    override fun launchPrivacyPolicy(jsonObject: JSONObject) = TorreRixLaunch.launchPolicyPage(context())

    override fun launchUserProtocol(jsonObject: JSONObject) = TorreRixLaunch.launchAgreementPage(context())

    override fun launchFeedbackPage(jsonObject: JSONObject) = TorreRixLaunch.launchUserFeedBackActivity(context())

    override fun launchSdkSettingPage(jsonObject: JSONObject) = TorreRixLaunch.launchSettingActivity(context())

    override fun launchH5Page(jsonObject: JSONObject) = TorreRixLaunch.launch(context(), jsonObject)

    /**
     * Opens through the same generic launch as launchH5Page, passing the whole JSON.
     */
    override fun showDaoliangPage(jsonObject: JSONObject) = TorreRixLaunch.launch(context(), jsonObject)

    override fun exitPage(jsonObject: JSONObject) {
        // Ends the host activity, if there is one.
        activity()?.finish()
    }

    // ---------------------------------------------------------------- storage

    override fun getSpData(jsonObject: JSONObject): String = kv().getString(jsonObject.optString("key"), "") ?: ""

    /**
     * A missing "key" stores the value under the empty-string key.
     */
    override fun saveSpData(jsonObject: JSONObject) = kv().putString(jsonObject.optString("key"), jsonObject.optString("value"))

    /**
     * Removal is a write of null. getSpData turns any null read into an empty string.
     */
    override fun removeSpData(jsonObject: JSONObject) = kv().putString(jsonObject.optString("key"), null)

    /**
     * Stored under the fixed h5_version key in the same store as script data, so a script key of
     * that name reads and overwrites it.
     */
    override fun setH5Version(jsonObject: JSONObject) = kv().putString(H5_VERSION, jsonObject.optString("version"))

    // ---------------------------------------------------------------- tracking

    override fun track(jsonObject: JSONObject) {
        // Missing properties become an empty object.
        SensorDataUtil.trackEvent(jsonObject.optString("event"), jsonObject.optJSONObject("properties") ?: JSONObject())
    }

    override fun registerPublicProperties(jsonObject: JSONObject) = AdSdkFacade.registerSuperProperties(jsonObject)

    override fun configPush(jsonObject: JSONObject) {
        // Recorded as a tracking event named config_push that carries the whole JSON.
        SensorDataUtil.trackEvent("config_push", jsonObject)
    }

    // ---------------------------------------------------------------- game lifecycle and host

    override fun finishGameLaunch(jsonObject: JSONObject) = iBridgeCallback.finishGameLaunch()

    override fun onGameBegin(jsonObject: JSONObject) = iBridgeCallback.gameBegin()

    override fun reload(jsonObject: JSONObject) = iBridgeCallback.reload()

    /** {"takeOver": true} lets the game handle Back. */
    override fun takeOverBackpressed(jsonObject: JSONObject) =
        iBridgeCallback.takeOverBackPressed(jsonObject.optBoolean("takeOver", true))

    override fun showNoNetworkDialog(jsonObject: JSONObject) = iBridgeCallback.showNoNetworkDialog()

    override fun handlerEvent(jsonObject: JSONObject, callback: DataCallback) = iBridgeCallback.handlerEvent(jsonObject, callback)

    override fun showVideoView(jsonObject: JSONObject) = iBridgeCallback.showVideoView()

    override fun hideVideoView(jsonObject: JSONObject) = iBridgeCallback.hideVideoView()

    override fun pauseVideo(jsonObject: JSONObject) = iBridgeCallback.pauseVideo()

    override fun resumeVideo(jsonObject: JSONObject) = iBridgeCallback.resumeVideo()

    override fun playNextVideo(jsonObject: JSONObject) = iBridgeCallback.playNextVideo()

    override fun playLastVideo(jsonObject: JSONObject) = iBridgeCallback.playLastVideo()

    /**
     * A missing "answer" reads as 0.
     */
    override fun reportAnswer(jsonObject: JSONObject) = iBridgeCallback.reportAnswer(jsonObject.optInt("answer"))

    /**
     * A missing type is passed on as an empty string.
     */
    override fun setUserAgeVideoType(jsonObject: JSONObject) = iBridgeCallback.setUserAgeVideoType(jsonObject.optString("type"))

    override fun setUserGenderVideoType(jsonObject: JSONObject) = iBridgeCallback.setUserGenderVideoType(jsonObject.optString("type"))

    /**
     * The JSON is ignored; only the callback is handed to the host.
     */
    override fun setVideoQuestionListener(jsonObject: JSONObject, callback: DataCallback) =
        iBridgeCallback.setVideoQuestionListener(callback)

    /**
     * These are the KV keys. The two account types are also the type of each BindAccountData.
     */
    private companion object {
        const val WECHAT = "wechat"
        const val ALIPAY = "alipay"
        const val H5_VERSION = "h5_version"
    }
}
