/*
 * Defines the Room database for the wdtzs schema at version 1. It tells the SQLite open helper how
 * to create, drop and check ten app tables, and it hands out one shared data-access object.
 * createOpenHelper wraps a RoomOpenHelper delegate whose callbacks Room runs as the file opens:
 * createAllTables on a fresh file, onValidateSchema to compare each table on disk with the layout
 * expected here, and onOpen to record the database and start change tracking. The table names are
 * listed in five places that must stay in step: the CREATE statements, the DROP statements, the
 * validation blocks, the invalidation tracker list and clearAllTables.
 */
package com.torrerix.wdtzs.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.WdtzsDaoImpl;

/**
 * Unchecked and deprecation warnings are silenced for the whole class, so new code added here will
 * not surface those warnings either.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WdtzsDatabase_Impl extends WdtzsDatabase {
  // Holds the single DAO instance once dao() has built it. It is volatile so the unsynchronized
  // first check in dao() sees a fully constructed object published by another thread, and never a
  // half-built one.
  private volatile WdtzsDao _wdtzsDao;

  // Called by Room while building the database, before any query runs. The helper it returns
  // creates or opens the file lazily on the first getWritableDatabase or getReadableDatabase call,
  // which is when the delegate callbacks below fire.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The 1 passed to the delegate is the schema version. If a file on disk has a different
    // version, Room must find a Migration for it or fall back to dropAllTables and
    // createAllTables. Raise this number whenever any table, column, nullability or key below
    // changes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs once on a brand-new file, inside the helper's create transaction. It uses CREATE
      // TABLE IF NOT EXISTS, so it is harmless to run again, for example after dropAllTables
      // during a destructive migration.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Reference tables such as this one use a caller-supplied TEXT primary key, so an insert
        // with an id that already exists collides instead of adding a row. The Csv and Json
        // columns hold lists and structures flattened into plain text, and SQLite does not look
        // inside them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wdtzs_recipe` (`recipeId` TEXT NOT NULL, `name` TEXT NOT NULL, `usageType` TEXT NOT NULL, `spiceLevel` TEXT NOT NULL, `flavorTagsCsv` TEXT NOT NULL, `regionStyle` TEXT NOT NULL, `ingredientTagsCsv` TEXT NOT NULL, `baseWeightG` INTEGER NOT NULL, `basePeople` INTEGER NOT NULL, `difficulty` TEXT NOT NULL, `seasoningJson` TEXT NOT NULL, `stepsJson` TEXT NOT NULL, `replaceNotesJson` TEXT NOT NULL, `avoidNotesJson` TEXT NOT NULL, `sortWeight` INTEGER NOT NULL, PRIMARY KEY(`recipeId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wdtzs_seasoning_catalog` (`seasoningId` TEXT NOT NULL, `name` TEXT NOT NULL, `category` TEXT NOT NULL, `shelfNote` TEXT NOT NULL, `allergyNote` TEXT NOT NULL, `relatedUsageCsv` TEXT NOT NULL, `sortWeight` INTEGER NOT NULL, PRIMARY KEY(`seasoningId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wdtzs_correction` (`correctionId` TEXT NOT NULL, `problemType` TEXT NOT NULL, `firstAction` TEXT NOT NULL, `secondAction` TEXT NOT NULL, `avoidAction` TEXT NOT NULL, `sceneNote` TEXT NOT NULL, PRIMARY KEY(`correctionId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wdtzs_unit_convert` (`unitId` TEXT NOT NULL, `seasoningName` TEXT NOT NULL, `bigSpoon` TEXT NOT NULL, `smallSpoon` TEXT NOT NULL, `unit` TEXT NOT NULL, `note` TEXT NOT NULL, PRIMARY KEY(`unitId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wdtzs_scene` (`sceneId` TEXT NOT NULL, `name` TEXT NOT NULL, `defaultUsage` TEXT NOT NULL, `defaultPeople` INTEGER NOT NULL, `defaultWeightG` INTEGER NOT NULL, `flavorsCsv` TEXT NOT NULL, `relatedRecipeIdsCsv` TEXT NOT NULL, `focusNote` TEXT NOT NULL, PRIMARY KEY(`sceneId`))");
        // User-owned tables such as this one use an INTEGER AUTOINCREMENT key. The two epoch
        // columns are the only nullable ones in this table, so a stock row may have no buy or
        // expiry date.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wdtzs_seasoning_stock` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seasoningId` TEXT NOT NULL, `name` TEXT NOT NULL, `category` TEXT NOT NULL, `stockStatus` TEXT NOT NULL, `buyDateEpoch` INTEGER, `expiryDateEpoch` INTEGER, `remark` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wdtzs_shopping_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `sceneTag` TEXT NOT NULL, `note` TEXT NOT NULL, `checked` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)");
        // The saved-note table declares rating and nextTip NOT NULL, while the similar mix-record
        // table further down allows NULL in both. Rows moved between the two must supply values
        // for these two columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wdtzs_saved_note` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipeId` TEXT, `title` TEXT NOT NULL, `usageType` TEXT NOT NULL, `people` INTEGER NOT NULL, `weightG` INTEGER NOT NULL, `rating` INTEGER NOT NULL, `nextTip` TEXT NOT NULL, `detailJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wdtzs_failure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `reason` TEXT NOT NULL, `fixPlan` TEXT NOT NULL, `recipeId` TEXT, `createdAt` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wdtzs_mix_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipeId` TEXT, `title` TEXT NOT NULL, `usageType` TEXT NOT NULL, `people` INTEGER NOT NULL, `weightG` INTEGER NOT NULL, `rating` INTEGER, `nextTip` TEXT, `detailJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL)");
        // room_master_table is Room's own bookkeeping table and is not part of the app schema. Its
        // single row records which schema identity built this file.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first string passed to RoomOpenHelper below. Room
        // compares the stored value with that string when it opens the file, so both must change
        // together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '61a3ba1c3868965ee86b615924887e94')");
      }

      // Used by destructive migration. It drops every app table but leaves room_master_table in
      // place, and createAllTables later overwrites that table's row. Listeners learn of the data
      // loss only after all drops have run.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `wdtzs_recipe`");
        db.execSQL("DROP TABLE IF EXISTS `wdtzs_seasoning_catalog`");
        db.execSQL("DROP TABLE IF EXISTS `wdtzs_correction`");
        db.execSQL("DROP TABLE IF EXISTS `wdtzs_unit_convert`");
        db.execSQL("DROP TABLE IF EXISTS `wdtzs_scene`");
        db.execSQL("DROP TABLE IF EXISTS `wdtzs_seasoning_stock`");
        db.execSQL("DROP TABLE IF EXISTS `wdtzs_shopping_item`");
        db.execSQL("DROP TABLE IF EXISTS `wdtzs_saved_note`");
        db.execSQL("DROP TABLE IF EXISTS `wdtzs_failure`");
        db.execSQL("DROP TABLE IF EXISTS `wdtzs_mix_record`");
        // mCallbacks is copied to a local before the null check, so the loop works on one list
        // reference even if the field is reassigned meanwhile. A null list simply means nobody
        // registered a callback.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file, so registered callbacks can seed rows into
      // tables that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create, migration or validation step.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase is set first because the invalidation tracker and user callbacks may query
        // through this database while they initialise.
        mDatabase = db;
        // Sets up the tracker's change-log table and triggers on this connection. Without this
        // step, observers of the ten tables would never be told about writes.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes any FTS content-sync triggers before a migration runs, so migrations that rewrite
      // tables are not blocked by triggers that point at them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Runs when the file already exists but carries no identity hash Room can use. It rebuilds
      // the expected layout of each table and compares it with the one SQLite reports. It returns
      // at the first mismatch, so a failure message names only one table even when several differ.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The capacity equals the column count, 15 here, so the map does not resize as it is
        // filled. Each later table uses its own count in the same way.
        final HashMap<String, TableInfo.Column> _columnsWdtzsRecipe = new HashMap<String, TableInfo.Column>(15);
        // In TableInfo.Column the boolean is NOT NULL and the integer is the column's position in
        // the primary key. 1 marks recipeId as the only key column, and 0 marks columns outside
        // the key. The null means no SQL default value is expected.
        _columnsWdtzsRecipe.put("recipeId", new TableInfo.Column("recipeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsRecipe.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsRecipe.put("usageType", new TableInfo.Column("usageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsRecipe.put("spiceLevel", new TableInfo.Column("spiceLevel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsRecipe.put("flavorTagsCsv", new TableInfo.Column("flavorTagsCsv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsRecipe.put("regionStyle", new TableInfo.Column("regionStyle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsRecipe.put("ingredientTagsCsv", new TableInfo.Column("ingredientTagsCsv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsRecipe.put("baseWeightG", new TableInfo.Column("baseWeightG", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsRecipe.put("basePeople", new TableInfo.Column("basePeople", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsRecipe.put("difficulty", new TableInfo.Column("difficulty", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsRecipe.put("seasoningJson", new TableInfo.Column("seasoningJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsRecipe.put("stepsJson", new TableInfo.Column("stepsJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsRecipe.put("replaceNotesJson", new TableInfo.Column("replaceNotesJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsRecipe.put("avoidNotesJson", new TableInfo.Column("avoidNotesJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsRecipe.put("sortWeight", new TableInfo.Column("sortWeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the table on disk must have none. Adding an index
        // by hand, outside this schema, would make the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysWdtzsRecipe = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWdtzsRecipe = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWdtzsRecipe = new TableInfo("wdtzs_recipe", _columnsWdtzsRecipe, _foreignKeysWdtzsRecipe, _indicesWdtzsRecipe);
        // Reads the actual columns, foreign keys and indices of the named table from the open
        // database. A missing table reads back as an empty description, which also fails the
        // comparison.
        final TableInfo _existingWdtzsRecipe = TableInfo.read(db, "wdtzs_recipe");
        // The failure message pairs the table with its entity class and prints both the expected
        // and the found layouts. When the result is invalid, Room refuses to use the database.
        if (!_infoWdtzsRecipe.equals(_existingWdtzsRecipe)) {
          return new RoomOpenHelper.ValidationResult(false, "wdtzs_recipe(com.torrerix.wdtzs.data.db.WdtzsRecipeEntity).\n"
                  + " Expected:\n" + _infoWdtzsRecipe + "\n"
                  + " Found:\n" + _existingWdtzsRecipe);
        }
        final HashMap<String, TableInfo.Column> _columnsWdtzsSeasoningCatalog = new HashMap<String, TableInfo.Column>(7);
        _columnsWdtzsSeasoningCatalog.put("seasoningId", new TableInfo.Column("seasoningId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSeasoningCatalog.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSeasoningCatalog.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSeasoningCatalog.put("shelfNote", new TableInfo.Column("shelfNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSeasoningCatalog.put("allergyNote", new TableInfo.Column("allergyNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSeasoningCatalog.put("relatedUsageCsv", new TableInfo.Column("relatedUsageCsv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSeasoningCatalog.put("sortWeight", new TableInfo.Column("sortWeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWdtzsSeasoningCatalog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWdtzsSeasoningCatalog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWdtzsSeasoningCatalog = new TableInfo("wdtzs_seasoning_catalog", _columnsWdtzsSeasoningCatalog, _foreignKeysWdtzsSeasoningCatalog, _indicesWdtzsSeasoningCatalog);
        final TableInfo _existingWdtzsSeasoningCatalog = TableInfo.read(db, "wdtzs_seasoning_catalog");
        if (!_infoWdtzsSeasoningCatalog.equals(_existingWdtzsSeasoningCatalog)) {
          return new RoomOpenHelper.ValidationResult(false, "wdtzs_seasoning_catalog(com.torrerix.wdtzs.data.db.WdtzsSeasoningCatalogEntity).\n"
                  + " Expected:\n" + _infoWdtzsSeasoningCatalog + "\n"
                  + " Found:\n" + _existingWdtzsSeasoningCatalog);
        }
        final HashMap<String, TableInfo.Column> _columnsWdtzsCorrection = new HashMap<String, TableInfo.Column>(6);
        _columnsWdtzsCorrection.put("correctionId", new TableInfo.Column("correctionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsCorrection.put("problemType", new TableInfo.Column("problemType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsCorrection.put("firstAction", new TableInfo.Column("firstAction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsCorrection.put("secondAction", new TableInfo.Column("secondAction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsCorrection.put("avoidAction", new TableInfo.Column("avoidAction", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsCorrection.put("sceneNote", new TableInfo.Column("sceneNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWdtzsCorrection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWdtzsCorrection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWdtzsCorrection = new TableInfo("wdtzs_correction", _columnsWdtzsCorrection, _foreignKeysWdtzsCorrection, _indicesWdtzsCorrection);
        final TableInfo _existingWdtzsCorrection = TableInfo.read(db, "wdtzs_correction");
        if (!_infoWdtzsCorrection.equals(_existingWdtzsCorrection)) {
          return new RoomOpenHelper.ValidationResult(false, "wdtzs_correction(com.torrerix.wdtzs.data.db.WdtzsCorrectionEntity).\n"
                  + " Expected:\n" + _infoWdtzsCorrection + "\n"
                  + " Found:\n" + _existingWdtzsCorrection);
        }
        final HashMap<String, TableInfo.Column> _columnsWdtzsUnitConvert = new HashMap<String, TableInfo.Column>(6);
        _columnsWdtzsUnitConvert.put("unitId", new TableInfo.Column("unitId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsUnitConvert.put("seasoningName", new TableInfo.Column("seasoningName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsUnitConvert.put("bigSpoon", new TableInfo.Column("bigSpoon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsUnitConvert.put("smallSpoon", new TableInfo.Column("smallSpoon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsUnitConvert.put("unit", new TableInfo.Column("unit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsUnitConvert.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWdtzsUnitConvert = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWdtzsUnitConvert = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWdtzsUnitConvert = new TableInfo("wdtzs_unit_convert", _columnsWdtzsUnitConvert, _foreignKeysWdtzsUnitConvert, _indicesWdtzsUnitConvert);
        final TableInfo _existingWdtzsUnitConvert = TableInfo.read(db, "wdtzs_unit_convert");
        if (!_infoWdtzsUnitConvert.equals(_existingWdtzsUnitConvert)) {
          return new RoomOpenHelper.ValidationResult(false, "wdtzs_unit_convert(com.torrerix.wdtzs.data.db.WdtzsUnitConvertEntity).\n"
                  + " Expected:\n" + _infoWdtzsUnitConvert + "\n"
                  + " Found:\n" + _existingWdtzsUnitConvert);
        }
        final HashMap<String, TableInfo.Column> _columnsWdtzsScene = new HashMap<String, TableInfo.Column>(8);
        _columnsWdtzsScene.put("sceneId", new TableInfo.Column("sceneId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsScene.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsScene.put("defaultUsage", new TableInfo.Column("defaultUsage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsScene.put("defaultPeople", new TableInfo.Column("defaultPeople", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsScene.put("defaultWeightG", new TableInfo.Column("defaultWeightG", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsScene.put("flavorsCsv", new TableInfo.Column("flavorsCsv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsScene.put("relatedRecipeIdsCsv", new TableInfo.Column("relatedRecipeIdsCsv", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsScene.put("focusNote", new TableInfo.Column("focusNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWdtzsScene = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWdtzsScene = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWdtzsScene = new TableInfo("wdtzs_scene", _columnsWdtzsScene, _foreignKeysWdtzsScene, _indicesWdtzsScene);
        final TableInfo _existingWdtzsScene = TableInfo.read(db, "wdtzs_scene");
        if (!_infoWdtzsScene.equals(_existingWdtzsScene)) {
          return new RoomOpenHelper.ValidationResult(false, "wdtzs_scene(com.torrerix.wdtzs.data.db.WdtzsSceneEntity).\n"
                  + " Expected:\n" + _infoWdtzsScene + "\n"
                  + " Found:\n" + _existingWdtzsScene);
        }
        // For stock rows, id is the key with position 1. buyDateEpoch and expiryDateEpoch are
        // built with notNull false to match the nullable columns in the CREATE statement. Any
        // difference in nullability between the two places fails validation.
        final HashMap<String, TableInfo.Column> _columnsWdtzsSeasoningStock = new HashMap<String, TableInfo.Column>(9);
        _columnsWdtzsSeasoningStock.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSeasoningStock.put("seasoningId", new TableInfo.Column("seasoningId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSeasoningStock.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSeasoningStock.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSeasoningStock.put("stockStatus", new TableInfo.Column("stockStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSeasoningStock.put("buyDateEpoch", new TableInfo.Column("buyDateEpoch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSeasoningStock.put("expiryDateEpoch", new TableInfo.Column("expiryDateEpoch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSeasoningStock.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSeasoningStock.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWdtzsSeasoningStock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWdtzsSeasoningStock = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWdtzsSeasoningStock = new TableInfo("wdtzs_seasoning_stock", _columnsWdtzsSeasoningStock, _foreignKeysWdtzsSeasoningStock, _indicesWdtzsSeasoningStock);
        final TableInfo _existingWdtzsSeasoningStock = TableInfo.read(db, "wdtzs_seasoning_stock");
        if (!_infoWdtzsSeasoningStock.equals(_existingWdtzsSeasoningStock)) {
          return new RoomOpenHelper.ValidationResult(false, "wdtzs_seasoning_stock(com.torrerix.wdtzs.data.db.WdtzsSeasoningStockEntity).\n"
                  + " Expected:\n" + _infoWdtzsSeasoningStock + "\n"
                  + " Found:\n" + _existingWdtzsSeasoningStock);
        }
        final HashMap<String, TableInfo.Column> _columnsWdtzsShoppingItem = new HashMap<String, TableInfo.Column>(6);
        _columnsWdtzsShoppingItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsShoppingItem.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsShoppingItem.put("sceneTag", new TableInfo.Column("sceneTag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsShoppingItem.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsShoppingItem.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsShoppingItem.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWdtzsShoppingItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWdtzsShoppingItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWdtzsShoppingItem = new TableInfo("wdtzs_shopping_item", _columnsWdtzsShoppingItem, _foreignKeysWdtzsShoppingItem, _indicesWdtzsShoppingItem);
        final TableInfo _existingWdtzsShoppingItem = TableInfo.read(db, "wdtzs_shopping_item");
        if (!_infoWdtzsShoppingItem.equals(_existingWdtzsShoppingItem)) {
          return new RoomOpenHelper.ValidationResult(false, "wdtzs_shopping_item(com.torrerix.wdtzs.data.db.WdtzsShoppingItemEntity).\n"
                  + " Expected:\n" + _infoWdtzsShoppingItem + "\n"
                  + " Found:\n" + _existingWdtzsShoppingItem);
        }
        // The rating and nextTip columns of the saved-note layout are expected to be NOT NULL, and
        // recipeId is the only nullable column, matching its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsWdtzsSavedNote = new HashMap<String, TableInfo.Column>(10);
        _columnsWdtzsSavedNote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSavedNote.put("recipeId", new TableInfo.Column("recipeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSavedNote.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSavedNote.put("usageType", new TableInfo.Column("usageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSavedNote.put("people", new TableInfo.Column("people", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSavedNote.put("weightG", new TableInfo.Column("weightG", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSavedNote.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSavedNote.put("nextTip", new TableInfo.Column("nextTip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSavedNote.put("detailJson", new TableInfo.Column("detailJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsSavedNote.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWdtzsSavedNote = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWdtzsSavedNote = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWdtzsSavedNote = new TableInfo("wdtzs_saved_note", _columnsWdtzsSavedNote, _foreignKeysWdtzsSavedNote, _indicesWdtzsSavedNote);
        final TableInfo _existingWdtzsSavedNote = TableInfo.read(db, "wdtzs_saved_note");
        if (!_infoWdtzsSavedNote.equals(_existingWdtzsSavedNote)) {
          return new RoomOpenHelper.ValidationResult(false, "wdtzs_saved_note(com.torrerix.wdtzs.data.db.WdtzsSavedNoteEntity).\n"
                  + " Expected:\n" + _infoWdtzsSavedNote + "\n"
                  + " Found:\n" + _existingWdtzsSavedNote);
        }
        // recipeId is nullable here, so a failure entry need not point to a recipe.
        final HashMap<String, TableInfo.Column> _columnsWdtzsFailure = new HashMap<String, TableInfo.Column>(6);
        _columnsWdtzsFailure.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsFailure.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsFailure.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsFailure.put("fixPlan", new TableInfo.Column("fixPlan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsFailure.put("recipeId", new TableInfo.Column("recipeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsFailure.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWdtzsFailure = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWdtzsFailure = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWdtzsFailure = new TableInfo("wdtzs_failure", _columnsWdtzsFailure, _foreignKeysWdtzsFailure, _indicesWdtzsFailure);
        final TableInfo _existingWdtzsFailure = TableInfo.read(db, "wdtzs_failure");
        if (!_infoWdtzsFailure.equals(_existingWdtzsFailure)) {
          return new RoomOpenHelper.ValidationResult(false, "wdtzs_failure(com.torrerix.wdtzs.data.db.WdtzsFailureEntity).\n"
                  + " Expected:\n" + _infoWdtzsFailure + "\n"
                  + " Found:\n" + _existingWdtzsFailure);
        }
        // The mix-record layout expects recipeId, rating and nextTip to be nullable. It differs
        // from the saved-note layout only in that nullability.
        final HashMap<String, TableInfo.Column> _columnsWdtzsMixRecord = new HashMap<String, TableInfo.Column>(10);
        _columnsWdtzsMixRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsMixRecord.put("recipeId", new TableInfo.Column("recipeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsMixRecord.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsMixRecord.put("usageType", new TableInfo.Column("usageType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsMixRecord.put("people", new TableInfo.Column("people", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsMixRecord.put("weightG", new TableInfo.Column("weightG", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsMixRecord.put("rating", new TableInfo.Column("rating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsMixRecord.put("nextTip", new TableInfo.Column("nextTip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsMixRecord.put("detailJson", new TableInfo.Column("detailJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWdtzsMixRecord.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWdtzsMixRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWdtzsMixRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWdtzsMixRecord = new TableInfo("wdtzs_mix_record", _columnsWdtzsMixRecord, _foreignKeysWdtzsMixRecord, _indicesWdtzsMixRecord);
        final TableInfo _existingWdtzsMixRecord = TableInfo.read(db, "wdtzs_mix_record");
        if (!_infoWdtzsMixRecord.equals(_existingWdtzsMixRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "wdtzs_mix_record(com.torrerix.wdtzs.data.db.WdtzsMixRecordEntity).\n"
                  + " Expected:\n" + _infoWdtzsMixRecord + "\n"
                  + " Found:\n" + _existingWdtzsMixRecord);
        }
        // Reached only when all ten tables matched. A null message marks success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "61a3ba1c3868965ee86b615924887e94", "7278f935a692fe91269315a744227659");
    // The file name comes from the Room configuration. With a null name, the SQLite helper opens
    // an in-memory database that disappears when it is closed. The factory chosen in the
    // configuration decides which SQLite implementation backs the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches exactly the ten app tables named here. A table left out of this list would
  // not notify observers or refresh live queries when it changes. The two empty maps mean there
  // are no FTS shadow tables and no views to map onto base tables.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "wdtzs_recipe","wdtzs_seasoning_catalog","wdtzs_correction","wdtzs_unit_convert","wdtzs_scene","wdtzs_seasoning_stock","wdtzs_shopping_item","wdtzs_saved_note","wdtzs_failure","wdtzs_mix_record");
  }

  // Empties every app table but keeps the schema and the room_master_table row. DELETE does not
  // reset AUTOINCREMENT counters: if the stock table's highest id was 57, the next inserted stock
  // row still gets 58.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries. A full wipe followed by VACUUM can take noticeable time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten deletes share one transaction. If any of them throws, endTransaction rolls the
      // whole set back, because setTransactionSuccessful was never reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `wdtzs_recipe`");
      _db.execSQL("DELETE FROM `wdtzs_seasoning_catalog`");
      _db.execSQL("DELETE FROM `wdtzs_correction`");
      _db.execSQL("DELETE FROM `wdtzs_unit_convert`");
      _db.execSQL("DELETE FROM `wdtzs_scene`");
      _db.execSQL("DELETE FROM `wdtzs_seasoning_stock`");
      _db.execSQL("DELETE FROM `wdtzs_shopping_item`");
      _db.execSQL("DELETE FROM `wdtzs_saved_note`");
      _db.execSQL("DELETE FROM `wdtzs_failure`");
      _db.execSQL("DELETE FROM `wdtzs_mix_record`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even on failure, so the connection is never left holding an open
      // transaction. It also lets the invalidation tracker report the cleared tables.
      super.endTransaction();
      // A full WAL checkpoint copies the log back into the main file first, so the VACUUM that
      // follows can shrink the file for real. The cursor is closed at once because only the side
      // effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. When clearAllTables was called within an outer
      // transaction, the compaction step is skipped rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Tells Room which type-converter classes the DAO needs, taken from
  // WdtzsDaoImpl.getDependencies(). Room uses this to check that the converters the DAO depends on
  // are available when the database is built.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(WdtzsDao.class, WdtzsDaoImpl.getDependencies());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so every version change needs a manual Migration or
  // destructive fallback.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so Room has no automatic migrations to add to the ones supplied when
  // the database is built.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: once the DAO exists, callers return without locking. The first callers
  // synchronize on this database, and the second null check inside the lock stops two threads from
  // each building a WdtzsDaoImpl. Every caller receives the same instance, bound to this database.
  @Override
  public WdtzsDao dao() {
    if (_wdtzsDao != null) {
      return _wdtzsDao;
    } else {
      synchronized(this) {
        if(_wdtzsDao == null) {
          _wdtzsDao = new WdtzsDaoImpl(this);
        }
        return _wdtzsDao;
      }
    }
  }
}
