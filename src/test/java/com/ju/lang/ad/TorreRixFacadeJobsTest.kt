/*
 * Tests TorreRixAdSdk as it sits over the ad engine under Robolectric: the SDK's start, its cache
 * pool query after an AdWorker load, the app's start with shortcuts and anti-addiction play time,
 * sign-in held back until the privacy policy is agreed, and the shortcut's launch extra. Every
 * test first runs the process-wide engine start and empties position "30003" of the shared normal
 * pool. Each test ends with resetWdtzs. Tests that change shared state put it back in finally
 * blocks: the privacy flag in LifecycleHub, the server-setting system property and the wx
 * callback. Without that, the next test would start from a different state.
 */
package com.ju.lang.ad

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.ju.lang.ad.constants.TorreRixAgreementState
import com.ju.lang.ad.data.TorreRixAdValidCache
import com.ju.lang.ad.data.TorreRixAdValidCacheType
import com.ju.lang.ad.data.TorreRixLoginResultData
import com.ju.lang.ad.utils.TorreRixAntiAddiction
import com.obraren.game.commongamenew.GameApplication
import com.talratra.guang.base.beans.UserInfo
import com.talratra.guang.base.beans.wx.IWxCallback
import com.talratra.guang.base.beans.wx.WxLoginResult
import com.obraren.game.commongamenew.activity.TransferActivity
import com.obraren.game.startGameScreen
import com.quavivan.tools.base.ad.FirstEcpmUploader
import com.obraren.game.commongamenew.common.QuickShortcuts
import com.torrerix.component.example.settle
import com.torrerix.component.example.standInServerUrl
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
import unnamed.AdLoadStrategy
import unnamed.AdPoolRequest
import unnamed.AdSdkFacade
import unnamed.AdWorker
import unnamed.AdWorkerTest
import unnamed.AntiAddictionManager
import unnamed.KeyValueStore
import unnamed.LifecycleHub
import unnamed.TextDecryptor
import unnamed.UrlBuilder
import java.time.Duration

/**
 * The facade's start (GameApplication's start of TorreRixAdSdk against the stand-in server), its
 * cache pool query, the shortcuts and anti-addiction joined by the app's start, and the shortcut's
 * launch parameter.
 */
@RunWith(RobolectricTestRunner::class)
class TorreRixFacadeJobsTest {

