/*
 * Declares the Room database over ten entity tables, all reached through a single DAO. create
 * builds it from the application context, so the instance does not hold a reference to the Context
 * it was given.
 */
package com.torrerix.wdtzs.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [
        WdtzsRecipeEntity::class,
        WdtzsSeasoningCatalogEntity::class,
        WdtzsCorrectionEntity::class,
        WdtzsUnitConvertEntity::class,
        WdtzsSceneEntity::class,
        WdtzsSeasoningStockEntity::class,
        WdtzsShoppingItemEntity::class,
        WdtzsSavedNoteEntity::class,
        WdtzsFailureEntity::class,
        WdtzsMixRecordEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class WdtzsDatabase : RoomDatabase() {

    abstract fun dao(): WdtzsDao

    companion object {
        private const val DB_NAME = "wdtzs.db"

        /**
         * The schema is at version 1 with no migrations, so with destructive fallback a version
         * change drops and recreates every table, losing stored rows.
         */
        fun create(context: Context): WdtzsDatabase =
            Room.databaseBuilder(
                context.applicationContext,
                WdtzsDatabase::class.java,
                DB_NAME
            )
                .fallbackToDestructiveMigration()
                .build()
    }
}
