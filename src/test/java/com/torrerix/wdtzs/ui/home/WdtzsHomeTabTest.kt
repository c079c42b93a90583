/*
 * Robolectric UI tests for the Home tab. Each test seeds the process-wide repository through an
 * optional suspend block, launches the activity on Home and waits for the first "待补" row, then
 * clicks visible texts. It checks both what is shown and what the repository or WdtzsMixSession
 * now holds. Expected numbers are mostly read back from the same repository, so they follow the
 * seeded data; tearDown wipes the shared state after every test.
 */
package com.torrerix.wdtzs.ui.home

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obraren.game.commongamenew.activity.TransferActivity
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.back
import com.torrerix.wdtzs.click
import com.torrerix.wdtzs.data.WdtzsMixSession
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.db.WdtzsDatabase
import com.torrerix.wdtzs.data.db.WdtzsMixRecordEntity
import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity
import com.torrerix.wdtzs.data.getHomeMetrics
import com.torrerix.wdtzs.data.getMissingSeasonings
import com.torrerix.wdtzs.data.listNotes
import com.torrerix.wdtzs.data.listShopping
import com.torrerix.wdtzs.data.saveMixRecord
import com.torrerix.wdtzs.data.upsertStock
import com.torrerix.wdtzs.hasText
import com.torrerix.wdtzs.launchApp
import com.torrerix.wdtzs.resetWdtzs
import com.torrerix.wdtzs.openTab
import com.torrerix.wdtzs.settle
import com.torrerix.wdtzs.texts
import com.torrerix.wdtzs.until
import com.torrerix.wdtzs.ui.common.WdtzsTabRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Home tab as the launcher opens it, on the seeded database. */
@RunWith(RobolectricTestRunner::class)
class WdtzsHomeTabTest {
    /**
     * A getter rather than a stored value, so each access returns the application of the test now
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun s(id: Int) = app.getString(id)

    /**
     * Compose's main dispatcher lives for the whole JVM; a callback it posted in the previous test
     * was dropped with that test's looper, leaving it "scheduled" forever, so no state change of
     * this test would recompose. Clear the flags so it posts again.
     */
    /** Seeds through the repository (plus [prepare]), then opens the app on the Home tab. */
    private fun home(prepare: suspend () -> Unit = {}): TransferActivity {
        // The repository is initialised first because the seeding calls in prepare go through it.
        WdtzsRepository.init(app)
        // Seeding is finished before launch, so the Home screen's first load already sees it.
        runBlocking { prepare() }
        // Waiting for a "待补" row keeps later assertions from racing the screen's asynchronous
        // load, which shows those rows after the metrics.
        return launchApp().apply { openTab(R.id.nav_wdtzs_home); until { hasText("待补") } }
    }

    /**
     * Reads the bottom navigation's selected item, so a test can tell which tab a button switched
     * to.
     */
    private fun TransferActivity.selectedTab() = findViewById<BottomNavigationView>(R.id.bnv_wdtzs_bottom_nav).selectedItemId

    /**
     * Repository, session and database outlive a single test, so they are reset after each one.
     */
    @After
    fun tearDown() = resetWdtzs()

    @Test
    fun heroAndMetricsShowRepositoryCounts() {
        // The stock expires in just under three days, and it is the only one counted as expiring;
        // 50 is the seeded recipe count.
        val a = home { WdtzsRepository.upsertStock(stock("生抽", 3)) }
        val m = runBlocking { WdtzsRepository.getHomeMetrics() }
        assertEquals(listOf(50, 1), listOf(m.recipeCount, m.expiringCount))
        assertTrue(a.hasText(s(R.string.wdtzs_home_hero_title)))
        for ((value, label) in listOf(m.recipeCount to R.string.wdtzs_metric_recipes, m.missingCount to R.string.wdtzs_metric_missing, m.expiringCount to R.string.wdtzs_metric_expiring)) {
            // windowed(2) pairs neighbouring texts, so a value must appear directly before its
            // label, e.g. ["50", the recipes label]; the resource id is the failure message.
            assertTrue(label.toString(), a.texts().windowed(2).contains(listOf("$value", s(label))))
        }
    }

    @Test
    fun startMixResetsSessionAndGenerateOpens() {
        val a = home()
        // Non-default values are set first so the test can see that the start button replaces
        // them.
        WdtzsMixSession.update(usage = "火锅蘸料", recipeId = "recipe_hotpot_001")
        a.click(s(R.string.wdtzs_home_start_mix))
        // The defaults after a reset are 凉拌汁, 蒜香, 微辣, 3 people, 600 g and no recipe.
        assertEquals(listOf("凉拌汁", "蒜香", "微辣", 3, 600, null), with(WdtzsMixSession) { listOf(usage, flavor, spice, people, weightG, recipeId) })
        assertTrue(a.hasText(s(R.string.wdtzs_universal_mix)) && !a.hasText(s(R.string.wdtzs_home_hero_title)))
        // Going back to Home makes the generate entry reachable again.
        a.back()
        a.click(s(R.string.wdtzs_home_seasoning_generate))
        assertTrue(a.hasText(s(R.string.wdtzs_title_seasoning_generate)))
    }

