/*
 * Robolectric tests of the Seasoning tab that seed rows through WdtzsRepository inside
 * seasoning(), launch the app on that tab, drive the Compose UI by its visible texts through the
 * shared click, type and settle helpers, and then check both the screen and what the repository
 * holds. The seed block runs to completion under runBlocking after WdtzsRepository.init and before
 * launchApp, so the tab's first load already sees the seeded rows. tearDown calls resetWdtzs after
 * every test. Date-picker cells live in a separate dialog window, so those steps read semantics
 * nodes from every window rather than only the activity's.
 */
package com.torrerix.wdtzs.ui.seasoning

import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.obraren.game.commongamenew.activity.TransferActivity
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.click
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.addShopping
import com.torrerix.wdtzs.data.db.WdtzsDatabase
import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity
import com.torrerix.wdtzs.data.getMissingSeasonings
import com.torrerix.wdtzs.data.getRecipe
import com.torrerix.wdtzs.data.getStockStats
import com.torrerix.wdtzs.data.listShopping
import com.torrerix.wdtzs.data.listStock
import com.torrerix.wdtzs.data.upsertStock
import com.torrerix.wdtzs.hasText
import com.torrerix.wdtzs.launchApp
import com.torrerix.wdtzs.resetWdtzs
import com.torrerix.wdtzs.semanticsNodes
import com.torrerix.wdtzs.nodes
import com.torrerix.wdtzs.openTab
import com.torrerix.wdtzs.settle
import com.torrerix.wdtzs.texts
import com.torrerix.wdtzs.type
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Seasoning tab as the launcher opens it, on the seeded database. */
@RunWith(RobolectricTestRunner::class)
class WdtzsSeasoningTabTest {
    /**
     * A getter, not a stored value, so each access asks Robolectric for the application of the
     * test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private fun s(id: Int) = app.getString(id)
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000), used to place expiry dates relative to the
     * current time.
     */
    private val day = 86_400_000L

    /** Seeds through the repository (plus [prepare]), then opens the app on the Seasoning tab. */
    private fun seasoning(prepare: suspend () -> Unit = {}): TransferActivity {
        WdtzsRepository.init(app)
        runBlocking { prepare() }
        return launchApp().apply { openTab(R.id.nav_wdtzs_seasoning) }
    }

    @After
    fun tearDown() = resetWdtzs()

    /**
     * Maps the display names these tests use to catalog seasoning ids; stock() uses any name
     * missing from the map as its own id.
     */
    private val ids = mapOf("生抽" to "seasoning_soy_light", "老抽" to "seasoning_soy_dark", "陈醋" to "seasoning_vinegar_chen", "盐" to "seasoning_salt")

    /**
     * Builds a row keyed by the catalog id, with status 充足 and no expiry date unless given, and an
     * empty category.
     */
    private fun stock(name: String, status: String = "充足", expiry: Long? = null) =
        WdtzsSeasoningStockEntity(seasoningId = ids[name] ?: name, name = name, category = "", stockStatus = status, expiryDateEpoch = expiry)

    /**
     * Reads the stored rows as name-to-status pairs straight from the repository, independent of
     * what the screen shows.
     */
    private fun stockRows() = runBlocking { WdtzsRepository.listStock() }.map { it.name to it.stockStatus }

    /** Texts of the row (catalog item, card) that shows [title]. */
    private fun TransferActivity.row(title: String) = nodes().map { it.texts() }.first { title in it }

    @Test
    fun tickingCatalogItemUpsertsItsRowAndUntickingDeletesIt() {
        // A used-up row shows unticked; ticking it must update that row, not add a second one.
        val a = seasoning { WdtzsRepository.upsertStock(stock("陈醋", "用完")) }
        a.click("陈醋")
        assertEquals(listOf("陈醋" to "充足"), stockRows())
        // The second click unticks it, and unticking removes the row entirely instead of setting
        // it back to 用完.
        a.click("陈醋")
        assertEquals(emptyList<Any>(), stockRows())
    }

