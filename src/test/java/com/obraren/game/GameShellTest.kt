/*
 * Drives the game shell under Robolectric: the Cocos game screen, the H5 page, the shell's
 * AdLoader, the withdraw widget, downloads and the first-eCPM upload. cocosCall sends a game
 * script's call into CocosBridgeHandle.callNative as {"data":…,"callback":…}. Answers go back as
 * script calls recorded in CocosJavascriptJavaBridge.EVALUATED. scriptAnswer takes the last
 * recorded call starting with "name(", wraps its argument as {"v": arg}, reads v as a string and
 * parses that string as JSON. For example, onBind("{\"bind\":false}") becomes {"bind":false}.
 * firstEcpmRecord reads the upload count and the last upload body from the server at
 * standInServerUrl.
 */
package com.obraren.game

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.cocos.lib.CocosJavascriptJavaBridge
import com.obraren.game.base.widget.CommonErrorView
import com.obraren.game.base.widget.NoNetworkDialog
import com.obraren.game.base.widget.WechatMoneyView
import android.content.pm.PackageInfo
import com.obraren.game.cocos.GameActivity
import com.obraren.game.commongamenew.R
import com.obraren.game.commongamenew.ad.AdLoader
import com.obraren.game.commongamenew.config.UrlConfig
import com.obraren.game.commongamenew.fragment.MainWebFragment
import com.quavivan.tools.base.ad.FirstEcpmUploader
import com.torrerix.component.example.allViews
import com.torrerix.component.example.settle
import com.torrerix.component.example.standInServerUrl
import com.torrerix.component.tools.freshKV
import com.yu.shui.business.bridge.CocosBridgeHandle
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import java.lang.reflect.Proxy
import java.net.URL
import unnamed.AdSdkFacade
import unnamed.startAdEngine

/** Starts the Cocos game screen as the system does (the Cocos engine is a stand-in). */
fun startGameScreen(): GameActivity = Robolectric.buildActivity(GameActivity::class.java).setup().get()

/** Opens the H5 game page as its host app does: MainWebFragment in an activity. */
fun openH5Page(): Pair<FragmentActivity, MainWebFragment> {
    // setup() resumes the host activity before the fragment is added.
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    val fragment = MainWebFragment()
    // commitNow attaches the fragment at once, so its views exist when this function returns.
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    // Five settle rounds let the page's queued start-up work run.
    settle(5)
    return activity to fragment
}

/** A game script's call through the Cocos bridge: {"data": data, "callback": callback}. */
fun cocosCall(method: String, data: String = "{}", callback: String = ""): String =
    CocosBridgeHandle.callNative(method, """{"data":$data,"callback":"$callback"}""")

/** The JSON a game function `name` was last called with through the Cocos bridge, if any. */
fun scriptAnswer(name: String): JSONObject? = CocosJavascriptJavaBridge.EVALUATED.lastOrNull { it.startsWith("$name(") }
    ?.let { JSONObject(JSONObject("{\"v\":" + it.removePrefix("$name(").removeSuffix(")") + "}").getString("v")) }

/** The stand-in server's record of first-eCPM uploads: {"uploads": n, "last": body}. */
fun firstEcpmRecord(): JSONObject =
    JSONObject(URL("$standInServerUrl/playlet-account/api/user/firstEcpmUpload").readText()).getJSONObject("data")

/**
 * Each test starts from a freshly started engine, an empty key-value store, no recorded script
 * calls and no pending first-eCPM upload.
 */
@RunWith(RobolectricTestRunner::class)
class GameShellTest {

    @Before
    fun start() {
        startAdEngine()
        freshKV()
        // Clearing the record means scriptAnswer only finds answers to this test's calls.
        CocosJavascriptJavaBridge.EVALUATED.clear()
        // Only the upload's own test starts the game screen with the first-eCPM upload to do.
        FirstEcpmUploader.setNeedUpload(RuntimeEnvironment.getApplication(), false)
    }

