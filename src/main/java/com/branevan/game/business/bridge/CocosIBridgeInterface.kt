/*
 * Declares further calls that a Cocos or Web script can make. Each takes its arguments as one JSON
 * object and returns simple values directly. The two calls that take a CocosCompletionHandler
 * answer through it later. Only updateHealthValue has a body, an empty default, so implementers
 * need not override it.
 */
package com.branevan.game.business.bridge

import org.json.JSONObject

/** The further calls of the Cocos and Web game scripts (device, pages, downloads, account). */
interface CocosIBridgeInterface {
    /**
     * The JSON may be null here, as it may for isAppDownloading, isAppInstall, justActivityType
     * and updateHealthValue; every other call requires one.
     */
    fun ReqUserInfo(jsonObject: JSONObject?, handler: CocosCompletionHandler)

    fun addCalendarRemind(jsonObject: JSONObject)

    fun cancelAccount(jsonObject: JSONObject)

    /**
     * createRequestHeaderStr, getAdheadString and getAppName take no arguments.
     */
    fun createRequestHeaderStr(): String

    fun deleteCalendarRemind(jsonObject: JSONObject)

    fun downloadNewVersionApk(jsonObject: JSONObject)

    fun enableOnBackpressed(jsonObject: JSONObject)

    fun executeDownloadTask(jsonObject: JSONObject)

    fun exitGame(jsonObject: JSONObject)

    fun exitGameForOnlineOverHour(jsonObject: JSONObject)

    fun getAdheadString(): String

    fun getAppName(): String

    fun getBottomBannerHeight(jsonObject: JSONObject): Int

    fun getLiuHaiHeight(jsonObject: JSONObject): Int

    fun hideBannerAdView(jsonObject: JSONObject)

    fun isAppDownloading(jsonObject: JSONObject?): Boolean

    fun isAppInstall(jsonObject: JSONObject?): Boolean

    fun isCalendarPermissionGranted(jsonObject: JSONObject): Boolean

    fun isNetworkConnected(jsonObject: JSONObject): Boolean

    fun isNotificationEnabled(jsonObject: JSONObject): Boolean

    fun isStartClosed(jsonObject: JSONObject): Boolean

    fun isTestServer(jsonObject: JSONObject): Boolean

    fun justActivityType(jsonObject: JSONObject?): Int

    fun launchSceneSdkPage(jsonObject: JSONObject)

    fun loadBannerAd(jsonObject: JSONObject)

    fun loadBannerAdView(jsonObject: JSONObject)

    fun modifyDataFile(jsonObject: JSONObject)

    fun notifyConfig(jsonObject: JSONObject)

    fun recordLog(jsonObject: JSONObject)

    /**
     * The permission outcome comes back later through the handler, not as a return value.
     */
    fun requestCalendarPermission(jsonObject: JSONObject, handler: CocosCompletionHandler)

    fun retryToken(jsonObject: JSONObject)

    fun setKeyIsEnergyFull(jsonObject: JSONObject)

    fun setVibrator(jsonObject: JSONObject)

    fun showBannerAdView(jsonObject: JSONObject)

    fun showCustomerService(jsonObject: JSONObject)

    fun showPrivacyPolicy(jsonObject: JSONObject)

    fun showSharePage(jsonObject: JSONObject)

    fun showUserProtocol(jsonObject: JSONObject)

    fun showWithdrawRule(jsonObject: JSONObject)

    /**
     * Returns the signature as a string for the script to attach.
     */
    fun signRequestBody(jsonObject: JSONObject): String

    fun startNotificationSetting(jsonObject: JSONObject)

    fun toNewIdiomAnswer(jsonObject: JSONObject)

    fun updateSignInStatus(jsonObject: JSONObject)

    fun vibrate(jsonObject: JSONObject)

    fun updateHealthValue(jsonObject: JSONObject?) {
    }
}