    @Test
    fun statCardsAndTimelineFollowExpiryAndStatusBoundaries() {
        // now is read once, before seeding, so every expiry offset below is measured from the same
        // instant.
        val now = System.currentTimeMillis()
        val a = seasoning {
            // Expiring means within 7 days and not used up; a low row is still owned.
            listOf(stock("生抽", expiry = now + 6 * day), stock("老抽", expiry = now + 8 * day), stock("陈醋", "用完", now + day), stock("盐", "偏少", now - day))
                .forEach { WdtzsRepository.upsertStock(it) }
            // A manual shopping entry, giving the timeline exactly one shopping item, so its title
            // is formatted with the count 1.
            WdtzsRepository.addShopping("香醋", "手动添加", "")
        }
        // The expected recipe counts come from the repository with the three owned names: 陈醋 is
        // left out as 用完, while 盐 still counts although it is 偏少.
        val stats = runBlocking { WdtzsRepository.getStockStats(setOf("生抽", "老抽", "盐")) }
        // Of the four rows, 生抽 (6 days ahead) and 盐 (a day past) count as expiring, 老抽 at 8 days
        // lies outside the window and 陈醋 is excluded as 用完, which gives 2 项.
        assertTrue(a.row(s(R.string.wdtzs_stock_expiring)).contains("2 项"))
        val expiry = { name: String -> app.getString(R.string.wdtzs_timeline_expiry_title, name) }
        assertTrue(a.texts().containsAll(listOf("${stats.canMakeCount} 款", "${stats.missingOneCount} 款", "香醋", expiry("老抽"), expiry("盐"))))
        // 陈醋 has the nearest date of all but gets no expiry entry, because its row is used up.
        assertTrue(a.hasText(app.getString(R.string.wdtzs_timeline_shopping_title, 1)) && !a.hasText(expiry("陈醋")))
        // The last text of each catalog row is its status label: 充足 and 偏少 appear as stored, while
        // the 用完 row of 陈醋 is labelled 未备.
        assertEquals(listOf("充足", "未备", "偏少"), listOf("老抽", "陈醋", "盐").map { a.row(it).last() })
    }

    @Test
    fun generatePageProposesRecipesAndWhatToBuy() {
        // Filled in inside the seed block, so the later assertion knows which required seasoning
        // was left unstocked.
        var lacking = ""
        val a = seasoning {
            // The required seasonings with a positive amount in recipe_cold_001; every one except
            // the first is stocked, leaving that recipe exactly one short. The !! fails the test
            // if the recipe is absent.
            val needed = WdtzsRepository.getRecipe("recipe_cold_001")!!.seasonings.filter { it.required && it.amount > 0 }.map { it.name }
            lacking = needed[0]
            needed.drop(1).forEach { WdtzsRepository.upsertStock(stock(it)) }
        }
        a.click(s(R.string.wdtzs_stock_missing_one))
        settle(60) // getMissingSeasonings reads each recipe in turn, one main-looper hop apiece
        // The expected suggestion is the missing seasoning that affects the most recipes. maxBy
        // throws if nothing is missing.
        val toBuy = runBlocking { WdtzsRepository.getMissingSeasonings() }.maxBy { it.affectedRecipes.size }
        // The row titled 蒜香酸辣凉拌汁 must name the single unstocked seasoning after 缺, and the
        // suggested purchase must be on screen.
        assertTrue(a.row("蒜香酸辣凉拌汁").contains("缺$lacking") && a.hasText(toBuy.name))
        a.click(toBuy.name)
        // Tapping the suggestion must add exactly that one shopping entry, tagged 缺料提醒.
        assertEquals(listOf(toBuy.name to "缺料提醒"), runBlocking { WdtzsRepository.listShopping() }.map { it.name to it.sceneTag })
    }

