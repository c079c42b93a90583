/*
 * Holds the configuration an ad SDK is set up with: IDs and keys for many ad networks and
 * analytics services, app identity, privacy-dialog settings and feature switches. Callers set
 * values on the mutable Builder, usually through the companion build(block), which makes a
 * Builder, runs the block on it and calls build(). The private constructor then copies each
 * builder field into the property of the same name. After that copy, changing a String, Int or
 * Boolean on the builder does not reach an object already built, but the object-typed fields point
 * to the same instances in both.
 */
package com.ju.lang.ad.data

import android.app.Activity
import com.ju.lang.ad.adapter.ITorreRixAdLoaderAdapter
import com.ju.lang.ad.adapter.impl.TorreRixNormalAdLoaderAdapter
import com.ju.lang.ad.controller.TorreRixAdHeartbeatController
import unnamed.ArpuBaseListener
import unnamed.ThirdPartyStatistics

/**
 * The constructor is private, so instances come only from Builder.build(), either called directly
 * or through the companion build(block).
 */
class TorreRixAdSdkParams private constructor(builder: Builder) {
    /**
     * Each property is set once, in declaration order, from the builder's field of the same name,
     * and nothing is checked. A String that was never set stays "" and an Int stays 0, and code
     * that reads these values must treat those as unset. Every property is a var, so it can still
     * be changed after build().
     */
    var oceanAppId: String = builder.oceanAppId
    var gdtAttributeSecretId: String = builder.gdtAttributeSecretId
    var gdtAttributeSecretKey: String = builder.gdtAttributeSecretKey
    var netMode: Int = builder.netMode
    var isDebug: Boolean = builder.isDebug
    var xiaomiAppId: String = builder.xiaomiAppId
    var gdtAppId: String = builder.gdtAppId
    var csjAppId: String = builder.csjAppId
    var csjMediationAppId: String = builder.csjMediationAppId
    var baiduAppId: String = builder.baiduAppId
    var prdid: String = builder.prdid
    var policyPageUrl: String = builder.policyPageUrl
    var agreementPageUrl: String = builder.agreementPageUrl
    var channel: String = builder.channel
    var activityChannel: String = builder.activityChannel
    var appName: String = builder.appName
    var appPackageName: String = builder.appPackageName
    var appVersion: String = builder.appVersion
    var appVersionCode: Int = builder.appVersionCode
    var appPversionCode: Int = builder.appPversionCode
    var wxAppId: String = builder.wxAppId
    var wxSecret: String = builder.wxSecret
    var mobvistaAppId: String = builder.mobvistaAppId
    var mobvistaAppKey: String = builder.mobvistaAppKey
    var bingomobiAppId: String = builder.bingomobiAppId
    var kuaiShouAppId: String = builder.kuaiShouAppId
    var kuaiShouAppKey: String = builder.kuaiShouAppKey
    var kuaiShouAppWebKey: String = builder.kuaiShouAppWebKey
    var sigmobAppId: String = builder.sigmobAppId
    var sigmobAppKey: String = builder.sigmobAppKey
    var iqiyiAppId: String = builder.iqiyiAppId
    var umAppKey: String = builder.umAppKey
    var umAppSecret: String = builder.umAppSecret
    var needInitOaid: Boolean = builder.needInitOaid
    var yingyongbaoChannel: String = builder.yingyongbaoChannel
    var xiaomiChannel: String = builder.xiaomiChannel
    /**
     * The list reference is taken as it is, with no copy, so the built object and the builder hold
     * the same list. The value is null unless the caller sets it.
     */
    var privacyDelayCallbackChannels: List<String>? = builder.privacyDelayCallbackChannels
    var needRequestIMEI: Boolean = builder.needRequestIMEI
    var enableInnerTrack: Boolean = builder.enableInnerTrack
    var mustangAppKey: String = builder.mustangAppKey
    var mustangSecurityKey: String = builder.mustangSecurityKey
    var oppoAppId: String = builder.oppoAppId
    var vivoAppId: String = builder.vivoAppId
    var splashSlogan: String = builder.splashSlogan
    var beiZiAppId: String = builder.beiZiAppId
    var zhongJianAppId: String = builder.zhongJianAppId
    var enableLocationAttribution: Boolean = builder.enableLocationAttribution
    var useTTCustomImei: Boolean = builder.useTTCustomImei
    var shuMengAppKey: String = builder.shuMengAppKey
    var csjGameAppId: String = builder.csjGameAppId
    var csjGameMinimumAdId: String = builder.csjGameMinimumAdId
    var tanxAppId: String = builder.tanxAppId
    var tanxAppKey: String = builder.tanxAppKey
    var useLocalAndroid: Boolean = builder.useLocalAndroid
    var canWriteLogFile: Boolean = builder.canWriteLogFile
    var maxAdCacheMinute: Int = builder.maxAdCacheMinute
    var supportGroupPackages: Boolean = builder.supportGroupPackages
    var enableProductId: Boolean = builder.enableProductId
    var listenUsageTimeActivityFullName: String = builder.listenUsageTimeActivityFullName
    var enableAidRiskManagement: Boolean = builder.enableAidRiskManagement
    /**
     * This stays null unless the caller sets it, so readers must handle a missing main activity
     * class.
     */
    var mainActivityClass: Class<out Activity>? = builder.mainActivityClass
    var companyName: String = builder.companyName
    var privacyCategory: String = builder.privacyCategory
    var privacySupportExit: Boolean = builder.privacySupportExit
    var enableAdClickStatisticsInstall: Boolean = builder.enableAdClickStatisticsInstall
    var privacyMode: Int = builder.privacyMode
    var privacyActivityChannel: List<String>? = builder.privacyActivityChannel
    var privacyDialogStyle: Int = builder.privacyDialogStyle
    var existsLoginModule: Boolean = builder.existsLoginModule
    var enableMTrack: Boolean = builder.enableMTrack
    var privacyPureMode: Boolean = builder.privacyPureMode
    var thirdPartyStatisticsClass: Class<out ThirdPartyStatistics>? = builder.thirdPartyStatisticsClass
    /**
     * This is non-null after build() unless the caller set the builder's adapter to null. Objects
     * built from the same Builder share this one adapter instance.
     */
    var adLoaderAdapter: ITorreRixAdLoaderAdapter? = builder.adLoaderAdapter
    var privacyPolicyListener: ArpuBaseListener? = builder.privacyPolicyListener
    var heartbeatController: TorreRixAdHeartbeatController? = builder.heartbeatController

