/*
 * Declares the Room queries for ten tables; Room generates the implementation. Recipe, scene,
 * correction, unit-convert and catalog rows come in only through bulk REPLACE inserts and are
 * otherwise read. Shopping, stock, failure, note and mix-record rows are written one at a time and
 * addressed by a Long id. Lists are ordered by a weight or a timestamp, heaviest or newest first,
 * and most stop at 200 rows.
 */
package com.torrerix.wdtzs.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/**
 * Room data access for every wdtzs table. Each method suspends, so it has to be called from a
 * coroutine.
 */
@Dao
interface WdtzsDao {
    /**
     * With REPLACE, an incoming row whose primary key already exists deletes the old row and
     * inserts the new one, so seeding again overwrites any edits made to those rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecipes(list: List<WdtzsRecipeEntity>)

    /**
     * COUNT(*) always yields one row, so an empty table gives 0, never null.
     */
    @Query("SELECT COUNT(*) FROM wdtzs_recipe")
    suspend fun recipeCount(): Int

    /**
     * The keyword is matched as a substring anywhere in six columns, including the raw seasoning
     * JSON text. An empty keyword becomes '%%' and matches every row, so at most 200 rows come
     * back.
     */
    @Query("\n        SELECT * FROM wdtzs_recipe\n        WHERE name LIKE '%' || :keyword || '%'\n           OR usageType LIKE '%' || :keyword || '%'\n           OR flavorTagsCsv LIKE '%' || :keyword || '%'\n           OR regionStyle LIKE '%' || :keyword || '%'\n           OR ingredientTagsCsv LIKE '%' || :keyword || '%'\n           OR seasoningJson LIKE '%' || :keyword || '%'\n        ORDER BY sortWeight DESC, name ASC\n        LIMIT 200\n        ")
    suspend fun searchRecipes(keyword: String): List<WdtzsRecipeEntity>

    /**
     * A null argument switches that filter off, so passing all nulls lists every recipe, capped at
     * 200. Tag filters are substring matches against the CSV text, so a short tag also matches any
     * longer tag that contains it.
     */
    @Query("\n        SELECT * FROM wdtzs_recipe\n        WHERE (:usageType IS NULL OR usageType = :usageType)\n          AND (:spiceLevel IS NULL OR spiceLevel = :spiceLevel)\n          AND (:regionStyle IS NULL OR regionStyle = :regionStyle)\n          AND (:difficulty IS NULL OR difficulty = :difficulty)\n          AND (:flavorTag IS NULL OR flavorTagsCsv LIKE '%' || :flavorTag || '%')\n          AND (:ingredientTag IS NULL OR ingredientTagsCsv LIKE '%' || :ingredientTag || '%')\n        ORDER BY sortWeight DESC, name ASC\n        LIMIT 200\n        ")
    suspend fun listRecipesFiltered(usageType: String?, spiceLevel: String?, regionStyle: String?, difficulty: String?, flavorTag: String?, ingredientTag: String?): List<WdtzsRecipeEntity>

    /**
     * Unlike the other recipe queries, this one has no name tie-break, so rows with equal
     * sortWeight come back in no fixed order.
     */
    @Query("SELECT * FROM wdtzs_recipe WHERE usageType = :usage ORDER BY sortWeight DESC LIMIT 200")
    suspend fun listRecipesByUsage(usage: String): List<WdtzsRecipeEntity>

    /**
     * This query has no LIMIT, so it loads the whole recipe table.
     */
    @Query("SELECT * FROM wdtzs_recipe ORDER BY sortWeight DESC, name ASC")
    suspend fun listAllRecipes(): List<WdtzsRecipeEntity>

    /**
     * recipeId is a String key matched exactly; the result is null when no recipe has that id.
     */
    @Query("SELECT * FROM wdtzs_recipe WHERE recipeId = :id LIMIT 1")
    suspend fun getRecipe(id: String): WdtzsRecipeEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertShopping(wdtzsShoppingItemEntity: WdtzsShoppingItemEntity): Long

    /**
     * Matches the row by primary key. If no row has that key, nothing changes and no error is
     * raised.
     */
    @Update
    suspend fun updateShopping(wdtzsShoppingItemEntity: WdtzsShoppingItemEntity)

    /**
     * Deleting an id that does not exist is a no-op.
     */
    @Query("DELETE FROM wdtzs_shopping_item WHERE id = :id")
    suspend fun deleteShopping(id: Long)

