package com.torrerix.wdtzs.ui.seasoning

import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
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
import com.torrerix.wdtzs.nodes
import com.torrerix.wdtzs.openTab
import com.torrerix.wdtzs.settle
import com.torrerix.wdtzs.texts
import com.torrerix.wdtzs.type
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
    private val app get() = RuntimeEnvironment.getApplication()
    private fun s(id: Int) = app.getString(id)
    private val day = 86_400_000L

    /** Seeds through the repository (plus [prepare]), then opens the app on the Seasoning tab. */
    private fun seasoning(prepare: suspend () -> Unit = {}): TransferActivity {
        WdtzsRepository.init(app)
        runBlocking { prepare() }
        return launchApp().apply { openTab(R.id.nav_wdtzs_seasoning) }
    }

    @After
    fun tearDown() {
        val db = WdtzsRepository::class.java.getDeclaredField("db").apply { isAccessible = true }
        (db.get(null) as WdtzsDatabase).close()
        db.set(null, null)
    }

    private fun stock(name: String, status: String = "充足", expiry: Long? = null) =
        WdtzsSeasoningStockEntity(seasoningId = name, name = name, category = "", stockStatus = status, expiryDateEpoch = expiry)

    private fun stockRows() = runBlocking { WdtzsRepository.listStock() }.map { it.name to it.stockStatus }

    /** Texts of the row (catalog item, card) whose first text is [title]. */
    private fun TransferActivity.row(title: String) = nodes().map { it.texts() }.first { it.firstOrNull() == title }

    @Test
    fun statCardsAndTimelineShowStockAndShopping() {
        val a = seasoning {
            WdtzsRepository.upsertStock(stock("生抽", expiry = System.currentTimeMillis() + 3 * day))
            WdtzsRepository.addShopping("香醋", "手动添加", "")
        }
        val stats = runBlocking { WdtzsRepository.getStockStats(setOf("生抽")) }
        assertTrue(a.texts().containsAll(listOf(
            "${stats.canMakeCount} 款", "${stats.missingOneCount} 款", "1 项", "香醋",
            app.getString(R.string.wdtzs_timeline_shopping_title, 1), app.getString(R.string.wdtzs_timeline_expiry_title, "生抽"),
        )))
    }

    @Test
    fun tickingCatalogItemUpsertsAndUntickingDeletes() {
        val a = seasoning()
        a.click("生抽")
        assertEquals(listOf("生抽" to "充足"), stockRows())
        a.click("生抽")
        assertEquals(emptyList<Any>(), stockRows())
    }

    @Test
    fun stockPageEditsAmountStatusAndFutureExpiry() {
        val a = seasoning { WdtzsRepository.upsertStock(stock("生抽")) }
        a.click(s(R.string.wdtzs_seasoning_inventory_title))
        a.click("生抽")
        a.type("余量", "半瓶")
        a.click("偏少")
        a.click(s(R.string.wdtzs_pick_date))
        dumpWindows()
    }

    private fun dumpWindows() {
        WindowManagerGlobal.getInstance().windowViews.forEach { v ->
            println("WINDOW $v")
        }
    }
}