    @Test
    fun recentCardAndQuickGridOpenTheirPages() {
        val a = home { WdtzsRepository.saveMixRecord(record()) }
        // The recent card formats the last record's title together with the record count, here 1.
        assertTrue(a.hasText(app.getString(R.string.wdtzs_recent_entry_desc_with_data, "上次的汁", 1)))
        val pages = listOf(R.string.wdtzs_recent_entry_title to R.string.wdtzs_title_recent) +
            listOf(R.string.wdtzs_universal_mix, R.string.wdtzs_ratio_calc, R.string.wdtzs_taste_fix, R.string.wdtzs_sauce_assistant).map { it to it }
        for ((entry, title) in pages) {
            a.click(s(entry))
            // The check requires both that Home is gone and that the target title is present.
            assertTrue(s(title), !a.hasText(s(R.string.wdtzs_home_hero_title)) && a.hasText(s(title)))
            // Returning to Home each time keeps the next entry visible.
            a.back()
        }
    }

    @Test
    fun recommendationScenesAndAlertsShow() {
        // With days = 2, expiry lies 47 hours ahead, and the alert reads "1 天后到期", so only whole
        // remaining days are shown.
        val a = home { WdtzsRepository.upsertStock(stock("老陈醋", 2)) }
        // Only the first three missing seasonings are checked, in the order the repository returns
        // them.
        val missing = runBlocking { WdtzsRepository.getMissingSeasonings() }.take(3)
        val shown = a.texts()
        assertTrue(shown.containsAll(listOf("蒜香酸辣凉拌汁", s(R.string.wdtzs_scene_card_title), "老陈醋 1 天后到期") + missing.map { "${it.name}待补" }))
        a.click("${missing[0].name}待补")
        assertTrue(a.hasText(s(R.string.wdtzs_title_missing)))
    }

    @Test
    fun missingSeasoningListAddsAllToShopping() {
        val a = home()
        val missing = runBlocking { WdtzsRepository.getMissingSeasonings() }
        a.click("${missing[0].name}待补")
        // The missing list fills in asynchronously, so the test waits until every name is shown.
        until { a.texts().containsAll(missing.map { it.name }) }
        assertTrue(a.texts().containsAll(missing.map { it.name }))
        a.click(s(R.string.wdtzs_add_shopping))
        // Adding everything moves on to the shopping page, which is waited for before the
        // repository is read.
        until { s(R.string.wdtzs_title_shopping) in a.texts() }
        val shopping = runBlocking { WdtzsRepository.listShopping() }
        // The comparison uses sets, so order and duplicate names don't matter.
        assertEquals(missing.map { it.name }.toSet(), shopping.map { it.name }.toSet())
        assertTrue(shopping.all { it.sceneTag == "缺料提醒" })
        assertTrue(s(R.string.wdtzs_title_shopping) in a.texts())
    }

    @Test
    fun recentRecordAndSceneEntryPresetTheSession() {
        val a = home { WdtzsRepository.saveMixRecord(record()) }
        a.click(s(R.string.wdtzs_recent_entry_title))
        a.click("上次的汁")
        // These values come from record(): 拌面汁, 4 people, 800 g, recipe_cold_002.
        assertEquals(listOf("拌面汁", 4, 800, "recipe_cold_002"), with(WdtzsMixSession) { listOf(usage, people, weightG, recipeId) })
        assertEquals(R.id.nav_wdtzs_mix, a.selectedTab())
        assertTrue(a.hasText(s(R.string.wdtzs_universal_mix)))

        a.openTab(R.id.nav_wdtzs_home)
        a.click(s(R.string.wdtzs_scene_card_title))
        a.click("凉拌鸡丝豆皮")
        // This scene sets a flavor of its own, 麻辣, together with 3 people, 600 g and
        // recipe_cold_003.
        assertEquals(listOf("凉拌汁", "麻辣", 3, 600, "recipe_cold_003"), with(WdtzsMixSession) { listOf(usage, flavor, people, weightG, recipeId) })
        assertTrue(a.hasText(s(R.string.wdtzs_universal_mix)))
    }

    @Test
    fun todayRecommendAddsToMixAndSavesNote() {
        val a = home()
        a.click("蒜香酸辣凉拌汁")
        assertTrue(a.hasText(s(R.string.wdtzs_title_today_recommend)))
        a.click(s(R.string.wdtzs_save_notebook))
        // buildMixResult gets the recipe's own people and weight, so the note keeps them in place.
        val note = runBlocking { WdtzsRepository.listNotes() }.single()
        assertEquals(listOf("recipe_cold_001", "蒜香酸辣凉拌汁", 2, 500), listOf(note.recipeId, note.title, note.people, note.weightG))
        // The values match the note: the recipe's own 2 people and 500 g go into the session as
        // well.
        a.click(s(R.string.wdtzs_add_to_mix))
        assertEquals(listOf("recipe_cold_001", "凉拌汁", 2, 500), with(WdtzsMixSession) { listOf(recipeId, usage, people, weightG) })
        assertEquals(R.id.nav_wdtzs_mix, a.selectedTab())
    }

    /**
     * Expiry is set whole days ahead minus one hour, so the time left is just short of the day
     * count, e.g. days = 3 gives 71 hours; the name doubles as the id.
     */
    private fun stock(name: String, days: Int) = WdtzsSeasoningStockEntity(
        seasoningId = name, name = name, category = "", stockStatus = "充足",
        expiryDateEpoch = System.currentTimeMillis() + days * 86_400_000L - 3_600_000L,
    )

    /**
     * A mix record whose title, usage, people, weight and recipe the recent-record tests look for.
     */
    private fun record() = WdtzsMixRecordEntity(
        recipeId = "recipe_cold_002", title = "上次的汁", usageType = "拌面汁", people = 4, weightG = 800, detailJson = "{}",
    )
}
