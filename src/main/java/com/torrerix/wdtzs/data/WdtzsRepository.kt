package com.torrerix.wdtzs.data

import android.content.Context
import com.torrerix.wdtzs.data.db.WdtzsDao
import com.torrerix.wdtzs.data.db.WdtzsDatabase
import com.torrerix.wdtzs.data.db.WdtzsFailureEntity
import com.torrerix.wdtzs.data.db.WdtzsMixRecordEntity
import com.torrerix.wdtzs.data.db.WdtzsRecipeEntity
import com.torrerix.wdtzs.data.db.WdtzsSavedNoteEntity
import com.torrerix.wdtzs.data.db.WdtzsSeasoningCatalogEntity
import com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity
import com.torrerix.wdtzs.data.db.WdtzsShoppingItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray

object WdtzsRepository {
    private lateinit var appContext: Context
    private lateinit var db: WdtzsDatabase
    private lateinit var dao: WdtzsDao
    private lateinit var settings: WdtzsSettingsStore

    fun init(context: Context) {
        // Repeat calls return at once, so the database and settings store are built only once per
        // process. Only the application context is kept, so no Activity is held by this singleton.
        if (::db.isInitialized) return
        appContext = context.applicationContext
        db = WdtzsDatabase.create(appContext)
        dao = db.dao()
        settings = WdtzsSettingsStore(appContext)
        // Seeding runs on the IO dispatcher, but runBlocking holds the calling thread until it is
        // done. Reads after init() therefore see the seed rows.
        runBlockingSeed()
    }

    private fun runBlockingSeed() = runBlocking(Dispatchers.IO) { seedIfNeeded() }

    /** Seeds the recipe table whenever it holds fewer rows than the seed data, while the
     *  catalog, corrections, unit conversions and scenes are seeded only when the
     *  corrections table is empty. */
    private suspend fun seedIfNeeded() {
        val seedRecipes = WdtzsSeedData.recipes()
        // The recipe check compares counts, not ids. A table with at least as many rows as the
        // seed list is left alone, even if its rows differ from the seed.
        if (dao.recipeCount() < seedRecipes.size) {
            dao.insertRecipes(seedRecipes)
        }
        // The other seed tables hang off one check. A corrections table that holds rows skips the
        // catalog, unit and scene seeds as well.
        if (dao.listCorrections().isEmpty()) {
            dao.insertCatalog(WdtzsSeedData.catalog())
            dao.insertCorrections(WdtzsSeedData.corrections())
            dao.insertUnitConverts(WdtzsSeedData.unitConverts())
            dao.insertScenes(WdtzsSeedData.scenes())
        }
    }

    // ---------------------------------------------------------------------
    // Preferences / settings
    // ---------------------------------------------------------------------

    fun addPreference(tag: String) {
        // Unlike the getters below, the setters have no initialized check. Calling them before
        // init() throws UninitializedPropertyAccessException.
        settings.addPreference(tag)
    }

    fun removePreference(tag: String) {
        settings.removePreference(tag)
    }

    /**
     * Before init() this returns an empty set instead of throwing, so callers that run early see
     * no preferences.
     */
    fun getPreferences(): Set<String> =
        if (::settings.isInitialized) settings.preferenceTags else emptySet()

    fun setPreferences(tags: Set<String>) {
        settings.preferenceTags = tags
    }

    fun isExpiryReminderEnabled(): Boolean =
        if (::settings.isInitialized) settings.expiryReminderEnabled else false

    fun setExpiryReminderEnabled(enabled: Boolean) {
        settings.expiryReminderEnabled = enabled
    }

    // ---------------------------------------------------------------------
    // Recipe catalog + matching
    // ---------------------------------------------------------------------

    suspend fun listRecipes(filter: RecipeFilter = RecipeFilter()): List<RecipeSummary> =
        withContext(Dispatchers.IO) {
            val owned = ownedSeasoningNames()
            // A null or blank filter field puts no limit on that field. Flavor and ingredient
            // match whole CSV elements after a plain split on ",", so the tags are not trimmed.
            dao.listRecipes().filter { e ->
                (filter.usage.isNullOrBlank() || e.usageType == filter.usage) &&
                    (filter.spice.isNullOrBlank() || e.spiceLevel == filter.spice) &&
                    (filter.flavor.isNullOrBlank() || e.flavorTagsCsv.split(",").contains(filter.flavor)) &&
                    (filter.region.isNullOrBlank() || e.regionStyle == filter.region) &&
                    (filter.ingredient.isNullOrBlank() || e.ingredientTagsCsv.split(",").contains(filter.ingredient))
            }.map { toSummary(it, owned) }
        }

