/*
 * Runs the same load, show and dislike sequence for three positions within one test. Each round
 * gets a fresh container set as the activity's content and its own listener. After loading, the
 * test checks which loader class the worker holds; after showing, that the container has exactly
 * one child; and after clicking the × view, that "closed" was reported and the container was
 * emptied or not, as the table says. The engine starts once at the top, and all three rounds share
 * the one activity.
 */
package unnamed

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.torrerix.component.example.find
import com.torrerix.component.example.settle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * GroMore feed and draw positions ("50005", "50006" in stubs/server/data/adPositionConfig.json)
 * load through CSJMediationAdLoaderFactory's FeedAdPresenter and DrawFeedAdController, a Kuaishou
 * feed one ("40005") through KuaiShouAdLoaderFactory's KuaiShouAdLoader, and show in the caller's
 * container; the ad's dislike choice closes the ad (GroMore's also empties the container).
 */
@RunWith(RobolectricTestRunner::class)
class Loaders2Test {

    @Test
    fun feedAndDrawShowInTheContainerAndCloseOnDislike() {
        startAdEngine()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // Each triple holds a position, the loader class expected for it, and whether closing the
        // ad empties the container.
        for ((position, loaderClass, emptiedOnClose) in listOf(
            Triple("50005", FeedAdPresenter::class.java, true),
            Triple("50006", DrawFeedAdController::class.java, true),
            Triple("40005", KuaiShouAdLoader::class.java, false),
        )) {
            val container = FrameLayout(activity)
            activity.setContentView(container)
            val events = mutableListOf<String>()
            val listener = object : AdEventListener {
                override fun onAdLoaded() { events += "loaded" }
                override fun onAdFailed(msg: String?) { events += "failed:$msg" }
                override fun onAdShowed() { events += "showed" }
                override fun onAdClosed() { events += "closed" }
            }
            val worker = AdWorker(activity, AdPoolRequest(position), AdLoadStrategy().apply { setContainer(container) }, listener)

            worker.startWorker()
            settle(150) { events.isNotEmpty() }
            // The position is passed as the assertion message, so a failure names its round.
            assertEquals(position, listOf("loaded"), events)
            assertEquals(loaderClass, worker.getCurrentLoader()!!.javaClass)

            worker.loadWithoutConfig(activity)
            settle(50) { "showed" in events }
            assertEquals(position, listOf("loaded", "showed"), events)
            assertEquals(position, 1, container.childCount)

            // Clicks the first TextView in the container whose text is ×; first() throws if there
            // is none.
            container.find<TextView>().first { it.text == "×" }.performClick()
            settle(20) { "closed" in events }
            assertEquals(position, listOf("loaded", "showed", "closed"), events)
            // For 40005 the shown view stays in the container after closing, while the two GroMore
            // positions leave it empty.
            assertEquals(position, if (emptiedOnClose) 0 else 1, container.childCount)
        }
    }
}