    /**
     * With checked stored as 0 or 1, ascending order lists unchecked items first and newest first
     * within each group.
     */
    @Query("SELECT * FROM wdtzs_shopping_item ORDER BY checked ASC, createdAt DESC")
    suspend fun listShopping(): List<WdtzsShoppingItemEntity>

    /**
     * Uses the same createdAt order as the unchecked part of listShopping, but checked rows are
     * left out instead of sorted after.
     */
    @Query("SELECT * FROM wdtzs_shopping_item WHERE checked = 0 ORDER BY createdAt DESC")
    suspend fun listUncheckedShopping(): List<WdtzsShoppingItemEntity>

    /**
     * Despite its name, this is a REPLACE insert. An existing row with the same primary key is
     * deleted and rewritten, not updated in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertStock(wdtzsSeasoningStockEntity: WdtzsSeasoningStockEntity): Long

    /**
     * Unlike upsertStock, this never inserts. It rewrites the row whose primary key matches and
     * changes nothing when none does, so a stock entry not yet saved must go through upsertStock.
     */
    @Update
    suspend fun updateStock(wdtzsSeasoningStockEntity: WdtzsSeasoningStockEntity)

    /**
     * A missing id deletes nothing and raises no error.
     */
    @Query("DELETE FROM wdtzs_seasoning_stock WHERE id = :id")
    suspend fun deleteStock(id: Long)

    /**
     * There is no LIMIT, so the whole stock table loads, with the most recently updated row first.
     */
    @Query("SELECT * FROM wdtzs_seasoning_stock ORDER BY updatedAt DESC")
    suspend fun listStock(): List<WdtzsSeasoningStockEntity>

    /**
     * Rows with no expiry date never appear here. The deadline is inclusive and has to use the
     * same epoch unit as the stored column. The status literal is compared exactly, so any other
     * spelling of that status stays in the results.
     */
    @Query("\n        SELECT * FROM wdtzs_seasoning_stock\n        WHERE expiryDateEpoch IS NOT NULL\n          AND expiryDateEpoch <= :deadlineEpoch\n          AND stockStatus != '用完'\n        ORDER BY expiryDateEpoch ASC\n        ")
    suspend fun listExpiringBefore(deadlineEpoch: Long): List<WdtzsSeasoningStockEntity>

    /**
     * Resolves to null when no row matches. If several stock rows share a seasoningId, an
     * arbitrary one is returned.
     */
    @Query("SELECT * FROM wdtzs_seasoning_stock WHERE seasoningId = :seasoningId LIMIT 1")
    suspend fun getStockBySeasoningId(seasoningId: String): WdtzsSeasoningStockEntity?

    @Query("SELECT * FROM wdtzs_seasoning_stock WHERE id = :id LIMIT 1")
    suspend fun getStock(id: Long): WdtzsSeasoningStockEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFailure(wdtzsFailureEntity: WdtzsFailureEntity): Long

    /**
     * Matches by primary key; a failure that has no stored row is not inserted.
     */
    @Update
    suspend fun updateFailure(wdtzsFailureEntity: WdtzsFailureEntity)

    /**
     * A missing id is a no-op.
     */
    @Query("DELETE FROM wdtzs_failure WHERE id = :id")
    suspend fun deleteFailure(id: Long)

    /**
     * Resolves to null for an unknown id, and still finds failures that listFailures leaves out
     * beyond its 200-row cap.
     */
    @Query("SELECT * FROM wdtzs_failure WHERE id = :id LIMIT 1")
    suspend fun getFailure(id: Long): WdtzsFailureEntity?

    /**
     * Only the 200 newest failures are returned. Older rows stay in the table but are not listed.
     */
    @Query("SELECT * FROM wdtzs_failure ORDER BY createdAt DESC LIMIT 200")
    suspend fun listFailures(): List<WdtzsFailureEntity>

    /**
     * Returns the SQLite rowId of the written row. Because REPLACE deletes a clashing row before
     * inserting, a rowId comes back even when the note's key already existed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNote(wdtzsSavedNoteEntity: WdtzsSavedNoteEntity): Long

    /**
     * Needs the key of a stored note; an unknown key leaves the table unchanged.
     */
    @Update
    suspend fun updateNote(wdtzsSavedNoteEntity: WdtzsSavedNoteEntity)