    suspend fun getRecipe(recipeId: String): RecipeDetail? = withContext(Dispatchers.IO) {
        dao.findRecipe(recipeId)?.let { toDetail(it) }
    }

    suspend fun matchBestRecipe(usage: String?, flavor: String?, spice: String?): RecipeDetail? =
        withContext(Dispatchers.IO) {
            // The highest matchScore wins, and on a tie the first row in DAO order wins. With no
            // recipes this returns null.
            dao.listRecipes().maxByOrNull { matchScore(it, usage, flavor, spice) }?.let { toDetail(it) }
        }

    suspend fun matchBySeasonings(names: List<String>): List<RecipeSummary> = withContext(Dispatchers.IO) {
        val owned = names.map { it.trim() }.filter { it.isNotEmpty() }.toSet()
        // Every recipe is returned. They are ordered by fewest missing required seasonings first,
        // then by higher sortWeight. Input names are trimmed and blanks dropped before matching.
        dao.listRecipes()
            .map { toSummary(it, owned) }
            .sortedWith(compareBy({ it.missingCount }, { -it.sortWeight }))
    }

    suspend fun matchByIngredient(ingredient: String): List<RecipeSummary> = withContext(Dispatchers.IO) {
        listRecipes(RecipeFilter(ingredient = ingredient))
    }

    suspend fun search(query: String): List<RecipeSummary> = withContext(Dispatchers.IO) {
        val q = query.trim()
        // A blank query returns nothing, not the full list.
        if (q.isEmpty()) return@withContext emptyList()
        val owned = ownedSeasoningNames()
        dao.listRecipes()
            .filter { it.name.contains(q) || it.ingredientTagsCsv.split(",").contains(q) || it.usageType.contains(q) }
            .map { toSummary(it, owned) }
    }

    suspend fun countRecipesByUsage(): Map<String, Int> = withContext(Dispatchers.IO) {
        dao.listRecipes().groupingBy { it.usageType }.eachCount()
    }

    suspend fun recipeCount(): Int = withContext(Dispatchers.IO) { dao.recipeCount() }

    suspend fun getHomeMetrics(): HomeMetrics = withContext(Dispatchers.IO) {
        HomeMetrics(
            recipes = dao.recipeCount(),
            shoppingPending = dao.uncheckedShopping().size,
            failures = dao.listFailures().size,
            savedMixes = dao.listMixRecords().size
        )
    }

    suspend fun listCatalog(): List<SeasoningCatalogItem> =
        withContext(Dispatchers.IO) { dao.listCatalog().map { toCatalogItem(it) } }

    suspend fun listCorrections(): List<CorrectionRule> = withContext(Dispatchers.IO) {
        dao.listCorrections().map { CorrectionRule(it.correctionId, it.mistakeName, it.status, it.effect, it.replaceAdvice) }
    }

    suspend fun listUnitConverts(): List<UnitConvertRule> = withContext(Dispatchers.IO) {
        dao.listUnitConverts().map { UnitConvertRule(it.fromUnit, it.toUnit, it.factor) }
    }

    suspend fun listScenes(): List<SceneItem> = withContext(Dispatchers.IO) {
        dao.listScenes().map { SceneItem(it.sceneId, it.name, it.maxMinutes) }
    }

    suspend fun getFilterOptions(): FilterOptions = withContext(Dispatchers.IO) {
        val all = dao.listRecipes()
        FilterOptions(
            usages = all.map { it.usageType }.distinct().sorted(),
            flavors = all.flatMap { it.flavorTagsCsv.split(",") }.filter { it.isNotBlank() }.distinct().sorted(),
            spices = all.map { it.spiceLevel }.distinct().sorted(),
            regions = all.map { it.regionStyle }.distinct().sorted(),
            ingredients = all.flatMap { it.ingredientTagsCsv.split(",") }.filter { it.isNotBlank() }.distinct().sorted()
        )
    }

