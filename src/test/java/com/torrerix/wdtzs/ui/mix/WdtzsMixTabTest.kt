/*
 * Robolectric tests for the Mix tab and the pages opened from it, plus direct checks of
 * WdtzsRatioEngine. WdtzsTabRequest.openMixUniversal is a one-shot flag: set before launch, it
 * makes the tab open the universal form, and it is cleared once used. Session edits on the pages
 * are read back from WdtzsMixSession. The amounts checked follow the first recipe's 20 ml / 10 g /
 * 4 ml base lines scaled by target weight over its 500 g.
 */
package com.torrerix.wdtzs.ui.mix

import com.obraren.game.commongamenew.activity.TransferActivity
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.back
import com.torrerix.wdtzs.click
import com.torrerix.wdtzs.data.WdtzsMixSession
import com.torrerix.wdtzs.data.WdtzsRatioEngine
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.db.WdtzsDatabase
import com.torrerix.wdtzs.data.generateMixFromSession
import com.torrerix.wdtzs.data.listFailures
import com.torrerix.wdtzs.data.listMixRecords
import com.torrerix.wdtzs.hasText
import com.torrerix.wdtzs.launchApp
import com.torrerix.wdtzs.resetWdtzs
import com.torrerix.wdtzs.openTab
import com.torrerix.wdtzs.texts
import com.torrerix.wdtzs.type
import com.torrerix.wdtzs.ui.common.WdtzsTabRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Mix tab as the launcher opens it, on the seeded database. */
@RunWith(RobolectricTestRunner::class)
class WdtzsMixTabTest {
    private fun s(id: Int) = RuntimeEnvironment.getApplication().getString(id)
    private fun mix(universal: Boolean = false): TransferActivity {
        // The flag is set before launch so the tab sees it when it first composes.
        WdtzsTabRequest.openMixUniversal = universal
        return launchApp().apply { openTab(R.id.nav_wdtzs_mix) }
    }
    private fun session() = with(WdtzsMixSession) { listOf(usage, flavor, people, weightG, recipeId) }
    private val form = "用途 + 口味 + 辣度 + 重量生成比例"

    @After
    fun tearDown() = resetWdtzs()

    @Test
    fun universalRequestOpensTheFormOnce() {
        val a = mix(universal = true)
        // The flag is cleared once the form has opened, so a later visit shows the hero.
        assertTrue(a.hasText(form) && !WdtzsTabRequest.openMixUniversal)
        a.back()
        assertTrue(a.hasText(s(R.string.wdtzs_mix_hero_title)) && !a.hasText(form))
    }

    @Test
    fun chipsAndStepperUpdateSessionAndRegenerate() {
        val a = mix()
        // The default 600 g over the recipe's 500 g gives a factor of 1.2, so its 20 ml line shows
        // 24ml.
        assertTrue("生成比例：蒜香酸辣凉拌汁" in a.texts() && "24ml" in a.texts())
        a.click("火锅蘸料")
        a.click("+")
        // Picking a usage clears the recipe id; "+" raises people from 3 to 4 but leaves weight at
        // 600 here.
        assertEquals(listOf("火锅蘸料", "蒜香", 4, 600, null), session())
        // The session is regenerated separately to find which recipe name the tab should be
        // showing.
        val mix = runBlocking { WdtzsRepository.generateMixFromSession()!! }
        assertEquals("火锅蘸料", mix.usageType)
        assertTrue("生成比例：${mix.recipeName}" in a.texts())
    }

    @Test
    fun universalMixResultShowsAmountsAndSavesRecord() {
        val a = mix(universal = true)
        a.click("+")
        // The weight field, which shows 600, is replaced with 1000, so the factor is 2: 20 ml →
        // 40ml, 10 g → 20g, 4 ml → 8ml.
        a.type("600", "1000")
        a.click(s(R.string.wdtzs_generate))
        assertTrue(a.texts().containsAll(listOf("1000g 凉拌汁 · 蒜香酸辣凉拌汁", "40ml", "20g", "8ml")))
        a.click(s(R.string.wdtzs_save_record))
        val record = runBlocking { WdtzsRepository.listMixRecords() }.single()
        assertEquals(listOf("蒜香酸辣凉拌汁", 4, 1000), listOf(record.title, record.people, record.weightG))
        // The saved detail JSON holds the scaled amounts, and saving returns to the Mix hero.
        assertTrue(record.detailJson.contains("\"40ml\"") && a.hasText(s(R.string.wdtzs_mix_hero_title)))
    }

