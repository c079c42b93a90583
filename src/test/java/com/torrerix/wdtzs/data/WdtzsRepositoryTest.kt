/*
 * Exercises WdtzsRepository against a real Room database. setUp seeds it through init, and
 * tearDown drops the database reference and restores the default time zone. Tests call the suspend
 * functions inside runBlocking. The filter test computes its expected ids from WdtzsSeedData, so
 * it follows the seed rather than fixed lists. The reminder test moves local time by swapping the
 * default time zone, never the clock itself.
 */
package com.torrerix.wdtzs.data

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import androidx.compose.runtime.mutableIntStateOf
import com.torrerix.wdtzs.data.db.WdtzsDatabase
import com.torrerix.wdtzs.data.db.WdtzsFailureEntity
import com.torrerix.wdtzs.data.db.WdtzsRecipeEntity
import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity
import com.torrerix.wdtzs.resetWdtzs
import com.torrerix.wdtzs.ui.seasoning.toggleSeasoningStock
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the repository on a real Room database in the Robolectric application context. */
@RunWith(RobolectricTestRunner::class)
class WdtzsRepositoryTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Captured when the test instance is created, so tearDown can undo setLocalTime.
     */
    private val zone: TimeZone = TimeZone.getDefault()
    private val day = 86_400_000L

    @Before
    fun setUp() = WdtzsRepository.init(app)

    @After
    fun tearDown() {
        resetWdtzs()
        TimeZone.setDefault(zone)
    }

    /**
     * Uses the name as both seasoningId and name. A null expiry means the stock has no date.
     */
    private fun stock(name: String, expiry: Long? = null, status: String = "充足") =
        WdtzsSeasoningStockEntity(seasoningId = name, name = name, category = "", stockStatus = status, expiryDateEpoch = expiry)

    /** Makes local time read hh:mm now, through the default time zone that Calendar reads. */
    private fun setLocalTime(hour: Int, minute: Int) {
        // currentTimeMillis % day is the UTC time of day, and the offset moves it to hh:mm.
        // Example: at 01:00 UTC with a 09:00 target, the offset is +8 h. At 23:00 UTC, Kotlin's
        // remainder gives −14 h, which the next line turns into +10 h. The result lies in (−12 h,
        // 12 h], so it fits an Int.
        var offset = ((hour * 60 + minute) * 60_000L - System.currentTimeMillis() % day) % day
        if (offset > day / 2) offset -= day else if (offset <= -day / 2) offset += day
        TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "test"))
    }

    @Test
    fun initSeedsEveryTable() = runBlocking {
        val counts = listOf(
            WdtzsRepository.recipeCount(), WdtzsRepository.listCatalog().size, WdtzsRepository.listCorrections().size,
            WdtzsRepository.listUnitConverts().size, WdtzsRepository.listScenes().size,
        )
        // Row counts of the five seeded tables, in the order listed above.
        assertEquals(listOf(50, 24, 12, 18, 10), counts)
        val recipe = WdtzsRepository.getRecipe("recipe_cold_001")!!
        assertEquals(listOf("凉拌汁", "微辣", "川味", "常规调配", 500, 2), listOf(recipe.usageType, recipe.spiceLevel, recipe.regionStyle, recipe.difficulty, recipe.baseWeightG, recipe.basePeople))
        assertEquals(SeasoningLine("生抽", 20.0, "ml"), recipe.seasonings.first())
    }

    @Test
    fun recipeFiltersUseTheirOwnColumnsAndSearchMatchesKeyword() = runBlocking {
        val seed = WdtzsSeedData.recipes()
        // Ids of the seeded recipes that match p, as a set, so order does not matter.
        fun expect(p: (WdtzsRecipeEntity) -> Boolean) = seed.filter(p).map { it.recipeId }.toSet()
        val cases = listOf(
            RecipeFilter(usageType = "凉拌汁") to expect { it.usageType == "凉拌汁" },
            RecipeFilter(spiceLevel = "微辣") to expect { it.spiceLevel == "微辣" },
            RecipeFilter(regionStyle = "川味") to expect { it.regionStyle == "川味" },
            RecipeFilter(difficulty = "常规调配") to expect { it.difficulty == "常规调配" },
            RecipeFilter(flavorTag = "蒜香") to expect { "蒜香" in it.flavorTagsCsv },
            RecipeFilter(ingredientTag = "黄瓜") to expect { "黄瓜" in it.ingredientTagsCsv },
        )
        for ((filter, want) in cases) {
            // Makes sure that each case tests a filter that actually selects something.
            assertTrue(want.isNotEmpty())
            assertEquals(filter.toString(), want, WdtzsRepository.listRecipes(filter).map { it.recipeId }.toSet())
        }
        assertEquals(50, WdtzsRepository.listRecipes().size)
        val hits = expect { e ->
            listOf(e.name, e.usageType, e.flavorTagsCsv, e.regionStyle, e.ingredientTagsCsv, e.seasoningJson).any { "蒜" in it }
        }
        assertEquals(hits, WdtzsRepository.search(" 蒜 ").map { it.recipeId }.toSet())
        assertTrue(WdtzsRepository.search("  ").isEmpty())
    }

    @Test
    fun shoppingItemsAreAddedCheckedAndDeleted() = runBlocking {
        val id = WdtzsRepository.addShopping("生抽", "缺料提醒", "凉拌")
        val item = WdtzsRepository.listUncheckedShopping().single()
        assertEquals(listOf(id, "生抽", "缺料提醒", "凉拌"), listOf(item.id, item.name, item.sceneTag, item.note))
        // A checked item leaves the unchecked list but stays in the full list until it is deleted.
        WdtzsRepository.updateShopping(item.copy(checked = true))
        assertTrue(WdtzsRepository.listUncheckedShopping().isEmpty())
        assertTrue(WdtzsRepository.listShopping().single().checked)
        WdtzsRepository.deleteShopping(id)
        assertTrue(WdtzsRepository.listShopping().isEmpty())
    }

    @Test
    fun stockIsUpsertedToggledAndDeleted() = runBlocking {
        val id = WdtzsRepository.upsertStock(stock("盐"))
        // Upserting an existing row returns the same id and replaces its status.
        assertEquals(id, WdtzsRepository.upsertStock(WdtzsRepository.getStock(id)!!.copy(stockStatus = "偏少")))
        assertEquals(listOf(id to "偏少"), WdtzsRepository.listStock().map { it.id to it.stockStatus })
        WdtzsRepository.deleteStock(id)
        assertTrue(WdtzsRepository.listStock().isEmpty())

        val item = WdtzsRepository.listCatalog().first()
        val refresh = mutableIntStateOf(0)
        // Turning the toggle on adds the catalog item with the status shown, and turning it off
        // removes it. Each call bumps refresh once, which gives the 2 asserted below.
        toggleSeasoningStock(true, item, refresh)
        assertEquals(listOf(item.seasoningId to "充足"), WdtzsRepository.listStock().map { it.seasoningId to it.stockStatus })
        toggleSeasoningStock(false, item, refresh)
        assertTrue(WdtzsRepository.listStock().isEmpty())
        assertEquals(2, refresh.intValue)
    }

    @Test
    fun mixIsGeneratedFromSession() = runBlocking {
        // A fresh session's defaults must match a seeded recipe and land people and weight in place.
        WdtzsMixSession.ensureDefaults()
        val fresh = WdtzsRepository.generateMixFromSession()!!
        // The session defaults give this usage type, 3 people and 600 g.
        assertEquals(listOf("凉拌汁", 3, 600), listOf(fresh.usageType, fresh.people, fresh.weightG))
        // An explicit recipe wins; 4 people on a 2-person base doubles every amount.
        WdtzsMixSession.update(recipeId = "recipe_cold_001", people = 4, weightG = null)
        val mix = WdtzsRepository.generateMixFromSession()!!
        assertEquals(listOf(4, 500, 2.0), listOf(mix.people, mix.weightG, mix.scaleFactor))
        assertEquals(40.0, mix.lines.first { it.name == "生抽" }.amount, 1e-9)
    }

    @Test
    fun mixRecordNoteAndFailureAreSavedAndDeleted() = runBlocking {
        val mix = WdtzsRepository.buildMixResult("recipe_cold_001", 2, 500)!!
        // The record keeps the rating of 5 passed here. The notebook entry's rating of 4 does not
        // come from this call.
        val recordId = WdtzsRepository.saveMixResultToRecord(mix, 5, "少放醋")
        val noteId = WdtzsRepository.saveMixResultToNotebook(mix)
        val failureId = WdtzsRepository.saveFailure(WdtzsFailureEntity(title = "太咸", reason = "太咸", fixPlan = "加凉白开"))
        val record = WdtzsRepository.listMixRecords().single()
        assertEquals(listOf(recordId, mix.recipeName, "凉拌汁", 2, 500, 5, "少放醋"), listOf(record.id, record.title, record.usageType, record.people, record.weightG, record.rating, record.nextTip))
        assertTrue(record.detailJson.contains("生抽"))
        val note = WdtzsRepository.listNotes().single()
        assertEquals(listOf(noteId, mix.recipeName, 4), listOf(note.id, note.title, note.rating))
        assertEquals(failureId, WdtzsRepository.listFailures().single().id)
        WdtzsRepository.deleteMixRecord(recordId)
        WdtzsRepository.deleteNote(noteId)
        WdtzsRepository.deleteFailure(failureId)
        assertTrue(WdtzsRepository.listMixRecords().isEmpty() && WdtzsRepository.listNotes().isEmpty() && WdtzsRepository.listFailures().isEmpty())
    }

    @Test
    fun expiringStocksAreThoseNotUsedUpWithinTheWindow() = runBlocking {
        val now = System.currentTimeMillis()
        // A expires in 3 days and B in 20. C expires in 1 day but is used up, and D has no date.
        // The 7-day window yields only A. The 30-day window yields A and B, because C is excluded
        // by its status and D by having no date.
        listOf(stock("A", now + 3 * day), stock("B", now + 20 * day), stock("C", now + day, "用完"), stock("D"))
            .forEach { WdtzsRepository.upsertStock(it) }
        assertEquals(listOf("A"), WdtzsRepository.listExpiringStocks(7).map { it.name })
        assertEquals(listOf("A", "B"), WdtzsRepository.expiringWithin(30).map { it.name })
    }

    @Test
    fun reminderPollNotifiesOnceAtNineOnlyWhenEnabled() = runBlocking {
        // Granting the permission lets the repository post notifications on platform levels that
        // require it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        WdtzsRepository.upsertStock(stock("生抽", System.currentTimeMillis() + day))
        // At 09:00 with reminders off, nothing is posted. With reminders on, 09:01 posts nothing.
        // Two polls at 09:00 post exactly one notification, so a second poll the same day does not
        // repeat it.
        setLocalTime(9, 0)
        WdtzsRepository.pollReminders(app)
        assertEquals(0, notifications.size())
        WdtzsRepository.setExpiryReminderEnabled(true)
        setLocalTime(9, 1)
        WdtzsRepository.pollReminders(app)
        assertEquals(0, notifications.size())
        setLocalTime(9, 0)
        WdtzsRepository.pollReminders(app)
        WdtzsRepository.pollReminders(app)
        assertEquals(1, notifications.size())
        assertEquals("调料临期提醒", notifications.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
    }
}
