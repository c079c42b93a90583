/*
 * Wraps an AdWorker for one ad position and adds a risk-control layer for reward videos. The
 * constructor builds the worker with a callback object that logs each event and forwards it to the
 * optional RewardAdListener. load and preload consult canShowRewardAd and may fail early instead
 * of starting the worker. With risk control on, showing a reward video registers the
 * GyroscopeMonitor and increments a play counter in the "SceneAdExt_SP" store; closing it
 * unregisters the sensor and reports whether the device moved. Most other members read through to
 * the worker or its current loader and return false, 0 or null when adWorker is null.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean
import com.talratra.guang.adcore.ad.loader.AdLoader
import com.talratra.guang.adcore.global.AdSourceType
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements AdSceneCallback so the GyroscopeMonitor created with this as its callback can report
 * sensor changes back through onGyroscopeChanged.
 */
class SceneRewardAdManager: AdSceneCallback {

    lateinit var gyroscopeMonitor: GyroscopeMonitor
    lateinit var positionId: String
    lateinit var context: Context
    /**
     * Opened under the same "SceneAdExt_SP" name as the local stores in onAdShowed,
     * reportRiskControlResult and canShowRewardAd, so the gyroscope flag, play counter and risk
     * keys are read and written under one store name.
     */
    lateinit var sceneSp: KeyValueStore
    /**
     * May stay null; every callback uses a safe call, so events are still logged but go nowhere.
     * Callbacks read this field at call time, so setListener takes effect for later events.
     */
    var adListener: RewardAdListener? = null

    /**
     * Both shorter constructors chain to the full one, passing null for the popup config and the
     * listener.
     */
    constructor(context: Context, adConfig: AdPoolRequest) : this(context, adConfig, null)

    constructor(context: Context, adConfig: AdPoolRequest, popupConfig: AdLoadStrategy?) : this(context, adConfig, popupConfig, null)