    /** Recipe sort weight plus bonuses for matching usage, flavor and spice level. */
    private fun matchScore(entity: WdtzsRecipeEntity, usage: String?, flavor: String?, spice: String?): Int {
        // Example: sortWeight 10 with matching usage and spice scores 10 + 100 + 30 = 140. Usage
        // outweighs flavor plus spice together (100 > 80), as long as sortWeight gaps are small.
        var score = entity.sortWeight
        if (!usage.isNullOrBlank() && entity.usageType == usage) {
            score += 100
        }
        // Flavor is a substring test on the raw CSV, so a shorter flavor also matches any tag that
        // contains it.
        if (!flavor.isNullOrBlank() && entity.flavorTagsCsv.contains(flavor)) {
            score += 50
        }
        return if (!spice.isNullOrBlank() && entity.spiceLevel == spice) score + 30 else score
    }

    private fun parseSeasonings(entity: WdtzsRecipeEntity): List<SeasoningLine> {
        // A non-JSON seasoningJson, or an element without "name", throws JSONException. An absent
        // amount becomes 0.0 and an absent required becomes true.
        val array = JSONArray(entity.seasoningJson)
        return buildList {
            for (i in 0 until array.length()) {
                val json = array.getJSONObject(i)
                add(
                    SeasoningLine(
                        json.getString("name"),
                        json.optDouble("amount", 0.0),
                        json.optString("unit", ""),
                        json.optBoolean("required", true)
                    )
                )
            }
        }
    }

    private fun parseStringList(entity: WdtzsRecipeEntity, json: String): List<String> {
        val array = JSONArray(json)
        return buildList {
            for (i in 0 until array.length()) {
                add(array.getString(i))
            }
        }
    }

    private fun toCatalogItem(entity: WdtzsSeasoningCatalogEntity): SeasoningCatalogItem =
        SeasoningCatalogItem(
            entity.seasoningId,
            entity.name,
            entity.category,
            entity.shelfNote,
            entity.allergyNote,
            entity.relatedUsageCsv.split(",").filter { it.isNotBlank() }
        )

    private fun toDetail(entity: WdtzsRecipeEntity): RecipeDetail =
        RecipeDetail(
            entity.recipeId,
            entity.name,
            entity.usageType,
            entity.spiceLevel,
            entity.flavorTagsCsv.split(",").filter { it.isNotBlank() },
            entity.regionStyle,
            entity.ingredientTagsCsv.split(",").filter { it.isNotBlank() },
            entity.baseWeightG,
            entity.basePeople,
            entity.difficulty,
            parseSeasonings(entity),
            parseStringList(entity, entity.stepsJson),
            parseStringList(entity, entity.replaceNotesJson),
            parseStringList(entity, entity.avoidNotesJson),
            entity.sortWeight
        )

    /** Summary with the count of required seasonings that are not in [owned]. */
    private fun toSummary(entity: WdtzsRecipeEntity, owned: Set<String>): RecipeSummary {
        // Only required lines with a positive amount count. Optional lines, and those whose amount
        // is missing (0.0), are never reported as missing.
        val missing = parseSeasonings(entity)
            .filter { it.required && it.amount > 0.0 }
            .count { it.name !in owned }
        return RecipeSummary(
            entity.recipeId,
            entity.name,
            entity.usageType,
            entity.spiceLevel,
            entity.flavorTagsCsv.split(",").filter { it.isNotBlank() },
            entity.regionStyle,
            entity.ingredientTagsCsv.split(",").filter { it.isNotBlank() },
            entity.baseWeightG,
            entity.basePeople,
            entity.difficulty,
            entity.sortWeight,
            missing,
            missing == 0
        )
    }

    // ---------------------------------------------------------------------
    // Mix core
    // ---------------------------------------------------------------------

    suspend fun buildMixResult(recipeId: String, userWeightG: Int?, people: Int?): MixResult? =
        withContext(Dispatchers.IO) {
            val e = dao.findRecipe(recipeId) ?: return@withContext null
            WdtzsMixEngine.buildMix(toDetail(e), userWeightG, people, dao.listStock())
        }

    suspend fun generateMixFromSession(): MixResult? = withContext(Dispatchers.IO) {
        val preferences = getPreferences()
        // Prefer recipes whose flavor tags match the stored preference tags.
        val pick = dao.listRecipes().maxByOrNull { e ->
            e.sortWeight + e.flavorTagsCsv.split(",").count { it in preferences } * 50
        } ?: return@withContext null
        // Null weight and people leave the amounts to WdtzsMixEngine's handling of absent inputs.
        WdtzsMixEngine.buildMix(toDetail(pick), null, null, dao.listStock())
    }

