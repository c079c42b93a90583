/*
 * Four Robolectric tests run on the engine that startAdEngine starts before each one. They cover a
 * converted protobuf global config saved into ConfigHolder and its effect on load timeouts and on
 * a closed position, the attribution listener's single answer, a Java crash written as a JSON
 * report, and a tag/alias answer dispatched to a push listener. Process-wide state that a test
 * changes (the previous ad config, the privacy flag, the push listener) is put back in finally
 * blocks, so later tests start from the same state. Each test waits with settle because the work
 * completes on other threads or loopers.
 */
package unnamed

import android.os.Bundle
import android.content.Context
import com.bytedance.xj.hf.w
import com.talratra.guang.adcore.ad.data.pb.GlobalConfigBeanPb
import com.torrerix.component.example.settle
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The config area: the server's protobuf global config through ConfigConverter into the engine,
 * the attribution callback, the crash module copy's Java crash report, and the push client copy's
 * tag/alias answer.
 */
@RunWith(RobolectricTestRunner::class)
class ConfigAreaTest {

    @Before
    fun initEngine() {
        startAdEngine()
    }

    @Test
    fun globalConfigReachesTheEngine() {
        // The engine's start fetched the stand-in server's global config (one closed position).
        settle(100) { ConfigHolder.getAdConfig() != null }
        // Before any change the engine holds the server's config, whose only disabled position is
        // 99999.
        assertEquals(listOf("99999"), ConfigHolder.getAdConfig().disabledPositions)
        val resp = GlobalConfigBeanPb.Resp.newBuilder()
            .addClosePositionList("30003")
            .addPositionAdTypeConfigs(GlobalConfigBeanPb.PositionAdTypeConfig.newBuilder().setAdType("3").setOverTime(8000))
            .addPositionAdTypeConfigs(GlobalConfigBeanPb.PositionAdTypeConfig.newBuilder().setAdType("5"))
            .build()
        // Kept so the finally block can restore the server's config even when an assertion fails.
        val before = ConfigHolder.getAdConfig()
        try {
            // Position 30003 becomes closed, ad type 3 gets an 8000 ms timeout, and ad type 5 is
            // sent without a timeout.
            ConfigHolder.saveAdConfig(ConfigConverter.toGlobalConfig(resp))
            ConfigHolder.refresh()  // read back from the engine's store
            // The ad kind's timeout is the server's; a kind sent without one keeps the default.
            assertEquals(8000, AdFeatureConfig.getInstance().getPositionAdTypeConfig(3).loadTimeout)
            assertEquals(AdFeatureConfig.DEFAULT_LOAD_TIMEOUT_MS, AdFeatureConfig.getInstance().getPositionAdTypeConfig(5).loadTimeout)
            // A closed position fails without a request.
            val listener = AdWorkerTest.Recorder()
            AdWorker(RuntimeEnvironment.getApplication(), AdPoolRequest("30003"), AdLoadStrategy(), listener).startWorker()
            settle(50) { listener.events.isNotEmpty() }
            // single() also proves that the failure was the only callback, so no load was
            // reported.
            assertTrue(listener.events.single().startsWith("failed:"))
        } finally {
            ConfigHolder.saveAdConfig(before)
        }
        // One non-numeric ad type fails the whole conversion.
        val bad = GlobalConfigBeanPb.Resp.newBuilder()
            .addPositionAdTypeConfigs(GlobalConfigBeanPb.PositionAdTypeConfig.newBuilder().setAdType("reward")).build()
        // This stays outside the try because the conversion throws before anything could be saved.
        assertTrue(runCatching { ConfigConverter.toGlobalConfig(bad) }.exceptionOrNull() is RuntimeException)
    }

