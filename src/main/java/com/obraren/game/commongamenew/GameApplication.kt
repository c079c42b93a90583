/*
 * The application first stores itself in a companion field, then reads the server setting. Only
 * when that setting is present does it start the ad SDK, join the SDK's pages, register the
 * shortcuts and start anti-addiction tracking, in that order. startSdk must finish before
 * joinSdkPages, which returns early unless the SDK facade reports that it is initialised.
 */
package com.obraren.game.commongamenew

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import com.branevan.audit.api.PageHandler
import com.ju.lang.ad.TorreRixAdSdk
import com.obraren.game.commongamenew.config.AppConfig
import com.ju.lang.ad.data.TorreRixAdSdkParams
import com.ju.lang.ad.utils.TorreRixAntiAddiction
import com.ju.lang.ad.utils.TorreRixLaunch
import com.obraren.game.commongamenew.common.QuickShortcuts
import com.obraren.game.commongamenew.activity.TransferActivity
import unnamed.AdSdkFacade
import unnamed.ChannelResolver
import unnamed.UrlBuilder

/** 应用入口：保存全局 Application，供快捷方式等处取 Context；有服务器地址时启动广告 SDK。 */
class GameApplication : Application() {

    companion object {
        /**
         * Set in onCreate before anything else, even when no server is given; reading it any
         * earlier throws.
         */
        lateinit var application: GameApplication

        /**
         * The setting that gives the maker's servers' base address (a JVM system property; the
         * start command sets it to the stand-in server). The program holds no address of its own.
         */
        const val SERVER_SETTING = "torrerix.server"
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        // Without a server address the SDK has nothing to start against, and the tool runs alone.
        val server = System.getProperty(SERVER_SETTING)?.takeIf { it.isNotEmpty() } ?: return
        startSdk(server)
        joinSdkPages()
        // The launcher's shortcuts and the play-time count of anti-addiction.
        QuickShortcuts.registerUnInstallQuickShortcuts()
        TorreRixAntiAddiction.instance.initLifeCycle(this)
    }

    /**
     * Starts the ad SDK against [server] as its comments lay out: the light start (preInit) first,
     * then the full one (init); the SDK's own privacy step is not in this program, so nothing
     * holds the full start back. Once per process (the SDK's state is process-wide). The product
     * and the networks' app ids are the manifest's meta-data; [extra] sets what a caller adds.
     */
    fun startSdk(server: String, extra: TorreRixAdSdkParams.Builder.() -> Unit = {}) {
        // The host is set on every call, even when the SDK is already up, so a second call still
        // changes where UrlBuilder points.
        UrlBuilder.setHost(server)
        val sdk = TorreRixAdSdk.instance
        // A second call skips the whole block, so the extra settings passed to it are never
        // applied.
        if (!sdk.hasSdkInit()) {
            val info = packageManager.getPackageInfo(packageName, 0)
            // With no meta-data in the manifest, the empty bundle makes every getString below
            // return its empty default.
            val meta = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData ?: Bundle()
            val params = sdk.buildParams {
                appName = applicationInfo.loadLabel(packageManager).toString()
                appPackageName = packageName
                appVersion = info.versionName ?: ""
                // The long version code is narrowed to an Int here.
                appVersionCode = info.longVersionCode.toInt()
                // The channel from the APK's meta-data (empty when it has none).
                channel = ChannelResolver.resolve(this@GameApplication) ?: ""
                prdid = meta.getString("PRDID", "")
                baiduAppId = meta.getString("BAIDU_APP_ID", "")
                csjAppId = meta.getString("CSJ_APP_ID", "")
                csjMediationAppId = meta.getString("CSJ_MEDIATION_APP_ID", "")
                kuaiShouAppId = meta.getString("KUAISHOU_APP_ID", "")
                gdtAppId = meta.getString("GDT_APP_ID", "")
                // The SDK is given TransferActivity as its main activity class.
                mainActivityClass = TransferActivity::class.java
                // The SDK's policy and agreement pages are on the maker's server.
                policyPageUrl = UrlBuilder.build(server, null, "policy")
                agreementPageUrl = UrlBuilder.build(server, null, "agreement")
                // The game's heartbeat controller: the SDK sets its callback.
                heartbeatController = AppConfig.heartbeatController
                // Runs last in the builder, so a caller's extra can override any value set above.
                extra()
            }
            sdk.preInit(this, params)
            sdk.init(this, params)
        }
    }

    /**
     * The tool's Mine rows open the SDK's pages, which show the addresses from the SDK's params:
     * joined only once the SDK is initialised, with the channel it was given.
     */
    fun joinSdkPages() {
        if (!AdSdkFacade.isInitialized()) return
        // Setting the listener replaces any earlier one. Each page opens with the application as
        // its context, and the channel is read from the facade's config on every call, null when
        // there is no config.
        PageHandler.pageActionListener = object : PageHandler.PageActionListener {
            override fun getApkChannel(): String? = AdSdkFacade.getConfig()?.channelCode
            override fun launchPrivacyPolicy() = TorreRixLaunch.launchPolicyPage(this@GameApplication)
            override fun launchUserProtocol() = TorreRixLaunch.launchAgreementPage(this@GameApplication)
            override fun launchFeedbackPage() = TorreRixLaunch.launchUserFeedBackActivity(this@GameApplication)
            override fun launchMoreSettingPage() = TorreRixLaunch.launchSettingActivity(this@GameApplication)
        }
    }
}