    constructor(context: Context, adConfig: AdPoolRequest, popupConfig: AdLoadStrategy?, adListener: RewardAdListener?){
        this.context = context
        positionId = adConfig.positionId
        sceneSp = KeyValueStore(context, "SceneAdExt_SP")
        // The monitor is created before the worker so it already exists when onAdShowed or
        // onAdClosed reach for it.
        gyroscopeMonitor = GyroscopeMonitor.create(context, this)
        this.adListener = adListener
        adWorker = AdWorker(context, adConfig, popupConfig, object: AdLoadCallback {
            override fun onAdClicked() {
                AdLogger.d("ext","onAdClicked")
                this@SceneRewardAdManager.adListener?.onAdClicked()
            }

            override fun onAdClosed() {
                AdLogger.d("ext","onAdClosed")
                if (adWorker != null) {
                    // Sensor cleanup and reporting only happen when risk control is enabled and
                    // the closing ad is a reward video; the listener is notified in every case.
                    if(SceneAdExt.isRiskEnabled()){
                        val adItem = adWorker!!.getCurrentShowLoader()
                        if (adItem != null && adItem.getSourceType() == AdSourceType.REWARD_VIDEO) {
                            // 关闭的是激励视频，取消监听陀螺仪变化【移除监听】
                            val monitor = gyroscopeMonitor
                            // Unregistering only when a manager is held makes a close without a
                            // prior registration a no-op. Clearing it forces the next reward-video
                            // show to fetch the SensorManager again.
                            val manager = monitor.sensorManager
                            if (manager != null) {
                                manager.unregisterListener(monitor)
                                monitor.sensorManager = null
                            }
                            // The flag was reset to false in onAdLoaded and set to true by
                            // onGyroscopeChanged, so it tells whether any change arrived between
                            // load and close.
                            val changed = sceneSp.getBoolean("ext_gyroscope_changed",false)
                            AdLogger.d("ext","上报当前陀螺仪是否变化到服务器 isGyroscopeAngleXChanged = $changed")
                            val policyReporter = ScenePolicyReporter(context)
                            // The gyroscope result is passed as the fourth argument; the other
                            // values are fixed for this call.
                            policyReporter.report(false,null,false,changed,false,true,null,null)
                        }
                    }else{
                        AdLogger.d("ext","onAdClosed risk disabled")
                    }
                }else{
                    AdLogger.d("ext","onAdClosed AdWorker is null")
                }
                this@SceneRewardAdManager.adListener?.onAdClosed()
            }

            override fun onAdFailed(msg: String) {
                AdLogger.d("ext","onAdFailed msg = $msg")
                this@SceneRewardAdManager.adListener?.onAdFailed(msg)
            }

            override fun onAdLoaded() {
                AdLogger.d("ext","onAdLoaded")
                // 让陀螺仪数据归零
                sceneSp.putBoolean("ext_gyroscope_changed",false)
                this@SceneRewardAdManager.adListener?.onAdLoaded()
            }

            override fun onAdShowFailed() {
                AdLogger.d("ext","onAdShowFailed")
                this@SceneRewardAdManager.adListener?.onAdShowFailed()
            }

            override fun onAdShowed() {
                AdLogger.d("ext","onAdShowed")
                // Collects a single log line for whichever branch below is taken, written once
                // before the listener is notified.
                val sb = StringBuilder()
                if (adWorker != null) {
                    if(SceneAdExt.isRiskEnabled()){
                        val adItem = adWorker!!.getCurrentShowLoader()
                        if (adItem != null && adItem.getSourceType() == AdSourceType.REWARD_VIDEO) {
                            // 展示的是激励视频，监听陀螺仪数据变化
                            val monitor = gyroscopeMonitor
                            val reference = monitor.contextRef
                            // Registration needs a live context to obtain the SensorManager, so it
                            // is skipped when the monitor's context reference no longer resolves;
                            // the counter below still increments.
                            if (reference?.get() != null) {
                                if (monitor.sensorManager == null) {
                                    monitor.sensorManager = monitor.contextRef!!.get()!!.getSystemService(Context.SENSOR_SERVICE) as SensorManager
                                }
                                val manager = monitor.sensorManager!!
                                manager.registerListener(monitor, manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL)
                            }
                            SceneAdExtManager(context).queryRiskInfo(false)
                            val sceneSp = KeyValueStore(context, "SceneAdExt_SP")
                            // Shares its key with canShowRewardAd, so each reward-video show
                            // counts toward the daily limit. For example, a stored 2 becomes 3,
                            // and with a limit of 3 the next load is refused.
                            var rewardVideoCount = sceneSp.getInt(SceneAdExt.getRewardVideoCountKey())
                            // 激励视频展示完毕，激励视频播放次数加一
                            rewardVideoCount++
                            sceneSp.putInt(SceneAdExt.getRewardVideoCountKey(),rewardVideoCount)
                            sb.append("激励视频展示完毕，激励视频播放次数加一，当前激励视频次数为：").append(rewardVideoCount)
                        }else{
                            sb.append("非激励视频，不监听陀螺仪")
                        }
                    }else{
                        sb.append("onAdShowed risk disabled")
                    }
                }else{
                    sb.append("onAdShowed AdWorker is null")
                }
                AdLogger.d("ext",sb.toString())
                this@SceneRewardAdManager.adListener?.onAdShowed()
            }

            override fun onRewardFinish() {
                AdLogger.d("ext","onRewardFinish")
                this@SceneRewardAdManager.adListener?.onRewardFinish()
            }

            override fun onSkippedVideo() {
                AdLogger.d("ext","onSkippedVideo")
                this@SceneRewardAdManager.adListener?.onSkippedVideo()
            }

            override fun onStimulateSuccess() {
                AdLogger.d("ext","onStimulateSuccess")
                this@SceneRewardAdManager.adListener?.onStimulateSuccess()
            }

            override fun onVideoFinish() {
                AdLogger.d("ext","onVideoFinish")
                this@SceneRewardAdManager.adListener?.onVideoFinish()
            }

            override fun onAdShowFailed(adError: AdErrorInfo?) {
                // Falls back to the word null in the log when no error info is given; the error
                // object itself is passed on unchanged.
                var msg: String = if(adError != null) {
                    "onAdShowFailed msg = ${adError.getMessage()}"
                }else{
                    "onAdShowFailed msg = null"
                }
                AdLogger.d("ext",msg)
                this@SceneRewardAdManager.adListener?.onAdShowFailed(adError)
            }

        })
    }

