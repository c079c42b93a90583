/*
 * Exposes the IBridgeInterface calls to the Unity side by handing each call to one
 * BridgeInterfaceProxy, which is built from the IBridgeCallback given to the constructor. Most
 * methods first log their name and the request JSON through GBSdkLog, then pass the same
 * JSONObject and any DataCallback to the proxy method of the same name. They return the proxy's
 * result unchanged. getCommonFilter is the only method that reshapes a result: it reads the
 * proxy's response body and gives its own callback just a "filter" flag. No call order is enforced
 * here; any ordering rules belong to the proxy.
 */
package com.yu.shui.business.bridge

import com.branevan.game.business.bridge.BridgeInterfaceProxy
import com.branevan.game.business.bridge.IBridgeCallback
import com.branevan.game.business.bridge.IBridgeInterface
import com.branevan.game.business.log.GBSdkLog
import com.branevan.game.data.callback.DataCallback
import org.json.JSONObject

/**
 * unity 实现 BridgeInterface 中的方法
 */
class UnityBridgeInterfaceImp(private val iBridgeCallback: IBridgeCallback) :
    IBridgeInterface {

    /**
     * Used as the first argument of every GBSdkLog.logI call in this class, so all bridge request
     * logs from here share this one tag.
     */
    private val TAG = "BridgeInterface"
    /**
     * Built once per instance from the constructor callback, which this class uses nowhere else,
     * so every delegated call goes through this single proxy object.
     */
    private val bridgeInterfaceProxy: BridgeInterfaceProxy =  BridgeInterfaceProxy(iBridgeCallback)

    override fun createNotification(jsonObject: JSONObject) {
    }
    /**
     * Callback methods like this one pass the caller's DataCallback straight through, so the
     * result JSON reaches the caller exactly as the proxy produced it.
     */
    override fun bindAliPay(jsonObject: JSONObject, callback: DataCallback) {
        // Concatenating the JSONObject calls its toString, so the whole request payload is written
        // to the log, not just the method name.
        GBSdkLog.logI("${TAG}","bindAliPay："+jsonObject)
        bridgeInterfaceProxy.bindAliPay(jsonObject,callback)
    }

    override fun bindWechat(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI("${TAG}","bindWechat："+jsonObject)
        bridgeInterfaceProxy.bindWechat(jsonObject,callback)
    }

    override fun checkAntiAddictionPage(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI("${TAG}","checkAntiAddictionPage："+jsonObject)
        bridgeInterfaceProxy.checkAntiAddictionPage(jsonObject,callback)
    }

    /**
     * Methods with no callback and no return value send the request on and give nothing back to
     * the caller from this layer.
     */
    override fun configPush(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","configPush："+jsonObject)
        bridgeInterfaceProxy.configPush(jsonObject)
    }

    override fun copyToClipboard(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","copyToClipboard："+jsonObject)
        bridgeInterfaceProxy.copyToClipboard(jsonObject)
    }

    override fun downloadApp(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI("${TAG}","downloadApp："+jsonObject)
        bridgeInterfaceProxy.downloadApp(jsonObject,callback)
    }

    override fun downloadFile(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI("${TAG}","downloadFile："+jsonObject)
        bridgeInterfaceProxy.downloadFile(jsonObject,callback)
    }

    override fun exitPage(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","exitPage："+jsonObject)
        bridgeInterfaceProxy.exitPage(jsonObject)
    }

    /**
     * Delegates without logging, unlike most neighbours; getSystemConfig, handlerEvent, the video
     * playback methods, logcat, reportAnswer, registerPublicProperties, the
     * one-argument-plus-callback preloadAd and vibrator do the same.
     */
    override fun findAdPoolHighAd(jsonObject: JSONObject, callback: DataCallback) {
        bridgeInterfaceProxy.findAdPoolHighAd(jsonObject,callback)
    }

    override fun finishGameLaunch(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","finishGameLaunch："+jsonObject)
        bridgeInterfaceProxy.finishGameLaunch(jsonObject)
    }

    /**
     * Synchronous getters return whatever the proxy returns, with no default, conversion or
     * caching added here.
     */
    override fun getClipboardText(jsonObject: JSONObject): String {
        GBSdkLog.logI("${TAG}","getClipboardText："+jsonObject)
        return bridgeInterfaceProxy.getClipboardText(jsonObject)
    }

    override fun getCommonFilter(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI("${TAG}","getCommonFilter："+jsonObject)

        // Wraps the caller's callback in an anonymous DataCallback, so the proxy's raw response is
        // reduced before the caller sees it.
        bridgeInterfaceProxy.getCommonFilter(jsonObject, object : DataCallback {
            // This parameter shadows the outer request object; inside this method, jsonObject is
            // the proxy's response.
            override fun callback(jsonObject: JSONObject) {
                // Starts empty, so the caller gets {} when the body is missing or blank, or when
                // it has no "data" object.
                val jsonObject1 = JSONObject()
                // orEmpty turns a null platform value into "", which the isNotBlank check below
                // then treats like an absent body.
                val stringResponse = jsonObject.optString("body").orEmpty()
                if (stringResponse.isNotBlank()) {
                    // Parsing throws JSONException if the body is not valid JSON. Nothing here
                    // catches it, so in that case the caller's callback is not reached. Example:
                    // body {"data":{"filter":true}} yields {"filter":true}, body {"data":{}}
                    // yields {"filter":false}, and body {} yields {}.
                    JSONObject(stringResponse).optJSONObject("data")?.let {
                        jsonObject1.put(
                            "filter",
                            it.optBoolean("filter", false)
                        )

                    }
                }
                // Reached once for each proxy response whose body parsed, or was blank, so the
                // caller always receives either a "filter" flag or an empty object.
                callback.callback(jsonObject1)
            }
        })
    }

    /**
     * Like the other getters, this reads the value from the proxy on each call; nothing is stored
     * in this class.
     */
    override fun getDeviceId(jsonObject: JSONObject): String {
        GBSdkLog.logI("${TAG}","getDeviceId："+jsonObject)
        return bridgeInterfaceProxy.getDeviceId(jsonObject)
    }

    override fun getHost(jsonObject: JSONObject): String {
        GBSdkLog.logI("${TAG}","getHost："+jsonObject)
        return bridgeInterfaceProxy.getHost(jsonObject)
    }

    override fun getNetworkState(jsonObject: JSONObject): String {
        GBSdkLog.logI("${TAG}","getNetworkState："+jsonObject)
        return bridgeInterfaceProxy.getNetworkState(jsonObject)
    }

    /**
     * Returns the proxy's Int unchanged; this layer does not convert units or replace a missing
     * value.
     */
    override fun getNotchHeight(jsonObject: JSONObject): Int {
        GBSdkLog.logI("${TAG}","getNotchHeight："+jsonObject)
        return bridgeInterfaceProxy.getNotchHeight(jsonObject)
    }

    override fun getPheadString(jsonObject: JSONObject): String {
        GBSdkLog.logI("${TAG}","getPheadString："+jsonObject)
        return bridgeInterfaceProxy.getPheadString(jsonObject)
    }

    override fun getScreenResolution(jsonObject: JSONObject): String {
        GBSdkLog.logI("${TAG}","getScreenResolution："+jsonObject)
        return bridgeInterfaceProxy.getScreenResolution(jsonObject)
    }

    /**
     * The request JSON is logged before the read, so whatever the caller puts in it shows in the
     * log.
     */
    override fun getSpData(jsonObject: JSONObject): String {
        GBSdkLog.logI("${TAG}","getSpData："+jsonObject)
        return bridgeInterfaceProxy.getSpData(jsonObject)
    }

    override fun getStatusBarHeight(jsonObject: JSONObject): Int {
        GBSdkLog.logI("${TAG}","getStatusBarHeight："+jsonObject)
        return bridgeInterfaceProxy.getStatusBarHeight(jsonObject)
    }

    /**
     * Not logged here, so these requests leave no trace under this class's tag.
     */
    override fun getSystemConfig(jsonObject: JSONObject, callback: DataCallback) {
        bridgeInterfaceProxy.getSystemConfig(jsonObject,callback)
    }

    override fun handlerEvent(jsonObject: JSONObject, callback: DataCallback) {
        bridgeInterfaceProxy.handlerEvent(jsonObject,callback)
    }

    override fun hideAdView(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","hideAdView："+jsonObject)
        bridgeInterfaceProxy.hideAdView(jsonObject)
    }

    override fun hideVideoView(jsonObject: JSONObject) {
        bridgeInterfaceProxy.hideVideoView(jsonObject)
    }

    /**
     * Boolean checks hand back the proxy's answer as is; this class adds no fallback for a missing
     * value.
     */
    override fun isAdShield(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI("${TAG}","isAdShield："+jsonObject)
        return bridgeInterfaceProxy.isAdShield(jsonObject)
    }

    override fun isAliPayBind(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI("${TAG}","isAliPayBind："+jsonObject)
        bridgeInterfaceProxy.isAliPayBind(jsonObject,callback)
    }

    override fun isAliPayInstall(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI("${TAG}","isAliPayInstall："+jsonObject)
        return bridgeInterfaceProxy.isAliPayInstall(jsonObject)
    }

    /**
     * isDebug and isTest are separate proxy calls; this class does not combine or cache their
     * results.
     */
    override fun isDebug(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI("${TAG}","isDebug："+jsonObject)
        return bridgeInterfaceProxy.isDebug(jsonObject)
    }

    override fun isPrivacyAgree(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI("${TAG}","isPrivacyAgree："+jsonObject)
        return bridgeInterfaceProxy.isPrivacyAgree(jsonObject)
    }

    override fun isTest(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI("${TAG}","isTest: "+jsonObject)
        return bridgeInterfaceProxy.isTest(jsonObject)
    }

    /**
     * The bind-status checks answer through the callback, not through a return value, so callers
     * must wait for the callback.
     */
    override fun isWechatBind(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI("${TAG}","isWechatBind："+jsonObject)
        bridgeInterfaceProxy.isWechatBind(jsonObject,callback)
    }

    override fun isWechatInstall(jsonObject: JSONObject): Boolean {
        GBSdkLog.logI("${TAG}","isWechatInstall: "+jsonObject)
        return bridgeInterfaceProxy.isWechatInstall(jsonObject)
    }

    override fun launchFeedbackPage(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","launchFeedbackPage："+jsonObject)
        bridgeInterfaceProxy.launchFeedbackPage(jsonObject)
    }

    override fun launchH5Page(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","launchH5Page："+jsonObject)
        bridgeInterfaceProxy.launchH5Page(jsonObject)
    }

    override fun launchPrivacyPolicy(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","launchPrivacyPolicy："+jsonObject)
        bridgeInterfaceProxy.launchPrivacyPolicy(jsonObject)
    }

    override fun launchSdkSettingPage(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","launchSdkSettingPage："+jsonObject)
        bridgeInterfaceProxy.launchSdkSettingPage(jsonObject)
    }

    override fun launchUserProtocol(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","launchUserProtocol："+jsonObject)
        bridgeInterfaceProxy.launchUserProtocol(jsonObject)
    }

    /**
     * loadAd keeps the caller's callback, while showAd further down takes none, so any result of
     * showing must reach the caller some other way than this class.
     */
    override fun loadAd(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI("${TAG}","loadAd："+jsonObject)
        bridgeInterfaceProxy.loadAd(jsonObject,callback)
    }

    override fun loadAdView(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI("${TAG}","loadAdView："+jsonObject)
        bridgeInterfaceProxy.loadAdView(jsonObject,callback)
    }

    override fun loadHighPriceAd(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI("${TAG}","loadHighPriceAd："+jsonObject)
        bridgeInterfaceProxy.loadHighPriceAd(jsonObject,callback)
    }

    override fun logcat(jsonObject: JSONObject) {
        bridgeInterfaceProxy.logcat(jsonObject)
    }

    override fun logout(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","logout："+jsonObject)
        bridgeInterfaceProxy.logout(jsonObject)
    }

    override fun onGameBegin(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","onGameBegin："+jsonObject)
        bridgeInterfaceProxy.onGameBegin(jsonObject)
    }

    override fun pauseVideo(jsonObject: JSONObject) {
        bridgeInterfaceProxy.pauseVideo(jsonObject)
    }

    override fun playLastVideo(jsonObject: JSONObject) {
        bridgeInterfaceProxy.playLastVideo(jsonObject)
    }

    override fun playNextVideo(jsonObject: JSONObject) {
        bridgeInterfaceProxy.playNextVideo(jsonObject)
    }

    /**
     * The HTTP response goes to the caller's callback without the body parsing that
     * getCommonFilter does.
     */
    override fun postHttp(jsonObject: JSONObject, callback: DataCallback) {
        GBSdkLog.logI("${TAG}","postHttp："+jsonObject)
        bridgeInterfaceProxy.postHttp(jsonObject,callback)
    }

    /**
     * Kotlin picks between the two preloadAd overloads by their arguments. Only the overload
     * without a callback logs the request.
     */
    override fun preloadAd(jsonObject: JSONObject, callback: DataCallback) {
        bridgeInterfaceProxy.preloadAd(jsonObject,callback)
    }

    override fun preloadAd(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","preloadAd："+jsonObject)
        bridgeInterfaceProxy.preloadAd(jsonObject)
    }

    override fun registerPublicProperties(jsonObject: JSONObject) {
        bridgeInterfaceProxy.registerPublicProperties(jsonObject)
    }

    override fun reload(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","reload："+jsonObject)
        bridgeInterfaceProxy.reload(jsonObject)
    }

    /**
     * removeSpData and saveSpData log the full request before delegating, so the stored keys and
     * values show in the log.
     */
    override fun removeSpData(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","removeSpData："+jsonObject)
        bridgeInterfaceProxy.removeSpData(jsonObject)
    }

    override fun reportAnswer(jsonObject: JSONObject) {
        bridgeInterfaceProxy.reportAnswer(jsonObject)
    }

    override fun resumeVideo(jsonObject: JSONObject) {
        bridgeInterfaceProxy.resumeVideo(jsonObject)
    }

    override fun saveSpData(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","saveSpData："+jsonObject)
        bridgeInterfaceProxy.saveSpData(jsonObject)
    }

    override fun setH5Version(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","setH5Version："+jsonObject)
        bridgeInterfaceProxy.setH5Version(jsonObject)
    }

    /**
     * The age and gender setters delegate without logging and give nothing back.
     */
    override fun setUserAgeVideoType(jsonObject: JSONObject) {
        bridgeInterfaceProxy.setUserAgeVideoType(jsonObject)
    }

    override fun setUserGenderVideoType(jsonObject: JSONObject) {
        bridgeInterfaceProxy.setUserGenderVideoType(jsonObject)
    }

    /**
     * The caller's callback goes to the proxy as is. How often it fires is decided there, not
     * here.
     */
    override fun setVideoQuestionListener(jsonObject: JSONObject, callback: DataCallback) {
        bridgeInterfaceProxy.setVideoQuestionListener(jsonObject,callback)
    }

    override fun showAd(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","showAd："+jsonObject)
        bridgeInterfaceProxy.showAd(jsonObject)
    }

    override fun showAdView(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","showAdView："+jsonObject)
        bridgeInterfaceProxy.showAdView(jsonObject)
    }

    override fun showDaoliangPage(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","showDaoliangPage："+jsonObject)
        bridgeInterfaceProxy.showDaoliangPage(jsonObject)
    }

    /**
     * showHighPriceAd sends only the request object; its matching load call, loadHighPriceAd, is
     * the one that takes a callback.
     */
    override fun showHighPriceAd(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","showHighPriceAd："+jsonObject)
        bridgeInterfaceProxy.showHighPriceAd(jsonObject)
    }

    override fun showNoNetworkDialog(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","showNoNetworkDialog："+jsonObject)
        bridgeInterfaceProxy.showNoNetworkDialog(jsonObject)
    }

    override fun showVideoView(jsonObject: JSONObject) {
        bridgeInterfaceProxy.showVideoView(jsonObject)
    }

    /**
     * Logged and then delegated; this class does no back-press handling of its own.
     */
    override fun takeOverBackpressed(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","takeOverBackpressed："+jsonObject)
        bridgeInterfaceProxy.takeOverBackpressed(jsonObject)
    }

    override fun toast(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","toast："+jsonObject)
        bridgeInterfaceProxy.toast(jsonObject)
    }

    /**
     * track and triggerBehavior log the request before delegating.
     */
    override fun track(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","track："+jsonObject)
        bridgeInterfaceProxy.track(jsonObject)
    }

    override fun triggerBehavior(jsonObject: JSONObject) {
        GBSdkLog.logI("${TAG}","triggerBehavior："+jsonObject)
        bridgeInterfaceProxy.triggerBehavior(jsonObject)
    }

    /**
     * Last forwarded call; it delegates without logging and returns nothing.
     */
    override fun vibrator(jsonObject: JSONObject) {
        bridgeInterfaceProxy.vibrator(jsonObject)
    }



}