    /**
     * Every field has a default, so build() cannot fail because a value is missing. The builder
     * can be reused: calling build() twice gives two separate params objects whose String, Int and
     * Boolean fields are independent, but whose adapter, listener, controller, lists and Class
     * fields are the same references.
     */
    class Builder {
        // 网络模式
        var netMode: Int = 0

        // 是否开启测试模式
        var isDebug: Boolean = false

        // 是否需要动态获取IMEI
        var needRequestIMEI: Boolean = false

        // 是否开启内部打点
        var enableInnerTrack: Boolean = false

        var enableLocationAttribution: Boolean = false

        /**
         * 字节侧是否使用业务侧自定义的IMEI，该值默认是关闭的
         */
        var useTTCustomImei: Boolean = false

        /**
         * This holds a Class reference, not an instance. The out projection accepts
         * ThirdPartyStatistics or any subtype of it, and the default is null.
         */
        var thirdPartyStatisticsClass: Class<out ThirdPartyStatistics>? = null

        // 是否开启Product ID
        var enableProductId: Boolean = false

        // 监听应用使用时长的Activity全类名
        var listenUsageTimeActivityFullName: String = ""

        /**
         * SDK日志落盘功能是否开启，默认关闭
         */
        var canWriteLogFile: Boolean = false

        /**
         * 广告缓存时间（单位：分钟）
         */
        @Suppress("MemberVisibilityCanBePrivate")
        var maxAdCacheMinute: Int = 0

        // 应用是否有登录模块
        var existsLoginModule: Boolean = false
        /**
         * This is null by default and passed through as it is to the built object.
         */
        var privacyPolicyListener: ArpuBaseListener? = null
        /**
         * This is null by default and passed through as it is. The built object holds the same
         * controller instance, not a copy.
         */
        var heartbeatController: TorreRixAdHeartbeatController? = null

        /**
         * There is no explicit type here or on the later fields that have no type written. Kotlin
         * infers the type from the initializer, so `false` makes it Boolean and `""` makes it
         * String.
         */
        var useLocalAndroid = false

        // 是否支持分组包
        var supportGroupPackages = false

        // 是否启用mTrack
        var enableMTrack = false

        // 隐私纯净模式
        var privacyPureMode = false

        /**
         * This is the only non-null object default, and each new Builder creates its own
         * TorreRixNormalAdLoaderAdapter. Because the type allows null, assigning null removes the
         * adapter.
         */
        var adLoaderAdapter: ITorreRixAdLoaderAdapter? = TorreRixNormalAdLoaderAdapter()

        /**
         * Ocean应用id
         */
        var oceanAppId: String = ""

        /**
         * 腾讯广点通 - 归因接口id
         */
        var gdtAttributeSecretId: String = ""

        /**
         * 腾讯广点通 - 归因接口key
         */
        var gdtAttributeSecretKey: String = ""

        /**
         * 小米广告id
         */
        var xiaomiAppId: String = ""

        /**
         * 腾讯广点通广告id
         */
        var gdtAppId: String = ""

        /**
         * 穿山甲广告id
         */
        var csjAppId: String = ""

        /**
         * 穿山甲聚合广告id
         */
        var csjMediationAppId: String = ""

        /**
         * 百度广告id
         */
        var baiduAppId: String = ""

        /**
         * 应用产品ID
         */
        var prdid: String = ""

        /**
         * 隐私政策页地址
         */
        var policyPageUrl: String = ""

