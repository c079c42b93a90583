/*
 * Declares one method per script call, each taking the call's JSON arguments. Synchronous calls
 * return a String, Boolean or Int; calls that take a DataCallback answer through it.
 * BridgeInterfaceProxy implements all of them, so adding a call means declaring it here and
 * implementing it there.
 */
package com.branevan.game.business.bridge

import com.branevan.game.data.callback.DataCallback

import org.json.JSONObject

/**
 * The calls a game script makes into the host, one JSON object each. The Cocos, Web and Unity
 * bridges implement it and BridgeInterfaceProxy holds the logic they forward to; a call with a
 * DataCallback answers later through it.
 */
interface IBridgeInterface {
    fun createNotification(jsonObject: JSONObject)

    fun bindAliPay(jsonObject: JSONObject, callback: DataCallback)

    fun bindWechat(jsonObject: JSONObject, callback: DataCallback)

    fun checkAntiAddictionPage(jsonObject: JSONObject, callback: DataCallback)

    fun configPush(jsonObject: JSONObject)

    fun copyToClipboard(jsonObject: JSONObject)

    fun downloadApp(jsonObject: JSONObject, callback: DataCallback)

    fun downloadFile(jsonObject: JSONObject, callback: DataCallback)

    fun exitPage(jsonObject: JSONObject)

    /**
     * Answers with the ready preloaded position of highest eCPM, or with success false when none
     * is ready.
     */
    fun findAdPoolHighAd(jsonObject: JSONObject, callback: DataCallback)

    fun finishGameLaunch(jsonObject: JSONObject)

    fun getClipboardText(jsonObject: JSONObject): String

    fun getCommonFilter(jsonObject: JSONObject, callback: DataCallback)

    fun getDeviceId(jsonObject: JSONObject): String

    fun getHost(jsonObject: JSONObject): String

    /**
     * Returns "wifi", "mobile" or "none".
     */
    fun getNetworkState(jsonObject: JSONObject): String

    fun getNotchHeight(jsonObject: JSONObject): Int

    fun getPheadString(jsonObject: JSONObject): String

    fun getScreenResolution(jsonObject: JSONObject): String

    /**
     * getSpData, saveSpData and removeSpData share one key-value store keyed by the "key" field;
     * an absent key reads as an empty string.
     */
    fun getSpData(jsonObject: JSONObject): String

    fun getStatusBarHeight(jsonObject: JSONObject): Int

    fun getSystemConfig(jsonObject: JSONObject, callback: DataCallback)

    fun handlerEvent(jsonObject: JSONObject, callback: DataCallback)

    fun hideAdView(jsonObject: JSONObject)

    fun hideVideoView(jsonObject: JSONObject)

    fun isAdShield(jsonObject: JSONObject): Boolean

    fun isAliPayBind(jsonObject: JSONObject, callback: DataCallback)

    fun isAliPayInstall(jsonObject: JSONObject): Boolean

    fun isDebug(jsonObject: JSONObject): Boolean

    fun isPrivacyAgree(jsonObject: JSONObject): Boolean

    fun isTest(jsonObject: JSONObject): Boolean

    /**
     * isWechatBind and isAliPayBind answer {"bind": ...} from what a successful bind stored.
     */
    fun isWechatBind(jsonObject: JSONObject, callback: DataCallback)

    fun isWechatInstall(jsonObject: JSONObject): Boolean

    fun launchFeedbackPage(jsonObject: JSONObject)

    fun launchH5Page(jsonObject: JSONObject)

    fun launchPrivacyPolicy(jsonObject: JSONObject)

    fun launchSdkSettingPage(jsonObject: JSONObject)

    fun launchUserProtocol(jsonObject: JSONObject)

    /**
     * loadAd loads and then shows. preloadAd only loads and keeps the loader for showAd. The
     * high-price pair maps onto these two.
     */
    fun loadAd(jsonObject: JSONObject, callback: DataCallback)

    fun loadAdView(jsonObject: JSONObject, callback: DataCallback)

    fun loadHighPriceAd(jsonObject: JSONObject, callback: DataCallback)

    fun logcat(jsonObject: JSONObject)

    fun logout(jsonObject: JSONObject)

    fun onGameBegin(jsonObject: JSONObject)

    fun pauseVideo(jsonObject: JSONObject)

    fun playLastVideo(jsonObject: JSONObject)

    fun playNextVideo(jsonObject: JSONObject)

    fun postHttp(jsonObject: JSONObject, callback: DataCallback)

    fun preloadAd(jsonObject: JSONObject, callback: DataCallback)

    /**
     * Without a callback, a preload reports nothing.
     */
    fun preloadAd(jsonObject: JSONObject)

    fun registerPublicProperties(jsonObject: JSONObject)

    fun reload(jsonObject: JSONObject)

    fun removeSpData(jsonObject: JSONObject)

    fun reportAnswer(jsonObject: JSONObject)

    fun resumeVideo(jsonObject: JSONObject)

    fun saveSpData(jsonObject: JSONObject)

    fun setH5Version(jsonObject: JSONObject)

    fun setUserAgeVideoType(jsonObject: JSONObject)

    fun setUserGenderVideoType(jsonObject: JSONObject)

    fun setVideoQuestionListener(jsonObject: JSONObject, callback: DataCallback)

    fun showAd(jsonObject: JSONObject)

    fun showAdView(jsonObject: JSONObject)

    fun showDaoliangPage(jsonObject: JSONObject)

    fun showHighPriceAd(jsonObject: JSONObject)

    fun showNoNetworkDialog(jsonObject: JSONObject)

    fun showVideoView(jsonObject: JSONObject)

    /**
     * Reads "takeOver", which defaults to true.
     */
    fun takeOverBackpressed(jsonObject: JSONObject)

    fun toast(jsonObject: JSONObject)

    fun track(jsonObject: JSONObject)

    fun triggerBehavior(jsonObject: JSONObject)

    fun vibrator(jsonObject: JSONObject)
}