    @Test
    fun ratioCalcRescalesAndAppliesToSession() {
        val a = launchApp().apply { openTab(R.id.nav_wdtzs_home) }
        a.click(s(R.string.wdtzs_ratio_calc))
        assertTrue(a.texts().containsAll(listOf("蒜香酸辣凉拌汁", "原：500g · 2人", "60ml")))
        a.type("目标食材重量", "1000")
        // A target weight typed in rescales the amounts on the page at once.
        assertTrue("40ml" in a.texts())
        a.click("应用到调汁台")
        assertEquals(listOf(6, 1000), listOf(WdtzsMixSession.people, WdtzsMixSession.weightG))
        assertTrue(a.hasText(form))
    }

    @Test
    fun ratioCalcFieldStaysEmptyWhenClearedForANewValue() {
        val a = launchApp().apply { openTab(R.id.nav_wdtzs_home) }
        a.click(s(R.string.wdtzs_ratio_calc))
        a.type("目标食材重量", "")
        // A cleared field stays empty instead of refilling with the recipe's 500, and the amounts
        // stay at their base values.
        assertTrue("500" !in a.texts() && "60ml" in a.texts())
    }

    @Test
    fun sauceAssistantScenePresetsSessionAndOpensForm() {
        val a = mix()
        a.click(s(R.string.wdtzs_sauce_assistant))
        a.click("凉拌鸡丝豆皮")
        assertEquals(listOf("凉拌汁", "麻辣", 3, 600, "recipe_cold_003"), session())
        assertTrue(a.hasText(form))
    }

    @Test
    fun kitchenConverterListsSeededRules() {
        val a = mix()
        a.click(s(R.string.wdtzs_kitchen_convert))
        // One "1 大勺 ≈" line per seeded conversion rule, 18 in all.
        assertEquals(18, a.texts().count { it.startsWith("1 大勺 ≈ ") })
        assertTrue(a.texts().windowed(2).contains(listOf("蚝油", "1 大勺 ≈ 18g · 1 小勺 ≈ 6g")))
    }

    @Test
    fun tasteFixSavesOneFailurePerRuleShown() {
        val a = mix()
        a.click(s(R.string.wdtzs_taste_fix))
        a.click("太咸")
        a.click("保存为失败记录")
        val failures = runBlocking { WdtzsRepository.listFailures() }
        // 太咸 shows two fix rules, and saving writes one failure per rule, each titled with the
        // problem and holding its rule's text as the plan.
        assertEquals(setOf("加醋或蒜末拉回风味", "重新拌匀后静置 2 分钟"), failures.map { it.fixPlan }.toSet())
        assertTrue(failures.size == 2 && failures.all { it.title == "太咸" })
    }

    @Test
    fun scaleRecipeScalesWeightAndAmountsWithPeople() {
        val a = mix()
        a.click("生成比例：")
        a.click("调整份量")
        a.click("+")
        // Here "+" scales weight along with people, 600 g at 3 people → 800 g at 4, so amounts are
        // × 1.6: 20 ml → 32ml, 10 g → 16g.
        assertEquals(listOf(4, 800), listOf(WdtzsMixSession.people, WdtzsMixSession.weightG))
        assertTrue(a.texts().containsAll(listOf("800g 食材", "32ml", "16g")))
    }

    @Test
    fun ratioEngineScalesByWeightThenPeopleAndRounds() = with(WdtzsRatioEngine) {
        // The weight ratio wins when a target weight is given: 1250 / 500 = 2.5, people ignored. A
        // weight of 0 falls back to people, 3 / 2 = 1.5. With neither given the factor is 1.0.
        assertEquals(listOf(2.5, 1.5, 1.0), listOf(computeScaleFactor(500, 2, 1250, 6), computeScaleFactor(500, 2, 0, 3), computeScaleFactor(500, 2, null, null)))
        // ml rounds to whole numbers (7.6 → 8ml), yet 2.9 shows 少量 although it would round to 3;
        // grams keep one decimal (2.46 → 2.5g) and drop a whole .0 (3.04 → 3g); 0.9 g shows 少量.
        assertEquals(listOf("8ml", "少量", "2.5g", "3g", "少量"), listOf(formatAmount(7.6, "ml"), formatAmount(2.9, "ml"), formatAmount(2.46, "g"), formatAmount(3.04, "g"), formatAmount(0.9, "g")))
        assertNull(scaleSeasonings(emptyList(), 500, 2, 2000, null).warning)
        // At a base of 500 g, 2000 g (factor 4.0) gives no warning and 2001 g does, so the limit
        // lies at a factor of 4.
        assertFalse(scaleSeasonings(emptyList(), 500, 2, 2001, null).warning.isNullOrEmpty())
    }
}