        /**
         * 用户协议页地址
         */
        var agreementPageUrl: String = ""

        /**
         * 渠道名字
         */
        var channel: String = ""

        /**
         * 渠道名字(活动)
         */
        var activityChannel: String = ""

        /**
         * 应用名
         */
        var appName: String = ""

        /**
         * 包名
         */
        var appPackageName: String = ""

        /**
         * 应用版本
         */
        var appVersion: String = ""

        /**
         * 应用版本码
         */
        var appVersionCode: Int = 0

        /**
         * This is separate from appVersionCode and also defaults to 0, and neither value is
         * checked against the other.
         */
        var appPversionCode: Int = 0

        /**
         * 微信开放平台分配的APPID
         */
        var wxAppId: String = ""
        /**
         * This defaults to "" like wxAppId. Nothing requires the two to be set together.
         */
        var wxSecret: String = ""

        /**
         * Mobvista广告sdk
         */
        var mobvistaAppId = ""
        /**
         * This pairs with mobvistaAppId, and either one can be left empty on its own.
         */
        var mobvistaAppKey = ""

        /**
         * Bingo移动sdk
         */
        var bingomobiAppId = ""

        /**
         * 快手联盟
         */
        var kuaiShouAppId = ""
        /**
         * This is set separately from kuaiShouAppId. All three Kuaishou fields default to "".
         */
        var kuaiShouAppKey = ""
        /**
         * This defaults to "" and is not derived from kuaiShouAppKey.
         */
        var kuaiShouAppWebKey = ""

        /**
         * SIGMOB广告
         */
        var sigmobAppId = ""
        /**
         * This pairs with sigmobAppId, and each one defaults to "" on its own.
         */
        var sigmobAppKey = ""

        /**
         * IQIYI广告
         */
        var iqiyiAppId = ""

        /**
         * 友盟APPKEY
         */
        var umAppKey = ""

        /**
         * 友盟APPSECRET
         */
        var umAppSecret = ""

        /**
         * 是否需要初始化OAID
         */
        var needInitOaid = false

        /**
         * 应用宝渠道号
         */
        var yingyongbaoChannel = ""

        /**
         * 小米渠道号
         */
        var xiaomiChannel = ""

        /**
         * 隐私授权弹窗延迟回调的渠道
         */
        var privacyDelayCallbackChannels: List<String>? = null

        /**
         * Mustang
         */
        var mustangAppKey = ""
        /**
         * This pairs with mustangAppKey, and neither is checked against the other.
         */
        var mustangSecurityKey = ""

        /**
         * OPPO广告id
         */
        var oppoAppId = ""

        /**
         * VIVO广告id
         */
        var vivoAppId = ""

        /**
         * 开屏广告标语
         */
        var splashSlogan = ""

        /**
         * 贝兹广告id
         */
        var beiZiAppId = ""

        /**
         * 众见广告id
         */
        var zhongJianAppId = ""

        /**
         * 蜀盟key
         */
        var shuMengAppKey = ""

        /**
         * csjgameAppid
         */
        var csjGameAppId: String = ""

        /**
         * CSJGameMinimumAdId
         */
        var csjGameMinimumAdId: String = ""

        /**
         * 阿里TANX参数
         */
        var tanxAppId: String = ""
        /**
         * This pairs with tanxAppId, and both default to "".
         */
        var tanxAppKey: String = ""

        /**
         * 主Activity类
         */
        var mainActivityClass: Class<out Activity>? = null

        /**
         * 公司名称
         */
        var companyName: String = ""

        /**
         * This is a free-form String with default "". No set of allowed values is enforced here.
         */
        var privacyCategory: String = ""

        /**
         * This defaults to false and is copied as it is into the built object.
         */
        var privacySupportExit: Boolean = false

        /**
         * 是否开启广告安装统计
         */
        var enableAdClickStatisticsInstall = false
        /**
         * This defaults to 0, and any Int is accepted without a range check.
         */
        var privacyMode: Int = 0

        /**
         * 隐私Activity渠道
         */
        var privacyActivityChannel: List<String>? = null

        /**
         * 隐私政策弹窗样式，默认0
         */
        var privacyDialogStyle: Int = 0

        /**
         * This defaults to false and is copied as it is into the built object.
         */
        var enableAidRiskManagement = false

        /**
         * Each call builds a new params object from the builder's current values. A field changed
         * between two calls shows up only in the second object.
         */
        fun build(): TorreRixAdSdkParams {
            return TorreRixAdSdkParams(this)
        }
    }

    companion object {
        /**
         * The block runs with the Builder as its receiver. For example, build { csjAppId = "a1";
         * isDebug = true } gives an object with those two values set and every other field at its
         * default.
         */
        fun build(block: Builder.() -> Unit): TorreRixAdSdkParams {
            // apply returns the same Builder after the block has run, so build() sees every
            // assignment made in the block.
            return Builder().apply(block).build()
        }
    }
}
