/*
 * Gives the app one process-wide entry point that turns its TorreRixAdSdkParams into the engine's
 * SdkParams and forwards almost every other call to AdSdkFacade, SceneAdExt or the local TorreRix
 * helpers. preInit and init both go through convertParams, which also stores the loader adapter
 * and debug flag on the singleton, so those two fields reflect whichever initialisation ran last.
 * Engine callback interfaces (attribution, privacy agreement, login, app status, cache updates)
 * are wrapped so callers get Kotlin lambdas and this module's own data types. Null engine values
 * become empty strings or are dropped before reaching the caller. The global ad status callback is
 * only stored here, for other code to read.
 */
package com.ju.lang.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.ju.lang.ad.adapter.ITorreRixAdLoaderAdapter
import com.ju.lang.ad.adapter.impl.TorreRixNormalAdLoaderAdapter
import com.ju.lang.ad.callback.ITorreRixAdStatusCallback
import com.ju.lang.ad.constants.TorreRixAdSource
import com.ju.lang.ad.constants.TorreRixAgreementState
import com.ju.lang.ad.data.TorreRixAdSdkParams
import com.ju.lang.ad.data.TorreRixDeviceActivateData
import com.ju.lang.ad.data.TorreRixMdidInfoData
import com.ju.lang.ad.pool.TorreRixAdCachePoolManager
import com.ju.lang.ad.utils.TorreRixConvert
import com.ju.lang.ad.utils.TorreRixInnerBuyUtil
import com.ju.lang.ad.utils.TorreRixLaunch
import com.talratra.guang.base.beans.UserInfo
import com.talratra.guang.base.beans.ali.AliLoginResult
import com.talratra.guang.base.beans.ali.IAliCallback
import com.talratra.guang.base.beans.wx.IWxCallback
import com.talratra.guang.base.beans.wx.WxLoginResult
import org.json.JSONObject
import unnamed.AdSdkFacade
import unnamed.AppStatusListener
import unnamed.BeanCallback
import unnamed.DeviceActivateBean
import unnamed.DeviceStateCallback
import unnamed.PrivacyAgreementCallback
import unnamed.SceneAdExt
import unnamed.SdkParams

/**
 * 聚浪联盟广告SDK对外api类
 */
class TorreRixAdSdk {

