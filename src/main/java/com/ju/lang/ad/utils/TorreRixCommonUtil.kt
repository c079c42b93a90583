/*
 * Collects thin pass-throughs to SDK helpers for the device id, notification settings, process
 * name and request parameters, so callers reach them from one object. None of the methods keeps
 * state.
 */
package com.ju.lang.ad.utils

import android.content.Context
import org.json.JSONObject
import unnamed.AdSdkFacade
import unnamed.AppUtils
import unnamed.DeviceIdHolder
import unnamed.DeviceDetails
import unnamed.NotificationUtils
import unnamed.UrlBuilder

object TorreRixCommonUtil {

    /**
     * Passes deviceId straight to DeviceIdHolder with no check, so an empty string is forwarded
     * unchanged.
     */
    fun changeDeviceId(deviceId: String) {
        DeviceIdHolder.setDeviceId(deviceId)
    }

    /**
     * 获取SDK内部封装的m设备id
     */
    fun getAndroidId(context: Context, prdId: String): String {
        // The SDK's m device id is the Android id (DeviceDetails); prdId does not change it.
        return DeviceDetails.getAndroidId(context)
    }

    fun openNotification(context: Context) {
        NotificationUtils.openSettings(context)
    }

    /**
     * 请求头必填参数。header中的
     */
    fun getPheadJson(context: Context): JSONObject = UrlBuilder.getCommonParams(context)


    fun getCurProcessName(context: Context): String = AppUtils.getCurProcessName(context)

    /**
     * 获取请求参数
     */
    fun getRequestHeader(): JSONObject {
        // Nothing is cached here; each call asks AdSdkFacade again.
        return AdSdkFacade.buildSignatureParams()
    }

    /**
     * 通知权限是否打开了
     */
    fun isNotificationEnabled(context: Context): Boolean {
        return NotificationUtils.isEnabled(context)
    }
}
