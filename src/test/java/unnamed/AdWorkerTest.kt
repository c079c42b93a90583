/*
 * Robolectric tests of ad loading for position 30003: a worker is built, started and awaited with
 * settle until its Recorder has an event, then the test checks the loader the worker holds.
 * startAdEngine runs before each test, and the normal pool is cleared for 30003 because pooled ads
 * are kept process-wide and would otherwise carry over. The first test also shows the ad in a
 * container. The second relies on the shared pool: a second worker reuses the first loader until
 * the main looper's clock passes the cache time, and after that a new load happens.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import androidx.startup.InitializationProvider
import com.obraren.game.commongamenew.GameApplication
import com.torrerix.component.example.settle
import com.torrerix.component.example.standInServerUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The ad engine driven as the app's TorreRixNormalAdHolder drives it: AdWorker(context,
 * AdPoolRequest(position), AdLoadStrategy, listener), startWorker(), then loadWithoutConfig(activity)
 * once isBidLoaderStale() says it is ready. The position's config comes from the stand-in server
 * (data/adPositionConfig.json: "30003", one layer of the Baidu stand-in at eCPM 12.5).
 */
@RunWith(RobolectricTestRunner::class)
class AdWorkerTest {

    /**
     * Records each callback as a string in arrival order, so tests can assert the exact sequence;
     * a failure keeps its message after "failed:". ConfigAreaTest reuses it.
     */
    class Recorder : AdEventListener {
        val events = mutableListOf<String>()
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdFailed(msg: String?) { events += "failed:$msg" }
        override fun onAdShowed() { events += "showed" }
        override fun onAdShowFailed() { events += "showFailed" }
    }

    @Before
    fun initEngine() {
        startAdEngine()
        // The pools are process-wide: each test starts without a pooled ad for its position.
        normalPool().clearPool("30003")
    }

    @Test
    fun loadAndShowThroughAdWorker() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val strategy = AdLoadStrategy().apply { setContainer(container) }
        val listener = Recorder()
        val worker = AdWorker(activity, AdPoolRequest("30003"), strategy, listener)

        worker.startWorker()
        // Waits for either outcome, so a failed load shows up as an unexpected event list rather
        // than as a wait that never ends.
        settle(150) { "loaded" in listener.events || listener.events.any { it.startsWith("failed") } }
        assertEquals(listOf("loaded"), listener.events)
        // This call must return true before loadWithoutConfig is called, as the class doc
        // describes.
        assertTrue(worker.isBidLoaderStale())
        val info = worker.getCurrentShowLoader()
        assertNotNull(info)
        // 12.5 is the eCPM of the position's single configured layer.
        assertEquals(12.5, info!!.ecpm, 0.001)

        worker.loadWithoutConfig(activity)
        settle(50) { "showed" in listener.events }
        assertEquals(listOf("loaded", "showed"), listener.events)
        // Showing the ad added at least one view to the strategy's container.
        assertTrue(container.childCount > 0)
    }

    /**
     * The cast fails the test if the normal pool is not an AdCacheManager2.
     */
    private fun normalPool() = AdCacheManager2.getNormalPool() as AdCacheManager2

    /** Loads position 30003 through a new worker and returns it with its listener's events. */
    private fun load(): Pair<AdWorker, Recorder> {
        val listener = Recorder()
        // Uses the application context and no container, because these loads are never shown.
        val worker = AdWorker(RuntimeEnvironment.getApplication(), AdPoolRequest("30003"), AdLoadStrategy(), listener)
        worker.startWorker()
        // Stops at the first event of any kind; the callers assert that it was "loaded".
        settle(150) { listener.events.isNotEmpty() }
        return worker to listener
    }

    @Test
    fun pooledAdIsReusedUntilItExpires() {
        val (first, firstEvents) = load()
        assertEquals(listOf("loaded"), firstEvents.events)
        // Kept to compare identity with the loaders of later workers; the !! fails the test if the
        // load left no current loader.
        val pooled = first.currentLoader!!
        // The loaded callback runs on AsyncRunner while the load's thread moves the ad into the pool.
        settle(50) { normalPool().getCount("30003", true) > 0 }
        // Exactly one ad is pooled for the position.
        assertEquals(1, normalPool().getCount("30003", true))

        // A second worker for the position is served the pooled ad: the same loader, no new load.
        val (second, secondEvents) = load()
        assertEquals(listOf("loaded"), secondEvents.events)
        // assertSame proves the second worker holds the very same loader object, not an equal
        // copy.
        assertSame(pooled, second.currentLoader)

        // Past its cache time (30 minutes) the pooled ad leaves the pool and a fresh one is loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31))
        // Idling the main looper for 31 minutes moves the clock past the 30-minute cache time, so
        // the pooled loader now reports itself expired.
        assertTrue(AdCacheEntry.isLoaderExpired(pooled))
        val (third, thirdEvents) = load()
        assertEquals(listOf("loaded"), thirdEvents.events)
        // A different loader object with the same 12.5 eCPM shows that a fresh load came from the
        // same layer.
        assertNotSame(pooled, third.currentLoader)
        assertEquals(12.5, third.currentLoader!!.ecpm, 0.001)
    }
}

/**
 * Starts the engine as the app does (once per process: the engine's sources and config are
 * process-wide): App Startup's network initializers, then the app's own start
 * (GameApplication.startSdk: TorreRixAdSdk.preInit/init, the networks' app ids from the manifest)
 * against the stand-in server, in debug mode.
 */
fun startAdEngine() {
    // The cast fails unless the test application is a GameApplication.
    val app = RuntimeEnvironment.getApplication() as GameApplication
    // App Startup as the manifest declares it (Robolectric starts no providers by itself): the
    // ad networks' initializers register their sources.
    Robolectric.setupContentProvider(InitializationProvider::class.java, "com.obraren.game.commongamenew.androidx-startup")
    // Confirms that the initializers registered the baidu source before the SDK is started.
    assertNotNull(AdSourceManager.getSourceInfo("baidu"))
    // The block passed to startSdk sets debug mode, channel "1" and the app name.
    app.startSdk(standInServerUrl) {
        isDebug = true
        channel = "1"
        appName = "stand-in"
    }
    // Lets the work queued by the start run before a test uses the engine.
    settle(10)
}