    @Test
    fun gameScreenStartsAndItsBridgeAnswersGameCalls() {
        val activity = startGameScreen()
        // The splash container and the debug label are both visible right after the screen starts.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.splash_container).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_debug_mode).visibility)

        cocosCall("saveSpData", """{"key":"level","value":"3"}""")
        // Data saved through the bridge is read back under the same key. After removal, the same
        // read returns "".
        assertEquals("3", cocosCall("getSpData", """{"key":"level"}"""))
        cocosCall("removeSpData", """{"key":"level"}""")
        assertEquals("", cocosCall("getSpData", """{"key":"level"}"""))

        // A feed ad through the ad SDK: shown in the screen's feed container, answered with its eCPM.
        cocosCall("loadAdView", """{"position":"30003"}""", "onAdView")
        // The feed ad answers asynchronously, so the test waits up to 150 rounds for onAdView.
        settle(150) { scriptAnswer("onAdView") != null }
        val answer = scriptAnswer("onAdView")!!
        assertTrue(answer.getBoolean("success"))
        assertEquals(12.5, answer.getDouble("ecpm"), 0.001)
        // The ad's view sits in the screen's feed container.
        assertTrue(activity.findViewById<ViewGroup>(R.id.feed_ad_container).childCount > 0)
    }

    @Test
    fun gameScreenBridgeAnswersDataCallbacksTheSdksDeviceIdAndACancelledWechatBinding() {
        val activity = startGameScreen()
        cocosCall("loadHighPriceAd", """{"position":"30003"}""", "onHigh")
        settle(150) { scriptAnswer("onHigh") != null }
        // The high-price load reports success. The query that follows then finds that pooled ad as
        // the best one.
        assertTrue(scriptAnswer("onHigh")!!.getBoolean("success"))
        cocosCall("findAdPoolHighAd", "{}", "onBest")
        settle(5) { scriptAnswer("onBest") != null }
        // Only "30003" has been loaded, so the best pooled ad's position is "30003".
        assertEquals("30003", scriptAnswer("onBest")!!.getString("position"))

        // The bridge's device id matches the facade's identifier for this activity, and it is not
        // empty.
        assertEquals(AdSdkFacade.getDeviceIdentifier(activity), cocosCall("getDeviceId"))
        assertTrue(cocosCall("getDeviceId").isNotEmpty())
        cocosCall("bindWechat", "{}", "onWechat")
        settle(5) { scriptAnswer("onWechat") != null }
        // The wechat binding answers with success false.
        assertFalse(scriptAnswer("onWechat")!!.getBoolean("success"))
    }

    @Test
    fun rewardAndFullScreenVideosAnswerSuccessAfterTheirRewardAndClose() {
        val activity = startGameScreen()
        // Each video shows as a full-screen dialog; its close (Back) ends it with the reward.
        fun closeNextVideo(shownBefore: Int) {
            // Waits until a dialog beyond the earlier count is shown and still showing. Dismissing
            // it acts as the video's close.
            settle(150) { ShadowDialog.getShownDialogs().size > shownBefore && ShadowDialog.getLatestDialog().isShowing }
            ShadowDialog.getLatestDialog().dismiss()
        }
        // The same flow runs for the reward video ("10003") and the full-screen video ("10004"),
        // each with its own callback name.
        for (position in listOf("10003", "10004")) {
            val shown = ShadowDialog.getShownDialogs().size
            cocosCall("loadAd", """{"position":"$position"}""", "onVideo$position")
            closeNextVideo(shown)
            settle(50) { scriptAnswer("onVideo$position") != null }
            assertTrue(scriptAnswer("onVideo$position")!!.getBoolean("success"))
        }

        // The shell's own video show ends in onSuccess.
        var result = ""
        val shown = ShadowDialog.getShownDialogs().size
        AdLoader.showVideoAd(activity, "10003", object : AdLoader.AdCallback {
            override fun onSuccess(ecpm: Int?, dupStatus: Boolean?, adType: Int?, adRes: String?) { result = "success" }
            override fun onFail() { result = "fail" }
            override fun onShow(ecpm: Int?) {}
        })
        // showVideoAd shows a loading dialog first. The video is therefore the second new dialog,
        // so the count passed in is shown + 1.
        closeNextVideo(shown + 1) // after the loading dialog
        settle(50) { result.isNotEmpty() }
        assertEquals("success", result)
    }

