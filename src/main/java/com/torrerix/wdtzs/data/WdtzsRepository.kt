/*
 * Singleton that opens the Room-backed database and the settings store once, seeds reference data,
 * and turns stored recipe and seasoning rows into summaries and details for callers. Recipe rows
 * keep lists as comma-separated text and JSON arrays, which are parsed on each conversion rather
 * than cached. Match scoring, missing-seasoning counts and the owned set from stock are what
 * recipe matching is built from. Call init() before anything that touches dao or settings
 * directly.
 */
package com.torrerix.wdtzs.data

import android.content.Context
import com.torrerix.wdtzs.data.db.WdtzsDao
import com.torrerix.wdtzs.data.db.WdtzsDatabase
import com.torrerix.wdtzs.data.db.WdtzsRecipeEntity
import com.torrerix.wdtzs.data.db.WdtzsSeasoningCatalogEntity
import org.json.JSONArray

object WdtzsRepository {
    private lateinit var appContext: Context
    private lateinit var db: WdtzsDatabase
    internal lateinit var dao: WdtzsDao
    internal lateinit var settings: WdtzsSettingsStore

    fun init(context: Context) {
        // Repeated calls return here without reopening the database or reseeding.
        if (::db.isInitialized) return
        appContext = context.applicationContext
        db = WdtzsDatabase.create(appContext)
        dao = db.dao()
        settings = WdtzsSettingsStore(appContext)
        // runBlocking holds the calling thread until seeding is done. Reads after init() therefore
        // see the seed rows.
        runBlockingSeed()
    }

    /** Seeds the recipe table whenever it holds fewer rows than the seed data, while the
     *  catalog, corrections, unit conversions and scenes are seeded only when the
     *  corrections table is empty. */
    internal suspend fun seedIfNeeded() {
        val seedRecipes = WdtzsSeedData.recipes()
        // Example: with 3 recipe rows stored and 10 seed recipes, all 10 seed rows are passed to
        // insertRecipes, not just the 7 absent ones.
        if (dao.recipeCount() < seedRecipes.size) {
            dao.insertRecipes(seedRecipes)
        }
        // Only the corrections table gates these four inserts, so an empty catalog beside
        // non-empty corrections is left unseeded.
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
        // Setters read settings directly, so calling them before init() throws
        // UninitializedPropertyAccessException, unlike the guarded getters.
        settings.addPreference(tag)
    }

    fun removePreference(tag: String) {
        settings.removePreference(tag)
    }

    /**
     * Before init() this returns an empty set instead of throwing.
     */
    fun getPreferences(): Set<String> =
        if (::settings.isInitialized) settings.preferenceTags else emptySet()

    fun setPreferences(tags: Set<String>) {
        settings.preferenceTags = tags
    }

    /**
     * Reports disabled until init() has created the settings store.
     */
    fun isExpiryReminderEnabled(): Boolean =
        if (::settings.isInitialized) settings.expiryReminderEnabled else false

    fun setExpiryReminderEnabled(enabled: Boolean) {
        settings.expiryReminderEnabled = enabled
    }

    // ---------------------------------------------------------------------
    // Recipe catalog + matching
    // ---------------------------------------------------------------------

    /** Recipe sort weight plus bonuses for matching usage, flavor and spice level. */
    internal fun matchScore(entity: WdtzsRecipeEntity, usage: String?, flavor: String?, spice: String?): Int {
        // Example: sortWeight 10 with matching usage and flavor but a different spice gives 10 +
        // 100 + 50 = 160; null or blank criteria add nothing.
        var score = entity.sortWeight
        if (!usage.isNullOrBlank() && entity.usageType == usage) {
            score += 100
        }
        // This is a substring test on the raw CSV, so a flavor that is part of a longer tag also
        // earns the bonus.
        if (!flavor.isNullOrBlank() && entity.flavorTagsCsv.contains(flavor)) {
            score += 50
        }
        return if (!spice.isNullOrBlank() && entity.spiceLevel == spice) score + 30 else score
    }

    private fun parseSeasonings(entity: WdtzsRecipeEntity): List<SeasoningLine> {
        // Malformed JSON or an entry without "name" throws JSONException; a missing amount becomes
        // 0.0, unit becomes "", and required becomes true.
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
        // Each element is read with getString, so the column must hold a JSON array of strings.
        val array = JSONArray(json)
        return buildList {
            for (i in 0 until array.length()) {
                add(array.getString(i))
            }
        }
    }

    /**
     * Splitting and dropping blanks turns "" into an empty list and "a,,b" into [a, b].
     */
    internal fun toCatalogItem(entity: WdtzsSeasoningCatalogEntity): SeasoningCatalogItem =
        SeasoningCatalogItem(
            entity.seasoningId,
            entity.name,
            entity.category,
            entity.shelfNote,
            entity.allergyNote,
            entity.relatedUsageCsv.split(",").filter { it.isNotBlank() }
        )

    internal fun toDetail(entity: WdtzsRecipeEntity): RecipeDetail =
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
    internal fun toSummary(entity: WdtzsRecipeEntity, owned: Set<String>): RecipeSummary {
        // Example: three required lines, one with amount 0, and one of the other two in owned
        // gives missing = 1, so the final flag is false.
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

    internal suspend fun ownedSeasoningNames(): Set<String> {
        val stock = dao.listStock()
        // Any status other than the EMPTY label counts as owned, and duplicate names collapse in
        // the set.
        return stock.filter { it.stockStatus != StockStatus.EMPTY.label }.map { it.name }.toSet()
    }

    /**
     * Uses the same filter as toSummary, so these are exactly the names whose absence from the
     * owned set counts as missing.
     */
    internal fun requiredSeasoningNames(e: WdtzsRecipeEntity): List<String> =
        parseSeasonings(e).filter { it.required && it.amount > 0 }.map { it.name }
}