    /**
     * A getter, so each access returns the application Robolectric made for the running test, not
     * one held from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun initEngine() {
        // The engine start comes before the pool clear. Emptying "30003" means an ad pooled by an
        // earlier test cannot satisfy this test's queries. The cast reaches clearPool on the
        // concrete AdCacheManager2.
        unnamed.startAdEngine()
        (AdCacheManager2.getNormalPool() as AdCacheManager2).clearPool("30003")
    }

    @After
    fun tearDown() = resetWdtzs()

    @Test
    fun startInitialisesTheSdkWithTheAppsParams() {
        val sdk = TorreRixAdSdk.instance
        assertTrue(sdk.hasSdkInit())
        // The host is the standInServerUrl address with a trailing slash appended.
        assertEquals("$standInServerUrl/", UrlBuilder.getHost())
        val config = AdSdkFacade.getConfig()!!
        assertEquals(listOf(app.packageName, TransferActivity::class.java, "$standInServerUrl/policy"),
            listOf(config.appPackageName, config.mainActivityClass, config.policyUrl))
        // The CSJ mediation (GroMore) id stays its own, not the CSJ id given again.
        assertEquals("standin-gromore", config.csjMediationAppId)
        // The device's ids land in their own fields: the MSA stand-in gives no OAID, the device id is the tracker's.
        val mdid = sdk.getMdidInfo()!!
        // udid and oaid both come back as empty strings. Only deviceid carries a value, and it
        // equals the tracker holder's id.
        assertEquals(listOf("", "", AdSdkFacade.getTrackerHolder().deviceId), listOf(mdid.udid, mdid.oaid, mdid.deviceid))
        // The privacy step's callback is the one the SDK tells the agreement to.
        val states = mutableListOf<TorreRixAgreementState>()
        // setup() takes the activity through create, start and resume before checkPrivacyAgreement
        // gets it. Every state the SDK reports is appended to states.
        sdk.checkPrivacyAgreement(Robolectric.buildActivity(FragmentActivity::class.java).setup().get()) { states += it }
        LifecycleHub.getInstance().setPrivacyAgreed(true)
        LifecycleHub.getInstance().setPrivacyAgreed(false)
        // Worked trace: setting agreed to true adds CLICK_AGREE and then USER_AGREE; setting it to
        // false adds CLICK_REJECT. That gives exactly these three states, in this order.
        assertEquals(listOf(TorreRixAgreementState.ACTION_TYPE_CLICK_AGREE, TorreRixAgreementState.USER_AGREE, TorreRixAgreementState.ACTION_TYPE_CLICK_REJECT), states)
    }

    @Test
    fun cachePoolListsThePooledAdWithItsSessionAndType() {
        // The AdWorkerTest Recorder takes the worker's callbacks; this test never reads them.
        val worker = AdWorker(app, AdPoolRequest("30003"), AdLoadStrategy(), AdWorkerTest.Recorder())
        worker.startWorker()
        // The loaded callback runs on AsyncRunner while the load's thread moves the ad into the pool.
        settle(150) { worker.isBidLoaderStale() && TorreRixAdSdk.instance.getAdCachePool().queryAdCache("30003", worker.currentLoader!!.adType).isNotEmpty() }
        val loader = worker.currentLoader!!
        val caches = TorreRixAdSdk.instance.getAdCachePool().queryAdCache("30003", loader.adType)
        // Exactly one entry: eCPM 12.5, the loader's session id, code id and ad type, and the type
        // CACHE_NORMAL.
        assertEquals(listOf(TorreRixAdValidCache(12.5, loader.sessionId, loader.codeId, loader.adType, TorreRixAdValidCacheType.CACHE_NORMAL)), caches)
        // The same position with a different ad type returns nothing, so the query matches on type
        // as well as position.
        assertEquals(emptyList<TorreRixAdValidCache>(), TorreRixAdSdk.instance.getAdCachePool().queryAdCache("30003", loader.adType + 1))
    }

    @Test
    fun appStartRegistersShortcutsAndCountsPlayTimeForAntiAddiction() {
        // The app's start with the server setting joins the shortcuts and the play-time count.
        System.setProperty(GameApplication.SERVER_SETTING, standInServerUrl)
        // The finally clears the property even if onCreate throws, so no other test sees the
        // setting.
        try {
            app.onCreate()
        } finally {
            System.clearProperty(GameApplication.SERVER_SETTING)
        }
        // Two dynamic shortcuts are registered by the app's start.
        assertEquals(2, ShortcutManagerCompat.getDynamicShortcuts(app).size)

        val store = KeyValueStore(app, "AntiAddiction_SP")
        val anti = TorreRixAntiAddiction.instance
        val results = mutableListOf<TorreRixLoginResultData>()
        store.putString(AntiAddictionManager.KEY_ACCOUNT, """{"deviceId":"d1","token":"t1","isAdult":true}""")
        // With an adult account stored, checkAndLogin returns true and reports the result through
        // the callback.
        assertTrue(anti.checkAndLogin { results += it })
        val juvenile = """{"token":"t2","isAdult":false,"juvenilesPlayGameMaxHour":1}"""
        store.putString(AntiAddictionManager.KEY_ACCOUNT, juvenile)
        // A juvenile allowed one hour still logs in, because no play time has been counted yet.
        assertTrue(anti.checkAndLogin { results += it })
        // Only the first result is checked: it is the adult with token "t1".
        assertEquals(listOf(true, "t1"), listOf(results[0].isAdult, results[0].token))

        // Without an account: tourist mode, and after an hour over the game screen the tourist timeout dialog.
        store.remove(AntiAddictionManager.KEY_ACCOUNT)
        // Turning off the first-eCPM upload keeps that job out of the game screen's start.
        FirstEcpmUploader.setNeedUpload(app, false)
        val activity = startGameScreen()
        // With no account stored, checkAndLogin returns false, and the last action reported is
        // entering tourist mode.
        assertEquals(false, anti.checkAndLogin { results += it })
        assertEquals(TorreRixLoginResultData.Action.TOURIST_MODE_ENTER, results.last().action)
        // Sixty-one one-minute steps move the main looper 61 minutes ahead and run its timers.
        // That passes the one-hour mark.
        repeat(61) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1)) }
        // The cast throws if no fragment has the tag "tourist_timeout", so the test fails here
        // when the dialog is missing.
        val dialog = activity.supportFragmentManager.findFragmentByTag("tourist_timeout") as DialogFragment
        // That hour counts as today's play: the juvenile's hour is used up.
        store.putString(AntiAddictionManager.KEY_ACCOUNT, juvenile)
        // The counted hour fills the juvenile's one-hour limit, so the login is refused with
        // LOGIN_FAILED.
        assertEquals(false, anti.checkAndLogin { results += it })
        assertEquals(TorreRixLoginResultData.Action.LOGIN_FAILED, results.last().action)
        val exit = dialog.dialog!!.findViewById<TextView>(com.talratra.guang.antiaddictionsdk.R.id.btn_tourist_exit)
        exit.performClick()
        // The dialog's exit button finishes the game screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun userIsSignedInOnlyOnceThePrivacyPolicyIsAgreed() {
        // loginCallback appends the signed-in user's id. The authorize result is ignored.
        val users = mutableListOf<String?>()
        AdSdkFacade.setWxCallback(object : IWxCallback {
            override fun onWxLoginAuthorizeResult(result: WxLoginResult?) {}
            override fun loginCallback(userInfo: UserInfo?) { users += userInfo?.userId }
        })
        try {
            AdSdkFacade.refreshUser()
            // Before agreement, the 100-round wait ends with no callback, and the list stays
            // empty.
            settle(100) { users.isNotEmpty() }
            assertEquals(emptyList<String?>(), users)
            // Once agreed, a second refreshUser reports the user "standin-user".
            LifecycleHub.getInstance().setPrivacyAgreed(true)
            AdSdkFacade.refreshUser()
            settle(100) { users.isNotEmpty() }
            assertEquals(listOf("standin-user"), users)
        } finally {
            // Puts back the privacy flag and removes the callback, even when an assertion fails.
            LifecycleHub.getInstance().setPrivacyAgreed(false)
            AdSdkFacade.setWxCallback(null)
        }
    }

    @Test
    fun shortcutLaunchCarriesItsGameParameter() {
        // The parameter's key is hidden behind TextDecryptor, as QuickShortcuts reads it.
        val key = TextDecryptor.decrypt("nKXgTLDZ", "JC+ki7/1")
        // create() alone runs onCreate, which is enough for the activity to read the extra.
        Robolectric.buildActivity(TransferActivity::class.java, Intent(app, TransferActivity::class.java).putExtra(key, "answer")).create()
        // The extra's value ends up in QuickShortcuts.launchParam.
        assertEquals("answer", QuickShortcuts.launchParam)
    }
}