    @Query("DELETE FROM wdtzs_saved_note WHERE id = :id")
    suspend fun deleteNote(id: Long)

    /**
     * Can return notes older than the 200 that listNotes shows.
     */
    @Query("SELECT * FROM wdtzs_saved_note WHERE id = :id LIMIT 1")
    suspend fun getNote(id: Long): WdtzsSavedNoteEntity?

    @Query("SELECT * FROM wdtzs_saved_note ORDER BY createdAt DESC LIMIT 200")
    suspend fun listNotes(): List<WdtzsSavedNoteEntity>

    /**
     * Returns the rowId in the same way as insertNote. There is no update method for mix records
     * here, so a changed record is written again through this REPLACE insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMixRecord(wdtzsMixRecordEntity: WdtzsMixRecordEntity): Long

    /**
     * Only the newest 200; getMixRecord still finds older ones by id.
     */
    @Query("SELECT * FROM wdtzs_mix_record ORDER BY createdAt DESC LIMIT 200")
    suspend fun listMixRecords(): List<WdtzsMixRecordEntity>

    @Query("SELECT * FROM wdtzs_mix_record WHERE id = :id LIMIT 1")
    suspend fun getMixRecord(id: Long): WdtzsMixRecordEntity?

    @Query("DELETE FROM wdtzs_mix_record WHERE id = :id")
    suspend fun deleteMixRecord(id: Long)

    /**
     * Room runs a list insert in one transaction, so a failing row rolls back the whole batch, and
     * an empty list writes nothing. Rows whose primary key already exists are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertScenes(list: List<WdtzsSceneEntity>)

    /**
     * Same batch and REPLACE rules as insertScenes, for correction rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCorrections(list: List<WdtzsCorrectionEntity>)

    /**
     * Same batch rules, for unit conversions read back by getUnitConvertByName.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUnitConverts(list: List<WdtzsUnitConvertEntity>)

    /**
     * Same batch rules, for catalog rows read back by getCatalogItem and listCatalog.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCatalog(list: List<WdtzsSeasoningCatalogEntity>)

    /**
     * Uses SQLite's default binary collation, which compares bytes. Uppercase Latin letters sort
     * before lowercase, and other scripts follow code-point order, not dictionary order.
     */
    @Query("SELECT * FROM wdtzs_scene ORDER BY name ASC")
    suspend fun listScenes(): List<WdtzsSceneEntity>

    /**
     * If problemType is not unique, LIMIT 1 picks one matching row without any fixed order.
     */
    @Query("SELECT * FROM wdtzs_correction WHERE problemType = :type LIMIT 1")
    suspend fun getCorrectionByType(type: String): WdtzsCorrectionEntity?

    @Query("SELECT * FROM wdtzs_correction ORDER BY problemType ASC")
    suspend fun listCorrections(): List<WdtzsCorrectionEntity>

    /**
     * Exact, case-sensitive name match. Resolves to null when no conversion exists for that name.
     */
    @Query("SELECT * FROM wdtzs_unit_convert WHERE seasoningName = :name LIMIT 1")
    suspend fun getUnitConvertByName(name: String): WdtzsUnitConvertEntity?

    @Query("SELECT * FROM wdtzs_unit_convert ORDER BY seasoningName ASC")
    suspend fun listUnitConverts(): List<WdtzsUnitConvertEntity>

    /**
     * sceneId is a String key; the result is null when no scene has it.
     */
    @Query("SELECT * FROM wdtzs_scene WHERE sceneId = :id LIMIT 1")
    suspend fun getScene(id: String): WdtzsSceneEntity?

    @Query("SELECT * FROM wdtzs_seasoning_catalog WHERE seasoningId = :id LIMIT 1")
    suspend fun getCatalogItem(id: String): WdtzsSeasoningCatalogEntity?

    @Query("SELECT * FROM wdtzs_seasoning_catalog ORDER BY sortWeight DESC, name ASC")
    suspend fun listCatalog(): List<WdtzsSeasoningCatalogEntity>

    /**
     * Null for an unknown id, for example after deleteShopping has removed that row.
     */
    @Query("SELECT * FROM wdtzs_shopping_item WHERE id = :id LIMIT 1")
    suspend fun getShoppingItem(id: Long): WdtzsShoppingItemEntity?
}
