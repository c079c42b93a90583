/*
 * Opens SDK pages from app code: settings, feedback, policy and agreement go through PageLauncher
 * with a Context, while web, logout and debug pages go through AdSdkFacade.
 */
package com.ju.lang.ad.utils

import android.app.Activity
import android.content.Context
import org.json.JSONObject
import unnamed.AdSdkFacade
import unnamed.PageLauncher

/**
 * 工具类
 */
object TorreRixLaunch {

    fun launchSettingActivity(context: Context) {
        PageLauncher.openSettingPage(context)
    }

    fun launchUserFeedBackActivity(context: Context) {
        PageLauncher.openFeedbackPage(context)
    }

    /**
     * 打开h5链接页面
     */
    fun launch(context: Context, json: JSONObject) {
        // The JSON object is serialized to a string first, so the facade receives text, not the
        // object.
        AdSdkFacade.openWebPage(context, json.toString())
    }

    fun launchPolicyPage(context: Context) {
        PageLauncher.openPolicyPage(context)
    }

    fun launchAgreementPage(context: Context) {
        PageLauncher.openAgreementPage(context)
    }

    fun openLogoutPage(activity: Activity){
        AdSdkFacade.openLogoutPage(activity)
    }

    fun openDebugPage(activity: Activity){
        AdSdkFacade.openDebugPage(activity)
    }
}