    @Test
    fun shoppingListAddsFromFieldAndActionThenChecksAndUnchecks() {
        // A 偏少 row for 生抽 already exists, so buying it later has to update that row instead of
        // adding a second one.
        val a = seasoning { WdtzsRepository.upsertStock(stock("生抽", "偏少")) }
        // Opens the shopping guide; nothing has been added yet, so the empty-state title must
        // show.
        a.click(s(R.string.wdtzs_timeline_guide_title))
        assertTrue(a.hasText(s(R.string.wdtzs_empty_shopping_title)))
        val hint = s(R.string.wdtzs_shopping_add_hint)
        // The padded input must be stored trimmed, because the map check below looks up 生抽 without
        // spaces.
        a.type(hint, " 生抽 ")
        a.click(s(R.string.wdtzs_shopping_add_btn))
        a.type(hint, "香醋")
        // Submits 香醋 through the keyboard action rather than the button, which covers the second
        // way of adding; the !! fails the test if the field has no IME action handler.
        a.nodes().first { SemanticsActions.OnImeAction in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
        settle()
        val shopping = { runBlocking { WdtzsRepository.listShopping() }.associate { it.name to it.checked } }
        assertEquals(mapOf("生抽" to false, "香醋" to false), shopping())
        assertTrue(!a.hasText(s(R.string.wdtzs_empty_shopping_title)))
        // Checking 生抽 marks it bought.
        a.click("生抽")
        // A bought catalog seasoning is stocked as sufficient, in its own row.
        assertEquals(listOf(true, listOf("生抽" to "充足")), listOf(shopping()["生抽"], stockRows()))
        // Unchecking clears only the checked flag; the stock row is not checked again after this.
        a.click("生抽")
        assertEquals(false, shopping()["生抽"])
    }

    @Test
    fun stockPageEditsAmountStatusAndFutureExpiry() {
        val a = seasoning { WdtzsRepository.upsertStock(stock("生抽")) }
        a.click(s(R.string.wdtzs_seasoning_inventory_title))
        // Opens the editor for the single 生抽 row.
        a.click("生抽")
        a.type("余量", "半瓶")
        a.click("偏少")
        a.click(s(R.string.wdtzs_pick_date))
        // Days before today are disabled; today and later can be picked.
        val days = windowNodes().filter { n -> n.texts().singleOrNull()?.matches(Regex(".* \\d{1,2}, \\d{4}")) == true }
        // Today's cell is found by its Today prefix. If no cell has that prefix, indexOfFirst
        // returns -1 and every day is then expected to be enabled.
        val today = days.indexOfFirst { it.texts()[0].startsWith("Today") }
        // The expected list is true for indices before today and false from today on, and it is
        // compared with each day's Disabled flag.
        assertEquals(days.indices.map { it < today }, days.map { SemanticsProperties.Disabled in it.config })
        tapInDialog("Change to next month")
        // The first day of next month is always a future date, which is why the calendar is moved
        // forward one month before picking it.
        val first = LocalDate.now().plusMonths(1).withDayOfMonth(1)
        // The day cell is matched by its US-locale full date text, the same form the regex above
        // picks out.
        tapInDialog(first.format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)))
        tapInDialog("确定")
        a.click("保存")
        val row = runBlocking { WdtzsRepository.listStock() }.single()
        // The picked day is stored as midnight UTC of that date, in epoch milliseconds, next to
        // the typed remark and the chosen status.
        assertEquals(listOf("半瓶", "偏少", first.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()), listOf(row.remark, row.stockStatus, row.expiryDateEpoch))
        // The card shows the status and joins the remark and the expiry date with " · ", the date
        // in the ISO form that LocalDate.toString gives.
        assertTrue(a.row("生抽").containsAll(listOf("偏少", "半瓶 · 保质期至 $first")))
    }

    /** Semantics nodes of every window, dialogs included. */
    private fun windowNodes(): List<SemanticsNode> =
        WindowManagerGlobal.getInstance().windowViews.flatMap { it.semanticsNodes() }

    /** Clicks the node of any window whose text or content description contains [label]. */
    private fun tapInDialog(label: String) {
        // Takes the last clickable node, in window order, whose text or content description
        // contains label; if nothing matches, last() throws NoSuchElementException and the test
        // fails.
        windowNodes().last { n ->
            SemanticsActions.OnClick in n.config &&
                (n.texts() + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).any { label in it }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // settle() runs after each tap, so the next lookup sees the updated windows.
        settle()
    }
}
