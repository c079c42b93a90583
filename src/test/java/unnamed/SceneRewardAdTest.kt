/*
 * Checks the reward-video cap that SceneAdExt keeps in the SceneAdExt_SP store, the precedence in
 * canShowRewardAd, and the reward flow through the facade adapter. @Before clears position 40003
 * from the normal cache pool and registers it as a reward position, so no ad cached by an earlier
 * test is served. A close is made by dismissing Robolectric's latest dialog. After that the closed
 * event or the AD_CLOSED state is expected.
 */
package unnamed

import android.app.Activity
import com.ju.lang.ad.adapter.impl.TorreRixNormalAdLoaderAdapter
import com.ju.lang.ad.callback.ITorreRixAdStateCallback
import com.ju.lang.ad.constants.TorreRixAdState
import com.ju.lang.ad.data.TorreRixAdInfo
import com.torrerix.component.example.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Reward video with risk control: position "40003" (a Kuaishou reward video layer on its stand-in)
 * through SceneRewardAdManager, as TorreRixExtAdHolder drives it. The stand-in server answers the
 * risk query with no risk and a daily limit of 2 reward videos (data/userRiskInfo.json).
 */
@RunWith(RobolectricTestRunner::class)
class SceneRewardAdTest {

    /**
     * Each callback appends one word in call order, so a whole sequence, failure message included,
     * can be compared with one assertEquals.
     */
    class Recorder : RewardAdListener {
        val events = mutableListOf<String>()
        override fun onAdLoaded() { events += "loaded" }
        override fun onAdFailed(msg: String?) { events += "failed:$msg" }
        override fun onAdShowed() { events += "showed" }
        override fun onRewardFinish() { events += "reward" }
        override fun onAdClosed() { events += "closed" }
    }

    private lateinit var activity: Activity

    @Before
    fun initEngine() {
        startAdEngine()
        (AdCacheManager2.getNormalPool() as AdCacheManager2).clearPool("40003")
        SceneAdExt.setRewardAdPositionIds(arrayOf("40003"))
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** Loads, shows and closes one reward video; returns the listener's events. */
    private fun watch(manager: SceneRewardAdManager, listener: Recorder): List<String> {
        manager.load()
        settle(150) { listener.events.isNotEmpty() }
        // Stopping on anything but a lone loaded event, such as the third view's failure, avoids
        // calling show and dismissing a dialog that was never opened.
        if (listener.events != listOf("loaded")) return listener.events
        manager.show(activity)
        settle(50) { "showed" in listener.events }
        ShadowDialog.getLatestDialog().dismiss()
        settle(50) { "closed" in listener.events }
        return listener.events
    }

    @Test
    fun rewardVideoIsWatchedUntilTheDailyLimit() {
        repeat(2) {
            val listener = Recorder()
            assertEquals(listOf("loaded", "showed", "reward", "closed"),
                watch(SceneRewardAdManager(activity, AdPoolRequest("40003"), AdLoadStrategy(), listener), listener))
        }
        // Each reward video's show asks the risk service again; its answer sets the limit.
        val store = KeyValueStore(activity, "SceneAdExt_SP")
        // The limit is written after the risk answer arrives, so the test waits for it to leave 0.
        settle(150) { store.getInt("ext_reward_video_limit_count") != 0 }
        assertEquals(2, store.getInt("ext_reward_video_limit_count"))
        assertEquals(2, store.getInt(SceneAdExt.getRewardVideoCountKey()))

        // Two views counted against a limit of 2 make this load fail with the risk message, before
        // any show.
        val listener = Recorder()
        val third = watch(SceneRewardAdManager(activity, AdPoolRequest("40003"), AdLoadStrategy(), listener), listener)
        assertEquals(listOf("failed:因风控等级限制，今日激励视频请求超过限制次数，无法加载"), third)
    }

    @Test
    fun blackListWinsOverWhiteListWhichWinsOverTheCount() {
        // canShowRewardAd is called again after each store write without a new manager, so it
        // reads the store on every call.
        val manager = SceneRewardAdManager(activity, AdPoolRequest("40003"))
        val store = KeyValueStore(activity, "SceneAdExt_SP")
        // Worked through: a count of 1 at a limit of 1 refuses; white allows; black plus white
        // refuses; neither, with a limit of -1 and a count of 1, allows.
        store.putInt("ext_reward_video_limit_count", 1)
        store.putInt(SceneAdExt.getRewardVideoCountKey(), 1)
        assertFalse(manager.canShowRewardAd())
        store.putBoolean("ext_white", true)
        assertTrue(manager.canShowRewardAd())
        store.putBoolean("ext_black", true)
        assertFalse(manager.canShowRewardAd())
        store.putBoolean("ext_black", false)
        store.putBoolean("ext_white", false)
        store.putInt("ext_reward_video_limit_count", -1)
        assertTrue(manager.canShowRewardAd())
    }

    @Test
    fun rewardVideoThroughTheFacadeLoaderReachesItsReward() {
        val states = mutableListOf<TorreRixAdState>()
        val loader = TorreRixNormalAdLoaderAdapter().adLoader(activity)
        loader.loadExt("40003", object : ITorreRixAdStateCallback {
            override fun onStateChange(info: TorreRixAdInfo) { states += info.state }
        })
        settle(150) { states.isNotEmpty() }
        assertTrue(loader.isReady())
        loader.show(activity)
        settle(50) { TorreRixAdState.AD_SHOWED in states }
        ShadowDialog.getLatestDialog().dismiss()
        settle(50) { TorreRixAdState.AD_CLOSED in states }
        // REWARD_FINISH and AD_EXTRA_REWARD both come between AD_SHOWED and AD_CLOSED, one state
        // per step.
        assertEquals(listOf(TorreRixAdState.AD_LOADED, TorreRixAdState.AD_SHOWED, TorreRixAdState.REWARD_FINISH,
            TorreRixAdState.AD_EXTRA_REWARD, TorreRixAdState.AD_CLOSED), states)
    }
}
