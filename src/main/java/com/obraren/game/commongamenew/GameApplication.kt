package com.obraren.game.commongamenew

import android.app.Application
import com.branevan.audit.api.PageHandler
import com.ju.lang.ad.utils.TorreRixLaunch
import unnamed.AdSdkFacade

/** 应用入口：保存全局 Application，供快捷方式等处取 Context。 */
class GameApplication : Application() {

    companion object {
        lateinit var application: GameApplication
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        // TorreRixAdSdk.preInit/init, followed by joinSdkPages(), belong here; they wait for the ad
        // engine's part 2 (README: The ad SDK facade), so the tool's rows stay unjoined for now.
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
