package com.torrerix.wdtzs.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Room data access for every wdtzs table. Each method suspends, so it has to be called from a
 * coroutine.
 */
@Dao
public interface WdtzsDao {
    /**
     * With REPLACE, an incoming row whose primary key already exists deletes the old row and
     * inserts the new one, so seeding again overwrites any edits made to those rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertRecipes(@NotNull List<WdtzsRecipeEntity> list, @NotNull Continuation<? super Unit> $completion);

    @Query("SELECT COUNT(*) FROM wdtzs_recipe")
    @Nullable
    Object recipeCount(@NotNull Continuation<? super Integer> $completion);

    /**
     * The keyword is matched as a substring anywhere in six columns, including the raw seasoning
     * JSON text. An empty keyword becomes '%%' and matches every row, so at most 200 rows come
     * back.
     */
    @Query("\n        SELECT * FROM wdtzs_recipe\n        WHERE name LIKE '%' || :keyword || '%'\n           OR usageType LIKE '%' || :keyword || '%'\n           OR flavorTagsCsv LIKE '%' || :keyword || '%'\n           OR regionStyle LIKE '%' || :keyword || '%'\n           OR ingredientTagsCsv LIKE '%' || :keyword || '%'\n           OR seasoningJson LIKE '%' || :keyword || '%'\n        ORDER BY sortWeight DESC, name ASC\n        LIMIT 200\n        ")
    @Nullable
    Object searchRecipes(@NotNull String keyword, @NotNull Continuation<? super List<WdtzsRecipeEntity>> $completion);

    /**
     * A null argument switches that filter off, so passing all nulls lists every recipe, capped at
     * 200. Tag filters are substring matches against the CSV text, so a short tag also matches any
     * longer tag that contains it.
     */
    @Query("\n        SELECT * FROM wdtzs_recipe\n        WHERE (:usageType IS NULL OR usageType = :usageType)\n          AND (:spiceLevel IS NULL OR spiceLevel = :spiceLevel)\n          AND (:regionStyle IS NULL OR regionStyle = :regionStyle)\n          AND (:difficulty IS NULL OR difficulty = :difficulty)\n          AND (:flavorTag IS NULL OR flavorTagsCsv LIKE '%' || :flavorTag || '%')\n          AND (:ingredientTag IS NULL OR ingredientTagsCsv LIKE '%' || :ingredientTag || '%')\n        ORDER BY sortWeight DESC, name ASC\n        LIMIT 200\n        ")
    @Nullable
    Object listRecipesFiltered(@Nullable String usageType, @Nullable String spiceLevel, @Nullable String regionStyle, @Nullable String difficulty, @Nullable String flavorTag, @Nullable String ingredientTag, @NotNull Continuation<? super List<WdtzsRecipeEntity>> $completion);

    /**
     * Unlike the other recipe queries, this one has no name tie-break, so rows with equal
     * sortWeight come back in no fixed order.
     */
    @Query("SELECT * FROM wdtzs_recipe WHERE usageType = :usage ORDER BY sortWeight DESC LIMIT 200")
    @Nullable
    Object listRecipesByUsage(@NotNull String usage, @NotNull Continuation<? super List<WdtzsRecipeEntity>> $completion);

    /**
     * This query has no LIMIT, so it loads the whole recipe table.
     */
    @Query("SELECT * FROM wdtzs_recipe ORDER BY sortWeight DESC, name ASC")
    @Nullable
    Object listAllRecipes(@NotNull Continuation<? super List<WdtzsRecipeEntity>> $completion);

    @Query("SELECT * FROM wdtzs_recipe WHERE recipeId = :id LIMIT 1")
    @Nullable
    Object getRecipe(@NotNull String id, @NotNull Continuation<? super WdtzsRecipeEntity> $completion);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertShopping(@NotNull WdtzsShoppingItemEntity wdtzsShoppingItemEntity, @NotNull Continuation<? super Long> $completion);

    /**
     * Matches the row by primary key. If no row has that key, nothing changes and no error is
     * raised.
     */
    @Update
    @Nullable
    Object updateShopping(@NotNull WdtzsShoppingItemEntity wdtzsShoppingItemEntity, @NotNull Continuation<? super Unit> $completion);

    /**
     * Deleting an id that does not exist is a no-op.
     */
    @Query("DELETE FROM wdtzs_shopping_item WHERE id = :id")
    @Nullable
    Object deleteShopping(long id, @NotNull Continuation<? super Unit> $completion);