    /**
     * Any callback from the monitor sets the flag, whatever the offsets are; the three values are
     * only logged.
     */
    override fun onGyroscopeChanged(angleXOffset: Int, angleYOffset: Int, angleZOffset: Int) {
        AdLogger.d("ext", String.format("陀螺仪发生变化 angleXOffset：%d, angleYOffset:%d, angleZOffset:%d", angleXOffset, angleYOffset, angleZOffset))
        sceneSp.putBoolean("ext_gyroscope_changed",true)
    }

    /**
     * Declared after the constructor but, with no primary constructor, its initializer runs before
     * the constructor body, so the assignment in the constructor is not overwritten with null.
     */
    var adWorker: AdWorker? = null

    fun destroy(){
        if (adWorker != null) {
            adWorker?.destroy()
        }
    }

    fun isDestroyed(): Boolean {
        // Reports false rather than true when there is no worker.
        return adWorker?.isDestroyed()?:false
    }

    // AdWorker has no activity to drop, refresh or prepare step, int, config or extra values,
    // retry-count reset, ad name, ext, track id, orientation or timer: the members below that would
    // hand those on do nothing and answer what they answer without a worker.
    fun obsoleteActivity() {
    }

    fun setListener(listener: RewardAdListener?) {
        adListener = listener
    }

    fun getPriority(): Int {
        // Defaults to priority 0 when there is no worker.
        return adWorker?.getFlagPriority()?:0
    }

    fun getAdSource(): String? {
        return adWorker?.getCurrentLoader()?.getPlatform()
    }

    fun refresh() {
    }

    fun prepare() {
    }

    fun getIntValue(key: String?): Int {
        return 0
    }

    fun isLoading(): Boolean {
        return adWorker?.isLoading()?:false
    }

    fun hasAd(): Boolean {
        return adWorker?.hasLoadedAd()?:false
    }

    fun getConfigValue(tag: String?): String? {
        return null
    }

    fun getAdInfo(): AdSource? {
        return adWorker?.getBidCacheHolder()
    }

    fun getAdSourceType(): String? {
        return adWorker?.getCurrentLoader()?.getSourceType()
    }

    fun getAdScene(): String? {
        return adWorker?.getCurrentLoader()?.getSceneId()
    }

    fun isReady(): Boolean {
        return adWorker?.isAdReady()?:false
    }

    fun getAdId(): String? {
        return adWorker?.getCurrentLoader()?.getAdId()
    }

    fun getAdName(): String? {
        return adWorker?.getCurrentLoader()?.getSourceExtra()
    }

    fun release() {
        adWorker?.getCurrentLoader()?.release()
    }

    fun getAdTypeName(): String? {
        return adWorker?.getCurrentLoader()?.getAdTypeName()
    }

    fun isShowing(): Boolean {
        return adWorker?.isUsing()?:false
    }

    fun getRetryTimes(): Int {
        return adWorker?.getCurrentLoader()?.getRetryTimes()?:0
    }

    fun getAdLoader(): AdLoader? {
        return adWorker?.getCurrentLoader()
    }