    @Test
    fun backPressGoesToTheGameOnlyWhileItHasTakenItOver() {
        val activity = startGameScreen()
        // While the game has taken over Back, a back press is forwarded to the script as
        // onBackPressed() and the activity stays open.
        cocosCall("takeOverBackpressed", """{"takeOver":true}""")
        activity.onBackPressed()
        settle(2)
        assertFalse(activity.isFinishing)
        assertEquals("onBackPressed()", CocosJavascriptJavaBridge.EVALUATED.last())

        cocosCall("takeOverBackpressed", """{"takeOver":false}""")
        activity.onBackPressed()
        // With the takeover released, the same back press finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun h5PageLoadsItsLocalPageAndAnswersBridgeCalls() {
        val (activity, _) = openH5Page()
        val web = activity.window.decorView.allViews().filterIsInstance<WebView>().single()
        // The page's WebView loads UrlConfig.GAME_URL.
        assertEquals(UrlConfig.GAME_URL, shadowOf(web).lastLoadedUrl)
        // The asset path is the part of GAME_URL after "android_asset/".
        val page = activity.assets.open(UrlConfig.GAME_URL.substringAfter("android_asset/")).reader().readText()
        assertTrue(page.contains("_dsbridge.call"))

        // What the page's script does: a put and a get answer at once, an async call by callback.
        val bridge = shadowOf(web).getJavascriptInterface("_dsbridge")
        // The interface is reached by reflection, through its call(String, String) method, as the
        // page's script reaches it.
        val call = bridge.javaClass.getMethod("call", String::class.java, String::class.java)
        call.invoke(bridge, "saveSpData", """{"data":{"key":"h5","value":"hello"}}""")
        // Put and get answer synchronously: the get returns "hello" straight from invoke.
        assertEquals("hello", call.invoke(bridge, "getSpData", """{"data":{"key":"h5"}}"""))
        call.invoke(bridge, "isWechatBind", """{"data":{},"callback":"onBind"}""")
        settle(5)
        // The answer is a script call whose argument is the result, encoded as a JSON string
        // literal.
        assertEquals("onBind(\"{\\\"bind\\\":false}\")", shadowOf(web).lastEvaluatedJavascript)
        // getSystemConfig answers its handler.
        call.invoke(bridge, "getSystemConfig",
            """{"data":{"url":"/commerce_xmustang_service/api/ad/product/mapping"},"callback":"onConfig"}""")
        // getSystemConfig answers asynchronously through its callback. The test waits up to 100
        // rounds for onConfig.
        settle(100) { shadowOf(web).lastEvaluatedJavascript.startsWith("onConfig(") }
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("configs"))
    }

    @Test
    fun h5PageShowsTheErrorViewWhenItFailsAndTheDialogWithoutNetwork() {
        val (activity, fragment) = openH5Page()
        val web = fragment.getWebView()!!
        // In this proxy request, every Boolean method returns true only if it is isForMainFrame;
        // other methods return null. The error is therefore seen as the main frame's.
        val mainFrame = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, m, _ ->
            if (m.returnType == Boolean::class.javaPrimitiveType) m.name == "isForMainFrame" else null
        } as WebResourceRequest
        web.webViewClient.onReceivedError(web, mainFrame, null)
        val error = activity.window.decorView.allViews().filterIsInstance<CommonErrorView>().single()
        assertTrue(error.isShown)
        // Refresh shows the loading indicator inside the error view.
        error.findViewById<View>(com.obraren.game.base.R.id.btn_refresh).performClick()
        assertTrue(error.findViewById<View>(com.obraren.game.base.R.id.pb_loading).isShown)
        web.webViewClient.onPageFinished(web, UrlConfig.GAME_URL)
        // A finished page load hides the error view.
        assertFalse(error.isShown)

        // web.view gives the Android WebView inside the fragment's web view, which holds the
        // bridge.
        val bridge = shadowOf(web.view as WebView).getJavascriptInterface("_dsbridge")
        bridge.javaClass.getMethod("call", String::class.java, String::class.java).invoke(bridge, "showNoNetworkDialog", "{}")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is NoNetworkDialog && dialog.isShowing)
        dialog.findViewById<View>(com.obraren.game.base.R.id.btn_confirm).performClick()
        // The dialog's confirm button dismisses it.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun withdrawWidgetSendsItsBroadcastAndOpensTheWithdrawAppOnlyWhenInstalled() {
        val (activity, _) = openH5Page()
        val widget = activity.findViewById<WechatMoneyView>(R.id.withdraw_tool)
        widget.findViewById<View>(com.obraren.game.base.R.id.btn_money).performClick()
        // The money button sends a broadcast to the withdraw package, with this app's package name
        // as an extra.
        val sent = shadowOf(activity.application).broadcastIntents.last()
        assertEquals("com.torrerix.wechatwithdraw", sent.`package`)
        assertEquals(activity.packageName, sent.getStringExtra("packageName"))

        val notification = widget.findViewById<View>(com.obraren.game.base.R.id.iv_notification)
        notification.performClick()
        // While the withdraw app is not installed, a tap on the notification starts nothing.
        assertEquals(null, shadowOf(activity.application).nextStartedActivity)
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.torrerix.wechatwithdraw" })
        notification.performClick()
        // Once the package is installed, the same tap starts its MainActivity.
        assertEquals("com.torrerix.wechatwithdraw.MainActivity", shadowOf(activity.application).nextStartedActivity.component?.className)
    }

    @Test
    fun failedAppDownloadIsNotReportedAsDownloaded() {
        val activity = startGameScreen()
        // Storage permissions are granted first, so the download task goes through.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        cocosCall("executeDownloadTask", """{"taskId":7,"packageName":"com.example.task","appName":"Task","downloadUrl":"$standInServerUrl/task.apk"}""")
        // isAppDownloading answers with the string "true", not a JSON object.
        assertEquals("true", cocosCall("isAppDownloading", """{"taskId":7}"""))
        val manager = activity.getSystemService(DownloadManager::class.java)
        // Reads the id of the first download in the manager's queue.
        val id = manager.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID)) }
        // The request is marked failed before the completion broadcast.
        Shadow.extract<ShadowDownloadManager.ShadowRequest>(shadowOf(manager).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED)
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        settle(5)
        // After a failed completion, the task no longer counts as downloading, and
        // taskDownloadComplete is never called in the script.
        assertEquals("false", cocosCall("isAppDownloading", """{"taskId":7}"""))
        assertTrue(CocosJavascriptJavaBridge.EVALUATED.none { it.startsWith("taskDownloadComplete") })
    }

    @Test
    fun firstEcpmUploadReachesTheServerOnce() {
        // The server's count lasts across tests, so the assertion works from the count read
        // before.
        val before = firstEcpmRecord().getInt("uploads")
        FirstEcpmUploader.setNeedUpload(RuntimeEnvironment.getApplication(), true)
        val activity = startGameScreen()
        // Waits until starting the game screen has cleared the upload flag.
        settle(150) { !FirstEcpmUploader.needUpload(activity) }
        // A second call makes no new upload, so the count rises by exactly one.
        FirstEcpmUploader.uploadIfNeeded(activity)
        settle(20)
        val record = firstEcpmRecord()
        assertEquals(before + 1, record.getInt("uploads"))
        assertEquals(1, record.getJSONObject("last").getInt("type"))
    }

    @Test
    fun feedAdShowsFromItsLoadedCallbackThroughTheShellsAdLoader() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = android.widget.FrameLayout(activity).also { activity.setContentView(it) }
        var shown = false
        // The ad is shown from the load's callback. onShow marking it shown is what the wait below
        // checks.
        AdLoader.showFeedAd(activity, "30003", container, object : AdLoader.AdCallback {
            override fun onSuccess(ecpm: Int?, dupStatus: Boolean?, adType: Int?, adRes: String?) {}
            override fun onFail() {}
            override fun onShow(ecpm: Int?) { shown = true }
        })
        settle(150) { shown }
        assertTrue(shown)
        assertTrue(container.childCount > 0)
    }
}
