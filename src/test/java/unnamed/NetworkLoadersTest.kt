/*
 * Runs six positions one after another through an AdWorker with a plain AdLoadStrategy on one
 * shared activity. Each round creates its own Recorder and worker, so events from earlier rounds
 * cannot leak into the exact list comparisons. After the first event the worker is inspected for
 * its loader class, isBidLoaderStale and isAdReady. Then loadWithoutConfig(activity) must add
 * showed.
 */
package unnamed

import android.app.Activity
import com.torrerix.component.example.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A position of each network with loaders loads through the network's factory on its stand-in
 * SDK and shows: "10003" a CSJ reward video layer, "50003" a CSJ mediation (GroMore) one, "40003" a
 * Kuaishou one, "60003" a GDT one; "10004" and "40004" CSJ and Kuaishou full-screen video ones
 * (stubs/server/data/adPositionConfig.json).
 */
@RunWith(RobolectricTestRunner::class)
class NetworkLoadersTest {

    @Test
    fun eachNetworkLoadsThroughItsFactory() {
        startAdEngine()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        for ((position, loaderClass) in listOf(
            "10003" to RewardVideoLoader::class.java,
            "50003" to CsjRewardVideoLoader::class.java,
            "40003" to KsRewardVideoAdLoader::class.java,
            "60003" to GdtRewardVideoAd::class.java,
            "10004" to CsjFullScreenVideoLoader::class.java,
            "40004" to KuaiShouFullScreenLoader::class.java,
        )) {
            val listener = AdWorkerTest.Recorder()
            // No container is set here, and nothing checks where the ad appears; only the events
            // are compared.
            val worker = AdWorker(activity, AdPoolRequest(position), AdLoadStrategy(), listener)
            worker.startWorker()
            settle(150) { listener.events.isNotEmpty() }
            assertEquals(position, listOf("loaded"), listener.events)
            assertEquals(loaderClass, worker.getCurrentLoader()!!.javaClass)
            // Unlike the other checks this one has no position message, so its failure does not
            // name the round.
            assertTrue(worker.isBidLoaderStale())
            assertTrue(position, worker.isAdReady())

            worker.loadWithoutConfig(activity)
            settle(50) { "showed" in listener.events }
            assertEquals(position, listOf("loaded", "showed"), listener.events)
        }
    }
}