    /**
     * With checked stored as 0 or 1, ascending order lists unchecked items first and newest first
     * within each group.
     */
    @Query("SELECT * FROM wdtzs_shopping_item ORDER BY checked ASC, createdAt DESC")
    @Nullable
    Object listShopping(@NotNull Continuation<? super List<WdtzsShoppingItemEntity>> $completion);

    @Query("SELECT * FROM wdtzs_shopping_item WHERE checked = 0 ORDER BY createdAt DESC")
    @Nullable
    Object listUncheckedShopping(@NotNull Continuation<? super List<WdtzsShoppingItemEntity>> $completion);

    /**
     * Despite its name, this is a REPLACE insert. An existing row with the same primary key is
     * deleted and rewritten, not updated in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object upsertStock(@NotNull WdtzsSeasoningStockEntity wdtzsSeasoningStockEntity, @NotNull Continuation<? super Long> $completion);

    @Update
    @Nullable
    Object updateStock(@NotNull WdtzsSeasoningStockEntity wdtzsSeasoningStockEntity, @NotNull Continuation<? super Unit> $completion);

    @Query("DELETE FROM wdtzs_seasoning_stock WHERE id = :id")
    @Nullable
    Object deleteStock(long id, @NotNull Continuation<? super Unit> $completion);

    @Query("SELECT * FROM wdtzs_seasoning_stock ORDER BY updatedAt DESC")
    @Nullable
    Object listStock(@NotNull Continuation<? super List<WdtzsSeasoningStockEntity>> $completion);

    /**
     * Rows with no expiry date never appear here. The deadline is inclusive and has to use the
     * same epoch unit as the stored column. The status literal is compared exactly, so any other
     * spelling of that status stays in the results.
     */
    @Query("\n        SELECT * FROM wdtzs_seasoning_stock\n        WHERE expiryDateEpoch IS NOT NULL\n          AND expiryDateEpoch <= :deadlineEpoch\n          AND stockStatus != '用完'\n        ORDER BY expiryDateEpoch ASC\n        ")
    @Nullable
    Object listExpiringBefore(long deadlineEpoch, @NotNull Continuation<? super List<WdtzsSeasoningStockEntity>> $completion);

    /**
     * Resolves to null when no row matches. If several stock rows share a seasoningId, an
     * arbitrary one is returned.
     */
    @Query("SELECT * FROM wdtzs_seasoning_stock WHERE seasoningId = :seasoningId LIMIT 1")
    @Nullable
    Object getStockBySeasoningId(@NotNull String seasoningId, @NotNull Continuation<? super WdtzsSeasoningStockEntity> $completion);

    @Query("SELECT * FROM wdtzs_seasoning_stock WHERE id = :id LIMIT 1")
    @Nullable
    Object getStock(long id, @NotNull Continuation<? super WdtzsSeasoningStockEntity> $completion);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertFailure(@NotNull WdtzsFailureEntity wdtzsFailureEntity, @NotNull Continuation<? super Long> $completion);

    @Update
    @Nullable
    Object updateFailure(@NotNull WdtzsFailureEntity wdtzsFailureEntity, @NotNull Continuation<? super Unit> $completion);

    @Query("DELETE FROM wdtzs_failure WHERE id = :id")
    @Nullable
    Object deleteFailure(long id, @NotNull Continuation<? super Unit> $completion);

    @Query("SELECT * FROM wdtzs_failure WHERE id = :id LIMIT 1")
    @Nullable
    Object getFailure(long id, @NotNull Continuation<? super WdtzsFailureEntity> $completion);

    /**
     * Only the 200 newest failures are returned. Older rows stay in the table but are not listed.
     */
    @Query("SELECT * FROM wdtzs_failure ORDER BY createdAt DESC LIMIT 200")
    @Nullable
    Object listFailures(@NotNull Continuation<? super List<WdtzsFailureEntity>> $completion);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertNote(@NotNull WdtzsSavedNoteEntity wdtzsSavedNoteEntity, @NotNull Continuation<? super Long> $completion);

    @Update
    @Nullable
    Object updateNote(@NotNull WdtzsSavedNoteEntity wdtzsSavedNoteEntity, @NotNull Continuation<? super Unit> $completion);

