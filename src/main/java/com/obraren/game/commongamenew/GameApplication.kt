package com.obraren.game.commongamenew

import android.app.Application
import com.branevan.audit.api.PageHandler
import com.ju.lang.ad.TorreRixAdSdk
import com.obraren.game.commongamenew.config.AppConfig
import com.ju.lang.ad.data.TorreRixAdSdkParams
import com.ju.lang.ad.utils.TorreRixLaunch
import com.obraren.game.commongamenew.activity.TransferActivity
import unnamed.AdSdkFacade
import unnamed.ChannelResolver
import unnamed.UrlBuilder

/** 应用入口：保存全局 Application，供快捷方式等处取 Context；有服务器地址时启动广告 SDK。 */
class GameApplication : Application() {

    companion object {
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
    }

    /**
     * Starts the ad SDK against [server] as its comments lay out: the light start (preInit) first,
     * then the full one (init); the SDK's own privacy step is not in this program, so nothing
     * holds the full start back. Once per process (the SDK's state is process-wide). [extra] sets
     * what a build adds that the program does not hold (the networks' app ids).
     */
    fun startSdk(server: String, extra: TorreRixAdSdkParams.Builder.() -> Unit = {}) {
        UrlBuilder.setHost(server)
        val sdk = TorreRixAdSdk.instance
        if (!sdk.hasSdkInit()) {
            val info = packageManager.getPackageInfo(packageName, 0)
            val params = sdk.buildParams {
                appName = applicationInfo.loadLabel(packageManager).toString()
                appPackageName = packageName
                appVersion = info.versionName ?: ""
                appVersionCode = info.longVersionCode.toInt()
                // The channel from the APK's meta-data (empty when it has none).
                channel = ChannelResolver.resolve(this@GameApplication) ?: ""
                mainActivityClass = TransferActivity::class.java
                // The SDK's policy and agreement pages are on the maker's server.
                policyPageUrl = UrlBuilder.build(server, null, "policy")
                agreementPageUrl = UrlBuilder.build(server, null, "agreement")
                // The game's heartbeat controller: the SDK sets its callback.
                heartbeatController = AppConfig.heartbeatController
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
        PageHandler.pageActionListener = object : PageHandler.PageActionListener {
            override fun getApkChannel(): String? = AdSdkFacade.getConfig()?.channelCode
            override fun launchPrivacyPolicy() = TorreRixLaunch.launchPolicyPage(this@GameApplication)
            override fun launchUserProtocol() = TorreRixLaunch.launchAgreementPage(this@GameApplication)
            override fun launchFeedbackPage() = TorreRixLaunch.launchUserFeedBackActivity(this@GameApplication)
            override fun launchMoreSettingPage() = TorreRixLaunch.launchSettingActivity(this@GameApplication)
        }
    }
}