    suspend fun getMissingSeasonings(): List<MissingSeasoningItem> = withContext(Dispatchers.IO) {
        WdtzsStockEngine.missingFromStock(dao.listStock())
    }

    suspend fun listMissingForRecipe(recipeId: String): List<String> = withContext(Dispatchers.IO) {
        val e = dao.findRecipe(recipeId) ?: return@withContext emptyList()
        val owned = ownedSeasoningNames()
        requiredSeasoningNames(e).filter { it !in owned }
    }

    private suspend fun ownedSeasoningNames(): Set<String> {
        val stock = dao.listStock()
        // Any stock row whose status is not the EMPTY label counts as owned, so a low-stock item
        // still counts as on hand.
        return stock.filter { it.stockStatus != StockStatus.EMPTY.label }.map { it.name }.toSet()
    }

    private fun requiredSeasoningNames(e: WdtzsRecipeEntity): List<String> =
        parseSeasonings(e).filter { it.required && it.amount > 0 }.map { it.name }

    // ---------------------------------------------------------------------
    // Stock / expiry / low-stock
    // ---------------------------------------------------------------------

    suspend fun upsertStock(entity: WdtzsSeasoningStockEntity): Long =
        withContext(Dispatchers.IO) { dao.upsertStock(entity) }

    suspend fun deleteStock(id: Long) {
        withContext(Dispatchers.IO) { dao.deleteStock(id) }
    }

    suspend fun listStock(): List<WdtzsSeasoningStockEntity> =
        withContext(Dispatchers.IO) { dao.listStock() }

    suspend fun getStock(id: Long): WdtzsSeasoningStockEntity? =
        withContext(Dispatchers.IO) { dao.listStock().firstOrNull { it.id == id } }

    suspend fun expiringWithin(days: Int): List<WdtzsSeasoningStockEntity> = withContext(Dispatchers.IO) {
        WdtzsStockEngine.findExpiringWithin(dao.listStock(), days)
    }

    suspend fun listExpiringStocks(days: Int = 7): List<WdtzsSeasoningStockEntity> = withContext(Dispatchers.IO) {
        WdtzsStockEngine.findExpiringWithin(dao.listStock(), days)
    }

    suspend fun getStockStats(names: Set<String>): StockStats = withContext(Dispatchers.IO) {
        // When nothing is stocked yet, the given names stand in for the stock.
        val stock = dao.listStock()
        val effective = if (stock.isEmpty()) {
            // Each name becomes a one-unit placeholder row. These rows go only to the stats and
            // are never written to the database.
            names.map { WdtzsSeasoningStockEntity(name = it, category = "", amount = 1.0, unit = "罐", shelfLifeNote = "") }
        } else stock
        // The unchecked shopping count comes from the shopping table, whichever stock list was
        // used.
        WdtzsStockEngine.collectStockStats(effective).copy(uncheckedShoppingCount = dao.uncheckedShopping().size)
    }

    // ---------------------------------------------------------------------
    // Notebook / failure / shopping / records
    // ---------------------------------------------------------------------

    suspend fun saveMixResultToNotebook(result: MixResult, rating: Int = 4, note: String = ""): Long =
        withContext(Dispatchers.IO) {
            dao.insertNote(
                WdtzsSavedNoteEntity(
                    recipeId = result.recipeId,
                    recipeName = result.recipeName,
                    note = note,
                    rating = rating,
                    status = "saved"
                )
            )
        }

    suspend fun saveMixResultToRecord(result: MixResult, servings: Int? = null, note: String? = null): Long =
        withContext(Dispatchers.IO) {
            dao.insertMixRecord(
                WdtzsMixRecordEntity(
                    recipeId = result.recipeId,
                    recipeName = result.recipeName,
                    ratioJson = result.ratios.joinToString(",") { "${it.name}:${it.amount}${it.unit}" },
                    percentJson = result.percents.joinToString(",") { "${it.name}:%.1f".format(it.percent) },
                    warning = result.warning,
                    missingSeasonings = result.missingSeasonings.joinToString(","),
                    servings = servings ?: result.people,
                    note = note ?: ""
                )
            )
        }