    @Query("DELETE FROM wdtzs_saved_note WHERE id = :id")
    @Nullable
    Object deleteNote(long id, @NotNull Continuation<? super Unit> $completion);

    @Query("SELECT * FROM wdtzs_saved_note WHERE id = :id LIMIT 1")
    @Nullable
    Object getNote(long id, @NotNull Continuation<? super WdtzsSavedNoteEntity> $completion);

    @Query("SELECT * FROM wdtzs_saved_note ORDER BY createdAt DESC LIMIT 200")
    @Nullable
    Object listNotes(@NotNull Continuation<? super List<WdtzsSavedNoteEntity>> $completion);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertMixRecord(@NotNull WdtzsMixRecordEntity wdtzsMixRecordEntity, @NotNull Continuation<? super Long> $completion);

    @Query("SELECT * FROM wdtzs_mix_record ORDER BY createdAt DESC LIMIT 200")
    @Nullable
    Object listMixRecords(@NotNull Continuation<? super List<WdtzsMixRecordEntity>> $completion);

    @Query("SELECT * FROM wdtzs_mix_record WHERE id = :id LIMIT 1")
    @Nullable
    Object getMixRecord(long id, @NotNull Continuation<? super WdtzsMixRecordEntity> $completion);

    @Query("DELETE FROM wdtzs_mix_record WHERE id = :id")
    @Nullable
    Object deleteMixRecord(long id, @NotNull Continuation<? super Unit> $completion);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertScenes(@NotNull List<WdtzsSceneEntity> list, @NotNull Continuation<? super Unit> $completion);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertCorrections(@NotNull List<WdtzsCorrectionEntity> list, @NotNull Continuation<? super Unit> $completion);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertUnitConverts(@NotNull List<WdtzsUnitConvertEntity> list, @NotNull Continuation<? super Unit> $completion);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @Nullable
    Object insertCatalog(@NotNull List<WdtzsSeasoningCatalogEntity> list, @NotNull Continuation<? super Unit> $completion);

    @Query("SELECT * FROM wdtzs_scene ORDER BY name ASC")
    @Nullable
    Object listScenes(@NotNull Continuation<? super List<WdtzsSceneEntity>> $completion);

    /**
     * If problemType is not unique, LIMIT 1 picks one matching row without any fixed order.
     */
    @Query("SELECT * FROM wdtzs_correction WHERE problemType = :type LIMIT 1")
    @Nullable
    Object getCorrectionByType(@NotNull String type, @NotNull Continuation<? super WdtzsCorrectionEntity> $completion);

    @Query("SELECT * FROM wdtzs_correction ORDER BY problemType ASC")
    @Nullable
    Object listCorrections(@NotNull Continuation<? super List<WdtzsCorrectionEntity>> $completion);

    /**
     * Exact, case-sensitive name match. Resolves to null when no conversion exists for that name.
     */
    @Query("SELECT * FROM wdtzs_unit_convert WHERE seasoningName = :name LIMIT 1")
    @Nullable
    Object getUnitConvertByName(@NotNull String name, @NotNull Continuation<? super WdtzsUnitConvertEntity> $completion);

    @Query("SELECT * FROM wdtzs_unit_convert ORDER BY seasoningName ASC")
    @Nullable
    Object listUnitConverts(@NotNull Continuation<? super List<WdtzsUnitConvertEntity>> $completion);

    @Query("SELECT * FROM wdtzs_scene WHERE sceneId = :id LIMIT 1")
    @Nullable
    Object getScene(@NotNull String id, @NotNull Continuation<? super WdtzsSceneEntity> $completion);

    @Query("SELECT * FROM wdtzs_seasoning_catalog WHERE seasoningId = :id LIMIT 1")
    @Nullable
    Object getCatalogItem(@NotNull String id, @NotNull Continuation<? super WdtzsSeasoningCatalogEntity> $completion);

    @Query("SELECT * FROM wdtzs_seasoning_catalog ORDER BY sortWeight DESC, name ASC")
    @Nullable
    Object listCatalog(@NotNull Continuation<? super List<WdtzsSeasoningCatalogEntity>> $completion);

    @Query("SELECT * FROM wdtzs_shopping_item WHERE id = :id LIMIT 1")
    @Nullable
    Object getShoppingItem(long id, @NotNull Continuation<? super WdtzsShoppingItemEntity> $completion);
}