    companion object {
        /**
         * The SYNCHRONIZED lazy builds the instance under a lock on first access, so concurrent
         * first callers all get the same object and later reads skip the lock.
         */
        val instance: TorreRixAdSdk by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TorreRixAdSdk() }
    }

    /**
     * 全局广告状态
     */
    var mAdStatusCallback: ITorreRixAdStatusCallback? = null

    /**
     * 是否是debug版本
     */
    var isDebug: Boolean = false
        /**
         * Only convertParams writes this, so it stays false until preInit or init has run, then
         * mirrors params.isDebug from the latest of those calls.
         */
        private set

    /**
     * 广告加载器适配器
     */
    private var loaderAdapter: ITorreRixAdLoaderAdapter? = null

    /**
     * Besides building SdkParams, this overwrites loaderAdapter and isDebug on every call, so
     * running preInit and then init with different params leaves the values from init.
     */
    private fun convertParams(params: TorreRixAdSdkParams): SdkParams {
        // This replaces any adapter that getAdLoaderAdapter installed earlier, so the adapter in
        // use depends on whether initialisation or the first getAdLoaderAdapter call came last.
        loaderAdapter = params.adLoaderAdapter
        isDebug = params.isDebug
        // prdid goes to both setPrdid and setProductId. Auto init is always passed as false, so
        // the underlying SDK starts only through preInit or init.
        val dds = SdkParams.builder().setNetMode(params.netMode)
            .setDebug(params.isDebug)
            .setXiaomiAppId(params.xiaomiAppId)
            .setGdtAppId(params.gdtAppId)
            .setCsjAppId(params.csjAppId)
            .setCsjMediationAppId(params.csjMediationAppId)
            .setBaiduAppId(params.baiduAppId)
            .setPrdid(params.prdid)
            .setPolicyPageUrl(params.policyPageUrl)
            .setAgreementPageUrl(params.agreementPageUrl)
            .setChannel(params.channel)
            .setActivityChannel(params.activityChannel)
            .setAppName(params.appName)
            .setAppPackageName(params.appPackageName)
            .setAppVersion(params.appVersion)
            .setAppVersionCode(params.appVersionCode)
            .setAppPversionCode(params.appPversionCode)
            .setWxAppId(params.wxAppId)
            .setWxSecret(params.wxSecret)
            .setMobvistaAppId(params.mobvistaAppId)
            .setMobvistaAppKey(params.mobvistaAppKey)
            .setBingomobiAppId(params.bingomobiAppId)
            .setKuaiShouAppId(params.kuaiShouAppId)
            .setKuaiShouAppKey(params.kuaiShouAppKey)
            .setKuaiShouAppWebKey(params.kuaiShouAppWebKey)
            .setSigmobAppId(params.sigmobAppId)
            .setSigmobAppKey(params.sigmobAppKey)
            .setIqiyiAppId(params.iqiyiAppId)
            .setProductId(params.prdid)
            .setUmAppKey(params.umAppKey)
            .setUmAppSecret(params.umAppSecret)
            .setNeedInitOaid(params.needInitOaid)
            .setYingyongbaoChannel(params.yingyongbaoChannel)
            .setXiaomiChannel(params.xiaomiChannel)
            .setPrivacyDelayCallbackChannels(params.privacyDelayCallbackChannels)
            .setNeedRequestImei(params.needRequestIMEI)
            .setEnableInnerTrack(params.enableInnerTrack)
            .setMustangAppKey(params.mustangAppKey)
            .setMustangSecurityKey(params.mustangSecurityKey)
            .setOppoAppId(params.oppoAppId)
            .setVivoAppId(params.vivoAppId)
            .setSplashSlogan(params.splashSlogan)
            .setBeiZiAppId(params.beiZiAppId)
            .setZhongJianAppId(params.zhongJianAppId)
            .setEnableLocationAttribution(params.enableLocationAttribution)
            .setUseTtCustomImei(params.useTTCustomImei)
            .setShuMengAppKey(params.shuMengAppKey)
            .setCsjGameAppId(params.csjGameAppId)
            .setCsjGameMinimumAdId(params.csjGameMinimumAdId)
            .setTanxAppId(params.tanxAppId)
            .setTanxAppKey(params.tanxAppKey)
            .setUseLocalAndroid(params.useLocalAndroid)
            .setCanWriteLogFile(params.canWriteLogFile)
            .setMaxAdCacheMinute(params.maxAdCacheMinute)
            .setSupportGroupPackages(params.supportGroupPackages)
            .setEnableProductId(params.enableProductId)
            .setListenUsageTimeActivityFullName(params.listenUsageTimeActivityFullName)
            .setEnableAidRiskManagement(params.enableAidRiskManagement)
            .setMainActivityClass(params.mainActivityClass)
            .setCompanyName(params.companyName)
            .setPrivacyCategory(params.privacyCategory)
            .setPrivacySupportExit(params.privacySupportExit)
            .setEnableAdClickStatisticsInstall(params.enableAdClickStatisticsInstall)
            .setPrivacyMode(params.privacyMode)
            .setPrivacyActivityChannel(params.privacyActivityChannel)
            .setPrivacyDialogStyle(params.privacyDialogStyle)
            .setExistsLoginModule(params.existsLoginModule)
            .setEnableMTrack(params.enableMTrack)
            .setPrivacyPureMode(params.privacyPureMode)
            .setThirdPartyStatisticsClass(params.thirdPartyStatisticsClass)
            .setPrivacyPolicyListener(params.privacyPolicyListener)
            .setOceanAppId(params.oceanAppId)
            .setHeartbeatController(params.heartbeatController)
            .setAutoInit(false)
            .setGdtAttributeSecretId(params.gdtAttributeSecretId)
            .setGdtAttributeSecretKey(params.gdtAttributeSecretKey)

        // The builder's string form is logged at info level before build, so what appears in the
        // log is whatever toString of the builder prints.
        Log.i("GameBusinessSdk", dds.toString())
        return dds.build()
    }

    /**
     * 广告加载器适配器
     */
    fun getAdLoaderAdapter(): ITorreRixAdLoaderAdapter {
        // When no adapter has been set by initialisation, the default
        // TorreRixNormalAdLoaderAdapter is created once and kept for later calls.
        if (loaderAdapter == null) {
            loaderAdapter = TorreRixNormalAdLoaderAdapter()
        }
        // The cast is needed because Kotlin cannot smart-cast a mutable class property, even right
        // after the null check.
        return loaderAdapter as ITorreRixAdLoaderAdapter
    }

    /**
     * 构建初始化sdk的参数
     *
     * @param block 配置sdk参数的方法
     * @return 初始化sdk参数的data类
     */
    fun buildParams(block: TorreRixAdSdkParams.Builder.() -> Unit): TorreRixAdSdkParams {
        val builder = TorreRixAdSdkParams.Builder()
        // The block runs with the builder as receiver, so a call like buildParams { isDebug = true
        // } sets fields directly, and build runs only after every setting in the block is applied.
        block(builder)
        return builder.build()
    }

    /**
     * 初始化sdk（轻初始化）
     *
     * @param application application上下文
     * @param params      初始化参数
     */
    fun preInit(application: Application, params: TorreRixAdSdkParams) {
        // Light initialisation goes through AdSdkFacade, while full init below goes through
        // SceneAdExt; both get the same converted params with auto init off.
        AdSdkFacade.initLight(application, convertParams(params))
    }

    /**
     * 初始化sdk（全初始化）
     *
     * @param application application上下文
     * @param params      初始化参数
     */
    fun init(application: Application, params: TorreRixAdSdkParams) {
        // The device state result from full initialisation is received but not passed back to the
        // caller.
        SceneAdExt.initSdk(application, convertParams(params), object : DeviceStateCallback {
            override fun onDeviceStateResult(success: Boolean, code: Int, message: String?) {

            }

        })
    }

    /**
     * 主动初始化指定来源的广告sdk
     */
    fun initAdSdk(source: TorreRixAdSource) {
        // Only the source's type code reaches the engine, with a null listener, so the caller gets
        // no notice of when that source finishes initialising.
        AdSdkFacade.registerAdListener(source.type, null)
    }

    fun getSdkRequestHeader(): JSONObject {
        return AdSdkFacade.buildSignatureParams()
    }

    /**
     * sdk是否已经初始化过
     */
    fun hasSdkInit(): Boolean {
        return AdSdkFacade.isInitialized()
    }

    /**
     * 是否测试版本 true是测试，false是生产（正式）
     */
    fun isTest(): Boolean {
        // The engine's operate-mode flag is returned unchanged; per the doc above, true means a
        // test build.
        return AdSdkFacade.isOperateModeEnabled()
    }

    /**
     * 生成请求header字符串
     * @param context
     */
    fun createRequestHeaderStr(context: Context): String {
        return AdSdkFacade.getSignedParams(context)
    }

    /**
     * 查询设备激活（归因）信息并回调
     */
    fun deviceActivate(timeOut: Int, callback: (TorreRixDeviceActivateData) -> Unit) {
        // timeOut is handed to the engine as given, with its unit set there; the caller's lambda
        // runs once for each attribution bean the engine delivers.
        AdSdkFacade.registerListener(timeOut, object : BeanCallback {
            override fun attributionCallback(b: DeviceActivateBean) {
                // Named from the bean's fields: the constructor's order differs from the bean's.
                val deviceBean = TorreRixDeviceActivateData(
                    status = b.status, city = b.city, province = b.province, winningIdea = b.winningIdea,
                    marketingPlatform = b.marketingPlatform, materialId = b.materialId,
                    materialAccountId = b.materialAccountId, isCancelAccount = b.cancelAccount,
                    isCanCancel = b.canCancel, applyCancelTime = b.applyCancelTime, isShowNotice = b.showNotice,
                    noticeContent = b.noticeContent, noticeTitle = b.noticeTitle, activityChannel = b.activityChannel,
                    isNatureChannel = b.isNatureChannel, attributionType = b.attributionType,
                    attributionCount = b.attributionCount, isAttributionSuccess = b.isAttributionSuccess,
                    currentCity = b.currentCity, currentCityIsBlack = b.currentCityIsBlack,
                    packageNameList = b.packageNameList, tongDunTimeout = b.tongdunTimeout,
                    isLogicNature = b.isLogicNature, code = b.code, customizeCodeList = b.customizeCodeList
                )
                // The mapped data class, not the engine bean, is what callers receive, so they
                // never touch engine types.
                callback.invoke(deviceBean)
            }

        })
    }

    /**
     * 校验sha签名（取MD5后校验），用来判断是否有权限启动sdk
     *
     * @param shaText
     */
    fun checkSignature(shaText: String): Boolean {
        // Despite the local name, this holds the MD5 of shaText, and that hash is what the engine
        // checks with isChannelEnabled.
        val prdid = TorreRixConvert.getMD5(shaText)
        return AdSdkFacade.isChannelEnabled(prdid)
    }

    /**
     * 获取Mustang用户编号
     */
    fun getMustangUserNum(): Int {
        return AdSdkFacade.getMustangUserNum()
    }

    /**
     * 获取sdk版本号
     */
    fun getSDKVersionCode(): Int {
        val code = AdSdkFacade.getSdkCode()
        // Any engine code of zero or below is replaced by the fixed 31013, for example 0 gives
        // 31013 while 31020 is returned as it is.
        return if (code > 0) code else 31013
    }

    /**
     * 获取sdk版本名称
     */
    fun getSDKVersionName(): String {
        val name = AdSdkFacade.getSdkVersion()
        // Only an empty name triggers the fixed fallback; a name of spaces is not empty and is
        // returned unchanged.
        return name.ifEmpty { "3.10.1.3.3" }
    }

    /**
     * 设置是否禁用AndroidId
     */
    fun disableAndroidId(application: Application, disableAndroidId: Boolean) {
        AdSdkFacade.setAndroidIdDisabled(application, disableAndroidId)
    }

    /**
     * 获取distinctId前缀
     *
     * @param prdId 业务id
     */
    fun getDistinctIdPrefix(prdId: String): String {
        // The prefix is the engine's encryptString output for prdId, returned without further
        // change.
        return AdSdkFacade.encryptString(prdId)
    }

    /**
     * 判断是否是主进程
     *
     * @param context
     */
    fun isMainProcess(context: Context): Boolean {
        return AdSdkFacade.isMainProcess(context)
    }

    /**
     * 预加载广告
     */
    fun preLoadAd() {
        AdSdkFacade.preLoadAd()
    }

    // ------------------ 获取炮灰 ------------------

    /**
     * 获取mdid信息
     */
    fun getMdidInfo(): TorreRixMdidInfoData? {
        val mi = AdSdkFacade.getTrackerHolder()
        // Returns null when the engine has no tracker holder yet; otherwise the four identifiers
        // are copied into TorreRixMdidInfoData.
        return mi?.let {
            TorreRixMdidInfoData(oaid = it.oaid(), vaid = it.vaid(), aaid = it.aaid(), deviceid = it.deviceId())
        }
    }

    // ------------------ 获取炮灰 end ------------------


    // ------------------ 统计相关 ------------------

    /**
     * 用户触发某种行为时可手动调用此方法上报
     */
    fun triggerBehavior(triggerType: Int, value: String) {
        // Both values go to reportStatus unchanged, so the meaning of each triggerType code is set
        // by the engine.
        AdSdkFacade.reportStatus(triggerType, value)
    }


    // ------------------ 统计相关 end ------------------


    // ------------------ ade 广告预缓存 ------------------

    /**
     * 获取广告缓存池管理类
     */
    fun getAdCachePool(): TorreRixAdCachePoolManager {
        // Each call builds a new manager and none is kept here, so callers wanting one shared
        // instance must hold on to it themselves.
        return TorreRixAdCachePoolManager()
    }

    // ------------------ ade 广告预缓存 end ------------------


    // ------------------ ade 积分联盟 ------------------

    /**
     * 获取内购工具类
     */
    fun innerBuy(): TorreRixInnerBuyUtil {
        // As with the cache pool, each call returns a fresh TorreRixInnerBuyUtil.
        return TorreRixInnerBuyUtil()
    }


    // ------------------ ade 积分联盟 end ------------------

    // ------------------ 善意弹窗 ------------------

    /**
     * 打开调试页面
     */
    fun openDebugPage(activity: Activity) {
        TorreRixLaunch.openDebugPage(activity)
    }

    // ------------------ 善意弹窗 end ------------------

    /**
     * 注册全局广告状态监听
     */
    fun registerGlobalAdStatus(adStatusCallback: ITorreRixAdStatusCallback) {
        // Only one global callback is held, so registering again replaces the previous one; the
        // property is also publicly writable, so it can be set or cleared directly.
        this.mAdStatusCallback = adStatusCallback
    }

    // ------------------ 系统相关 ------------------

    fun registerUsableAdCacheObserver(
        lifecycleOwner: LifecycleOwner?,
        callback: (status: Int, ratio: Double, adId: Long) -> Unit
    ) {
        // lifecycleOwner may be null and is passed on unchanged. The callback receives the three
        // values without change.
        // The engine tells the best pooled ad of each ad kind: kind, eCPM, position.
        AdSdkFacade.registerCacheCallbackWithOwner(lifecycleOwner) { bestByType ->
            bestByType.forEach { (status, entry) -> callback.invoke(status, entry.adLoader.ecpm, entry.adLoader.positionId.toLongOrNull() ?: 0L) }
        }
    }

    fun signRequestBody(data: String): String {
        // The engine's signature string for data is returned as is.
        return AdSdkFacade.signRequestBody(data)
    }

    fun checkPrivacyAgreement(activity: Activity, callback: (state: TorreRixAgreementState) -> Unit) {
        // 隐私政策簽署狀態
        AdSdkFacade.setAliCallback(activity, object : PrivacyAgreementCallback {
            override fun callbackAction(state: Int) {
                // State codes with no matching TorreRixAgreementState are dropped without invoking
                // the callback.
                val cstate = TorreRixAgreementState.values().find { it.value == state }
                cstate?.let { callback.invoke(it) }
            }

            override fun doAfterAgreed() {
                // The agreed path reports USER_AGREE directly, without going through the
                // state-code lookup above.
                callback.invoke(TorreRixAgreementState.USER_AGREE)
            }

        })
    }

    fun checkPrivacyChange(activity: Activity) {
        // This only forwards the activity to the engine's onActivityStart; any privacy change
        // check happens there.
        AdSdkFacade.onActivityStart(activity)
    }

    /**
     * 根据json数据启动跳转
     */
    fun launch(context: Context, json: JSONObject) {
        // Jump handling is delegated entirely to TorreRixLaunch with the json as received.
        TorreRixLaunch.launch(context, json)
    }

    fun setWebAuthorizeListener(callback: (userId: String) -> Unit) {
        // 微信网页授权登录回调
        AdSdkFacade.setWxCallback(object : IWxCallback {

            override fun onWxLoginAuthorizeResult(res: WxLoginResult?) {
            }

            override fun loginCallback(userInfo: UserInfo?) {
                // A null userInfo or null userId becomes an empty string, so the lambda always
                // gets a non-null value and callers must treat an empty id as no user.
                callback.invoke(userInfo?.userId ?: "")
            }

        })
    }

    /**
     * 阿里账号授权登录
     * callback  是否成功，成功时为aliUserId，失败时为错误信息
     */
    fun callAliLoginAuthorization(activity: Activity, callback: (isSuccess: Boolean, aliUserId: String) -> Unit) {
        AdSdkFacade.loginAli(activity, object : IAliCallback {
            override fun onLoginSuccessful(userInfo: AliLoginResult?) {
                // On success a missing result or aliUserId becomes an empty string, so isSuccess
                // true can still carry an empty id.
                callback.invoke(true, userInfo?.aliUserId ?: "")
            }

            override fun onLoginFailure(message: String?) {
                // On failure the second argument holds the error message, or an empty string when
                // none is given, so its meaning depends on isSuccess.
                callback.invoke(false, message ?: "")
            }
        })
    }

    /**
     * 登出逻辑
     * @param activity  当前activity
     * @param callback  当前状态
     */
    fun checkLogout(activity: Activity, callback: (state: Boolean) -> Unit) {
        AdSdkFacade.checkAppUnusable(activity, object : AppStatusListener {
            override fun appOperationStatus(isInvalid: Boolean) {
                // isInvalid is passed on as the state, so true means the engine flagged the app as
                // unusable.
                callback.invoke(isInvalid)

            }
            override fun revertUsable() {
                // revertUsable reports false, since the app is usable again.
                callback.invoke(false)
            }
        })

    }

    /**
     * 打开登出界面
     */
    fun openLogoutPage(activity: Activity) {
        // The logout page is opened by TorreRixLaunch; this method adds nothing else.
        TorreRixLaunch.openLogoutPage(activity)
    }

    /**
     * 推广成功上报
     *
     * @param posId    广告位置id
     * @param posName  广告位置名称
     * @param sourceId 广告来源的id
     * @param placeId  广告位置的标识
     */
    fun trackContentImpression(
        posId: String,
        posName: String,
        sourceId: String,
        placeId: String,
    ) {
        // The four identifiers reach reportEvent in the same order they are received, so swapping
        // arguments at a call site changes what is reported.
        AdSdkFacade.reportEvent(posId, posName, sourceId, placeId)
    }

    // ------------------ 系统相关 end ------------------

}
