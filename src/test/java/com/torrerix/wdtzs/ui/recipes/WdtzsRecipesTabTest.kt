/*
 * Robolectric UI tests for the Recipes tab: the searchable library, the filter chips and filter
 * panel, the capped list with its detail actions, ingredient adaptation, and the can-make list
 * reached from Home. Expected counts and names are always computed from listRecipes(), so they
 * follow the seeded data. The active filter lives in WdtzsRecipeFilterState, which the tests read
 * directly after clicking. Stock is seeded before launch when a test needs a recipe that can be
 * made.
 */
package com.torrerix.wdtzs.ui.recipes

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torrerix.wdtzs.R
import com.torrerix.wdtzs.click
import com.torrerix.wdtzs.data.RecipeFilter
import com.torrerix.wdtzs.data.WdtzsMixSession
import com.torrerix.wdtzs.data.WdtzsRepository
import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity
import com.torrerix.wdtzs.data.listNotes
import com.torrerix.wdtzs.data.listRecipes
import com.torrerix.wdtzs.data.listShopping
import com.torrerix.wdtzs.data.upsertStock
import com.torrerix.wdtzs.hasText
import com.torrerix.wdtzs.launchApp
import com.torrerix.wdtzs.resetWdtzs
import com.torrerix.wdtzs.until
import com.torrerix.wdtzs.openTab
import com.torrerix.wdtzs.settle
import com.torrerix.wdtzs.texts
import com.torrerix.wdtzs.back
import com.torrerix.wdtzs.ui.common.WdtzsTabRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Recipes tab as the app opens it, on the seeded database. */
@RunWith(RobolectricTestRunner::class)
class WdtzsRecipesTabTest {
    /**
     * A getter, so every read runs the query again on the current database.
     */
    private val all get() = runBlocking { WdtzsRepository.listRecipes() }

    @After
    fun tearDown() = resetWdtzs()

    /** Stocks every seasoning of 蒜香酸辣凉拌汁, so that recipe can be made. */
    private fun stockFirstRecipe() = runBlocking {
        // The repository is set up here because this runs before launchApp.
        WdtzsRepository.init(RuntimeEnvironment.getApplication())
        // These are the first recipe's five seasonings; stocking all of them makes it makeable.
        listOf("生抽", "陈醋", "蒜末", "辣椒油", "香油").forEach {
            WdtzsRepository.upsertStock(WdtzsSeasoningStockEntity(seasoningId = it, name = it, category = "", stockStatus = "充足"))
        }
    }

    private fun openRecipes() = launchApp().apply { openTab(R.id.nav_wdtzs_recipes) }

    @Test
    fun searchOpensLibraryOfAllRecipes() {
        val app = openRecipes()
        app.click("搜索配方、食材或调料")
        // The library header counts every recipe, and the check below expects every name to be
        // listed.
        assertTrue(app.hasText("${all.size} 款厨房调汁配方"))
        assertTrue(all.all { app.hasText(it.name) })
    }

    @Test
    fun chipsSetSharedFilterAndListFollows() {
        val app = openRecipes()
        app.click("微辣")
        app.click("川味")
        assertEquals(RecipeFilter(spiceLevel = "微辣", regionStyle = "川味"), WdtzsRecipeFilterState.filter)
        val expected = all.filter { it.spiceLevel == "微辣" && it.regionStyle == "川味" }
        // Guards against a vacuous check if no recipe matched both chips.
        assertTrue(expected.isNotEmpty())
        assertTrue(app.hasText("匹配配方 (${expected.size})"))
        // The list shows at most twenty rows, so only the first twenty matches are checked.
        assertTrue(expected.take(20).all { app.hasText(it.name) })
    }

    @Test
    fun filterPanelAppliesSixDimensionsAndStockThenClears() {
        stockFirstRecipe()
        val app = openRecipes()
        app.click("筛选")
        // One option per dimension; 可直接做 is stored as the stock value "can_make".
        listOf("凉拌汁", "微辣", "蒜香", "川味", "黄瓜", "常规调配", "可直接做").forEach(app::click)
        app.click("应用筛选")
        // Positional order: usage, spice, flavor, region, ingredient, difficulty, stock.
        val applied = RecipeFilter("凉拌汁", "微辣", "蒜香", "川味", "黄瓜", "常规调配", "can_make")
        assertEquals(applied, WdtzsRecipeFilterState.filter)
        val expected = all.filter {
            // Flavor and ingredient are tag-membership checks; the other fields must be equal.
            it.usageType == "凉拌汁" && it.spiceLevel == "微辣" && "蒜香" in it.flavorTags && it.regionStyle == "川味" &&
                "黄瓜" in it.ingredientTags && it.difficulty == "常规调配" && it.canMake
        }
        assertTrue(app.hasText("匹配配方 (${expected.size})") && app.hasText("蒜香酸辣凉拌汁"))
        app.click("筛选")
        app.click("清空筛选")
        // Clearing restores the default filter, and the list goes back to every recipe.
        assertEquals(RecipeFilter(), WdtzsRecipeFilterState.filter)
        app.back()
        assertTrue(app.hasText("匹配配方 (${all.size})"))
    }

    @Test
    fun listShowsTwentyAndDetailActionsReachShoppingNotebookAndMix() {
        val app = openRecipes()
        // Every row has a " · 缺" line, and exactly twenty appear, which is the list's cap.
        assertEquals(20, app.texts().count { it.contains(" · 缺") })
        app.click("蒜香酸辣凉拌汁")
        // Ratio bars show the base amounts, then the steps.
        assertTrue(app.texts().containsAll(listOf("20ml", "15ml", "10g", "6ml", "4ml", "将所有液体调料搅匀")))
        // Clicking a seasoning on the detail page adds it to shopping, with the recipe name as the
        // note.
        app.click("生抽")
        app.click("保存到调汁本")
        runBlocking {
            assertEquals(listOf("生抽" to "蒜香酸辣凉拌汁"), WdtzsRepository.listShopping().map { it.name to it.note })
            assertEquals(listOf("recipe_cold_001"), WdtzsRepository.listNotes().map { it.recipeId })
        }
        app.click("加入调汁台")
        assertEquals("recipe_cold_001", WdtzsMixSession.recipeId)
        // Adding to the mix sets the session recipe and switches the bottom navigation to the Mix
        // tab.
        assertEquals(R.id.nav_wdtzs_mix, app.findViewById<BottomNavigationView>(R.id.bnv_wdtzs_bottom_nav).selectedItemId)
    }

    @Test
    fun ingredientChipOpensAdaptForThatIngredient() {
        val app = openRecipes()
        // The first ingredient in string order, so the chip chosen doesn't depend on recipe order.
        val ingredient = all.flatMap { it.ingredientTags }.distinct().sorted().first()
        app.click(ingredient)
        assertTrue(app.hasText("$ingredient 适合的蘸汁"))
        // The adapt page lists every recipe carrying that ingredient tag.
        assertTrue(all.filter { ingredient in it.ingredientTags }.all { app.hasText(it.name) })
    }

    @Test
    fun existingSeasoningResultListsWhatStockCanMake() {
        stockFirstRecipe()
        // Launch opens on Home, whose "待补" row leads to the missing page.
        val app = launchApp()
        // Home loads its metrics first, one query at a time, before the missing rows.
        until { app.hasText("待补") }
        app.click("待补")
        app.click("只看可做配方")
        // The count shown matches the recipes the repository marks canMake, and the stocked first
        // recipe is among them.
        assertTrue(app.hasText("当前可直接做 ${all.count { it.canMake }} 款汁") && app.hasText("蒜香酸辣凉拌汁"))
    }
}
