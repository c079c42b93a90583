/*
 * Reports the eCPM of a preloaded ad to a backend endpoint, guarded by a stored flag. The flag,
 * kept in KVUtil storage, reads as true until set. uploadIfNeeded checks it. uploadFirstVideoEcpm
 * preloads an ad for a position through PreloadAdManager; in the eCPM callback it logs timing,
 * tracks a pre_ad event, builds the request and posts it. Only the post's callback clears the
 * flag, so if that callback never fires, the next uploadIfNeeded call tries again.
 */
package com.quavivan.tools.base.ad

import android.app.Activity
import android.content.Context
import com.branevan.game.business.ad.AdEcpmCallback
import com.branevan.game.business.ad.PreloadAdManager
import com.branevan.game.business.log.GBSdkLog
import com.branevan.game.business.util.SensorDataUtil
import com.branevan.game.business.util.TestDataUtil
import com.branevan.game.data.callback.DataCallback
import com.branevan.game.data.net.RequestNetData
import com.branevan.game.utils.util.KVUtil
import com.obraren.game.base.util.EnvUtil
import org.json.JSONObject

object FirstEcpmUploader {

    private const val TAG = "FirstEcpmPreload"

    private const val NEED_UPLOAD_FIRST_VIDEO_ECPM = "need_upload_first_video_ecpm"

    // 上报首次观看信息接口
    private const val FIRST_ECPM_UPLOAD = "/playlet-account/api/user/firstEcpmUpload"

    /**
     * 是否需要上传视频首刷ecpm，上传成功之后把needUpload设为false，不需要再上传
     */
    fun needUpload(context: Context): Boolean {
        // Defaults to true, so when no value has been stored yet an upload is attempted.
        return KVUtil.getInstance(context.applicationContext).getBoolean(NEED_UPLOAD_FIRST_VIDEO_ECPM,true)
    }

    fun setNeedUpload(context: Context,needUpload:Boolean) {
        KVUtil.getInstance(context.applicationContext).putBoolean(NEED_UPLOAD_FIRST_VIDEO_ECPM,needUpload)
    }

    /**
     * 根据条件执行上传
     */
    fun uploadIfNeeded(activity: Activity) {
        if (!needUpload(activity)) {
            return
        }
        // This fixed position string is used for both the preload and the upload; other callers
        // can pass their own position and a completion callback.
        uploadFirstVideoEcpm(activity, "10003")
    }

    fun uploadFirstVideoEcpm(activity: Activity, position: String, function:(() -> Unit)? = null) {
        val start = System.currentTimeMillis()
        GBSdkLog.logI(
            FirstEcpmUploader.TAG,
            "首次预加载开始 position=$position"
        )
        PreloadAdManager.load(position, activity, object : AdEcpmCallback{
            override fun onAdEcpm(ecpm: Int?) {
                val end = System.currentTimeMillis()
                GBSdkLog.logI(
                    FirstEcpmUploader.TAG,
                    "首次预加载结束 position=$position cost=${end - start}ms ecpm=$ecpm"
                )
                val preAdObj = JSONObject()
                // org.json's put with a null value stores nothing, so a null eCPM leaves
                // pre_ad_ecpm out of the event.
                preAdObj.put("pre_ad_ecpm", ecpm)
                SensorDataUtil.trackEvent("pre_ad", preAdObj)
                // A null eCPM becomes 0 for the upload.
                var ecpmFinal = ecpm ?: 0
                // In debug builds, a positive stored test value replaces the real eCPM; for
                // example, a stored 500 uploads 500 even if the ad reported 120. Otherwise the
                // real value, or 0, is written through TestDataUtil.
                if (EnvUtil.isDebug()) {
                    val testEcpm: Int = TestDataUtil.getEcpm()
                    if (testEcpm > 0) {
                        ecpmFinal = testEcpm
                    } else {
                        TestDataUtil.writeEcpm(ecpm ?: 0)
                    }
                }
                // The request carries the path under url and the body under param: {"url": path,
                // "param": {"type": 1, "ecpm": ecpmFinal}}.
                val reqObj = JSONObject()
                reqObj.put("url", FIRST_ECPM_UPLOAD)
                val json = JSONObject()
                json.put("type", 1)
                json.put("ecpm", ecpmFinal)
                reqObj.put("param", json)
                RequestNetData.postRequest(reqObj, object :
                    DataCallback {
                    override fun callback(jsonObject: JSONObject) {
                        setNeedUpload(activity, false)
                    }
                })
                // function runs right after the post is issued, without waiting for its callback.
                function?.invoke()
            }
        })
    }

}
