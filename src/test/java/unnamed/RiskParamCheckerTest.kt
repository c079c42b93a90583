/*
 * Tests RiskParamChecker end to end from a shown ad's eCPM and, separately, its removeRiskAds
 * filter over hand-built loaders. The first test takes the threshold from the global risk config.
 * With 500, an eCPM of 499 leaves checking false, while 500 sets it before checkRisk returns, and
 * it clears when the round ends. The second test keeps one removed map across two filter runs, so
 * its second assertion sees the keys from both runs.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.util.ArrayMap
import com.talratra.guang.adcore.ad.data.AbnormalParamResp
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import com.talratra.guang.adcore.ad.loader.AdLoader
import com.torrerix.component.example.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TreeSet

/**
 * The ad risk check: from the risk eCPM (the global config's, 500 without one) a shown ad makes it
 * ask the risk service (OkHttp, encoded answer) for risky platforms; the stand-in server names none.
 */
@RunWith(RobolectricTestRunner::class)
class RiskParamCheckerTest {

    @Test
    fun riskCheckAsksTheServerFromTheRiskEcpmOn() {
        startAdEngine()
        val app = RuntimeEnvironment.getApplication()
        val riskEcpm = AdFeatureConfig.getInstance().riskConfig?.riskEcpm ?: 500.0
        RiskParamChecker.checkRisk(app, riskEcpm - 1)
        assertFalse(RiskParamChecker.checking.get())

        var platforms: List<AbnormalParamResp.AbnormalParam>? = null
        var answered = false
        // A separate answered flag ends the wait even if the answer is null.
        RiskParamChecker.fetchRiskPlatforms { platforms = it; answered = true }
        settle(150) { answered }
        assertEquals(emptyList<AbnormalParamResp.AbnormalParam>(), platforms)

        RiskParamChecker.checkRisk(app, riskEcpm)
        assertTrue(RiskParamChecker.checking.get())
        settle(150) { !RiskParamChecker.checking.get() }
        assertFalse(RiskParamChecker.checking.get())
    }

    /**
     * Load and show do nothing. The filter sees only the platform, code id, position kind, eCPM
     * and price type, and the pos- id becomes the removed map's key.
     */
    private fun loader(platform: String, codeId: String, adKind: Int, ecpm: Double, bidding: Boolean = false): AdLoader {
        val source = object : AdSource() {
            override fun initSdk(context: Context?, params: SdkParams?) {}
            override fun getPlatformName() = platform
        }
        val item = PositionConfigBean.PositionConfigItem().apply {
            adId = codeId; adPositionType = adKind; thirdEcpm = ecpm
            adType = if (bidding) AdLoader.PRICE_TYPE_BIDDING else 0
        }
        return object : AdLoader(RuntimeEnvironment.getApplication(), source, item, null, null, "pos-$codeId") {
            override fun load() {}
            override fun show(activity: Activity?) {}
        }
    }

    @Test
    fun riskyAdsAreTheNamedPlatformsAboveItsEcpm() {
        val risk = AbnormalParamResp.AbnormalParam().apply {
            // Risk platform CSJ matches the csj loaders, so case does not matter. An ecpm of 10.0
            // removes only eCPMs above it (10.5 goes, 10.0 stays), and position type 1 spares the
            // type-3 feed.
            platform = "CSJ"; adIds = listOf("-99"); adPosTypes = listOf(1); ecpm = 10.0
        }
        // Entries are ordered by codeId, so two loaders with the same code id would collapse into
        // one entry; all five code ids here differ.
        val pool = TreeSet<AdCacheEntry>(compareBy { it.adLoader.codeId })
        listOf(loader("csj", "above", 1, 10.5), loader("csj", "equal", 1, 10.0), loader("csj", "feed", 3, 50.0),
            loader("csj", "bid", 1, 50.0, bidding = true), loader("baidu", "other", 1, 50.0))
            .forEach { pool += AdCacheEntry(it, 0) }

        val removed = ArrayMap<String, AdLoader>()
        RiskParamChecker.removeRiskAds(listOf(pool), RiskParamChecker.toPlatformMap(listOf(risk)), removed, "pool-")
        assertEquals(setOf("pos-above"), removed.keys)
        risk.isIncludeBid = true
        RiskParamChecker.removeRiskAds(listOf(pool), RiskParamChecker.toPlatformMap(listOf(risk)), removed, "pool-")
        assertEquals(setOf("pos-above", "pos-bid"), removed.keys)
        assertTrue(removed.values.all { it.isPendingRemove })
    }
}