    /**
     * 在游戏杯台，游戏还没开始时候加载
     */
    fun load() {
        if (adWorker != null) {
            // With risk control off, the worker starts at once and no limit is checked.
            if (!SceneAdExt.isRiskEnabled()) {
                adWorker!!.startWorker()
                return
            }
            // 判断是否能展示激励视频
            val isOk = canShowRewardAd()
            AdLogger.d("ext","是否激励视频广告位ID = ${SceneAdExt.isRewardAdPosition(positionId)}")
            AdLogger.d("ext","是否可以展示激励视频广告 = $isOk")
            AdLogger.d("ext","当前请求广告位ID = $positionId")

            // Only reward positions are gated; any other position starts even when isOk is false.
            // If the position is blocked and no listener is set, the method ends without starting
            // the worker, failing or reporting.
            if (SceneAdExt.isRewardAdPosition(positionId) && !isOk) {
                // 不能展示激励视频，返回加载失败
                val listener = adListener
                if (listener != null) {
                    listener.onAdFailed("因风控等级限制，今日激励视频请求超过限制次数，无法加载")
                    reportRiskControlResult()
                    return
                }
            } else {
                adWorker!!.startWorker()
            }
        }
    }

    fun setAdLoader(adLoader: AdLoader?) {
        adWorker?.setLastLoader(adLoader)
    }

    fun getAdSourceItem(): AdSourceItem? {
        return if (adWorker != null && adWorker?.getCurrentLoader() != null) {
            adWorker?.getCurrentLoader()?.getLoaderInfo()
        } else null
    }

    fun isAdCached(): Boolean {
        return adWorker?.isBidLoaderStale()?:false
    }

    fun isExpired(): Boolean {
        return adWorker?.getCurrentLoader()?.let { AdCacheEntry.isLoaderExpired(it) }?:false
    }

    fun preload() {
        if (adWorker != null) {
            if (!SceneAdExt.isRiskEnabled()) {
                // Same gating as load, except the allowed path calls resetToFlag256 instead of
                // startWorker.
                adWorker!!.resetToFlag256()
                return
            }
            // 判断是否能展示激励视频
            val isOk = canShowRewardAd()
            val isRewardPosition = SceneAdExt.isRewardAdPosition(positionId)
            AdLogger.d("ext","是否激励视频广告位ID = $isRewardPosition")
            AdLogger.d("ext","是否可以展示激励视频广告 = $isOk")
            AdLogger.d("ext","当前请求广告位ID = $positionId")

            if (isRewardPosition && !isOk) {
                // 不能展示激励视频，返回加载失败
                val listener = adListener
                if (listener != null) {
                    listener.onAdFailed("因风控等级限制，今日激励视频请求超过限制次数，无法加载")
                    reportRiskControlResult()
                    return
                }
            } else {
                adWorker!!.resetToFlag256()
            }
        }
    }

    fun setHighEcpmConfig(item: HighEcpmPositionConfigBean.HighEcpmPositionConfigItem?, start: Long, end: Long) {
        adWorker?.setHighEcpmItem(item, start, end)
    }

    fun obsoleteRetryTimes() {
    }

    fun getAdCost(): Double? {
        val worker = adWorker
        // Returns 0.0 without a worker rather than null.
        return if (worker != null) worker.getHighEcpmValue() else 0.0
    }

    fun isPreloaded(): Boolean {
        return adWorker?.getCurrentLoader()?.isPreLoad()?:false
    }

    fun taskTimer() {
    }

    fun setAdName(adName: String?) {
    }

    fun getAdPositionTypeString(): String? {
        return adWorker?.getAdPositionTypeString()
    }

    fun isBidding(): Boolean {
        return adWorker?.getCurrentLoader()?.isBidding()?:false
    }

    fun setExt(ext: String?) {
    }