    @Test
    fun attributionCallbackAnswers() {
        // The engine's OAID step, as a host that enables OAID gets it once the MSA stand-in has
        // answered: it starts the ocean-engine attribution SDK (stand-in), which attribution waits for.
        AdSdkFacade.initOaidSdk()
        val beans = mutableListOf<DeviceActivateBean>()
        // Registered before the user refresh, so the one answer is collected into beans.
        AdSdkFacade.registerListener(3) { beans += it }
        // Attribution waits for the user, who is signed in once the privacy policy is agreed.
        LifecycleHub.getInstance().setPrivacyAgreed(true)
        try {
            // Starts the user step that attribution waits for; settle then polls until a bean has
            // arrived.
            AdSdkFacade.refreshUser()
            settle(150) { beans.isNotEmpty() }
        } finally {
            // Reset in finally so the agreed flag does not carry over into other tests.
            LifecycleHub.getInstance().setPrivacyAgreed(false)
        }
        // The stand-in server's attribution answer is empty: a natural channel, code 200.
        assertEquals(200, beans.single().code)
        assertTrue(beans.single().isNatureChannel)
    }

    @Test
    fun javaCrashIsReportedToTheReportFolder() {
        val context: Context = RuntimeEnvironment.getApplication()
        // The crash context is initialised before the reporter writes anything.
        CrashContextAssembly.init(context)
        // 1234 becomes the report's file name: 1234.json in the report folder.
        CrashReporter(context).uncaughtException(1234L, Thread.currentThread(), IllegalStateException("boom"))
        val report = JSONObject(File(CacheDirs.getReportDir(context), "1234.json").readText())
        assertEquals(w.JAVA.xj(), report.getString("crash_type"))
        // The data field carries the exception's class and message.
        assertTrue(report.getString("data").contains("IllegalStateException: boom"))
        // The header records the app's own package name.
        assertEquals(context.packageName, report.getJSONObject("header").getString("package"))
    }

    @Test
    fun tagAnswerIsSplitIntoTagsAndAliases() {
        val calls = mutableListOf<String>()
        // Replaces the singleton's listener; only the tag and alias callbacks record calls, and
        // the others do nothing.
        PushManager.getInstance().listener = object : PushMessageListener {
            override fun onSetTags(context: Context?, errorCode: Int, successTags: MutableList<Any?>?, failedTags: MutableList<Any?>?, requestId: String?) {
                calls += "tags $errorCode $successTags $failedTags $requestId"
            }
            override fun onDelAlias(context: Context?, errorCode: Int, successAliases: MutableList<Any?>?, failedAliases: MutableList<Any?>?, requestId: String?) {
                calls += "aliases $errorCode $successAliases $failedAliases $requestId"
            }
            override fun onTransmissionMessage(context: Context?, message: TransmissionMessage?) {}
            override fun onPublish(context: Context?, command: OnPublishCommand?) {}
            override fun onReceiveRegId(context: Context?, regId: String?) {}
        }
        try {
            val answer = OnSetTagsCommand()
            answer.restoreState(CommandData(Bundle().apply {
                // content holds the successful entries and error_msg the failed ones, each
                // prefixed with tag/ or ali/.
                putStringArrayList("content", arrayListOf("tag/sports", "ali/bob"))
                putStringArrayList("error_msg", arrayListOf("tag/news"))
                putInt("meta_op_seq", 0)
                putString("operation_id", "op1")
            }))
            // The processor splits by prefix and strips it: tag/sports becomes a successful tag,
            // tag/news a failed tag and ali/bob a successful alias, leaving no failed aliases.
            // Both callbacks carry op1.
            TagAliasProcessor(answer).run()
            // Gives any callback posted by the processor time to run before the check.
            settle(5)
            assertEquals(listOf("tags 0 [sports] [news] op1", "aliases 0 [bob] [] op1"), calls)
            // Only the successful tags are stored, as a JSON array under the TAGS preference.
            assertEquals("[\"sports\"]", PushManager.getPreferences(PushManager.getInstance()).getString("TAGS"))
        } finally {
            // Cleared so that no later test calls back into this listener object.
            PushManager.getInstance().listener = null
        }
    }
}
