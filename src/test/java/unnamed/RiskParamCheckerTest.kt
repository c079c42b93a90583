package unnamed

import com.talratra.guang.adcore.ad.data.AbnormalParamResp
import com.torrerix.component.example.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The ad risk check: from the risk eCPM (500 without a global config) a shown ad makes it ask the
 * risk service (OkHttp, encoded answer) for risky platforms; the stand-in server names none.
 */
@RunWith(RobolectricTestRunner::class)
class RiskParamCheckerTest {

    @Test
    fun riskCheckAsksTheServerFromTheRiskEcpmOn() {
        startAdEngine()
        val app = RuntimeEnvironment.getApplication()
        RiskParamChecker.checkRisk(app, 499.0)
        assertFalse(RiskParamChecker.checking.get())

        var platforms: List<AbnormalParamResp.AbnormalParam>? = null
        var answered = false
        RiskParamChecker.fetchRiskPlatforms { platforms = it; answered = true }
        settle(150) { answered }
        assertEquals(emptyList<AbnormalParamResp.AbnormalParam>(), platforms)

        RiskParamChecker.checkRisk(app, 500.0)
        assertTrue(RiskParamChecker.checking.get())
        settle(150) { !RiskParamChecker.checking.get() }
        assertFalse(RiskParamChecker.checking.get())
    }
}
