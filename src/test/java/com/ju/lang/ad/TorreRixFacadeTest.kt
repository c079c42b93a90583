/*
 * Tests a feed ad loaded, shown and clicked through TorreRixNormalAdHolder on position "30003",
 * and the Mine tab's privacy row opening SdkWebActivity on the server's policy page. Setup matches
 * the other facade test: the engine is started, pool "30003" is cleared, and resetWdtzs runs
 * afterwards. The holder reports to a Recorder that turns each callback into a label. Whole event
 * sequences can then be compared as one list.
 */
package com.ju.lang.ad

import android.app.Activity
import android.widget.FrameLayout
import androidx.startup.InitializationProvider
import com.ju.lang.ad.callback.TorreRixAdListener
import com.ju.lang.ad.data.TorreRixAdParamsData
import com.ju.lang.ad.holder.impl.TorreRixNormalAdHolder
import com.obraren.game.commongamenew.GameApplication
import com.talratra.guang.pack.activity.SdkWebActivity
import com.torrerix.component.example.allViews
import com.torrerix.component.example.settle
import com.torrerix.component.example.standInServerUrl
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.click
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.launchApp
import com.torrerix.wdtzs.openTab
import com.torrerix.wdtzs.resetWdtzs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AdCacheManager2
import unnamed.AdSdkFacade
import unnamed.SdkParams
import unnamed.UrlBuilder

/**
 * The facade's parts that run on the ad engine's part 1: a feed ad through TorreRixNormalAdHolder
 * (position "30003", the Baidu stand-in), and the tool's Mine rows opening the SDK's policy page
 * once the app has started with the stand-in server's address. The engine is started as every
 * engine test starts it (startAdEngine: the app's own start).
 */
@RunWith(RobolectricTestRunner::class)
class TorreRixFacadeTest {

    /**
     * A getter, so it returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun initEngine() {
        // The engine's start is process-wide: every test starts it with the same params.
        unnamed.startAdEngine()
        (AdCacheManager2.getNormalPool() as AdCacheManager2).clearPool("30003")
    }

    @After
    fun tearDown() = resetWdtzs()

    /**
     * Each callback appends one label. Failure callbacks add their message after a colon, so a
     * failure shows up in the list together with its reason.
     */
    class Recorder : TorreRixAdListener() {
        val events = mutableListOf<String>()
        override fun adExtraReward() { events += "reward" }
        override fun stimulateFail(msg: String?) { events += "stimulateFail" }
        override fun stimulateSuccess() { events += "stimulateSuccess" }
        override fun videoFinish() { events += "videoFinish" }
        override fun adFailed(msg: String?) { events += "failed:$msg" }
        override fun adLoaded() { events += "loaded" }
        override fun adShowed() { events += "showed" }
        override fun adShowFailed(msg: String?) { events += "showFailed:$msg" }
        override fun adShowFailed() { events += "showFailed" }
        override fun adClicked() { events += "clicked" }
        override fun adClosed() { events += "closed" }
        override fun rewardFinish() { events += "rewardFinish" }
        override fun skippedVideo() { events += "skipped" }
    }

    @Test
    fun feedAdLoadsAndShowsThroughTheNormalHolder() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val listener = Recorder()
        // bannerContainer is the view the holder fills when the ad is shown.
        val holder = TorreRixNormalAdHolder(activity, "30003", TorreRixAdParamsData().apply { bannerContainer = container }, listener)

        holder.load()
        // Waits up to 150 settle rounds for the first event of any kind.
        settle(150) { listener.events.isNotEmpty() }
        // Exactly one event: no failure came together with the load.
        assertEquals(listOf("loaded"), listener.events)
        assertTrue(holder.isReady())
        // The loaded ad's eCPM is 12.5, within 0.001.
        assertEquals(12.5, holder.adInfo.ecpm!!, 0.001)

        holder.show(activity)
        settle(50) { "showed" in listener.events }
        assertEquals(listOf("loaded", "showed"), listener.events)
        // A child in the container shows that the ad's view was attached on show.
        assertTrue(container.childCount > 0)

        // A tap on the placeholder reaches the listener as a click.
        container.allViews().first { it.hasOnClickListeners() }.performClick()
        settle(20) { "clicked" in listener.events }
        assertEquals(listOf("loaded", "showed", "clicked"), listener.events)
    }

    @Test
    fun mineRowOpensThePolicyPageInAWebView() {
        // The app's start as the start command gives it: the stand-in server's address as the setting.
        System.setProperty(GameApplication.SERVER_SETTING, standInServerUrl)
        try {
            // onCreate runs with the server address set, which is what makes the policy URL point
            // at that server. The finally clears the property again.
            app.onCreate()
        } finally {
            System.clearProperty(GameApplication.SERVER_SETTING)
        }
        // The repository is set up before launchApp opens the tool.
        WdtzsRepository.init(app)
        val tool = launchApp().apply { openTab(R.id.nav_wdtzs_mine) }
        tool.click(app.getString(R.string.wdtzs_privacy_policy))

        // nextStartedActivity removes and returns the intent that the row started.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(SdkWebActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(SdkWebActivity::class.java, intent).setup().get()
        // Reads the WebView as the first child of the page's content view.
        val webView = page.window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.webkit.WebView
        // The page loads the policy path on the server given at start.
        assertEquals("$standInServerUrl/policy", shadowOf(webView).lastLoadedUrl)
    }
}
