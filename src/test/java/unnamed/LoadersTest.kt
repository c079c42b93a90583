/*
 * Runs three positions through an AdWorker that is given a container, and sends GdtBidder's two
 * bid request forms to one shared callback. Each loop round builds its own container, listener and
 * worker, and starts the worker. It then waits for the first event and checks the events and the
 * exact loader class. Next it calls loadWithoutConfig(activity) and checks for showed. Position
 * strings serve as the assertion messages, so a failure names its round.
 */
package unnamed

import android.app.Activity
import android.widget.FrameLayout
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean
import com.torrerix.component.example.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The network loaders of this part on their stand-in SDKs (their reward and full-screen video
 * positions are in NetworkLoadersTest): "10005" and "60005" CSJ and GDT feed ones, "60004" a GDT splash one (stubs/server/data/adPositionConfig.json); GdtBidder's server-to-server bid goes to the stand-in
 * server (UrlBuilder's host), which answers no bid.
 */
@RunWith(RobolectricTestRunner::class)
class LoadersTest {

    @Test
    fun feedAndSplashPositionsShowInTheCallersContainer() {
        startAdEngine()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        for ((position, loaderClass) in listOf(
            "10005" to CsjExpressFeedLoader::class.java,
            "60005" to GdtNativeExpressLoader::class.java,
            "60004" to GdtSplashLoader::class.java,
        )) {
            // A new container per round, set as the content view, keeps the childCount check at
            // the end counting only this round's ad.
            val container = FrameLayout(activity)
            activity.setContentView(container)
            val listener = AdWorkerTest.Recorder()
            val worker = AdWorker(activity, AdPoolRequest(position), AdLoadStrategy().apply { setContainer(container) }, listener)

            worker.startWorker()
            // The next assertion needs exactly one loaded event, so a failure event or a second
            // load fails the round.
            settle(150) { listener.events.isNotEmpty() }
            assertEquals(position, listOf("loaded"), listener.events)
            assertEquals(loaderClass, worker.getCurrentLoader()!!.javaClass)

            worker.loadWithoutConfig(activity)
            settle(50) { "showed" in listener.events }
            assertEquals(position, listOf("loaded", "showed"), listener.events)
            assertEquals(position, 1, container.childCount)
        }
    }

    @Test
    fun gdtServerBidAnswersNoBid() {
        startAdEngine()
        // Any? holds both Resp answers and failure strings; a failure string makes the cast at the
        // end throw ClassCastException.
        val answers = mutableListOf<Any?>()
        val callback = object : ConfigCallback<GDTS2SBiddingBean.Resp> {
            override fun onSuccess(result: GDTS2SBiddingBean.Resp) { answers += result }
            override fun onFail(message: String?) { answers += "failed: $message" }
        }
        // The protobuf request (the default) and the JSON one.
        GdtBidder.getInstance().requestBidding("standin-gdt", "standin-gdt-reward", "buyer", null, "session", callback)
        GdtBidder.getInstance().requestJsonBidding("standin-gdt", "standin-gdt-reward", "buyer", null, callback)
        // The answers may come in either order, so each one is checked on its own.
        settle(150) { answers.size == 2 }
        assertEquals(2, answers.size)
        answers.forEach { assertEquals(0, (it as GDTS2SBiddingBean.Resp).seatbidCount) }
    }
}