    /**
     * 上报风控等级限制情况埋点
     */
    fun reportRiskControlResult() {
        try {
            val sceneSp = KeyValueStore(context, "SceneAdExt_SP")
            val riskInfo = SceneAdExt.getUserRiskInfo(context)
            // A malformed risk-info string throws JSONException, caught below, so nothing is
            // tracked; missing keys fall back to the defaults given to each opt call.
            val result = JSONObject(riskInfo)
            /*
                    *  strategyId              风控等级ID
                    *  riskLevel               风控等级名称
                    *  totalScore              风控等级分数
                    *  isBlack                 是否黑名单
                    *  isWhite                 是否白名单
                    *  rewardVideoLimitCount   激励视频限制次数
             */
            val strategyId = result.optString("strategyId", "") // 风控等级ID
            val riskLevel = result.optString("riskLevel", "") // 风控等级
            val totalScore = result.optInt("totalScore", 0) // 风控等级分数
            val isBlack = result.optBoolean("isBlack", false) // 是否黑名单
            val isWhite = result.optBoolean("isWhite", false) // 是否白名单
            // This limit comes from the risk-info JSON, while canShowRewardAd reads its limit from
            // the ext_reward_video_limit_count key in the store, so the two values can differ.
            val rewardVideoLimitCount = result.optInt("rewardVideoLimitCount", 0) // 当前激励视频日播放次数限制
            val rewardVideoPlayCount = sceneSp.getInt(SceneAdExt.getRewardVideoCountKey()) // 当前激励视频已经播放的次数
            val jsonObject = JSONObject()
            jsonObject.put("control_tactics_id", strategyId)
            jsonObject.put("control_level", riskLevel)
            jsonObject.put("control_score", totalScore)
            jsonObject.put("blacklist", isBlack)
            jsonObject.put("whitelist", isWhite)
            jsonObject.put("reward_video_limit_count", rewardVideoLimitCount)
            jsonObject.put("current_reward_video_count", rewardVideoPlayCount)
            TrackManager.track("risk_control_ad", jsonObject) // 上报风控等级限制埋点
            AdLogger.d("ext", "风控等级限制无法展示广告，上报埋点：$jsonObject")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun show(activity: Activity?) {
        // Uses -1 as the mode when the caller gives none.
        show(activity, -1)
    }

    fun isVideoAdReady(): Boolean {
        return adWorker?.getCurrentLoader()?.isReady()?:false
    }

    fun isFree(): Boolean {
        // Opposite of isShowing, but true rather than false when there is no worker.
        return adWorker?.isUsing()?.not()?:true
    }

    fun isLandscape(): Boolean {
        return false
    }

    fun getExtraValue(key: String?): String? {
        return null
    }

    fun getPopupConfig(): AdLoadStrategy? {
        return adWorker?.getWorkerParamsOrNull()
    }

    fun setRequestTrackId(requestTrackId: String?) {
    }

    /**
     * 获取激励视频是否可以展示的结果，true 可以展示；false 不能展示
     */
    fun canShowRewardAd(): Boolean {
        // Black list wins over white list, and both win over the count check. Example: limit 5 and
        // count 4 give true, count 5 gives false, limit 0 gives true whatever the count.
        val sceneSp = KeyValueStore(context, "SceneAdExt_SP")
        val limitCount =  sceneSp.getInt("ext_reward_video_limit_count")
        val currentCount = sceneSp.getInt(SceneAdExt.getRewardVideoCountKey())
        val isBlackList = sceneSp.getBoolean("ext_black")
        val isWhiteList = sceneSp.getBoolean("ext_white")
        if (isBlackList) {
            AdLogger.d("ext","黑名单")
            return false
        }
        if (isWhiteList) {
            AdLogger.d("ext","白名单")
            return true
        }
        // A limit of zero or below, which includes a missing key read as 0, means no cap.
        if (limitCount <= 0) {
            AdLogger.d("ext","服务器返回激励视频限制次数<=0")
            return true
        }
        if (currentCount < limitCount) {
            AdLogger.d("ext","当前激励视频次数小于限制次数")
            return true
        } else {
            AdLogger.d("ext","当前激励视频次数大于限制次数")
            return false
        }
    }

    fun getListener(): RewardAdListener? {
        return adListener
    }

    fun show(activity: Activity?, mode: Int) {
        // Both show overloads end here, handing the activity and mode to the worker; nothing
        // happens without a worker.
        adWorker?.loadWithActivityId(activity, mode)
    }
}