    // Raw DAO access for notes, failures, shopping items and mix records.
    suspend fun listNotes(): List<WdtzsSavedNoteEntity> = withContext(Dispatchers.IO) { dao.listNotes() }
    suspend fun saveNote(entity: WdtzsSavedNoteEntity): Long = withContext(Dispatchers.IO) { dao.insertNote(entity) }
    suspend fun deleteNote(id: Long) {
        withContext(Dispatchers.IO) { dao.deleteNote(id) }
    }

    suspend fun listFailures(): List<WdtzsFailureEntity> = withContext(Dispatchers.IO) { dao.listFailures() }
    suspend fun saveFailure(entity: WdtzsFailureEntity): Long = withContext(Dispatchers.IO) { dao.insertFailure(entity) }
    suspend fun deleteFailure(id: Long) {
        withContext(Dispatchers.IO) { dao.deleteFailure(id) }
    }

    suspend fun listShopping(): List<WdtzsShoppingItemEntity> = withContext(Dispatchers.IO) { dao.listShopping() }
    suspend fun listUncheckedShopping(): List<WdtzsShoppingItemEntity> = withContext(Dispatchers.IO) { dao.uncheckedShopping() }
    suspend fun addShopping(name: String, amount: String, note: String = ""): Long =
        withContext(Dispatchers.IO) { dao.insertShopping(WdtzsShoppingItemEntity(itemName = name, amount = amount, note = note)) }
    suspend fun updateShopping(entity: WdtzsShoppingItemEntity) {
        withContext(Dispatchers.IO) { dao.upsertShopping(entity) }
    }
    suspend fun deleteShopping(id: Long) {
        withContext(Dispatchers.IO) { dao.deleteShopping(id) }
    }

    suspend fun listMixRecords(): List<WdtzsMixRecordEntity> = withContext(Dispatchers.IO) { dao.listMixRecords() }
    suspend fun saveMixRecord(entity: WdtzsMixRecordEntity): Long = withContext(Dispatchers.IO) { dao.insertMixRecord(entity) }
    suspend fun deleteMixRecord(id: Long) {
        withContext(Dispatchers.IO) { dao.deleteMixRecord(id) }
    }

    // ---------------------------------------------------------------------
    // Top recipes / reminders
    // ---------------------------------------------------------------------

    suspend fun getTopRecipes(limit: Int = 5): List<RecipeSummary> =
        withContext(Dispatchers.IO) {
            val owned = ownedSeasoningNames()
            // No sorting happens here; "top" means the first limit rows in the order the DAO
            // returns them.
            dao.listRecipes().take(limit).map { toSummary(it, owned) }
        }

    /** Ensure every low-stock stock item appears in the shopping list: insert item+amount+note
     *  if absent by exact name, else patch amount/note in place (preserves checked/Id/timestamp).
     *  Then posts a low-stock reminder when reminders are enabled. */
    suspend fun pollReminders(context: Context) {
        withContext(Dispatchers.IO) {
            val todayMillis = System.currentTimeMillis()
            // The shopping snapshot is read once, before any inserts. Lookups below match against
            // this snapshot by exact item name.
            val shopping = dao.listShopping()
            val actions = WdtzsStockEngine.applyShoppingMaintenance(
                stockEntities = dao.listStock(),
                shoppingItems = shopping,
                todayMillis = todayMillis
            )
            actions.forEach { action ->
                val existing = shopping.firstOrNull { it.itemName == action.itemName }
                if (existing == null) {
                    dao.insertShopping(WdtzsShoppingItemEntity(itemName = action.itemName, amount = action.newAmount, note = action.newNote))
                } else {
                    if (existing.amount != action.newAmount || existing.note != action.newNote) {
                        // Only rows with a non-zero id are patched. copy keeps every field except
                        // amount and note.
                        if (existing.id != 0L) dao.upsertShopping(existing.copy(amount = action.newAmount, note = action.newNote))
                    }
                }
            }
            // The reminder is posted whenever reminders are enabled, even when no actions were
            // produced. The message then reports 0 items.
            if (com.torrerix.wdtzs.reminder.WdtzsReminder.isEnabled(context)) {
                com.torrerix.core.reminder.ReminderManager.upsertBusinessReminder(
                    type = "wdtzs_low_stock",
                    title = "调味料可能不够 · 该下拉补货选项",
                    message = "${actions.size} 样常用调味料需要补货",
                    pagePath = "app://WDTZS",
                    itemId = "wdtzs-low-stock",
                    icon = "🧂",
                    category = "生活",
                    daysLeft = null,
                )
            }
        }
    }
}
